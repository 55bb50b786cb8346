/*
 * Wraps a TextView in a Wrapper for the extension-style helpers.
 */
package app.ext;

import android.widget.TextView;

public final class TextViewExtKt {
    public static final Wrapper<TextView> wrap(TextView receiver) {
        return new Wrapper<>(receiver);
    }
}
