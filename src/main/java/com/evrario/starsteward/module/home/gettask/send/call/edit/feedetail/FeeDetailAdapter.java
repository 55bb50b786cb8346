/*
 * Adapts the fragment's list of fee rows for display in a RecyclerView. The count and each row's
 * data are read from SendCallFeeDetailFragment through its static getFeeItems accessor at call
 * time, so the adapter holds no copy of the data. createView builds a full-width FeeDetailItemView
 * with 16 dp side margins. bindView passes that view the row's label and amount, plus a flag that
 * is true only for the first row. The view type, removal and span-size calls all go to
 * ViewAdapter.Defaults.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail;

import android.content.Context;
import android.view.ViewGroup;

import app.ext.ViewExtKt;

import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.view.FeeDetailItemView;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class FeeDetailAdapter implements ViewAdapter<FeeDetailItemView> {
    /**
     * Used only to take a Context for new item views.
     */
    final RecyclerView view;
    /**
     * The owner of the fee list; every count and bind reads its current contents.
     */
    final SendCallFeeDetailFragment fragment;

    @Override
    public int getItemCount() {
        // Reflects the list as it is at call time, so rows added before binding are counted.
        return SendCallFeeDetailFragment.getFeeItems(this.fragment).size();
    }

    @Override
    public int getItemViewType(int i) {
        return ViewAdapter.Defaults.getItemViewType(this, i);
    }

    @Override
    public void notifyItemRemoved(int i) {
        ViewAdapter.Defaults.notifyItemRemoved(this, i);
    }

    @Override
    public int getSpanSize(int i, int i2) {
        return ViewAdapter.Defaults.getSpanSize(this, i, i2);
    }

    FeeDetailAdapter(RecyclerView recyclerView, SendCallFeeDetailFragment sendCallFeeDetailFragment) {
        this.view = recyclerView;
        this.fragment = sendCallFeeDetailFragment;
    }

    @Override
    public FeeDetailItemView createView(int i, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        Context context = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The mask 6 (bits 2 and 4) asks for the defaults of the second and third constructor
        // parameters.
        FeeDetailItemView feeDetailItemView = new FeeDetailItemView(context, null, 0, 6, null);
        // RecyclerView.LayoutParams: full parent width and height wrapping the content.
        feeDetailItemView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The start and end margins are applied separately, each 16 dp.
        ViewExtKt.setMarginStartDp(ViewExtKt.wrap(feeDetailItemView), 16.0f);
        ViewExtKt.setMarginEndDp(ViewExtKt.wrap(feeDetailItemView), 16.0f);
        return feeDetailItemView;
    }

    @Override
    public void bindView(FeeDetailItemView feeDetailItemView, int i) {
        Intrinsics.checkParameterIsNotNull(feeDetailItemView, "itemView");
        // The amount is read through Number.intValue. Position 0, which the fragment fills with
        // the basic fee, is the only row bound with the flag true.
        feeDetailItemView.setFeeDetail((String) ((Pair) SendCallFeeDetailFragment.getFeeItems(this.fragment).get(i)).getFirst(), ((Number) ((Pair) SendCallFeeDetailFragment.getFeeItems(this.fragment).get(i)).getSecond()).intValue(), i == 0);
    }
}
