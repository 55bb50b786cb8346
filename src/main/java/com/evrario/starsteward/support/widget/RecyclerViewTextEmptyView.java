/*
 * A RecyclerView child view showing an image, a prompt text and a background colour from an
 * inflated layout. The constructor reads these from XML attributes, falling back to a default
 * drawable and a transparent colour, and applies them. The setters later change the icon margin,
 * prompt or background. Child views are found through a per-instance id cache.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class RecyclerViewTextEmptyView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public RecyclerViewTextEmptyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RecyclerViewTextEmptyView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the layout into this view itself, so the cached lookups below can find its
        // children.
        View.inflate(context, R.layout.view_recyclerview_text_empty, this);
        // Full width, content height and a 10 dp top margin converted to pixels.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesKt.dp2px(10.0f);
        setLayoutParams(layoutParams);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.RecyclerViewEmptyView);
        // Attribute indexes in StyleableIds.RecyclerViewEmptyView: 1 is the drawable, 2 the text,
        // 0 the colour.
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        if (drawable == null) {
            drawable = ResourcesKt.getDrawable(R.drawable.image_empty);
        }
        CharSequence text = obtainStyledAttributes.getText(2);
        int color = obtainStyledAttributes.getColor(0, ResourcesKt.getColor(R.color.color_transparent));
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.emptyIv);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.promptTv);
        if (textView != null) {
            textView.setText(text);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.emptyRvCl);
        if (constraintLayout != null) {
            constraintLayout.setBackgroundColor(color);
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Defaulting constructor: when mask has 2 set, attributeSet becomes null; when it has 4 set,
     * defStyleAttr becomes 0. With mask 6 both defaults apply.
     */
    public RecyclerViewTextEmptyView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks a child view up by id once and caches it.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null looks the same as a miss, so ids absent from the layout are searched again
        // on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * marginTop is in dp and is converted to pixels; the other three margin arguments passed are
     * 0.
     */
    public final void setIconMarginTop(float marginTop) {
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.emptyIv);
        if (imageView != null) {
            ViewExtKt.setMargin(imageView, 0, ResourcesKt.dp2px(marginTop), 0, 0);
        }
    }

    public final void setPrompt(String text) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.promptTv);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * color is a packed ARGB int, not a resource id, and it is applied to the inner emptyRvCl
     * layout rather than to this view.
     */
    public final void setLayoutBackgroundColor(@ColorInt int color) {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.emptyRvCl);
        if (constraintLayout != null) {
            constraintLayout.setBackgroundColor(color);
        }
    }
}
