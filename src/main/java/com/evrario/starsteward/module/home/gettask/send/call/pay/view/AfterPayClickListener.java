/*
 * Handles a tap on the pay-later button of the payment tip dialog. It closes that dialog, then
 * passes the stored callback to SendCallPayTipDialogs. That class either runs the callback at once
 * or first shows the WeChat notice and runs the callback once the notice is acknowledged.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.app.Dialog;
import android.view.View;

import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AfterPayClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final Function0 $callback;
    final Dialog $dialog;
    final BaseFragment $fragment;

    AfterPayClickListener(Dialog dialog, BaseFragment baseFragment, Function0 callback) {
        super(1);
        this.$dialog = dialog;
        this.$fragment = baseFragment;
        this.$callback = callback;
    }

    @Override
    public Unit invoke(View view) {
        onClick(view);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        this.$dialog.dismiss();
        // The callback is wrapped rather than called here, so the saved notice preference decides
        // whether it runs now or only after the notice dialog.
        SendCallPayTipDialogs.showWeChatNoticeFor(SendCallPayTipDialogs.instance, this.$fragment, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invoke2();
                return Unit.INSTANCE;
            }

            public final void invoke2() {
                AfterPayClickListener.this.$callback.invoke();
            }
        });
    }
}
