package com.evrario.starsteward.module.usercentre.sms.template.view;

import android.view.View;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

final class SetupClickHandler extends p implements l {
    final e.c0.c.a setupCallback;

    SetupClickHandler(e.c0.c.a setupCallback) {
        super(1);
        this.setupCallback = setupCallback;
    }

    /**
     * The clicked view is only checked for null. The setup callback takes no arguments.
     */
    public final void onClick(View view) {
        o.c(view, "it");
        this.setupCallback.invoke();
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        // Always returns the unit value, because the listener expects a result.
        return v.a;
    }
}
