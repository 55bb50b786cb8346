/*
 * Maps each SearchOrderType ordinal to a case number so a switch can branch on it: Dispatch 1,
 * Send 2, SendCall 3.
 */
package com.evrario.starsteward.module.home.search;

import com.evrario.starsteward.module.home.search.model.SearchOrderType;

/**
 * Ordinal-to-case lookup table for switches over {@link SearchOrderType}.
 */
public final class SearchOrderTypeSwitchMap {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$search$model$SearchOrderType = new int[SearchOrderType.values().length];

    static {
        // Keyed by ordinal, not by getValue(), so Dispatch gets case 1 here although its own value
        // is 2.
        $SwitchMap$com$sfic$starsteward$module$home$search$model$SearchOrderType[SearchOrderType.Dispatch.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$search$model$SearchOrderType[SearchOrderType.Send.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$search$model$SearchOrderType[SearchOrderType.SendCall.ordinal()] = 3;
    }
}
