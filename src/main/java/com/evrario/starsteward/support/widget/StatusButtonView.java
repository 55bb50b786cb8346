/*
 * Horizontal, centred row with an icon and a text label, set up from XML attributes and updated by
 * setters. The constructor reads a drawable, a text and a light flag, applies them, and picks the
 * label's text style from the flag. Two toggles change the enabled state along with a matching
 * icon and a dark or grey label colour: one uses an SMS icon pair, the other a telephone pair.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.resources.ResourcesKt;
import app.ext.BarStyle;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.TextViewKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class StatusButtonView extends LinearLayout {
    private HashMap _$_findViewCache;

    /**
     * Passes mask 6, so both attributeSet and defStyleAttr take their defaults.
     */
    public StatusButtonView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
     */
    public StatusButtonView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public StatusButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_status_button, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.StatusButtonView);
        // Attribute indexes: 0 is the text, 1 the drawable, 2 the light flag; with no drawable
        // attribute the icon is set to null.
        Drawable drawable = obtainStyledAttributes.getDrawable(1);
        CharSequence text = obtainStyledAttributes.getText(0);
        // light defaults to true, giving BarStyle.Light unless the attribute says false.
        boolean light = obtainStyledAttributes.getBoolean(2, true);
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.iconIv);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.contentTv);
        if (textView != null) {
            textView.setText(text);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.contentTv);
        TextViewKt.setTextStyle(textView2, light ? BarStyle.Light.INSTANCE : BarStyle.Dark.INSTANCE);
        obtainStyledAttributes.recycle();
    }

    public StatusButtonView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks a child view up by id once and caches it.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Ids missing from the layout are cached as null and searched again on each call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Only the label text changes; the text style chosen in the constructor stays.
     */
    public final void setContentText(String text) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.contentTv);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Enabled shows icon_send_sms with #333333 text; disabled shows icon_send_sms_disable with
     * #B2B2B2 text. Any icon set earlier through setIconRes is replaced.
     */
    public final void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.iconIv);
        if (imageView != null) {
            imageView.setImageDrawable(ResourcesKt.getDrawable(enabled ? R.drawable.icon_send_sms : R.drawable.icon_send_sms_disable));
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.contentTv);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(enabled ? "#333333" : "#B2B2B2"));
        }
    }

    /**
     * resId is a drawable resource id resolved on each call; a later setEnabledState or
     * setCallEnabled call overwrites it.
     */
    public final void setIconRes(@DrawableRes int resId) {
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.iconIv);
        if (imageView != null) {
            imageView.setImageDrawable(ResourcesKt.getDrawable(resId));
        }
    }

    /**
     * Same pattern as setEnabledState but with the telephone icon pair; the two text colours are
     * the same.
     */
    public final void setCallEnabled(boolean enabled) {
        setEnabled(enabled);
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.iconIv);
        if (imageView != null) {
            imageView.setImageDrawable(ResourcesKt.getDrawable(enabled ? R.drawable.icon_telephone : R.drawable.icon_telephone_disable));
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.contentTv);
        if (textView != null) {
            textView.setTextColor(Color.parseColor(enabled ? "#333333" : "#B2B2B2"));
        }
    }
}
