/*
 * Fills the handover card of an order detail. The constructors chain to the three-argument one,
 * which inflates view_handover_info into this view and sets its background and padding. Each of
 * the four public setters sends its text to one row through setRow. Rows are independent and may
 * be set in any order. A row id missing from the layout is skipped without error.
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
 * Handover card of an order detail: channel, source (code or name), time and person, each a
 * CommonInfoView row of view_handover_info.
 */
public final class HandoverInfoView extends ConstraintLayout {

    public HandoverInfoView(Context context) {
        this(context, null);
    }

    public HandoverInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HandoverInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating into this view makes the rows its children, so the setters' findViewById calls
        // find them.
        View.inflate(context, R.layout.view_handover_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f));
    }

    /**
     * Looks the row up on each call. A null result makes the call do nothing, so a layout without
     * that row does not crash.
     */
    private void setRow(int id, String text) {
        CommonInfoView row = findViewById(id);
        if (row != null) {
            row.setContentText(text);
        }
    }

    public final void setHandoverChannel(String text) {
        setRow(ViewIds.handoverChannelView, text);
    }

    public final void setHandoverSource(String text) {
        setRow(ViewIds.handoverSourceView, text);
    }

    public final void setHandoverTime(String text) {
        setRow(ViewIds.handoverTimeView, text);
    }

    public final void setHandoverPerson(String text) {
        setRow(ViewIds.handoverPersonView, text);
    }
}
