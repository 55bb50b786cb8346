/*
 * Shows the salary records a user can withdraw as a paged, selectable list, then submits the
 * chosen records after a face check. loadDetail fetches a page, bindParentModel applies the day's
 * totals and warnings, and the list is rebuilt in withdrawalList, which the adapter reads
 * directly. Every change in selection, whether from the select-all box, a row tap or a reload,
 * ends in updateSelection. That method recomputes chosenCount, chosenAmount, totalFee and
 * recordIds, and submitWithdraw later sends recordIds and insureFee. onViewCreated must set up the
 * list view before initStatusBar starts the first load.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.identity.face.FaceRecFragment;
import com.evrario.starsteward.module.identity.face.model.FaceCheckType;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.model.SalaryWithdrawalModel;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.model.SalaryWithdrawalParentModel;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.task.SalaryWithdrawListTask;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.task.SalaryWithdrawTask;
import com.evrario.starsteward.module.usercentre.salary.withdrawal.view.SalaryWithdrawalListItem;
import com.evrario.starsteward.module.usercentre.security.SecurityDetailFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import network.client.NetManager;
import app.resources.ResourcesKt;
import app.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SalaryWithdrawalListFragment extends BaseTitleFragment {
    /**
     * Maps view ids to views already found in the current view hierarchy; it is created lazily and
     * emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Holds every loaded item across pages. The adapter, the limit check and the selection totals
     * all read this one list, so it is changed only on the UI thread inside the load callback and
     * click handlers.
     */
    private final ArrayList<SalaryWithdrawalModel> withdrawalList = new ArrayList<>();
    /**
     * The last page that loaded successfully. It starts at 1 and is only advanced when a request
     * succeeds.
     */
    private int pageIndex = 1;
    /**
     * True while the day's count or amount warning is shown; loadDetail uses it to disable every
     * item.
     */
    private boolean amountWarning;
    /**
     * Amount already withdrawn today, taken from the last response; a missing value counts as 0.
     */
    private int dayWithdrawAmount;
    private int chosenCount;
    private int chosenAmount;
    /**
     * Pending insurance fee from the last response; it is added to the chosen amount and sent with
     * the withdrawal.
     */
    private int insureFee;
    /**
     * chosenAmount plus insureFee, recomputed by updateSelection. exceedsLimit uses it for the
     * running total of a single-item check.
     */
    private int totalFee;

    /**
     * Comma-joined record ids of the enabled, checked items, for example "7,9". It is rebuilt on
     * each updateSelection call and sent as-is by submitWithdraw.
     */
    private String recordIds = "";

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /** The Kotlin callers' form of Companion.newInstance(). */
    public static SalaryWithdrawalListFragment newInstance() {
        return Companion.newInstance();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks the id up in the cache first, then falls back to the root view and stores what it
     * found. It returns null before the view exists or after it is destroyed, and callers here
     * cast and use the result without a null check.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_salary_withdrawal_list, container, false);
        return inflate;
    }

    /**
     * Clears the view cache after the view is torn down, so a rebuilt view never gets views from
     * the old hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Title setup must run first because it attaches the adapter and refresh listener, and
     * initStatusBar then triggers the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        initStatusBar();
    }

    /**
     * Writes today's withdrawal count and amount to the header and stores the amount for limit
     * checks. The warning and the insurance row are updated only when both count and amount are
     * present; otherwise amountWarning and insureFee keep their earlier values.
     */
    @SuppressLint("SetTextI18n")
    private final void bindParentModel(SalaryWithdrawalParentModel salaryWithdrawalParentModel) {
        TextView withdrewTimesTv = (TextView) _$_findCachedViewById(ViewIds.withdrewTimesTv);
        withdrewTimesTv.setText(getString(R.string.salary_withdrew_times, salaryWithdrawalParentModel.getDayWithdrawCount()));
        TextView withdrewAmountTv = (TextView) _$_findCachedViewById(ViewIds.withdrewAmountTv);
        withdrewAmountTv.setText(getString(R.string.salary_withdrew_amount, FormatUtilsKt.formatYuan(salaryWithdrawalParentModel.getDayWithdrawAmount())));
        Integer dayAmount = salaryWithdrawalParentModel.getDayWithdrawAmount();
        this.dayWithdrawAmount = dayAmount != null ? dayAmount.intValue() : 0;
        if (!(salaryWithdrawalParentModel.getDayWithdrawCount() == null || salaryWithdrawalParentModel.getDayWithdrawAmount() == null)) {
            // The amount check comes before the count check, so an amount of 400000 or more shows
            // the amount warning even when the count is also 10 or more.
            if (salaryWithdrawalParentModel.getDayWithdrawAmount().intValue() >= 400000) {
                TextView warningTv = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                ViewExtKt.visible(warningTv);
                this.amountWarning = true;
                TextView amountWarningTv = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                amountWarningTv.setText(getString(R.string.salary_withdrawal_warning_amount));
            } else if (salaryWithdrawalParentModel.getDayWithdrawCount().intValue() >= 10) {
                TextView warningTv = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                ViewExtKt.visible(warningTv);
                this.amountWarning = true;
                TextView timesWarningTv = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                timesWarningTv.setText(getString(R.string.salary_withdrawal_warning_times));
            } else {
                TextView warningTv = (TextView) _$_findCachedViewById(ViewIds.warningTv);
                ViewExtKt.gone(warningTv);
                this.amountWarning = false;
            }
            // A missing fee becomes 0, which hides the insurance group below.
            Integer secureServiceFeeWaitPay = salaryWithdrawalParentModel.getSecureServiceFeeWaitPay();
            this.insureFee = secureServiceFeeWaitPay != null ? secureServiceFeeWaitPay.intValue() : 0;
            TextView insureFeeTv = (TextView) _$_findCachedViewById(ViewIds.insureFeeTv);
            insureFeeTv.setText(FormatUtilsKt.formatMoneyWithSign(Integer.valueOf(this.insureFee), true));
            Group group = (Group) _$_findCachedViewById(ViewIds.insureGroup);
            boolean hasInsureFee = !(this.insureFee == 0);
            // The insurance row is hidden (GONE) when the fee is zero.
            group.setVisibility(hasInsureFee ? View.VISIBLE : View.GONE);
        }
    }

    // Checks whether adding the given item (or every item when null) goes over the daily withdrawal limit
    private final boolean exceedsLimit(SalaryWithdrawalModel salaryWithdrawalModel) {
        // For a single item, the item's amount is added to today's amount plus totalFee. For
        // example, 350000 + 40000 + 20000 = 410000, which is over 400000, so the call returns
        // true.
        if (salaryWithdrawalModel != null) {
            int sum = this.dayWithdrawAmount + this.totalFee;
            Integer amount = salaryWithdrawalModel.getAmount();
            if (sum + (amount != null ? amount.intValue() : 0) > 400000) {
                return true;
            }
        } else {
            // With no item, every loaded item is summed onto today's amount, stopping as soon as
            // the running total passes 400000. totalFee is not used in this branch.
            int sum = this.dayWithdrawAmount;
            Iterator<SalaryWithdrawalModel> it = this.withdrawalList.iterator();
            while (it.hasNext()) {
                Integer amount = it.next().getAmount();
                sum += amount != null ? amount.intValue() : 0;
                if (sum > 400000) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads page 1, or the page after pageIndex when loadMore is true, with 20 items per page. On
     * success it replaces or extends withdrawalList and recomputes each item's flags. With a
     * total, more can load while fewer items than that total are held. Without a total, more can
     * load only if this page returned a full 20. For example, a total of 45 with 40 loaded still
     * allows more.
     */
    private final void loadDetail(final boolean loadMore) {
        showLoadingDialog();
        int currentPage = this.pageIndex;
        // The page is fixed here, so a failed request leaves pageIndex unchanged and the same page
        // is asked for again next time.
        final int page = loadMore ? 1 + currentPage : 1;
        NetManager.instance.getClient(this).execute(new SalaryWithdrawListTask.RequestParam(page, 20), SalaryWithdrawListTask.class, new Function1<SalaryWithdrawListTask, Unit>() {
            @Override
            public Unit invoke(SalaryWithdrawListTask task) {
                BaseFragment.dismissLoadingDialog$default(SalaryWithdrawalListFragment.this, false, 1, null);
                ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).reset();
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    CheckBox selectAllCb = (CheckBox) _$_findCachedViewById(ViewIds.selectAllCb);
                    selectAllCb.setChecked(false);
                    // Select-all is cleared on every successful load, since new or replaced items
                    // may not be checked.
                    pageIndex = page;
                    SalaryWithdrawalParentModel model = (SalaryWithdrawalParentModel) ((ApiResponse) ((TaskResult.Success) result).getData()).getData();
                    // A null body becomes an all-null model, so bindParentModel and the list code
                    // run with empty data instead of failing.
                    if (model == null) {
                        model = new SalaryWithdrawalParentModel(null, null, null, null, null);
                    }
                    bindParentModel(model);
                    List<SalaryWithdrawalModel> list = model.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // A refresh scrolls to the top and drops the old items before adding page 1; a
                    // load-more keeps them.
                    if (!loadMore) {
                        ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).scrollToItem(0);
                        withdrawalList.clear();
                    }
                    withdrawalList.addAll(list);
                    // An item is marked separated when another item shares its date
                    for (SalaryWithdrawalModel item : withdrawalList) {
                        boolean separated = false;
                        for (SalaryWithdrawalModel other : withdrawalList) {
                            if (!Intrinsics.areEqual(other, item) && Intrinsics.areEqual(other.getDate(), item.getDate())) {
                                separated = true;
                                break;
                            }
                        }
                        item.setSeparated(separated);
                        // Items are enabled only while no warning is shown. updateSelection
                        // ignores disabled items, so a warning also zeroes the chosen totals.
                        item.setEnabled(!amountWarning);
                    }
                    ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).setCanLoadMore(!(model.getTotal() != null
                            ? withdrawalList.size() >= model.getTotal().intValue()
                            : list.size() < 20));
                    ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).notifyDataChanged();
                    updateSelection();
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the list, page and selection are left as they were and only the
                    // error message is shown.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Recomputes the selection from withdrawalList, counting only items that are enabled, checked
     * and carry an amount. It then refreshes the fee, count and total views and enables confirm
     * only when the total is positive.
     */
    @SuppressLint("SetTextI18n")
    private final void updateSelection() {
        this.chosenAmount = 0;
        this.chosenCount = 0;

        StringBuilder sb = new StringBuilder();
        for (SalaryWithdrawalModel salaryWithdrawalModel : this.withdrawalList) {
            if (salaryWithdrawalModel.getEnabled() && salaryWithdrawalModel.getChecked() && salaryWithdrawalModel.getAmount() != null) {
                this.chosenAmount += salaryWithdrawalModel.getAmount().intValue();
                this.chosenCount++;
                sb.append(salaryWithdrawalModel.getRecordId());
                sb.append(",");
            }
        }
        // Drops the trailing comma; with nothing selected the ids stay empty.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String ids = sb.toString();
        this.recordIds = ids;
        TextView chooseFeeTv = (TextView) _$_findCachedViewById(ViewIds.chooseFeeTv);
        chooseFeeTv.setText(FormatUtilsKt.formatMoneyWithSign(Integer.valueOf(this.chosenAmount), false, 1, null));
        String string = getString(R.string.num_chosen_to_withdraw, Integer.valueOf(this.chosenCount));
        TextView chooseNumTv = (TextView) _$_findCachedViewById(ViewIds.chooseNumTv);
        SpannableString spannableString = new SpannableString(string);
        // Colors from the fourth character up to five characters before the end, so
        // num_chosen_to_withdraw must keep that prefix and suffix length in every translation. A
        // string shorter than eight characters makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(ResourcesKt.getColor(R.color.color_ff5c19)), 3, string.length() - 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        chooseNumTv.setText(spannableString);
        // insureFee can make the total zero or negative. For example, a chosen amount of 0 and a
        // fee of -500 give -500: the total shows 0, the prompt appears and confirm stays disabled.
        this.totalFee = this.chosenAmount + this.insureFee;
        TextView totalFeeTv = (TextView) _$_findCachedViewById(ViewIds.totalFeeTv);
        totalFeeTv.setText(FormatUtilsKt.formatYuan(Integer.valueOf(this.totalFee > 0 ? this.totalFee : 0)));
        TextView feePromptTv = (TextView) _$_findCachedViewById(ViewIds.feePromptTv);
        feePromptTv.setVisibility(this.totalFee < 0 ? View.VISIBLE : View.GONE);
        TextView confirmTv = (TextView) _$_findCachedViewById(ViewIds.confirmTv);
        confirmTv.setEnabled(this.totalFee > 0);
    }

    /**
     * Wires select-all, confirm and the insurance row, then starts the first load as a refresh.
     */
    private final void initStatusBar() {
        ((CheckBox) _$_findCachedViewById(ViewIds.selectAllCb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CheckBox selectAllCb = (CheckBox) _$_findCachedViewById(ViewIds.selectAllCb);
                // isChecked already reflects the new state here. Turning select-all on is refused,
                // and the box turned back off, when all loaded items together would pass the daily
                // limit.
                if (selectAllCb.isChecked() && exceedsLimit$default(SalaryWithdrawalListFragment.this, null, 1, null)) {
                    String string = getString(R.string.salary_item_amount_toast);
                    ToastManager.show$default(ToastManager.instance, string, 0, 2, null);
                    CheckBox checkBox = (CheckBox) _$_findCachedViewById(ViewIds.selectAllCb);
                    checkBox.setChecked(false);
                    return;
                }
                // Every item, disabled ones included, takes the box's state; updateSelection later
                // leaves disabled items out of the totals.
                for (SalaryWithdrawalModel model : withdrawalList) {
                    CheckBox checkBox = (CheckBox) _$_findCachedViewById(ViewIds.selectAllCb);
                    model.setChecked(checkBox.isChecked());
                }
                ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).notifyDataChanged();
                updateSelection();
            }
        });

        ((TextView) _$_findCachedViewById(ViewIds.confirmTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Withdrawal is submitted only from the face check's callback, using recordIds as
                // computed by the last updateSelection.
                startFragment(FaceRecFragment.newInstance(FaceCheckType.FaceSpotCheck.getTypeValue(), "", "", new FaceCheckCallback()));
            }

            final class FaceCheckCallback implements Function1<Boolean, Unit> {
                FaceCheckCallback() {
                }

                @Override
                public Unit invoke(Boolean passed) {
                    invoke(passed.booleanValue());
                    return Unit.INSTANCE;
                }

                /**
                 * A failed or cancelled check does nothing, so the selection stays as it was.
                 */
                public final void invoke(boolean passed) {
                    if (passed) {
                        submitWithdraw();
                    }
                }
            }
        });
        // Opens the security detail page that explains the insurance fee.
        _$_findCachedViewById(ViewIds.insureView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startFragment(SecurityDetailFragment.newInstance());
            }
        });
        // The mask bit 1 makes loadMore false, so the first page is requested.
        loadDetail$default(this, false, 1, null);
    }

    /**
     * Sets the title and configures the list with refresh on and load-more off, until the first
     * response decides otherwise. It also sets the empty-state prompt, the refresh listener and
     * the adapter reading withdrawalList.
     */
    private final void initTitleView() {
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.withdraw);
        titleView.setTitle(string);
        ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).setCanRefresh(true);
        ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).setCanLoadMore(false);
        NXRecyclerView nXRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv);
        Context context = requireContext();
        RecyclerViewEmptyView emptyView = new RecyclerViewEmptyView(context, null, 0, 6, null);
        String emptyTip = getString(R.string.no_withdraw_money_empty_list_tip);
        emptyView.setPromptText(emptyTip);
        nXRecyclerView.setEmptyView(emptyView);
        ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).setRefreshListener(new RefreshListener());
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv);
        recyclerView.setViewAdapter(new RecyclerViewAdapter());
    }

    /**
     * Sends the selected record ids with the current insurance fee. On success it shows a toast
     * and closes this page; on failure it only shows the error.
     */
    private final void submitWithdraw() {
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new SalaryWithdrawTask.RequestParam(this.recordIds, this.insureFee), SalaryWithdrawTask.class, new Function1<SalaryWithdrawTask, Unit>() {
            @Override
            public Unit invoke(SalaryWithdrawTask task) {
                BaseFragment.dismissLoadingDialog$default(SalaryWithdrawalListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    String string = getString(R.string.withdraw_success);
                    ToastManager.showSuccess$default(ToastManager.instance, string, 0, 2, null);
                    popChildFragment();
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Bit 1 of mask means the argument was omitted, which defaults loadMore to false.
     */
    static void loadDetail$default(SalaryWithdrawalListFragment salaryWithdrawalListFragment, boolean loadMore, int mask, Object obj) {
        if ((mask & 1) != 0) {
            loadMore = false;
        }
        salaryWithdrawalListFragment.loadDetail(loadMore);
    }

    /**
     * Bit 1 of mask means the item was omitted, which passes null and checks every loaded item.
     */
    static boolean exceedsLimit$default(SalaryWithdrawalListFragment salaryWithdrawalListFragment, SalaryWithdrawalModel salaryWithdrawalModel, int mask, Object obj) {
        if ((mask & 1) != 0) {
            salaryWithdrawalModel = null;
        }
        return salaryWithdrawalListFragment.exceedsLimit(salaryWithdrawalModel);
    }

    /**
     * Reads straight from withdrawalList, so each change to that list must be followed by
     * notifyDataChanged.
     */
    private final class RecyclerViewAdapter implements ViewAdapter<SalaryWithdrawalListItem> {
        @Override
        public void bindView(SalaryWithdrawalListItem salaryWithdrawalListItem, int index) {
            Object item = withdrawalList.get(index);
            salaryWithdrawalListItem.bind((SalaryWithdrawalModel) item);
        }

        @Override
        public SalaryWithdrawalListItem createView(int viewType, ViewGroup parent) {
            Context context = parent.getContext();
            return new SalaryWithdrawalListItem(context, null, 0, 6, null);
        }

        @Override
        public int getItemCount() {
            return withdrawalList.size();
        }

        @Override
        public int getItemViewType(int index) {
            return ViewAdapter.Defaults.getItemViewType(this, index);
        }

        @Override
        public int getSpanSize(int index, int spanCount) {
            return ViewAdapter.Defaults.getSpanSize(this, index, spanCount);
        }

        /**
         * Used here as the row-tap handler: it toggles the item's checked state and then syncs
         * select-all and the totals.
         */
        @Override
        public void notifyItemRemoved(int index) {
            // Only checking an item is limit-checked; unchecking is always allowed. A refused
            // check shows a toast and changes nothing.
            if (!withdrawalList.get(index).getChecked()) {
                if (SalaryWithdrawalListFragment.this.exceedsLimit(withdrawalList.get(index))) {
                    String string = getString(R.string.salary_item_amount_toast);
                    ToastManager.show$default(ToastManager.instance, string, 0, 2, null);
                    return;
                }
            }
            withdrawalList.get(index).setChecked(!withdrawalList.get(index).getChecked());
            CheckBox checkBox = (CheckBox) _$_findCachedViewById(ViewIds.selectAllCb);
            // Select-all ends up checked only when no item is unchecked, which also makes it
            // checked for an empty list.
            boolean hasUnchecked = false;
            for (SalaryWithdrawalModel model : withdrawalList) {
                if (!model.getChecked()) {
                    hasUnchecked = true;
                    break;
                }
            }
            checkBox.setChecked(!hasUnchecked);
            ((RecyclerView) _$_findCachedViewById(ViewIds.withdrawalRv)).notifyDataChanged();
            SalaryWithdrawalListFragment.this.updateSelection();
        }
    }

    /**
     * onAttach loads the next page and onDetach reloads from page 1.
     */
    private final class RefreshListener implements AttachListener {
        @Override
        public void onAttach(NXRecyclerView nXRecyclerView) {
            SalaryWithdrawalListFragment.this.loadDetail(true);
        }

        @Override
        public void onDetach(NXRecyclerView nXRecyclerView) {
            SalaryWithdrawalListFragment.this.loadDetail(false);
        }
    }

    /**
     * Creates the fragment with no arguments; it needs no extra state to start.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is unused; it only gives callers a public way to reach the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SalaryWithdrawalListFragment newInstance() {
            return new SalaryWithdrawalListFragment();
        }
    }
}
