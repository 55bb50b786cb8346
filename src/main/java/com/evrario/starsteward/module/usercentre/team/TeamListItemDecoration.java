/*
 * Spaces out the rows of the team list. TeamFragment adds this decoration in initView.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

public final class TeamListItemDecoration extends RecyclerView.ItemDecoration {
    TeamListItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // set overwrites whatever super wrote. Each row is left with 12.5dp on the left and right,
        // 10dp on top and no bottom offset.
        rect.set(ResourcesKt.dp2px(12.5f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(12.5f), 0);
    }
}
