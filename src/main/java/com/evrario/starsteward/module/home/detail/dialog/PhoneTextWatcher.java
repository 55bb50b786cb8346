package com.evrario.starsteward.module.home.detail.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.starsteward.util.ViewExtKt;

import e.c0.c.r;
import e.c0.d.p;
import e.c0.d.z;
import e.i0.g_2;
import e.v;

/**
 * Text-change handler taking text, start, before and count; only the text is used. It keeps the
 * shared holder in step with the field and toggles the clear and OK views.
 */
final class PhoneTextWatcher extends p implements r<CharSequence, Integer, Integer, Integer, v> {
    final z<String> phoneRef;

    final ImageView clearView;

    final TextView okView;

    PhoneTextWatcher(z<String> phoneRef, ImageView imageView, TextView textView) {
        super(4);
        this.phoneRef = phoneRef;
        this.clearView = imageView;
        this.okView = textView;
    }

    @Override
    public v invoke(CharSequence charSequence, Integer start, Integer before, Integer count) {
        invoke(charSequence, start.intValue(), before.intValue(), count.intValue());
        return v.a;
    }

    public final void invoke(CharSequence charSequence, int start, int before, int count) {
        CharSequence trimmed;
        String phone;
        // store the trimmed input, or an empty string when there is none
        if (charSequence == null || (trimmed = g_2.f(charSequence)) == null || (phone = trimmed.toString()) == null) {
            phone = "";
        }
        this.phoneRef.a = phone;
        // Empty input hides the clear icon and disables OK. Any non-empty value enables OK, even
        // one of the wrong length.
        if (this.clearView != null) {
            ViewExtKt.setHidden(this.clearView, this.phoneRef.a.length() == 0);
        }
        if (this.okView != null) {
            this.okView.setEnabled(this.phoneRef.a.length() > 0);
        }
    }
}
