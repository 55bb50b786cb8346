/*
 * Static lookup tables indexed by enum ordinal(): DispatchStatus Normal, DelayOrCancel and
 * DelayDispatch map to 1, 2 and 3, SendWaitStatus Collect and Pay map to 1 and 2, and any other
 * constant reads 0 because new int arrays are zero-filled.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import com.evrario.starsteward.module.home.tasklist.model.DispatchStatus;
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus;

public final class DelaySwitchMaps {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus = new int[DispatchStatus.values().length];
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendWaitStatus;

    static {
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus[DispatchStatus.Normal.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus[DispatchStatus.DelayOrCancel.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus[DispatchStatus.DelayDispatch.ordinal()] = 3;
        // Sized from values().length inside the static block, so every SendWaitStatus constant has
        // a slot, listed or not.
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendWaitStatus = new int[SendWaitStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendWaitStatus[SendWaitStatus.Collect.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendWaitStatus[SendWaitStatus.Pay.ordinal()] = 2;
    }
}
