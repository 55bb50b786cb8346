/*
 * A recycler row that only inflates the gap-text layout at full width and content height, with no
 * binding method; mask 6 in the super call leaves the attribute set null and the style attribute
 * 0.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchGapLineView extends DispatchRecyclerItemView {

    public DispatchGapLineView(Context context) {
        super(context, null, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        ViewGroup.inflate(context, R.layout.view_dispatch_gap_text, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }
}
