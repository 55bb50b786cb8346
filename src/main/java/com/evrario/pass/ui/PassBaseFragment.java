/*
 * Base fragment for the pass screens that places fragments into containers and unwinds them on
 * back. onAttach captures the host activity and a progress dialog. onCreate reads the container id
 * that setContainerArgs wrote into the arguments, so arguments must be set before the fragment is
 * created. startFragment adds a sibling into the same container and hides the caller, while
 * addFragment and addChildFragments fill the child manager. popFragment hands the pop to the
 * parent when its manager holds exactly one back-stack entry, and a PassNavigationFragment instead
 * closes itself and dispatches a cancel result. Every transaction commits allowing state loss.
 */
package com.evrario.pass.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.PassFragmentSupport;

import com.evrario.pass.ui.util.ProgressDialogHelper;
import com.evrario.pass.ui.util.ToastHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public abstract class PassBaseFragment extends Fragment {
    /*
    作为系列Fragment的基类
     */

    static {
        // Builds a companion holder once, when the class loads, and keeps no reference to it.
        new BaseCompanion(null);
    }

    /**
     * Container this fragment was added to, which startFragment reuses for siblings. It is -1
     * before onCreate or when there are no arguments, and 0 when arguments exist without the key,
     * because Bundle.getInt defaults to 0.
     */
    private int containerId = -1;
    /**
     * Progress dialog created in onAttach; showDialog and hideDialog do nothing while it is null.
     */
    private Dialog dialog;
    /**
     * Host activity set in onAttach; getHostActivity and popFragment throw
     * UninitializedPropertyAccessException if it is read before then.
     */
    protected FragmentActivity activity;
    private HashMap viewCache;

    /**
     * Returns the host captured in onAttach, or throws UninitializedPropertyAccessException naming
     * mActivity when called before attach.
     */
    protected final FragmentActivity getHostActivity() {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            return fragmentActivity;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            throw null;
        }
    }

    /**
     * Stores containerId in the target's arguments under fragmentation_arg_container, reusing any
     * existing Bundle so other arguments survive. The target reads the id back in its own
     * onCreate, so each caller here runs this just before transaction.add.
     */
    protected final void setContainerArgs(int containerId, PassBaseFragment to) {
        Intrinsics.checkNotNullParameter(to, "to");
        Bundle arguments = to.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        Intrinsics.checkNotNullExpressionValue(arguments, "to.arguments ?: Bundle()");
        arguments.putInt("fragmentation_arg_container", containerId);
        to.setArguments(arguments);
    }

    @Override
    public void onAttach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        // Each attach creates a new dialog and replaces the previous reference.
        this.dialog = ProgressDialogHelper.instance.createDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.containerId = arguments != null ? arguments.getInt("fragmentation_arg_container") : -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Closes the current screen. It cancels the toast first, then either closes the navigation
     * root or pops from the manager that holds this fragment, delegating to the parent when only
     * one entry is stacked.
     */
    public final void popFragment() {
        ToastHelper toastUtils = ToastHelper.INSTANCE;
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActivity");
            throw null;
        }
        // The toast is cancelled before the screen changes, so a message from the closing screen
        // does not linger.
        toastUtils.cancel(fragmentActivity);
        // The navigation fragment is the top of the flow, so removing it closes the whole pass UI;
        // that is why this branch also sends CancelResult to PassUiManager.
        if (this instanceof PassNavigationFragment) {
            PassFragmentSupport.Companion companion = PassFragmentSupport.Companion;
            FragmentManager fragmentManager = getFragmentManager();
            Intrinsics.checkNotNull(fragmentManager);
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "fragmentManager!!");
            companion.removeTopFragment(fragmentManager);
            FragmentManager fragmentManager1 = getFragmentManager();
            Intrinsics.checkNotNull(fragmentManager1);
            Intrinsics.checkNotNullExpressionValue(fragmentManager1, "fragmentManager!!");
            PassFragmentSupport.Companion.popBackStackAllowingStateLoss(fragmentManager1);
            PassUiManager.instance.dispatchResult(PassResult.CancelResult.INSTANCE);
            return;
        }
        FragmentManager fragmentManager2 = getFragmentManager();
        String str = "fragmentManager!!";
        Intrinsics.checkNotNull(fragmentManager2);
        Intrinsics.checkNotNullExpressionValue(fragmentManager2, str);
        // Exactly one entry means this is the first screen in its manager, for example the start
        // screen PassNavigationFragment adds with a back-stack entry. The pop is passed to the
        // parent, which in that example closes the flow. With no parent, or a parent that is not a
        // PassBaseFragment, nothing happens.
        if (fragmentManager2.getBackStackEntryCount() == 1) {
            Fragment parentFragment = getParentFragment();
            PassBaseFragment passBaseFragment = parentFragment instanceof PassBaseFragment
                    ? (PassBaseFragment) parentFragment : null;
            if (passBaseFragment != null) {
                passBaseFragment.popFragment();
            }
            return;
        }
        // With zero or several entries, the top fragment is removed and one entry is popped, both
        // on the manager holding this fragment.
        PassFragmentSupport.Companion companion2 = PassFragmentSupport.Companion;
        FragmentManager fragmentManager3 = getFragmentManager();
        Intrinsics.checkNotNull(fragmentManager3);
        Intrinsics.checkNotNullExpressionValue(fragmentManager3, str);
        companion2.removeTopFragment(fragmentManager3);
        PassFragmentSupport.Companion companion3 = PassFragmentSupport.Companion;
        FragmentManager fragmentManager4 = getFragmentManager();
        Intrinsics.checkNotNull(fragmentManager4);
        Intrinsics.checkNotNullExpressionValue(fragmentManager4, str);
        companion3.popBackStackAllowingStateLoss(fragmentManager4);
    }

    /**
     * Runs the same remove-then-pop pair on this fragment's own child manager, without the toast
     * cancel or parent delegation. PassNavigationFragment uses it while its child back stack holds
     * more than one entry.
     */
    public final void popChildFragment() {
        PassFragmentSupport.Companion companion = PassFragmentSupport.Companion;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        companion.removeTopFragment(childFragmentManager);
        PassFragmentSupport.Companion companion2 = PassFragmentSupport.Companion;
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        companion2.popBackStackAllowingStateLoss(childFragmentManager2);
    }

    /**
     * Committing allowing state loss means a transaction made after the host saved its state is
     * applied instead of throwing, but it is not restored if the activity is recreated.
     */
    private final void commitTransaction(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds targetFragment into containerId of this fragment's child manager, tagged with its class
     * name. With addToBackStack, the entry is also named by the class name, so back removes it.
     */
    protected final void addFragment(int containerId, boolean addToBackStack, PassBaseFragment targetFragment) {
        Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Intrinsics.checkNotNull(transaction);
        Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()!!");
        // This must come before add so the target's onCreate sees the container id.
        setContainerArgs(containerId, targetFragment);
        transaction.add(containerId, targetFragment, targetFragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(targetFragment.getClass().getName());
        }
        commitTransaction(transaction);
    }

    /**
     * Adds every fragment to one container in a single transaction and hides all but the one at
     * showIndex. For example, three fragments with showIndex 1 leave index 1 visible and hide 0
     * and 2, while an index outside the array hides them all. No back-stack entry is added, and
     * two fragments of the same class share a tag.
     */
    protected final void addChildFragments(int containerId, int showIndex, PassBaseFragment... targetFragments) {
        Intrinsics.checkNotNullParameter(targetFragments, "targetFragments");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Intrinsics.checkNotNull(transaction);
        Intrinsics.checkNotNullExpressionValue(transaction, "childFragmentManager.beginTransaction()!!");
        int length = targetFragments.length;
        for (int index = 0; index < length; index++) {
            PassBaseFragment it = targetFragments[index];
            setContainerArgs(containerId, it);
            transaction.add(containerId, it, it.getClass().getName());
            if (index != showIndex) {
                transaction.hide(it);
            }
        }
        commitTransaction(transaction);
    }

    /**
     * Adds targetFragment as a sibling in this fragment's own container and manager and hides this
     * fragment in the same transaction. Popping that back-stack entry therefore removes the target
     * and shows this fragment again.
     */
    public final void startFragment(PassBaseFragment targetFragment, boolean addToBackStack, boolean animated) {
        try {
            Intrinsics.checkNotNullParameter(targetFragment, "targetFragment");
            // IllegalAccessException is checked, so sneakyThrow rethrows it from the catch without
            // a throws clause; a failed null check on the fragment manager is rethrown the same
            // way.
            if (this instanceof PassNavigationFragment) {
                throw new IllegalAccessException("PassNavigationFragment不允许启动同级Fragment");
            }

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction;
            if (fragmentManager != null) {
                transaction = fragmentManager.beginTransaction();
            } else {
                transaction = null;
            }
            Intrinsics.checkNotNull(transaction);
            Intrinsics.checkNotNullExpressionValue(transaction, "fragmentManager?.beginTransaction()!!");

            // Animated mode uses a fade transition plus the library's enter and exit resources for
            // add and pop; otherwise there is no transition and the no-animation resource fills
            // all four slots.
            if (animated) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.setCustomAnimations(AnimResources.lib_pass_anim_fragment_enter, AnimResources.lib_pass_anim_fragment_pop_exit, AnimResources.lib_pass_anim_fragment_pop_enter, AnimResources.lib_pass_anim_fragment_exit);
            } else {
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.setCustomAnimations(AnimResources.lib_pass_no_anim, AnimResources.lib_pass_no_anim, AnimResources.lib_pass_no_anim, AnimResources.lib_pass_no_anim);
            }
            // The target gets this fragment's containerId so it lands in the same container;
            // without a container argument that id is -1 or 0.
            setContainerArgs(containerId, targetFragment);
            transaction.add(containerId, targetFragment, targetFragment.getClass().getName()).hide(this);
            if (addToBackStack) {
                transaction.addToBackStack(targetFragment.getClass().getName());
            }
            commitTransaction(transaction);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Hides every other child in the child manager, one committed transaction per fragment, then
     * shows showFragment in a final transaction. Null list entries and showFragment itself are
     * skipped by the hide loop.
     */
    public final void showChildFragment(PassBaseFragment showFragment) {
        FragmentTransaction fragmentTransaction;
        Intrinsics.checkNotNullParameter(showFragment, "showFragment");
        List<Fragment> fragments;
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            fragments = fragmentManager.getFragments();
        } else {
            fragments = null;
        }
        Intrinsics.checkNotNullExpressionValue(fragments, "childFragmentManager?.fragments");
        for (Fragment it : fragments) {
            if (!(it == null || it == showFragment)) {
                FragmentManager fragmentManager2 = getChildFragmentManager();
                if (fragmentManager2 != null) {
                    fragmentTransaction = fragmentManager2.beginTransaction();
                } else {
                    fragmentTransaction = null;
                }
                Intrinsics.checkNotNull(fragmentTransaction);
                fragmentTransaction.hide(it).commitAllowingStateLoss();
            }
        }
        FragmentManager fragmentManager3 = getChildFragmentManager();
        if (fragmentManager3 != null) {
            fragmentTransaction = fragmentManager3.beginTransaction();
        } else {
            fragmentTransaction = null;
        }
        Intrinsics.checkNotNull(fragmentTransaction);
        fragmentTransaction.show(showFragment).commitAllowingStateLoss();
    }

    public final void showDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            ProgressDialogHelper.instance.showDialog(dialog);
        }
    }

    public final void hideDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            ProgressDialogHelper.instance.dismissDialog(dialog);
        }
    }

    /**
     * Defaults to false. A subclass returning true makes PassNavigationFragment.handleBackPressed
     * consume back without popping whenever it, or any ancestor of the visible fragment, reports
     * true.
     */
    public boolean isNavigationRoot() {
        return false;
    }

    /**
     * Clears viewCache when present. Subclasses with their own cache override this, and
     * onDestroyView then calls their override.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Applies defaults chosen by bit mask: bit 2 forces addToBackStack to true and bit 4 forces
     * animated to true, whatever was passed. For example, mask 6 starts with back stack and
     * animation, while mask 2 keeps the passed animated flag. A non-null last argument throws
     * UnsupportedOperationException.
     */
    public static void startFragment$default(PassBaseFragment startFragment, PassBaseFragment passBaseFragment, boolean z, boolean z2, int obj, Object obj2) {
        if (obj2 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
        }
        if ((obj & 2) != 0) {
            z = true;
        }
        if ((obj & 4) != 0) {
            z2 = true;
        }
        startFragment.startFragment(passBaseFragment, z, z2);
    }

    /**
     * Bit 2 of the mask makes the target this same fragment, which lets newInstance store a
     * fragment's container id in its own arguments; other masks use the passed target.
     */
    public static void setContainerArgs$default(PassBaseFragment passBaseFragment, int n, PassBaseFragment passBaseFragment2, int n2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bindContainerId");
        }
        if ((n2 & 2) != 0) {
            passBaseFragment2 = passBaseFragment;
        }
        passBaseFragment.setContainerArgs(n, passBaseFragment2);
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Empty holder with no state; the marker constructor only delegates to the private one.
     */
    public static final class BaseCompanion {
        private BaseCompanion() {

        }

        public BaseCompanion(DefaultConstructorMarker h) {
            this();
        }
    }
}
