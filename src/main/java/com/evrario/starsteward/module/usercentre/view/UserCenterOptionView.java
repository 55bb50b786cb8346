/*
 * A user-centre option row that inflates its layout and, while it is built, reads an icon and a
 * label from the UserCenterOptionView styleable attributes in XML. Child views are found once and
 * kept in a map keyed by id.
 */
package com.evrario.starsteward.module.usercentre.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UserCenterOptionView extends ConstraintLayout {
    private HashMap viewCache;

    /**
     * Caches each lookup by id; a missing view is stored as null and searched again on the next
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public UserCenterOptionView(Context context) {
        // Mask 6 makes the attribute set null and the style 0.
        this(context, null, 0, 6, null);
    }

    public UserCenterOptionView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and sets the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public UserCenterOptionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_user_option, this);
        // Index 0 is read as the icon drawable and index 1 as the label, following the attribute
        // order in the styleable array.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleableIds.UserCenterOptionView);
        Intrinsics.checkExpressionValueIsNotNull(ta, "context.obtainStyledAttr\u2026ble.UserCenterOptionView)");
        ((ImageView) findCachedView(ViewIds.optionIv)).setImageDrawable(ta.getDrawable(0));
        TextView textView = (TextView) findCachedView(ViewIds.optionTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "optionTv");
        // A missing label attribute gives null, which leaves the text empty.
        textView.setText(ta.getText(1));
        // Must come after the last read, because the TypedArray cannot be used once it is
        // recycled.
        ta.recycle();
    }

    public UserCenterOptionView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
