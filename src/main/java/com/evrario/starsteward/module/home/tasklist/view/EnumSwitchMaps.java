/*
 * Static ordinal-indexed lookup tables for DispatchStatus and SendStatus: Normal and Over map to 1
 * and 2, SendSuccess and Sending map to 1 and 2, and every other constant reads 0 because new int
 * arrays are zero-filled.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import com.evrario.starsteward.module.home.tasklist.model.DispatchStatus;
import com.evrario.starsteward.module.home.tasklist.model.SendStatus;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus = new int[DispatchStatus.values().length];
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendStatus;

    static {
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus[DispatchStatus.Normal.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$DispatchStatus[DispatchStatus.Over.ordinal()] = 2;
        // Sized by values().length, so each SendStatus constant has a slot even if it is not
        // listed.
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendStatus = new int[SendStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendStatus[SendStatus.SendSuccess.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$SendStatus[SendStatus.Sending.ordinal()] = 2;
    }
}
