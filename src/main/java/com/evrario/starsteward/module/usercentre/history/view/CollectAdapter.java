/*
 * Feeds the popup's collect (task type) list into a grid of tag-styled TextViews. The adapter
 * keeps no data of its own: every count and bind reads popup.getCollectList() afresh, so after
 * TaskFilterPopup rewrites the selection flags and refreshes the grid, the rebind shows the new
 * state. Each bound view gets a CollectClickListener with its position, and that listener routes
 * the tap back to the popup's selection logic. Of the three filter adapters, only this one accepts
 * a null list.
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

import java.util.ArrayList;

public final class CollectAdapter implements ViewAdapter<TextView> {
    final TaskFilterPopup popup;
    final RecyclerView recyclerView;

    CollectAdapter(RecyclerView recyclerView, TaskFilterPopup taskFilterPopup) {
        this.recyclerView = recyclerView;
        this.popup = taskFilterPopup;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindView(TextView itemView, int i) {
        TaskTypeItem taskTypeItem;
        ArrayList<TaskTypeItem> collectList = this.popup.getCollectList();
        // A null list or a null entry returns without touching the view. The assignment inside the
        // condition also captures the item used by the lines below.
        if (collectList == null || (taskTypeItem = collectList.get(i)) == null) {
            return;
        }
        itemView.setText(this.popup.getCollectList().get(i).getTaskType().getDesc());
        itemView.setSelected(taskTypeItem.isSelected());
        // Selection drives both the view's selected state and its text colour, using the highlight
        // colour resource for the chosen tag and the default text colour for the others.
        itemView.setTextColor(ImageUtils.getColor(SfApplication.Companion.getInstance(), taskTypeItem.isSelected() ? R.color.color_ff5c19 : R.color.color_333333));
        // A new listener is attached on each bind, so a recycled view always reports the position
        // it was last bound to.
        itemView.setOnClickListener(new CollectClickListener(taskTypeItem, this, itemView, i));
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
        ArrayList<TaskTypeItem> collectList = this.popup.getCollectList();
        // A null list counts as zero items, so the grid stays empty and bindView is never reached
        // for it.
        if (collectList != null) {
            return collectList.size();
        }
        return 0;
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
