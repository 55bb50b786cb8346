/*
 * A checkbox row whose name, description and initial checked state come from XML attributes. The
 * checked state lives only in the cb ImageView's selected flag, so getChecked returns whatever
 * setChecked or the checked attribute last set. The main constructor inflates the layout, applies
 * RecyclerView row params, reads the styled attributes and then recycles them.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendCallVasCheckBoxView extends ConstraintLayout {
    private HashMap viewCache;

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final boolean getChecked() {
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.cb);
        return imageView.isSelected();
    }

    /**
     * Changes only cb's selected state; no listener is notified here.
     */
    public final void setChecked(boolean z) {
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.cb);
        imageView.setSelected(z);
    }

    public SendCallVasCheckBoxView(Context context) {
        // Mask 6 is 2|4, so the default-arguments constructor passes a null attribute set and
        // style 0.
        this(context, null, 0, 6, null);
    }

    public SendCallVasCheckBoxView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and replaces only the style attribute with 0.
        this(context, attributeSet, 0, 4, null);
    }

    public SendCallVasCheckBoxView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_send_call_vas_check_box, this);
        // The row's width matches the parent list and its height wraps the content.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Index 2 of the styled attributes gives the name, index 0 the description, and index 1
        // the initial checked flag, which defaults to false.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.SendCallVasCheckBoxView);
        TextView textView = (TextView) findCachedViewById(ViewIds.nameTv);
        textView.setText(obtainStyledAttributes.getText(2));
        TextView textView2 = (TextView) findCachedViewById(ViewIds.descTv);
        textView2.setText(obtainStyledAttributes.getText(0));
        TextView textView3 = (TextView) findCachedViewById(ViewIds.descTv);
        CharSequence text = obtainStyledAttributes.getText(0);
        // A missing or empty description removes the line from layout instead of leaving a blank
        // gap.
        textView3.setVisibility(!(text == null || text.length() == 0) ? View.VISIBLE : View.GONE);
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.cb);
        imageView.setSelected(obtainStyledAttributes.getBoolean(1, false));
        // Recycling must follow the last read, because the TypedArray cannot be used afterward.
        obtainStyledAttributes.recycle();
    }

    // Default-arguments constructor: bit 2 of mask drops the attribute set, bit 4 the style attribute.
    public SendCallVasCheckBoxView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
