/*
 * Shows a red bar with an icon and label that changes between two looks as a dragged item crosses
 * it, and slides the bar in and out with translationY animations. handleDrag compares the drag y
 * with the bar's current translationY and calls setmode on each crossing. setmode changes the
 * background alpha, icon and label together, then stores the mode, and the caller's callback hears
 * only about changes. animateShow and animateDismiss store a callback that their animator listener
 * reads when the slide ends, and both reset the look to CLOSE. findCachedView serves every child
 * lookup.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import com.evrario.starsteward.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.lib.nxdesignx.imguploader.UploadLog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

/**
 * Drop-target bar with two states. It starts in MODE_CLOSE, spans the full width and is
 * 60dp tall.
 */
public final class GarbageCollectionView extends RelativeLayout {

    public enum Mode {
        MODE_OPEN,
        MODE_CLOSE;
    }

    public GarbageCollectionView(Context context) {
        // Mask 6 sets bits 2 and 4, so the masked constructor replaces both the attribute set and
        // the style with null and 0.
        this(context, null, 0, 6, null);
    }

    public GarbageCollectionView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and only forces the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public GarbageCollectionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The mode field is set before inflation so getMode never returns null, even though the
        // CLOSE icon and label are only applied by setmode.
        this.mode = Mode.MODE_CLOSE;
        // Inflating with this as root attaches the layout's children, including
        // tvGarbageCollection, directly to this bar.
        RelativeLayout.inflate(context, R.layout.view_garbagecollection, this);
        // The 60dp height here is the same distance animateShow slides, so a show reveals exactly
        // one bar height.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ImageUtils.dpToPx(context, 60.0f)));
        // This opaque red has no alpha prefix; setmode later switches between the #bf-alpha
        // (partly transparent) CLOSE colour and the #ff-alpha (opaque) OPEN colour.
        setBackgroundColor(Color.parseColor("#f51616"));
    }

    /**
     * Raw map from Integer view id to View, created lazily on the first findCachedView call.
     */
    private HashMap viewCache;

    // Caches findViewById lookups by id.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null lookup result is stored as well, but get still returns null, so that id is
        // searched again on the next call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The current state. setmode keeps it matched to the visuals, while setMode changes only this
     * field.
     */
    private Mode mode;

    /**
     * Bit 2 of mask discards attributeSet and bit 4 discards i, filling in the defaults for the
     * shorter constructors.
     */
    public GarbageCollectionView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Read by the animators' end listeners when the animation finishes, so a value set during a
     * slide is the one that runs.
     */
    private Function1<? super GarbageCollectionView, Unit> afterDismissFunc;
    private Function1<? super GarbageCollectionView, Unit> afterShowFunc;

    /**
     * Re-applies colour, icon and text on every call, even when the mode is unchanged, and writes
     * the field last.
     */
    private void setmode(Mode mode) {
        TextView textView;
        int i;
        if (mode == Mode.MODE_CLOSE) {
            setBackgroundColor(Color.parseColor("#bff51616"));
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_camera_delete);
            Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
            // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds
            // the icon would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) findCachedView(R.id.tvGarbageCollection)).setCompoundDrawables(drawable, null, null, null);
            textView = (TextView) findCachedView(R.id.tvGarbageCollection);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvGarbageCollection");
            i = R.string.drag_to_delete;
        } else {
            setBackgroundColor(Color.parseColor("#fff51616"));
            Context context2 = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "context");
            Drawable drawable2 = context2.getResources().getDrawable(R.drawable.icon_camera_delete_open);
            Intrinsics.checkExpressionValueIsNotNull(drawable2, "drawable");
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            ((TextView) findCachedView(R.id.tvGarbageCollection)).setCompoundDrawables(drawable2, null, null, null);
            textView = (TextView) findCachedView(R.id.tvGarbageCollection);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvGarbageCollection");
            i = R.string.release_to_delete;
        }
        // One setText serves both branches, using the string id chosen above.
        textView.setText(getContext().getString(i));
        this.mode = mode;
    }

    public final Mode getMode() {
        return this.mode;
    }

    /**
     * For example, with translationY 1820 in CLOSE, downY 1900 switches to OPEN and calls
     * func(MODE_OPEN). A second 1900 does nothing, and a later 1800 switches back and calls
     * func(MODE_CLOSE).
     */
    public final void handleDrag(int i, int downY, Function1<? super Mode, Unit> func) {
        Mode mode;
        UploadLog.helper.debug("garbage", "downY:" + downY + ", top:" + getTop());
        // The log prints getTop, but the test uses translationY, so the threshold moves with the
        // slide animations.
        if (this.mode == Mode.MODE_CLOSE && ((float) downY) > getTranslationY()) {
            UploadLog.helper.debug("garbage", "change to OPEN");
            setmode(Mode.MODE_OPEN);
            if (func == null) {
                return;
            }
            mode = Mode.MODE_OPEN;
        } else if (this.mode != Mode.MODE_OPEN || !(((float) downY) <= getTranslationY())) {
            return;
        } else {
            UploadLog.helper.debug("garbage", "change to CLOSE");
            setmode(Mode.MODE_CLOSE);
            if (func == null) {
                return;
            }
            mode = Mode.MODE_CLOSE;
        }
        // func runs after setmode, so getMode already reports the new state inside it.
        func.invoke(mode);
    }

    /**
     * Slides to translationY i over 200ms and sets GONE when the animation ends. The mode
     * resets to CLOSE at once, not after the slide.
     */
    public final void animateDismiss(int i, Function1<? super GarbageCollectionView, Unit> func) {
        // Kotlin-style check: a null func throws at once instead of failing when the animation
        // ends.
        Intrinsics.checkParameterIsNotNull(func, "func");
        // Stored before the animator starts so the end listener finds it.
        this.afterDismissFunc = func;
        clearAnimation();
        float[] values = new float[1];
        // With a single value, ObjectAnimator starts from the current translationY and ends at i.
        values[0] = (float) i;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", values);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is applied before the callback, so the callback sees the bar already
                // hidden.
                GarbageCollectionView.this.setVisibility(View.GONE);
                Function1<? super GarbageCollectionView, Unit> after = GarbageCollectionView.this.afterDismissFunc;
                if (after != null) {
                    after.invoke(GarbageCollectionView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
        setmode(Mode.MODE_CLOSE);
    }

    /**
     * Slides up by the bar height over 200ms. If i = 2000 and dpToPx gives 180, translationY goes
     * from 2000 to 1820. The view becomes visible when the animation starts.
     */
    public final void animateShow(int i, Function1<? super GarbageCollectionView, Unit> func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        clearAnimation();
        // Two values give an explicit start, so the bar jumps to i before sliding even if it was
        // elsewhere.
        float[] values = new float[2];
        values[0] = (float) i;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        values[1] = ((float) i) - ((float) ImageUtils.dpToPx(context, 60.0f));
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", values);
        Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Function1<? super GarbageCollectionView, Unit> after = GarbageCollectionView.this.afterShowFunc;
                if (after != null) {
                    after.invoke(GarbageCollectionView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // Becoming visible only at start keeps a dismissed, GONE bar hidden until the
                // slide begins.
                GarbageCollectionView.this.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
        // Assigned after start() but read only in onAnimationEnd, so the 200ms animation still
        // sees this func.
        this.afterShowFunc = func;
        setmode(Mode.MODE_CLOSE);
    }

    /**
     * Unchecked cast from the stored wildcard type to the exact type of this getter.
     */
    public final Function1<GarbageCollectionView, Unit> getAfterdismissfunc() {
        return (Function1<GarbageCollectionView, Unit>) this.afterDismissFunc;
    }

    public final Function1<GarbageCollectionView, Unit> getAftershowfunc() {
        return (Function1<GarbageCollectionView, Unit>) this.afterShowFunc;
    }

    public final void setAfterdismissfunc(Function1<? super GarbageCollectionView, Unit> func) {
        this.afterDismissFunc = func;
    }

    public final void setAftershowfunc(Function1<? super GarbageCollectionView, Unit> func) {
        this.afterShowFunc = func;
    }

    /**
     * Changes only the field, without calling setmode. The visuals stay as they were, but
     * handleDrag then decides from this value.
     */
    public final void setMode(Mode mode) {
        Intrinsics.checkParameterIsNotNull(mode, "<set-?>");
        this.mode = mode;
    }
}
