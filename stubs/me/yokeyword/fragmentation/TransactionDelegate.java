// Stand-in for the Fragmentation library (see ISupportActivity): the transactions under both delegates.
package me.yokeyword.fragmentation;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Pages are fragments added to a container with their class name as tag and back-stack name. A started page is
 * added over the page it comes from, which is hidden; popping the back stack removes it and shows that page again.
 * A pop takes its entries when it is asked for: until it has run, they and their pages are leaving, a next pop takes
 * the entry under them, and a page started from a leaving page starts from the page below it.
 */
final class TransactionDelegate {
    private static final String TAG = "Fragmentation";
    private static final Set<Object> leaving = Collections.newSetFromMap(new WeakHashMap<>());

    private TransactionDelegate() {
    }

    static String tagOf(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack,
                         FragmentAnimator animator) {
        Fragment toFragment = (Fragment) to;
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), 0, animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, toFragment, tagOf(to));
        if (addToBackStack) {
            ft.addToBackStack(tagOf(to));
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment toFragment = (Fragment) tos[i];
            ft.add(containerId, toFragment, tagOf(toFragment));
            if (i != showPosition) {
                ft.hide(toFragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds to over from in from's container and back stack; a page that is already added is shown instead. */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, FragmentAnimator animator) {
        Fragment toFragment = (Fragment) to;
        if (toFragment.isAdded()) {
            showOnly(toFragment);
            return;
        }
        while (from != null && leaving.contains(from)) {
            from = below(fm, from);
        }
        leaving.remove(toFragment);
        if (from == null) {
            Log.e(TAG, "There is no page to start " + tagOf(to) + " from: load a root page first");
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(from.getId(), toFragment, tagOf(to));
        ft.hide(from);
        ft.addToBackStack(tagOf(to));
        ft.commitAllowingStateLoss();
    }

    /** Shows fragment and hides the other fragments of its container. */
    static void showOnly(Fragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment other : fm.getFragments()) {
            if (other != fragment && other.getId() == fragment.getId() && !other.isHidden()) {
                ft.hide(other);
            }
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        fm.beginTransaction().show((Fragment) show).hide((Fragment) hide).commitAllowingStateLoss();
    }

    /** Pops the top entry of fm's back stack that is not leaving yet. */
    static void pop(FragmentManager fm) {
        int top = fm.getBackStackEntryCount() - 1;
        while (top >= 0 && leaving.contains(fm.getBackStackEntryAt(top))) top--;
        if (top >= 0 && !fm.isStateSaved()) {
            popFrom(fm, top);
        }
    }

    /** Pops the entries from index to the top: they and their pages are leaving. */
    private static void popFrom(FragmentManager fm, int index) {
        for (int i = index; i < fm.getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            leaving.add(entry);
            Fragment page = fm.findFragmentByTag(entry.getName());
            if (page != null) leaving.add(page);
        }
        fm.popBackStack(fm.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** The page under page in its container, or null. */
    private static Fragment below(FragmentManager fm, Fragment page) {
        List<Fragment> pages = fm.getFragments();
        for (int i = pages.indexOf(page) - 1; i >= 0; i--) {
            if (pages.get(i).getId() == page.getId()) return pages.get(i);
        }
        return null;
    }

    /**
     * Closes the page fragment sits on: pops its back-stack entry and all above it (or its parent's, for a child).
     * True when it did.
     */
    static boolean popSelf(Fragment fragment) {
        for (Fragment page = fragment; page != null; page = page.getParentFragment()) {
            FragmentManager fm = page.getParentFragmentManager();
            int entry = lastEntry(fm, tagOf(page));
            if (entry >= 0) {
                if (isRoot(page)) break;
                if (fm.isStateSaved()) return false;
                popFrom(fm, entry);
                return true;
            }
        }
        Log.w(TAG, tagOf(fragment) + " is not above a root page: nothing to pop");
        return false;
    }

    /** Pops the pages above the last page of class target (and it too when include), looking up through parents. */
    static void popTo(Fragment fragment, Class<?> target, boolean include) {
        for (Fragment level = fragment; level != null; level = level.getParentFragment()) {
            FragmentManager fm = level.getParentFragmentManager();
            Fragment found = fm.findFragmentByTag(target.getName());
            if (found == null || fm.isStateSaved()) continue;
            if (lastEntry(fm, target.getName()) >= 0) {
                fm.popBackStack(target.getName(), include ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            } else if (!include && fm.getBackStackEntryCount() > 0) {
                // target is a root page under the back stack: pop every entry
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            return;
        }
        Log.w(TAG, "popTo: no " + target.getName() + " on the stack");
    }

    /** A root page has no other page under it in its container. */
    private static boolean isRoot(Fragment page) {
        for (Fragment other : page.getParentFragmentManager().getFragments()) {
            if (other != page && other.getId() == page.getId()) return false;
        }
        return true;
    }

    /** The index of the last back-stack entry named name, or -1. */
    private static int lastEntry(FragmentManager fm, String name) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) return i;
        }
        return -1;
    }
}
