/*
 * Custom ConstraintLayout that renders one express item from an ExpressModel: the first voice's
 * time, id and consignee fields, a row of tag views, a new-voice badge and a nested
 * DispatchUserVoiceView. bindExpress fills all of these in one pass, rebuilding the actionTags
 * list and the tagsFl FlowLayout children together. It finally hands the voice list and the expand
 * callback to the nested view, so toggles there reach the caller. Child views are looked up
 * through the same lazily filled id cache used by the other views here.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.google.android.material.internal.FlowLayout;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.module.home.tasklist.model.UserVoiceModel;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.ExpressTagView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DispatchVoiceCardView extends ConstraintLayout {
    private HashMap _$_findViewCache;
    /**
     * Tags shown for the current model; cleared and refilled on every bindExpress, in step with
     * the children of tagsFl.
     */
    private final ArrayList<TaskTag> actionTags;

    public DispatchVoiceCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.actionTags = new ArrayList();
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_dispatch_voice_card, this);
    }

    public DispatchVoiceCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        // Bit 2 of i2 defaults attributeSet to null and bit 4 defaults the style attribute to 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public final void bindExpress(ExpressModel expressModel, Function1<? super Boolean, Unit> lVar) {
        // A null model leaves every child as it was after the previous bind.
        if (expressModel != null) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.timeTv);
            if (textView != null) {
                TimeUtil timeUtil = TimeUtil.INSTANCE;
                // Time of the first user voice, 0 when there is none
                ArrayList<UserVoiceModel> voiceDetail = expressModel.getVoiceDetail();
                // Falls back to 0 when there is no voice or no time, and unlike the voice rows a 0
                // is still formatted rather than blanked; seconds are multiplied by 1000, so 90
                // becomes 90000 ms.
                long time = 0L;
                if (voiceDetail != null) {
                    UserVoiceModel firstVoice = CollectionsKt.firstOrNull(voiceDetail);
                    if (firstVoice != null) {
                        Long voiceTime = firstVoice.getTime();
                        if (voiceTime != null) {
                            time = voiceTime;
                        }
                    }
                }
                textView.setText(timeUtil.formatTimeWith("yyyy年MM月dd日 HH:mm", time * 1000L));
            }
            TextView expressIdTextView = (TextView) _$_findCachedViewById(ViewIds.expressIdTv);
            if (expressIdTextView != null) {
                String expressId = expressModel.getExpressId();
                if (expressId == null) {
                    expressId = "";
                }
                expressIdTextView.setText(expressId);
            }
            TextView consigneeNameTextView = (TextView) _$_findCachedViewById(ViewIds.consigneeNameTv);
            if (consigneeNameTextView != null) {
                String consigneeName = expressModel.getConsigneeName();
                if (consigneeName == null) {
                    consigneeName = "";
                }
                consigneeNameTextView.setText(consigneeName);
            }
            TextView consigneeAddressTextView = (TextView) _$_findCachedViewById(ViewIds.consigneeAddressTv);
            if (consigneeAddressTextView != null) {
                String consigneeAddressTail = expressModel.getConsigneeAddressTail();
                if (consigneeAddressTail == null) {
                    consigneeAddressTail = "";
                }
                consigneeAddressTextView.setText(consigneeAddressTail);
            }
            TextView consigneePhoneTextView = (TextView) _$_findCachedViewById(ViewIds.consigneePhoneTv);
            if (consigneePhoneTextView != null) {
                // The phone is passed as returned, without the empty-string fallback used for the
                // other fields.
                consigneePhoneTextView.setText(expressModel.getConsigneePhone());
            }
            // The tag list and the FlowLayout children are reset together; tagsFl is dereferenced
            // without a null check, so the inflated layout must contain it.
            this.actionTags.clear();
            ((FlowLayout) _$_findCachedViewById(ViewIds.tagsFl)).removeAllViews();
            List<TaskTag> modelTags = expressModel.getActionTags();
            // Tags are ordered as the model's own tags first, then PRODUCT when a product name is
            // non-empty, then PASSWORD for password items; a null tag list counts as empty.
            this.actionTags.addAll(modelTags == null ? new ArrayList<TaskTag>() : modelTags);
            CharSequence productName = expressModel.getProductName();
            if (!(productName == null || productName.length() == 0)) {
                this.actionTags.add(TaskTag.PRODUCT);
            }
            if (expressModel.isPasswordExpress()) {
                this.actionTags.add(TaskTag.PASSWORD);
            }
            FlowLayout flowLayout = (FlowLayout) _$_findCachedViewById(ViewIds.tagsFl);
            Intrinsics.checkExpressionValueIsNotNull(flowLayout, "tagsFl");
            // The tag row is hidden when no tags remain after the additions above.
            ViewExtKt.setHidden(flowLayout, this.actionTags == null || this.actionTags.isEmpty());
            int index = 0;
            for (Object next : this.actionTags) {
                int nextIndex = index + 1;
                if (index >= 0) {
                    TaskTag taskTag = (TaskTag) next;
                    // Null entries among the model's tags are skipped and get no view.
                    if (taskTag != null) {
                        FlowLayout tagsLayout = (FlowLayout) _$_findCachedViewById(ViewIds.tagsFl);
                        Context context = getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        ExpressTagView expressTagView = new ExpressTagView(context, null, 0, 6, null);
                        TaskTag productTag = TaskTag.PRODUCT;
                        String desc;
                        String tagContent;
                        int defaultMask;
                        // PRODUCT shows its description plus the product name; every other tag
                        // shows only its description, passing null content and mask 6 instead of
                        // 4.
                        if (taskTag == productTag) {
                            desc = productTag.getDesc();
                            tagContent = expressModel.getProductName();
                            defaultMask = 4;
                        } else {
                            desc = taskTag.getDesc();
                            tagContent = null;
                            defaultMask = 6;
                        }
                        ExpressTagView.updateTag$default(expressTagView, desc, tagContent, null, defaultMask, null);
                        Unit unit = Unit.INSTANCE;
                        tagsLayout.addView(expressTagView);
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.voiceNewTagIv);
            if (imageView != null) {
                ArrayList<UserVoiceModel> voiceDetail = expressModel.getVoiceDetail();
                boolean noVoice = voiceDetail == null || voiceDetail.isEmpty();
                // The badge shows only when voices exist and the model is not marked as read.
                ViewKt.setVisible(imageView, !noVoice && !expressModel.isUserVoiceRead());
            }
            DispatchUserVoiceView dispatchUserVoiceView = (DispatchUserVoiceView) _$_findCachedViewById(ViewIds.userVoiceView);
            if (dispatchUserVoiceView != null) {
                ArrayList<UserVoiceModel> voiceDetail = expressModel.getVoiceDetail();
                // The voice view and its gap view share one condition: both are shown only for a
                // non-empty voice list.
                ViewKt.setVisible(dispatchUserVoiceView, !(voiceDetail == null || voiceDetail.isEmpty()));
            }
            View userVoiceGapView = _$_findCachedViewById(ViewIds.userVoiceGapView);
            if (userVoiceGapView != null) {
                ArrayList<UserVoiceModel> voiceDetail = expressModel.getVoiceDetail();
                ViewKt.setVisible(userVoiceGapView, !(voiceDetail == null || voiceDetail.isEmpty()));
            }
            DispatchUserVoiceView userVoiceView = (DispatchUserVoiceView) _$_findCachedViewById(ViewIds.userVoiceView);
            if (userVoiceView != null) {
                // Binds in expandable mode with an empty summary argument; the initial open state
                // comes from isVoiceOpen, and lVar is forwarded so the caller is told each time
                // the list is toggled.
                userVoiceView.bindUserVoice("", expressModel.getVoiceDetail(), true, Boolean.valueOf(expressModel.isVoiceOpen()), lVar);
            }
        }
    }
}
