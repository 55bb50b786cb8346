/*
 * A fragment that shows a fee breakdown, built from a SendCallFeeResponseModel passed in its
 * arguments under "feeData". Once the view is created, it turns the model into an ordered list of
 * label-and-amount pairs in feeItems, then attaches a FeeDetailAdapter that reads that list
 * directly. The row order is: basic fee, insured fee, one row per value-added service, then the
 * month-pay and to-pay rows when those values are present. Tapping the content area calls the
 * outClick callback set by Companion.create. Looked-up views are cached by id until onDestroyView.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.util.ViewExtKt;

import app.resources.ResourcesKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SendCallFeeDetailFragment extends BaseFragment {
    /**
     * Entry point for building the fragment with its arguments and callback.
     */
    public static final Companion factory = new Companion(null);
    /**
     * Set only through setOutClick, which Companion.create calls; a null value makes taps do
     * nothing.
     */
    private Function0<Unit> outClick;
    private SendCallFeeResponseModel feeResponse;
    /**
     * Shared with FeeDetailAdapter through getFeeItems; row 0 is always the basic fee once it has
     * been filled.
     */
    private final List<Pair<String, Integer>> feeItems = new ArrayList<>();
    /**
     * Maps view ids to views already found; it is created lazily on the first lookup.
     */
    private HashMap cachedViews;

    /**
     * Despite its name, this reads the fee model from the arguments and rebuilds feeItems from it.
     */
    private final void removeChildFragments() {
        Bundle arguments = getArguments();
        Serializable serializable = arguments != null ? arguments.getSerializable("feeData") : null;
        // An argument of any other type, or a missing one, counts as absent.
        if (!(serializable instanceof SendCallFeeResponseModel)) {
            serializable = null;
        }
        SendCallFeeResponseModel sendCallFeeResponseModel = (SendCallFeeResponseModel) serializable;
        // Every field takes its default (the no-argument constructor Kotlin makes when all have one).
        this.feeResponse = sendCallFeeResponseModel == null
                ? new SendCallFeeResponseModel()
                : sendCallFeeResponseModel;
        SendCallFeeResponseModel sendCallFeeResponseModel2 = this.feeResponse;
        // This is never null after the assignment above, so the list is always rebuilt.
        if (sendCallFeeResponseModel2 != null) {
            // Clearing first keeps rows from doubling if the view is created again.
            this.feeItems.clear();
            Integer freight = sendCallFeeResponseModel2.getFreight();
            // A null freight gives 0. For example, freight null, insuredFee 500, one service with
            // a null name and amt 200, no third-party fee and collectPay 300 give: (basic_fee, 0),
            // (send_keep_fee, 500), ("", 200), (to_pay, 300).
            this.feeItems.add(TuplesKt.to(getString(R.string.basic_fee), Integer.valueOf(freight != null ? freight.intValue() : 0)));
            Integer insuredFee = sendCallFeeResponseModel2.getInsuredFee();
            this.feeItems.add(TuplesKt.to(getString(R.string.send_keep_fee), Integer.valueOf(insuredFee != null ? insuredFee.intValue() : 0)));
            List<SendCallVasModel> vasList = sendCallFeeResponseModel2.getVasList();
            if (vasList != null) {
                for (SendCallVasModel sendCallVasModel : vasList) {
                    String vasName = sendCallVasModel.getVasName();
                    Integer amt = sendCallVasModel.getAmt();
                    this.feeItems.add(TuplesKt.to(vasName != null ? vasName : "", Integer.valueOf(amt != null ? amt.intValue() : 0)));
                }
            }
            Number thirdPartyPayFee = sendCallFeeResponseModel2.getThirdPartyPayFee();
            if (thirdPartyPayFee != null) {
                // The result is discarded; only the null check decides whether the row is added.
                thirdPartyPayFee.intValue();
                this.feeItems.add(TuplesKt.to(getString(R.string.send_month_pay), sendCallFeeResponseModel2.getThirdPartyPayFee()));
            }
            Number collectPay = sendCallFeeResponseModel2.getCollectPay();
            if (collectPay != null) {
                collectPay.intValue();
                this.feeItems.add(TuplesKt.to(getString(R.string.to_pay), sendCallFeeResponseModel2.getCollectPay()));
            }
        }
    }

    private final void initViews() {
        // Returns null when the fragment has no view, in which case the list setup is skipped.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.feeRv);
        if (recyclerView != null) {
            // The fee list is static, so pull-to-refresh and load-more are turned off.
            recyclerView.setCanRefresh(false);
            recyclerView.setCanLoadMore(false);
            Context context = recyclerView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            RecyclerViewEmptyView recyclerViewEmptyView = new RecyclerViewEmptyView(context, null, 0, 6, null);
            recyclerViewEmptyView.setIconMarginTop(30.0f);
            // The empty view shows no prompt text.
            recyclerViewEmptyView.setPromptText("");
            recyclerViewEmptyView.setLayoutBackgroundColor(ResourcesKt.getColor(R.color.white));
            recyclerView.setEmptyView(recyclerViewEmptyView);
            // The adapter reads feeItems live, so the list must already be filled; onViewCreated
            // ensures this.
            recyclerView.setViewAdapter(new FeeDetailAdapter(recyclerView, this));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.contentCl);
        if (constraintLayout != null) {
            // Uses the throttled click helper, whose listener forwards each tap to outClick.
            ViewExtKt.setOnThrottleClickListener(constraintLayout, 0L, new FeeDetailClickListener(), 1, null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        // Looks up by the boxed int id. Any value found is returned without touching the view
        // hierarchy.
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after the view is destroyed, this returns null and caches
            // nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result from findViewById is cached too, but because get returns null for it,
            // the next call searches again.
            this.cachedViews.put(i, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.view_send_call_fee_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so they are dropped here; a new view
        // then gets fresh lookups.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The list must be built before initViews attaches the adapter that reads it.
        removeChildFragments();
        initViews();
    }

    /**
     * A one-argument Kotlin function object used as the click handler on the content area.
     */
    final class FeeDetailClickListener extends Lambda<Unit> implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            onClick(view);
            return Unit.INSTANCE;
        }

        FeeDetailClickListener() {
            super(1);
        }

        public final void onClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            // Reads the fragment's current callback on each tap, so a later setOutClick takes
            // effect.
            Function0 outClick = SendCallFeeDetailFragment.getOutClick(SendCallFeeDetailFragment.this);
            if (outClick != null) {
                outClick.invoke();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and share later changes.
     */
    public static final List getFeeItems(SendCallFeeDetailFragment sendCallFeeDetailFragment) {
        return sendCallFeeDetailFragment.feeItems;
    }

    public static final void setOutClick(SendCallFeeDetailFragment sendCallFeeDetailFragment, Function0 function0) {
        sendCallFeeDetailFragment.outClick = function0;
    }

    public static final Function0 getOutClick(SendCallFeeDetailFragment sendCallFeeDetailFragment) {
        return sendCallFeeDetailFragment.outClick;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The callback must be non-null. The model may be null, in which case the fragment falls
         * back to a default model with every fee zero or absent.
         */
        public final SendCallFeeDetailFragment create(SendCallFeeResponseModel sendCallFeeResponseModel, Function0<Unit> function0) {
            Intrinsics.checkParameterIsNotNull(function0, "outClick");
            SendCallFeeDetailFragment sendCallFeeDetailFragment = new SendCallFeeDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("feeData", sendCallFeeResponseModel);
            sendCallFeeDetailFragment.setArguments(bundle);
            // The callback is stored in a field, not in the Bundle, so only the arguments are kept
            // in the Bundle.
            SendCallFeeDetailFragment.setOutClick(sendCallFeeDetailFragment, function0);
            return sendCallFeeDetailFragment;
        }
    }
}
