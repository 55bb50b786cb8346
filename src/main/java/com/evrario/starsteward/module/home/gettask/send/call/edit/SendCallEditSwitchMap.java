/*
 * Static lookup tables that turn enum constants into the small integers 1 to 3, used as case
 * labels when switching over payment method, waiting status, edit mode and edit page. Each array
 * is sized to its enum's value count and indexed by ordinal, so table[constant.ordinal()] gives
 * that constant's label. The static initializer fills all four arrays once, when the class is
 * first used, and nothing in this class writes them afterwards.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.CallEditMode;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus;

/**
 * Lookup tables that turn enum constants into the case labels 1, 2 and 3 for switches over
 * PayMethod, SendWaitStatus, CallEditMode and EditPage.
 */
public final class SendCallEditSwitchMap {
    /**
     * Sized and created inline; indexed by PayMethod ordinals despite the PayType in its name.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType = new int[PayMethod.values().length];
    /**
     * Left unassigned here and created in the static block, sized by SendWaitStatus.
     */
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode;
    public static final int[] $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection;

    static {
        // Any PayMethod constant not listed below keeps the default 0, which matches none of the
        // labels 1 to 3.
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayMethod.SendPay.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayMethod.ThirdPay.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$PayType[PayMethod.SendMonthPay.ordinal()] = 3;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType = new int[SendWaitStatus.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[SendWaitStatus.Collect.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[SendWaitStatus.Pay.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$tasklist$model$TaskActionType[SendWaitStatus.HandOver.ordinal()] = 3;
        // Indexed by CallEditMode ordinals: Basic maps to 1, Intelligent to 2, Compose to 3.
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode = new int[CallEditMode.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[CallEditMode.Basic.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[CallEditMode.Intelligent.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$model$InputMode[CallEditMode.Compose.ordinal()] = 3;
        // EditPage is nested in SendCallTaskEditFragment; an unlisted page keeps 0 here too.
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection = new int[SendCallTaskEditFragment.EditPage.values().length];
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditPage.Basic.ordinal()] = 1;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditPage.ProductType.ordinal()] = 2;
        $SwitchMap$com$sfic$starsteward$module$home$gettask$send$call$edit$SendCallTaskEditFragment$EditSection[SendCallTaskEditFragment.EditPage.VASOrKeepPrice.ordinal()] = 3;
    }
}
