/*
 * Wraps an ImageView in a Wrapper for the extension-style helpers.
 */
package app.ext;

import android.widget.ImageView;

public final class ImageViewExtKt {
    public static final Wrapper<ImageView> wrap(ImageView receiver) {
        return new Wrapper<>(receiver);
    }
}
