/*
 * Shows a monthly salary statement that the user filters by month, settlement status, team member
 * and order type. When the view is created it builds the month choices, sets up the title, labels,
 * four single-level picker dialogs and the recycler, wires the filter labels to open those
 * pickers, reloads the salary list and requests the team list. Each picker result writes one
 * filter field and calls updateTitleVisibility, which fetches the list through SalaryRequester,
 * refreshes the totals and rows and loads the first month's daily breakdown. Views are looked up
 * through an id cache that is dropped in onDestroyView.
 */
package com.evrario.starsteward.module.usercentre.salary.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.salary.list.model.RequestStatus;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryListModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryOrderType;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryPickerItem;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestMonthModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestOrderModel;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestStatusModel;
import com.evrario.starsteward.module.usercentre.salary.list.task.SalaryRequester;
import com.evrario.starsteward.module.usercentre.salary.list.view.SalaryItemView;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.support.widget.picker.PickerFactory;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import app.resources.ResourcesKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class SalaryListFragment extends BaseTitleFragment {
    /**
     * Single shared factory instance; its create() builds a fragment with no arguments, so every
     * filter starts from the field defaults below.
     */
    public static final SalaryListFragment.Companion companion = new SalaryListFragment.Companion();

    /** The Kotlin callers' form of companion.create(). */
    public static SalaryListFragment newInstance() {
        return companion.create();
    }
    /**
     * Member filter sent with every request; it stays null until a member is picked, and picking
     * the leading "all members" entry sets it back to null because that entry carries no id.
     */
    private String personId;
    private PickerView<SalaryRequestMonthModel> monthPicker;
    private PickerView<SalaryRequestStatusModel> statusPicker;
    private PickerView<SalaryRequestOrderModel> orderTypePicker;
    private PickerView<SalaryPickerItem> personPicker;
    /**
     * Maps view ids to found views for _$_findCachedViewById; it is created on first lookup and
     * emptied when the view is destroyed.
     */
    private HashMap<Integer, View> viewCache65;
    /**
     * Month filter in yyyyMM form; initTitleView overwrites it with the current month before the
     * first request.
     */
    private String selectedMonth = "";
    /**
     * Starts as ALL to match the one status entry below that begins chosen.
     */
    private RequestStatus statusFilter = RequestStatus.ALL;
    private SalaryOrderType orderTypeFilter = SalaryOrderType.ALL;
    private ArrayList<SalaryModel> salaryList = new ArrayList<>();
    private ArrayList<SalaryRequestMonthModel> monthList = new ArrayList<>();
    /**
     * Picker rows for the status filter; the choose flag marks the current selection and is
     * rewritten by the status result listener.
     */
    private ArrayList<SalaryRequestStatusModel> statusList = CollectionsKt.arrayListOf(
            new SalaryRequestStatusModel(true, RequestStatus.ALL),
            new SalaryRequestStatusModel(false, RequestStatus.SETTLING),
            new SalaryRequestStatusModel(false, RequestStatus.SETTLED),
            new SalaryRequestStatusModel(false, RequestStatus.NO_SALARY));
    /**
     * Picker rows for the order type filter, with ALL chosen first to match orderTypeFilter's
     * default.
     */
    private ArrayList<SalaryRequestOrderModel> orderTypeList = CollectionsKt.arrayListOf(
            new SalaryRequestOrderModel(true, SalaryOrderType.ALL),
            new SalaryRequestOrderModel(false, SalaryOrderType.DISPATCH),
            new SalaryRequestOrderModel(false, SalaryOrderType.SEND));
    /**
     * Filled only by loadTeamMembers; it is cleared and refilled in place, so it stays the same
     * list object that was given to the person picker's builder.
     */
    private ArrayList<SalaryPickerItem> personList = new ArrayList<>();

    /**
     * Fills the summary block from the fetched model, using the status filter as it is at the time
     * of the call; a null model still runs every step, with null amounts passed to formatYuan.
     */
    private void updateSummary(SalaryListModel data) {
        // Fee blocks shown depend on the selected settlement status
        switch (statusFilter) {
            case ALL:
            case SETTLING:
                ViewExtKt.visible((ConstraintLayout) _$_findCachedViewById(ViewIds.totalFeeCl));
                ViewExtKt.visible((ConstraintLayout) _$_findCachedViewById(ViewIds.waitingFeeCl));
                break;
            case SETTLED:
                ViewExtKt.visible((ConstraintLayout) _$_findCachedViewById(ViewIds.totalFeeCl));
                ViewExtKt.invisible((ConstraintLayout) _$_findCachedViewById(ViewIds.waitingFeeCl));
                break;
            case NO_SALARY:
                ViewExtKt.invisible((ConstraintLayout) _$_findCachedViewById(ViewIds.totalFeeCl));
                ViewExtKt.invisible((ConstraintLayout) _$_findCachedViewById(ViewIds.waitingFeeCl));
                break;
            default:
                break;
        }

        TextView totalFeeTv = (TextView) _$_findCachedViewById(ViewIds.totalFeeTv);
        totalFeeTv.setText(FormatUtilsKt.formatYuan(data != null ? data.getMonthCommission() : null));
        TextView waitingFeeTv = (TextView) _$_findCachedViewById(ViewIds.waitingFeeTv);
        waitingFeeTv.setText(FormatUtilsKt.formatYuan(data != null ? data.getMonthSettle() : null));
        TextView orderTv = (TextView) _$_findCachedViewById(ViewIds.orderTv);
        // The order caption and the count are shown only when the model has a month count, so a
        // missing count hides both rather than showing a zero.
        ViewExtKt.setVisible(orderTv, (data != null ? data.getMonthCount() : null) != null);
        TextView orderCountTv = (TextView) _$_findCachedViewById(ViewIds.orderCountTv);
        ViewExtKt.setVisible(orderCountTv, (data != null ? data.getMonthCount() : null) != null);
        TextView orderCountText = (TextView) _$_findCachedViewById(ViewIds.orderCountTv);
        orderCountText.setText(String.valueOf(data != null ? data.getMonthCount() : null));
    }

    /**
     * Returns null when the fragment has no view, so lookups only find views between onViewCreated
     * and onDestroyView; a found view is cached by id and returned from the cache afterwards.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache65 == null) {
            viewCache65 = new HashMap<>();
        }
        View view = viewCache65.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is also stored, but since get returns null for it the next call
            // searches the view again.
            viewCache65.put(id, view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache65;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_salary_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the view goes away so that a recreated view never gets views
        // from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before updateStatusBarVisibility, which reads the last entry of monthList and
        // would fail on an empty list.
        initTitleView();
        updateStatusBarVisibility();
        initStatusBar();
        updateTitleVisibility();
        // The member selector stays hidden until this team request succeeds with at least one
        // member.
        loadTeamMembers();
    }

    /**
     * Despite its name this only sets selectedMonth and builds the seven month choices from the
     * device clock.
     */
    private final void initTitleView() {
        Calendar calendar = Calendar.getInstance();
        selectedMonth = TimeUtil.INSTANCE.formatDate("yyyyMM", calendar.getTime());
        monthList.clear();
        // Current month plus the six before it, oldest first; only the current month starts selected
        while (monthList.size() <= 6) {
            // Only the first pass, the current month, is marked chosen; later passes step the
            // calendar back one month each.
            boolean isCurrent = monthList.isEmpty();
            String text = TimeUtil.INSTANCE.formatDate("yyyy-MM", calendar.getTime());
            Date time = calendar.getTime();
            // Inserting at index 0 while walking backwards leaves the oldest month first and the
            // current month last: the size goes 0 to 6, giving seven entries, and index 6 is the
            // current month.
            monthList.add(0, new SalaryRequestMonthModel(isCurrent, text, time));
            calendar.add(Calendar.MONTH, -1);
        }
    }

    /**
     * Each filter label opens its own picker; the fields are read at click time, so a click before
     * a picker is built does nothing.
     */
    private final void initStatusBar() {
        TextView statusSelectTv = (TextView) _$_findCachedViewById(ViewIds.statusSelectTv);
        ViewExtKt.setOnThrottleClickListener$default(statusSelectTv, 0L, (Function1<View, Unit>) it -> {
            PickerView<SalaryRequestStatusModel> picker = statusPicker;
            if (picker != null) {
                picker.showDialog();
            }
            return Unit.INSTANCE;
        }, 1, null);
        TextView monthSelectTv = (TextView) _$_findCachedViewById(ViewIds.monthSelectTv);
        ViewExtKt.setOnThrottleClickListener$default(monthSelectTv, 0L, (Function1<View, Unit>) it -> {
            PickerView<SalaryRequestMonthModel> picker = monthPicker;
            if (picker != null) {
                picker.showDialog();
            }
            return Unit.INSTANCE;
        }, 1, null);
        TextView personSelectTv = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
        ViewExtKt.setOnThrottleClickListener$default(personSelectTv, 0L, (Function1<View, Unit>) it -> {
            PickerView<SalaryPickerItem> picker = personPicker;
            if (picker != null) {
                picker.showDialog();
            }
            return Unit.INSTANCE;
        }, 1, null);
        TextView orderTypeSelectTv = (TextView) _$_findCachedViewById(ViewIds.orderTypeSelectTv);
        ViewExtKt.setOnThrottleClickListener$default(orderTypeSelectTv, 0L, (Function1<View, Unit>) it -> {
            PickerView<SalaryRequestOrderModel> picker = orderTypePicker;
            if (picker != null) {
                picker.showDialog();
            }
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * Sets the title and initial label texts, then builds the four pickers and configures the
     * recycler and its adapter.
     */
    private final void updateStatusBarVisibility() {
        BaseTitleView titleView = getTitleView();
        titleView.setTitle(getString(R.string.salary_particulars));
        TextView statusSelectTv = (TextView) _$_findCachedViewById(ViewIds.statusSelectTv);
        statusSelectTv.setText(statusFilter.getDesc());
        TextView monthSelectTv = (TextView) _$_findCachedViewById(ViewIds.monthSelectTv);
        // The last month entry is the current month, matching selectedMonth from initTitleView.
        monthSelectTv.setText(monthList.get(monthList.size() - 1).getText());
        TextView personSelectTv = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
        // Hidden until loadTeamMembers gets a non-empty team; the label starts on "all members" to
        // match personId being null.
        personSelectTv.setVisibility(View.GONE);
        TextView personSelectText = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
        personSelectText.setText(getString(R.string.salary_all_member));
        TextView orderTypeSelectTv = (TextView) _$_findCachedViewById(ViewIds.orderTypeSelectTv);
        orderTypeSelectTv.setText(orderTypeFilter.getDesc());

        PickerView.Builder monthBuilder = PickerFactory.instance.createBuilder(requireActivity());
        monthBuilder.setDataSets(new List[]{monthList});
        // With one level only the first argument of each result listener carries the picked item;
        // the other three are ignored.
        monthBuilder.setLevelCount(1);
        monthBuilder.setResultListener((Function4<SalaryRequestMonthModel, SalaryRequestMonthModel,
                SalaryRequestMonthModel, SalaryRequestMonthModel, Unit>) (first, second, third, fourth) -> {
            TextView monthTv = (TextView) _$_findCachedViewById(ViewIds.monthSelectTv);
            monthTv.setText(first != null ? first.getText() : null);
            // The label uses the yyyy-MM text while the request uses the same date formatted as
            // yyyyMM.
            selectedMonth = TimeUtil.INSTANCE.formatDate("yyyyMM", first != null ? first.getDate() : null);
            // Every filter change reloads the whole list with all current filters.
            updateTitleVisibility();
            for (SalaryRequestMonthModel item : monthList) {
                // Marks the picked item chosen and clears the flag on every item not equal to it.
                item.setChoose(Objects.equals(item, first));
            }
            return Unit.INSTANCE;
        });
        monthPicker = monthBuilder.build();

        PickerView.Builder statusBuilder = PickerFactory.instance.createBuilder(requireActivity());
        statusBuilder.setDataSets(new List[]{statusList});
        statusBuilder.setLevelCount(1);
        statusBuilder.setResultListener((Function4<SalaryRequestStatusModel, SalaryRequestStatusModel,
                SalaryRequestStatusModel, SalaryRequestStatusModel, Unit>) (first, second, third, fourth) -> {
            TextView statusTv = (TextView) _$_findCachedViewById(ViewIds.statusSelectTv);
            RequestStatus status;
            String desc;
            if (first != null && (status = first.getStatus()) != null) {
                desc = status.getDesc();
            } else {
                desc = null;
            }
            statusTv.setText(desc);
            RequestStatus newStatus;
            // A missing selection or status falls back to ALL, so statusFilter is never null.
            if (first == null || (newStatus = first.getStatus()) == null) {
                newStatus = RequestStatus.ALL;
            }
            statusFilter = newStatus;
            updateTitleVisibility();
            for (SalaryRequestStatusModel item : statusList) {
                item.setChoose(Objects.equals(item, first));
            }
            return Unit.INSTANCE;
        });
        statusPicker = statusBuilder.build();

        PickerView.Builder personBuilder = PickerFactory.instance.createBuilder(requireActivity());
        personBuilder.setDataSets(new List[]{personList});
        personBuilder.setLevelCount(1);
        personBuilder.setResultListener((Function4<SalaryPickerItem, SalaryPickerItem,
                SalaryPickerItem, SalaryPickerItem, Unit>) (first, second, third, fourth) -> {
            TextView personTv = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
            String name;
            // The label falls back to an empty string when the picked member has no name.
            if (first == null || (name = first.getName()) == null) {
                name = "";
            }
            personTv.setText(name);
            personId = first != null ? first.getId() : null;
            updateTitleVisibility();
            for (SalaryPickerItem item : personList) {
                item.setChoose(Objects.equals(item, first));
            }
            return Unit.INSTANCE;
        });
        personPicker = personBuilder.build();

        PickerView.Builder orderTypeBuilder = PickerFactory.instance.createBuilder(requireActivity());
        orderTypeBuilder.setDataSets(new List[]{orderTypeList});
        orderTypeBuilder.setLevelCount(1);
        orderTypeBuilder.setResultListener((Function4<SalaryRequestOrderModel, SalaryRequestOrderModel,
                SalaryRequestOrderModel, SalaryRequestOrderModel, Unit>) (first, second, third, fourth) -> {
            TextView orderTypeTv = (TextView) _$_findCachedViewById(ViewIds.orderTypeSelectTv);
            SalaryOrderType orderType;
            String desc;
            if (first != null && (orderType = first.getOrderType()) != null) {
                desc = orderType.getDesc();
            } else {
                desc = null;
            }
            orderTypeTv.setText(desc);
            SalaryOrderType newOrderType;
            // As with status, a missing order type falls back to ALL so the request always gets a
            // value.
            if (first == null || (newOrderType = first.getOrderType()) == null) {
                newOrderType = SalaryOrderType.ALL;
            }
            orderTypeFilter = newOrderType;
            updateTitleVisibility();
            for (SalaryRequestOrderModel item : orderTypeList) {
                item.setChoose(Objects.equals(item, first));
            }
            return Unit.INSTANCE;
        });
        orderTypePicker = orderTypeBuilder.build();

        NXRecyclerView detailRv = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
        if (detailRv != null) {
            detailRv.setCanRefresh(true);
            // Pull-to-refresh is enabled but paging is not; each reload replaces the entire list.
            detailRv.setCanLoadMore(false);
            // Shown by the recycler when salaryList is empty, for example after a successful
            // reload whose model has no list.
            RecyclerViewEmptyView emptyView = new RecyclerViewEmptyView(requireContext(), null, 0, 6, null);
            emptyView.setPromptText(getString(R.string.no_salary_empty_list_tip));
            detailRv.setEmptyView(emptyView);
            detailRv.setRefreshListener(new AttachListener() {
                @Override
                public void onAttach(NXRecyclerView recyclerView) {
                }

                @Override
                public void onDetach(NXRecyclerView recyclerView) {
                    // A refresh triggers the same reload as a filter change, so it re-queries with
                    // the current month, status, member and order type.
                    updateTitleVisibility();
                }
            });
            detailRv.addItemDecoration2(new androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent,
                        androidx.recyclerview.widget.RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 10 dp gap below every row and no other offsets.
                    outRect.set(0, 0, 0, ResourcesKt.dp2px(10.0F));
                }
            });
            detailRv.setViewAdapter(new ViewAdapter<SalaryItemView>() {
                @Override
                public int getItemCount() {
                    // The adapter reads salaryList directly, so rows change only when salaryList
                    // is changed and notifyDataChanged is called afterwards.
                    return salaryList.size();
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
                public SalaryItemView createView(int viewType, ViewGroup parent) {
                    return new SalaryItemView(parent.getContext());
                }

                @Override
                public void bindView(SalaryItemView itemView, int index) {
                    SalaryModel model = salaryList.get(index);
                    // Expanding an item loads its daily breakdown
                    itemView.setData(model, (Function0<Unit>) () -> {
                        SalaryModel target = salaryList.get(index);
                        String date = target.getDate();
                        // A null month date is sent as an empty string.
                        SalaryRequester.instance.fetchDayList(SalaryListFragment.this,
                                date == null ? "" : date, statusFilter, personId, orderTypeFilter,
                                (Function2<Boolean, List<SalaryDayModel>, Unit>) (success, list) -> {
                                    // On failure the row is left closed and unchanged; on success
                                    // it stores the day rows, opens and redraws the list.
                                    if (success) {
                                        target.setDayList(list);
                                        target.setOpen(true);
                                        NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
                                        if (recyclerView != null) {
                                            recyclerView.notifyDataChanged();
                                        }
                                    }
                                    return Unit.INSTANCE;
                                });
                        return Unit.INSTANCE;
                    });
                }

                @Override
                public void notifyItemRemoved(int position) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, position);
                }
            });
        }
    }

    /**
     * Despite its name this is the central reload: it fetches the salary list with selectedMonth,
     * statusFilter, personId and orderTypeFilter, then updates the summary, rows and first month
     * detail.
     */
    private final void updateTitleVisibility() {
        SalaryRequester.instance.fetchSalaryList(this, selectedMonth, statusFilter, personId, orderTypeFilter,
                (Function2<Boolean, SalaryListModel, Unit>) (success, model) -> {
                    NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
                    if (recyclerView != null) {
                        // reset is called for both outcomes, before success is checked.
                        recyclerView.reset();
                    }
                    // On failure the previous summary and rows stay as they were.
                    if (success) {
                        updateSummary(model);
                        salaryList.clear();
                        List<SalaryModel> list;
                        // A null model or null list is treated as empty, so the rows are cleared
                        // and the empty view appears.
                        if (model == null || (list = model.getList()) == null) {
                            list = new ArrayList<>();
                        }
                        salaryList.addAll(list);
                        NXRecyclerView detailRv = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
                        if (detailRv != null) {
                            detailRv.notifyDataChanged();
                        }
                        // The first month is expanded automatically
                        if (!salaryList.isEmpty()) {
                            SalaryModel firstItem = salaryList.get(0);
                            String date = firstItem.getDate();
                            // A second, chained request for the first row's daily breakdown, using
                            // the same filters; it runs only when the list is non-empty.
                            SalaryRequester.instance.fetchDayList(this, date == null ? "" : date,
                                    statusFilter, personId, orderTypeFilter,
                                    (Function2<Boolean, List<SalaryDayModel>, Unit>) (daySuccess, dayList) -> {
                                        // If this request fails, the first row is left closed
                                        // while the list itself is already updated.
                                        if (daySuccess) {
                                            firstItem.setDayList(dayList);
                                            firstItem.setOpen(true);
                                            NXRecyclerView dayRv = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
                                            if (dayRv != null) {
                                                dayRv.notifyDataChanged();
                                            }
                                        }
                                        return Unit.INSTANCE;
                                    });
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * Requests the team list and rebuilds the member picker rows; a failed request changes
     * nothing, so the selector stays hidden.
     */
    private final void loadTeamMembers() {
        SalaryRequester.fetchTeamList$default(SalaryRequester.instance, this, "1", false,
                (Function2<Boolean, List<TeamMemberModel>, Unit>) (success, list) -> {
                    if (success) {
                        if (list != null && !list.isEmpty()) {
                            TextView personSelectTv = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
                            // The selector is shown only for a non-empty team.
                            personSelectTv.setVisibility(View.VISIBLE);
                            personList.clear();
                            // The leading "all members" entry starts chosen and has a null id,
                            // which is what clears personId when it is picked.
                            personList.add(new SalaryPickerItem(true, getString(R.string.salary_all_member), null));
                            for (TeamMemberModel member : list) {
                                SalaryPickerItem item = new SalaryPickerItem(false, null, null);
                                item.setChoose(false);
                                String realName = member.getRealName();
                                // A member with no real name is listed with an empty string; the
                                // member's star id becomes the filter id.
                                if (realName == null) {
                                    realName = "";
                                }
                                item.setName(realName);
                                item.setId(member.getStarId());
                                personList.add(item);
                            }
                        } else {
                            TextView personSelectTv = (TextView) _$_findCachedViewById(ViewIds.personSelectTv);
                            // A successful reply with no members keeps the member filter
                            // unavailable.
                            personSelectTv.setVisibility(View.GONE);
                        }
                    }
                    return Unit.INSTANCE;
                }, 4, null);
    }

    /**
     * Holder for the factory method that newInstance delegates to.
     */
    public static final class Companion {
        private Companion() {
        }

        public final SalaryListFragment create() {
            return new SalaryListFragment();
        }
    }
}
