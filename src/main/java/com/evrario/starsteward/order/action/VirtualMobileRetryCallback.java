/*
 * Already-bind button action for the first-use guide in OrderActions.virtualMobile: it closes the
 * guide and calls virtualMobile again with the arguments captured here.
 */
package com.evrario.starsteward.order.action;

import androidx.fragment.app.DialogFragment;

import com.evrario.starsteward.support.base.page.BaseActivity;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class VirtualMobileRetryCallback extends Lambda implements Function1 {
    private final BaseFragment fragment;
    private final BaseActivity activity;
    private final String orderId;
    private final int businessType;
    /**
     * Passed through unchanged, so the retried request reports to the original caller.
     */
    private final Function2 callback;

    VirtualMobileRetryCallback(BaseFragment fragment, BaseActivity activity, String orderId, int businessType,
                               Function2 callback) {
        super(1);
        this.fragment = fragment;
        this.activity = activity;
        this.orderId = orderId;
        this.businessType = businessType;
        this.callback = callback;
    }

    public final void onDismissRetry(DialogFragment dialog) {
        dialog.dismissAllowingStateLoss();
        // The guide flag was set before the guide was shown, so this call sends the request
        // instead of showing the guide again.
        OrderActions.INSTANCE.virtualMobile(this.fragment, this.activity, this.orderId, this.businessType, this.callback);
    }

    @Override
    public Object invoke(Object obj) {
        onDismissRetry((DialogFragment) obj);
        return Unit.INSTANCE;
    }
}
