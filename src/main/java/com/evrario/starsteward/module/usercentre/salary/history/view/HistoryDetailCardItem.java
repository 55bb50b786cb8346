/*
 * Shows one withdrawal entry as a vertical card. The constructor inflates the card layout and sets
 * RecyclerView layout params that match the parent's width and wrap the height. bindModel then
 * fills the type, express id, commission and insurance texts. Views are found through
 * findCachedView, so each id is searched once per card and reused when the card is bound again.
 */
package com.evrario.starsteward.module.usercentre.salary.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawDetailModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryOrderType;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/**
 * One entry of a withdrawal: order type, express id, commission and the insurance fee it paid.
 */
public final class HistoryDetailCardItem extends LinearLayout {
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public HistoryDetailCardItem(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_history_detail_card_item, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The mask picks which arguments fall back to defaults: bit 2 turns attributeSet into null and
     * bit 4 turns defStyleAttr into 0. For example, mask 6 calls the main constructor with null
     * and 0, whatever was passed.
     */
    public HistoryDetailCardItem(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // An id that is not found is cached as null, but get returns null for it again, so the
        // next call searches once more.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void bindModel(HistoryWithdrawDetailModel model) {
        // Any type other than DISPATCH, null included, shows the send label.
        SalaryOrderType orderType = model.getOrderType();
        ((TextView) findCachedView(ViewIds.typeTv)).setText(orderType == SalaryOrderType.DISPATCH ? R.string.dispatch_salary : R.string.send_salary);
        String expressId = model.getExpressId();
        ((TextView) findCachedView(ViewIds.expressIdTv)).setText(expressId == null ? "" : expressId);
        ((TextView) findCachedView(ViewIds.moneyTv)).setText(FormatUtilsKt.formatYuan(model.getCommission()));
        String insurance = model.getInsuranceFeeInfo();
        TextView infoTv = (TextView) findCachedView(ViewIds.insureFeeTv);
        infoTv.setText(insurance == null ? "" : insurance);
        // A null or empty insurance text hides the view with GONE, so it takes no space in the
        // card.
        infoTv.setVisibility(insurance == null || insurance.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
