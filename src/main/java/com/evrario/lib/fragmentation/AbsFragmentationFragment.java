package com.evrario.lib.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import e.c0.d.o;
import e.c0.d.p;
import e.e_2;
import e.g_2;

import f.a.a.c_2;
import f.a.a.i;

import java.util.Arrays;

/**
 * Mirrors AbsFragmentationActivity for fragments: lifecycle callbacks forward to the delegate from
 * c() whenever isSupportEnabled() is true.
 */
public abstract class AbsFragmentationFragment extends Fragment implements c_2 {
    private final boolean supportEnabled = true;
    private final e_2 supportDelegate;

    @Override
    public void a(Bundle bundle) {
        this.c().d(bundle);
    }

    @Override
    public void l() {
        this.c().n();
    }

    @Override
    public boolean d() {
        return this.c().f();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        o.c(outState, "outState");
        super.onSaveInstanceState(outState);
        // super saves its state first, and the delegate then writes into the same outState.
        if (this.isSupportEnabled()) {
            this.c().f(outState);
        }

    }

    public void popChildFragment() {
        this.c().p();
    }

    public final void loadMultipleRootFragments(int containerId, int showPosition, c_2... toFragments) {
        o.c(toFragments, "toFragments");
        // The varargs array is copied, so later writes to the caller's array do not reach the
        // delegate.
        this.c().a(containerId, showPosition, (c_2[])Arrays.copyOf(toFragments, toFragments.length));
    }

    @Override
    public void onDestroyView() {
        // In onDestroyView and onDestroy the delegate runs before super. In the other lifecycle
        // callbacks it runs after super.
        if (this.isSupportEnabled()) {
            this.c().k();
        }

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isSupportEnabled()) {
            this.c().b(savedInstanceState);
        }

    }

    @Override
    public void onDestroy() {
        if (this.isSupportEnabled()) {
            this.c().j();
        }

        super.onDestroy();
    }

    @Override
    public boolean g() {
        return this.c().h();
    }

    @Override
    public f.a.a.l.c_2 b() {
        f.a.a.l.c_2 animator = this.c().i();
        o.b(animator, "supportDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    protected final void initFragmentView(View view) {
        o.c(view, "view");
        this.c().b(view);
    }

    @Override
    public final i c() {
        return (i)this.supportDelegate.getValue();
    }

    @Override
    public void b(Bundle args) {
        o.c(args, "args");
        this.c().e(args);
    }

    public final void replaceFragment(c_2 toFragment) {
        o.c(toFragment, "toFragment");
        this.c().b(toFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isSupportEnabled()) {
            this.c().m();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.isSupportEnabled()) {
            this.c().a(savedInstanceState);
        }

    }

    public final void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        o.c(targetFragmentClass, "targetFragmentClass");
        this.c().a(targetFragmentClass, includeTargetFragment);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When enabled, the delegate's animation replaces super's, and super is never consulted.
        return this.isSupportEnabled() ? this.c().a(transit, enter, nextAnim) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isSupportEnabled()) {
            this.c().b(isVisibleToUser);
        }

    }

    public final void startFragment(c_2 showFragment) {
        o.c(showFragment, "showFragment");
        this.c().a(showFragment);
    }

    @Override
    public void f() {
        this.c().o();
    }

    protected final void popBack() {
        this.c().e();
    }

    /**
     * Returning false stops the lifecycle forwarding only. The interface methods a(), b(),
     * c(Bundle), d(), f(), g() and l() and the navigation helpers still call the delegate.
     */
    protected boolean isSupportEnabled() {
        return this.supportEnabled;
    }

    @Override
    public void b(int requestCode, int resultCode, Bundle args) {
        this.c().a(requestCode, resultCode, args);
    }

    public final void loadRootFragment(int containerId, c_2 toFragment) {
        o.c(toFragment, "toFragment");
        this.c().a(containerId, toFragment);
    }

    public final void showHideFragment(c_2 showFragment, c_2 hideFragment) {
        o.c(showFragment, "showFragment");
        o.c(hideFragment, "hideFragment");
        this.c().a(showFragment, hideFragment);
    }

    @Override
    public void onAttach(Context context) {
        o.c(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach, so the fragment is already attached when the delegate's g()
        // is called.
        if (this.isSupportEnabled()) {
            this.c().g();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.isSupportEnabled()) {
            this.c().a(hidden);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.isSupportEnabled()) {
            this.c().l();
        }

    }

    public final void startChildFragment(c_2 toFragment) {
        o.c(toFragment, "toFragment");
        this.c().c(toFragment);
    }

    @Override
    public void c(Bundle outState) {
        this.c().c(outState);
    }

    public AbsFragmentationFragment() {
        // Lazily creates the support delegate for this fragment.
        final class DelegateInitializer extends p<i> implements e.c0.c.a<i> {
            DelegateInitializer() {
                super(0);
            }

            @Override
            public final i invoke() {
                return new i(AbsFragmentationFragment.this);
            }
        }
        // Unlike the activity, this constructor does not call c() after assigning supportDelegate.
        this.supportDelegate = g_2.a(new DelegateInitializer());
    }
}
