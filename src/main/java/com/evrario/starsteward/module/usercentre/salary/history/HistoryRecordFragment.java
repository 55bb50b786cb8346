/*
 * Shows the user's withdrawal history for one month at a time, 20 records per request.
 * onViewCreated builds a seven-month list for the picker, requests page 1 for the current month
 * and wires the date and back buttons. Each request goes through NetManager with a callback that
 * either replaces withdrawList (first page) or appends to it (next page), then decides whether
 * more pages exist and redraws the list. Choosing a month updates selectedMonth and reloads from
 * page 1, while the adapter's notifyItemRemoved callback opens the detail page for a record.
 * pageIndex, selectedMonth and withdrawList are shared by these paths.
 */
package com.evrario.starsteward.module.usercentre.salary.history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.toast.ToastManager;
import network.client.NetManager;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawListModel;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawListParentModel;
import com.evrario.starsteward.module.usercentre.salary.history.task.HistoryWithdrawListTask;
import com.evrario.starsteward.module.usercentre.salary.history.view.HistoryRecordCardItem;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestMonthModel;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.support.widget.picker.PickerFactory;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;
import com.evrario.starsteward.util.ContextUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class HistoryRecordFragment extends BaseFragment {
    public static final Companion factory = new Companion(null);

    /** The Kotlin callers' form of factory.newInstance(). */
    public static HistoryRecordFragment newInstance() {
        return factory.newInstance();
    }
    /**
     * Views looked up by id, filled lazily by _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Last page that loaded successfully; a next-page load asks for pageIndex + 1.
     */
    private int pageIndex = 1;

    /**
     * All records shown so far, across every loaded page; the adapter reads its count and items
     * from here.
     */
    private final ArrayList<HistoryWithdrawListModel> withdrawList = new ArrayList<>();
    /**
     * Seven months, oldest first, with the current month last; it is also the picker's only data
     * set.
     */
    private ArrayList<SalaryRequestMonthModel> monthList = new ArrayList<>();
    private PickerView<SalaryRequestMonthModel> monthPicker;
    /**
     * Month sent with each request, as a yyyyMM number; set by initMonthList and by the picker.
     */
    private int selectedMonth;

    // "yyyy-MM" for display, "yyyyMM" for the request parameter
    private final String formatMonth(Date date, boolean withLine) {
        // A null date gives an empty string.
        if (date == null) {
            return "";
        }
        String formatString = withLine ? "yyyy-MM" : "yyyyMM";
        return new SimpleDateFormat(formatString, Locale.CHINA).format(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash_out_record, container, false);

        View statusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        FragmentActivity activity = requireActivity();
        // Sizes the statusView spacer to the status bar height.
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(activity);
        statusView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so the next view hierarchy never gets views from the destroyed
        // one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first: it sets selectedMonth and configures the list before loadPage
        // sends a request.
        setupViews();
        loadPage(false);
        bindClickListeners();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        // On a miss, the view is looked up in the current root view and stored; before a root view
        // exists the result is null and nothing is cached.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    private final void loadPage(final boolean loadMore) {
        showLoadingDialog();
        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).reset();
        // Page 1 for a fresh load or a month change, otherwise the page after pageIndex;
        // realLoadPage keeps this value for the callback.
        int requestPage = 1;
        if (loadMore) {
            requestPage = 1 + pageIndex;
        }
        final int realLoadPage = requestPage;

        // Handles the HistoryWithdrawListTask result once the request below finishes, running on
        // the fragment's state when it is called.
        final class LoadCallback extends Lambda implements Function1 {
            LoadCallback() {
                super(1);
            }

            public final void handle(HistoryWithdrawListTask task) {
                HistoryRecordFragment fragment = HistoryRecordFragment.this;
                boolean canLoadMore = true;
                // The loading dialog opened at the start of loadPage is closed for both success
                // and failure.
                BaseFragment.dismissLoadingDialog$default(fragment, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    ApiResponse<HistoryWithdrawListParentModel> response = (ApiResponse) task.getResponse();
                    HistoryWithdrawListParentModel currentPageListInfo;
                    // A missing response or missing data is treated as an empty page, so the
                    // success path continues with no records.
                    if (response == null || (currentPageListInfo = response.getData()) == null) {
                        currentPageListInfo = new HistoryWithdrawListParentModel(null, null, 3, null);
                    }
                    ArrayList<HistoryWithdrawListModel> pageList = currentPageListInfo.getList();
                    if (pageList == null) {
                        pageList = new ArrayList<>();
                    }
                    // pageIndex moves only on success, so after a failed next-page load the same
                    // page is requested again.
                    pageIndex = realLoadPage;
                    // A first-page load scrolls to the top and drops the old records before the
                    // new page is added.
                    if (!loadMore) {
                        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).scrollToItem(0);
                        withdrawList.clear();
                    }
                    withdrawList.addAll(pageList);
                    NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv);
                    // With a total from the server, paging stops once all records are held: with a
                    // total of 45, pages of 20, 20 and 5 give 45, and 45 >= 45 stops it. Without a
                    // total, a page shorter than the request size of 20 is taken as the last one.
                    if (currentPageListInfo.getTotal() != null) {
                        int size = withdrawList.size();
                        Integer total = currentPageListInfo.getTotal();
                        if (size >= (total != null ? total.intValue() : 0)) {
                            canLoadMore = false;
                        }
                    } else if (pageList.size() < 20) {
                        canLoadMore = false;
                    }
                    recyclerView.setCanLoadMore(canLoadMore);
                    ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).notifyDataChanged();
                    ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).reset();
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the list and pageIndex stay unchanged and only the error message
                    // is shown.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
            }

            @Override
            public Object invoke(Object task) {
                handle((HistoryWithdrawListTask) task);
                return Unit.INSTANCE;
            }
        }
        //获取提现列表
        NetManager.instance.getClient(this)
                .execute(new HistoryWithdrawListTask.RequestParam(Integer.valueOf(requestPage), Integer.valueOf(20), selectedMonth),
                HistoryWithdrawListTask.class, new LoadCallback());
    }

    private final void initMonthList() {
        Calendar calendar = Calendar.getInstance();
        //获取当前月
        selectedMonth = Integer.parseInt(formatMonth(calendar.getTime(), false));
        monthList.clear();
        // Runs while the list holds at most six entries, so it ends with seven: the current month
        // and the six before it. Each entry is inserted at the front, so the oldest month ends up
        // first, and only the first entry added (the current month) is marked as chosen.
        while (monthList.size() <= 6) {
            //获取月份 2020-02
            monthList.add(0, new SalaryRequestMonthModel(monthList.isEmpty(), formatMonth(calendar.getTime(), true), calendar.getTime()));
            calendar.add(Calendar.MONTH, -1);
        }
    }

    private final void bindClickListeners() {
        ((TextView) _$_findCachedViewById(ViewIds.dateTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The picker is read at click time; it is null until setupViews has built it.
                PickerView picker = monthPicker;
                if (picker != null) {
                    picker.showDialog();
                }
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.backIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                popChildFragment();
            }
        });
    }

    private final void setupViews() {
        initMonthList();
        TextView dateTv = (TextView) _$_findCachedViewById(ViewIds.dateTv);
        // The last entry is the current month, matching selectedMonth before any choice is made.
        dateTv.setText(monthList.get(monthList.size() - 1).getText());
        PickerFactory pickerFactory = PickerFactory.instance;
        FragmentActivity activity = requireActivity();
        PickerView.Builder pickBuilder = pickerFactory.createBuilder(activity);
        // A single data set with level count 1 gives a one-column picker.
        pickBuilder.setDataSets(new List[]{monthList});
        pickBuilder.setLevelCount(1);

        final class MonthResultListener extends Lambda implements Function4 {
            MonthResultListener() {
                super(4);
            }

            public final void handle(SalaryRequestMonthModel leftColumnValue, SalaryRequestMonthModel secondColumnValue,
                    SalaryRequestMonthModel thirdColumnValue, SalaryRequestMonthModel fourthColumnValue) {
                TextView dateView = (TextView) _$_findCachedViewById(ViewIds.dateTv);
                dateView.setText(leftColumnValue != null ? leftColumnValue.getText() : null);
                // Only the first column is used; the chosen month's date becomes the yyyyMM value,
                // and the list reloads from page 1 for it.
                selectedMonth = Integer.parseInt(formatMonth(leftColumnValue != null ? leftColumnValue.getDate() : null, false));
                loadPage(false);
                // Marks only the chosen model, so the chosen flag moves to the new selection.
                for (SalaryRequestMonthModel monthModel : monthList) {
                    monthModel.setChoose(Intrinsics.areEqual(monthModel, leftColumnValue));
                }
            }

            @Override
            public Object invoke(Object first, Object second, Object third, Object fourth) {
                handle((SalaryRequestMonthModel) first, (SalaryRequestMonthModel) second, (SalaryRequestMonthModel) third,
                        (SalaryRequestMonthModel) fourth);
                return Unit.INSTANCE;
            }
        }
        pickBuilder.setResultListener(new MonthResultListener());
        monthPicker = pickBuilder.build();

        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).setCanLoadMore(true);
        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).setCanRefresh(true);
        // The empty view shows the no-withdrawal-record prompt while withdrawList is empty.
        NXRecyclerView cashOutRecordRv = (RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv);
        Context context = requireContext();
        RecyclerViewEmptyView emptyView = new RecyclerViewEmptyView(context, null, 0, 6, null);
        String promptText = getString(R.string.no_withdraw_record_empty_list_tip);
        emptyView.setPromptText(promptText);
        cashOutRecordRv.setEmptyView(emptyView);
        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).setRefreshListener(new AttachListener() {
            @Override
            public void onAttach(NXRecyclerView recyclerView) {
                // Loads the page after pageIndex and appends it.
                loadPage(true);
            }

            @Override
            public void onDetach(NXRecyclerView recyclerView) {
                // Reloads page 1 and replaces the current records.
                loadPage(false);
            }
        });
        ((RecyclerView) _$_findCachedViewById(ViewIds.cashOutRecordRv)).setViewAdapter(new ViewAdapter<HistoryRecordCardItem>() {
            @Override
            public int getItemCount() {
                // Rows map one-to-one onto withdrawList entries.
                return withdrawList.size();
            }

            @Override
            public int getItemViewType(int position) {
                return ViewAdapter.Defaults.getItemViewType(this, position);
            }

            @Override
            public int getSpanSize(int position, int spanCount) {
                return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
            }

            @Override
            public HistoryRecordCardItem createView(int viewType, ViewGroup parent) {
                Context parentContext = parent.getContext();
                return new HistoryRecordCardItem(parentContext, null, 0, 6, null);
            }

            @Override
            public void bindView(HistoryRecordCardItem itemView, int index) {
                View lineView = itemView.findCachedView(ViewIds.lineView);
                // The divider line is hidden on the first row only.
                lineView.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                HistoryWithdrawListModel recordModel = withdrawList.get(index);
                itemView.bindModel(recordModel);
            }

            /**
             * 跳转到历史明细
             */
            @Override
            public void notifyItemRemoved(int index) {
                HistoryRecordFragment fragment = HistoryRecordFragment.this;
                HistoryWithdrawListModel recordModel = withdrawList.get(index);
                HistoryDetailFragment.Companion detailFactory = HistoryDetailFragment.Companion;
                // A null withdrawId is passed as an empty string, so the detail page always gets
                // an argument.
                String withdrawId = recordModel.getWithdrawId();
                //跳转到历史明细
                fragment.replaceFragment(detailFactory.newInstance(withdrawId == null ? "" : withdrawId));
            }
        });
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final HistoryRecordFragment newInstance() {
            return new HistoryRecordFragment();
        }
    }
}
