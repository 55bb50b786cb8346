/*
 * Draws one card for a scanned item in a RecyclerView list and switches its widgets to match the
 * item's result state. The constructor inflates the layout, sets list layout params, margin,
 * padding and background, loads a rotating animation and sets the success prompt text once.
 * bindViewModel fills in the texts and then shows one of three arrangements: Normal, Loading, or
 * any other state. View lookups go through _$_findCachedViewById, whose map lasts for the card's
 * life. The ViewModel's transfer flag acts once: a bind with the flag set shows the prompt for one
 * second, and a delayed task then clears the flag.
 */
package com.evrario.starsteward.module.home.sendrefund.send.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.ResultState;
import com.evrario.starsteward.module.home.sendrefund.send.model.SendHandoverScanModel;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SendHandoverItemCardView extends ConstraintLayout {
    /**
     * Maps each view id to the view found for it and is created on the first lookup.
     */
    private HashMap _$_findViewCache;
    /**
     * Loaded once per card and started on dialogIv only in the Loading branch of bindViewModel.
     */
    private Animation loadingAnimation;

    /**
     * Pairs a scan result with a flag that asks the card to flash its success prompt. equals and
     * hashCode read both, so their results change when the flag is cleared.
     */
    public static final class ViewModel {
        private boolean isTransfer2Successful;
        private SendHandoverScanModel sendHandoverScanModel;

        /**
         * The scan model must be non-null, so passing null fails here rather than later in
         * bindViewModel.
         */
        public ViewModel(SendHandoverScanModel sendHandoverScanModel2, boolean z) {
            Intrinsics.checkNotNullParameter(sendHandoverScanModel2, "sendHandoverScanModel");
            this.sendHandoverScanModel = sendHandoverScanModel2;
            this.isTransfer2Successful = z;
        }

        // Default-argument constructor: each set bit in the mask selects the default value.
        public ViewModel(SendHandoverScanModel sendHandoverScanModel2, boolean z, int i, DefaultConstructorMarker hVar) {
            // Mask bit 2 makes the flag false, so passing only a model yields a ViewModel that
            // shows no prompt.
            this(sendHandoverScanModel2, (i & 2) != 0 ? false : z);
        }

        @Override
        public boolean equals(Object obj) {
            // The same instance is equal at once, and any object that is not a ViewModel, null
            // included, is unequal. Otherwise both the scan model (compared null-safely by
            // areEqual) and the flag must match.
            if (this != obj) {
                if (obj instanceof ViewModel) {
                    ViewModel viewModel = (ViewModel) obj;
                    if (!Intrinsics.areEqual((Object) this.sendHandoverScanModel, (Object) viewModel.sendHandoverScanModel) || this.isTransfer2Successful != viewModel.isTransfer2Successful) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public final SendHandoverScanModel getScanModel() {
            return this.sendHandoverScanModel;
        }

        @Override
        public int hashCode() {
            SendHandoverScanModel sendHandoverScanModel2 = this.sendHandoverScanModel;
            // The result is the model's hash times 31, plus 1 for a true flag or 0 for false. For
            // example, a model hash of 5 with the flag set gives 5*31+1 = 156.
            int hashCode = (sendHandoverScanModel2 != null ? sendHandoverScanModel2.hashCode() : 0) * 31;
            // These lines leave z equal to the flag, so z ? 1 : 0 is just the flag as a number.
            boolean z = true;
            boolean z2 = this.isTransfer2Successful;
            if (!z2) {
                z = z2;
            }
            return hashCode + (z ? 1 : 0);
        }

        public final boolean isTransfer2Successful() {
            return this.isTransfer2Successful;
        }

        public final void setTransfer2Successful(boolean z) {
            this.isTransfer2Successful = z;
        }

        @Override
        public String toString() {
            return "ViewModel(sendHandoverScanModel=" + this.sendHandoverScanModel + ", isTransfer2Successful=" + this.isTransfer2Successful + ")";
        }
    }

    /**
     * Accepts a null attributeSet and a style of 0, which the other constructor supplies as
     * defaults.
     */
    public SendHandoverItemCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_refund_item_card, this);
        // RecyclerView.LayoutParams is a MarginLayoutParams, so it can hold the 10dp bottom margin set next.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(this), 10.0f);
        // Padding is 12dp at the sides and 16dp at the top and bottom, converted to pixels.
        setPadding(ResourcesKt.dp2px(12), ResourcesKt.dp2px(16), ResourcesKt.dp2px(12), ResourcesKt.dp2px(16));
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_sfff_c10, null));
        this.loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.lib_rv_anim_rotating);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.successfulPromptTv);
        Intrinsics.checkNotNullExpressionValue(textView, "successfulPromptTv");
        // The prompt text never changes, so it is set once here and bindViewModel only toggles the
        // prompt's visibility.
        textView.setText(ResourcesKt.getString(R.string.record_successful));
    }

    // Default-argument constructor: each set bit in the mask selects the default value.
    public SendHandoverItemCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        // Mask bit 2 makes attributeSet null and bit 4 makes the style 0. Mask 6 with just a
        // context therefore builds a card in code.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A miss searches the card's view tree and stores the result. If nothing is found, the
        // stored null also reads as a miss, so the next call searches again.
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindViewModel(final ViewModel viewModel) {
        // A null viewModel leaves the card exactly as it was last bound.
        if (viewModel != null) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.warningTv);
            Intrinsics.checkNotNullExpressionValue(textView, "warningTv");
            // The texts are set before the state branch, so warningTv already holds the error
            // message when the error arrangement shows it, and addressTv already holds the address
            // for Normal.
            textView.setText(viewModel.getScanModel().getErrMsg());
            TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.expressIdTv);
            Intrinsics.checkNotNullExpressionValue(textView2, "expressIdTv");
            textView2.setText(viewModel.getScanModel().getExpressId());
            TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.addressTv);
            Intrinsics.checkNotNullExpressionValue(textView3, "addressTv");
            textView3.setText(viewModel.getScanModel().getConsignorAddress());
            // A missing state is shown like an error.
            ResultState errorNo = viewModel.getScanModel().getErrorNo();
            // Normal shows the address and the success icon and hides the warning, the spinner and
            // the ignore button.
            if (errorNo == ResultState.Normal) {
                TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.addressTv);
                Intrinsics.checkNotNullExpressionValue(textView4, "addressTv");
                ViewExtKt.visible(textView4);
                TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                Intrinsics.checkNotNullExpressionValue(textView5, "warningTv");
                ViewExtKt.invisible(textView5);
                ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.dialogIv);
                Intrinsics.checkNotNullExpressionValue(imageView, "dialogIv");
                // Stops any spin left from an earlier Loading bind, because hiding a view does not
                // cancel an animation running on it.
                imageView.clearAnimation();
                ViewExtKt.invisible(imageView);
                TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.ignoreBtn);
                Intrinsics.checkNotNullExpressionValue(textView6, "ignoreBtn");
                ViewExtKt.invisible(textView6);
                ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.successIv);
                Intrinsics.checkNotNullExpressionValue(imageView2, "successIv");
                ViewExtKt.visible(imageView2);
            } else if (errorNo == ResultState.Loading) {
                TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.addressTv);
                Intrinsics.checkNotNullExpressionValue(textView7, "addressTv");
                ViewExtKt.invisible(textView7);
                TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                Intrinsics.checkNotNullExpressionValue(textView8, "warningTv");
                ViewExtKt.invisible(textView8);
                ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.dialogIv);
                Intrinsics.checkNotNullExpressionValue(imageView3, "dialogIv");
                ViewExtKt.visible(imageView3);
                TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.ignoreBtn);
                Intrinsics.checkNotNullExpressionValue(textView9, "ignoreBtn");
                ViewExtKt.invisible(textView9);
                ImageView imageView4 = (ImageView) _$_findCachedViewById(ViewIds.successIv);
                Intrinsics.checkNotNullExpressionValue(imageView4, "successIv");
                ViewExtKt.invisible(imageView4);
                ((ImageView) _$_findCachedViewById(ViewIds.dialogIv)).startAnimation(this.loadingAnimation);
            } else {
                // Any other state, null included, shows the warning and the ignore button and
                // hides the address, the spinner and the success icon.
                TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.addressTv);
                Intrinsics.checkNotNullExpressionValue(textView10, "addressTv");
                ViewExtKt.invisible(textView10);
                TextView textView11 = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                Intrinsics.checkNotNullExpressionValue(textView11, "warningTv");
                ViewExtKt.visible(textView11);
                ImageView imageView5 = (ImageView) _$_findCachedViewById(ViewIds.dialogIv);
                Intrinsics.checkNotNullExpressionValue(imageView5, "dialogIv");
                // As in the Normal branch, the spin is cleared before the spinner is hidden.
                imageView5.clearAnimation();
                ViewExtKt.invisible(imageView5);
                TextView textView12 = (TextView) _$_findCachedViewById(ViewIds.ignoreBtn);
                Intrinsics.checkNotNullExpressionValue(textView12, "ignoreBtn");
                ViewExtKt.visible(textView12);
                ImageView imageView6 = (ImageView) _$_findCachedViewById(ViewIds.successIv);
                Intrinsics.checkNotNullExpressionValue(imageView6, "successIv");
                ViewExtKt.invisible(imageView6);
            }
            // A false flag hides the prompt. A true flag shows it, and the delayed task below
            // hides it again.
            if (viewModel.isTransfer2Successful()) {
                TextView textView13 = (TextView) _$_findCachedViewById(ViewIds.successfulPromptTv);
                Intrinsics.checkNotNullExpressionValue(textView13, "successfulPromptTv");
                ViewExtKt.visible(textView13);
                // Hide the success prompt again after one second.
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The task captures this viewModel, so it clears the flag on the ViewModel
                        // it was posted for even if the card has been rebound in the meantime.
                        TextView promptView = (TextView) SendHandoverItemCardView.this._$_findCachedViewById(ViewIds.successfulPromptTv);
                        Intrinsics.checkNotNullExpressionValue(promptView, "successfulPromptTv");
                        ViewExtKt.gone(promptView);
                        // Clearing the flag means a later bind of the same ViewModel takes the
                        // else branch and keeps the prompt hidden instead of flashing it again.
                        viewModel.setTransfer2Successful(false);
                    }
                }, 1000L);
            } else {
                TextView textView14 = (TextView) _$_findCachedViewById(ViewIds.successfulPromptTv);
                Intrinsics.checkNotNullExpressionValue(textView14, "successfulPromptTv");
                // gone rather than invisible, so the hidden prompt takes up no space.
                ViewExtKt.gone(textView14);
            }
        }
    }
}
