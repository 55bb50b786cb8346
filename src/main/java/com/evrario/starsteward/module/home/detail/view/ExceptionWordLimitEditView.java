/*
 * A text field capped at 100 characters, with a "(count/max)" label that follows every edit and an
 * optional listener. The TextWatcher stores the arguments of onTextChanged in its own fields.
 * afterTextChanged then updates the label and passes the final Editable to the listener together
 * with those stored values. The listener may be set at any time and gets only the edits made after
 * that. With no listener, only the label changes.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Free-text reason box of the exception page: an edit field with a "(count/max)" label. The listener
 * hears each change as (text, start, deleted count, added count).
 */
public final class ExceptionWordLimitEditView extends ConstraintLayout {
    /**
     * Used by both the length filter and the label, so the two stay in step when it changes.
     */
    private static final int MAX_LENGTH = 100;

    /**
     * Null until setTextChangeListener is called. It is read on each edit rather than captured
     * when the watcher is built.
     */
    private Function4<? super Editable, ? super Integer, ? super Integer, ? super Integer, Unit> textChangeListener;

    public ExceptionWordLimitEditView(Context context) {
        this(context, null);
    }

    public ExceptionWordLimitEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExceptionWordLimitEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_exception_word_limit, this);
        EditText contentEt = findViewById(ViewIds.contentEt);
        final TextView countTv = findViewById(ViewIds.countTv);
        // The watcher fires only on edits, so the label needs this starting value, "(0/100)".
        countTv.setText("(0/" + MAX_LENGTH + ")");
        // setFilters replaces any filters the field already had. A pasted 150-character text is
        // cut to 100, so the count never shows more than 100.
        contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        contentEt.addTextChangedListener(new TextWatcher() {
            // Fields of the watcher, written in onTextChanged and read in afterTextChanged, which
            // follows it for the same edit.
            private int start;
            private int before;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with "ab" in the field, typing "c" gives start 2, before 0, count 1.
                // The listener then gets "abc", 2, 0, 1.
                this.start = start;
                this.before = before;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after the filter has run. For example, 42 characters give
                // "(42/100)".
                countTv.setText("(" + s.length() + "/" + MAX_LENGTH + ")");
                if (textChangeListener != null) {
                    textChangeListener.invoke(s, start, before, count);
                }
            }
        });
    }

    /**
     * Delegates to findViewById on every call.
     */
    public final View findCachedView(int id) {
        return findViewById(id);
    }

    public final void setHint(String hint) {
        ((EditText) findViewById(ViewIds.contentEt)).setHint(hint);
    }

    /**
     * Returns the current content, at most 100 characters. When nothing has been typed it is an
     * empty string.
     */
    public final String getText() {
        return ((EditText) findViewById(ViewIds.contentEt)).getText().toString();
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public final void setTextChangeListener(Function4<? super Editable, ? super Integer, ? super Integer, ? super Integer, Unit> listener) {
        this.textChangeListener = listener;
    }
}
