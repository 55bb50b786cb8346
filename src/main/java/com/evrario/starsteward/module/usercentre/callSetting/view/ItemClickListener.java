/*
 * Turns a click into a call to a one-argument callback, passing the model captured at
 * construction; the clicked view is not used.
 */
package com.evrario.starsteward.module.usercentre.callSetting.view;

import android.view.View;

import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneModel;

import kotlin.jvm.functions.Function1;

final class ItemClickListener implements View.OnClickListener {
    final Function1 itemClickCallback;
    final CallBindPhoneModel model;

    ItemClickListener(Function1 itemClickCallback, CallBindPhoneModel model) {
        this.itemClickCallback = itemClickCallback;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        this.itemClickCallback.invoke(this.model);
    }
}
