/*
 * Fills the exception card of a send order and controls its edit icon. The three-argument
 * constructor inflates view_send_abnormal_case into this view and sets its background and padding.
 * The four text setters go through setRow, which skips a row id the layout lacks. The icon methods
 * look up editIv directly and act on it.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import app.resources.ResourcesKt;

/**
 * Exception card of a send order: type, reason, changed collect time and operator rows, with an
 * edit icon that opens the exception page.
 */
public final class SendAbnormalCaseView extends ConstraintLayout {

    public SendAbnormalCaseView(Context context) {
        this(context, null);
    }

    public SendAbnormalCaseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SendAbnormalCaseView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_send_abnormal_case, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f));
    }

    private void setRow(int id, String text) {
        CommonInfoView row = findViewById(id);
        if (row != null) {
            row.setContentText(text);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no space in the layout.
     */
    public final void setShowEditButton(boolean show) {
        // Unlike setRow, this has no null check, so the layout must contain editIv.
        findViewById(ViewIds.editIv).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener goes on the icon itself. While setShowEditButton(false) has it GONE, the icon
     * receives no taps, but it keeps the listener.
     */
    public final void setEditClickListener(View.OnClickListener listener) {
        findViewById(ViewIds.editIv).setOnClickListener(listener);
    }

    public final void setAbnormalType(String text) {
        setRow(ViewIds.abnormalTypeView, text);
    }

    public final void setAbnormalReason(String text) {
        setRow(ViewIds.abnormalReasonView, text);
    }

    public final void setCollectDispatchTime(String text) {
        setRow(ViewIds.collectDispatchTimeView, text);
    }

    public final void setOperator(String text) {
        setRow(ViewIds.operatorView, text);
    }
}
