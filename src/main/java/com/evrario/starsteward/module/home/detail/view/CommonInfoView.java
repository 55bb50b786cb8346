/*
 * Displays one title and content pair. The constructor inflates the layout and reads the title
 * from the CommonInfoView styleable attributes of the XML tag, and the two setters later replace
 * the title or content text. Child views are found through findCachedViewById, which keeps each
 * lookup in a lazily created map.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CommonInfoView extends ConstraintLayout {
    private HashMap viewCache;

    public CommonInfoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public CommonInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CommonInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_common_info, this);
        // With a null attributeSet, as from the one-argument constructor, no title is read from
        // XML.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.CommonInfoView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026styleable.CommonInfoView)");
        TextView textView = (TextView) findCachedViewById(ViewIds.titleTv);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
        // Index 0 is the first attribute in the CommonInfoView styleable. recycle must follow the
        // read, because the TypedArray cannot be used after it is released.
        textView.setText(typedArray.getText(0));
        typedArray.recycle();
    }

    public CommonInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * A miss calls findViewById and stores the result, including null, so a missing id is searched
     * again each time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setContentText(String text) {
        TextView textView = (TextView) findCachedViewById(ViewIds.contentTv);
        // Throws NullPointerException if the layout has no contentTv; the text itself may be null.
        Intrinsics.checkNotNullExpressionValue(textView, "contentTv");
        textView.setText(text);
    }

    public final void setTitleText(String text) {
        TextView textView = (TextView) findCachedViewById(ViewIds.titleTv);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
        textView.setText(text);
    }
}
