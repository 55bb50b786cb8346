/*
 * Text input with a live "(typed/max)" counter, both inflated from a layout. The constructor reads
 * a hint and a maximum length from XML (default 100), applies the hint and a length filter to the
 * edit field, writes the initial (0/max) label, and attaches a watcher that rewrites the label
 * after each change. clear, getText and setText read or change that same field.
 */
package com.evrario.starsteward.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

@SuppressLint({"SetTextI18n"})
public final class WordLimitEditView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    private String hint;
    // maxLength is both the length-filter limit and the denominator shown in the counter; it is
    // fixed after construction.
    private int maxLength;

    public WordLimitEditView(Context context) {
        this(context, null, 0, 6, null);
    }

    public WordLimitEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public WordLimitEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.hint = "";
        // These defaults are overwritten a few lines later from the attributes, whose own
        // fallbacks are the same values.
        this.maxLength = 100;
        View.inflate(context, R.layout.view_word_limit, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.WordLimitEditView);
        CharSequence text = obtainStyledAttributes.getText(0);
        // A missing hint attribute becomes an empty string rather than null.
        this.hint = (text != null ? text : "").toString();
        this.maxLength = obtainStyledAttributes.getInteger(1, 100);
        obtainStyledAttributes.recycle();
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            editText.setHint(this.hint);
        }
        EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        if (editText2 != null) {
            // This filter replaces any filters the layout set on the field and cuts input beyond
            // maxLength characters; with max 100, a 120-character paste keeps the first 100.
            editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.countTv);
        if (textView != null) {
            textView.setText("(0/" + this.maxLength + ')');
        }
        EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        if (editText3 != null) {
            // Keeps the "(count/max)" label in sync with the typed text.
            final class CountTextWatcher extends Lambda implements Function4 {
                CountTextWatcher() {
                    super(4);
                }

                @Override
                public Object invoke(Object text, Object start, Object before, Object count) {
                    invoke((CharSequence) text, ((Number) start).intValue(), ((Number) before).intValue(),
                            ((Number) count).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(CharSequence text, int start, int before, int count) {
                    // The label shows the current text length, so with max 100 and "hello" typed
                    // it reads (5/100); null text counts as 0.
                    TextView countView = (TextView) WordLimitEditView.this._$_findCachedViewById(ViewIds.countTv);
                    if (countView != null) {
                        countView.setText(new StringBuilder().append('(').append(text != null ? text.length() : 0)
                                .append('/').append(WordLimitEditView.access$getMaxLength$p(WordLimitEditView.this)).append(')').toString());
                    }
                }
            }
            EditTextUtils.addTextChangedListener(editText3, new CountTextWatcher());
        }
    }

    public WordLimitEditView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Static accessor that lets the nested watcher read the private maxLength.
    public static final int access$getMaxLength$p(WordLimitEditView view) {
        return view.maxLength;
    }

    // Looks a child view up by id once and caches it.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Ids not found are cached as null and searched again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    // Clears in place through the Editable; nothing happens if the field or its text is null.
    public final void clear() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
        }
    }

    public final String getText() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        // If the field is missing, String.valueOf on a null Object returns the string "null", not
        // an empty string.
        return String.valueOf(editText != null ? editText.getText() : null);
    }

    // setText still passes through the length filter, so text longer than maxLength is cut.
    public final void setText(String text) {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            editText.setText(text);
        }
    }
}
