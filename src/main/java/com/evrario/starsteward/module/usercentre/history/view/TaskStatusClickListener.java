/*
 * On tap, forwards the position captured at bind time to TaskFilterPopup.selectTaskStatus, which
 * makes that status the only selected one and refreshes the status grid.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.view.View;
import android.widget.TextView;

final class TaskStatusClickListener implements View.OnClickListener {
    final TaskStatusAdapter adapter;
    final int position;

    TaskStatusClickListener(TaskStatusItem taskStatusItem, TaskStatusAdapter taskStatusAdapter, TextView textView, int i) {
        this.adapter = taskStatusAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View it) {
        TaskFilterPopup.selectTaskStatus(this.adapter.popup, this.position);
    }
}
