/*
 * Click listener holding a callback and a title model; each click passes the model's task status,
 * which may be null, to the callback.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;

import com.evrario.starsteward.module.home.tasklist.model.SendTaskStatusTitleModel;

import kotlin.jvm.functions.Function1;

final class TitleClickListener implements View.OnClickListener {
    final Function1 onClick;
    final SendTaskStatusTitleModel model;

    TitleClickListener(Function1 lVar, SendTaskStatusTitleModel sendTaskStatusTitleModel) {
        this.onClick = lVar;
        this.model = sendTaskStatusTitleModel;
    }

    @Override
    public final void onClick(View view) {
        // The status is read at click time, not when the listener is constructed.
        this.onClick.invoke(this.model.getTaskStatus());
    }
}
