/*
 * Shows a list of parcels for combined payment, lets the user pick some of them, totals their
 * fees, and starts payment for the ones picked. The Factory puts the list JSON into the arguments
 * and stores a result callback. onViewCreated parses that JSON into models, then wires up the
 * list, the click handlers and the summary. The select flag on each model is the shared state: the
 * select-all row, item taps, the summary, the fee detail panel and submit all read or flip it, and
 * updateSummary rebuilds the footer after each change. Submit opens SendPayFragment with the
 * picked order IDs, and the outcome reaches the stored callback as a Boolean through
 * popChildFragment.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.google.gson.Gson;
import com.evrario.lib.fragmentation.AbsFragmentationFragment;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.view.SendPayCombineView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendPayCombineListFragment extends BaseFragment {
    public static final Factory Factory = new Factory();
    /**
     * Holds view lookups by id. _$_findCachedViewById fills it lazily and onDestroyView clears it.
     */
    private HashMap _$_findViewCache;
    /**
     * Stays Wait until the payment callback reports success. popChildFragment reads it to decide
     * whether to report true or false to payResultCallback.
     */
    private ResultStatus payStatus = ResultStatus.Wait;
    /**
     * Only Factory.newInstance sets this, and it may still be null, so each invoke checks it
     * first.
     */
    private Function1<? super Boolean, Unit> payResultCallback;
    /**
     * Items shown in the list. Each element's select flag drives the footer, the select-all state
     * and the IDs sent on submit. The same list object is refilled in place by parseArguments.
     */
    private ArrayList<SendToPayModel> models = new ArrayList<>();

    /**
     * Registers the click handlers for back, select-all and submit. onViewCreated calls it once,
     * after the list is set up. Any of these views missing from the layout is skipped.
     */
    private final void removeChildFragments() {
        TextView navBackTv = (TextView) _$_findCachedViewById(ViewIds.navBackTv);
        if (navBackTv != null) {
            final class NavBackClick
                    extends Lambda<Unit> implements Function1<View, Unit> {

                NavBackClick() {
                    super(1);
                }

                @Override
                public Unit invoke(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "it");
                    SendPayCombineListFragment.this.popChildFragment();
                    return Unit.INSTANCE;
                }
            }

            // Uses the throttled listener helper with its default interval. Back leaves through
            // popChildFragment, so the pay result is still reported.
            ViewExtKt.setOnThrottleClickListener$default(navBackTv, 0L, new NavBackClick(), 1, null);
        }
        LinearLayout selectAllLl = (LinearLayout) _$_findCachedViewById(ViewIds.selectAllLl);
        if (selectAllLl != null) {
            selectAllLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Every model gets the same value: the inverse of the select-all checkbox's
                    // current state, read before updateSummary refreshes it. For example, a
                    // selected checkbox makes all items unselected and an unselected one makes all
                    // selected. If the checkbox view is missing, all items become unselected.
                    Iterator it = models.iterator();
                    while (true) {
                        boolean z = false;
                        if (!it.hasNext()) {
                            break;
                        }
                        SendToPayModel sendToPayModel = (SendToPayModel) it.next();
                        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selectAllCb);
                        if (!(imageView == null || imageView.isSelected())) {
                            z = true;
                        }
                        sendToPayModel.setSelect(z);
                    }
                    // Rebinds the rows and recomputes the submit button, select-all state and
                    // total after the bulk change.
                    updateSummary();
                    TextView textView = (TextView) _$_findCachedViewById(ViewIds.totalArrowTv);
                    // An open fee detail panel would still show the old selection, so it is
                    // hidden, emptied and its fragment removed, and the arrow goes back to closed.
                    if (textView != null && textView.isSelected()) {
                        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.combineFeeDetailFl);
                        if (frameLayout != null) {
                            ViewExtKt.gone(frameLayout);
                        }
                        FrameLayout detailLayout = (FrameLayout) _$_findCachedViewById(ViewIds.combineFeeDetailFl);
                        if (detailLayout != null) {
                            detailLayout.removeAllViews();
                        }
                        removeDetailFragment();
                        TextView arrowTv = (TextView) _$_findCachedViewById(ViewIds.totalArrowTv);
                        if (arrowTv != null) {
                            arrowTv.setSelected(false);
                        }
                    }
                }
            });
        }
        TextView submitTv = (TextView) _$_findCachedViewById(ViewIds.submitTv);
        if (submitTv != null) {
            final class SubmitClick
                    extends Lambda<Unit> implements Function1<View, Unit> {

                SubmitClick() {
                    super(1);
                }

                @Override
                public Unit invoke(View view) {
                    Intrinsics.checkParameterIsNotNull(view, "it");
                    boolean z = false;
                    Iterable list;
                    Collection collection;
                    ArrayList orderIds;
                    // At least one selected item is required. An empty list, or one with nothing
                    // selected, shows a warning toast and stops here.
                    if ((models instanceof Collection) && models.isEmpty()) {
                        z = false;
                    } else {
                        for (Object next : models) {
                            if (((SendToPayModel) next).getSelect()) {
                                z = true;
                                break;
                            }
                        }
                    }

                    if (!z) {
                        ToastManager toastManager = ToastManager.INSTANCE;
                        String string = getString(R.string.plz_select_express_first);
                        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.plz_select_express_first)");
                        ToastManager.showWarning$default(toastManager, string, 0, 2, null);
                        return Unit.INSTANCE;
                    }
                    // Joins the order IDs of the selected items with commas, in list order, and a
                    // null ID becomes an empty entry. For example, selected IDs "a", null, "b"
                    // give "a,,b", and a single selection gives no comma.
                    StringBuilder stringBuilder = new StringBuilder();
                    list = (Iterable) models;
                    collection = new ArrayList();
                    for (Object candidate : list) {
                        if (((SendToPayModel) candidate).getSelect()) {
                            collection.add(candidate);
                        }
                    }

                    list = (List) collection;
                    // Pre-sized to the number of selected items.
                    orderIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Object selected : list) {
                        String orderId = ((SendToPayModel) selected).getOrderId();
                        if (orderId == null) {
                            orderId = "";
                        }
                        orderIds.add(orderId);
                    }

                    list = (List) orderIds;
                    int index = 0;
                    for (Object orderId : list) {
                        int nextIndex = index + 1;
                        // index only goes negative if the int counter overflows, and in that case
                        // this throws.
                        if (index >= 0) {
                            String str = (String) orderId;
                            stringBuilder.append(str);
                            // A comma follows every entry except the last.
                            if (index < ((List<?>) list).size() - 1) {
                                stringBuilder.append(",");
                            }
                            index = nextIndex;
                        } else {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                    }

                    // On success the status is set before popping, so popChildFragment then
                    // reports true to payResultCallback. On failure the status goes back to Wait
                    // and this fragment stays.
                    final class PayResultCallback
                            extends Lambda<Unit> implements Function1<Boolean, Unit> {

                        PayResultCallback() {
                            super(1);
                        }

                        @Override
                        public Unit invoke(Boolean success) {
                            if (success.booleanValue()) {
                                payStatus = ResultStatus.Success;
                                SendPayCombineListFragment.this.popChildFragment();
                            } else {
                                payStatus = ResultStatus.Wait;
                            }
                            return Unit.INSTANCE;
                        }
                    }

                    AbsFragmentationFragment fragment = SendPayCombineListFragment.this;
                    SendPayFragment.Factory factory = SendPayFragment.Factory;
                    String ids = stringBuilder.toString();
                    Intrinsics.checkExpressionValueIsNotNull(ids, "ids.toString()");
                    // Replaces this fragment with the payment page for the joined IDs. The first
                    // three arguments are passed as empty strings and zero.
                    fragment.replaceFragment(factory.newInstance("", "", 0, ids, new PayResultCallback()));
                    return Unit.INSTANCE;
                }
            }

            ViewExtKt.setOnThrottleClickListener$default(submitTv, 0L, new SubmitClick(), 1, null);
        }
    }

    /**
     * Fills models from the "expressListJson" argument. With no arguments or no such key, models
     * is left as it was. If parsing yields null, models ends up empty.
     */
    private final void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("expressListJson");
            if (string != null) {
                ArrayList list = SendToPayModel.Companion.parseList(string);
                // Drops any earlier contents so that a second call does not duplicate items.
                this.models.clear();
                ArrayList arrayList = this.models;
                if (list == null) {
                    list = new ArrayList();
                }
                arrayList.addAll(list);
            }
        }
    }

    /**
     * Sets up the list with the count tip, no pull-to-refresh or load-more, an adapter that reads
     * models directly, and spacing between rows. It must run after parseArguments because the
     * count tip reads models.size() only once, here.
     */
    private final void setupRecyclerView() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.combineCountTipTv);
        if (textView != null) {
            textView.setText(getString(R.string.user_combine_pay_count, Integer.valueOf(models.size())));
        }
        RecyclerView recyclerView = ((RecyclerView) _$_findCachedViewById(ViewIds.combineRv));
        if (recyclerView != null) {
            recyclerView.setCanRefresh(false);
        }
        recyclerView = ((RecyclerView) _$_findCachedViewById(ViewIds.combineRv));
        if (recyclerView != null) {
            recyclerView.setCanLoadMore(false);
        }
        recyclerView = ((RecyclerView) _$_findCachedViewById(ViewIds.combineRv));
        if (recyclerView != null) {
            recyclerView.setViewAdapter(new ViewAdapter<SendPayCombineView>() {
                @Override
                public int getItemCount() {
                    return models.size();
                }

                @Override
                public SendPayCombineView createView(int i, ViewGroup viewGroup) {
                    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                    Context context = viewGroup.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "parent.context");
                    return new SendPayCombineView(context, null, 0, 6, null);
                }

                @Override
                public void bindView(SendPayCombineView sendPayCombineView, int i) {
                    Intrinsics.checkParameterIsNotNull(sendPayCombineView, "itemView");
                    // Each row shows one model, and the optional second argument is left at its
                    // default.
                    SendPayCombineView.bindPayInfo$default(sendPayCombineView, models.get(i), false, 2, null);
                }

                // After the default handling, this toggles the select flag of the item at position
                // i, closes an open fee detail panel and refreshes the summary. It reads
                // models.get(i), so i must be a valid index into models.
                @Override
                public void notifyItemRemoved(int i) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, i);
                    models.get(i).setSelect(!models.get(i).getSelect());
                    TextView arrowTv = (TextView) _$_findCachedViewById(ViewIds.totalArrowTv);
                    if (arrowTv != null && arrowTv.isSelected()) {
                        FrameLayout detailLayout = (FrameLayout) _$_findCachedViewById(ViewIds.combineFeeDetailFl);
                        if (detailLayout != null) {
                            ViewExtKt.gone(detailLayout);
                            detailLayout.removeAllViews();
                        }
                        removeDetailFragment();
                        arrowTv.setSelected(false);
                    }
                    updateSummary();
                }
            });
        }
        RecyclerView decoratedRv = (RecyclerView) _$_findCachedViewById(ViewIds.combineRv);
        if (decoratedRv != null) {
            decoratedRv.addItemDecoration2(new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.State state) {
                    Intrinsics.checkParameterIsNotNull(rect, "outRect");
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
                    Intrinsics.checkParameterIsNotNull(state, "state");
                    super.getItemOffsets(rect, view, recyclerView, state);
                    // Each row gets 12dp on the left and right and 10dp below, overwriting the
                    // offsets set by super.
                    rect.set(ResourcesKt.dp2px(12.0f), 0, ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(10.0f));
                }
            });
        }
    }

    /**
     * Removes whatever fragment sits in the fee detail container, if there is one. State loss is
     * allowed so the commit does not throw after the host's state has been saved.
     */
    private void removeDetailFragment() {
        Fragment detail = getChildFragmentManager().findFragmentById(R.id.combineFeeDetailFl);
        if (detail != null) {
            getChildFragmentManager().beginTransaction().remove(detail).commitAllowingStateLoss();
        }
    }

    /**
     * Recomputes everything derived from the select flags: row binding, whether submit is enabled,
     * the select-all state, the fee total and its labels, and what a tap on the fee detail text
     * does. It runs after every selection change and once at start.
     */
    private final void updateSummary() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.combineRv);
        if (recyclerView != null) {
            recyclerView.notifyDataChanged();
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.submitTv);
        if (textView != null) {
            boolean z;
            ArrayList<SendToPayModel> collection = models;
            // Submit is enabled only when at least one item is selected.
            if ((collection instanceof Collection) && collection.isEmpty()) {
                z = false;
            } else {
                z = false;
                for (SendToPayModel select : collection) {
                    if (select.getSelect()) {
                        z = true;
                        break;
                    }
                }
            }
            textView.setEnabled(z);
        }
        textView = (TextView) _$_findCachedViewById(ViewIds.selectAllTv);
        if (textView != null) {
            Iterable models = this.models;
            Collection selected = new ArrayList();
            for (Object next : models) {
                if (((SendToPayModel) next).getSelect()) {
                    selected.add(next);
                }
            }
            // Shown as selected when every item is selected. With an empty list both counts are 0,
            // so it is selected then too.
            textView.setSelected(selected.size() == this.models.size());
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.selectAllCb);
        if (imageView != null) {
            Iterable allModels = this.models;
            Collection selectedModels = new ArrayList();
            for (Object next : allModels) {
                if (((SendToPayModel) next).getSelect()) {
                    selectedModels.add(next);
                }
            }
            // Applies the same rule to the checkbox image, which the select-all handler reads on
            // its next tap.
            imageView.setSelected(selectedModels.size() == this.models.size());
        }
        boolean showArrow = true;
        int totalFee = 0;
        // Sums actualFee over the selected items, counting a null fee as 0. For example, selected
        // fees 500 and null plus an unselected 300 give 500.
        for (SendToPayModel sendToPayModel : models) {
            if (sendToPayModel.getSelect()) {
                Integer actualFee = sendToPayModel.getActualFee();
                totalFee += actualFee != null ? actualFee.intValue() : 0;
            }
        }

        TextView shouldFeeTv = (TextView) _$_findCachedViewById(ViewIds.shouldFeeTv);
        if (shouldFeeTv != null) {
            // A zero total shows the no-payment text and hides the fee icon, the amount and the
            // arrow. Any nonzero total shows all three.
            shouldFeeTv.setText(getString(totalFee == 0 ? R.string.no_need_money : R.string.need_pay));
        }
        TextView feeIconTv = (TextView) _$_findCachedViewById(ViewIds.feeIconTv);
        if (feeIconTv != null) {
            ViewKt.setVisible(feeIconTv, totalFee != 0);
        }
        TextView feeTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
        if (feeTv != null) {
            ViewKt.setVisible(feeTv, totalFee != 0);
        }
        TextView totalArrowTv = (TextView) _$_findCachedViewById(ViewIds.totalArrowTv);
        if (totalArrowTv != null) {
            if (totalFee == 0) {
                showArrow = false;
            }
            ViewKt.setVisible(totalArrowTv, showArrow);
        }
        feeTv = (TextView) _$_findCachedViewById(ViewIds.feeTv);
        if (feeTv != null) {
            // The amount text is set even while hidden, so it matches the total once it becomes
            // visible.
            feeTv.setText(FormatUtilsKt.formatYuan(Integer.valueOf(totalFee)));
        }
        TextView feeDetailTv = (TextView) _$_findCachedViewById(ViewIds.feeDetailTv);
        // The listener is replaced on every call: a toggle when there is something to pay, and the
        // do-nothing listener when the total is zero, so an old toggle never stays attached.
        if (totalFee != 0) {
            if (feeDetailTv != null) {
                // Toggles the fee detail panel for the selected items
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The arrow's selected state marks the panel as open. When it is open, the
                        // panel is hidden, emptied and its fragment removed.
                        TextView textView = (TextView) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.totalArrowTv);
                        if (textView != null && textView.isSelected()) {
                            FrameLayout frameLayout = ((FrameLayout) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.combineFeeDetailFl));
                            if (frameLayout != null) {
                                ViewExtKt.gone(frameLayout);
                            }
                            FrameLayout detailLayout = (FrameLayout) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.combineFeeDetailFl);
                            if (detailLayout != null) {
                                detailLayout.removeAllViews();
                            }
                            SendPayCombineListFragment.this.removeDetailFragment();
                        } else {
                            // When it is closed, the panel is shown and a detail fragment is
                            // added, built from the selected items serialized to JSON by Gson.
                            FrameLayout detailLayout = (FrameLayout) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.combineFeeDetailFl);
                            if (detailLayout != null) {
                                ViewExtKt.visible(detailLayout);
                            }
                            FragmentTransaction beginTransaction = SendPayCombineListFragment.this.getChildFragmentManager().beginTransaction();
                            SendPayCombineDetailFragment.Companion companion = SendPayCombineDetailFragment.Companion;
                            Gson gson = new Gson();
                            Collection selected = new ArrayList();
                            for (Object next : models) {
                                if (((SendToPayModel) next).getSelect()) {
                                    selected.add(next);
                                }
                            }
                            // The detail fragment calls this to close itself. It hides and clears
                            // the panel, removes the fragment and flips the arrow state, so an
                            // open panel reads as closed afterwards.
                            final class DetailCloseCallback
                                    extends Lambda<Unit> implements Function0<Unit> {

                                DetailCloseCallback() {
                                    super(0);
                                }

                                @Override
                                public Unit invoke() {
                                    FrameLayout frameLayout = (FrameLayout) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.combineFeeDetailFl);
                                    if (frameLayout != null) {
                                        ViewExtKt.gone(frameLayout);
                                    }
                                    frameLayout = (FrameLayout) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.combineFeeDetailFl);
                                    if (frameLayout != null) {
                                        frameLayout.removeAllViews();
                                    }
                                    SendPayCombineListFragment.this.removeDetailFragment();
                                    TextView textView = (TextView) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.totalArrowTv);
                                    if (textView != null) {
                                        TextView arrowTv = (TextView) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.totalArrowTv);
                                        textView.setSelected(arrowTv != null && !arrowTv.isSelected());
                                    }
                                    return Unit.INSTANCE;
                                }
                            }
                            beginTransaction.add(R.id.combineFeeDetailFl, companion.newInstance(gson.toJson(selected), new DetailCloseCallback())).commitAllowingStateLoss();
                        }
                        // Flips the arrow state after either branch. Both lookups hit the same
                        // cached view, so this sets it to the inverse of its current value.
                        TextView arrowTv = (TextView) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.totalArrowTv);
                        if (arrowTv != null) {
                            TextView currentArrowTv = (TextView) SendPayCombineListFragment.this._$_findCachedViewById(ViewIds.totalArrowTv);
                            arrowTv.setSelected(!(currentArrowTv == null || currentArrowTv.isSelected()));
                        }
                    }
                };
                feeDetailTv.setOnClickListener(onClickListener);
            }
        } else if (feeDetailTv != null) {
            // With nothing to pay, taps on the fee detail text do nothing.
            feeDetailTv.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }

    /**
     * Back is always consumed and goes through popChildFragment, so the caller hears the result
     * the same way as from the back button in the layout.
     */
    @Override
    public boolean onBackPressed() {
        popChildFragment();
        return true;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Looks a view up by id once and caches it. Before the view exists, or whenever getView
     * returns null, it returns null and caches nothing. A null lookup result is stored, but get
     * returns null for it, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        View findViewById;
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            findViewById = rootView.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), findViewById);
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    /**
     * The order matters: models must be parsed before the list and the count tip read them, and
     * the handlers are attached before updateSummary sets the initial footer and fee detail
     * behavior.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        parseArguments();
        setupRecyclerView();
        removeChildFragments();
        updateSummary();
    }

    /**
     * Inflates the layout and sets the status bar spacer's height to the status bar height,
     * painted opaque white (-1 is 0xFFFFFFFF).
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_send_combine_pay, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.statusBarBgView);
        if (findViewById != null) {
            findViewById.setBackgroundColor(-1);
            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
            layoutParams.height = ContextUtilsKt.getStatusBarHeight(requireActivity);
            findViewById.setLayoutParams(layoutParams);
        }
        return inflate;
    }

    /**
     * After the base pop, reports true to payResultCallback if payment succeeded and false
     * otherwise. With no callback, nothing is reported.
     */
    @Override
    public void popChildFragment() {
        super.popChildFragment();
        if (payStatus == ResultStatus.Success) {
            Function1 callback = payResultCallback;
            if (callback != null) {
                callback.invoke(Boolean.valueOf(true));
                return;
            }
            return;
        }
        Function1 callback = payResultCallback;
        if (callback != null) {
            callback.invoke(Boolean.valueOf(false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that lookups after the view is recreated do not return views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Both arguments must be non-null. The JSON travels in the arguments Bundle and is read
         * back in parseArguments, while the callback is held only in the field, not in the Bundle.
         */
        public static SendPayCombineListFragment newInstance(String expressListJson, Function1<? super Boolean, Unit> payResultCallback) {
            Intrinsics.checkParameterIsNotNull(expressListJson, "expressListJson");
            Intrinsics.checkParameterIsNotNull(payResultCallback, "payResultCallback");
            SendPayCombineListFragment fragment = new SendPayCombineListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("expressListJson", expressListJson);
            fragment.setArguments(bundle);
            fragment.payResultCallback = payResultCallback;
            return fragment;
        }
    }
}
