/*
 * Extension helpers on View for visibility, layout params and click handling. The visibility
 * helpers map booleans onto VISIBLE, INVISIBLE and GONE. The layout helpers edit the view's own
 * LayoutParams in place, write them back and return the view for chaining. The listener helpers
 * wrap a callback in this package's throttling or double-tap listener.
 */
package com.evrario.starsteward.util;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewExtKt {
    public static final void invisible(View $this$invisible) {
        $this$invisible.setVisibility(View.INVISIBLE);
    }

    public static final void setInvisible(View $this$isInVisible, boolean isInVisible) {
        // False sets VISIBLE; neither this nor setVisible ever produces GONE.
        $this$isInVisible.setVisibility(isInVisible ? View.INVISIBLE : View.VISIBLE);
    }

    public static final boolean isInvisible(View $this$isInvisible) {
        // True for both INVISIBLE and GONE, so it always agrees with isHidden.
        return $this$isInvisible.getVisibility() != View.VISIBLE;
    }

    public static final void setVisible(View $this$isVisible, boolean isVisible) {
        $this$isVisible.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public static final void visible(View $this$visible) {
        $this$visible.setVisibility(View.VISIBLE);
    }



    public static final void gone(View $this$gone) {
        $this$gone.setVisibility(View.GONE);
    }

    public static final void setHidden(View $this$isHidden, boolean isHidden) {
        // Unlike setInvisible, true removes the view from layout with GONE.
        $this$isHidden.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public static final boolean isHidden(View $this$isHidden) {
        return $this$isHidden.getVisibility() != View.VISIBLE;
    }

    // Integer.MAX_VALUE leaves the corresponding margin unchanged
    public static final View setMargin(View $this$margin, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = $this$margin.getLayoutParams();
        // Params without margins are treated as missing and lead to the exception below.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        if (params == null) {
            throw new NullPointerException("LayoutParams is null");
        } else {
            // For example setMargin(v, 16, MAX_VALUE, 0, MAX_VALUE) sets left to 16 and right to 0
            // and keeps top and bottom.
            params.leftMargin = left != Integer.MAX_VALUE ? left : params.leftMargin;
            params.topMargin = top != Integer.MAX_VALUE ? top : params.topMargin;
            params.rightMargin = right != Integer.MAX_VALUE ? right : params.rightMargin;
            params.bottomMargin = bottom != Integer.MAX_VALUE ? bottom : params.bottomMargin;
            // Writing the params back requests a new layout, so the change takes effect.
            $this$margin.setLayoutParams(params);
            return $this$margin;
        }
    }


    public static final View setHeight(View $this$height, int height) {
        ViewGroup.LayoutParams layoutParams = $this$height.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException("LayoutParams is null");
        } else {
            // Takes pixels or a LayoutParams constant such as MATCH_PARENT or WRAP_CONTENT.
            layoutParams.height = height;
            $this$height.setLayoutParams(layoutParams);
            return $this$height;
        }
    }




    public static final void setOnThrottleClickListener(View $this$setOnClickListenerEx, long interval, Function1<? super View, Unit> l) {
        // A new listener replaces any earlier click listener, and its throttle timing starts
        // fresh.
        $this$setOnClickListenerEx.setOnClickListener((new ThrottleClickListener(interval, l)));
    }

    // interval defaults to 1000 ms when bit 1 of the mask is set
    public static void setOnThrottleClickListener(View view, long interval, Function1 l, int mask, Object marker) {
        if ((mask & 1) != 0) {
            interval = 1000L;
        }

        setOnThrottleClickListener(view, interval, l);
    }

    // The same, under the name Kotlin gives its default-argument bridge (the form most callers use)
    public static void setOnThrottleClickListener$default(View view, long interval, Function1 l, int mask, Object marker) {
        setOnThrottleClickListener(view, interval, l, mask, marker);
    }

    public static final void setOnDoubleClickListener(final View $this$setOnDoubleClickListener, final Function1<? super View, Unit> callback) {
        // This replaces any touch listener, and because DoubleClickListener consumes every touch,
        // the view's normal click listener stops firing; the callback gets the view itself.
        $this$setOnDoubleClickListener.setOnTouchListener((new DoubleClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                callback.invoke($this$setOnDoubleClickListener);
                return Unit.INSTANCE;
            }
        })));
    }
}
