/*
 * Maps each HomeFragment.TabType constant's ordinal to a small case number in three separate
 * arrays, each filled the same way in the static block: Dispatch to 1 and Send to 2. A switch can
 * index one of these arrays with a tab's ordinal and branch on the number it reads. Any other
 * constant reads 0, the int array default.
 */
package com.evrario.starsteward.module.home.search;

import com.evrario.starsteward.module.home.HomeFragment;

/**
 * Ordinal-to-case lookup tables for switches over {@link HomeFragment.TabType}.
 */
public final class HomeFragmentSwitchMap {
    /**
     * Sized by values().length so every ordinal is a valid index, even for constants that get no
     * case number.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType = new int[HomeFragment.TabType.values().length];
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$$;

    static {
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType[HomeFragment.TabType.Dispatch.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType[HomeFragment.TabType.Send.ordinal()] = 2;
        // Each array gets its own allocation, so a write to one never shows in the others.
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$ = new int[HomeFragment.TabType.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$[HomeFragment.TabType.Dispatch.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$[HomeFragment.TabType.Send.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$$ = new int[HomeFragment.TabType.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$$[HomeFragment.TabType.Dispatch.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$HomeFragment$TaskType$$[HomeFragment.TabType.Send.ordinal()] = 2;
    }
}
