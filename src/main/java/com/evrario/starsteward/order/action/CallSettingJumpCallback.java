/*
 * Button action that closes the dialog it is given and then opens the call-setting page on the
 * captured activity; OrderActions.virtualMobile attaches it to the go-bind button of its first-use
 * guide dialog.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import com.evrario.lib.fragmentation.AbsFragmentationActivity;
import com.evrario.starsteward.support.base.page.BaseActivity;
import com.evrario.starsteward.module.usercentre.callSetting.CallSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CallSettingJumpCallback extends Lambda implements Function1 {
    private final BaseActivity activity;

    CallSettingJumpCallback(BaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onDismissJump(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        this.activity.startFragment(CallSettingFragment.factory.newInstance());
    }

    @Override
    public Object invoke(Object obj) {
        // The generic argument is cast, so passing anything but a DialogFragment throws
        // ClassCastException.
        onDismissJump((DialogFragment) obj);
        return Unit.INSTANCE;
    }
}
