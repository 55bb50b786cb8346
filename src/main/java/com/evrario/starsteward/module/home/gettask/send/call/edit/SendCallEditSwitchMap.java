package com.evrario.starsteward.module.home.gettask.send.call.edit;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.InputMode;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayType;
import com.evrario.starsteward.module.home.tasklist.model.TaskActionType;

/**
 * Lookup tables that turn enum constants into the case labels 1, 2 and 3 for switches over
 * PayType, TaskActionType, InputMode and EditSection.
 */
public final class SendCallEditSwitchMap {
    /**
     * Entries are indexed by ordinal() when the class loads, so reordering constants keeps the
     * mapping right. A constant not assigned below stays 0, which matches none of the labels.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType = new int[PayType.values().length];
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection;

    static {
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayType.SendPay.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayType.ThirdPay.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayType.SendMonthPay.ordinal()] = 3;
        // Each table is sized by values().length, so adding a constant never overflows it.
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType = new int[TaskActionType.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[TaskActionType.Collect.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[TaskActionType.Pay.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[TaskActionType.HandOver.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode = new int[InputMode.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[InputMode.Basic.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[InputMode.Intelligent.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[InputMode.Compose.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection = new int[SendCallTaskEditFragment.EditSection.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditSection.Basic.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditSection.ProductType.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditSection.VASOrKeepPrice.ordinal()] = 3;
    }
}
