/*
 * Shows one salary withdrawal row in a RecyclerView. The constructor inflates the row layout into
 * this ConstraintLayout and sets its size, bottom margin, padding and background, and bind fills
 * the date, amount and separator label from a SalaryWithdrawalModel. The model's enabled flag
 * picks between two states. Disabled rows are not clickable, are covered by the shadow view and
 * show a disabled checkbox drawable. Enabled rows hide the shadow and mirror the checked flag in
 * both the checkbox state and its drawable. Child views are found through a per-instance id cache,
 * so each id is searched for once.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.model.SalaryWithdrawalModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SalaryWithdrawalListItem extends ConstraintLayout {
    /**
     * Maps each view id to the child found for it; it is created on first lookup, so it is null
     * until then.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the cached child for id, or searches this layout and stores the result. A null
     * result is stored too but reads back as a miss, so a missing id is searched again on every
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void bind(SalaryWithdrawalModel salaryWithdrawalModel) {
        Intrinsics.checkParameterIsNotNull(salaryWithdrawalModel, "model");
        // A disabled row is made non-clickable and an enabled one clickable again, which matters
        // when a recycled row changes state.
        setClickable(salaryWithdrawalModel.getEnabled());
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.timeTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "timeTv");
        textView.setText(FormatUtilsKt.formatDate(salaryWithdrawalModel.getDate()));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.amountTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "amountTv");
        textView2.setText(FormatUtilsKt.formatYuan(salaryWithdrawalModel.getAmount()));
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.separatedTv);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "separatedTv");
        // A hidden (GONE) label takes up no space in the row.
        textView3.setVisibility(salaryWithdrawalModel.getSeparated() ? View.VISIBLE : View.GONE);
        // In the disabled branch the shadow is shown and the checkbox gets the disabled drawable;
        // the return skips the checked-state code below.
        if (!salaryWithdrawalModel.getEnabled()) {
            View _$_findCachedViewById = _$_findCachedViewById(ViewIds.shadowView);
            Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById, "shadowView");
            ViewExtKt.visible(_$_findCachedViewById);
            CheckBox checkBox = (CheckBox) _$_findCachedViewById(ViewIds.itemCb);
            Intrinsics.checkExpressionValueIsNotNull(checkBox, "itemCb");
            checkBox.setBackground(ResourcesKt.getDrawable(R.drawable.icon_salary_withdrawal_cb_disabled));
            return;
        }
        View _$_findCachedViewById2 = _$_findCachedViewById(ViewIds.shadowView);
        Intrinsics.checkExpressionValueIsNotNull(_$_findCachedViewById2, "shadowView");
        ViewExtKt.invisible(_$_findCachedViewById2);
        CheckBox checkBox2 = (CheckBox) _$_findCachedViewById(ViewIds.itemCb);
        Intrinsics.checkExpressionValueIsNotNull(checkBox2, "itemCb");
        // The checked flag sets both the box state and, below, its drawable, so the two agree for
        // an enabled row.
        checkBox2.setChecked(salaryWithdrawalModel.getChecked());
        CheckBox checkBox3 = (CheckBox) _$_findCachedViewById(ViewIds.itemCb);
        Intrinsics.checkExpressionValueIsNotNull(checkBox3, "itemCb");
        checkBox3.setBackground(ResourcesKt.getDrawable(salaryWithdrawalModel.getChecked() ? R.drawable.icon_salary_withdrawal_cb_checked : R.drawable.icon_salary_withdrawal_cb_unchecked));
    }

    public SalaryWithdrawalListItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflates the row layout with this view as the parent, so its children are added directly
        // to this ConstraintLayout.
        View.inflate(context, R.layout.view_salary_withdrawal_list_item, this);
        // Full width and wrap-content height, as a RecyclerView child. The
        // margin below is applied to these params, so replacing them afterwards would drop it.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Leaves a 12dp gap below each row.
        app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(this), 12.0f);
        // Uses 16dp horizontal and 12dp vertical inner padding, converted to pixels for the screen
        // density.
        setPadding(ResourcesKt.dp2px(16), ResourcesKt.dp2px(12), ResourcesKt.dp2px(16), ResourcesKt.dp2px(12));
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_sfff_c10, null));
    }

    /**
     * Default-argument constructor. Bit 2 of mask replaces attributeSet with null and bit 4
     * replaces defStyleAttr with 0, so mask 6 becomes this(context, null, 0). The marker only
     * tells this signature apart.
     */
    public SalaryWithdrawalListItem(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
