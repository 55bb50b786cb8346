package com.evrario.lib.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import e.c0.c.a;
import e.c0.d.o;
import e.c0.d.p;
import e.e_2;
import e.g_2;

import f.a.a.b;
import f.a.a.c_2;
import f.a.a.h;
import f.a.a.j;

/**
 * Forwards lifecycle, touch and back events to the delegate returned by c() whenever
 * isSupportEnabled() is true.
 */
public abstract class AbsFragmentationActivity extends AppCompatActivity implements b {
    private final boolean supportEnabled = true;
    private final e_2 supportDelegate;

    @Override
    public f.a.a.l.c_2 b() {
        f.a.a.l.c_2 animator = this.c().f();
        o.b(animator, "supportDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    /**
     * A non-null marker always throws. Bit 2 of mask means launchMode was left out, and it then
     * becomes 0.
     */
    public static void startFragment$default(AbsFragmentationActivity activity, c_2 toFragment, int launchMode, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        } else {
            if ((mask & 2) != 0) {
                launchMode = 0;
            }

            activity.startFragment(toFragment, launchMode);
        }
    }

    public final void loadRootFragment(int containerId, c_2 toFragment, boolean addToBackStack, boolean allowAnimation) {
        o.c(toFragment, "toFragment");
        this.c().a(containerId, toFragment, addToBackStack, allowAnimation);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // super.onCreate runs before the delegate receives the bundle.
        if (this.isSupportEnabled()) {
            this.c().a(bundle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        o.c(ev, "ev");
        // If the delegate returns true, the event is consumed and super.dispatchTouchEvent never
        // runs.
        return this.isSupportEnabled() ? this.c().a(ev) || super.dispatchTouchEvent(ev) : super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy runs.
        if (this.isSupportEnabled()) {
            this.c().g();
        }

        super.onDestroy();
    }

    @Override
    public f.a.a.l.c_2 e() {
        return this.c().b();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.isSupportEnabled()) {
            this.c().b(savedInstanceState);
        }

    }

    @Override
    public final h c() {
        return (h)this.supportDelegate.getValue();
    }

    /**
     * Returning false from an override bypasses the lifecycle forwarding only. b(), e(), d() and
     * startFragment still call the delegate.
     */
    protected boolean isSupportEnabled() {
        return this.supportEnabled;
    }

    @Override
    public void onBackPressed() {
        // When enabled, super.onBackPressed is never called, so the delegate alone handles back.
        if (this.isSupportEnabled()) {
            this.c().d();
        } else {
            super.onBackPressed();
        }

    }

    public final c_2 getTopFragment() {
        c_2 topFragment = j.c(this.getSupportFragmentManager());
        o.b(topFragment, "SupportHelper.getTopFrag\u2026t(supportFragmentManager)");
        return topFragment;
    }

    @Override
    public void d() {
        this.c().e();
    }

    public final void startFragment(c_2 toFragment, int launchMode) {
        o.c(toFragment, "toFragment");
        this.c().a(toFragment, launchMode);
    }

    public AbsFragmentationActivity() {
        // Lazily creates the support delegate for this activity.
        final class DelegateInitializer extends p<h> implements a<h> {
            DelegateInitializer() {
                super(0);
            }

            @Override
            public final h invoke() {
                return new h(AbsFragmentationActivity.this);
            }
        }
        this.supportDelegate = g_2.a(new DelegateInitializer());
        // supportDelegate must already be assigned because c() reads it. This call reaches the
        // delegate during construction, before onCreate.
        this.c().a();
    }
}
