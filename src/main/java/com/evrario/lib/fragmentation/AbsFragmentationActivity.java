/*
 * Base activity that routes fragment navigation, animators and back handling to a lazily created
 * SupportActivityDelegate. The constructor builds the lazy holder and immediately forces it
 * through attach(), so the delegate exists before onCreate. Lifecycle overrides call super before
 * the delegate when starting up and after it when tearing down. Navigation helpers such as
 * loadRootFragment and startFragment null-check their arguments and pass them straight to the
 * delegate.
 */
package com.evrario.lib.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Forwards lifecycle, touch and back events to the delegate returned by getSupportDelegate() whenever
 * isSupportEnabled() is true.
 */
public abstract class AbsFragmentationActivity extends AppCompatActivity implements ISupportActivity {
    /**
     * Always true here; subclasses change the behavior by overriding isSupportEnabled, since this
     * field is private and final.
     */
    private final boolean supportEnabled = true;
    /**
     * Kotlin lazy with its default synchronized mode runs the initializer once, on the first
     * getValue call.
     */
    private final Lazy supportDelegate;

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.getSupportDelegate().onCreateFragmentAnimator();
        // Throws if the delegate returns null, so callers always receive a non-null animator.
        Intrinsics.checkExpressionValueIsNotNull(animator, "supportDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    public static void startFragment$default(AbsFragmentationActivity activity, ISupportFragment toFragment, int launchMode, int mask, Object marker) {
        // A non-null marker is rejected with an exception; startFragment(ISupportFragment) passes
        // null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        } else {
            // Bit 2 of mask resets launchMode to 0.
            if ((mask & 2) != 0) {
                launchMode = 0;
            }

            activity.startFragment(toFragment, launchMode);
        }
    }

    public final void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.getSupportDelegate().loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Forwarded after super.onCreate with the same bundle, which is null on a fresh start.
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onCreate(bundle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        // With support on, the delegate sees the event first and super runs only when the delegate
        // returns false; with support off, super handles every event.
        return this.isSupportEnabled() ? this.getSupportDelegate().dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, the reverse of the creation order.
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        // Unlike onCreateFragmentAnimator, the result is returned without a null check.
        return this.getSupportDelegate().getFragmentAnimator();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onPostCreate(savedInstanceState);
        }

    }

    @Override
    public final SupportActivityDelegate getSupportDelegate() {
        // The first call runs DelegateInitializer; later calls return the same delegate.
        return (SupportActivityDelegate)this.supportDelegate.getValue();
    }

    /**
     * Returning false from an override bypasses the lifecycle forwarding only. onCreateFragmentAnimator(), getFragmentAnimator(),
     * onBackPressedSupport() and startFragment still call the delegate.
     */
    protected boolean isSupportEnabled() {
        return this.supportEnabled;
    }

    @Override
    public void onBackPressed() {
        if (this.isSupportEnabled()) {
            // With support on, the press goes to the delegate alone and super.onBackPressed is not
            // called.
            this.getSupportDelegate().onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    public final ISupportFragment getTopFragment() {
        ISupportFragment topFragment = SupportHelper.getTopFragment(this.getSupportFragmentManager());
        // Throws instead of returning null when SupportHelper finds no fragment.
        Intrinsics.checkExpressionValueIsNotNull(topFragment, "SupportHelper.getTopFrag\u2026t(supportFragmentManager)");
        return topFragment;
    }

    @Override
    public void onBackPressedSupport() {
        this.getSupportDelegate().onBackPressedSupport();
    }

    public final void startFragment(ISupportFragment toFragment, int launchMode) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.getSupportDelegate().start(toFragment, launchMode);
    }

    public final void startFragment(ISupportFragment toFragment) {
        // Mask 2 makes the helper replace the launch mode with 0, so this overload always starts
        // with launch mode 0.
        startFragment$default(this, toFragment, 0, 2, null);
    }

    public AbsFragmentationActivity() {
        // Lazily creates the support delegate for this activity.
        final class DelegateInitializer extends Lambda<SupportActivityDelegate> implements Function0<SupportActivityDelegate> {
            DelegateInitializer() {
                super(0);
            }

            @Override
            public final SupportActivityDelegate invoke() {
                // Passing the outer activity binds the delegate to this instance.
                return new SupportActivityDelegate(AbsFragmentationActivity.this);
            }
        }
        this.supportDelegate = LazyKt.lazy(new DelegateInitializer());
        // supportDelegate must already be assigned because getSupportDelegate() reads it. This call
        // binds the delegate to this activity during construction, before onCreate.
        this.getSupportDelegate().attach();
    }
}
