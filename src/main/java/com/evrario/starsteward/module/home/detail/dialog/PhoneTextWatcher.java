/*
 * Keeps the shared phone holder in sync with the field as the user types, and shows or hides the
 * clear icon and enables or disables the OK button from it.
 */
package com.evrario.starsteward.module.home.detail.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.Unit;

final class PhoneTextWatcher extends Lambda<Unit> implements Function4<CharSequence, Integer, Integer, Integer, Unit> {
    final Ref.ObjectRef<String> phoneRef;

    final ImageView clearView;

    final TextView okView;

    PhoneTextWatcher(Ref.ObjectRef<String> phoneRef, ImageView imageView, TextView textView) {
        // Arity 4 matches the four-argument text-change callback.
        super(4);
        this.phoneRef = phoneRef;
        this.clearView = imageView;
        this.okView = textView;
    }

    @Override
    public Unit invoke(CharSequence charSequence, Integer start, Integer before, Integer count) {
        invoke(charSequence, start.intValue(), before.intValue(), count.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(CharSequence charSequence, int start, int before, int count) {
        CharSequence trimmed;
        String phone;
        // store the trimmed input, or an empty string when there is none
        if (charSequence == null || (trimmed = StringsKt.trim(charSequence)) == null || (phone = trimmed.toString()) == null) {
            phone = "";
        }
        this.phoneRef.element = phone;
        // Because the stored value is trimmed, input of only spaces such as "  " gives length 0,
        // so the clear icon is hidden and OK is disabled.
        if (this.clearView != null) {
            ViewExtKt.setHidden(this.clearView, this.phoneRef.element.length() == 0);
        }
        if (this.okView != null) {
            // OK is enabled for any nonempty value; the 11-character rule is checked only on
            // submit.
            this.okView.setEnabled(this.phoneRef.element.length() > 0);
        }
    }
}
