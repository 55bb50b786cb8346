/*
 * Handles a tap on one collect tag. It keeps only the adapter and the bound position, and asks the
 * owning popup to make that position the single selected collect item.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.view.View;
import android.widget.TextView;

final class CollectClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final int position;

    CollectClickListener(TaskTypeItem taskTypeItem, CollectAdapter collectAdapter, TextView textView, int i) {
        this.adapter = collectAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View it) {
        TaskFilterPopup.selectCollect(this.adapter.popup, this.position);
    }
}
