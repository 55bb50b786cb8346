package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;

import com.evrario.starsteward.module.home.tasklist.model.SendTaskStatusTitleModel;

import e.c0.c.l;

/**
 * Passes the model's task status to onClick, read at click time rather than at bind time.
 */
final class TitleClickListener implements View.OnClickListener {
    final l onClick;
    final SendTaskStatusTitleModel model;

    TitleClickListener(l lVar, SendTaskStatusTitleModel sendTaskStatusTitleModel) {
        this.onClick = lVar;
        this.model = sendTaskStatusTitleModel;
    }

    @Override
    public final void onClick(View view) {
        this.onClick.invoke(this.model.getTaskStatus());
    }
}
