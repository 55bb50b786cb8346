/*
 * Shows the popup's team members as a grid of name tags and reads TaskFilterPopup.getTeamList() on
 * every count and bind, so selection changes appear once the popup refreshes the grid. Taps go
 * through OwnerClickListener to the popup, which marks one member as selected. The popup attaches
 * this adapter only when the team list is non-empty.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourcesKt;
import app.ext.ViewExtKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.support.widget.RecyclerView;

public final class OwnerAdapter implements ViewAdapter<TextView> {
    final TaskFilterPopup popup;
    final RecyclerView recyclerView;

    OwnerAdapter(RecyclerView recyclerView, TaskFilterPopup taskFilterPopup) {
        this.recyclerView = recyclerView;
        this.popup = taskFilterPopup;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindView(TextView itemView, int i) {
        // The position is expected to fall within the team list. The item, its member and the
        // member's name are read without null checks, so all of them must be present.
        TeamItem teamItem = this.popup.getTeamList().get(i);
        itemView.setText(this.popup.getTeamList().get(i).getTeamMember().getRealName());
        itemView.setSelected(teamItem.isSelected());
        // Selected members use the color_ff5c19 text resource and the rest use color_333333,
        // matching the other two filter grids.
        itemView.setTextColor(ImageUtils.getColor(SfApplication.Companion.getInstance(), teamItem.isSelected() ? R.color.color_ff5c19 : R.color.color_333333));
        // Rebinding replaces the listener, which keeps the captured position current for recycled
        // views.
        itemView.setOnClickListener(new OwnerClickListener(teamItem, this, itemView, i));
    }

    @Override
    public TextView createView(int i, ViewGroup parent) {
        Context context = this.recyclerView.getContext();
        TextView view = new TextView(context, null, 0, R.style.TaskTypeFilterTagStyle);
        view.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(40.0f)));
        ViewExtKt.setMarginTopDp(ViewExtKt.wrap(view), 8.0f);
        ViewExtKt.setMarginBottomDp(ViewExtKt.wrap(view), 8.0f);
        ViewExtKt.setMarginStartDp(ViewExtKt.wrap(view), 0.0f);
        ViewExtKt.setMarginEndDp(ViewExtKt.wrap(view), 10.0f);
        return view;
    }

    @Override
    public int getItemCount() {
        return this.popup.getTeamList().size();
    }

    @Override
    public int getItemViewType(int i) {
        return ViewAdapter.Defaults.getItemViewType(this, i);
    }

    @Override
    public int getSpanSize(int i, int i2) {
        return ViewAdapter.Defaults.getSpanSize(this, i, i2);
    }

    @Override
    public void notifyItemRemoved(int i) {
        ViewAdapter.Defaults.notifyItemRemoved(this, i);
    }
}
