/*
 * Shows a single field row inflated from view_send_call_lwh, with a hint label that stands in
 * until text is present. The constructor fills both labels from XML attributes. setContent later
 * stores the value, hides the hint when it is non-empty and writes the value to the content label.
 * Child views come from findCachedView, which keeps looked-up views in a map.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendCallLWHView extends ConstraintLayout {
    private HashMap cachedViews;

    /**
     * Starts empty and is changed only by setContent; the text loaded from XML attributes into the
     * content label is not copied here.
     */
    private String content;

    public SendCallLWHView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the style becomes 0.
        this(context, null, 0, 6, null);
    }

    public SendCallLWHView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and only defaults the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public SendCallLWHView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.content = "";
        View.inflate(context, R.layout.view_send_call_lwh, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.SendCallLWHView);
        TextView textView = (TextView) findCachedView(ViewIds.contentTv);
        if (textView != null) {
            // A missing attribute yields null, which is replaced by an empty string before it is
            // shown.
            String string = obtainStyledAttributes.getString(1);
            textView.setText((string != null ? string : "").toString());
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.hintTv);
        if (textView2 != null) {
            String string2 = obtainStyledAttributes.getString(0);
            textView2.setText((string2 != null ? string2 : "").toString());
        }
        // The TypedArray must be released once both values have been read.
        obtainStyledAttributes.recycle();
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    public SendCallLWHView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a child view by id and caches the result.
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.cachedViews.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String value) {
        this.content = value;
        TextView textView = (TextView) findCachedView(ViewIds.hintTv);
        if (textView != null) {
            // The hint shows only for an empty value, so "" shows it and "30" hides it; value must
            // not be null because its length is read.
            ViewKt.setVisible(textView, value.length() == 0);
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.contentTv);
        if (textView2 != null) {
            textView2.setText(this.content);
        }
    }
}
