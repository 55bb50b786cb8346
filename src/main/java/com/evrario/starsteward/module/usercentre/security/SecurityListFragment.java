/*
 * Shows a list of security records, buy or return depending on a type argument, filtered by month
 * and member, with totals in a list header and a sticky total bar. Factory.create hands the
 * fragment a shared request model and a filter-change callback. onViewCreated runs initViews only
 * when that model is present, and initViews builds the month list, the picker, the member dialog
 * and the list adapter. Each selection writes into the request model. removeChildFragments then
 * fetches records for it and loadStarList fetches the member list, and each rebuilds its list in
 * place before redrawing. refreshSelection copies the model's member and month back into the two
 * selectors.
 */
package com.evrario.starsteward.module.usercentre.security;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestMonthModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityRecordListModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityRecordModel;
import com.evrario.starsteward.module.usercentre.security.model.SecurityStarModel;
import com.evrario.starsteward.module.usercentre.security.task.RecordType;
import com.evrario.starsteward.module.usercentre.security.task.SecurityRecordRequestModel;
import com.evrario.starsteward.module.usercentre.security.task.SecurityRecordTask;
import com.evrario.starsteward.module.usercentre.security.task.SecurityStarTask;
import com.evrario.starsteward.module.usercentre.security.view.SecurityEmployeeDialogFragment;
import com.evrario.starsteward.module.usercentre.security.view.SecurityItemView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.support.widget.picker.PickerFactory;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import network.client.NetManager;
import app.toast.ToastManager;
import app.resources.ResourcesKt;

/**
 * Must be built through Factory.create. A fragment made with the no-arg constructor has no
 * requestModel, so onViewCreated skips initViews and none of its selectors or lists are wired.
 */
public final class SecurityListFragment extends BaseFragment {
    /**
     * Single shared Factory; its private constructor makes this the only instance.
     */
    public static final SecurityListFragment.Factory factory = new SecurityListFragment.Factory();
    private PickerView<SalaryRequestMonthModel> monthPicker;
    /**
     * Supplied by Factory.create and never reassigned here. Month and member selection mutate it
     * in place, so the caller holding the same object sees the current filter values.
     */
    private SecurityRecordRequestModel requestModel;
    /**
     * Backing list for the adapter, which reads it by index. It is cleared and refilled on each
     * successful record load, and notifyDataChanged follows.
     */
    private final ArrayList<SecurityRecordModel> recordList = new ArrayList();
    /**
     * Whenever this code fills it, the first entry is the all-members model with a null starId,
     * followed by the members the server returned.
     */
    private final ArrayList<SecurityStarModel> starList = new ArrayList();
    private SecurityEmployeeDialogFragment employeeDialog;
    private View headerView;
    /**
     * Oldest month first and current month last. initMonthList builds it, and the picker uses it
     * as its only data set.
     */
    private ArrayList<SalaryRequestMonthModel> monthList;
    /**
     * Supplied by the caller and invoked after every month or member selection, once the new
     * record request has been sent.
     */
    private Function0<Unit> onFilterChanged;
    /**
     * Value of RecordType read from the "type" argument; 0 when the fragment has no arguments.
     */
    private int listType;
    /**
     * Lazy id-to-view cache behind _$_findCachedViewById; emptied in onDestroyView.
     */
    private HashMap cachedViews;

    public SecurityListFragment() {
        this.monthList = new ArrayList();
    }

    /**
     * Runs on each view creation. initMonthList must run before loadStarList and before the picker
     * is built. It sets the requestModel month that the star request reads, and it fills
     * monthList, which the picker shows.
     */
    private final void initViews() {
        Bundle arguments = this.getArguments();
        this.listType = arguments != null ? arguments.getInt("type") : 0;
        View headerView = View.inflate(this.getContext(), com.evrario.starsteward.R.layout.view_security_record_header, (ViewGroup) null);
        // The header is 100dp tall, the same 100dp used as the scroll
        // threshold for the sticky total title.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesKt.dp2px(100.0F)));
        this.headerView = headerView;
        RecyclerView securityRv = (RecyclerView) _$_findCachedViewById(ViewIds.securityRv);
        if (securityRv != null) {
            // The header is added to the list's own headers, so it scrolls with the records. Its
            // totals and labels are filled in by removeChildFragments.
            ArrayList<View> headers = securityRv.getHeaders();
            if (headers != null) {
                headers.add(this.headerView);
            }
        }
        RecyclerView emptyView = (RecyclerView) _$_findCachedViewById(ViewIds.securityRv);
        if (emptyView != null) {
            Context context = this.requireContext();
            RecyclerViewEmptyView promptView = new RecyclerViewEmptyView(context, null, 0, 6, null);
            // The empty-state text follows listType: the buy prompt for BuyRecord and the return
            // prompt for every other type.
            String promptText = this.getString(this.listType == RecordType.BuyRecord.getValue() ? com.evrario.starsteward.R.string.empty_buy_record_prompt : com.evrario.starsteward.R.string.empty_return_record_prompt);
            promptView.setPromptText(promptText);
            emptyView.setEmptyView(promptView);
        }

        RecyclerView securityRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.securityRv);
        if (securityRecyclerView != null) {
            // Pull-to-refresh and load-more are both off. Records are reloaded only when a filter
            // changes, with one request each time and no paging parameter here.
            securityRecyclerView.setCanRefresh(false);
        }

        securityRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.securityRv);
        if (securityRecyclerView != null) {
            securityRecyclerView.setCanLoadMore(false);
        }

        securityRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.securityRv);
        if (securityRecyclerView != null) {
            // Every row uses the same SecurityItemView type through the default view type and span
            // size. bindView hands the row the record at the same index in recordList.
            securityRecyclerView.setViewAdapter(new ViewAdapter<SecurityItemView>() {
                @Override
                public int getItemCount() {
                    return SecurityListFragment.this.recordList.size();
                }

                @Override
                public int getItemViewType(int index) {
                    return ViewAdapter.Defaults.getItemViewType(this, index);
                }

                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }

                @Override
                public SecurityItemView createView(int viewType, ViewGroup parent) {
                    Context context = parent.getContext();
                    return new SecurityItemView(context, null, 0, 6, null);
                }

                @Override
                public void bindView(SecurityItemView itemView, int index) {
                    Object item = SecurityListFragment.this.recordList.get(index);
                    SecurityRecordModel securityItem = (SecurityRecordModel) item;
                    itemView.bind(securityItem);
                }

                @Override
                public void notifyItemRemoved(int position) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, position);
                }
            });
        }

        ((RecyclerView) _$_findCachedViewById(ViewIds.securityRv)).addOnScrollListener2(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // Sum of every dy since the listener was attached, and scrolling up subtracts. For
            // example, scrolling down 150dp and then up 80dp leaves 70dp, which is below the
            // threshold, so the sticky total bar hides again.
            private int totalScrollY;

            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.totalScrollY += dy;
                LinearLayout totalMoneyTitleLl = (LinearLayout) SecurityListFragment.this._$_findCachedViewById(ViewIds.totalMoneyTitleLl);
                if (totalMoneyTitleLl != null) {
                    ViewExtKt.setVisible(totalMoneyTitleLl, this.totalScrollY >= ResourcesKt.dp2px(100.0F));
                }

            }
        });
        this.initMonthList();
        PickerView.Builder pickerBuilder = PickerFactory.instance.createBuilder(this.requireActivity());
        // A one-level picker over monthList. The result listener receives four slots, but only the
        // first, m1, is used.
        pickerBuilder.setDataSets(new List[]{this.monthList});
        pickerBuilder.setLevelCount(1);
        pickerBuilder.setResultListener(new Function4<SalaryRequestMonthModel, SalaryRequestMonthModel, SalaryRequestMonthModel, SalaryRequestMonthModel, Unit>() {
            // The request model is updated before removeChildFragments and loadStarList, so both
            // requests carry the new month. A null m1 sets the label, the month text and the
            // formatted month from null values.
            public final void onMonthSelected(SalaryRequestMonthModel m1, SalaryRequestMonthModel m2, SalaryRequestMonthModel m3, SalaryRequestMonthModel m4) {
                TextView monthSelectTv = (TextView) SecurityListFragment.this._$_findCachedViewById(ViewIds.monthSelectTv);
                String monthText;
                if (m1 != null) {
                    monthText = m1.getText();
                } else {
                    monthText = null;
                }

                monthSelectTv.setText(monthText);
                SecurityListFragment.this.requestModel.setMonthStr(m1 != null ? m1.getText() : null);
                SecurityListFragment.this.requestModel.setMonth(TimeUtil.INSTANCE.formatDate("yyyyMM", m1 != null ? m1.getDate() : null));
                SecurityListFragment.this.removeChildFragments();
                SecurityListFragment.this.loadStarList();
                // Moves the choose flag to the picked month. Because Objects.equals is used, a
                // null m1 clears every flag.
                Iterator<SalaryRequestMonthModel> iterator = SecurityListFragment.this.monthList.iterator();

                while (iterator.hasNext()) {
                    SalaryRequestMonthModel month = iterator.next();
                    month.setChoose(Objects.equals(month, m1));
                }

                Function0<Unit> callback = SecurityListFragment.this.onFilterChanged;
                if (callback != null) {
                    callback.invoke();
                }

            }

            @Override
            public Unit invoke(SalaryRequestMonthModel m1, SalaryRequestMonthModel m2, SalaryRequestMonthModel m3, SalaryRequestMonthModel m4) {
                onMonthSelected(m1, m2, m3, m4);
                return Unit.INSTANCE;
            }
        });
        this.monthPicker = pickerBuilder.build();
        // Placeholder so the member dialog has its all-members entry before the network list
        // arrives. On success, loadStarList clears the list and adds this entry again first.
        this.starList.add(new SecurityStarModel(null, this.getString(com.evrario.starsteward.R.string.all_member), null, true));
        this.loadStarList();
        // The dialog receives this same starList object. loadStarList clears and refills that
        // object rather than assigning a new list.
        this.employeeDialog = SecurityEmployeeDialogFragment.factory.newInstance(this.starList, new Function1<SecurityStarModel, Unit>() {
            public final void onStarSelected(SecurityStarModel it) {
                TextView personSelectTv = (TextView) SecurityListFragment.this._$_findCachedViewById(ViewIds.personSelectTv);
                // Picking the all-members entry sets memberStarId to null and memberName to the
                // all-members text, then sends a new record request.
                personSelectTv.setText(it.getRealName());
                SecurityListFragment.this.requestModel.setMemberStarId(it.getStarId());
                SecurityListFragment.this.requestModel.setMemberName(it.getRealName());
                SecurityListFragment.this.removeChildFragments();
                Function0<Unit> callback = SecurityListFragment.this.onFilterChanged;
                if (callback != null) {
                    callback.invoke();
                }

            }

            @Override
            public Unit invoke(SecurityStarModel it) {
                onStarSelected(it);
                return Unit.INSTANCE;
            }
        });
        // isListNullOrEmpty ends false only when monthList exists and holds at least one month.
        // initMonthList adds the current month unless the device date is before November 2021, so
        // this branch normally runs.
        boolean isListNullOrEmpty = true;
        if (this.monthList != null) {
            ArrayList isNullOrEmpty = this.monthList;
            if (isNullOrEmpty == null || !this.monthList.isEmpty()) {
                isListNullOrEmpty = false;
            }
        }

        if (!isListNullOrEmpty) {
            this.requestModel.setMemberName(this.getString(com.evrario.starsteward.R.string.all_member));
            TimeUtil timeUtil = TimeUtil.INSTANCE;
            ArrayList<SalaryRequestMonthModel> requestModelParam = this.monthList;
            // Defaults the filter to the last entry, which is the current month, and the member
            // name to all members. memberStarId is left as supplied. refreshSelection then shows
            // these values in both selectors.
            this.requestModel.setMonth(timeUtil.formatDate("yyyyMM", requestModelParam.get(requestModelParam.size() - 1).getDate()));
            SecurityRecordRequestModel requestModel = this.requestModel;
            ArrayList<SalaryRequestMonthModel> dataList = this.monthList;
            requestModel.setMonthStr(dataList.get(dataList.size() - 1).getText());
            this.refreshSelection();
        }

        ((TextView) _$_findCachedViewById(ViewIds.monthSelectTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PickerView picker = SecurityListFragment.this.monthPicker;
                if (picker != null) {
                    picker.showDialog();
                }

            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.personSelectTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DialogFragment dialog = SecurityListFragment.this.employeeDialog;
                if (dialog != null) {
                    dialog.show(SecurityListFragment.this.getChildFragmentManager(), "SecurityEmployeeDialogFragment");
                }

            }
        });
        // Only buy-record pages send their record request during setup. Other types first request
        // records when a month or member is picked.
        if (this.listType == RecordType.BuyRecord.getValue()) {
            this.removeChildFragments();
        }

    }

    /**
     * Starts from the current date. calendar.get(1) is the year and get(2) is the zero-based
     * month, so 10 means November.
     */
    private final void initMonthList() {
        Calendar calendar = Calendar.getInstance();
        // Sets requestModel's month to the current yyyyMM value before loadStarList reads it.
        this.requestModel.setMonth(TimeUtil.INSTANCE.formatDate("yyyyMM", calendar.getTime()));
        // Cleared first so a second call does not duplicate months.
        this.monthList.clear();

        // Months from now back to November 2021, oldest first
        while (calendar.get(1) > 2021 || calendar.get(1) == 2021 && calendar.get(2) >= 10) {
            ArrayList<SalaryRequestMonthModel> months = this.monthList;
            // Only the first month added, the current one, gets chosen = true. Each later month is
            // inserted at index 0, so the current month ends up last. For example, in February
            // 2022 the list is 2021-11, 2021-12, 2022-01, 2022-02, with 2022-02 chosen.
            boolean chosen = months.isEmpty();
            String text = TimeUtil.INSTANCE.formatDate("yyyy-MM", calendar.getTime());
            Date date = calendar.getTime();
            months.add(0, new SalaryRequestMonthModel(chosen, text, date));
            calendar.add(2, -1);
        }

    }

    /**
     * Sends listType and requestModel's month to SecurityStarTask. On success, starList is rebuilt
     * as the all-members entry followed by the returned members, and the selection flags are
     * applied again. On failure, the error toast shows and starList keeps its previous contents.
     */
    private final void loadStarList() {
        this.showLoadingDialog();
        Integer listTypeValue = this.listType;
        String month = this.requestModel.getMonth();
        SecurityStarTask.RequestParam param = new SecurityStarTask.RequestParam(listTypeValue, month);
        NetManager.instance.getClient(this).execute(param, SecurityStarTask.class, new Function1<SecurityStarTask, Unit>() {
            public final void onStarsLoaded(SecurityStarTask task) {
                BaseFragment.dismissLoadingDialog$default(SecurityListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    SecurityListFragment.this.starList.clear();
                    SecurityListFragment.this.starList.add(new SecurityStarModel(null, SecurityListFragment.this.getString(com.evrario.starsteward.R.string.all_member), null, true));
                    ArrayList stars = SecurityListFragment.this.starList;
                    ArrayList loadedStars = (ArrayList) ((ApiResponse) ((TaskResult.Success) result).getData()).getData();
                    // A null data payload counts as no members, leaving only the all-members
                    // entry.
                    if (loadedStars == null) {
                        loadedStars = new ArrayList();
                    }

                    stars.addAll(loadedStars);
                    // Required because the new SecurityStarModel objects from the response carry
                    // no selected flag for the current member.
                    SecurityListFragment.this.refreshSelection();
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }

            }

            @Override
            public Unit invoke(SecurityStarTask task) {
                onStarsLoaded(task);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Sends the whole requestModel to SecurityRecordTask. On success it replaces recordList, fills
     * the header and sticky totals, and redraws the list. On failure it shows the error toast and
     * leaves the previous records and totals on screen.
     */
    public final void removeChildFragments() {
        this.showLoadingDialog();
        SecurityRecordTask.RequestParam param = new SecurityRecordTask.RequestParam(this.requestModel);
        NetManager.instance.getClient(this).execute(param, SecurityRecordTask.class, new Function1<SecurityRecordTask, Unit>() {
            public final void onRecordsLoaded(SecurityRecordTask task) {
                String totalMoneyText = null;
                BaseFragment.dismissLoadingDialog$default(SecurityListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    SecurityListFragment.this.recordList.clear();
                    ArrayList<SecurityRecordModel> dataList = SecurityListFragment.this.recordList;
                    TaskResult.Success success = (TaskResult.Success) result;
                    SecurityRecordListModel listModel = (SecurityRecordListModel) ((ApiResponse) success.getData()).getData();
                    ArrayList<SecurityRecordModel> records;
                    // A missing payload or a missing list both give an empty recordList, so the
                    // list shows its empty view.
                    if (listModel == null || (records = listModel.getList()) == null) {
                        records = new ArrayList<>();
                    }

                    dataList.addAll(records);
                    TextView headerOneMoneyTv = (TextView) SecurityListFragment.this.headerView.findViewById(com.evrario.starsteward.R.id.headerOneMoneyTv);
                    if (headerOneMoneyTv != null) {
                        SecurityRecordListModel model = (SecurityRecordListModel) ((ApiResponse) success.getData()).getData();
                        Integer totalAmount;
                        String amountText;
                        // Header one shows totalAmount and header two shows totalInsureAmount. A
                        // missing total sets the text to null, which clears the figure from the
                        // previous filter.
                        if (model != null && (totalAmount = model.getTotalAmount()) != null) {
                            amountText = FormatUtilsKt.formatYuan(totalAmount);
                        } else {
                            amountText = null;
                        }
                        headerOneMoneyTv.setText(amountText);
                    }

                    TextView headerTwoMoneyTv = (TextView) SecurityListFragment.this.headerView.findViewById(com.evrario.starsteward.R.id.headerTwoMoneyTv);
                    if (headerTwoMoneyTv != null) {
                        SecurityRecordListModel model = (SecurityRecordListModel) ((ApiResponse) success.getData()).getData();
                        Integer totalInsureAmount;
                        String amountText;
                        if (model != null && (totalInsureAmount = model.getTotalInsureAmount()) != null) {
                            amountText = FormatUtilsKt.formatYuan(totalInsureAmount);
                        } else {
                            amountText = null;
                        }
                        headerTwoMoneyTv.setText(amountText);
                    }

                    TextView headerOneTypeTv = (TextView) SecurityListFragment.this.headerView.findViewById(com.evrario.starsteward.R.id.headerOneTypeTv);
                    if (headerOneTypeTv != null) {
                        // Labels depend on listType. BuyRecord gets the buy total and the fee to
                        // pay; every other type gets the unsubscribe total and the fee to
                        // withdraw.
                        headerOneTypeTv.setText(SecurityListFragment.this.listType == RecordType.BuyRecord.getValue() ? SecurityListFragment.this.getString(com.evrario.starsteward.R.string.buy_total) : SecurityListFragment.this.getString(com.evrario.starsteward.R.string.unsubscribe_total));
                    }

                    TextView headerTwoTypeTv = (TextView) SecurityListFragment.this.headerView.findViewById(com.evrario.starsteward.R.id.headerTwoTypeTv);
                    if (headerTwoTypeTv != null) {
                        headerTwoTypeTv.setText(SecurityListFragment.this.listType == RecordType.BuyRecord.getValue() ? SecurityListFragment.this.getString(com.evrario.starsteward.R.string.wait_pay_fee) : SecurityListFragment.this.getString(com.evrario.starsteward.R.string.wait_withdraw_fee));
                    }

                    // The sticky bar repeats header one's label and totalAmount, so the same
                    // figure stays visible once the header has scrolled away.
                    TextView totalMoneyTitleTv = (TextView) SecurityListFragment.this._$_findCachedViewById(ViewIds.totalMoneyTitleTv);
                    if (totalMoneyTitleTv != null) {
                        totalMoneyTitleTv.setText(SecurityListFragment.this.listType == RecordType.BuyRecord.getValue() ? SecurityListFragment.this.getString(com.evrario.starsteward.R.string.buy_total) : SecurityListFragment.this.getString(com.evrario.starsteward.R.string.unsubscribe_total));
                    }

                    TextView totalMoneyTv = (TextView) SecurityListFragment.this._$_findCachedViewById(ViewIds.totalMoneyTv);
                    if (totalMoneyTv != null) {
                        SecurityRecordListModel model = (SecurityRecordListModel) ((ApiResponse) success.getData()).getData();
                        if (model != null) {
                            Integer totalAmount = model.getTotalAmount();
                            if (totalAmount != null) {
                                totalMoneyText = FormatUtilsKt.formatYuan(totalAmount);
                            }
                        }

                        totalMoneyTv.setText(totalMoneyText);
                    }

                    Iterator<SecurityRecordModel> iterator = SecurityListFragment.this.recordList.iterator();

                    while (iterator.hasNext()) {
                        SecurityRecordModel record = iterator.next();
                        // Every record gets needShowNumber set to true on buy pages and false
                        // otherwise, before the list is redrawn.
                        record.setNeedShowNumber(SecurityListFragment.this.listType == RecordType.BuyRecord.getValue());
                    }

                    com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView recyclerView = (RecyclerView) SecurityListFragment.this._$_findCachedViewById(ViewIds.securityRv);
                    if (recyclerView != null) {
                        recyclerView.notifyDataChanged();
                    }
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }

            }

            @Override
            public Unit invoke(SecurityRecordTask task) {
                onRecordsLoaded(task);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Syncs the views from requestModel. With no member chosen, memberStarId is null, and
     * Objects.equals(null, null) is true, so only the all-members entry is marked selected. The
     * null checks cover calls made while the fragment has no view.
     */
    public final void refreshSelection() {
        Iterator<SecurityStarModel> iterator = this.starList.iterator();

        while (iterator.hasNext()) {
            SecurityStarModel star = iterator.next();
            star.setSelected(Objects.equals(star.getStarId(), this.requestModel.getMemberStarId()));
        }

        TextView personSelectTv = (TextView) this._$_findCachedViewById(ViewIds.personSelectTv);
        if (personSelectTv != null) {
            personSelectTv.setText(this.requestModel.getMemberName());
        }

        TextView monthSelectTv = (TextView) this._$_findCachedViewById(ViewIds.monthSelectTv);
        if (monthSelectTv != null) {
            monthSelectTv.setText(this.requestModel.getMonthStr());
        }

    }

    /**
     * Looks each view up once and caches it by id. Returns null when the fragment has no view. A
     * null lookup is stored, but it reads back as a miss, so the next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle saveInstanceState) {
        return lf.inflate(com.evrario.starsteward.R.layout.fragment_security_list, vg, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs getView() for its lookups, so it runs here and not in onCreate. A page
        // the system restores has no request model or callback and is removed by its parent's
        // BaseFragment.onViewCreated, so it sets nothing up.
        if (this.requestModel != null) {
            this.initViews();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The request model and the callback are kept only in fields. Only the type goes into the
         * arguments Bundle, under the "type" key that initViews reads.
         */
        public final SecurityListFragment create(SecurityRecordRequestModel securityRequestModel, RecordType securityListType, Function0<Unit> onFilterChanged) {
            SecurityListFragment fragment = new SecurityListFragment();
            fragment.requestModel = securityRequestModel;
            fragment.onFilterChanged = onFilterChanged;
            Bundle params = new Bundle();
            params.putInt("type", securityListType.getValue());
            fragment.setArguments(params);
            return fragment;
        }

    }
}
