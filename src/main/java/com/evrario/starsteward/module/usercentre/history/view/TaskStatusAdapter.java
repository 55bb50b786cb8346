/*
 * Binds the popup's task-status list to a three-column grid of tag TextViews and labels each tag
 * with its HistoryStatusFilter description. Counts and binds read getTaskStatusList() each time,
 * so flag changes made by TaskFilterPopup.selectTaskStatus appear after its refresh. Each view
 * carries a TaskStatusClickListener for its position.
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

public final class TaskStatusAdapter implements ViewAdapter<TextView> {
    final TaskFilterPopup popup;
    final RecyclerView recyclerView;

    TaskStatusAdapter(RecyclerView recyclerView, TaskFilterPopup taskFilterPopup) {
        this.recyclerView = recyclerView;
        this.popup = taskFilterPopup;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindView(TextView itemView, int i) {
        // The item and its filter status are read without null checks, so every TaskStatusItem
        // needs a non-null status.
        TaskStatusItem taskStatusItem = this.popup.getTaskStatusList().get(i);
        itemView.setText(this.popup.getTaskStatusList().get(i).getTaskFilterStatus().getDesc());
        itemView.setSelected(taskStatusItem.isSelected());
        // Text colour follows selection, with color_ff5c19 for the selected tag and color_333333
        // for the rest.
        itemView.setTextColor(ImageUtils.getColor(SfApplication.Companion.getInstance(), taskStatusItem.isSelected() ? R.color.color_ff5c19 : R.color.color_333333));
        // The listener is replaced on each bind, which keeps its position in step with view
        // recycling.
        itemView.setOnClickListener(new TaskStatusClickListener(taskStatusItem, this, itemView, i));
    }

    @Override
    public TextView createView(int i, ViewGroup parent) {
        Context context = this.recyclerView.getContext();
        TextView view = new TextView(context, null, 0, R.style.TaskTypeFilterTagStyle);
        // Each tag fills its grid cell. The height is a fixed 40dp.
        view.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(40.0f)));
        // Margins are 8dp above and below, none at the start and 10dp at the end, so neighbouring
        // cells are spaced only on their trailing side.
        ViewExtKt.setMarginTopDp(ViewExtKt.wrap(view), 8.0f);
        ViewExtKt.setMarginBottomDp(ViewExtKt.wrap(view), 8.0f);
        ViewExtKt.setMarginStartDp(ViewExtKt.wrap(view), 0.0f);
        ViewExtKt.setMarginEndDp(ViewExtKt.wrap(view), 10.0f);
        return view;
    }

    @Override
    public int getItemCount() {
        // The status list must be non-null here, unlike the collect list, which CollectAdapter
        // guards.
        return this.popup.getTaskStatusList().size();
    }

    @Override
    public int getItemViewType(int i) {
        // Type, span and removal behaviour are left to ViewAdapter.Defaults, with no per-position
        // override.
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
