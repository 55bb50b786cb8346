/*
 * Maps each WithdrawStatus constant's ordinal to a case number, 1 for WithDrawing, 2 for
 * WithDrawFail and 3 for WithDrawSuccess, so a switch can branch on status.
 */
package com.evrario.starsteward.module.usercentre.salary.history;

import com.evrario.starsteward.module.usercentre.salary.history.model.WithdrawStatus;

public final class WithdrawStatusSwitchMap {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$usercentre$salary$history$model$WithdrawStatus = new int[WithdrawStatus.values().length];

    static {
        // The array has one slot per constant, and any status not set here keeps 0.
        $SwitchMap$com$sfic$starsteward$module$usercentre$salary$history$model$WithdrawStatus[WithdrawStatus.WithDrawing.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$usercentre$salary$history$model$WithdrawStatus[WithdrawStatus.WithDrawFail.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$usercentre$salary$history$model$WithdrawStatus[WithdrawStatus.WithDrawSuccess.ordinal()] = 3;
    }
}
