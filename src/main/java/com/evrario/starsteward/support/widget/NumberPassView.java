/*
 * Builds a fixed-length digit-code entry from a hidden EditText and up to six display boxes. Each
 * non-empty text change is cleared from the field and added to the digits list until codeLength is
 * reached. A delete key press removes the last entry. After every change, notifyChanged redraws
 * the boxes and calls the listener with whether the code is complete and the joined code.
 * Listeners are attached only in setCodeLength, which the constructor calls only when the length
 * attribute is present; without it, nothing is captured until a caller sets the length.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;

import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 六位数字密码
 */
public final class NumberPassView extends ConstraintLayout {
    private HashMap viewCache;

    /**
     * Holds one entry per text-change event, in typing order. An entry is normally one character,
     * but the whole changed text is stored as a single entry.
     */
    private final ArrayList<String> digits = new ArrayList();
    /**
     * The initial 6 is always overwritten by the constructor, either with the styled value or with
     * -1.
     */
    private int codeLength = 6;
    /**
     * Makes sure the text watcher is added only once, even if setCodeLength runs several times;
     * the key listener is simply replaced each time.
     */
    private boolean textListenerAdded;
    /**
     * Receives true only when the digit count equals codeLength, together with the joined code.
     */
    private Function2<? super Boolean, ? super String, Unit> inputListener;

    /**
     * Clears all six boxes first, so boxes for removed digits end up empty. It then writes each
     * digit by position. Entries past index 5 have no box and are skipped.
     */
    private final void notifyChanged() {
        List<TextView> views = Arrays.asList(new TextView[]{(TextView)this.findCachedView(ViewIds.passTv1), (TextView)this.findCachedView(ViewIds.passTv2), (TextView)this.findCachedView(ViewIds.passTv3), (TextView)this.findCachedView(ViewIds.passTv4), (TextView)this.findCachedView(ViewIds.passTv5), (TextView)this.findCachedView(ViewIds.passTv6)});
        Iterator<TextView> viewIterator = views.iterator();

        while(viewIterator.hasNext()) {
            TextView view = viewIterator.next();
            view.setText("");
        }

        // Example: digits ["1","2","3"] fill boxes 1 to 3, leave boxes 4 to 6 empty, and call the
        // listener with (false, "123").
        int index = 0;
        Iterator<String> digitIterator = this.digits.iterator();

        while(digitIterator.hasNext()) {
            String number = digitIterator.next();
            int position = index++;
            TextView textView;
            switch(position) {
                case 0:
                    textView = (TextView)this.findCachedView(ViewIds.passTv1);
                    textView.setText(number);
                    break;
                case 1:
                    textView = (TextView)this.findCachedView(ViewIds.passTv2);
                    textView.setText(number);
                    break;
                case 2:
                    textView = (TextView)this.findCachedView(ViewIds.passTv3);
                    textView.setText(number);
                    break;
                case 3:
                    textView = (TextView)this.findCachedView(ViewIds.passTv4);
                    textView.setText(number);
                    break;
                case 4:
                    textView = (TextView)this.findCachedView(ViewIds.passTv5);
                    textView.setText(number);
                    break;
                case 5:
                    textView = (TextView)this.findCachedView(ViewIds.passTv6);
                    textView.setText(number);
            }
        }

        // Completion is an equality test, so a delete after reaching full length reports false
        // again.
        if (this.digits.size() == this.codeLength) {
            Function2<? super Boolean, ? super String, Unit> listener = this.inputListener;
            if (listener != null) {
                listener.invoke(true, this.getCode());
            }
        } else {
            Function2<? super Boolean, ? super String, Unit> listener = this.inputListener;
            if (listener != null) {
                listener.invoke(false, this.getCode());
            }
        }

    }

    /**
     * Joins the entries in order; an empty list gives "".
     */
    private final String getCode() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = this.digits.iterator();

        while(iterator.hasNext()) {
            String digit = iterator.next();
            sb.append(digit);
        }

        String code = sb.toString();
        return code;
    }

    public NumberPassView(Context context) {
        // Mask 6 defaults both attrs (null) and defStyleAttr (0).
        this(context, null, 0, 6, null);
    }

    public NumberPassView(final Context context, AttributeSet attrs) {
        // Mask 4 defaults only defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public NumberPassView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_six_pass_number, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.NumberPassView);
        // -1 marks that the attribute was not given.
        this.codeLength = typedArray.getInt(0, -1);
        typedArray.recycle();
        // When the attribute is missing, no text or key listener is attached here.
        if (this.codeLength != -1) {
            this.setCodeLength(this.codeLength);
        }

    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public NumberPassView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * A null lookup is stored, but since get returns null, it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if(viewCache==null){
            viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null){
            view =  findViewById(id);
            viewCache.put(id,view);
        }
        return view;

    }


    /**
     * Only turns the hidden input on or off; digits already entered stay in the list and in the
     * boxes.
     */
    public final void setInputEnabled(boolean enabled) {
        EditText codeEt = (EditText)this.findCachedView(ViewIds.codeEt);
        codeEt.setEnabled(enabled);
    }

    /**
     * The new length limits only digits added later; entries already in the list are kept as they
     * are.
     */
    public final void setCodeLength(final int codeLength) {
        this.codeLength = codeLength;
        TextView passTv = (TextView)this.findCachedView(ViewIds.passTv5);
        // Boxes 5 and 6 are VISIBLE only for lengths above 4 and 5 respectively, otherwise
        // GONE. Boxes 1 to 4 keep their layout visibility.
        passTv.setVisibility(codeLength > 4 ? View.VISIBLE : View.GONE);
        passTv = (TextView)this.findCachedView(ViewIds.passTv6);
        passTv.setVisibility(codeLength > 5 ? View.VISIBLE : View.GONE);
        LinearLayout passLl = (LinearLayout)this.findCachedView(ViewIds.passLl);
        // A length of 6 gets the sign divider; any other length uses the 20 divider.
        passLl.setDividerDrawable(ResourcesKt.getDrawable(codeLength == 6 ? R.drawable.shape_pass_sign_divider : R.drawable.shape_pass_divider_20));
        EditText codeEt = (EditText)this.findCachedView(ViewIds.codeEt);
        // Each typed character is moved from the hidden input into the digit list
        if (!this.textListenerAdded) {
        this.textListenerAdded = true;
        EditTextUtils.addTextChangedListener(codeEt, new Function4<CharSequence, Integer, Integer, Integer, Unit>() {
            @Override
            public Unit invoke(CharSequence text, Integer start, Integer before, Integer count) {
                // Clearing the field fires the watcher again with empty text, which this length
                // check ignores.
                if (text != null && text.length() > 0) {
                    ((EditText)NumberPassView.this.findCachedView(ViewIds.codeEt)).setText("");
                    // Once the code is full, further typing is still cleared from the field but is
                    // not stored.
                    if (digits.size() < NumberPassView.this.codeLength) {
                        digits.add(text.toString());
                        notifyChanged();
                    }
                }
                return Unit.INSTANCE;
            }
        });
        }
        ((EditText)this.findCachedView(ViewIds.codeEt)).setOnKeyListener(new OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Delete key pressed down: remove the last digit
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Only the down action is consumed. Key-up events, and delete on an empty
                    // list, return false and pass on to the default handling.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && digits.size() > 0) {
                        digits.remove(digits.size() - 1);
                        NumberPassView.this.notifyChanged();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Returns the stored listener with an unchecked cast to the exact Boolean and String types.
     */
    public final Function2<Boolean, String, Unit> getOnInputListener() {
        return (Function2<Boolean, String, Unit>) this.inputListener;
    }

    /**
     * Passing null removes the listener; notifyChanged checks for null before each call.
     */
    public final void setOnInputListener(Function2<? super Boolean, ? super String, Unit> listener) {
        this.inputListener = listener;
    }
}
