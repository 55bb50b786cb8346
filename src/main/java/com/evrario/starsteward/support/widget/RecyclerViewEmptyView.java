/*
 * Shows an empty-list placeholder with an icon, a prompt and a background colour. It inflates its
 * layout and takes its width and height from RecyclerView layout params. Styled attributes supply
 * the starting values: the icon at index 1 (falling back to image_empty), the prompt at index 2
 * and the colour at index 0 (falling back to transparent). The setters change these later, and
 * every child lookup is null-checked first.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import app.resources.ResourcesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class RecyclerViewEmptyView extends ConstraintLayout {

    private HashMap viewCache;

    public RecyclerViewEmptyView(Context context) {
        this(context, null, 0, 6, null);
    }

    public RecyclerViewEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public RecyclerViewEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_recyclerview_empty, this);
        // The full name is needed because this package's own RecyclerView shadows it.
        this.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The array must be read in full before the recycle at the end of the constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RecyclerViewEmptyView);
        Drawable iconDrawable = typedArray.getDrawable(1);
        if (iconDrawable == null) {
            iconDrawable = ResourcesKt.getDrawable(R.drawable.image_empty);
        }
        // Missing prompt text reads as null, which leaves the prompt view empty.
        CharSequence promptText = typedArray.getText(2);
        int bgColor = typedArray.getColor(0, ResourcesKt.getColor(R.color.color_transparent));
        ImageView icon = (ImageView)this.findCachedView(ViewIds.emptyIv);
        if (icon != null) {
            icon.setImageDrawable(iconDrawable);
        }

        TextView promptView = (TextView)this.findCachedView(ViewIds.promptTv);
        if (promptView != null) {
            promptView.setText(promptText);
        }

        // The colour goes on the inner emptyRvCl container, not on this view itself.
        View layout = this.findCachedView(ViewIds.emptyRvCl);
        if(layout !=null){
            layout.setBackgroundColor(bgColor);
        }

        typedArray.recycle();
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public RecyclerViewEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Null results are stored but looked up again, since get returns null for them.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * marginTop is in dp and converted to pixels; zero is passed for the left, right and bottom
     * sides.
     */
    public final void setIconMarginTop(float marginTop) {
        ImageView icon = (ImageView) this.findCachedView(ViewIds.emptyIv);
        if( icon != null){
            ViewExtKt.setMargin(icon, 0, ResourcesKt.dp2px(marginTop), 0, 0);
        }
    }

    public final void setPromptText(String text) {
        TextView promptView = (TextView)this.findCachedView(ViewIds.promptTv);
        if(promptView!=null){
            promptView.setText(text);
        }

    }

    /**
     * Expects a packed colour value, not a colour resource id.
     */
    public final void setLayoutBackgroundColor(@ColorInt int bgColor) {
        View layout = this.findCachedView(ViewIds.emptyRvCl);
        if(layout != null){
            layout.setBackgroundColor(bgColor);
        }

    }
}
