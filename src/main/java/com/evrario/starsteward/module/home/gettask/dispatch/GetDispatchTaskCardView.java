/*
 * Shows one dispatch order as a card: the constructor inflates the layout once, and each
 * bindViewModel call pushes a CardViewModel into the existing child views. Binding fills the
 * express id, receiver name and address, and rebuilds the tag row from the order's action tags
 * plus a to-pay tag. It then sets the visibility of the name, address, warning line, spinner,
 * ignore button and success icon from the CheckStatus. Child views are reached through
 * findCachedView, which remembers each findViewById result per id. When a model flags a successful
 * transfer, a one-second delayed task hides the prompt again and clears that flag on the same
 * model object.
 */
package com.evrario.starsteward.module.home.gettask.dispatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import app.resources.ResourcesKt;

import com.google.android.material.internal.FlowLayout;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.dispatch.model.GetDispatchInfoModel;
import com.evrario.starsteward.module.home.tasklist.model.PayType;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.support.widget.ExpressTagView;
import com.evrario.starsteward.util.TextViewKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is meant to be rebound many times, so every bind first undoes what the previous
 * bind added or showed.
 */
public final class GetDispatchTaskCardView extends ConstraintLayout {
    /**
     * Shared stateless factory for building CardViewModel instances.
     */
    public static final ViewModelFactory Companion = new ViewModelFactory(null);
    /**
     * Working list rebuilt on every bind: the order's action tags first, then TO_PAY when the
     * order is pay-on-delivery.
     */
    private final ArrayList<TaskTag> tags;
    /**
     * Loaded once in the constructor and reused; started on the spinner in the Checking state and
     * cleared in the others.
     */
    private Animation rotateAnimation;
    /**
     * Created lazily on the first lookup; maps view id to the View found for it.
     */
    private HashMap cachedViews;

    // Caches findViewById lookups by view id.
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        // A missing id is stored as null, and null reads as a miss, so an id that is not in the
        // layout is searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    /**
     * Inflates view_dispatch_handover_card into this view itself, so all child views exist before
     * any bind; padding is 16dp left and right and 12dp top and bottom, converted to pixels.
     */
    public GetDispatchTaskCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.tags = new ArrayList<>();
        inflate(context, R.layout.view_dispatch_handover_card, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ResourcesKt.dp2px(16.0F), ResourcesKt.dp2px(12.0F), ResourcesKt.dp2px(16.0F), ResourcesKt.dp2px(12.0F));
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.lib_rv_anim_rotating);
        // The prompt text is set only here; later binds only toggle its visibility.
        TextView textView = (TextView) findCachedView(ViewIds.successfulPromptTv);
        if (textView != null) {
            textView.setText(ResourcesKt.getString(R.string.record_successful));
        }
    }

    /**
     * Mask bit 2 swaps attributeSet for null and bit 4 swaps the style for 0; for example, mask 6
     * yields (context, null, 0). The marker parameter is not read.
     */
    public GetDispatchTaskCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @SuppressLint("SetTextI18n")
    public final void bindViewModel(CardViewModel cardViewModel) {
        // Throws if the model is null; all other fields are read from it.
        Intrinsics.checkParameterIsNotNull(cardViewModel, "viewModel");
        GetDispatchInfoModel orderInfo = cardViewModel.getOrderInfoModel();
        TextView textView = (TextView) findCachedView(ViewIds.expressIdTv);
        if (textView != null) {
            textView.setText(orderInfo.getExpressId());
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.nameTv);
        if (textView2 != null) {
            textView2.setText(orderInfo.getReceiverName());
        }
        TextView textView3 = (TextView) findCachedView(ViewIds.addressTv);
        if (textView3 != null) {
            textView3.setText(orderInfo.getReceiverAddress());
        }
        // The list and the flow layout are both emptied first; otherwise tags from a previously
        // bound order would pile up on a reused card.
        this.tags.clear();
        ((FlowLayout) findCachedView(ViewIds.tagsFl)).removeAllViews();
        ArrayList<TaskTag> arrayList = this.tags;
        List<TaskTag> actionTags = orderInfo.getActionTags();
        // A null tag list counts as no tags.
        if (actionTags == null) {
            actionTags = new ArrayList();
        }
        arrayList.addAll(actionTags);
        // TO_PAY goes after the action tags, so it shows last; action tags [A, B] with pay mode
        // ToPay give [A, B, TO_PAY] and three tag views.
        if (orderInfo.getPayMode() == PayType.ToPay) {
            this.tags.add(TaskTag.TO_PAY);
        }
        FlowLayout flowLayout = (FlowLayout) findCachedView(ViewIds.tagsFl);
        Intrinsics.checkExpressionValueIsNotNull(flowLayout, "tagsFl");
        ArrayList arrayList2 = this.tags;
        ViewExtKt.setHidden(flowLayout, arrayList2 == null || arrayList2.isEmpty());
        int i = 0;
        // Adds one ExpressTagView per non-null tag, in list order, labelled with the tag's desc;
        // null entries add no view.
        for (Object obj : this.tags) {
            int i2 = i + 1;
            if (i >= 0) {
                TaskTag taskTag = (TaskTag) obj;
                if (taskTag != null) {
                    FlowLayout flowLayout2 = (FlowLayout) findCachedView(ViewIds.tagsFl);
                    Context context = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    ExpressTagView expressTagView = new ExpressTagView(context, null, 0, 6, null);
                    ExpressTagView.updateTag$default(expressTagView, taskTag.getDesc(), null, null, 6, null);
                    Unit vVar = Unit.INSTANCE;
                    flowLayout2.addView(expressTagView);
                }
                i = i2;
            } else {
                // Reached only if the running index turns negative, that is, once the count passes
                // the int range.
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        FlowLayout flowLayout3 = (FlowLayout) findCachedView(ViewIds.tagsFl);
        Intrinsics.checkExpressionValueIsNotNull(flowLayout3, "tagsFl");
        // The final state is VISIBLE with at least one tag and GONE with none.
        flowLayout3.setVisibility(this.tags.isEmpty() ^ true ? View.VISIBLE : View.GONE);
        // True means the notice is empty; only the Successful branch reads or changes it.
        boolean z = true;
        // Each of the three branches sets all six status-dependent views (address, name, warning,
        // spinner, ignore button, success icon), so a card rebound from another state keeps no
        // stale visibility.
        switch (cardViewModel.getOrderCheckStatusEnum()) {
            // While checking, only the express id, tags and spinning icon remain; the receiver
            // details, warning and actions are hidden.
            case Checking: {
                TextView textView4 = (TextView) findCachedView(ViewIds.addressTv);
                if (textView4 != null) {
                    ViewExtKt.gone(textView4);
                }
                TextView textView5 = (TextView) findCachedView(ViewIds.nameTv);
                if (textView5 != null) {
                    ViewExtKt.gone(textView5);
                }
                TextView textView6 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView6 != null) {
                    ViewExtKt.gone(textView6);
                }
                ImageView imageView = (ImageView) findCachedView(ViewIds.dialogIv);
                if (imageView != null) {
                    ViewExtKt.visible(imageView);
                }
                TextView textView7 = (TextView) findCachedView(ViewIds.ignoreBtn);
                if (textView7 != null) {
                    ViewExtKt.gone(textView7);
                }
                ImageView imageView2 = (ImageView) findCachedView(ViewIds.successIv);
                if (imageView2 != null) {
                    ViewExtKt.gone(imageView2);
                }
                ImageView imageView3 = (ImageView) findCachedView(ViewIds.dialogIv);
                // The rotation starts after the icon is made visible and keeps running until a
                // later bind in another state clears it.
                if (imageView3 != null) {
                    imageView3.startAnimation(this.rotateAnimation);
                }
                break;
            }
            // On success, the receiver details and success icon show, and the warning line is
            // reused for the order's notice.
            case Successful: {
                TextView textView8 = (TextView) findCachedView(ViewIds.addressTv);
                if (textView8 != null) {
                    ViewExtKt.visible(textView8);
                }
                TextView textView9 = (TextView) findCachedView(ViewIds.nameTv);
                if (textView9 != null) {
                    ViewExtKt.visible(textView9);
                }
                ImageView imageView4 = (ImageView) findCachedView(ViewIds.dialogIv);
                if (imageView4 != null) {
                    ViewExtKt.gone(imageView4);
                }
                ImageView imageView5 = (ImageView) findCachedView(ViewIds.dialogIv);
                if (imageView5 != null) {
                    // Stops the rotation possibly left running by an earlier Checking bind.
                    imageView5.clearAnimation();
                }
                TextView textView10 = (TextView) findCachedView(ViewIds.ignoreBtn);
                if (textView10 != null) {
                    ViewExtKt.gone(textView10);
                }
                ImageView imageView6 = (ImageView) findCachedView(ViewIds.successIv);
                if (imageView6 != null) {
                    ViewExtKt.visible(imageView6);
                }
                TextView textView11 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView11 != null) {
                    CharSequence notice = orderInfo.getNotice();
                    // The notice line shows only when the notice is non-null and has at least one
                    // character.
                    if (notice != null && notice.length() != 0) {
                        z = false;
                    }
                    ViewKt.setVisible(textView11, !z);
                }
                TextView textView12 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView12 != null) {
                    textView12.setText(orderInfo.getNotice());
                }
                TextView textView13 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView13 != null) {
                    // Important orders get the blue warning icon and color_108EE9; all others get
                    // the green notice icon and color_6abf47.
                    TextViewKt.setStartDrawable(textView13, orderInfo.isImportant() ? R.drawable.icon_warning_blue : R.drawable.icon_notice_green);
                }
                TextView textView14 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView14 != null) {
                    textView14.setTextColor(ResourcesKt.getColor(orderInfo.isImportant() ? R.color.color_108EE9 : R.color.color_6abf47));
                }
                break;
            }
            // On failure, the receiver details are hidden, and the warning line carries the
            // model's error message in red with the refund-warning icon, next to the ignore
            // button.
            case Failed: {
                TextView textView15 = (TextView) findCachedView(ViewIds.addressTv);
                if (textView15 != null) {
                    ViewExtKt.gone(textView15);
                }
                TextView textView16 = (TextView) findCachedView(ViewIds.nameTv);
                if (textView16 != null) {
                    ViewExtKt.gone(textView16);
                }
                TextView textView17 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView17 != null) {
                    ViewExtKt.visible(textView17);
                }
                ImageView imageView7 = (ImageView) findCachedView(ViewIds.dialogIv);
                if (imageView7 != null) {
                    ViewExtKt.gone(imageView7);
                }
                ImageView imageView8 = (ImageView) findCachedView(ViewIds.dialogIv);
                if (imageView8 != null) {
                    imageView8.clearAnimation();
                }
                TextView textView18 = (TextView) findCachedView(ViewIds.ignoreBtn);
                if (textView18 != null) {
                    ViewExtKt.visible(textView18);
                }
                ImageView imageView9 = (ImageView) findCachedView(ViewIds.successIv);
                if (imageView9 != null) {
                    ViewExtKt.gone(imageView9);
                }
                TextView textView19 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView19 != null) {
                    // The error message can be null, or "" when the factory default was used,
                    // leaving the visible warning line blank apart from its icon.
                    textView19.setText(cardViewModel.getErrorMsg());
                }
                TextView textView20 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView20 != null) {
                    TextViewKt.setStartDrawable(textView20, R.drawable.icon_refund_warning);
                }
                TextView textView21 = (TextView) findCachedView(ViewIds.warningTv);
                if (textView21 != null) {
                    textView21.setTextColor(ResourcesKt.getColor(R.color.color_f4333c));
                }
                break;
            }
            default:
                break;
        }
        // The prompt shows only when the model carries the transfer flag; every other bind hides
        // it.
        if (cardViewModel.isTransfer2Successful()) {
            TextView textView22 = (TextView) findCachedView(ViewIds.successfulPromptTv);
            if (textView22 != null) {
                ViewExtKt.visible(textView22);
            }
            // Hide the success prompt again after one second.
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TextView textView = (TextView) GetDispatchTaskCardView.this.findCachedView(ViewIds.successfulPromptTv);
                    if (textView != null) {
                        ViewExtKt.gone(textView);
                    }
                    // Clearing the flag on the caller's model makes a later bind of the same model
                    // hide the prompt instead of showing it again.
                    cardViewModel.setTransfer2Successful(false);
                }
            }, 1000);
        } else {
            TextView textView23 = (TextView) findCachedView(ViewIds.successfulPromptTv);
            if (textView23 != null) {
                ViewExtKt.gone(textView23);
            }
        }
    }

    /**
     * Replaces any earlier listener on the ignore button; the callback runs on each click, and the
     * button is visible only in the Failed state.
     */
    public final void setIgnoreCallback(Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        TextView textView = (TextView) findCachedView(ViewIds.ignoreBtn);
        if (textView != null) {
            textView.setOnClickListener(new IgnoreClickListener(callback));
        }
    }

    /**
     * Mutable holder of everything one bind needs; equality and hashing cover all four fields, so
     * two models for the same order and state compare equal.
     */
    public static final class CardViewModel {
        private CheckStatus orderCheckStatusEnum;
        private GetDispatchInfoModel orderInfoModel;
        private String errorMsg;
        /**
         * Set to show the success prompt once; the card resets it to false 1000 ms after showing
         * the prompt.
         */
        private boolean isTransfer2Successful;

        /**
         * The order and status must be non-null and throw otherwise; the error message may be
         * null.
         */
        public CardViewModel(GetDispatchInfoModel orderInfoModel, CheckStatus checkStatus, String errorMsg, boolean transfer2Successful) {
            Intrinsics.checkParameterIsNotNull(orderInfoModel, "orderInfoModel");
            Intrinsics.checkParameterIsNotNull(checkStatus, "orderCheckStatusEnum");
            this.orderInfoModel = orderInfoModel;
            this.orderCheckStatusEnum = checkStatus;
            this.errorMsg = errorMsg;
            this.isTransfer2Successful = transfer2Successful;
        }

        public final GetDispatchInfoModel getOrderInfoModel() {
            return this.orderInfoModel;
        }

        public final void setOrderInfoModel(GetDispatchInfoModel orderInfoModel) {
            Intrinsics.checkParameterIsNotNull(orderInfoModel, "<set-?>");
            this.orderInfoModel = orderInfoModel;
        }

        public final CheckStatus getOrderCheckStatusEnum() {
            return this.orderCheckStatusEnum;
        }

        public final void setOrderCheckStatusEnum(CheckStatus checkStatus) {
            Intrinsics.checkParameterIsNotNull(checkStatus, "<set-?>");
            this.orderCheckStatusEnum = checkStatus;
        }

        public final String getErrorMsg() {
            return this.errorMsg;
        }

        public final void setErrorMsg(String str) {
            this.errorMsg = str;
        }

        public final boolean isTransfer2Successful() {
            return this.isTransfer2Successful;
        }

        public final void setTransfer2Successful(boolean z) {
            this.isTransfer2Successful = z;
        }

        /**
         * Combines the four fields with multiplier 31, with null as 0 and the flag as 1 or 0,
         * matching the fields compared in equals.
         */
        @Override
        public int hashCode() {
            GetDispatchInfoModel getDispatchInfoModel = this.orderInfoModel;
            int hashCode = (getDispatchInfoModel != null ? getDispatchInfoModel.hashCode() : 0) * 31;
            CheckStatus checkStatus = this.orderCheckStatusEnum;
            int hashCode2 = (((hashCode + (checkStatus != null ? checkStatus.hashCode() : 0)) * 31) + (this.errorMsg != null ? this.errorMsg.hashCode() : 0)) * 31;
            return hashCode2 + (this.isTransfer2Successful ? 1 : 0);
        }

        @Override
        public String toString() {
            String stringBuilder = "ViewModel(orderInfoModel=" + this.orderInfoModel + ", orderCheckStatusEnum=" + this.orderCheckStatusEnum + ", errorMsg=" + this.errorMsg + ", isTransfer2Successful=" + this.isTransfer2Successful + ")";
            return stringBuilder;
        }

        /**
         * True for the same reference, or for another CardViewModel whose order, status, error
         * message and flag all match.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CardViewModel) {
                    CardViewModel cardViewModel = (CardViewModel) other;
                    if (Intrinsics.areEqual(this.orderInfoModel, cardViewModel.orderInfoModel) && Intrinsics.areEqual(this.orderCheckStatusEnum, cardViewModel.orderCheckStatusEnum) && Intrinsics.areEqual(this.errorMsg, cardViewModel.errorMsg) && this.isTransfer2Successful == cardViewModel.isTransfer2Successful) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Holds no state; it is reached through the Companion field.
     */
    public static final class ViewModelFactory {
        private ViewModelFactory() {
        }

        /**
         * The marker argument is not read.
         */
        public ViewModelFactory(DefaultConstructorMarker hVar) {
            this();
        }

        /**
         * Throws on a null order or status before building the model.
         */
        public final CardViewModel create(GetDispatchInfoModel orderInfoModel, CheckStatus orderCheckStatusEnum, String errorMsg, boolean isTransfer2Successful) {
            Intrinsics.checkParameterIsNotNull(orderInfoModel, "orderInfoModel");
            Intrinsics.checkParameterIsNotNull(orderCheckStatusEnum, "orderCheckStatusEnum");
            return new CardViewModel(orderInfoModel, orderCheckStatusEnum, errorMsg, isTransfer2Successful);
        }

        // Defaults: empty error message, transfer not yet successful.
        public static CardViewModel create$default(ViewModelFactory viewModelFactory, GetDispatchInfoModel getDispatchInfoModel, CheckStatus checkStatus, String str, boolean z, int i, Object obj) {
            // Mask bit 4 swaps the error message for "" and bit 8 swaps the flag for false; mask
            // 12 applies both, and other bits are ignored.
            if ((i & 4) != 0) {
                str = "";
            }
            if ((i & 8) != 0) {
                z = false;
            }
            return viewModelFactory.create(getDispatchInfoModel, checkStatus, str, z);
        }
    }

    /**
     * Selects which branch of bindViewModel lays out the card.
     */
    public enum CheckStatus {
        Checking,
        Successful,
        Failed
    }
}
