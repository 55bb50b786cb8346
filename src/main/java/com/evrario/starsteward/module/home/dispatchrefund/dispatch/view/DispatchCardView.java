/*
 * Renders one dispatch task as a list card: bind fills it from an ExpressModel by rebuilding the
 * tag flow, the express id and consignee text, the fee block, the COD and to-pay chips, the
 * removal overlay, and the SMS and voice sections. Each bind first clears tags and removes the
 * previously added tag views, so a recycled card never keeps chips from an earlier item. Views are
 * reached through _$_findCachedViewById, which memoizes lookups in a per-card map. The three
 * callbacks given to bind are captured by click listeners that are replaced on each bind, so
 * clicks reach the latest callbacks; any of them may be null.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.google.android.material.internal.FlowLayout;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.PayType;
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.module.home.tasklist.view.DispatchUserVoiceView;
import com.evrario.starsteward.support.widget.ExpressTagView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class DispatchCardView extends DispatchRecyclerItemView {
    /**
     * Created lazily in _$_findCachedViewById and maps a view id to the view found for it; it can
     * hold null for ids the layout lacks.
     */
    private HashMap _$_findViewCache;
    /**
     * Tags of the currently bound model, in display order; bind refills it and getTagsList exposes
     * it as is.
     */
    private final ArrayList<TaskTag> tags = new ArrayList<>();

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT are set here so the card fills the list
     * width even when inflated without a parent.
     */
    public DispatchCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr, null);
        // Inflates the card layout with this view as parent, so its children become children of
        // the card and findViewById can reach them.
        View.inflate(context, R.layout.view_dispatch_card, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Bitmask constructor: bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr
     * with 0, so mask 6 calls the main constructor with (context, null, 0); the marker is ignored.
     */
    public DispatchCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Calls findViewById only when the map has no non-null entry for the id; a missing id stores
     * null, so that id is searched again on every later call instead of being served from the map.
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

    /**
     * Returns the field itself, not a copy, so its contents change on the next bind.
     */
    public final ArrayList<TaskTag> getTagsList() {
        return this.tags;
    }

    /**
     * expressModel may be null; every text field then falls back to empty, the tag flow is hidden,
     * the fee takes the payable branch with a null price and the SMS button gets the send-again
     * label.
     */
    @SuppressLint({"SetTextI18n"})
    public final void bind(ExpressModel expressModel, final Function0<Unit> onTagExAndRemove, final Function0<Unit> onRemoveDirect, Function0<Unit> onSendSms) {
        // Clearing both the list and the FlowLayout first means repeated binds on a recycled card
        // do not pile up chips.
        this.tags.clear();
        ((FlowLayout) _$_findCachedViewById(ViewIds.tagsFl)).removeAllViews();
        ArrayList<TaskTag> tagList = this.tags;
        List<TaskTag> actionTags = expressModel != null ? expressModel.getActionTags() : null;
        if (actionTags == null) {
            actionTags = new ArrayList<>();
        }
        // The order is the model's action tags, then PRODUCT if the product name is non-empty,
        // then PASSWORD for password expresses; the chips below follow this order.
        tagList.addAll(actionTags);
        String productName = expressModel != null ? expressModel.getProductName() : null;
        if (!(productName == null || productName.length() == 0)) {
            this.tags.add(TaskTag.PRODUCT);
        }
        if (expressModel != null && expressModel.isPasswordExpress()) {
            this.tags.add(TaskTag.PASSWORD);
        }
        FlowLayout flowLayout = (FlowLayout) _$_findCachedViewById(ViewIds.tagsFl);
        ArrayList<TaskTag> shownTags = this.tags;
        // The flow is hidden when nothing was collected, for example no action tags, an empty
        // product name and not a password express.
        ViewExtKt.setHidden(flowLayout, shownTags == null || shownTags.isEmpty());
        int i = 0;
        for (TaskTag taskTag : this.tags) {
            int nextIndex = i + 1;
            // Guards the running index against wrapping negative past Integer.MAX_VALUE; nothing
            // else reads the index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Null entries in the model's action tags are skipped, so fewer chips than list
            // entries can appear.
            if (taskTag != null) {
                FlowLayout tagsLayout = (FlowLayout) _$_findCachedViewById(ViewIds.tagsFl);
                Context context = getContext();
                ExpressTagView expressTagView = new ExpressTagView(context, null, 0, 6, null);
                String desc;
                String content;
                int mask;
                // Only the PRODUCT chip carries content, the model's product name; every other
                // chip shows only its description.
                if (taskTag == TaskTag.PRODUCT) {
                    desc = TaskTag.PRODUCT.getDesc();
                    content = expressModel != null ? expressModel.getProductName() : null;
                    mask = 4;
                } else {
                    desc = taskTag.getDesc();
                    content = null;
                    mask = 6;
                }
                ExpressTagView.updateTag$default(expressTagView, desc, content, null, mask, null);
                Unit unit = Unit.INSTANCE;
                tagsLayout.addView(expressTagView);
            }
            i = nextIndex;
        }
        ((LinearLayout) _$_findCachedViewById(ViewIds.expressTagLl)).removeAllViews();
        TextView expressIdTv = (TextView) _$_findCachedViewById(ViewIds.expressIdTv);
        String expressId = expressModel != null ? expressModel.getExpressId() : null;
        if (expressId == null) {
            expressId = "";
        }
        expressIdTv.setText(expressId);
        TextView consigneeInfoTv = (TextView) _$_findCachedViewById(ViewIds.consigneeInfoTv);
        // The text is built as address tail, newline, phone, two spaces, name; missing parts
        // become empty, so a null phone gives a second line that starts with the two spaces
        // followed by the name.
        StringBuilder sb = new StringBuilder();
        String consigneeAddressTail = expressModel != null ? expressModel.getConsigneeAddressTail() : null;
        if (consigneeAddressTail == null) {
            consigneeAddressTail = "";
        }
        sb.append(consigneeAddressTail);
        sb.append('\n');
        String consigneePhone = expressModel != null ? expressModel.getConsigneePhone() : null;
        if (consigneePhone == null) {
            consigneePhone = "";
        }
        sb.append(consigneePhone);
        sb.append("  ");
        String consigneeName = expressModel != null ? expressModel.getConsigneeName() : null;
        if (consigneeName == null) {
            consigneeName = "";
        }
        sb.append(consigneeName);
        consigneeInfoTv.setText(sb.toString());
        Integer payPrice = expressModel != null ? expressModel.payPrice() : null;
        // A price of exactly 0 shows noNeedPayTv and hides every fee view. Null or any other
        // value, negatives included, shows the fee views and formats the price into feeTv; for
        // example 0 shows only the no-payment label, while 1250 shows formatMoney(1250).
        if (payPrice == null || payPrice.intValue() != 0) {
            TextView noNeedPayTv = (TextView) _$_findCachedViewById(ViewIds.noNeedPayTv);
            ViewExtKt.gone(noNeedPayTv);
            TextView shouldFeeTv = (TextView) _$_findCachedViewById(ViewIds.shouldFeeTv);
            ViewExtKt.visible(shouldFeeTv);
            LinearLayout expressTagLl = (LinearLayout) _$_findCachedViewById(ViewIds.expressTagLl);
            ViewExtKt.visible(expressTagLl);
            TextView feeIconTv = (TextView) _$_findCachedViewById(ViewIds.feeIconTv);
            ViewExtKt.visible(feeIconTv);
            TextView feeTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
            ViewExtKt.visible(feeTv);
            TextView feeTextTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
            feeTextTv.setText(FormatUtilsKt.formatMoney(payPrice));
        } else {
            TextView noNeedPayTv = (TextView) _$_findCachedViewById(ViewIds.noNeedPayTv);
            ViewExtKt.visible(noNeedPayTv);
            TextView shouldFeeTv = (TextView) _$_findCachedViewById(ViewIds.shouldFeeTv);
            ViewExtKt.gone(shouldFeeTv);
            LinearLayout expressTagLl = (LinearLayout) _$_findCachedViewById(ViewIds.expressTagLl);
            ViewExtKt.gone(expressTagLl);
            TextView feeIconTv = (TextView) _$_findCachedViewById(ViewIds.feeIconTv);
            ViewExtKt.gone(feeIconTv);
            TextView feeTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
            ViewExtKt.gone(feeTv);
        }
        TextView feeColorTv;
        String feeColor;
        // A pay status of exactly "1" shows the paid icon and draws the fee and its icon in
        // #2A2A2A; any other value, or null, hides the icon and uses #FF5C19.
        if (Intrinsics.areEqual(expressModel != null ? expressModel.getPayStatus() : null, "1")) {
            ImageView paidIv = (ImageView) _$_findCachedViewById(ViewIds.paidIv);
            ViewExtKt.setHidden(paidIv, false);
            feeColorTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
            feeColor = "#2A2A2A";
        } else {
            ImageView paidIv = (ImageView) _$_findCachedViewById(ViewIds.paidIv);
            ViewExtKt.setHidden(paidIv, true);
            feeColorTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
            feeColor = "#FF5C19";
        }
        feeColorTv.setTextColor(Color.parseColor(feeColor));
        ((TextView) _$_findCachedViewById(ViewIds.feeIconTv)).setTextColor(Color.parseColor(feeColor));
        Integer codValue = expressModel != null ? expressModel.getCodValue() : null;
        int intValue = codValue != null ? codValue.intValue() : 0;
        // A COD value above 0 adds a COD chip; null, zero or negative values add none. The chip is
        // added even when the zero-price branch hid expressTagLl, and it then stays invisible with
        // its row.
        if (intValue > 0) {
            LinearLayout codTagLayout = (LinearLayout) _$_findCachedViewById(ViewIds.expressTagLl);
            Context codContext = getContext();
            ExpressTagView codTagView = new ExpressTagView(codContext, null, 0, 6, null);
            ExpressTagView.updateTag$default(codTagView, TaskTag.COD.getDesc(), null, null, 6, null);
            Unit unit = Unit.INSTANCE;
            codTagLayout.addView(codTagView);
        }
        // A ToPay pay mode adds a to-pay chip after any COD chip.
        if ((expressModel != null ? expressModel.getPayMode() : null) == PayType.ToPay) {
            LinearLayout toPayTagLayout = (LinearLayout) _$_findCachedViewById(ViewIds.expressTagLl);
            Context toPayContext = getContext();
            ExpressTagView toPayTagView = new ExpressTagView(toPayContext, null, 0, 6, null);
            ExpressTagView.updateTag$default(toPayTagView, TaskTag.TO_PAY.getDesc(), null, null, 6, null);
            Unit unit = Unit.INSTANCE;
            toPayTagLayout.addView(toPayTagView);
        }
        ((ImageView) _$_findCachedViewById(ViewIds.delIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConstraintLayout constraintLayout = (ConstraintLayout) DispatchCardView.this._$_findCachedViewById(ViewIds.removeCl);
                ViewExtKt.visible(constraintLayout);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.deleteIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConstraintLayout constraintLayout = (ConstraintLayout) DispatchCardView.this._$_findCachedViewById(ViewIds.removeCl);
                ViewExtKt.gone(constraintLayout);
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.removeDirectTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConstraintLayout constraintLayout = (ConstraintLayout) DispatchCardView.this._$_findCachedViewById(ViewIds.removeCl);
                ViewExtKt.gone(constraintLayout);
                Function0<Unit> callback = onRemoveDirect;
                if (callback != null) {
                    Unit unit = callback.invoke();
                }
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.tagExAndRemoveTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConstraintLayout constraintLayout = (ConstraintLayout) DispatchCardView.this._$_findCachedViewById(ViewIds.removeCl);
                ViewExtKt.gone(constraintLayout);
                Function0<Unit> callback = onTagExAndRemove;
                if (callback != null) {
                    Unit unit = callback.invoke();
                }
            }
        });
        ((ConstraintLayout) _$_findCachedViewById(ViewIds.removeCl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConstraintLayout constraintLayout = (ConstraintLayout) DispatchCardView.this._$_findCachedViewById(ViewIds.removeCl);
                ViewExtKt.gone(constraintLayout);
            }
        });
        TextView smsTextTv = (TextView) _$_findCachedViewById(ViewIds.smsSendTv);
        // The SMS and voice views are null-checked, so bind skips any of them the inflated layout
        // does not contain.
        if (smsTextTv != null) {
            // A NeverSend status gives the send_sms label; any other status, or a null model,
            // gives sms_send_again.
            smsTextTv.setText(ResourcesKt.getString((expressModel != null ? expressModel.getSmsStatus() : null) == SmsSendStatus.NeverSend ? R.string.send_sms : R.string.sms_send_again));
        }
        TextView smsClickTv = (TextView) _$_findCachedViewById(ViewIds.smsSendTv);
        if (smsClickTv != null) {
            // SendClickListener ignores clicks when onSendSms is null.
            smsClickTv.setOnClickListener(new SendClickListener(onSendSms));
        }
        DispatchUserVoiceView userVoiceView = (DispatchUserVoiceView) _$_findCachedViewById(ViewIds.userVoiceView);
        if (userVoiceView != null) {
            Collection<?> voiceDetail = expressModel != null ? expressModel.getVoiceDetail() : null;
            // The voice view and its gap are shown only when the voice detail collection is
            // non-empty.
            ViewKt.setVisible(userVoiceView, !(voiceDetail == null || voiceDetail.isEmpty()));
        }
        View userVoiceGapView = _$_findCachedViewById(ViewIds.userVoiceGapView);
        if (userVoiceGapView != null) {
            Collection<?> voiceDetail = expressModel != null ? expressModel.getVoiceDetail() : null;
            ViewKt.setVisible(userVoiceGapView, !(voiceDetail == null || voiceDetail.isEmpty()));
        }
        DispatchUserVoiceView voiceBindView = (DispatchUserVoiceView) _$_findCachedViewById(ViewIds.userVoiceView);
        if (voiceBindView != null) {
            // Voice data is bound even when the view was just hidden, so its content always
            // matches the current model.
            DispatchUserVoiceView.bindUserVoice$default(voiceBindView, "", expressModel != null ? expressModel.getVoiceDetail() : null, true, null, null, 24, null);
        }
    }
}
