/*
 * Finds the innermost PassBaseFragment currently shown, starting from a FragmentManager and
 * descending through child managers. A single shared instance serves all callers and keeps no
 * state.
 */
package com.evrario.pass.ui;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public final class VisibleFragmentFinder {
    public static final VisibleFragmentFinder instance = new VisibleFragmentFinder();

    private VisibleFragmentFinder() {
    }

    // Walks the fragments from the top down and descends into the first visible one's children.
    private final PassBaseFragment findDeepestVisibleFragment(FragmentManager fragmentManager, PassBaseFragment passBaseFragment) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        // An empty manager ends the descent and returns the parent passed in, which is null at the
        // top level.
        if (fragments.size() == 0) {
            return passBaseFragment;
        }
        int size = fragments.size();
        while (true) {
            int index = size - 1;
            if (index >= 0) {
                Fragment fragment = fragments.get(index);
                if (fragment instanceof PassBaseFragment) {
                    PassBaseFragment visibleFragment = (PassBaseFragment) fragment;
                    // A fragment counts as visible when it is resumed, not hidden and has its
                    // user-visible hint set; a fragment of any other type is skipped even if it is
                    // on screen.
                    if (visibleFragment.isResumed() && !visibleFragment.isHidden() && visibleFragment.getUserVisibleHint()) {
                        FragmentManager childFragmentManager = visibleFragment.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "fragment.childFragmentManager");
                        return findDeepestVisibleFragment(childFragmentManager, visibleFragment);
                    }
                }
                // Example: with fragments [A, B] and B hidden, B is checked first and then A; if A
                // qualifies but has no children, A is returned.
                size = index;
            } else {
                return passBaseFragment;
            }
        }
    }

    public final PassBaseFragment findVisibleFragment(FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        return findDeepestVisibleFragment(fragmentManager, null);
    }
}
