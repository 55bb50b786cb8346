/*
 * A ConstraintLayout that inflates view_step_confirm into itself and, when built, fills its title,
 * subtitle and image from XML attributes. Child views are looked up by id through a lazily created
 * cache, which the subtitle and divider setters reuse after construction.
 */
package com.evrario.starsteward.module.identity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class StepConfirmView extends ConstraintLayout {
    /**
     * Maps boxed view ids to found child views; stays null until the first lookup.
     */
    private HashMap viewCache;

    public StepConfirmView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public StepConfirmView(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyleAttr bit, keeping attrs.
        this(context, attrs, 0, 4, null);
    }

    public StepConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the lookups below would otherwise find no children.
        View.inflate(context, R.layout.view_step_confirm, this);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableIds.StepConfirmView);
        // Indices are positions in the StepConfirmView styleable array: 2 is read as the title, 1
        // as the subtitle and 0 as the image. An absent attribute yields null text or a null
        // drawable.
        CharSequence aTitle = attributeArray.getText(2);
        CharSequence aSubTitle = attributeArray.getText(1);
        Drawable aImage = attributeArray.getDrawable(0);

        TextView titleTv = (TextView) findCachedView(ViewIds.titleTv);
        titleTv.setText(aTitle);
        TextView subTitleTv = (TextView) findCachedView(ViewIds.subTitleTv);
        subTitleTv.setText(aSubTitle);

        ImageView imageIv = (ImageView) findCachedView(ViewIds.imageIv);
        imageIv.setImageDrawable(aImage);

        // Recycled only after all values are read; the TypedArray must not be used after this.
        attributeArray.recycle();

    }

    public /* synthetic */ StepConfirmView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A missing child is stored as null, so the next call for that id misses the cache and
        // searches again.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setSubTitle(String subtitle) {
        TextView subTitleTv = (TextView) findCachedView(ViewIds.subTitleTv);
        subTitleTv.setText(subtitle);
    }

    public final void setDividerHidden(boolean hidden) {
        View divideView = findCachedView(ViewIds.divideView);
        ViewExtKt.setHidden(divideView, hidden);
    }
}
