/*
 * Static helpers that attach TextWatchers and InputFilters to an EditText. The watcher methods
 * take Kotlin function types, so Kotlin lambdas can be passed in, and each call adds a new watcher
 * without removing earlier ones. The filter methods build the text as it would read after the
 * edit. They return null to accept the edit, or an empty string to drop all of what was typed.
 * addFilter appends each filter after the ones already set, so filters add up instead of replacing
 * each other.
 */
package com.evrario.starsteward.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Text-change listeners and input filters for EditText. Kotlin reaches the listeners as extensions
 * (Extensions.kt: onTextChanged, beforeTextChanged, afterTextChanged).
 */
public final class EditTextUtils {
    /**
     * Private, so the class is used only through its static methods.
     */
    private EditTextUtils() {
    }

    /** Each non-null callback gets the text of its phase. */
    public static void addTextChangedListener(EditText editText, final Function1<? super CharSequence, Unit> before,
                                              final Function1<? super CharSequence, Unit> on, final Function1<? super Editable, Unit> after) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
                // Null callbacks are skipped, so a caller can pass any subset of the three phases.
                if (before != null) before.invoke(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before2, int count) {
                if (on != null) on.invoke(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (after != null) after.invoke(s);
            }
        });
    }

    // each set bit of the mask leaves the matching callback out (bit 0 before, bit 1 on, bit 2 after)
    public static void addTextChangedListener$default(EditText editText, Function1 before, Function1 on, Function1 after, int mask, Object marker) {
        // A set bit passes null for its callback. Mask 3 (bits 0 and 1) leaves only after. The
        // marker argument is not used.
        addTextChangedListener(editText, (mask & 1) != 0 ? null : before, (mask & 2) != 0 ? null : on, (mask & 4) != 0 ? null : after);
    }

    /** The callback gets (text, start, before, count) on every change. */
    public static void addTextChangedListener(EditText editText, final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // By the TextWatcher contract, count characters starting at start have just
                // replaced before old characters.
                onChanged.invoke(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The callback gets (text, start, count, after) before every change. */
    public static void addBeforeTextChangedListener(EditText editText, final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // By the TextWatcher contract, count characters starting at start are about to be
                // replaced by after new characters.
                beforeChanged.invoke(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static boolean isEmpty(EditText editText) {
        Editable text = editText.getText();
        // A null text counts as empty.
        return text == null || text.length() == 0;
    }

    /** Drops white space and characters outside the basic plane (emoji) from what is typed. */
    public static void addInputFilter(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Both halves of a surrogate pair fail this test, so a character outside the
                    // basic plane is dropped whole. Spaces, tabs and line breaks are dropped too.
                    if (!Character.isWhitespace(c) && !Character.isSurrogate(c)) kept.append(c);
                }
                // Returning null when nothing was removed keeps the typed text, spans included.
                // Otherwise the kept characters, possibly none, take its place.
                return kept.length() == end - start ? null : kept;
            }
        });
    }

    /** Numbers only, up to max, with at most the given number of decimal places. */
    public static void setNumberFilter(EditText editText, final int decimals, final int max) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The text before the replaced range, then the new input, then the text after it.
                // Typing "4" at the end of "12.3" gives "12.34".
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // Deleting everything is always allowed.
                if (result.isEmpty()) return null;
                int dot = result.indexOf('.');
                // With decimals 2, "12.345" has its dot at index 2, and 6 - 2 - 1 = 3 decimals is
                // more than 2, so the edit is rejected. With decimals 0, any dot is rejected.
                if (dot >= 0 && (decimals == 0 || result.length() - dot - 1 > decimals)) return "";
                try {
                    // Text that does not parse, such as a lone "." or "-", is rejected, so a
                    // number has to start with a digit.
                    return Double.parseDouble(result) <= max ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        });
    }

    /**
     * Whole numbers from min to max. A number below min is let through while more digits can still
     * bring it into range.
     */
    public static void setInputLimit(EditText editText, final int min, final int max) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) return null;
                try {
                    // Text that is not a whole number, or that is too large for a long, throws and
                    // the edit is dropped.
                    long value = Long.parseLong(result);
                    // With min 10 and max 500, "5" is kept because 50 ≤ 500, and "600" is
                    // rejected. With min 10 and max 50, "6" is rejected because 6 < 10 and 60 >
                    // 50.
                    return value <= max && (value >= min || value * 10 <= max) ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        // The existing filters are copied into an array one longer, and the new filter goes into
        // the last slot.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = filter;
        editText.setFilters(all);
    }
}
