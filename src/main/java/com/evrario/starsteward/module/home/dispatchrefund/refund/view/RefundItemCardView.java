/*
 * Builds one card row of a RecyclerView for a refund item. The constructor inflates the card
 * layout, gives it row layout params, margin, padding and background, loads a rotation animation
 * and sets the success prompt text once. bindViewModel copies text from the RefundModel, then
 * chooses which children show from its ResultState: Normal shows the address and success icon,
 * Loading shows a spinning dialog image, and Error or a null state shows the warning and ignore
 * button. Afterwards the tag box is shown only for RETURN_BRANCHES, and a one-shot success flag
 * shows a prompt for a second. Every child lookup goes through the findChildView cache.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund.view;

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
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.HandoverType;
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.RefundModel;
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.ResultState;


import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RefundItemCardView extends ConstraintLayout {

    /**
     * Maps a view id to the child found for it; created on first lookup and kept for the card's
     * lifetime.
     */
    private HashMap viewCache;

    /**
     * Pairs a RefundModel with a transferSuccessful flag that bindViewModel consumes; equality and
     * hash use both fields, so flipping the flag makes an instance unequal to an otherwise
     * identical one.
     */
    public final static class ViewModel {
        private RefundModel model;

        public final RefundModel getModel() {
            return this.model;
        }

        public final void setTransferSuccessful(boolean z) {
            this.transferSuccessful = z;
        }

        public final boolean isTransferSuccessful() {
            return this.transferSuccessful;
        }

        private boolean transferSuccessful;

        public ViewModel(RefundModel refundModel, boolean z) {
            this.model = refundModel;
            this.transferSuccessful = z;
        }

        public ViewModel(RefundModel refundModel) {
            this(refundModel, false);
        }

        /**
         * Same reference is equal; otherwise the other object must be a ViewModel whose model is
         * equal, with a null on both sides counting as equal, and whose flag matches.
         */
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ViewModel) {
                    ViewModel viewModel = (ViewModel) obj;
                    if (Intrinsics.areEqual(this.model, viewModel.model)) {
                        if (this.transferSuccessful == viewModel.transferSuccessful) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            RefundModel refundModel = this.model;
            // Example: a model hash of 10 with the flag set gives 10 * 31 + 1 = 311; a null model
            // contributes 0.
            int hashCode = (refundModel != null ? refundModel.hashCode() : 0) * 31;
            boolean z = this.transferSuccessful;
            return hashCode + (z ? 1 : 0);
        }

        @Override
        public String toString() {
            return "ViewModel(refundModel=" + this.model + ", isTransfer2Successful=" + this.transferSuccessful + ")";
        }
    }

    /**
     * The first call for an id runs findViewById over this card's inflated children and stores the
     * result; later calls are answered from the map. A lookup that found nothing stores null, so
     * the map returns null and the search runs again next time.
     */
    public View findChildView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    private Animation rotateAnimation;

    @SuppressLint({"SetTextI18n"})
    public final void bindViewModel(final ViewModel viewModel) {
        String desc;
        if (viewModel != null) {
            TextView textView = (TextView) findChildView(ViewIds.warningTv);
            textView.setText(viewModel.getModel().getErrMsg());
            TextView textView2 = (TextView) findChildView(ViewIds.expressIdTv);
            textView2.setText(viewModel.getModel().getExpress_id());
            TextView textView3 = (TextView) findChildView(ViewIds.addressTv);
            textView3.setText(viewModel.getModel().getConsignee_address_tail());
            TextView textView4 = (TextView) findChildView(ViewIds.tagTv);
            HandoverType handoverType2 = viewModel.getModel().getHandoverType();
            // A missing handover type or description leaves the tag text empty.
            if (handoverType2 == null || (desc = handoverType2.getDesc()) == null) {
                desc = "";
            }
            textView4.setText(desc);
            ConstraintLayout constraintLayout = (ConstraintLayout) findChildView(ViewIds.tagCl);
            constraintLayout.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_s1c0731a0, null));
            ((ImageView) findChildView(ViewIds.dialogIv)).clearAnimation();
            ResultState errorNo = viewModel.getModel().getErrorNo();
            // Normal and Loading break out of this labelled block and skip the fallback at its
            // end; Error reaches the default case, which only leaves the switch, so it runs the
            // fallback just as a null state does.
            bindState:
            {
                if (errorNo != null) {
                    switch (errorNo) {
                        case Normal:
                            TextView textView5 = (TextView) findChildView(ViewIds.addressTv);
                            ViewExtKt.visible(textView5);
                            TextView textView6 = (TextView) findChildView(ViewIds.warningTv);
                            ViewExtKt.invisible(textView6);
                            ImageView imageView = (ImageView) findChildView(ViewIds.dialogIv);
                            ViewExtKt.invisible(imageView);
                            TextView textView7 = (TextView) findChildView(ViewIds.ignoreBtn);
                            ViewExtKt.invisible(textView7);
                            ImageView imageView2 = (ImageView) findChildView(ViewIds.successIv);
                            ViewExtKt.visible(imageView2);
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) findChildView(ViewIds.tagCl);
                            ViewExtKt.visible(constraintLayout2);
                            break bindState;
                        case Loading:
                            TextView textView8 = (TextView) findChildView(ViewIds.addressTv);
                            ViewExtKt.invisible(textView8);
                            TextView textView9 = (TextView) findChildView(ViewIds.warningTv);
                            ViewExtKt.invisible(textView9);
                            ImageView imageView3 = (ImageView) findChildView(ViewIds.dialogIv);
                            ViewExtKt.visible(imageView3);
                            TextView textView10 = (TextView) findChildView(ViewIds.ignoreBtn);
                            ViewExtKt.invisible(textView10);
                            ImageView imageView4 = (ImageView) findChildView(ViewIds.successIv);
                            ViewExtKt.invisible(imageView4);
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) findChildView(ViewIds.tagCl);
                            ViewExtKt.invisible(constraintLayout3);
                            ((ImageView) findChildView(ViewIds.dialogIv)).startAnimation(this.rotateAnimation);
                            break bindState;
                        default:
                            break;
                    }
                }
                // error or missing state
                TextView textView11 = (TextView) findChildView(ViewIds.addressTv);
                ViewExtKt.invisible(textView11);
                TextView textView12 = (TextView) findChildView(ViewIds.warningTv);
                ViewExtKt.visible(textView12);
                ImageView imageView5 = (ImageView) findChildView(ViewIds.dialogIv);
                ViewExtKt.invisible(imageView5);
                TextView textView13 = (TextView) findChildView(ViewIds.ignoreBtn);
                ViewExtKt.visible(textView13);
                ImageView imageView6 = (ImageView) findChildView(ViewIds.successIv);
                ViewExtKt.invisible(imageView6);
                ConstraintLayout constraintLayout4 = (ConstraintLayout) findChildView(ViewIds.tagCl);
                ViewExtKt.invisible(constraintLayout4);
            }
            ConstraintLayout constraintLayout5 = (ConstraintLayout) findChildView(ViewIds.tagCl);
            // Runs after the state block and overrides its tagCl choice: visible only for
            // RETURN_BRANCHES, otherwise gone, whatever the state.
            constraintLayout5.setVisibility(viewModel.getModel().getHandoverType() == HandoverType.RETURN_BRANCHES ? View.VISIBLE : View.GONE);
            // The flag is consumed: after the delay the runnable hides the prompt and sets the
            // flag to false, so a later bind of the same ViewModel does not show the prompt again.
            if (viewModel.isTransferSuccessful()) {
                TextView textView14 = (TextView) findChildView(ViewIds.successfulPromptTv);
                ViewExtKt.visible(textView14);
                // hide the success prompt again after a second
                postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TextView textView = (TextView) RefundItemCardView.this.findChildView(ViewIds.successfulPromptTv);
                        ViewExtKt.gone(textView);
                        viewModel.setTransferSuccessful(false);
                    }
                }, 1000L);
            } else {
                // Hides the prompt whenever the flag is off, so a recycled card does not keep a
                // prompt from its earlier item.
                ViewExtKt.gone(findChildView(ViewIds.successfulPromptTv));
            }
        }
    }

    public RefundItemCardView(Context context) {
        this(context, null, 0);
    }

    public RefundItemCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RefundItemCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attaches the layout's children to this view, which is what findChildView later searches.
        View.inflate(context, R.layout.view_refund_item_card, this);
        // Full width and content height, as a RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // Adds a 16 dp bottom margin below each card.
        app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(this), 16.0f);
        // 12 dp padding on the left and right, 16 dp on the top and bottom.
        setPadding(ResourcesKt.dp2px(12), ResourcesKt.dp2px(16), ResourcesKt.dp2px(12), ResourcesKt.dp2px(16));
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_sfff_c10, null));
        // Loaded once per card and started by every Loading bind.
        this.rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.lib_rv_anim_rotating);
        // The prompt text is set once here; bindViewModel only switches its visibility.
        TextView textView = (TextView) findChildView(ViewIds.successfulPromptTv);
        textView.setText(ResourcesKt.getString(R.string.record_successful));
    }
}
