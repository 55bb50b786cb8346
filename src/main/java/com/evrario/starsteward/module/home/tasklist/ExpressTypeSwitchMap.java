/*
 * Holds a table indexed by ExpressType ordinal, filled once in the static block. Collect maps to
 * 1, Pay to 2 and HandOver to 3, while any other constant stays 0, so a switch on it reaches
 * default.
 */
package com.evrario.starsteward.module.home.tasklist;

import com.evrario.starsteward.module.home.tasklist.model.ExpressType;

public final class ExpressTypeSwitchMap {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$ExpressType = new int[ExpressType.values().length];

    static {
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$ExpressType[ExpressType.Collect.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$ExpressType[ExpressType.Pay.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$ExpressType[ExpressType.HandOver.ordinal()] = 3;
    }
}
