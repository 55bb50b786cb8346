/*
 * Click function for the start/cancel button that turns the captured model's UsingStatus into a
 * boolean for the caller's callback.
 */
package com.evrario.starsteward.module.usercentre.sms.template.view;

import android.view.View;

import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class StartUseClickHandler extends Lambda implements Function1 {
    final Function1 startUseCallback;
    final SMSTemplateTemplateModel model;

    StartUseClickHandler(SMSTemplateTemplateModel model, Function1 startUseCallback) {
        super(1);
        this.model = model;
        this.startUseCallback = startUseCallback;
    }

    public final void onClick(View view) {
        boolean z;
        Intrinsics.checkParameterIsNotNull(view, "it");
        // NoUsing passes true and BeingUsed passes false. NoSetup falls to the default branch and
        // invokes nothing, so the callback fires only for templates that are already set up.
        switch (this.model.getUsingStatus()) {
            case NoUsing:
                z = true;
                this.startUseCallback.invoke(Boolean.valueOf(z));
                return;
            case BeingUsed:
                z = false;
                this.startUseCallback.invoke(Boolean.valueOf(z));
                return;
            default:
                return;
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Returns Unit because the Kotlin function type expects a value. The argument is cast to
        // View, so a non-View argument throws ClassCastException.
        onClick((View) obj);
        return Unit.INSTANCE;
    }
}
