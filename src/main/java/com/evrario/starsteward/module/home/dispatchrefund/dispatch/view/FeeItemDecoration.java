/*
 * Gives each row of a RecyclerView an 8 dp gap below it and no other offset.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

public final class FeeItemDecoration extends RecyclerView.ItemDecoration {
    FeeItemDecoration() {}

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Replaces whatever super set, leaving left, top and right at zero.
        rect.set(0, 0, 0, ResourcesKt.dp2px(8.0f));
    }
}
