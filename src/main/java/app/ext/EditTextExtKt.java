/*
 * Wraps an EditText in a Wrapper for the extension-style helpers.
 */
package app.ext;

import android.widget.EditText;

public final class EditTextExtKt {
    public static final Wrapper<EditText> wrap(EditText receiver) {
        return new Wrapper<>(receiver);
    }
}
