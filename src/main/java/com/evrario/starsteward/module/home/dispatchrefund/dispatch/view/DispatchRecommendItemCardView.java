/*
 * Binds one express record into a card: the express id, a line holding phone and consignee name,
 * pay tags in a fixed row, and a flow layout of related tags. A null record or null fields give
 * empty text and no tags rather than failing. Each bind first removes the tags left by the
 * previous one, which matters because the card is reused by a recycler adapter. The related tags
 * are also kept in tagsList, which callers can read through its getter.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.FlowLayout;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.PayType;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.support.widget.ExpressTagView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DispatchRecommendItemCardView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    /**
     * Rebuilt on every bind as the record's action tags, then PRODUCT if a product name is
     * present, then PASSWORD for password records; the getter returns this same list.
     */
    private final ArrayList<TaskTag> tagsList = new ArrayList<>();

    /**
     * Inflates the item layout into this view and sizes it as a full-width, content-height
     * recycler row.
     */
    public DispatchRecommendItemCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_recommend_item_card, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The model may be null; every field read falls back to empty text or no tag.
     */
    @SuppressLint("SetTextI18n")
    public final void bindModel(ExpressModel modelExpress) {
        List<TaskTag> actionTags;
        LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.expressTagLl);
        TextView textView = (TextView) findCachedViewById(ViewIds.expressIdTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "expressIdTv");
        // Serves as the fallback when the consignee name is missing.
        String str = "";
        String expressId;
        if (modelExpress == null || (expressId = modelExpress.getExpressId()) == null) {
            expressId = "";
        }
        textView.setText(expressId);
        TextView textView2 = (TextView) findCachedViewById(ViewIds.phoneNameTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "phoneNameTv");
        StringBuilder sb = new StringBuilder();
        String consigneePhone;
        if (modelExpress == null || (consigneePhone = modelExpress.getConsigneePhone()) == null) {
            consigneePhone = "";
        }
        sb.append(consigneePhone);
        // The two spaces separate phone and name; a missing phone leaves the text starting with
        // the two spaces before the name.
        sb.append("  ");
        if (modelExpress != null) {
            String consigneeName = modelExpress.getConsigneeName();
            if (consigneeName != null) {
                str = consigneeName;
            }
        }
        sb.append(str);
        textView2.setText(sb.toString());
        boolean productNameEmpty = true;
        // The ToPay and COD tags go into expressTagLl, not into the flow layout that is rebuilt
        // below. The flow layout is the row's first child and stays; the tags after it are dropped.
        linearLayout.removeViews(1, linearLayout.getChildCount() - 1);
        // ToPay is checked before COD, so when both apply the ToPay tag sits before the COD tag in
        // the row.
        if ((modelExpress != null ? modelExpress.getPayMode() : null) == PayType.ToPay) {
            ExpressTagView expressTagView2 = new ExpressTagView(getContext(), null, 0, 6, null);
            // Mask 6 leaves the second and third updateTag arguments at their defaults, so only
            // the tag description is set.
            ExpressTagView.updateTag$default(expressTagView2, TaskTag.TO_PAY.getDesc(), null, null, 6, null);
            Unit unit = Unit.INSTANCE;
            linearLayout.addView(expressTagView2);
        }
        if (modelExpress != null && modelExpress.isNeedCodExpress()) {
            ExpressTagView expressTagView3 = new ExpressTagView(getContext(), null, 0, 6, null);
            ExpressTagView.updateTag$default(expressTagView3, TaskTag.COD.getDesc(), null, null, 6, null);
            Unit unit2 = Unit.INSTANCE;
            linearLayout.addView(expressTagView3);
        }
        // Clearing both the list and the flow layout's children keeps tags from an earlier record
        // out of a reused card.
        this.tagsList.clear();
        ((FlowLayout) findCachedViewById(ViewIds.tagsRelatedFl)).removeAllViews();
        ArrayList<TaskTag> arrayList2 = this.tagsList;
        // A missing tag list counts as empty, so PRODUCT and PASSWORD can still be the only tags.
        if (modelExpress == null || (actionTags = modelExpress.getActionTags()) == null) {
            actionTags = new ArrayList<>();
        }
        int i = 0;
        arrayList2.addAll(actionTags);
        CharSequence productName = modelExpress != null ? modelExpress.getProductName() : null;
        // Null and zero-length names both count as empty and add no PRODUCT tag.
        if (!(productName == null || productName.length() == 0)) {
            productNameEmpty = false;
        }
        if (!productNameEmpty) {
            this.tagsList.add(TaskTag.PRODUCT);
        }
        if (modelExpress != null && modelExpress.isPasswordExpress()) {
            this.tagsList.add(TaskTag.PASSWORD);
        }
        FlowLayout flowLayout = (FlowLayout) findCachedViewById(ViewIds.tagsRelatedFl);
        Intrinsics.checkExpressionValueIsNotNull(flowLayout, "tagsRelatedFl");
        // The flow layout is hidden when no tags were collected and shown otherwise.
        ViewExtKt.setHidden(flowLayout, this.tagsList == null || this.tagsList.isEmpty());
        // Null entries from the action tags are skipped without a view but still advance the index
        // counter.
        for (TaskTag taskTag : this.tagsList) {
            int i2 = i + 1;
            // The counter guard throws if the index has wrapped past the largest int.
            if (i >= 0) {
                if (taskTag != null) {
                    ExpressTagView expressTagView5 = new ExpressTagView(getContext(), null, 0, 6, null);
                    if (taskTag == TaskTag.PRODUCT) {
                        // Mask 4 leaves only the third argument defaulted, so the product name
                        // passed second is shown with the PRODUCT description.
                        ExpressTagView.updateTag$default(expressTagView5, TaskTag.PRODUCT.getDesc(), modelExpress != null ? modelExpress.getProductName() : null, null, 4, null);
                    } else {
                        ExpressTagView.updateTag$default(expressTagView5, taskTag.getDesc(), null, null, 6, null);
                    }
                    Unit unit3 = Unit.INSTANCE;
                    ((FlowLayout) findCachedViewById(ViewIds.tagsRelatedFl)).addView(expressTagView5);
                }
                i = i2;
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    // Default-argument bridge: mask bit 2 defaults attributeSet, bit 4 defaults the style attribute.
    public DispatchRecommendItemCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Looks the view up once per id and reuses the stored result; a null result is looked up again
     * next time.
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
     * Exposes the live list, so callers see the tags of the most recent bind.
     */
    public final ArrayList<TaskTag> getTagsList() {
        return this.tagsList;
    }
}
