package androidx.fragment.app;

import java.util.List;

/**
 * Reaches FragmentManager's package-private list of active fragments for app.nav.support.NavExtKt,
 * which is why it lives in this package.
 */
public final class FragmentManagerHelper {
    public static final FragmentManagerHelper INSTANCE = new FragmentManagerHelper();

    private FragmentManagerHelper() {
    }

    public List<Fragment> supportActive(FragmentManager fragmentManager) {
        return fragmentManager.getActiveFragments();
    }
}
