package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * What the Kotlin Android Extensions plugin (kotlinx.android.synthetic) generated for each view
 * property: a lookup by id in a fragment's view, an activity or a view, null when it is not there.
 * The plugin does not exist for this build, so kotlinx/android/synthetic/main/LAYOUT/*.kt declare
 * the properties of each layout that the code imports, each as `find(this, R.id.x)`; the result
 * keeps the platform type the plugin gave (usable with `.` and `?.`).
 */
public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.<T>findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view.<T>findViewById(id);
    }
}
