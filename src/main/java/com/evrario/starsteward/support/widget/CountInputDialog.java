/*
 * A centered popup that collects text against a length limit and hands it to a callback.
 * Factory.newInstance stores the callback and host fragment in fields and puts the limit in the
 * arguments bundle, which countDelegate reads lazily. onViewCreated styles the container, hides
 * the head view and wires the views in setupViews. From then on each text change refreshes the
 * "(length/max)" counter and the confirm button's enabled state. Confirm passes the text to the
 * callback and dismisses; cancel only dismisses. View lookups go through a per-id cache that
 * onDestroyView clears.
 */
package com.evrario.starsteward.support.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseCenterPopFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class CountInputDialog extends BaseCenterPopFragment {
    /**
     * Use Companion.newInstance rather than the bare constructor, because only it sets the
     * callback and the "count" argument.
     */
    public static final Factory Companion = new Factory(null);
    private Function1<? super String, Unit> confirmCallback;
    private BaseFragment hostFragment;
    private HashMap viewCache;
    /**
     * Computed once, on the first getCount call, and kept afterwards. The arguments must therefore
     * be set before the first text change. newInstance sets them before returning the dialog.
     */
    private final Lazy countDelegate;

    public CountInputDialog() {
        countDelegate = LazyKt.lazy(new CountReader());
    }

    // Reads the maximum input length passed in the arguments.
    class CountReader extends Lambda implements Function0 {
        CountReader() {
            super(0);
        }

        public final int readCount() {
            Bundle arguments = CountInputDialog.this.getArguments();
            // With no arguments or no "count" key the limit is 0. Typing one character then gives
            // length 1 > 0, so the counter is colored and confirm is disabled by the length test
            // alone.
            return arguments != null ? arguments.getInt("count", 0) : 0;
        }

        @Override
        public Object invoke() {
            return Integer.valueOf(readCount());
        }
    }

    private final int getCount() {
        return ((Number) this.countDelegate.getValue()).intValue();
    }

    // Updates the "(length/max)" counter and the confirm button on every text change.
    class TextChangeHandler extends Lambda implements Function1 {
        TextChangeHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((Editable) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(Editable editable) {
            StringBuilder stringBuilder = new StringBuilder("(");
            stringBuilder.append(((EditText) CountInputDialog.this._$_findCachedViewById(ViewIds.customEt)).length());
            stringBuilder.append("/");
            stringBuilder.append(CountInputDialog.this.getCount());
            stringBuilder.append(")");
            CharSequence countText = stringBuilder.toString();
            CharSequence displayText = countText;
            TextView textView = (TextView) CountInputDialog.this._$_findCachedViewById(ViewIds.countTv);
            // Coloring starts only past the limit. With max 10, "(10/10)" stays plain and
            // "(11/10)" gets its "11" colored.
            if (((EditText) CountInputDialog.this._$_findCachedViewById(ViewIds.customEt)).length() > CountInputDialog.this.getCount()) {
                displayText = CountInputDialog.this.highlightExcess(countText);
            }
            textView.setText(displayText);
            textView = (TextView) CountInputDialog.this._$_findCachedViewById(ViewIds.ensureTv);
            // Confirm needs both checks to pass: the length must be within the limit and the field
            // must not be empty.
            textView.setEnabled(((EditText) CountInputDialog.this._$_findCachedViewById(ViewIds.customEt)).length() <= CountInputDialog.this.getCount() && !EditTextUtils.isEmpty((EditText) CountInputDialog.this._$_findCachedViewById(ViewIds.customEt)));
        }
    }

    // Colors the current length inside the "(length/max)" text.
    private final SpannableString highlightExcess(CharSequence charSequence) {
        SpannableString spannableString = new SpannableString(charSequence);
        // The span starts at 1 to skip "(" and covers the digits of the current length. For
        // "(12/10)" that is [1, 3), the "12".
        spannableString.setSpan(new ForegroundColorSpan(ResourcesKt.getColor(R.color.color_ff5c19)), 1, String.valueOf(((EditText) _$_findCachedViewById(ViewIds.customEt)).length()).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @SuppressLint({"SetTextI18n"})
    private final void setupViews() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.customEt);
        if (editText != null) {
            // In the Kotlin $default call, mask 3 leaves the first two listener arguments at their
            // defaults. The handler fills the third.
            EditTextUtils.addTextChangedListener$default(editText, null, null, new TextChangeHandler(), 3, null);
        }
        editText = (EditText) _$_findCachedViewById(ViewIds.customEt);
        if (editText != null) {
            // Clearing after the listener is attached lets this change reach the handler above,
            // which fills in the initial counter and confirm state.
            editText.setText("");
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.ensureTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // With no callback set, confirm still dismisses without reporting the text.
                    Function1<? super String, Unit> callback = CountInputDialog.this.confirmCallback;
                    if (callback != null) {
                        EditText editText = (EditText) CountInputDialog.this._$_findCachedViewById(ViewIds.customEt);
                        callback.invoke(editText.getText().toString());
                    }
                    // Dismissal comes after the callback, so the callback still sees the dialog's
                    // views.
                    CountInputDialog.this.dismiss();
                }
            });
        }
        textView = (TextView) _$_findCachedViewById(ViewIds.cancelTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CountInputDialog.this.dismiss();
                }
            });
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while the fragment has no view. A null result from findViewById
     * is stored, but it reads as a miss, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_sign_tag, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops a recreated view hierarchy from being served views of the destroyed
        // one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        setMargin(36.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.parentView);
        if (constraintLayout != null) {
            constraintLayout.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff_c13));
        }
        View headView = _$_findCachedViewById(ViewIds.headView);
        if (headView != null) {
            ViewExtKt.gone(headView);
        }
        // Lookups depend on getView(), which is already set when onViewCreated runs, so the
        // listeners are wired here.
        setupViews();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only the limit goes into the arguments bundle. The callback and host fragment live in
         * plain fields.
         */
        public final CountInputDialog newInstance(BaseFragment fragment, int count, Function1<? super String, Unit> onConfirm) {
            CountInputDialog dialog = new CountInputDialog();
            dialog.confirmCallback = onConfirm;
            dialog.hostFragment = fragment;
            Bundle bundle = new Bundle();
            bundle.putInt("count", count);
            dialog.setArguments(bundle);
            return dialog;
        }
    }
}
