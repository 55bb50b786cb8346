// Stand-in for the Fragmentation library (see ISupportActivity): f.a.a.i, the page side of the stack.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A page is "support visible" while it is resumed, not hidden, meant to be seen (user-visible hint) and its parent
 * page is visible too; each change calls onSupportVisible/onSupportInvisible, and the first visible call is preceded
 * by onLazyInitView. start/startChild/replaceFragment put a new page over this one; pop/popChild close pages.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private ISupportActivity supportActivity;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean closed;
    private Bundle savedInstanceState;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extend Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    // ---- lifecycle ----

    public void onAttach() {
        Activity activity = fragment.getActivity();
        supportActivity = activity instanceof ISupportActivity ? (ISupportActivity) activity : null;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onResume() {
        if (shouldBeVisible()) dispatchSupportVisible(true);
    }

    public void onPause() {
        if (supportVisible) dispatchSupportVisible(false);
    }

    public void onDestroyView() {
        // a new view gets its own lazy init, and the page may close itself again
        lazyInitDone = false;
        supportVisible = false;
        closed = false;
    }

    public void onDestroy() {
        supportActivity = null;
    }

    /** The fragment manager keeps hidden state and arguments; nothing more to save. */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchSupportVisible(shouldBeVisible());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) dispatchSupportVisible(shouldBeVisible());
    }

    /** No animation of its own: the fragment manager plays the transaction's animations. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    // ---- visibility ----

    private boolean shouldBeVisible() {
        if (!fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) return false;
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        // children follow their parent page
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                    delegate.dispatchSupportVisible(visible && delegate.shouldBeVisible());
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** Default handlers of the page's callbacks. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Not taken by default: back goes on to the parent page or the activity. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** New arguments for the page: they are merged into its arguments. */
    public void putNewBundle(Bundle newBundle) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            if (!fragment.isStateSaved()) fragment.setArguments(new Bundle(newBundle));
        } else {
            args.putAll(newBundle);
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return supportActivity != null ? supportActivity.getFragmentAnimator() : new DefaultHorizontalAnimator();
    }

    private FragmentAnimator animator() {
        return support.onCreateFragmentAnimator();
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    // ---- navigation ----

    /** Puts toFragment over this page, in this page's container. */
    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(fragment.getParentFragmentManager(), fragment, toFragment, animator());
    }

    /** Opens toFragment as the next page over this one, like start. */
    public void startChild(ISupportFragment toFragment) {
        start(toFragment);
    }

    /** Shows toFragment in this page's place: it goes over this page, which stays under it until popped. */
    public void replaceFragment(ISupportFragment toFragment) {
        start(toFragment);
    }

    /** Pops the top page of the stack this page is on; a page that has closed itself pops nothing more. */
    public void pop() {
        if (!closed) {
            TransactionDelegate.pop(fragment.getParentFragmentManager());
        }
    }

    /** Closes this page (and any page above it); a child page inside another page closes that page. */
    public void popChild() {
        closed = TransactionDelegate.popSelf(fragment) || closed;
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fragment, targetFragmentClass, includeTargetFragment);
    }

    /** Loads the first page of a container inside this page. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, true, null);
    }

    /** Loads several pages into a container inside this page; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(fragment.getChildFragmentManager(), showFragment, hideFragment);
    }
}
