/*
 * Shows the insurance detail screen: a total fee line and a refreshable list of day cards, each of
 * which can load and expand that day's entries. onViewCreated sets the title, installs the list's
 * empty layout, refresh listener and adapter, and then starts loadDetail. loadDetail's callback
 * writes the total and fills the shared dataSource, and after a fresh load it asks
 * requestDayDetail for row 0, which fills one row's day list and opens it. The adapter, both
 * callbacks and the refresh listener all read or write dataSource and currentPage on this
 * fragment. Each successful reply re-renders the list through notifyDataChanged.
 */
package com.evrario.starsteward.module.usercentre.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.toast.ToastManager;
import network.client.NetManager;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailItemListModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailItemModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailListModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailModel;
import com.evrario.starsteward.module.usercentre.security.task.SecurityDayDetailTask;
import com.evrario.starsteward.module.usercentre.security.task.SecurityDetailTask;
import com.evrario.starsteward.module.usercentre.security.view.SecurityDetailCardView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class SecurityDetailFragment extends com.evrario.starsteward.support.base.page.BaseTitleFragment {
    /**
     * The one Factory instance, built through its marker constructor.
     */
    public static final com.evrario.starsteward.module.usercentre.security.SecurityDetailFragment.Factory FACTORY = new com.evrario.starsteward.module.usercentre.security.SecurityDetailFragment.Factory((DefaultConstructorMarker) null);

    /** The callers' form of FACTORY.create(). */
    public static SecurityDetailFragment newInstance() {
        return FACTORY.create();
    }

    /**
     * Child view cache keyed by id; it is filled by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Rows shown by the adapter, in reply order. A fresh load replaces them, a load-more appends
     * to them, and requestDayDetail edits a single row in place.
     */
    private ArrayList<com.evrario.starsteward.module.usercentre.security.model.SecurityDetailListModel> dataSource = new ArrayList<>();
    /**
     * Page of the last successful list load. It starts at 1 and is written only in the list
     * callback.
     */
    private int currentPage = 1;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Marker constructor used to build FACTORY; the argument is ignored.
         */
        public Factory(DefaultConstructorMarker hVar) {
            this();
        }

        public final SecurityDetailFragment create() {
            return new SecurityDetailFragment();
        }
    }

    /**
     * These static accessors let the adapter, the listener and the callbacks reach this fragment's
     * private fields and methods.
     */
    public static final ArrayList access$getDataSource$p(SecurityDetailFragment fragment) {
        return fragment.dataSource;
    }

    public static final void access$requestDayDetail(SecurityDetailFragment fragment, int index) {
        fragment.requestDayDetail(index);
    }

    /**
     * Bit 1 of mask forces loadMore to false, so (fragment, true, 1, null) still runs
     * loadDetail(false).
     */
    public static void loadDetail$default(SecurityDetailFragment fragment, boolean loadMore, int mask, Object marker) {
        fragment.loadDetail((mask & 1) != 0 ? false : loadMore);
    }

    public static final void access$setCurrentPage$p(SecurityDetailFragment fragment, int page) {
        fragment.currentPage = page;
    }

    /**
     * Returns the cached child for id. It returns null, and caches nothing, when the fragment has
     * no view yet or no longer has one. Code that runs after a network reply checks for null for
     * this reason.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false, so the returned view is the layout root itself, not the
        // container.
        View inflate = layoutInflater.inflate(R.layout.fragment_security_detail, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…detail, container, false)");
        return inflate;
    }

    /**
     * index refers to dataSource as it is when the request starts. The callback fills that same
     * row, even if a refresh has replaced the list meanwhile.
     */
    private final void requestDayDetail(int index) {
        // Shows a loading dialog, which the callback dismisses before it looks at the result.
        showLoadingDialog();
        // Throws IndexOutOfBoundsException if index is outside dataSource. The request is built
        // from the row's int day.
        SecurityDetailListModel dayModel = this.dataSource.get(index);
        SecurityDayDetailTask.RequestParam requestParam = new SecurityDayDetailTask.RequestParam(dayModel.getIntDay());
        NetManager instance = NetManager.instance;
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        final class DayDetailCallback extends Lambda implements Function1 {
            DayDetailCallback() {
                super(1);
            }

            public final void onTaskFinished(SecurityDayDetailTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                BaseFragment.dismissLoadingDialog$default(SecurityDetailFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    SecurityDetailItemModel model = (SecurityDetailItemModel) ((ApiResponse) ((TaskResult.Success) result).getData()).getData();
                    List<SecurityDetailItemListModel> list;
                    // A missing reply body or list becomes an empty list, so the row still opens,
                    // just with no entries.
                    if (model == null || (list = model.getList()) == null) {
                        list = new ArrayList<>();
                    }
                    dayModel.setDayList(list);
                    // Only success opens the row; on failure the row keeps its old list and open
                    // state and a toast shows the error.
                    dayModel.setOpen(true);
                    NXRecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
                    if (view != null) {
                        view.notifyDataChanged();
                    }
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object o1) {
                onTaskFinished((SecurityDayDetailTask) o1);
                return Unit.INSTANCE;
            }
        }
        instance.getClient(requireContext).send(requestParam, SecurityDayDetailTask.class, new DayDetailCallback());
    }

    /**
     * Configures the list once per view: empty-state layout, no load-more, pull-to-refresh, the
     * refresh listener and the adapter.
     */
    private final void initStatusBar() {
        NXRecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
        if (view != null) {
            view.setEmptyLayoutId(R.layout.view_recyclerview_empty);
        }
        NXRecyclerView view1 = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
        if (view1 != null) {
            // The list request sends no page and its reply holds every row, so a load-more would
            // only append the same rows again.
            view1.setCanLoadMore(false);
        }
        NXRecyclerView view2 = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
        if (view2 != null) {
            view2.setCanRefresh(true);
        }
        ((RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv)).setRefreshListener(new AttachListener() {
            @Override
            public void onAttach(NXRecyclerView recyclerView) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                // onAttach runs loadDetail with loadMore true, which keeps the current rows and
                // appends the reply.
                SecurityDetailFragment.this.loadDetail(true);
            }

            @Override
            public void onDetach(NXRecyclerView recyclerView) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                // onDetach runs a fresh load: page 1, rows cleared, then day 0 opened.
                loadDetail$default(SecurityDetailFragment.this, false, 1, null);
            }
        });
        ((RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv)).setViewAdapter(new ViewAdapter<SecurityDetailCardView>() {

            @Override
            public void bindView(SecurityDetailCardView securityDetailCardView, int index) {
                Intrinsics.checkParameterIsNotNull(securityDetailCardView, "itemView");
                // The row is read at bind time, but the action below passes only the index, and
                // requestDayDetail reads the row again when the action fires.
                Object obj = access$getDataSource$p(SecurityDetailFragment.this).get(index);
                Intrinsics.checkExpressionValueIsNotNull(obj, "dataSource[index]");
                // Invoked by the card to load the details of its day
                final class LoadDayDetailAction extends Lambda implements Function0 {
                    LoadDayDetailAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        access$requestDayDetail(SecurityDetailFragment.this, index);
                    }
                }
                // bind receives the row and the action that loads that row's day detail.
                securityDetailCardView.bind((SecurityDetailListModel) obj, new LoadDayDetailAction());
            }

            @Override
            public SecurityDetailCardView createView(int viewType, ViewGroup viewGroup) {
                Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                Context requireContext = SecurityDetailFragment.this.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                SecurityDetailCardView securityDetailCardView = new SecurityDetailCardView(requireContext, null, 0, 6, (DefaultConstructorMarker) null);
                // The layout params are set before the margins because the margin helpers write
                // into these params.
                securityDetailCardView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                app.ext.ViewExtKt.setMarginTopDp(app.ext.ViewExtKt.wrap(securityDetailCardView), 12.0f);
                app.ext.ViewExtKt.setMarginStartDp(app.ext.ViewExtKt.wrap(securityDetailCardView), 12.0f);
                app.ext.ViewExtKt.setMarginEndDp(app.ext.ViewExtKt.wrap(securityDetailCardView), 12.0f);
                return securityDetailCardView;
            }

            @Override
            public int getItemCount() {
                // The item count reads dataSource directly, so each change to it is followed by
                // notifyDataChanged to keep the list in step.
                return access$getDataSource$p(SecurityDetailFragment.this).size();
            }

            @Override
            public int getItemViewType(int position) {
                // The remaining overrides use the interface defaults unchanged.
                return ViewAdapter.Defaults.getItemViewType(this, position);
            }

            @Override
            public int getSpanSize(int position, int spanCount) {
                return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
            }

            @Override
            public void notifyItemRemoved(int position) {
                ViewAdapter.Defaults.notifyItemRemoved(this, position);
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void loadDetail(boolean loadMore) {
        int page;
        showLoadingDialog();
        // Worked case: currentPage 3 gives page 4 when loadMore is true and 1 otherwise. The page
        // is only recorded, never sent, because RequestParam takes no arguments.
        if (loadMore) {
            page = this.currentPage + 1;
        } else {
            page = 1;
        }
        SecurityDetailTask.RequestParam requestParam = new SecurityDetailTask.RequestParam();
        // Copied into an effectively final local so the callback can capture it.
        int nextPage = page;
        final class DetailCallback extends Lambda implements Function1 {
            DetailCallback() {
                super(1);
            }

            public final void onTaskFinished(SecurityDetailTask task) {
                Intrinsics.checkParameterIsNotNull(task, "task");
                Integer totalFee = null;
                // Dismissal and the list reset run before the result is read, so they happen on
                // success and failure alike.
                BaseFragment.dismissLoadingDialog$default(SecurityDetailFragment.this, false, 1, null);
                NXRecyclerView view = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
                if (view != null) {
                    view.reset();
                }
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    TextView totalFeeTv = (TextView) _$_findCachedViewById(ViewIds.totalFeeTv);
                    Intrinsics.checkExpressionValueIsNotNull(totalFeeTv, "totalFeeTv");
                    ApiResponse<SecurityDetailModel> response = (ApiResponse) task.getResponse();
                    if (response != null) {
                        SecurityDetailModel model = response.getData();
                        if (model != null) {
                            // totalFee stays null when there is no response, data or fee, and that
                            // null is passed to the formatter as is.
                            totalFee = model.getTotalFee();
                        }
                    }
                    totalFeeTv.setText(FormatUtilsKt.formatMoneyWithSign(totalFee, true));
                    // currentPage advances only on success; a failed load leaves both it and
                    // dataSource as they were.
                    access$setCurrentPage$p(SecurityDetailFragment.this, nextPage);
                    if (!loadMore) {
                        // A fresh load clears the rows before adding; a load-more keeps them, so
                        // the new rows follow the old ones.
                        access$getDataSource$p(SecurityDetailFragment.this).clear();
                    }
                    ApiResponse<SecurityDetailModel> listResponse = (ApiResponse) task.getResponse();
                    SecurityDetailModel listModel;
                    List<SecurityDetailListModel> list;
                    if (listResponse == null || (listModel = listResponse.getData()) == null || (list = listModel.getList()) == null) {
                        list = new ArrayList<>();
                    }
                    access$getDataSource$p(SecurityDetailFragment.this).addAll(list);
                    NXRecyclerView view2 = (RecyclerView) _$_findCachedViewById(ViewIds.securityDetailRv);
                    if (view2 != null) {
                        view2.notifyDataChanged();
                    }
                    // After a fresh load, open the details of the first day
                    Collection collection = access$getDataSource$p(SecurityDetailFragment.this);
                    // Only a fresh load with at least one row opens day 0, which shows its own
                    // loading dialog and sends a second request.
                    if (collection != null && !collection.isEmpty() && !loadMore) {
                        access$requestDayDetail(SecurityDetailFragment.this, 0);
                    }
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object o1) {
                onTaskFinished((SecurityDetailTask) o1);
                return Unit.INSTANCE;
            }
        }
        // The request is sent through the client tied to this fragment, and DetailCallback handles
        // the reply.
        NetManager.instance.getFragmentClient(this).send(requestParam, SecurityDetailTask.class, new DetailCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base teardown, so no cached child outlives its view.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.insurance_detail);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.insurance_detail)");
        titleView.setTitle(string);
        // The list is configured before the first load so that the adapter and refresh listener
        // exist when the reply arrives. The first load is a fresh one, through the default helper
        // with mask 1.
        initStatusBar();
        loadDetail$default(this, false, 1, (Object) null);
    }
}
