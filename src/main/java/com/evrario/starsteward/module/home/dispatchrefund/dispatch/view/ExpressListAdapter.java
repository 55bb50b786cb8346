/*
 * Adapter for the nested express list: it builds one recommendation item card per row and binds
 * the list element at that position. It holds the very list the recommendation card fills, so row
 * count and content follow that list after each refresh; the other members use the library
 * defaults.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ExpressListAdapter implements ViewAdapter<DispatchRecommendItemCardView> {
    /**
     * Shared with the card that creates the adapter, not copied; its contents are changed by that
     * card.
     */
    final ArrayList list;

    ExpressListAdapter(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public void bindView(DispatchRecommendItemCardView dispatchRecommendItemCardView, int i) {
        Intrinsics.checkParameterIsNotNull(dispatchRecommendItemCardView, "itemView");
        // Elements are cast to ExpressModel; a null element is allowed, since bindModel handles
        // null.
        dispatchRecommendItemCardView.bindModel((ExpressModel) this.list.get(i));
    }

    @Override
    public DispatchRecommendItemCardView createView(int i, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
        // Mask 6 gives the card a null attribute set and style 0.
        DispatchRecommendItemCardView dispatchRecommendItemCardView = new DispatchRecommendItemCardView(context, null, 0, 6, null);
        dispatchRecommendItemCardView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return dispatchRecommendItemCardView;
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the count always matches the shared list's current size.
        return this.list.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Uses the library default, so every row has the same view type.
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
