/*
 * Shows the detail page of one withdrawal: its date, status, amount, order count, any failure
 * reason and a paged list of the entries it covers. The withdrawal id arrives in the arguments
 * bundle set by Companion.newInstance and is read again on every load. onViewCreated wires the
 * title, list adapter and click listeners through initStatusBar, then loadData fetches page one.
 * Later loads come from the list's refresh callbacks and from returning from the account-switch
 * page. Each successful response rewrites the header views and either replaces or extends
 * cashOutDetailList, which the adapter reads directly, while pageIndex tracks the last page that
 * loaded.
 */
package com.evrario.starsteward.module.usercentre.salary.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import app.toast.ToastManager;
import network.client.NetManager;

import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawDetailModel;
import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawDetailParentModel;
import com.evrario.starsteward.module.usercentre.salary.history.model.WithdrawStatus;
import com.evrario.starsteward.module.usercentre.salary.history.task.HistoryWithdrawDetailTask;
import com.evrario.starsteward.module.usercentre.salary.history.view.HistoryDetailCardItem;
import com.evrario.starsteward.module.usercentre.salary.sign.SwitchWeChatFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryDetailFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion();
    /**
     * Lazily created map from view id to the view found for it, filled by _$_findCachedViewById
     * and emptied when the view is destroyed.
     */
    private HashMap _$_findViewCache;
    /**
     * Number of the last page that loaded successfully; it changes only inside a success callback,
     * so a failed request leaves it as it was and the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Entries shown in the list, accumulated across pages; the adapter reads its size and items on
     * every bind, so it must be changed before notifyDataChanged is called.
     */
    private final ArrayList<HistoryWithdrawDetailModel> cashOutDetailList = new ArrayList<>();

    private final void initStatusBar() {
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.cash_out_detail);
        titleView.setTitle(string);
        // The same list view is looked up again in loadData; the cache keeps those repeated
        // lookups to one findViewById per id while the view lives.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.detailRv);
        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(true);
        // onAttach asks for the next page and appends it, while onDetach reloads from page one and
        // replaces the list.
        recyclerView.setRefreshListener(new AttachListener() {
            @Override
            public void onAttach(NXRecyclerView nXRecyclerView) {
                HistoryDetailFragment.this.loadData(true);
            }

            @Override
            public void onDetach(NXRecyclerView nXRecyclerView) {
                HistoryDetailFragment.this.loadData(false);
            }
        });
        // The adapter keeps no copy of the data; count and bindings come straight from
        // cashOutDetailList, so it shows whatever the fragment last put there.
        recyclerView.setViewAdapter(new ViewAdapter<HistoryDetailCardItem>() {
            @Override
            public int getItemCount() {
                ArrayList cashOutDetailList;
                cashOutDetailList = HistoryDetailFragment.this.cashOutDetailList;
                return cashOutDetailList.size();
            }

            @Override
            public int getItemViewType(int i) {
                return ViewAdapter.Defaults.getItemViewType(this, i);
            }

            @Override
            public int getSpanSize(int i, int i2) {
                return ViewAdapter.Defaults.getSpanSize(this, i, i2);
            }

            @Override
            public HistoryDetailCardItem createView(int i, ViewGroup viewGroup) {
                Context context = viewGroup.getContext();
                return new HistoryDetailCardItem(context, null, 0, 6, null);
            }

            @Override
            public void bindView(HistoryDetailCardItem historyDetailCardItem, int i) {
                ArrayList arrayList;
                View findCachedView = historyDetailCardItem.findCachedView(ViewIds.separateView);
                // The first card has no separator above it
                findCachedView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                arrayList = HistoryDetailFragment.this.cashOutDetailList;
                Object obj = arrayList.get(i);
                historyDetailCardItem.bindModel((HistoryWithdrawDetailModel) obj);
            }

            @Override
            public void notifyItemRemoved(int i) {
                ViewAdapter.Defaults.notifyItemRemoved(this, i);
            }
        });
        ((TextView) _$_findCachedViewById(ViewIds.changeBindTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HistoryDetailFragment.this.startFragment(SwitchWeChatFragment.Companion.newInstance(null, null, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        HistoryDetailFragment.this.loadData(false);
                        return Unit.INSTANCE;
                    }
                }));
            }
        });
    }

    /**
     * Requests one page of 20 entries for the current withdrawal; z true loads the next page and
     * appends it, false starts again at page one. A loading dialog is shown first and dismissed as
     * soon as the response arrives, whatever its outcome.
     */
    @SuppressLint({"SetTextI18n"})
    private final void loadData(final boolean z) {
        showLoadingDialog();
        ((RecyclerView) _$_findCachedViewById(ViewIds.detailRv)).reset();
        // For example, with pageIndex 2 a load-more asks for page 3, while a refresh always asks
        // for page 1 regardless of pageIndex.
        final int i = z ? this.pageIndex + 1 : 1;
        Bundle arguments = getArguments();
        // Without arguments or without the key, an empty id is sent rather than the request being
        // skipped.
        String withdrawId = arguments != null ? arguments.getString("withdraw_id") : null;
        if (withdrawId == null) {
            withdrawId = "";
        }
        NetManager.Companion.getClient(this).run(new HistoryWithdrawDetailTask.RequestParam(withdrawId, Integer.valueOf(i), 20), HistoryWithdrawDetailTask.class, new Function1<HistoryWithdrawDetailTask, Unit>() {
            @Override
            public Unit invoke(HistoryWithdrawDetailTask task) {
                BaseFragment.dismissLoadingDialog$default(HistoryDetailFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    ApiResponse<HistoryWithdrawDetailParentModel> response = task.getResponse();
                    HistoryWithdrawDetailParentModel model;
                    // A missing response or missing data falls back to a model whose fields are
                    // all empty, so the success path below still runs on empty values.
                    if (response == null || (model = response.getData()) == null) {
                        model = new HistoryWithdrawDetailParentModel(null, null, null, null, null, null, null, 127, null);
                    }
                    TextView dateTv = (TextView) _$_findCachedViewById(ViewIds.dateTv);
                    String date = FormatUtilsKt.formatDate(model.getIntDay());
                    dateTv.setText(date == null ? "" : date);
                    // A null status, or one not matched by the cases below, leaves the status text
                    // and its color as they were.
                    WithdrawStatus withdrawStatus = model.getWithdrawStatus();
                    if (withdrawStatus != null) {
                        TextView statusTv;
                        switch (withdrawStatus) {
                            case WithDrawing:
                                statusTv = (TextView) _$_findCachedViewById(ViewIds.cashOutStatusTv);
                                if (statusTv != null) {
                                    statusTv.setText(statusTv.getContext().getString(R.string.remittance));
                                    statusTv.setTextColor(Color.parseColor("#FFAA00"));
                                }
                                break;
                            case WithDrawFail:
                                statusTv = (TextView) _$_findCachedViewById(ViewIds.cashOutStatusTv);
                                if (statusTv != null) {
                                    statusTv.setText(statusTv.getContext().getString(R.string.cash_out_fail));
                                    statusTv.setTextColor(Color.parseColor("#FF3535"));
                                }
                                break;
                            case WithDrawSuccess:
                                statusTv = (TextView) _$_findCachedViewById(ViewIds.cashOutStatusTv);
                                if (statusTv != null) {
                                    statusTv.setText(statusTv.getContext().getString(R.string.received_account));
                                    statusTv.setTextColor(Color.parseColor("#999999"));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // A null list is treated as an empty page, which still feeds the paging checks
                    // below.
                    ArrayList<HistoryWithdrawDetailModel> list = model.getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    TextView cashOutValueTv = (TextView) _$_findCachedViewById(ViewIds.cashOutValueTv);
                    cashOutValueTv.setText(FormatUtilsKt.formatMoneyWithSign(model.getWithdrawAmount(), false, 1, null));
                    TextView orderCountTv = (TextView) _$_findCachedViewById(ViewIds.orderCountTv);
                    orderCountTv.setText(getString(R.string.num_together, model.getTotal()));
                    ConstraintLayout promptCl = (ConstraintLayout) _$_findCachedViewById(ViewIds.promptCl);
                    // promptCl and promptTv are null-checked because the view cache returns null
                    // when the fragment has no view at that moment.
                    if (promptCl != null) {
                        CharSequence failReason = model.getFailReason();
                        // The prompt block is shown only when a non-empty failure reason exists; a
                        // null or empty reason hides it.
                        ViewKt.setVisible(promptCl, !(failReason == null || failReason.length() == 0));
                    }
                    TextView promptTv = (TextView) _$_findCachedViewById(ViewIds.promptTv);
                    if (promptTv != null) {
                        promptTv.setText(model.getFailReason());
                    }
                    // pageIndex is committed only now that the requested page actually arrived.
                    HistoryDetailFragment.this.pageIndex = i;
                    // On a refresh the list jumps to the top and old entries are dropped before
                    // the new page is added, so page one replaces rather than follows the earlier
                    // rows.
                    if (!z) {
                        ((RecyclerView) _$_findCachedViewById(ViewIds.detailRv)).scrollToItem(0);
                        HistoryDetailFragment.this.cashOutDetailList.clear();
                    }
                    HistoryDetailFragment.this.cashOutDetailList.addAll(list);
                    boolean canLoadMore;
                    // With a server total, more can load while fewer entries are held than the
                    // total: a total of 45 gives true after pages 1 and 2 (40 entries) and false
                    // after page 3 (45 entries).
                    if (model.getTotal() != null) {
                        int size = HistoryDetailFragment.this.cashOutDetailList.size();
                        Integer total = model.getTotal();
                        canLoadMore = size < (total != null ? total.intValue() : 0);
                    } else {
                        // Without a total, a full page means more may follow
                        canLoadMore = list.size() >= 20;
                    }
                    ((RecyclerView) _$_findCachedViewById(ViewIds.detailRv)).setCanLoadMore(canLoadMore);
                    ((RecyclerView) _$_findCachedViewById(ViewIds.detailRv)).notifyDataChanged();
                    // The change-binding button appears only when the response flags the name with
                    // the value 1; any other value or null hides it.
                    TextView changeBindTv = (TextView) _$_findCachedViewById(ViewIds.changeBindTv);
                    Integer nameNotCorrect = model.isNameNotCorrect();
                    changeBindTv.setVisibility(nameNotCorrect != null && nameNotCorrect.intValue() == 1 ? View.VISIBLE : View.GONE);
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the error message is shown as a toast, and both the list and
                    // pageIndex stay untouched.
                    ToastManager.show$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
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

    /**
     * Looks the id up in the cache first; on a miss it searches the current root view and stores
     * the result under that id. Before the view exists, or after it is destroyed, it returns null
     * without caching anything.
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
        View inflate = layoutInflater.inflate(R.layout.fragment_cash_out_detail, viewGroup, false);
        return inflate;
    }

    /**
     * Clearing the cache after the view is destroyed keeps later lookups from returning views of
     * the old hierarchy; a new view starts with fresh lookups.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * initStatusBar runs first so the adapter and listeners exist before loadData fills the first
     * page.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initStatusBar();
        loadData(false);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the withdrawal id under the same "withdraw_id" key that loadData reads; a null id
         * ends up sent as an empty string.
         */
        public final HistoryDetailFragment newInstance(String str) {
            HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("withdraw_id", str);
            historyDetailFragment.setArguments(bundle);
            return historyDetailFragment;
        }
    }
}
