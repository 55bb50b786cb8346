/*
 * Shows a shipment's fee breakdown inside a rounded card. bindFeeDetail empties the fee list
 * container, then appends one title/value row per charge, each built by createFeeRow, and writes
 * the overall total into a separate text view. Every child lookup goes through findCachedView,
 * which keeps findViewById results in a map keyed by view id and creates that map on first use.
 * Rows are added in a fixed order: pay mode, freight, insured fee, monthly-settlement fee,
 * collect-on-delivery fee, then one row per value-added service. Calling bindFeeDetail again
 * replaces the rows instead of adding to them, because the container is cleared first.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel;
import com.evrario.starsteward.module.home.tasklist.model.PayType;

import java.util.HashMap;

public final class SendFeeInfoView extends ConstraintLayout {

    /**
     * Id-to-View memo that only findCachedView reads or writes; the map is a raw type, so each
     * entry is cast back to View when read.
     */
    private HashMap viewCache;

    public SendFeeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates view_send_fee_info with this view as parent and attaches it. That makes the fee
        // list container and the total text view direct descendants that findViewById can reach.
        inflate(context, R.layout.view_send_fee_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // Padding is converted from dp so the card's spacing scales with screen density: 16 left,
        // 10 top, 16 right and 16 bottom.
        setPadding(
                ImageUtils.dpToPx(context, 16f),
                ImageUtils.dpToPx(context, 10f),
                ImageUtils.dpToPx(context, 16f),
                ImageUtils.dpToPx(context, 16f)
        );

    }

    /**
     * Passes defStyleAttr 0, so all setup runs in the three-argument constructor; the one-argument
     * form also passes null attrs.
     */
    public SendFeeInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendFeeInfoView(Context context) {
        this(context, null, 0);
    }

    /**
     * Builds one full-width, wrap-height row for the vertical fee container. The params are
     * LinearLayout params because every row is added to a LinearLayout, and the 12dp top margin
     * separates it from the row above.
     */
    private final CommonInfoView createFeeRow(String title, String value) {
        CommonInfoView commonInfoView = new CommonInfoView(getContext(), null, 0);
        commonInfoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        commonInfoView.setTitleText(title);
        commonInfoView.setContentText(value);
        ViewExtKt.setMargin(commonInfoView, 0, ImageUtils.dpToPx(commonInfoView.getContext(), 12f), 0, 0);
        return commonInfoView;
    }

    // 按 id 查找子 View 并缓存结果
    @SuppressWarnings("unchecked")
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A failed lookup stores null under its id, so get keeps returning null and findViewById
        // runs again on every later call for that id; only found views skip the tree search.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    // 绑定费用详情
    public final void bindFeeDetail(ExpressDetailModel expressDetailModel) {
        // The container is cleared before the null check, so binding null leaves an empty fee list
        // while the total text view keeps its previous text.
        LinearLayout clearLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
        if (clearLayout != null) {
            clearLayout.removeAllViews();
        }
        if (expressDetailModel == null) {
            return;
        }
        LinearLayout payModeLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
        if (payModeLayout != null) {
            // The pay-mode row is added whenever the container exists, even when there is no pay
            // mode; a null PayType or description shows as an empty value.
            String payModeTitle = ResourcesKt.getString(R.string.fee_pay_mode);
            PayType payMode = expressDetailModel.getPayMode();
            String payModeDesc = payMode != null ? payMode.getDesc() : null;
            if (payModeDesc == null) {
                payModeDesc = "";
            }
            payModeLayout.addView(createFeeRow(payModeTitle, payModeDesc));
        }
        // 运费
        SendCallFeeResponseModel freightDetail = expressDetailModel.getFeeDetail();
        // A charge row is added only when isNullOrZero returns false for its amount, so a missing
        // fee detail or a zero freight produces no row.
        if (!FormatUtilsKt.isNullOrZero(freightDetail != null ? freightDetail.getFreight() : null)) {
            LinearLayout freightLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
            if (freightLayout != null) {
                String freightTitle = ResourcesKt.getString(R.string.send_base_fee);
                SendCallFeeResponseModel feeDetail = expressDetailModel.getFeeDetail();
                Integer freight = feeDetail != null ? feeDetail.getFreight() : null;
                String freightText = freight != null ? FormatUtilsKt.formatMoney(freight) : null;
                if (freightText == null) {
                    freightText = "";
                }
                freightLayout.addView(createFeeRow(freightTitle, freightText));
            }
        }
        // 保价费
        SendCallFeeResponseModel insuredDetail = expressDetailModel.getFeeDetail();
        if (!FormatUtilsKt.isNullOrZero(insuredDetail != null ? insuredDetail.getInsuredFee() : null)) {
            LinearLayout insuredLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
            if (insuredLayout != null) {
                String insuredTitle = ResourcesKt.getString(R.string.send_keep_fee);
                SendCallFeeResponseModel feeDetail = expressDetailModel.getFeeDetail();
                Integer insuredFee = feeDetail != null ? feeDetail.getInsuredFee() : null;
                String insuredText = insuredFee != null ? FormatUtilsKt.formatMoney(insuredFee) : null;
                if (insuredText == null) {
                    insuredText = "";
                }
                insuredLayout.addView(createFeeRow(insuredTitle, insuredText));
            }
        }
        // 月结付费
        SendCallFeeResponseModel thirdPartyDetail = expressDetailModel.getFeeDetail();
        if (!FormatUtilsKt.isNullOrZero(thirdPartyDetail != null ? thirdPartyDetail.getThirdPartyPayFee() : null)) {
            LinearLayout thirdPartyLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
            if (thirdPartyLayout != null) {
                String thirdPartyTitle = ResourcesKt.getString(R.string.send_month_pay);
                // Monthly-settlement and collect-on-delivery amounts are shown with a leading
                // minus; for instance, a formatted value of 5.00 becomes -5.00.
                StringBuilder builder = new StringBuilder().append('-');
                SendCallFeeResponseModel feeDetail = expressDetailModel.getFeeDetail();
                Integer thirdPartyPayFee = feeDetail != null ? feeDetail.getThirdPartyPayFee() : null;
                String thirdPartyText = thirdPartyPayFee != null ? FormatUtilsKt.formatMoney(thirdPartyPayFee) : null;
                if (thirdPartyText == null) {
                    thirdPartyText = "";
                }
                thirdPartyLayout.addView(createFeeRow(thirdPartyTitle, builder.append(thirdPartyText).toString()));
            }
        }
        // 到付
        SendCallFeeResponseModel collectDetail = expressDetailModel.getFeeDetail();
        if (!FormatUtilsKt.isNullOrZero(collectDetail != null ? collectDetail.getCollectPay() : null)) {
            LinearLayout collectLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
            if (collectLayout != null) {
                String collectTitle = ResourcesKt.getString(R.string.to_pay);
                StringBuilder builder = new StringBuilder().append('-');
                SendCallFeeResponseModel feeDetail = expressDetailModel.getFeeDetail();
                Integer collectPay = feeDetail != null ? feeDetail.getCollectPay() : null;
                String collectText = collectPay != null ? FormatUtilsKt.formatMoney(collectPay) : null;
                if (collectText == null) {
                    collectText = "";
                }
                collectLayout.addView(createFeeRow(collectTitle, builder.append(collectText).toString()));
            }
        }
        // 增值服务费
        SendCallFeeResponseModel vasDetail = expressDetailModel.getFeeDetail();
        // Value-added services add one row each, in list order, titled by the service name. No
        // zero check is applied here, so a zero-amount service still gets a row, and a null name
        // or amount shows as empty text.
        if (vasDetail != null) {
            Iterable<SendCallVasModel> vasList = vasDetail.getVasList();
            if (vasList != null) {
                for (SendCallVasModel vas : vasList) {
                    LinearLayout vasLayout = (LinearLayout) findCachedView(ViewIds.feeLl);
                    if (vasLayout != null) {
                        String vasName = vas.getVasName();
                        if (vasName == null) {
                            vasName = "";
                        }
                        Integer amt = vas.getAmt();
                        String amtText = amt != null ? FormatUtilsKt.formatMoney(amt) : null;
                        if (amtText == null) {
                            amtText = "";
                        }
                        vasLayout.addView(createFeeRow(vasName, amtText));
                    }
                }
            }
        }
        // 总价
        TextView totalFeeTv = (TextView) findCachedView(ViewIds.totalFeeTv);
        SendCallFeeResponseModel totalDetail = expressDetailModel.getFeeDetail();
        // The total comes from calculateTotalPrice on the fee detail, not from the rows added
        // above, so it can include charges whose rows were hidden. With no fee detail, formatMoney
        // receives null.
        totalFeeTv.setText(FormatUtilsKt.formatMoney(totalDetail != null ? Integer.valueOf(totalDetail.calculateTotalPrice()) : null));
    }
}
