/*
 * Renders one entry of the daily salary list as a recyclable row. The constructor inflates the row
 * layout into this view. bind then fills the time, express id, formatted commission, an order-type
 * icon and label, a settlement status text with its colour, and an owner name shown only in team
 * mode. Sub-views are fetched through a lazily built id-to-view cache, so each found view is
 * looked up in the hierarchy only once. Any view that bind does not set for a given model keeps
 * what an earlier bind wrote.
 */
package com.evrario.starsteward.module.usercentre.salary.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDetailStatus;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryOrderType;
import com.evrario.starsteward.module.usercentre.salary.list.model.SettlementStatus;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SalaryDayItemView extends ConstraintLayout {
    /**
     * Created on the first lookup and keyed by view id; nothing in this class clears it.
     */
    private HashMap _$_findViewCache;

    public SalaryDayItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as the root attaches the layout's children directly under this
        // ConstraintLayout.
        View.inflate(context, R.layout.view_salary_day_item, this);
        // RecyclerView.LayoutParams lets the view serve as an item root.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null result is also stored, but get returns null again next time, so a missing id is
        // searched on every call instead of being remembered.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * A null model blanks the time and id, passes a null commission to the formatter, skips the
     * type and status blocks and hides the name row.
     */
    public final void bind(SalaryDayModel salaryDayModel, boolean hideLine) {
        String createTime;
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.timeTv);
        if (textView != null) {
            if (salaryDayModel == null || (createTime = salaryDayModel.getCreateTime()) == null) {
                createTime = "";
            }
            textView.setText(createTime);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.expressIdTv);
        if (textView2 != null) {
            String expressId = salaryDayModel != null ? salaryDayModel.getExpressId() : null;
            if (expressId == null) {
                expressId = "";
            }
            textView2.setText(expressId);
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.moneyTv);
        if (textView3 != null) {
            // formatYuan receives null when the model is null or has no commission; the text shown
            // in that case is decided by that helper.
            textView3.setText(FormatUtilsKt.formatYuan(salaryDayModel != null ? salaryDayModel.getCommission() : null));
        }
        View line = _$_findCachedViewById(ViewIds.line);
        if (line != null) {
            ViewExtKt.setInvisible(line, hideLine);
        }
        // A null order type, or any value other than SEND and DISPATCH, leaves the icon and label
        // as they were.
        SalaryOrderType orderType = salaryDayModel != null ? salaryDayModel.getOrderType() : null;
        if (orderType != null) {
            switch (orderType) {
                case SEND:
                    ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.typeIv);
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.icon_salary_particular_send);
                    }
                    TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.typeTv);
                    if (textView4 != null) {
                        textView4.setText(ResourcesKt.getString(R.string.send_salary));
                        break;
                    }
                    break;
                case DISPATCH:
                    ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.typeIv);
                    if (imageView2 != null) {
                        imageView2.setImageResource(R.drawable.icon_salary_particular_dispatch);
                    }
                    TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.typeTv);
                    if (textView5 != null) {
                        textView5.setText(ResourcesKt.getString(R.string.dispatch_salary));
                        break;
                    }
                    break;
            }
        }
        // Status text and colour come from the settle status; when it is null, the status view
        // keeps whatever it showed before.
        SettlementStatus settleStatus = salaryDayModel != null ? salaryDayModel.getSettleStatus() : null;
        if (settleStatus != null) {
            switch (settleStatus) {
                case WAITING:
                    TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                    if (textView6 != null) {
                        // The non-null check above guarantees that the model and its settle status
                        // exist here.
                        textView6.setText(salaryDayModel.getSettleStatus().getDesc());
                    }
                    TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                    if (textView7 != null) {
                        textView7.setTextColor(ResourcesKt.getColor(R.color.color_ffaa00));
                        break;
                    }
                    break;
                case SETTLED:
                    TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                    if (textView8 != null) {
                        textView8.setText(salaryDayModel.getSettleStatus().getDesc());
                    }
                    TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                    if (textView9 != null) {
                        textView9.setTextColor(ResourcesKt.getColor(R.color.color_999999));
                        break;
                    }
                    break;
                // For unpaid items the reason comes from getNoCommission. OVER and RETURN both
                // show their description in red, and a null or other reason leaves the status view
                // unchanged.
                case NO_SALARY:
                    SalaryDetailStatus noCommission = salaryDayModel.getNoCommission();
                    if (noCommission != null) {
                        switch (noCommission) {
                            case OVER:
                            case RETURN:
                                TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                                if (textView10 != null) {
                                    textView10.setText(salaryDayModel.getNoCommission().getDesc());
                                }
                                TextView textView11 = (TextView) _$_findCachedViewById(ViewIds.statusTv);
                                if (textView11 != null) {
                                    textView11.setTextColor(ResourcesKt.getColor(R.color.color_ff3535));
                                    break;
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        // User info is read on every bind, so a change into or out of team mode shows on the next
        // rebind.
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        CharSequence charSequence = null;
        // In team mode the owner's name is shown when the item has one
        if (userInfo != null && userInfo.isTeamMode()) {
            if (salaryDayModel != null) {
                charSequence = salaryDayModel.getOwnerStar();
            }
            // An empty owner name counts as missing, so the name and separator are hidden exactly
            // as for a null one.
            if (charSequence != null && charSequence.length() != 0) {
                View lineView2 = _$_findCachedViewById(ViewIds.lineView2);
                Intrinsics.checkNotNullExpressionValue(lineView2, "lineView2");
                lineView2.setVisibility(View.VISIBLE);
                TextView textView12 = (TextView) _$_findCachedViewById(ViewIds.nameTv);
                Intrinsics.checkNotNullExpressionValue(textView12, "nameTv");
                textView12.setVisibility(View.VISIBLE);
                TextView textView13 = (TextView) _$_findCachedViewById(ViewIds.nameTv);
                Intrinsics.checkNotNullExpressionValue(textView13, "nameTv");
                String ownerStar;
                if (salaryDayModel == null || (ownerStar = salaryDayModel.getOwnerStar()) == null) {
                    ownerStar = "";
                }
                textView13.setText(ownerStar);
                // Returning early skips the hiding code below; the views made visible here stay
                // visible until a later bind hides them.
                return;
            }
        }
        // Reached when there is no user info, when team mode is off, or when the owner name is
        // null or empty.
        TextView textView14 = (TextView) _$_findCachedViewById(ViewIds.nameTv);
        Intrinsics.checkNotNullExpressionValue(textView14, "nameTv");
        // GONE, so the name and its separator take no space.
        textView14.setVisibility(View.GONE);
        View hiddenLineView2 = _$_findCachedViewById(ViewIds.lineView2);
        Intrinsics.checkNotNullExpressionValue(hiddenLineView2, "lineView2");
        hiddenLineView2.setVisibility(View.GONE);
    }

    // Kotlin default-argument constructor: bits in mask select a null attribute set and a zero style
    public /* synthetic */ SalaryDayItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask 6 (bits 2 and 4) gives this(context, null, 0); mask 2 alone drops the attribute set
        // but keeps defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
