/*
 * Handles a tap on one team-member tag by passing its bound position to the popup's static
 * selectOwner, which selects that member and clears the rest.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.view.View;
import android.widget.TextView;

final class OwnerClickListener implements View.OnClickListener {
    final OwnerAdapter adapter;
    final int position;

    OwnerClickListener(TeamItem teamItem, OwnerAdapter ownerAdapter, TextView textView, int i) {
        this.adapter = ownerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View it) {
        TaskFilterPopup.selectOwner(this.adapter.popup, this.position);
    }
}
