/*
 * Base fragment that mirrors the activity class: a lazily built SupportFragmentDelegate receives
 * lifecycle callbacks and carries all navigation calls. onAttach, onCreate, onActivityCreated,
 * onResume, onPause, onHiddenChanged, setUserVisibleHint and onSaveInstanceState call super first
 * and then the delegate. onDestroyView and onDestroy call the delegate first and then super. Each
 * of these checks isSupportEnabled before forwarding. The delegate is not forced in the
 * constructor; it comes into being on the first getSupportDelegate call.
 */
package com.evrario.lib.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.Arrays;

/**
 * Mirrors AbsFragmentationActivity for fragments: lifecycle callbacks forward to the delegate from
 * getSupportDelegate() whenever isSupportEnabled() is true.
 */
public abstract class AbsFragmentationFragment extends Fragment implements ISupportFragment {
    /**
     * Always true; overriding isSupportEnabled is the only way to change the outcome.
     */
    private final boolean supportEnabled = true;
    /**
     * Lazy holder for the delegate, filled on the first getSupportDelegate call.
     */
    private final Lazy supportDelegate;

    @Override
    public void onLazyInitView(Bundle bundle) {
        this.getSupportDelegate().onLazyInitView(bundle);
    }

    @Override
    public void onSupportVisible() {
        this.getSupportDelegate().onSupportVisible();
    }

    @Override
    public boolean isSupportVisible() {
        // Visibility is tracked inside the delegate; this fragment keeps no copy of its own.
        return this.getSupportDelegate().isSupportVisible();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        // super writes the fragment's own state first, then the delegate receives the same bundle.
        super.onSaveInstanceState(outState);
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onSaveInstanceState(outState);
        }

    }

    public void popChildFragment() {
        // Overridable, unlike most navigation helpers in this class, which are final.
        this.getSupportDelegate().popChild();
    }

    public final void loadMultipleRootFragments(int containerId, int showPosition, ISupportFragment... toFragments) {
        Intrinsics.checkParameterIsNotNull(toFragments, "toFragments");
        // The varargs array is copied before being passed, so later changes to the caller's array
        // do not reach the delegate; with no fragments an empty array is passed.
        this.getSupportDelegate().loadMultipleRootFragment(containerId, showPosition, Arrays.copyOf(toFragments, toFragments.length));
    }

    @Override
    public void onDestroyView() {
        if (this.isSupportEnabled()) {
            // The delegate runs before super.onDestroyView, the reverse of the creation order.
            this.getSupportDelegate().onDestroyView();
        }

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isSupportEnabled()) {
            // The bundle is null on first creation and holds saved state after recreation.
            this.getSupportDelegate().onCreate(savedInstanceState);
        }

    }

    @Override
    public void onDestroy() {
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return this.getSupportDelegate().onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.getSupportDelegate().onCreateFragmentAnimator();
        // Throws on a null animator, so callers never receive null.
        Intrinsics.checkExpressionValueIsNotNull(animator, "supportDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    protected final void initFragmentView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The only work done here is asking the delegate to show the soft input for view.
        this.getSupportDelegate().showSoftInput(view);
    }

    @Override
    public final SupportFragmentDelegate getSupportDelegate() {
        // The cast is needed because the Lazy field is untyped; the first call runs
        // DelegateInitializer.
        return (SupportFragmentDelegate)this.supportDelegate.getValue();
    }

    @Override
    public void putNewBundle(Bundle args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        // A null bundle is rejected before it reaches the delegate.
        this.getSupportDelegate().putNewBundle(args);
    }

    public final void replaceFragment(ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.getSupportDelegate().replaceFragment(toFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onResume();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onActivityCreated(savedInstanceState);
        }

    }

    public final void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        Intrinsics.checkParameterIsNotNull(targetFragmentClass, "targetFragmentClass");
        this.getSupportDelegate().popTo(targetFragmentClass, includeTargetFragment);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With support on, the delegate alone picks the animation and super is not consulted.
        return this.isSupportEnabled() ? this.getSupportDelegate().onCreateAnimation(transit, enter, nextAnim) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super records the hint first, so the fragment's own state is current when the delegate
        // is told.
        super.setUserVisibleHint(isVisibleToUser);
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().setUserVisibleHint(isVisibleToUser);
        }

    }

    public final void startFragment(ISupportFragment showFragment) {
        Intrinsics.checkParameterIsNotNull(showFragment, "showFragment");
        this.getSupportDelegate().start(showFragment);
    }

    @Override
    public void onSupportInvisible() {
        this.getSupportDelegate().onSupportInvisible();
    }

    protected final void popBack() {
        // Pops through the delegate rather than the fragment manager directly.
        this.getSupportDelegate().pop();
    }

    /**
     * Returning false stops the lifecycle forwarding only. The ISupportFragment methods and the
     * navigation helpers still call the delegate.
     */
    protected boolean isSupportEnabled() {
        return this.supportEnabled;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle args) {
        // args is not null-checked, so a null bundle passes through to the delegate.
        this.getSupportDelegate().onFragmentResult(requestCode, resultCode, args);
    }

    public final void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.getSupportDelegate().loadRootFragment(containerId, toFragment);
    }

    public final void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Intrinsics.checkParameterIsNotNull(showFragment, "showFragment");
        Intrinsics.checkParameterIsNotNull(hideFragment, "hideFragment");
        // Both fragments must be non-null and are passed in show, hide order.
        this.getSupportDelegate().showHideFragment(showFragment, hideFragment);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach, so the fragment is already attached when the delegate's
        // onAttach() is called.
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onAttach();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onHiddenChanged(hidden);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.isSupportEnabled()) {
            this.getSupportDelegate().onPause();
        }

    }

    public final void startChildFragment(ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.getSupportDelegate().startChild(toFragment);
    }

    @Override
    public void onEnterAnimationEnd(Bundle outState) {
        this.getSupportDelegate().onEnterAnimationEnd(outState);
    }

    public AbsFragmentationFragment() {
        // Lazily creates the support delegate for this fragment.
        final class DelegateInitializer extends Lambda<SupportFragmentDelegate> implements Function0<SupportFragmentDelegate> {
            DelegateInitializer() {
                super(0);
            }

            @Override
            public final SupportFragmentDelegate invoke() {
                // Passing the outer fragment binds the delegate to this instance.
                return new SupportFragmentDelegate(AbsFragmentationFragment.this);
            }
        }
        // Unlike the activity, this constructor does not call the delegate after assigning it.
        this.supportDelegate = LazyKt.lazy(new DelegateInitializer());
    }
}
