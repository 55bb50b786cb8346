/*
 * Ordinal-indexed table for SortType in which Time maps to 1 and Receiver to 2, the reverse of
 * their getValue numbers; unlisted constants read 0.
 */
package com.evrario.starsteward.module.home.tasklist.view;

public final class ViewTypeSwitchMap {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$view$SortType = new int[SortType.values().length];

    static {
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$view$SortType[SortType.Time.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$view$SortType[SortType.Receiver.ordinal()] = 2;
    }
}
