/*
 * Keeps the six-box entry in step with one list of entries. Text-change events move whatever was
 * typed into digits and empty codeEt again, the key listener drops the last entry on a delete
 * press, and setCode replaces the list outright. Each of these paths ends in updateDisplay, which
 * redraws the boxes and then reports to onInputListener whether six entries are present, along
 * with the string from getCode. Child views are looked up once and then served from viewCache.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A six-box code entry. All input goes through the single EditText codeEt. Entries are kept in
 * digits and shown one per box, passTv1 to passTv6. digits never holds more than six entries.
 */
public final class SixNumberPassView extends ConstraintLayout {
    /**
     * Each entry is the whole text codeEt held when one change fired, so it is usually one
     * character. Text pasted in one go, such as "12", becomes the single entry "12" in one box.
     */
    private final ArrayList<String> digits = new ArrayList<>();
    /**
     * Maps view ids to found views. A null lookup result is stored too but reads back as a miss,
     * so a missing id is searched again on every call.
     */
    private HashMap viewCache;
    /**
     * Called after every change with true only when six entries are held, otherwise false, plus
     * the joined code. When it is null, nobody is told.
     */
    private Function2<? super Boolean, ? super String, Unit> onInputListener;

    public SixNumberPassView(Context context) {
        // Mask 6 marks both the attribute set and the style attribute as defaulted, so this ends
        // up calling the three-argument constructor with null and 0.
        this(context, null, 0, 6, null);
    }

    public SixNumberPassView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    public SixNumberPassView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout must be inflated before setupInputListeners runs, because that method looks
        // up codeEt inside it.
        View.inflate(context, R.layout.view_six_pass_number, this);
        setupInputListeners();
    }

    public SixNumberPassView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; other bits
        // are ignored.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Lets the listener classes declared inside setupInputListeners reach the private list.
     */
    public static final ArrayList access$getDigits$p(SixNumberPassView sixNumberPassView) {
        return sixNumberPassView.digits;
    }

    private final void setupInputListeners() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.codeEt);
        Intrinsics.checkExpressionValueIsNotNull(editText, "codeEt");
        // Each typed character is moved into the digit list and the input field is cleared again.
        final class OnTextChanged extends Lambda implements Function4 {
            OnTextChanged() {
                super(4);
            }

            /**
             * Generic entry point: it unboxes the three Number arguments and forwards them to the
             * typed invoke below.
             */
            @Override
            public Object invoke(Object text, Object start, Object before, Object count) {
                invoke((CharSequence) text, ((Number) start).intValue(), ((Number) before).intValue(), ((Number) count).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(CharSequence sequence, int start, int before, int count) {
                // Clearing codeEt fires this listener again with empty text. The length check
                // makes that second call do nothing, which stops the loop.
                if (sequence != null && sequence.length() > 0) {
                    ((EditText) SixNumberPassView.this._$_findCachedViewById(ViewIds.codeEt)).setText("");
                    // The field is cleared before this check, so a seventh character is dropped
                    // rather than left in codeEt.
                    if (SixNumberPassView.access$getDigits$p(SixNumberPassView.this).size() < 6) {
                        SixNumberPassView.access$getDigits$p(SixNumberPassView.this).add(sequence.toString());
                        SixNumberPassView.access$updateDisplay(SixNumberPassView.this);
                    }
                }
            }
        }
        EditTextUtils.addTextChangedListener(editText, new OnTextChanged());
        ((EditText) _$_findCachedViewById(ViewIds.codeEt)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Delete key pressed down: remove the last digit.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Intrinsics.checkExpressionValueIsNotNull(event, "keyEvent");
                    // Only ACTION_DOWN counts, so one press removes one entry instead of two.
                    // Returning true consumes the key; false for other keys, key-ups or an empty
                    // list leaves them to the EditText's normal handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && SixNumberPassView.access$getDigits$p(SixNumberPassView.this).size() > 0) {
                        SixNumberPassView.access$getDigits$p(SixNumberPassView.this)
                                .remove(SixNumberPassView.access$getDigits$p(SixNumberPassView.this).size() - 1);
                        SixNumberPassView.access$updateDisplay(SixNumberPassView.this);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private final void updateDisplay() {
        // All six boxes are blanked first so that after a delete the box past the new end is
        // emptied. The loop below only writes boxes that still have an entry.
        for (TextView textView : CollectionsKt.listOf(new TextView[]{(TextView) _$_findCachedViewById(ViewIds.passTv1), (TextView) _$_findCachedViewById(ViewIds.passTv2), (TextView) _$_findCachedViewById(ViewIds.passTv3), (TextView) _$_findCachedViewById(ViewIds.passTv4), (TextView) _$_findCachedViewById(ViewIds.passTv5), (TextView) _$_findCachedViewById(ViewIds.passTv6)})) {
            textView.setText("");
        }
        int index = 0;
        for (Object obj : this.digits) {
            int nextIndex = index + 1;
            // The counter goes negative only after integer overflow, which throwIndexOverflow
            // reports by throwing.
            if (index >= 0) {
                String str = (String) obj;
                if (index == 0) {
                    TextView digitTv1 = (TextView) _$_findCachedViewById(ViewIds.passTv1);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv1, "passTv1");
                    digitTv1.setText(str);
                } else if (index == 1) {
                    TextView digitTv2 = (TextView) _$_findCachedViewById(ViewIds.passTv2);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv2, "passTv2");
                    digitTv2.setText(str);
                } else if (index == 2) {
                    TextView digitTv3 = (TextView) _$_findCachedViewById(ViewIds.passTv3);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv3, "passTv3");
                    digitTv3.setText(str);
                } else if (index == 3) {
                    TextView digitTv4 = (TextView) _$_findCachedViewById(ViewIds.passTv4);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv4, "passTv4");
                    digitTv4.setText(str);
                } else if (index == 4) {
                    TextView digitTv5 = (TextView) _$_findCachedViewById(ViewIds.passTv5);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv5, "passTv5");
                    digitTv5.setText(str);
                } else if (index == 5) {
                    TextView digitTv6 = (TextView) _$_findCachedViewById(ViewIds.passTv6);
                    Intrinsics.checkExpressionValueIsNotNull(digitTv6, "passTv6");
                    digitTv6.setText(str);
                }
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Example: after five entries "1" to "5" the listener gets false and "12345". The sixth
        // entry makes it true and "123456", and a delete afterwards sends false and "12345" again.
        if (this.digits.size() == 6) {
            Function2<? super Boolean, ? super String, Unit> listener = this.onInputListener;
            if (listener != null) {
                listener.invoke(true, getCode());
                return;
            }
            return;
        }
        Function2<? super Boolean, ? super String, Unit> listener = this.onInputListener;
        if (listener != null) {
            listener.invoke(false, getCode());
        }
    }

    public static final void access$updateDisplay(SixNumberPassView sixNumberPassView) {
        sixNumberPassView.updateDisplay();
    }

    /**
     * Joins the entries in list order; with no entries the result is the empty string.
     */
    public final String getCode() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.digits.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
        }
        String code = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(code, "sb.toString()");
        return code;
    }

    /**
     * On a miss it searches within this layout, so it only finds views after the inflate in the
     * constructor has run.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View found = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), found);
        return found;
    }

    /**
     * Puts a code into the boxes, one character per box, at most six.
     */
    public final void setCode(String code) {
        // Clears first, so a null or empty code blanks every box. Example: "1234567" keeps
        // "123456", and the listener then receives true with "123456", because updateDisplay runs
        // for setCode too.
        this.digits.clear();
        for (int k = 0; code != null && k < code.length() && k < 6; k++) {
            this.digits.add(String.valueOf(code.charAt(k)));
        }
        updateDisplay();
    }

    /**
     * Only codeEt is toggled; setCode still changes the boxes and fires the listener while input
     * is disabled.
     */
    public final void setInputEnabled(boolean z) {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.codeEt);
        Intrinsics.checkExpressionValueIsNotNull(editText, "codeEt");
        editText.setEnabled(z);
    }

    public final Function2<Boolean, String, Unit> getOnInputListener() {
        // Returns the stored listener as set, cast to the narrower function type.
        return (Function2<Boolean, String, Unit>) this.onInputListener;
    }

    public final void setOnInputListener(Function2<? super Boolean, ? super String, Unit> listener) {
        this.onInputListener = listener;
    }
}
