/*
 * An edit field that shows a clear icon at its right edge while it has focus and text, clears the
 * text when that icon is tapped, and strips leading and trailing spaces as text changes.
 * setupListeners, called by every constructor, loads the icon and installs a TextWatcher and a
 * focus listener. Both refresh the icon and pass events on to the optional textChangeListener and
 * focusChangeListener. clearEnabled gates the icon, and setEnabled writes it as well.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrario.pass.ui.DrawableResources;

/**
 * 快速增加清除按钮的编辑框控件，写法与原生EditText组件一样
 */
public class QuickDelEditView extends AppCompatEditText {
    private boolean clearEnabled; // 是否需要清除按钮，默认true

    /**
     * Loaded once per instance in setupListeners and reused each time the icon is shown.
     */
    private Drawable clearDrawable;

    /**
     * Kept so setupListeners can load the icon drawable.
     */
    private Context context;

    public QuickDelEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearEnabled = true;
        this.context = context;

        setupListeners();
    }

    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearEnabled = true;
        this.context = context;

        setupListeners();
    }

    public QuickDelEditView(Context context) {
        super(context);
        clearEnabled = true;
        this.context = context;

        setupListeners();
    }

    private void setupListeners() {
        // Runs in every constructor after the fields are set, so the icon and listeners exist
        // before any user input.
        clearDrawable = context.getResources().getDrawable(DrawableResources.lib_pass_edit_del_selector);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(charSequence, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(charSequence, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is refreshed on every change so it appears with the first character and
                // disappears when the text becomes empty.
                setQuickDelDrawable(hasFocus());
                if (s.toString().contains(" ")) {
                    // Example: " ab " trims to "ab", so the text is reset and the cursor goes to
                    // 2. trim also drops tabs and other control characters at the ends, but only
                    // when the text contains a plain space.
                    String newText = s.toString().trim();
                    // 只在首尾空格被去掉时重设文本，避免中间有空格时无限递归
                    if (!newText.equals(s.toString())) {
                        setText(newText.trim());
                        setSelection(newText.length());
                        return;
                    }
                }
                // After a trim the nested call inside setText has already notified the
                // listener with the trimmed text.
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }

        });
        // External code should use setOnFocusListener, because setting the platform focus listener
        // directly would replace this one and stop the icon updates.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setQuickDelDrawable(hasFocus);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void hideClearDrawable(boolean hide) {
        if (hide) {
            // Keeps only the left drawable, so top and bottom drawables are removed too; passing
            // false changes nothing.
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    /**
     * 当ACTION_UP时，若触摸位置在右侧清除图标区域内，则清空文本
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable in left, top, right, bottom order, and it is present only
        // while the clear icon is shown.
        Drawable drawable = getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (event.getAction() == MotionEvent.ACTION_UP && drawable != null) {
            // The hit area lies between the text area's right edge and the right padding. Example:
            // width 300, total right padding 60 and right padding 10 give 240 < x < 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // Goes through the setText override, so the icon is hidden afterwards, and the
                // event still reaches the superclass.
                this.setText(null); // 清空文本
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当输入框里有文本时，默认显示清除图标；无文本时，默认不显示
     */
    public void setQuickDelDrawable(boolean isHasFocus) {
        if (clearEnabled) {
            // Both text and focus are needed; a focused empty field or an unfocused field with
            // text shows no icon.
            if (length() > 0 && isHasFocus) {
                setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                        null, clearDrawable, null);
            } else {
                hideClearDrawable(true);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                    null, null, null);
        }
    }

    /**
     * 设置是否需要清除按钮
     */
    public void setQuickDelEnable(boolean clearEnabled) {
        // Takes effect at the next refresh from text, focus or setText, not at once.
        this.clearEnabled = clearEnabled;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Programmatic text changes end with the icon hidden. This overrides the icon that
        // afterTextChanged may have shown during super.setText.
        super.setText(text, type);
        setQuickDelDrawable(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // setEnabled(true) turns the icon back on even after setQuickDelEnable(false).
        clearEnabled = enabled;
        super.setEnabled(enabled);
    }

    public interface TextChangeListener {

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after);

        public void onTextChanged(CharSequence charSequence, int start, int before, int count);

        public void afterTextChanged(Editable editable);

    }

    public interface FocusChangeListener {
        public void onFocusChange(View view, boolean isHasFocus);
    }

    /**
     * Null means focus changes are not passed on; only one listener is held, and setting another
     * replaces it.
     */
    public FocusChangeListener focusChangeListener;

    /**
     * Null means text events are not passed on; only one listener is held, and setting another
     * replaces it.
     */
    public TextChangeListener textChangeListener;


    public void setOnFocusListener(FocusChangeListener focusListener) {
        this.focusChangeListener = focusListener;
    }

    public void setOnTextWatcher(TextChangeListener textWatcher) {
        this.textChangeListener = textWatcher;
    }

}
