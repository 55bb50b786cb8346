package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

/**
 * Prompt on a dispatch detail that other orders of the same consignee can be signed together. The
 * detail page opens merged signing when it is tapped.
 */
public final class MergeOrderPromptView extends ConstraintLayout {

    public MergeOrderPromptView(Context context) {
        this(context, null);
    }

    public MergeOrderPromptView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MergeOrderPromptView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_merge_order_prompt, this);
    }

    /**
     * count is the number of related orders, as the detail's relatedCount gives it.
     */
    public final void setMergeTip(int count) {
        TextView mergeTipTv = findViewById(ViewIds.mergeTipTv);
        if (mergeTipTv != null) {
            mergeTipTv.setText(getContext().getString(R.string.merge_order_tip, count));
        }
    }
}
