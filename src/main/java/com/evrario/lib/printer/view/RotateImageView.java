/*
 * An image view that spins itself through three full turns per run and, while looping is on,
 * restarts the same animator each time a run ends. startRotation replaces any earlier animator. It
 * drops that animator's listeners before cancelling it, so the old end callback cannot restart
 * anything. Detaching cancels the animator and removes its listener but leaves looping true, so
 * reattaching calls startRotation again with the stored duration.
 */
package com.evrario.lib.printer.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RotateImageView extends AppCompatImageView {
    private long duration;
    private boolean looping;
    private ObjectAnimator animator;

    public final void startRotation(long duration) {
        this.looping = true;
        this.duration = duration;
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        // The rotation runs from 0 to 1080 degrees, three full turns, so with the 2000 ms default
        // each turn takes about 667 ms.
        this.animator = ObjectAnimator.ofFloat(this, "rotation", 0.0f, 1080.0f);
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.setDuration(this.duration);
        }
        ObjectAnimator objectAnimator2 = this.animator;
        if (objectAnimator2 != null) {
            objectAnimator2.start();
        }
        ObjectAnimator objectAnimator3 = this.animator;
        if (objectAnimator3 != null) {
            // Restart the animation each time it ends while looping is on
            objectAnimator3.addListener(new Animator.AnimatorListener() {
                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    if (RotateImageView.this.looping) {
                        ObjectAnimator animator1 = RotateImageView.this.animator;
                        if (animator1 != null) {
                            animator1.start();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.looping) {
            startRotation(this.duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise call start again while looping is true.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Default-argument bridge: bit 0 of mask means the caller left out duration, which then
     * becomes 2000 ms.
     */
    public static void startRotation$default(RotateImageView view, long duration, int mask, Object marker) {
        if ((mask & 1) != 0) {
            duration = 2000L;
        }

        view.startRotation(duration);
    }

    public RotateImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.duration = 2000L;
    }

    /**
     * Bit 1 of mask replaces attributeSet with null and bit 2 replaces defStyleAttr with 0. The
     * two-argument constructor passes 4, which sets only bit 2, and the one-argument constructor
     * passes 6, which sets both.
     */
    public RotateImageView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RotateImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public RotateImageView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }
}
