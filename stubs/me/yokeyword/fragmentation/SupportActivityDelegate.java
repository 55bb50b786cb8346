// Stand-in for the Fragmentation library (see ISupportActivity): f.a.a.h, the activity side of the stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
    }

    /** Binds the host; it must be a FragmentActivity. */
    public void attach() {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extend FragmentActivity/AppCompatActivity");
        }
        activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /** Nothing left to set up once the views exist. */
    public void onPostCreate(Bundle savedInstanceState) {
    }

    /** Touches always go on to the views (false). */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onDestroy() {
        fragmentAnimator = null;
    }

    /** Back goes to the visible page, then up its parents; if none takes it, to the activity's onBackPressedSupport. */
    public void onBackPressed() {
        ISupportFragment active = SupportHelper.getActiveFragment(fm());
        if (dispatchBackPressed(active)) return;
        support.onBackPressedSupport();
    }

    private static boolean dispatchBackPressed(ISupportFragment fragment) {
        if (fragment == null) return false;
        if (fragment.onBackPressed()) return true;
        Fragment parent = ((Fragment) fragment).getParentFragment();
        return parent instanceof ISupportFragment && dispatchBackPressed((ISupportFragment) parent);
    }

    /** Pops a page while more than the root is on the back stack, else finishes the activity. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            TransactionDelegate.pop(fm());
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRoot(fm(), containerId, toFragment, addToBackStack, allowAnimation ? getFragmentAnimator() : null);
    }

    /** Starts toFragment over the top page; launchMode STANDARD (the only one used) puts a new page on top. */
    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fm(), (Fragment) SupportHelper.getTopFragment(fm()), toFragment, getFragmentAnimator());
    }
}
