/*
 * Extension helpers for TextView appearance: compound drawables set by resource id, and a typeface
 * chosen from a bar style. The single-side setters go through the masked overload, which zeroes
 * the other sides before calling the four-argument setter.
 */
package com.evrario.starsteward.util;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import app.ext.BarStyle;

public final class TextViewKt {
    public static final void setEndDrawable(TextView $this$setEndDrawable, @DrawableRes int resId) {
        // Mask 11 is bits 1, 2 and 8, clearing start, top and bottom and keeping only end.
        setDrawables($this$setEndDrawable, 0, 0, resId, 0, 11, (Object) null);
    }

    public static final void setStartDrawable(TextView $this$setStartDrawable, @DrawableRes int resId) {
        // Mask 14 is bits 2, 4 and 8, keeping only start.
        setDrawables($this$setStartDrawable, resId, 0, 0, 0, 14, (Object) null);
    }

    public static final void setTopDrawable(TextView $this$setTopDrawable, @DrawableRes int resId) {
        // Mask 13 is bits 1, 4 and 8, keeping only top.
        setDrawables($this$setTopDrawable, 0, resId, 0, 0, 13, (Object) null);
    }

    public static final void setDrawables(TextView $this$setDrawables, @DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        // The ids go to left, top, right and bottom as given, each sized to its intrinsic bounds;
        // 0 leaves that side empty, removing any earlier drawable there.
        $this$setDrawables.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    // each set bit of the mask replaces the matching drawable with 0
    public static void setDrawables(TextView view, int start, int top, int end, int bottom, int mask, Object marker) {
        if ((mask & 1) != 0) {
            start = 0;
        }

        if ((mask & 2) != 0) {
            top = 0;
        }

        if ((mask & 4) != 0) {
            end = 0;
        }

        if ((mask & 8) != 0) {
            bottom = 0;
        }

        setDrawables(view, start, top, end, bottom);
    }

    /**
     * Dark gives normal, Light bold, Translucent italic, Default bold italic, and any other value,
     * null included, normal.
     */
    public static final void setTextStyle(TextView $this$setTextStyle, BarStyle mode) {
        if (Intrinsics.areEqual(mode, BarStyle.Dark.INSTANCE)) {
            $this$setTextStyle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (Intrinsics.areEqual(mode, BarStyle.Light.INSTANCE)) {
            $this$setTextStyle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (Intrinsics.areEqual(mode, BarStyle.Translucent.INSTANCE)) {
            $this$setTextStyle.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        } else if (!Intrinsics.areEqual(mode, BarStyle.Default.INSTANCE)) {
            $this$setTextStyle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            $this$setTextStyle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        }
    }

}
