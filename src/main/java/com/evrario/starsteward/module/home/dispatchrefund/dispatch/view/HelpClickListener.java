package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.view.View;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

/**
 * Wraps helpCallback as a function of the clicked View. The view is not used for anything beyond
 * triggering the call.
 */
final class HelpClickListener extends p implements l {
    final e.c0.c.a callback;

    HelpClickListener(e.c0.c.a callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return v.a;
    }

    public final void onClick(View view) {
        o.c(view, "it");
        this.callback.invoke();
    }
}
