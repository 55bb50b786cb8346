/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a tap ends on that icon. An internal text watcher and focus listener keep
 * the icon up to date. They then pass each event on to the optional TextChangeListener and
 * FocusListener. Replacing the focus listener with setOnFocusChangeListener would stop the
 * focus-driven icon updates, while FocusListener receives the same events without that effect.
 * setText leaves the icon hidden, and while the view is disabled, setQuickDelDrawable removes all
 * compound drawables.
 */
package com.evrario.lib_ui_view_quickdel_edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class QuickDelEditView extends EditText {
    private Drawable clearDrawable;
    private TextChangeListener textWatcherListener;
    private FocusListener focusListener;
    private Context context;
    /**
     * Tracks the enabled state. While it is false, setQuickDelDrawable removes every compound
     * drawable instead of showing the icon.
     */
    private boolean enabledFlag = true;

    public QuickDelEditView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public QuickDelEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private final void init() {
        Context ctx = this.context;
        // Loaded once, and the same Drawable instance is reused whenever the icon is shown.
        this.clearDrawable = ctx.getResources().getDrawable(QuickDelEditResources.ui_quick_del_edit_selector);
        // After any edit the icon is refreshed according to the current focus.
        this.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                QuickDelEditView.this.setQuickDelDrawable(QuickDelEditView.this.hasFocus());
                if (QuickDelEditView.this.getMOnTextWatcher() != null) {
                    TextChangeListener listener = QuickDelEditView.this.getMOnTextWatcher();
                    listener.afterTextChanged(s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (QuickDelEditView.this.getMOnTextWatcher() != null) {
                    TextChangeListener listener = QuickDelEditView.this.getMOnTextWatcher();
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (QuickDelEditView.this.getMOnTextWatcher() != null) {
                    TextChangeListener listener = QuickDelEditView.this.getMOnTextWatcher();
                    listener.onTextChanged(s, start, before, count);
                }
            }
        });
        // A focus change shows or hides the icon first and only then reaches the outside
        // FocusListener, if one is set.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View v, boolean hasFocus) {
                QuickDelEditView.this.setQuickDelDrawable(hasFocus);
                if (QuickDelEditView.this.getMOnFocusListener() != null) {
                    FocusListener listener = QuickDelEditView.this.getMOnFocusListener();
                    listener.onFocusChange(v, hasFocus);
                }

            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, the slot where this view
        // puts the icon.
        Drawable drawable = this.getCompoundDrawables()[2];
        // A tap released on the right-hand clear icon empties the text
        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null) {
            // The hit area lies between the text's right edge and the plain right padding, which
            // is the icon column. The event still reaches super.
            if (event.getX() > this.getWidth() - this.getTotalPaddingRight() && event.getX() < this.getWidth() - this.getPaddingRight()) {
                // Clearing runs the text watcher, and the setText override below then hides the
                // icon.
                this.setText((CharSequence)"");
            }
        }

        return super.onTouchEvent(event);
    }

    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The text watcher may have just shown the icon during super.setText, so this runs afterwards
        // and every setText ends with the icon hidden.
        this.setQuickDelDrawable(false);
    }

    /**
     * The icon appears only when the view is enabled, non-empty and focused. Example: focused with
     * text "a" shows it, while focused but empty clears it.
     */
    public final void setQuickDelDrawable(boolean hasFocus) {
        if (this.enabledFlag) {
            if (this.length() > 0 && hasFocus) {
                this.setCompoundDrawablePadding(20);
                Drawable drawable = this.clearDrawable;
                if (drawable != null) {
                    // setCompoundDrawables draws using bounds already set on the drawable, so the
                    // 40 by 40 pixel bounds must be set before that call.
                    drawable.setBounds(0, 0, 40, 40);
                }

                // Passing null for the other three slots also removes any left, top or bottom
                // compound drawables while the icon shows.
                this.setCompoundDrawables((Drawable)null, (Drawable)null, this.clearDrawable, (Drawable)null);
            } else {
                this.clearDrawables(true);
            }
        } else {
            this.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
        }

    }

    /**
     * Clears all four compound drawables when isNeedClear is true, and does nothing otherwise.
     */
    public final void clearDrawables(boolean isNeedClear) {
        if (isNeedClear) {
            this.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
        }

    }

    /**
     * Writes resId into TextView's private mCursorDrawableRes field by reflection. If the field
     * cannot be found or set, the exception is swallowed and the cursor stays as it was.
     */
    public final void setCursorDrawable(int resId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, resId);
        } catch (Exception ignored) {
        }

    }

    public final void setMOnTextWatcher(TextChangeListener textWatcherListener) {
        this.textWatcherListener = textWatcherListener;
    }

    public final void setMOnFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public final FocusListener getMOnFocusListener() {
        return this.focusListener;
    }

    public final TextChangeListener getMOnTextWatcher() {
        return this.textWatcherListener;
    }

    /**
     * Only the flag and the base state change here. The icon follows on the next
     * setQuickDelDrawable call, triggered by focus, text edits or setText.
     */
    public void setEnabled(boolean enabled) {
        this.enabledFlag = enabled;
        super.setEnabled(enabled);
    }

    /**
     * Mirrors TextWatcher, and the view forwards each callback to it. In afterTextChanged, this
     * happens only after the icon has been refreshed.
     */
    public interface TextChangeListener {
        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface FocusListener {
        void onFocusChange(View view, boolean hasFocus);
    }
}
