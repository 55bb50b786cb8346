/*
 * Click handler for an SN row's camera icon; it hands the row's current picture URL to a picture
 * callback.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect.view;

import android.view.View;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SnModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CameraClickListener extends Lambda implements Function1 {
    final Function1<? super String, Unit> $picCallback;
    final SnModel $snModel;

    CameraClickListener(Function1<? super String, Unit> picCallback, SnModel snModel) {
        super(1);
        this.$picCallback = picCallback;
        this.$snModel = snModel;
    }

    /**
     * Passes the SN's picUrl, or "" when the model or its URL is null. The URL is read at click
     * time, so a picture stored after bind is the one passed. A null picCallback makes the click
     * do nothing.
     */
    public final void invoke(View view) {
        Function1<? super String, Unit> picCallback = this.$picCallback;
        if (picCallback != null) {
            SnModel snModel = this.$snModel;
            String str = "";
            String picUrl = snModel != null ? snModel.getPicUrl() : null;
            if (picUrl != null) {
                str = picUrl;
            }
            picCallback.invoke(str);
        }
    }

    /**
     * Generic Function1 entry point: casts the argument to View, delegates, and returns Unit.
     */
    @Override
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
