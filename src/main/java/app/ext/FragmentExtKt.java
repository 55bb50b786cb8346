/*
 * Wraps a Fragment in a Wrapper for the extension-style helpers.
 */
package app.ext;

import androidx.fragment.app.Fragment;

public final class FragmentExtKt {
    public static final Wrapper<Fragment> wrap(Fragment receiver) {
        return new Wrapper<>(receiver);
    }
}
