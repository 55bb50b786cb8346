/*
 * A selectable card that shows one combo offer. bindCombo fills it from a ComboPriceModel: the
 * title and description come from the combo type, the price is turned from hundredths into a whole
 * number, and the selection state drives both the icon and the background. It also controls an
 * optional tip line and a click callback. Child views are found through findCachedView, which
 * keeps each lookup in a map. The two-argument bindCombo goes through bindCombo$default, which
 * uses a bitmask to fill in the default flag and tip text.
 */
package com.evrario.starsteward.module.usercentre.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.team.model.ComboPriceModel;
import com.evrario.starsteward.module.usercentre.team.model.ComboType;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class TeamComboSelectView extends ConstraintLayout {
    /**
     * Maps a view id to the child view found for it; it is created on first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the cached child for this id, or searches the layout and caches the result; a null
     * result is stored too, but because get then returns null the search is repeated on the next
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * The model and callback must be non-null, or the checks below throw; z decides whether the
     * tip line is shown, and updateTips may be null.
     */
    public final void bindCombo(ComboPriceModel comboPriceModel, boolean z, String updateTips, final kotlin.jvm.functions.Function0<Unit> chooseCallback) {
        Intrinsics.checkParameterIsNotNull(comboPriceModel, "model");
        Intrinsics.checkParameterIsNotNull(chooseCallback, "chooseCallback");
        TextView textView = (TextView) findCachedView(ViewIds.comboTypeTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "comboTypeTv");
        ComboType combType = comboPriceModel.getCombType();
        String str = null;
        // A null combo type leaves the title empty.
        textView.setText(combType == null ? null : combType.getTitle());
        TextView textView2 = (TextView) findCachedView(ViewIds.comboPriceTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "comboPriceTv");
        StringBuilder sb = new StringBuilder();
        Integer price = comboPriceModel.getPrice();
        // The price is in hundredths and is divided as a float, then truncated: 12345 becomes
        // 123.45 and shows as 123, and a null price shows as 0.
        sb.append((int) ((price == null ? 0 : price.intValue()) / 100.0f));
        // A fixed character follows the number.
        sb.append((char) 20803);
        textView2.setText(sb.toString());
        ImageView imageView = (ImageView) findCachedView(ViewIds.selectIv);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "selectIv");
        imageView.setSelected(comboPriceModel.isSelected());
        TextView textView3 = (TextView) findCachedView(ViewIds.comboDescTv);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "comboDescTv");
        ComboType combType2 = comboPriceModel.getCombType();
        if (combType2 != null) {
            str = combType2.getDesc();
        }
        textView3.setText(str);
        TextView textView4 = (TextView) findCachedView(ViewIds.updateTipsTv);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "updateTipsTv");
        // setHidden receives the inverse of z, so passing true shows the tip line.
        ViewExtKt.setHidden(textView4, !z);
        TextView textView5 = (TextView) findCachedView(ViewIds.updateTipsTv);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "updateTipsTv");
        textView5.setText(updateTips);
        // Switches the background by selection, replacing the selector drawable that the
        // constructor set.
        setBackgroundResource(comboPriceModel.isSelected() ? R.drawable.shape_sfff_c10_sff5c19 : R.drawable.shape_sfff_c10);
        // Each bind replaces the previous listener, so a rebound card only runs the latest
        // callback.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                chooseCallback.invoke();
            }
        });
    }

    public final void bindCombo(ComboPriceModel comboPriceModel, kotlin.jvm.functions.Function0<Unit> chooseCallback) {
        bindCombo$default(this, comboPriceModel, false, null, chooseCallback, 6, null);
    }

    /**
     * Bit 2 of i resets z to false and bit 4 resets str to null; the short overload passes 6, so
     * both take their defaults.
     */
    public static void bindCombo$default(TeamComboSelectView view, ComboPriceModel comboPriceModel, boolean z, String str, kotlin.jvm.functions.Function0 aVar, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        if ((i & 4) != 0) {
            str = null;
        }
        view.bindCombo(comboPriceModel, z, str, aVar);
    }

    public TeamComboSelectView(Context context) {
        this(context, null, 0);
    }

    /**
     * Inflates the combo layout into this view and sets the default card background before any
     * bind.
     */
    public TeamComboSelectView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_combo_select, this);
        setBackgroundResource(R.drawable.selector_vas_card);
    }

    /**
     * Bit 2 of i2 drops the attribute set and bit 4 sets the style to 0.
     */
    public TeamComboSelectView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
