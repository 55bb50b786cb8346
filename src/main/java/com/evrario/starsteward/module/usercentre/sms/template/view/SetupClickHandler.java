/*
 * Adapts the no-argument setup callback into a one-argument click function, so the throttled
 * listener in SMSTemplateItemView can call it with the clicked view. The view is checked for null
 * and otherwise ignored.
 */
package com.evrario.starsteward.module.usercentre.sms.template.view;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SetupClickHandler extends Lambda implements Function1 {
    final kotlin.jvm.functions.Function0 setupCallback;

    SetupClickHandler(kotlin.jvm.functions.Function0 setupCallback) {
        super(1);
        this.setupCallback = setupCallback;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "it");
        this.setupCallback.invoke();
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }
}
