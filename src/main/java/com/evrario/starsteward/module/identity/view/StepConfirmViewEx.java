/*
 * A ConstraintLayout that inflates view_step_confirm_ex, adds 20dp of vertical padding, and fills
 * its title, subtitle, image and button text from XML attributes. The button's invisibility is
 * driven by whether any button text was given. Child views come from the same kind of lazy id
 * cache as StepConfirmView, and setTitle and setSubTitle reuse it after construction.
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
import com.evrario.starsteward.support.widget.pickerview.assist.DensityUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class StepConfirmViewEx extends ConstraintLayout {
    private HashMap viewCache;

    public StepConfirmViewEx(Context context) {
        // As in StepConfirmView, mask 6 defaults attrs to null and defStyleAttr to 0, while the
        // mask 4 below defaults only defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public StepConfirmViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public StepConfirmViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_step_confirm_ex, this);
        // Top and bottom padding get 20dp converted to pixels by DensityUtils. Left and right are
        // set to 0, replacing any padding applied from XML by the super constructor.
        setPadding(0, DensityUtils.dpToPx(context, 20.0f), 0, DensityUtils.dpToPx(context, 20.0f));
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableIds.StepConfirmViewEx);
        // Indices differ from StepConfirmView's: 3 is read as the title, 2 as the subtitle, 1 as
        // the image and 0 as the button text.
        CharSequence aTitle = attributeArray.getText(3);
        CharSequence aSubTitle = attributeArray.getText(2);
        Drawable aImage = attributeArray.getDrawable(1);
        CharSequence btnText = attributeArray.getText(0);
        TextView titleTv = (TextView) findCachedView(ViewIds.titleTv);
        titleTv.setText(aTitle);
        TextView subTitleTv = (TextView) findCachedView(ViewIds.subTitleTv);
        subTitleTv.setText(aSubTitle);

        ImageView imageIv = (ImageView) findCachedView(ViewIds.imageIv);
        imageIv.setImageDrawable(aImage);

        TextView buttonTv = (TextView) findCachedView(ViewIds.buttonTv);

        // Both lookups use the same id, so the second is served from the cache and returns the
        // same TextView as buttonTv.
        TextView buttonTv2 = (TextView) findCachedView(ViewIds.buttonTv);
        buttonTv.setText(btnText);
        // setInvisible receives true when btnText is null (attribute absent) or has length 0, and
        // false otherwise.
        ViewExtKt.setInvisible(buttonTv2, btnText == null || btnText.length() == 0);
        attributeArray.recycle();
    }

    public /* synthetic */ StepConfirmViewEx(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is cached too, so a missing id is searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setSubTitle(String subTitle) {
        TextView subTitleTv = (TextView) findCachedView(ViewIds.subTitleTv);
        subTitleTv.setText(subTitle);
    }

    public final void setTitle(String title) {
        TextView titleTv = (TextView) findCachedView(ViewIds.titleTv);
        titleTv.setText(title);
    }
}
