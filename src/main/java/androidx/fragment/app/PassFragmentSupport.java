package androidx.fragment.app;

import java.util.List;

/**
 * Back-stack helpers for the pass screens. It lives in the fragment package because a pop that
 * allows state loss needs FragmentManager's package-private enqueueAction: the pass callbacks can
 * arrive after the host has saved its state.
 */
public final class PassFragmentSupport {
    public static final Companion Companion = new Companion();

    private PassFragmentSupport() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Pops the top back-stack entry without the state check that popBackStack makes. */
        public final void popBackStackAllowingStateLoss(FragmentManager fm) {
            fm.enqueueAction((records, isRecordPop) -> fm.popBackStackState(records, isRecordPop, null, -1, 0), true);
        }

        /**
         * The fragment added by the top back-stack entry: the pass screens tag each fragment with
         * the entry's name. Null when the stack is empty or nothing carries that tag.
         */
        public final Fragment getBackStackTopFragment(FragmentManager fm) {
            int count = fm.getBackStackEntryCount();
            if (count == 0) {
                return null;
            }
            String name = fm.getBackStackEntryAt(count - 1).getName();
            List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && name != null && name.equals(fragment.getTag())) {
                    return fragment;
                }
            }
            return null;
        }

        /** Removes the top back-stack entry's fragment, allowing state loss. */
        public final void removeTopFragment(FragmentManager fm) {
            Fragment top = getBackStackTopFragment(fm);
            if (top != null) {
                fm.beginTransaction().remove(top).commitAllowingStateLoss();
            }
        }
    }
}
