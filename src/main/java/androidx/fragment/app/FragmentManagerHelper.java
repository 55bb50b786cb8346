package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Reaches FragmentManager's package-private list of active fragments (app.nav.support.NavExtKt
 * searches it for the fragment that asked for a result); it lives in the fragment package for that.
 */
public final class FragmentManagerHelper {
    public static final FragmentManagerHelper INSTANCE = new FragmentManagerHelper();

    private FragmentManagerHelper() {
    }

    /** The active fragments of fm, without the empty slots the store may hold. */
    public List<Fragment> supportActive(FragmentManager fm) {
        List<Fragment> active = new ArrayList<>();
        for (Fragment fragment : fm.getActiveFragments()) {
            if (fragment != null) {
                active.add(fragment);
            }
        }
        return active;
    }
}
