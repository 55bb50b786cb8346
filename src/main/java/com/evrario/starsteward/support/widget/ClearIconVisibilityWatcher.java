/*
 * Text-change callback that shows or hides the clear icon from the field's content after each
 * edit. It is a four-argument function whose untyped entry point unboxes its arguments and
 * forwards them to the typed overload, where only the text is used.
 */
package com.evrario.starsteward.support.widget;

import android.widget.ImageView;

import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class ClearIconVisibilityWatcher extends Lambda implements Function4 {
    final ImageView val$clearIv;

    ClearIconVisibilityWatcher(ImageView imageView) {
        super(4);
        this.val$clearIv = imageView;
    }

    @Override
    public Object invoke(Object text, Object start, Object before, Object count) {
        invoke((CharSequence) text, ((Number) start).intValue(), ((Number) before).intValue(), ((Number) count).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(CharSequence text, int start, int before, int count) {
        ImageView imageView = val$clearIv;
        CharSequence trimmed;
        // Hidden only when there is text and it is blank after trimming.
        boolean hidden = true;
        // For example "  " trims to length 0 and hides the icon, while "A1" or a null text leaves
        // it shown.
        if (text == null || (trimmed = StringsKt.trim(text)) == null || trimmed.length() > 0) {
            hidden = false;
        }
        ViewExtKt.setHidden(imageView, hidden);
    }
}
