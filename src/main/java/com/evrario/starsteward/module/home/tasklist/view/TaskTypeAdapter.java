/*
 * Turns the popup's task-type items into a grid of tappable text tags labelled with each type's
 * description. The count and each bound tag come from the popup's type list on every call. After a
 * selection change refreshes the grid, tags therefore show current flags, and taps return to the
 * popup through TaskTypeClickListener.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourcesKt;
import app.ext.ViewExtKt;
import app.ext.TextViewExtKt;

import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TaskTypeAdapter implements ViewAdapter<TextView> {
    final SendFilterPopup popup;
    final RecyclerView recyclerView;

    TaskTypeAdapter(RecyclerView recyclerView2, SendFilterPopup sendFilterPopup) {
        this.recyclerView = recyclerView2;
        this.popup = sendFilterPopup;
    }

    @Override
    public int getItemCount() {
        // Read on each refresh. The type list's length is fixed once the popup is constructed, so
        // the count never changes while it is open.
        return SendFilterPopup.getTaskTypeItems(this.popup).size();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewAdapter.Defaults.getItemViewType(this, position);
    }

    @Override
    public int getSpanSize(int position, int spanCount) {
        return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
    }

    @Override
    public TextView createView(int viewType, ViewGroup viewGroup) {
        Context context = this.recyclerView.getContext();
        Intrinsics.checkNotNull(context);
        // Tags are created in code with the filter-tag style, full cell width and a fixed 40 dp
        // height converted to pixels.
        TextView textView = new TextView(context, null, 0, R.style.TaskTypeFilterTagStyle);
        int dp2px = ResourcesKt.dp2px(40.0f);
        textView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px));
        // 8 dp above and below and 10 dp at the end separate tags in the three-column grid, with
        // no start margin.
        ViewExtKt.setMarginTopDp(TextViewExtKt.wrap(textView), 8.0f);
        ViewExtKt.setMarginBottomDp(TextViewExtKt.wrap(textView), 8.0f);
        ViewExtKt.setMarginStartDp(TextViewExtKt.wrap(textView), 0.0f);
        ViewExtKt.setMarginEndDp(TextViewExtKt.wrap(textView), 10.0f);
        return textView;
    }

    @Override
    public void bindView(TextView textView, int position) {
        SendFilterPopup.TaskTypeItem taskTypeItem = (SendFilterPopup.TaskTypeItem) SendFilterPopup.getTaskTypeItems(this.popup).get(position);
        textView.setText(taskTypeItem.getTaskTypeEnum().getDesc());
        textView.setSelected(taskTypeItem.isSelected());
        // The flag sets the view's selected state and picks the text color: the selected color
        // resource when set, the default one otherwise.
        textView.setTextColor(ResourcesKt.getColor(taskTypeItem.isSelected() ? R.color.color_ff5c19 : R.color.color_333333));
        // A fresh listener holding this position is attached on every bind, so a reused view
        // reports the type it currently shows.
        textView.setOnClickListener(new TaskTypeClickListener(taskTypeItem, this, textView, position));
    }

    @Override
    public void notifyItemRemoved(int position) {
        ViewAdapter.Defaults.notifyItemRemoved(this, position);
    }
}
