/*
 * Handles a tap on a type tag by asking the popup to make the type at the stored position the only
 * selected one. The popup then refreshes the type grid, so every tag rebinds with its updated flag
 * and color.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;
import android.widget.TextView;

final class TaskTypeClickListener implements View.OnClickListener {
    final TaskTypeAdapter adapter;
    final int position;

    TaskTypeClickListener(SendFilterPopup.TaskTypeItem taskTypeItem, TaskTypeAdapter taskTypeAdapter, TextView textView, int position) {
        this.adapter = taskTypeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((SendFilterPopup.TaskTypeItem) SendFilterPopup.getTaskTypeItems(this.adapter.popup).get(this.position)).setTaskTypeEnum(((SendFilterPopup.TaskTypeItem) SendFilterPopup.getTaskTypeItems(this.adapter.popup).get(this.position)).getTaskTypeEnum());
        SendFilterPopup.selectTaskType(this.adapter.popup, this.position);
    }
}
