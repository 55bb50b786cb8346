/*
 * Fragment screen that lists SMS recharge records for one month, 20 per page. onViewCreated builds
 * the month list back from the current month, wires the month picker and the recycler view, then
 * loads page 1. fetchHistory is the only loader: false restarts at page 1 and replaces the list,
 * and true requests pageIndex + 1 and appends. The recycler listener calls it with true from
 * onAttach and false from onDetach, and a month pick calls it with false. The shared
 * rechargeHistoryList backs the adapter, and pageIndex moves only after a successful response.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.toast.ToastManager;
import network.client.NetManager;

import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryRequestMonthModel;
import com.evrario.starsteward.module.usercentre.sms.recharge.model.RechargeHistoryListModel;
import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargeHistoryMotherModel;
import com.evrario.starsteward.module.usercentre.sms.recharge.task.SMSHistoryListTask;
import com.evrario.starsteward.module.usercentre.sms.recharge.view.SMSRechargeHistoryCardView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;
import com.evrario.starsteward.support.widget.picker.PickerFactory;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SmsRechargeHistoryFragment extends BaseTitleFragment {
   public static final SmsRechargeHistoryFragment.Companion companion;
   /**
    * Id-to-view cache for _$_findCachedViewById; it is cleared in onDestroyView so views from a
    * destroyed layout are not reused.
    */
   private HashMap cachedViews;
   /**
    * Months the picker offers, oldest first; the last entry is the current month, which is shown
    * at start.
    */
   private ArrayList<SalaryRequestMonthModel> monthList;
   /**
    * Built in initTitleView and null until then, which is why the click handler checks it.
    */
   private PickerView<SalaryRequestMonthModel> monthPicker;
   /**
    * Last page loaded successfully; it starts at 1 and returns to 1 after a successful
    * non-appending fetch.
    */
   private int pageIndex;
   /**
    * Month sent to the server as six digits, year then month; it is empty until initStatusBar sets
    * it.
    */
   private String queryMonth;
   /**
    * Backs the adapter; a successful non-appending load clears it, and any other successful load
    * appends to it.
    */
   private ArrayList<RechargeHistoryListModel> rechargeHistoryList;

   static {
      SmsRechargeHistoryFragment.Companion companionInstance = new SmsRechargeHistoryFragment.Companion(null);
      companion = companionInstance;
   }

   public SmsRechargeHistoryFragment() {
      this.rechargeHistoryList = new ArrayList<>();
      this.pageIndex = 1;
      this.monthList = new ArrayList<>();
      this.queryMonth = "";
   }

   /**
    * With loadMore the page after pageIndex is requested, otherwise page 1; for example, with
    * pageIndex 3 a load-more asks for page 4 and a reload asks for page 1.
    */
   private final void fetchHistory(final boolean loadMore) {
      int page;
      if(loadMore) {
         page = this.pageIndex + 1;
      } else {
         page = 1;
      }

      // Page size is fixed at 20 and not stored, so whether more can load is judged from the
      // server's total, not from the page size.
      SMSHistoryListTask.RequestParams params = new SMSHistoryListTask.RequestParams(this.queryMonth, Integer.valueOf(page), Integer.valueOf(20));
      // The dialog shown here is dismissed first thing in the callback, whatever the result.
      this.showLoadingDialog();
      // A final copy lets the callback commit exactly the page it asked for.
      final int requestedPage = page;
      NetManager.instance.getClient(this).execute(params, SMSHistoryListTask.class, new Function1<SMSHistoryListTask, Unit>() {
         public final void handleResult(SMSHistoryListTask task) {
            BaseFragment.dismissLoadingDialog$default(SmsRechargeHistoryFragment.this, false, 1, null);
            // reset() runs before the result is checked, so it happens on success and failure
            // alike.
            NXRecyclerView recyclerView = (RecyclerView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.rechargeHistoryRv);
            if(recyclerView != null) {
               recyclerView.reset();
            }

            // A result that is neither Success nor Failure changes nothing beyond the dismissal
            // and reset above.
            TaskResult result = TaskResultExtKt.extStatus(task);
            if(result instanceof TaskResult.Success) {
               ApiResponse<SMSRechargeHistoryMotherModel> response = task.getResponse();
               SMSRechargeHistoryMotherModel model;
               if(response != null) {
                  model = response.getData();
               } else {
                  model = null;
               }

               ApiResponse<SMSRechargeHistoryMotherModel> totalResponse = task.getResponse();
               // A missing response, data or total count leaves total at 0, which turns load-more
               // off further down.
               int total = 0;
               if(totalResponse != null) {
                  SMSRechargeHistoryMotherModel totalModel = totalResponse.getData();
                  if(totalModel != null) {
                     Integer totalCount = totalModel.getTotal();
                     if(totalCount != null) {
                        total = totalCount.intValue();
                     }
                  }
               }

               // Rows are cleared only once the new page has arrived, so a failed reload keeps the
               // old rows on screen.
               if(!loadMore) {
                  SmsRechargeHistoryFragment.this.rechargeHistoryList.clear();
               }

               // pageIndex moves only on success; for example, a failed load-more from page 2
               // leaves it at 2, so the next attempt asks for page 3 again.
               SmsRechargeHistoryFragment.this.pageIndex = requestedPage;
               ArrayList<RechargeHistoryListModel> historyList = SmsRechargeHistoryFragment.this.rechargeHistoryList;
               ArrayList<RechargeHistoryListModel> records;
               if(model != null) {
                  records = model.getList();
               } else {
                  records = null;
               }

               ArrayList<RechargeHistoryListModel> newRecords;
               // A null list is treated as empty, so nothing is appended but the notice and
               // load-more state still update.
               if(records == null) {
                  newRecords = new ArrayList<>();
               } else {
                  newRecords = records;
               }

               historyList.addAll(newRecords);
               TextView noticeView = (TextView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.smsCountNoticeTv);
               if(noticeView != null) {
                  // Fills the notice with the formatted total pay amount and the total bought SMS
                  // count; when model is null, both are passed on as null.
                  noticeView.setText(SmsRechargeHistoryFragment.this.getString(R.string.sms_count_notice, new Object[]{FormatUtilsKt.formatYuan(model != null?model.getTotalPayAmount():null), model != null?model.getTotalBuySmsCount():null}));
                  noticeView.setVisibility(View.VISIBLE);
               }

               NXRecyclerView listView = (RecyclerView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.rechargeHistoryRv);
               if(listView != null) {
                  boolean canLoadMore;
                  // Load-more stays on while fewer rows are held than the server total; for
                  // example, total 45 after two pages of 20 gives 40 < 45, so a third page may
                  // load.
                  if(SmsRechargeHistoryFragment.this.rechargeHistoryList.size() >= total) {
                     canLoadMore = false;
                  } else {
                     canLoadMore = true;
                  }

                  listView.setCanLoadMore(canLoadMore);
               }

               listView = (RecyclerView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.rechargeHistoryRv);
               if(listView != null) {
                  listView.notifyDataChanged();
               }
            } else if(result instanceof TaskResult.Failure) {
               // On failure the error text is shown as a toast and the notice is hidden; the list
               // and pageIndex keep their previous values.
               ToastManager.showError$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, null);
               TextView noticeView = (TextView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.smsCountNoticeTv);
               ViewExtKt.invisible(noticeView);
            }

         }

         @Override
         public Unit invoke(SMSHistoryListTask task) {
            handleResult(task);
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Sets queryMonth to the current month and rebuilds monthList from scratch.
    */
   private final void initStatusBar() {
      Calendar calendar = Calendar.getInstance();
      TimeUtil timeUtil = TimeUtil.INSTANCE;
      // The starting query month matches the last monthList entry that initTitleView shows.
      this.queryMonth = timeUtil.formatDate("yyyyMM", calendar.getTime());
      this.monthList.clear();

      // Lists every month from the current one back to September 2021, oldest first.
      while(true) {
         int year = calendar.get(1);
         // get(1) and get(2) are Calendar.YEAR and Calendar.MONTH, and months count from 0, so
         // month index 8 of 2021 is the last one added before the loop returns.
         if(year <= 2021 && (year != 2021 || calendar.get(2) < 8)) {
            return;
         }

         ArrayList<SalaryRequestMonthModel> months = this.monthList;
         boolean empty;
         // Only the first month added, the current one, is flagged as chosen, because the list is
         // still empty at that point.
         if(this.monthList.isEmpty()) {
            empty = true;
         } else {
            empty = false;
         }

         String text = TimeUtil.INSTANCE.formatDate("yyyy-MM", calendar.getTime());
         Date time = calendar.getTime();
         months.add(0, new SalaryRequestMonthModel(empty, text, time));
         // Steps back one month; Calendar.add rolls the year back when it passes January.
         calendar.add(2, -1);
      }
   }

   /**
    * Sets the title, shows the current month, builds a one-level month picker and wires the
    * recycler view's listener, empty view and adapter. monthList must already be filled by
    * initStatusBar.
    */
   private final void initTitleView() {
      ((BaseTitleView)this._$_findCachedViewById(ViewIds.titleView)).setTitle(this.getString(R.string.recharge_history));
      // When monthList is empty the label keeps whatever text the layout gives it.
      if(this.monthList.size() != 0) {
         TextView monthView = (TextView)this._$_findCachedViewById(ViewIds.monthSelectTv);
         ArrayList<SalaryRequestMonthModel> months = this.monthList;
         monthView.setText(months.get(months.size() - 1).getText());
      }

      ((TextView)this._$_findCachedViewById(ViewIds.monthSelectTv)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            PickerView<SalaryRequestMonthModel> picker = SmsRechargeHistoryFragment.this.monthPicker;
            if(picker != null) {
               picker.showDialog();
            }

         }
      });
      PickerFactory factory = PickerFactory.instance;
      FragmentActivity activity = this.requireActivity();
      PickerView.Builder builder = factory.createBuilder(activity);
      // The picker gets the monthList object itself as its single data set, one per level.
      builder.setDataSets(new List[]{this.monthList});
      builder.setLevelCount(1);
      builder.setResultListener(new Function4<SalaryRequestMonthModel, SalaryRequestMonthModel, SalaryRequestMonthModel, SalaryRequestMonthModel, Unit>() {
         // Only the first argument is read, since the picker has one level.
         public final void onMonthSelected(SalaryRequestMonthModel selected, SalaryRequestMonthModel second, SalaryRequestMonthModel third, SalaryRequestMonthModel fourth) {
            TextView monthView = (TextView)SmsRechargeHistoryFragment.this._$_findCachedViewById(ViewIds.monthSelectTv);
            String text;
            if(selected != null) {
               text = selected.getText();
            } else {
               text = null;
            }

            monthView.setText(text);
            SmsRechargeHistoryFragment fragment = SmsRechargeHistoryFragment.this;
            TimeUtil timeUtil = TimeUtil.INSTANCE;
            Date date;
            if(selected != null) {
               date = selected.getDate();
            } else {
               date = null;
            }

            // A null selection passes a null date to formatDate, and the result becomes
            // queryMonth.
            fragment.queryMonth = timeUtil.formatDate("yyyyMM", date);
            // The query month is updated first, then page 1 of that month is fetched, replacing
            // the list.
            SmsRechargeHistoryFragment.this.fetchHistory(false);
            Iterator<SalaryRequestMonthModel> iterator = SmsRechargeHistoryFragment.this.monthList.iterator();

            // Marks only the month equal to the selection as chosen; areEqual uses equals and is
            // null-safe, so a null selection clears every mark.
            while(iterator.hasNext()) {
               SalaryRequestMonthModel month = iterator.next();
               boolean chosen;
               if(Intrinsics.areEqual(month, selected)) {
                  chosen = true;
               } else {
                  chosen = false;
               }

               month.setChoose(chosen);
            }

         }

         @Override
         public Unit invoke(SalaryRequestMonthModel selected, SalaryRequestMonthModel second, SalaryRequestMonthModel third, SalaryRequestMonthModel fourth) {
            onMonthSelected(selected, second, third, fourth);
            return Unit.INSTANCE;
         }
      });
      this.monthPicker = builder.build();
      NXRecyclerView refreshView = (RecyclerView)this._$_findCachedViewById(ViewIds.rechargeHistoryRv);
      if(refreshView != null) {
         // onAttach asks for the next page and onDetach reloads page 1.
         refreshView.setRefreshListener(new AttachListener() {
            @Override
            public void onAttach(NXRecyclerView recyclerView) {
               SmsRechargeHistoryFragment.this.fetchHistory(true);
            }

            @Override
            public void onDetach(NXRecyclerView recyclerView) {
               SmsRechargeHistoryFragment.this.fetchHistory(false);
            }
         });
      }

      RecyclerView historyView = (RecyclerView)this._$_findCachedViewById(ViewIds.rechargeHistoryRv);
      if(historyView != null) {
         historyView.setCanRefresh(true);
         historyView.setCanLoadMore(true);
         Context context = historyView.getContext();
         RecyclerViewEmptyView emptyView = new RecyclerViewEmptyView(context, null, 0, 6, null);
         String emptyText = this.getString(R.string.sms_empty_history);
         emptyView.setPromptText(emptyText);
         Unit unit = Unit.INSTANCE;
         historyView.setEmptyView(emptyView);
         // The adapter reads rechargeHistoryList live, so the notifyDataChanged call after a fetch
         // is what puts new rows on screen.
         historyView.setViewAdapter(new ViewAdapter<SMSRechargeHistoryCardView>() {
            @Override
            public int getItemCount() {
               return SmsRechargeHistoryFragment.this.rechargeHistoryList.size();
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
            public SMSRechargeHistoryCardView createView(int viewType, ViewGroup parent) {
               Context context = SmsRechargeHistoryFragment.this.requireContext();
               SMSRechargeHistoryCardView cardView = new SMSRechargeHistoryCardView(context, null, 0, 6, null);
               // Full width and content height, with a 10dp gap below each card.
               cardView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
               app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(cardView), 10.0F);
               return cardView;
            }

            @Override
            public void bindView(SMSRechargeHistoryCardView itemView, int index) {
               // index is expected to stay below getItemCount(), which is the list size.
               Object item = SmsRechargeHistoryFragment.this.rechargeHistoryList.get(index);
               itemView.bindRecord((RechargeHistoryListModel)item);
            }

            @Override
            public void notifyItemRemoved(int position) {
               ViewAdapter.Defaults.notifyItemRemoved(this, position);
            }
         });
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap views = this.cachedViews;
      if(views != null) {
         views.clear();
      }

   }

   /**
    * Like the card view's cache, a stored null reads as a miss and triggers a fresh search.
    */
   public View _$_findCachedViewById(int id) {
      if(this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View cached = (View)this.cachedViews.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         View root = this.getView();
         // Returns null without caching when the fragment has no view, which is why the network
         // callback null-checks every view it touches.
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.cachedViews.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_sms_recharge_history, container, false);
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is destroyed keeps a recreated view from being served stale
      // references.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Order matters: initStatusBar fills monthList and queryMonth before initTitleView reads the
      // list and before the first fetch sends the month.
      this.initStatusBar();
      this.initTitleView();
      this.fetchHistory(false);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Takes no arguments; all state starts from the constructor's defaults.
       */
      public final SmsRechargeHistoryFragment newInstance() {
         return new SmsRechargeHistoryFragment();
      }
   }
}
