/*
 * Handles a tap on a kind tag by asking the popup to make the item at the stored position the only
 * selected one. The popup then refreshes the kind grid, so every tag rebinds with its new flag and
 * color.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.view.View;
import android.widget.TextView;

final class CollectClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final int position;

    CollectClickListener(SendFilterPopup.CollectItem collectItem, CollectAdapter collectAdapter, TextView textView, int position) {
        this.adapter = collectAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((SendFilterPopup.CollectItem) SendFilterPopup.getCollectItems(this.adapter.popup).get(this.position)).setTaskCollectEnum(((SendFilterPopup.CollectItem) SendFilterPopup.getCollectItems(this.adapter.popup).get(this.position)).getTaskCollectEnum());
        SendFilterPopup.selectCollect(this.adapter.popup, this.position);
    }
}
