package com.evrario.starsteward.module.usercentre.sms.template.view;

import android.view.View;

import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.v;

final class StartUseClickHandler extends p implements l {
    final l startUseCallback;
    final SMSTemplateTemplateModel model;

    StartUseClickHandler(SMSTemplateTemplateModel model, l startUseCallback) {
        super(1);
        this.model = model;
        this.startUseCallback = startUseCallback;
    }

    public final void onClick(View view) {
        boolean z;
        o.c(view, "it");
        // Status is read at click time from the model passed to bind. NoUsing sends true,
        // BeingUsed sends false, and NoSetup sends nothing.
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
        onClick((View) obj);
        return v.a;
    }
}
