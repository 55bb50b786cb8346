/*
 * Root fragment of the pass UI: it picks the first screen for the current PassFlow and handles
 * back presses for the whole flow. newInstance stores the container id in the fragment's own
 * arguments. onViewCreated adds the start screen into passFragmentContainerFl of the child manager
 * with a back-stack entry, so the child back stack starts at one. handleBackPressed first checks
 * the visible fragment's parent chain for a navigation root. It then pops a child screen while
 * more than one is stacked, and otherwise pops itself, which dispatches a cancel result.
 */
package com.evrario.pass.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.evrario.pass.ui.login.LoginRootFragment;
import com.evrario.pass.ui.modifypassword.ModifyPasswordFragment;
import com.evrario.pass.ui.modifyphone.ValidateOldPhoneFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PassNavigationFragment extends PassBaseFragment {
    /*
    navigationFragment，首个Fragment，响应调用注册的框架Flow
     */

    public static final NavigationCompanion companion = new NavigationCompanion((DefaultConstructorMarker) null);

    /**
     * Cleared by this class's override of the cache-clearing method.
     */
    private HashMap viewCache2;

    /**
     * Walks from fragment up through its parents and returns true at the first one reporting
     * isNavigationRoot; a null start, meaning no visible fragment, returns false. Each parent is
     * cast to PassBaseFragment, so a parent of another type throws ClassCastException.
     */
    private final boolean hasBlockingChild(PassBaseFragment fragment) {
        while (fragment != null) {
            if (fragment.isNavigationRoot()) {
                return true;
            }
            fragment = (PassBaseFragment) fragment.getParentFragment();
        }
        return false;
    }

    public static final class NavigationCompanion {
        private NavigationCompanion() {

        }

        public NavigationCompanion(DefaultConstructorMarker h) {
            this();
        }

        /**
         * For example, newInstance(7) stores 7 under fragmentation_arg_container in the new
         * fragment's own arguments, and its onCreate then sets containerId to 7.
         */
        public final PassNavigationFragment newInstance(int containerId) {
            PassNavigationFragment fragment = new PassNavigationFragment();
            PassBaseFragment.setContainerArgs$default(fragment, containerId, null, 2, null);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(LayoutIds.lib_pass_fragment_pass_navigation, container, false);
    }

    @Override
    public void onDestroyView() {
        // The base onDestroyView already reaches the override below, so the cache is cleared
        // twice; clearing an empty map changes nothing.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        PassFlow passFlow = PassUiManager.instance.getPassFlow();
        PassTitleFragment passTitleFragment;
        int resId;
        // The start screen depends on the flow: CallbackFlow gets LoginRootFragment, the LoginFlow
        // singleton gets ModifyPasswordFragment, and PhoneCheckFlow gets ValidateOldPhoneFragment.
        // Any other flow, or null, adds nothing and leaves the container empty.
        if (passFlow instanceof PassFlow.CallbackFlow) {
            resId = ViewIds.passFragmentContainerFl;
            addFragment(resId, true, LoginRootFragment.Companion.create());
        } else if (Intrinsics.areEqual(passFlow, PassFlow.LoginFlow.INSTANCE)) {
            resId = ViewIds.passFragmentContainerFl;
            passTitleFragment = ModifyPasswordFragment.Companion.create();
            addFragment(resId, true, passTitleFragment);
        } else if (passFlow instanceof PassFlow.PhoneCheckFlow) {
            resId = ViewIds.passFragmentContainerFl;
            passTitleFragment = ValidateOldPhoneFragment.Companion.create();
            addFragment(resId, true, passTitleFragment);
        }
        View view2 = getView();
        if (view2 != null) {
            view2.requestFocus();
        }
    }


    /**
     * Always returns true, so the back press is consumed in every case. It reads the host
     * activity's support manager, so calling it before attach throws. For example, with two
     * screens on the child back stack, popChildFragment drops back to the first; with one,
     * popFragment removes this navigation fragment and dispatches CancelResult.
     */
    public final boolean handleBackPressed() {
        VisibleFragmentFinder visibleFragmentFinder = VisibleFragmentFinder.instance;
        FragmentManager supportFragmentManager = getHostActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "mActivity.supportFragmentManager");
        if (hasBlockingChild(visibleFragmentFinder.findVisibleFragment(supportFragmentManager))) {
            return true;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        if (childFragmentManager.getBackStackEntryCount() > 1) {
            popChildFragment();
        } else {
            popFragment();
        }
        return true;
    }

    /**
     * Replaces the base version, so only viewCache2 is cleared here and the base viewCache is left
     * as it is.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache2 != null) {
            this.viewCache2.clear();
        }
    }
}
