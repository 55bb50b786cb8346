/*
 * A form row with a title and either a read-only text plus an arrow image or an editable field,
 * chosen once from XML attributes when the row is built. The three-argument constructor inflates
 * the layout, reads the attributes and adds a text listener that forwards the field's full text to
 * onEditListener. setContent sends a value to whichever content view is in use, and setEnable
 * adjusts spacing, the gap and the arrow. Each input-mode setter that is switched on replaces the
 * field's key listener, so the one called last decides which characters can be typed.
 */
package com.evrario.starsteward.module.usercentre.store.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Locale;

public final class StoreItemView extends ConstraintLayout {
    /**
     * Set by setDecimalMode and only read back through getDecimalMode; switching it to false
     * leaves the key listener and filter already installed in place.
     */
    private boolean decimalMode;
    /**
     * Receives the whole current text of the field on each change reported by the constructor's
     * listener; null means edits are not reported.
     */
    private Function1<? super String, Unit> onEditListener;

    public StoreItemView(Context context) {
        // Mask 6 sets bits 2 and 4, so the five-argument constructor substitutes a null attribute
        // set and style 0.
        this(context, null, 0, 6, null);
    }

    public StoreItemView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Id-to-view memo created lazily by findCachedViewById; a miss stored as null is searched
     * again next time, because get returns null either way.
     */
    private HashMap _$_findViewCache;
    /**
     * Hint from attribute index 2, reused by setContent to fill the read-only view when the value
     * is empty.
     */
    private String hint = "";
    /**
     * Taken from attribute index 0 and never changed afterwards; it decides whether setContent
     * writes to the EditText or the TextView, and whether setEnable shows the arrow.
     */
    private boolean editable;
    /**
     * From attribute index 1; when true, setEnable keeps the gap view hidden even while the row is
     * enabled.
     */
    private boolean gapHidden;
    /**
     * Last value passed to setContent; text typed into the field does not update it and goes only
     * to onEditListener.
     */
    private String content = "";
    private boolean phoneMode;
    private boolean phoneTelMode;

    public StoreItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflation must come before any lookup, because findCachedViewById searches this view's
        // own children.
        View.inflate(context, R.layout.view_store_item, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.StoreItemView);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "context.obtainStyledAttr….styleable.StoreItemView)");
        // Index 3 supplies the title; a missing attribute gives null, which the TextView shows as
        // empty text.
        TextView textView = (TextView) findCachedViewById(ViewIds.titleTv);
        if (textView != null) {
            textView.setText(obtainStyledAttributes.getString(3));
        }
        // A missing hint becomes an empty string, so setContent never writes null into the
        // read-only view.
        String string = obtainStyledAttributes.getString(2);
        if (string == null) {
            string = "";
        }
        this.hint = string.toString();
        EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            String string2 = obtainStyledAttributes.getString(2);
            if (string2 == null) {
                string2 = "";
            }
            editText.setHint(string2.toString());
        }
        // The same index-0 flag drives two complementary states: the EditText shows when the row
        // is editable, while the read-only TextView and the arrow image show when it is not.
        this.editable = obtainStyledAttributes.getBoolean(0, false);
        TextView textView2 = (TextView) findCachedViewById(ViewIds.contentTv);
        if (textView2 != null) {
            ViewKt.setVisible(textView2, !obtainStyledAttributes.getBoolean(0, false));
        }
        EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText2 != null) {
            ViewKt.setVisible(editText2, obtainStyledAttributes.getBoolean(0, false));
        }
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.enterTv);
        if (imageView != null) {
            ViewKt.setVisible(imageView, !obtainStyledAttributes.getBoolean(0, false));
        }
        this.gapHidden = obtainStyledAttributes.getBoolean(1, false);
        // Recycling hands the typed array back, so every attribute read has to happen before this
        // line.
        obtainStyledAttributes.recycle();
        EditText editText3 = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText3 != null) {
            // The callback ignores its position arguments and reads the field text again, so the
            // listener gets the full value, or an empty string if the field or its text is
            // missing.
            EditTextUtils.addTextChangedListener(editText3, new Function4() {
                @Override
                public Unit invoke(Object charSequence, Object obj, Object obj2, Object obj3) {
                    // Unboxes the generic arguments and delegates to the typed overload below.
                    invoke((CharSequence) charSequence, ((Number) obj).intValue(), ((Number) obj2).intValue(), ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(CharSequence charSequence, int i, int i2, int i3) {
                    Function1 onEditListener = StoreItemView.this.getOnEditListener();
                    if (onEditListener != null) {
                        EditText editText = (EditText) StoreItemView.this.findCachedViewById(ViewIds.contentEt);
                        String str = "";
                        Editable text = editText != null ? editText.getText() : null;
                        if (text != null) {
                            str = text.toString();
                        }
                        onEditListener.invoke(str);
                    }
                }
            });
        }
    }

    /**
     * Bit 2 of the mask replaces the attribute set with null and bit 4 replaces the style with 0;
     * other bits have no effect.
     */
    public StoreItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Returns the cached child for the id, or falls back to findViewById and stores the result, so
     * repeated lookups of the same child cost one search.
     */
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Limits the field to plain digits and passes the bounds to the number filter, using 2 and
     * 9999999 for a null argument; for example setInputRange(null, 500) passes 2 and 500.
     */
    public final void setInputRange(Integer num, Integer num2) {
        EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        }
        EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText2 != null) {
            EditTextUtils.setNumberFilter(editText2, num != null ? num.intValue() : 2, num2 != null ? num2.intValue() : 9999999);
        }
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean getDecimalMode() {
        return this.decimalMode;
    }

    public final Function1<String, Unit> getOnEditListener() {
        return (Function1<String, Unit>) this.onEditListener;
    }

    public final boolean getPhoneMode() {
        return this.phoneMode;
    }

    public final boolean getPhoneTelMode() {
        return this.phoneTelMode;
    }

    /**
     * Writes the value into the EditText when the row is editable, and into the read-only TextView
     * otherwise.
     */
    public final void setContent(String str) {
        Intrinsics.checkParameterIsNotNull(str, "value");
        this.content = str;
        if (this.editable) {
            EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText != null) {
                editText.setText(this.content);
            }
        } else {
            TextView textView = (TextView) findCachedViewById(ViewIds.contentTv);
            if (textView != null) {
                textView.setText(this.content);
            }
        }
        // The normal appearance is applied again on each call, so a row that earlier showed the
        // muted hint looks normal once a non-empty value arrives.
        TextView textView2 = (TextView) findCachedViewById(ViewIds.contentTv);
        if (textView2 != null) {
            textView2.setTextAppearance(R.style.s14_c333);
        }
        // An empty read-only value shows the hint in a muted style
        if (str.length() == 0 && !this.editable) {
            TextView textView3 = (TextView) findCachedViewById(ViewIds.contentTv);
            if (textView3 != null) {
                textView3.setText(this.hint);
            }
            TextView textView4 = (TextView) findCachedViewById(ViewIds.contentTv);
            if (textView4 != null) {
                textView4.setTextAppearance(R.style.s14_cb2b2b2_n);
            }
        }
    }

    /**
     * Allows digits and a dot and installs the number filter with the same 2 and 9999999 that
     * setInputRange uses as defaults; passing false only updates the flag.
     */
    public final void setDecimalMode(boolean decimalMode) {
        this.decimalMode = decimalMode;
        if (decimalMode) {
            EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText != null) {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
            }
            EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText2 != null) {
                EditTextUtils.setNumberFilter(editText2, 2, 9999999);
            }
        }
    }

    /**
     * Sets the enabled state on this row and its EditText and copies it into the selected state.
     * The spacing uses 16 dp when enabled and 8 dp when disabled, for the title's top margin and
     * for the top and bottom padding of both content views.
     */
    public final void setEnable(boolean enable) {
        setEnabled(enable);
        EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText != null) {
            editText.setEnabled(enable);
        }
        setSelected(enable);
        View gapView = findCachedViewById(ViewIds.gapView);
        if (gapView != null) {
            // The gap shows only when the row is enabled and gapHidden is false; for example
            // enable=true with gapHidden=true hides it.
            boolean gapVisible = true;
            if (!enable || this.gapHidden) {
                gapVisible = false;
            }
            ViewKt.setVisible(gapView, gapVisible);
        }
        TextView titleTv = (TextView) findCachedViewById(ViewIds.titleTv);
        if (titleTv != null) {
            ViewExtKt.setMargin(titleTv, 0, ResourcesKt.dp2px(enable ? 16.0f : 8.0f), 0, 0);
        }
        TextView contentTv = (TextView) findCachedViewById(ViewIds.contentTv);
        if (contentTv != null) {
            contentTv.setPadding(0, ResourcesKt.dp2px(enable ? 16.0f : 8.0f), 0, ResourcesKt.dp2px(enable ? 16.0f : 8.0f));
        }
        EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
        if (editText2 != null) {
            editText2.setPadding(0, ResourcesKt.dp2px(enable ? 16.0f : 8.0f), 0, ResourcesKt.dp2px(enable ? 16.0f : 8.0f));
        }
        ImageView enterTv = (ImageView) findCachedViewById(ViewIds.enterTv);
        // This return skips only the arrow update, so the spacing changes above have already taken
        // effect.
        if (enterTv == null) {
            return;
        }
        boolean enterVisible = false;
        // The arrow shows only on an enabled read-only row, which matches the constructor hiding
        // it on editable rows.
        if (enable && !this.editable) {
            enterVisible = true;
        }
        ViewKt.setVisible(enterTv, enterVisible);
    }

    /**
     * Stored as given; the constructor's text listener reads it on each change, so a listener set
     * later still gets the edits that follow.
     */
    public final void setOnEditListener(Function1<? super String, Unit> listener) {
        this.onEditListener = listener;
    }

    /**
     * Accepts digits and spaces, caps the field at 13 characters and formats the number as it is
     * typed, using the country code of Locale.CHINA. setFilters replaces the whole filter array,
     * so any filter installed earlier is dropped.
     */
    @SuppressLint({"SetTextI18n"})
    public final void setPhoneMode(boolean phoneMode) {
        this.phoneMode = phoneMode;
        if (phoneMode) {
            EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText != null) {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890 "));
            }
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
            EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText2 != null) {
                editText2.setFilters(new InputFilter[]{lengthFilter});
            }
            EditText editText3 = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText3 != null) {
                Locale locale = Locale.CHINA;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
                String country = locale.getCountry();
                PhoneNumberFormattingTextWatcher watcher = new PhoneNumberFormattingTextWatcher(country) {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        Editable text;
                        super.onTextChanged(charSequence, i, i2, i3);
                        EditText editText = (EditText) StoreItemView.this.findCachedViewById(ViewIds.contentEt);
                        String str = null;
                        // If the formatter leaves the field holding exactly one space, the field
                        // is cleared so it reads as empty.
                        if (!(editText == null || (text = editText.getText()) == null)) {
                            str = text.toString();
                        }
                        if (Intrinsics.areEqual(str, " ")) {
                            EditText editText2 = (EditText) StoreItemView.this.findCachedViewById(ViewIds.contentEt);
                            Editable text2 = editText2 != null ? editText2.getText() : null;
                            if (text2 != null) {
                                text2.clear();
                            }
                        }
                    }
                };
                editText3.addTextChangedListener(watcher);
            }
        }
    }

    /**
     * Works like setPhoneMode, but also accepts hyphens and allows up to 20 characters.
     */
    @SuppressLint({"SetTextI18n"})
    public final void setPhoneTelMode(boolean phoneTelMode) {
        this.phoneTelMode = phoneTelMode;
        if (phoneTelMode) {
            EditText editText = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText != null) {
                editText.setKeyListener(DigitsKeyListener.getInstance("1234567890- "));
            }
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
            EditText editText2 = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText2 != null) {
                editText2.setFilters(new InputFilter[]{lengthFilter});
            }
            EditText editText3 = (EditText) findCachedViewById(ViewIds.contentEt);
            if (editText3 != null) {
                Locale locale = Locale.CHINA;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.CHINA");
                String country = locale.getCountry();
                PhoneNumberFormattingTextWatcher watcher = new PhoneNumberFormattingTextWatcher(country) {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        Editable text;
                        super.onTextChanged(charSequence, i, i2, i3);
                        EditText editText = (EditText) StoreItemView.this.findCachedViewById(ViewIds.contentEt);
                        String str = null;
                        if (!(editText == null || (text = editText.getText()) == null)) {
                            str = text.toString();
                        }
                        // Applies the same single-space clearing as the watcher in setPhoneMode.
                        if (Intrinsics.areEqual(str, " ")) {
                            EditText editText2 = (EditText) StoreItemView.this.findCachedViewById(ViewIds.contentEt);
                            Editable text2 = editText2 != null ? editText2.getText() : null;
                            if (text2 != null) {
                                text2.clear();
                            }
                        }
                    }
                };
                editText3.addTextChangedListener(watcher);
            }
        }
    }
}
