/*
 * When attached, the fragment starts a fee calculation on the shared SendTakeViewModel and
 * dismisses itself if that reports failure. Once its view exists, it observes the view model's
 * calculated fee data and rebuilds feeItems in a fixed order: basic fee, insured fee, then one row
 * per service. It then refreshes the list and the total text. The confirm button dismisses and
 * then runs the callback handed to newInstance, while close and the total price area only dismiss.
 * feeCalculated carries a successful result across view recreation so the loading text stays
 * hidden.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.feedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d0.g;
import c.e_2;
import c.f;
import c.j;
import c.n;
import c.r;
import c.x.c.a_2;
import c.x.c.l;
import c.x.d.b0;
import c.x.d.h;
import c.x.d.o;
import c.x.d.p;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.common.ext.EmptyChecks;
import com.evrario.starsteward.common.ext.ViewExtKt;
import com.evrario.starsteward.module.home.gettask.send.red.edit.SendTaskEditFragment;
import com.evrario.starsteward.module.home.gettask.send.red.edit.feedetail.view.FeeDetailItemView;
import com.evrario.starsteward.module.home.gettask.send.red.edit.model.CalculateFeeParentModel;
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.ServiceModel;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.starsteward.support.widget.SimpleViewHolder;
import com.evrario.uatu2.tracking.UatuViewTrackingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A bottom sheet listing the fee rows of the send task being edited. Fees are read and
 * recalculated through the parent fragment's SendTakeViewModel. The only state held here is the
 * row list built from that data and whether the fee calculation has succeeded.
 */
public final class FeeDetailFragment extends BaseBtmPopFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the adapter built by AdapterProducer; getFeeAdapter reads it through getValue.
     */
    private final e_2 adapter;
    /**
     * The adapter reads this list directly for both the count and the rows, so any change must be
     * followed by notifyDataSetChanged, as the observer does.
     */
    private final List<j<String, Integer>> feeItems = new ArrayList();
    /**
     * Set only through newInstance. A fragment made with the public constructor has none, and
     * confirm then just dismisses.
     */
    private a_2<r> saveCallback;
    /**
     * Resolved against the parent fragment's ViewModelStore, so the instance is the one the parent
     * already uses. This fragment must therefore be shown as a child of a fragment.
     */
    private final e_2 viewModel;
    private HashMap viewCache;
    /**
     * Set once the calculation reports success. onViewCreated checks it because the result can
     * arrive before the view exists, or outlive a view that is destroyed and recreated.
     */
    private boolean feeCalculated;

    public FeeDetailFragment() {
        // The view model is shared with the parent fragment.
        final class ParentOwnerProducer extends p<ViewModelStoreOwner> implements a_2<ViewModelStoreOwner> {
            ParentOwnerProducer() {
                super(0);
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // requireParentFragment throws when this fragment has no parent fragment, so
                // creating the view model fails outside a fragment host.
                Fragment fragment = FeeDetailFragment.this.requireParentFragment();
                o.b(fragment, "requireParentFragment()");
                return fragment;
            }
        }
        ParentOwnerProducer ownerProducer = new ParentOwnerProducer();
        // No factory producer is passed, so the default factory creates the view model the first
        // time it is needed in the parent's store.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, b0.a(SendTaskEditFragment.SendTakeViewModel.class), new ViewModelStoreProducer(ownerProducer), null);
        final class AdapterProducer extends p<RecyclerView.Adapter<SimpleViewHolder<FeeDetailItemView>>> implements a_2<RecyclerView.Adapter<SimpleViewHolder<FeeDetailItemView>>> {
            AdapterProducer() {
                super(0);
            }

            @Override
            public final RecyclerView.Adapter<SimpleViewHolder<FeeDetailItemView>> invoke() {
                return new RecyclerView.Adapter<SimpleViewHolder<FeeDetailItemView>>() {
                    @Override
                    public void onBindViewHolder(SimpleViewHolder<FeeDetailItemView> holder, int i) {
                        o.c(holder, "holder");
                        FeeDetailItemView.bindFee$default(holder.getView(),
                                (String) ((j) FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this).get(i)).c(),
                                ((Number) ((j) FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this).get(i)).d()).intValue(),
                                false, 4, null);
                    }

                    @Override
                    public int getItemCount() {
                        return FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this).size();
                    }

                    @Override
                    public SimpleViewHolder<FeeDetailItemView> onCreateViewHolder(ViewGroup parent, int i) {
                        o.c(parent, "parent");
                        Context context = parent.getContext();
                        o.b(context, "parent.context");
                        FeeDetailItemView itemView = new FeeDetailItemView(context, null, 0, 6, null);
                        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so each row
                        // fills the list width and sizes to its content.
                        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                        return new SimpleViewHolder<>(itemView);
                    }
                };
            }
        }
        this.adapter = f.a(new AdapterProducer());
    }

    public static final List access$getFeeItems$p(FeeDetailFragment feeDetailFragment) {
        return feeDetailFragment.feeItems;
    }

    public static final void access$setSaveCallback$p(FeeDetailFragment feeDetailFragment, a_2 saveCallback) {
        feeDetailFragment.saveCallback = saveCallback;
    }

    public static final a_2 access$getSaveCallback$p(FeeDetailFragment feeDetailFragment) {
        return feeDetailFragment.saveCallback;
    }

    private final RecyclerView.Adapter<SimpleViewHolder<FeeDetailItemView>> getFeeAdapter() {
        return (RecyclerView.Adapter) this.adapter.getValue();
    }

    private final SendTaskEditFragment.SendTakeViewModel getViewModel() {
        return (SendTaskEditFragment.SendTakeViewModel) this.viewModel.getValue();
    }

    /**
     * Runs from onViewCreated because the views are found through getView(), which has nothing to
     * search before the view exists.
     */
    private final void bindClickListeners() {
        ((TextView) _$_findCachedViewById(ViewIds.closeTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeeDetailFragment.this.dismiss();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
        o.b(textView, "confirmTv");
        final class OnConfirmClick extends p implements l {
            OnConfirmClick() {
                super(1);
            }

            public final void onClick(View it) {
                o.c(it, "it");
                // The sheet is dismissed before the callback runs, so the callback sees it already
                // closing. With no callback set, confirm only dismisses.
                FeeDetailFragment.this.dismiss();
                a_2 callback = FeeDetailFragment.access$getSaveCallback$p(FeeDetailFragment.this);
                if (callback != null) {
                    callback.invoke();
                }
            }

            @Override
            public Object invoke(Object view) {
                onClick((View) view);
                return r.a;
            }
        }
        ViewExtKt.setOnSingleClickListener$default(textView, 0L, new OnConfirmClick(), 1, null);
        // Tapping the total price area closes the sheet the same way as the close button.
        _$_findCachedViewById(ViewIds.totalPriceActionView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeeDetailFragment.this.dismiss();
                UatuViewTrackingManager.INSTANCE.trackViewOnClick(view);
            }
        });
    }

    private final void observeFeeData() {
        // Observing with the view lifecycle owner ties the observer to this view. It is removed
        // when the view is destroyed, and a new one is added in the next onViewCreated.
        LiveData data = getViewModel().getCalculateFee();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        o.b(viewLifecycleOwner, "viewLifecycleOwner");
        data.observe(viewLifecycleOwner, new Observer<CalculateFeeParentModel>() {
            @Override
            public final void onChanged(CalculateFeeParentModel calculateFeeParentModel) {
                // The list is cleared and rebuilt on each update, so rows never pile up across
                // recalculations.
                FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this).clear();
                List feeItems = FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this);
                String string = FeeDetailFragment.this.getString(R.string.basic_fee);
                String freight;
                Integer freightValue;
                int i;
                // The basic fee row shows 0 when the model, its freight string or the Integer g.d
                // returns for it is null. The insured fee row below follows the same rule.
                if (calculateFeeParentModel != null && (freight = calculateFeeParentModel.getFreight()) != null
                        && (freightValue = g.d(freight)) != null) {
                    i = freightValue;
                } else {
                    i = 0;
                }
                feeItems.add(n.a(string, Integer.valueOf(i)));
                List feeItems2 = FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this);
                String string2 = FeeDetailFragment.this.getString(R.string.send_keep_fee);
                String insuredFee;
                Integer insuredFeeValue;
                int i2;
                if (calculateFeeParentModel != null && (insuredFee = calculateFeeParentModel.getInsuredFee()) != null
                        && (insuredFeeValue = g.d(insuredFee)) != null) {
                    i2 = insuredFeeValue;
                } else {
                    i2 = 0;
                }
                feeItems2.add(n.a(string2, Integer.valueOf(i2)));
                // Example: a model whose freight gives 12, with no insured fee and one service
                // with a null name and amount 5, yields rows (basic_fee, 12), (send_keep_fee, 0)
                // and ("", 5). A null model yields only the two rows at 0.
                if (calculateFeeParentModel != null) {
                    Iterable serviceFeeList = calculateFeeParentModel.getServiceFeeList();
                    if (serviceFeeList != null) {
                        for (ServiceModel serviceModel : (Iterable<ServiceModel>) serviceFeeList) {
                            List feeItems3 = FeeDetailFragment.access$getFeeItems$p(FeeDetailFragment.this);
                            String serviceName = serviceModel.getServiceName();
                            if (serviceName == null) {
                                serviceName = "";
                            }
                            Integer amt = serviceModel.getAmt();
                            feeItems3.add(n.a(serviceName, Integer.valueOf(amt != null ? amt.intValue() : 0)));
                        }
                    }
                }
                RecyclerView recyclerView = (RecyclerView) FeeDetailFragment.this._$_findCachedViewById(ViewIds.feeRv);
                // The null checks let an update arrive even when the list or its adapter is not in
                // place; in that case only feeItems changes.
                if (recyclerView != null) {
                    RecyclerView.Adapter feeAdapter = recyclerView.getAdapter();
                    if (feeAdapter != null) {
                        feeAdapter.notifyDataSetChanged();
                    }
                }
                TextView textView = (TextView) FeeDetailFragment.this._$_findCachedViewById(ViewIds.totalValueTv);
                if (textView != null) {
                    // The total comes from the model's calculateTotalPrice, not from the rows, and
                    // is formatted by toPriceText. A null model clears the text.
                    textView.setText(calculateFeeParentModel != null ? EmptyChecks.toPriceText(Integer.valueOf(calculateFeeParentModel.calculateTotalPrice())) : null);
                }
            }
        });
        // The layout manager and adapter are attached after the observer is registered. The
        // adapter is the single instance from getFeeAdapter, reused if the view is rebuilt.
        RecyclerView feeList = (RecyclerView) _$_findCachedViewById(ViewIds.feeRv);
        if (feeList != null) {
            feeList.setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        RecyclerView feeListForAdapter = (RecyclerView) _$_findCachedViewById(ViewIds.feeRv);
        if (feeListForAdapter != null) {
            feeListForAdapter.setAdapter(getFeeAdapter());
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Without a view there is nothing to search, so null is returned and not cached. The
        // observer and the calculation callback rely on this null during the gaps between views.
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View found = rootView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), found);
        return found;
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        o.c(layoutInflater, "inflater");
        // Passing false for attachToRoot returns the inflated layout itself rather than the
        // container.
        View inflate = layoutInflater.inflate(R.layout.view_fee_detail_bt, viewGroup, false);
        o.b(inflate, "inflater.inflate(R.layou\u2026ail_bt, container, false)");
        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        o.c(context, "context");
        super.onAttach(context);
        // Closes the sheet if the fee could not be calculated, otherwise hides the loading text.
        final class OnFeeCalculated extends p implements l {
            OnFeeCalculated() {
                super(1);
            }

            @Override
            public Object invoke(Object success) {
                invoke(((Boolean) success).booleanValue());
                return r.a;
            }

            public final void invoke(boolean z) {
                if (!z) {
                    FeeDetailFragment.this.dismiss();
                } else {
                    FeeDetailFragment.this.feeCalculated = true;
                    TextView loadingView = (TextView) FeeDetailFragment.this._$_findCachedViewById(ViewIds.loadingTv);
                    if (loadingView != null) {
                        ViewExtKt.hide(loadingView);
                    }
                }
            }
        }
        // The calculation starts at attach time, before any view exists. A success that arrives
        // early finds loadingTv null and only sets feeCalculated.
        getViewModel().calculateFee(true, new OnFeeCalculated());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        o.c(view, "view");
        super.onViewCreated(view, bundle);
        observeFeeData();
        bindClickListeners();
        // A success reported before this view existed left loadingTv visible, so it is hidden
        // here.
        if (this.feeCalculated) {
            TextView loadingView = (TextView) _$_findCachedViewById(ViewIds.loadingTv);
            if (loadingView != null) {
                ViewExtKt.hide(loadingView);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The h parameter is unused; this constructor just delegates to the private one.
         */
        public Companion(h marker) {
            this();
        }

        /**
         * The only place that sets saveCallback. It is stored on the new instance before return,
         * so confirm can run it later.
         */
        public final FeeDetailFragment newInstance(a_2<r> saveCallBack) {
            o.c(saveCallBack, "saveCallBack");
            FeeDetailFragment feeDetailFragment = new FeeDetailFragment();
            FeeDetailFragment.access$setSaveCallback$p(feeDetailFragment, saveCallBack);
            return feeDetailFragment;
        }
    }
}
