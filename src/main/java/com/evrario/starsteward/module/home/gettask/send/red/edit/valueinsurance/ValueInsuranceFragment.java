/*
 * Bottom pop-up dialog for entering a declared insurance value. The starting amount arrives
 * through ValueInsuranceFragmentArgs, read lazily via argsLazy, and is shown divided by 100. On
 * save, the typed amount is multiplied by 100 and passed to the parent fragment through
 * OnValueSelectedListener before the dialog closes. onViewCreated fills the field first and
 * attaches listeners afterwards. All view access goes through a cache that lives as long as the
 * view and is emptied by onDestroyView.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.valueinsurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgsLazy;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.uatu2.tracking.UatuViewTrackingManager;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class ValueInsuranceFragment extends BaseBtmPopFragment {
    /**
     * Arguments are read only on the first getArgs call, which happens in initViews; the provider
     * throws at that point if the fragment has no arguments Bundle.
     */
    private final NavArgsLazy argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ValueInsuranceFragmentArgs.class), new ValueInsuranceFragment$ArgumentsProvider(this));
    /**
     * Maps view ids to looked-up views of the current view hierarchy; created on the first lookup
     * and cleared when the view is destroyed.
     */
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    /**
     * Implemented by a parent fragment that wants the saved amount; the value it receives is
     * already in the ×100 units of the arguments.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    private final ValueInsuranceFragmentArgs getArgs() {
        return (ValueInsuranceFragmentArgs) this.argsLazy.getValue();
    }

    /**
     * Runs after initViews, so the preset text set there happens before the text-change listener
     * exists; that is why initViews sets the delete icon itself.
     */
    private final void setupListeners() {
        EditText statementValueEt = (EditText) _$_findCachedViewById(ViewIds.statementValueEt);
        Intrinsics.checkNotNullExpressionValue(statementValueEt, "statementValueEt");
        EditTextUtils.addTextChangedListener(statementValueEt, new TextChangeListener());
        EditText rangedValueEt = (EditText) _$_findCachedViewById(ViewIds.statementValueEt);
        Intrinsics.checkNotNullExpressionValue(rangedValueEt, "statementValueEt");
        // These bounds are in displayed units; the save handler multiplies by 100 afterwards, so a
        // typed 20000 is sent as 2000000.
        EditTextUtils.setInputLimit(rangedValueEt, 0, 20000);
        ((EditText) _$_findCachedViewById(ViewIds.statementValueEt)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus updates the icon; losing focus leaves its visibility as it
                // was.
                if (hasFocus) {
                    ImageView deleteIv = (ImageView) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.deleteIv);
                    Intrinsics.checkNotNullExpressionValue(deleteIv, "deleteIv");
                    EditText statementValueEt2 = (EditText) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.statementValueEt);
                    Intrinsics.checkNotNullExpressionValue(statementValueEt2, "statementValueEt");
                    CharSequence text = statementValueEt2.getText();
                    deleteIv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.deleteIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText statementValueEt2 = (EditText) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.statementValueEt);
                Intrinsics.checkNotNullExpressionValue(statementValueEt2, "statementValueEt");
                statementValueEt2.getText().clear();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(it);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.closeIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Closing discards any typed value; no listener is called.
                ValueInsuranceFragment.this.dismissAllowingStateLoss();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(it);
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.saveTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Fragment parentFragment;
                EditText statementValueEt2 = (EditText) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.statementValueEt);
                // If the field cannot be found, String.valueOf(null) yields "null", which
                // toIntOrNull rejects, so the result is null just as for empty or non-numeric
                // input.
                Integer enteredValue = StringsKt.toIntOrNull(String.valueOf(statementValueEt2 != null ? statementValueEt2.getText() : null));
                // The parent receives the entered value multiplied by 100, or 0 when nothing valid was entered
                Integer declaredValue = enteredValue != null ? Integer.valueOf(enteredValue.intValue() * 100) : null;
                // Example: "15" gives 1500, while "", "1.5" or "abc" give null from toIntOrNull
                // and end up as 0.
                if (declaredValue == null) {
                    declaredValue = 0;
                }
                parentFragment = ValueInsuranceFragment.this.getParentFragment();
                // Only a parent that implements the listener is told. A host without one, or no
                // parent at all, still has the dialog dismissed but gets no value.
                if (!(parentFragment instanceof ValueInsuranceFragment.OnValueSelectedListener)) {
                    parentFragment = null;
                }
                ValueInsuranceFragment.OnValueSelectedListener onValueSelectedListener = (ValueInsuranceFragment.OnValueSelectedListener) parentFragment;
                if (onValueSelectedListener != null) {
                    onValueSelectedListener.onValueSelected(declaredValue.intValue());
                }
                ValueInsuranceFragment.this.dismissAllowingStateLoss();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(it);
            }
        });
    }

    // Shows the delete button only while the input field has text
    private final class TextChangeListener extends Lambda<Unit> implements Function4<CharSequence, Integer, Integer, Integer, Unit> {
        TextChangeListener() {
            // Arity 4 matches the four arguments of Function4.
            super(4);
        }

        @Override
        public Unit invoke(CharSequence charSequence, Integer start, Integer before, Integer count) {
            // Unboxes the Integer arguments and delegates to the int overload, then returns Unit
            // as Function4 requires.
            invoke(charSequence, start.intValue(), before.intValue(), count.intValue());
            return Unit.INSTANCE;
        }

        /**
         * Ignores its arguments and rereads the field, so the icon follows the field's current
         * text rather than the reported change.
         */
        public final void invoke(CharSequence text, int start, int before, int count) {
            ImageView deleteIv = (ImageView) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.deleteIv);
            Intrinsics.checkNotNullExpressionValue(deleteIv, "deleteIv");
            EditText statementValueEt = (EditText) ValueInsuranceFragment.this._$_findCachedViewById(ViewIds.statementValueEt);
            Intrinsics.checkNotNullExpressionValue(statementValueEt, "statementValueEt");
            CharSequence text2 = statementValueEt.getText();
            deleteIv.setVisibility(text2 == null || text2.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final ValueInsuranceFragment newInstance(Integer num) {
            ValueInsuranceFragment valueInsuranceFragment = new ValueInsuranceFragment();
            // A null amount becomes -1, which initViews treats as no preset, leaving the field
            // empty.
            valueInsuranceFragment.setArguments(new ValueInsuranceFragmentArgs(num != null ? num.intValue() : -1).toBundle());
            return valueInsuranceFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void initViews() {
        // Example: 150000 is shown as "1500". Integer division drops the remainder, so 150050 also
        // shows "1500", and saving unchanged sends 150000. Negative values, including -1, skip the
        // preset.
        if (getArgs().getDeclaredValue() >= 0) {
            ((EditText) _$_findCachedViewById(ViewIds.statementValueEt)).setText(String.valueOf(getArgs().getDeclaredValue() / 100));
        }
        ImageView deleteIv = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
        Intrinsics.checkNotNullExpressionValue(deleteIv, "deleteIv");
        EditText statementValueEt = (EditText) _$_findCachedViewById(ViewIds.statementValueEt);
        Intrinsics.checkNotNullExpressionValue(statementValueEt, "statementValueEt");
        CharSequence text = statementValueEt.getText();
        // Needed here because the text-change listener is attached only later in setupListeners,
        // so setting the preset text above does not update the icon.
        deleteIv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id, or else looks it up in the current view and caches it.
     * Before the view exists or after it is gone, it returns null without caching. A null
     * findViewById result is stored but looked up again next time, since get also returns null.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_value_insurance, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…urance, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed stops lookups from returning views of the
        // discarded hierarchy once a new view is created.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initViews();
        setupListeners();
    }
}
