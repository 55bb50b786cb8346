/*
 * Inflates a fixed layout into this ConstraintLayout and fills its title and value text views,
 * plus an optional icon view, from the SalaryShowView styleable attributes given in XML. All setup
 * happens in the three-argument constructor; the shorter constructors route through the synthetic
 * one, which fills in default values. Child views are found through a per-instance id-to-view
 * cache.
 */
package com.evrario.starsteward.module.usercentre.salary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.R;
import com.evrario.starsteward.Styleables;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.common.extension.ViewExtKt;

import java.util.HashMap;

public final class SalaryShowView extends ConstraintLayout {
    /**
     * Lazily created map from view id to child view; nothing in this class clears it.
     */
    private HashMap viewCache;

    public SalaryShowView(Context context) {
        // Mask 6 sets bits 2 and 4, so the synthetic constructor replaces both the attributeSet
        // with null and the style value with 0.
        this(context, null, 0, 6, null);
    }

    public SalaryShowView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and only the style value
        // becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public SalaryShowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflation must come before every lookup below, since the title, value and icon views
        // exist only in this layout.
        View.inflate(context, R.layout.view_salary_show, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.SalaryShowView);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…styleable.SalaryShowView)");
        TextView textView = (TextView) findCachedViewById(ViewIds.titleTv);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
        // Index 2 of the styleable becomes the title text; a missing attribute gives null, which
        // leaves the view without text.
        textView.setText(obtainStyledAttributes.getText(2));
        TextView textView2 = (TextView) findCachedViewById(ViewIds.valueTv);
        Intrinsics.checkNotNullExpressionValue(textView2, "valueTv");
        textView2.setText(obtainStyledAttributes.getText(3));
        // The icon view is touched only when the boolean at index 0 is true; otherwise it keeps
        // what the layout declares and the drawable at index 1 is never read.
        if (obtainStyledAttributes.getBoolean(0, false)) {
            TextView textView3 = (TextView) findCachedViewById(ViewIds.iconExtTv);
            Intrinsics.checkNotNullExpressionValue(textView3, "iconExtTv");
            ViewExtKt.show(textView3);
            TextView textView4 = (TextView) findCachedViewById(ViewIds.iconExtTv);
            Intrinsics.checkNotNullExpressionValue(textView4, "iconExtTv");
            textView4.setBackground(obtainStyledAttributes.getDrawable(1));
        }
        // Recycling comes after the last read, because a TypedArray may not be used once it is
        // returned to the pool.
        obtainStyledAttributes.recycle();
    }

    public /* synthetic */ SalaryShowView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * A hit returns the stored view; a miss runs findViewById and stores the result, and a stored
     * null counts as a miss, so an absent id is searched again on every call.
     */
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
}
