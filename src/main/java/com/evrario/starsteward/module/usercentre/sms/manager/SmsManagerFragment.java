/*
 * Runs the SMS management screen. It shows a dashboard built from the cached user info: SMS
 * balance, notice and trigger settings, and template status. It also shows a paged list of sent
 * SMS records, filtered by status and by one day among today and the six days before it. It opens
 * the recharge, settings, template and search screens. onViewCreated registers for events, fills
 * the dashboard, wires the list, taps and filter tabs, then attaches the app bar listener and
 * builds the date picker. smsFilterType, selectedDate and currentPage are shared state that
 * loadSmsList reads to build each request, and smsList is what the adapter draws.
 */
package com.evrario.starsteward.module.usercentre.sms.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentActivity;

import app.event.EventManager;
import app.event.EventReceiver;
import app.resources.ResourcesKt;
import app.toast.ToastManager;
import network.client.NetManager;

import com.google.android.material.appbar.AppBarLayout;
import com.evrario.lib.nxdesignx.recyclerview.AttachListener;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.sms.manager.model.SmsSendListModel;
import com.evrario.starsteward.module.usercentre.sms.manager.model.SmsSendModel;
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendListTask;
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendStatus;
import com.evrario.starsteward.module.usercentre.sms.manager.view.SmsCardView;
import com.evrario.starsteward.module.usercentre.sms.recharge.SmsRechargeFragment;
import com.evrario.starsteward.module.usercentre.sms.template.SMSTemplateListFragment;
import com.evrario.starsteward.module.usercentre.sms.template.SMSTypeSettingsFragment;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.SmsInfoModel;
import com.evrario.starsteward.support.pass.model.UserInfoExtKt;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView;
import com.evrario.starsteward.support.widget.picker.PickerFactory;
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SmsManagerFragment extends BaseFragment implements EventReceiver<Msg> {
    /**
     * Map from view id to the view found for it, created on first lookup; onDestroyView clears it
     * so that views from an old hierarchy are not returned.
     */
    private HashMap viewCache;
    /**
     * Status filter sent with every list request; starts at ALL and is replaced only by selectTab.
     */
    private SmsSendStatus smsFilterType = SmsSendStatus.ALL;
    /**
     * Last page loaded successfully; loadSmsList asks for currentPage + 1 when loading more and
     * for page 1 otherwise.
     */
    private int currentPage = 1;
    /**
     * Rows drawn by the adapter; a first-page load replaces them and a load-more appends to them.
     */
    private final ArrayList<SmsSendModel> smsList = new ArrayList<>();
    /**
     * Seven picker entries ordered oldest first with today last, rebuilt by initDatePicker.
     */
    private final ArrayList<DateModel> dateList = new ArrayList<>();
    /**
     * Null until initDatePicker runs; the date tab's click handler checks for null before showing
     * the dialog.
     */
    private PickerView<DateModel> datePicker;

    /**
     * Shared factory; its marker-taking constructor only delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Day sent to the server in yyyy-MM-dd form; it is today at construction and is replaced by
     * the date picker's result.
     */
    private String selectedDate = TimeUtil.INSTANCE.formatDate("yyyy-MM-dd", Calendar.getInstance().getTime());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned root itself.
        View root = inflater.inflate(R.layout.fragment_sms_manager, container, false);
        View statusBarView = root.findViewById(R.id.statusBarView);
        // Sizes the status-bar placeholder to the device's status-bar height so the header content
        // starts below the system bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(requireActivity());
        statusBarView.setLayoutParams(layoutParams);
        return root;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Dropping every entry forces later lookups to search the current view hierarchy again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for this id, or searches the current root and stores the result on a
     * miss. It returns null while the fragment has no view. A stored null also counts as a miss,
     * so an id not found is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void dispatch(Msg eventBean) {
        // Only messages of type 1001 are handled, by refreshing the dashboard from the current
        // user info; all other types are ignored.
        if (eventBean.getType() == 1001) {
            updateSmsInfo();
        }
    }

    @Override
    @Subscribe
    public void onEvent(Msg eventBean) {
        // Hands the bus message to EventReceiver's default onEvent handling.
        EventReceiver.EventReceiverDefaults.onEvent(this, eventBean);
    }


    @SuppressLint("SetTextI18n")
    private final void updateSmsInfo() {
        int dashboardId = ViewIds.dashboardCl;
        if (((ConstraintLayout) _$_findCachedViewById(dashboardId)) != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(dashboardId);
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            // Visible for every role except MEMBER, including when no user info is loaded and the
            // role is therefore null.
            ViewKt.setVisible(constraintLayout, (userInfo != null ? userInfo.getRoleType() : null) != TeamRole.MEMBER);
        }
        UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
        // Members return here, so the balance, settings and template texts are left as they were.
        if ((userInfo2 != null ? userInfo2.getRoleType() : null) == TeamRole.MEMBER) {
            return;
        }
        int smsLeftId = ViewIds.smsLeftTv;
        TextView textView = (TextView) _$_findCachedViewById(smsLeftId);
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            UserInfoModel userInfo3 = UserInfoManager.instance.getUserInfo();
            Object surplus;
            // A missing user or surplus count leaves only the unit string in the text.
            if (userInfo3 == null || (surplus = UserInfoExtKt.getSmsSurplusNum(userInfo3)) == null) {
                surplus = "";
            }
            sb.append(surplus);
            sb.append(getString(R.string.sms_unit));
            textView.setText(sb.toString());
        }
        UserInfoModel userInfo4 = UserInfoManager.instance.getUserInfo();
        String noticeText = "";
        SmsInfoModel smsInfo;
        // The notice text is filled only when the server sent a notification type; otherwise it
        // stays empty.
        Integer notificationType = (userInfo4 == null || (smsInfo = userInfo4.getSmsInfo()) == null) ? null : smsInfo.getNotificationType();
        if (notificationType != null) {
            UserInfoModel userInfo5 = UserInfoManager.instance.getUserInfo();
            // The only-SMS check picks the SMS-only label; a user who fails it gets the
            // SMS-and-cloud label instead.
            if (userInfo5 != null && UserInfoExtKt.isOnlySmsNotice(userInfo5)) {
                noticeText = getString(R.string.sms_only);
            } else {
                UserInfoModel userInfo6 = UserInfoManager.instance.getUserInfo();
                if (userInfo6 != null && !UserInfoExtKt.isOnlySmsNotice(userInfo6)) {
                    noticeText = getString(R.string.sms_and_cloud_no_space);
                }
            }
        }
        UserInfoModel userInfo7 = UserInfoManager.instance.getUserInfo();
        SmsInfoModel smsInfo2;
        // The trigger text is likewise filled only when a trigger type is present.
        Integer triggerType = (userInfo7 == null || (smsInfo2 = userInfo7.getSmsInfo()) == null) ? null : smsInfo2.getTriggerType();
        String triggerText = "";
        if (triggerType != null) {
            UserInfoModel userInfo8 = UserInfoManager.instance.getUserInfo();
            // With send confirmation on, the text reads as needing a second confirmation;
            // otherwise it reads as sending directly.
            if (userInfo8 != null && UserInfoExtKt.isOpenSendSmsConfirm(userInfo8)) {
                triggerText = getString(R.string.need_secondly_confirm);
            } else {
                UserInfoModel userInfo9 = UserInfoManager.instance.getUserInfo();
                if (userInfo9 != null && !UserInfoExtKt.isOpenSendSmsConfirm(userInfo9)) {
                    triggerText = getString(R.string.directly_send);
                }
            }
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.smsSetUpTv);
        if (textView2 != null) {
            // Joins both parts with a slash; when neither type is present the row shows just "/".
            textView2.setText(noticeText + "/" + triggerText);
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.smsTemplateTv);
        if (textView3 != null) {
            UserInfoModel userInfo10 = UserInfoManager.instance.getUserInfo();
            // Shows whether a template is set up; a missing user counts as not set.
            textView3.setText(getString(userInfo10 != null && UserInfoExtKt.isOpenSmsSetup(userInfo10) ? R.string.have_set_template : R.string.no_set_template));
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Registers only when not already registered, since the view can be created again
            // while this fragment instance lives on; registration lasts until onDestroy. A failure
            // is printed and ignored so that the rest of the screen is still set up.
            if (!ContextUtilsKt.isEventBusRegistered(this)) {
                EventManager.instance.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picker is built last; until then the date tab's click does nothing because
        // datePicker is still null.
        updateSmsInfo();
        removeChildFragments();
        setupAppBarListener();
        initDatePicker();
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy rather than onDestroyView, to match a registration that
        // survives view recreation.
        super.onDestroy();
        try {
            if (ContextUtilsKt.isEventBusRegistered(this)) {
                EventManager.instance.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so that a recreated view hierarchy is searched afresh.
        _$_clearFindViewByIdCache();
    }

    /**
     * Wires the SMS list: refresh and load-more, the empty view, the refresh listener and the
     * adapter. It also sets the navigation taps for recharge, settings, templates, back and
     * search, the date tab and the status filter tabs.
     */
    private final void removeChildFragments() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.smsRv);
        if (recyclerView != null) {
            recyclerView.setCanRefresh(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.smsRv);
        if (recyclerView2 != null) {
            recyclerView2.setCanLoadMore(true);
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.smsRv);
        if (recyclerView3 != null) {
            Context requireContext = requireContext();
            // Shown by the list when smsList is empty, carrying the empty-SMS prompt.
            RecyclerViewEmptyView recyclerViewEmptyView = new RecyclerViewEmptyView(requireContext, null, 0, 6, null);
            String string = getString(R.string.empty_sms_prompt);
            recyclerViewEmptyView.setPromptText(string);
            Unit unit = Unit.INSTANCE;
            recyclerView3.setEmptyView(recyclerViewEmptyView);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(ViewIds.smsRv);
        if (recyclerView4 != null) {
            // onAttach loads the next page and appends it; onDetach reloads page 1 and replaces
            // the list.
            recyclerView4.setRefreshListener(new AttachListener() {
                @Override
                public void onAttach(NXRecyclerView nxRecyclerView) {
                    SmsManagerFragment.this.loadSmsList(true);
                }

                @Override
                public void onDetach(NXRecyclerView nxRecyclerView) {
                    SmsManagerFragment.this.loadSmsList(false);
                }
            });
        }
        RecyclerView recyclerView5 = (RecyclerView) _$_findCachedViewById(ViewIds.smsRv);
        if (recyclerView5 != null) {
            // The adapter reads smsList directly, so any change to smsList must be followed by
            // notifyDataChanged, as loadSmsList does.
            recyclerView5.setViewAdapter(new ViewAdapter<SmsCardView>() {
                @Override
                public int getItemCount() {
                    // Count and rows come straight from smsList, so they always match its current
                    // contents.
                    return SmsManagerFragment.this.smsList.size();
                }

                @Override
                public int getItemViewType(int position) {
                    return Defaults.getItemViewType(this, position);
                }

                @Override
                public int getSpanSize(int position, int spanCount) {
                    return Defaults.getSpanSize(this, position, spanCount);
                }

                @Override
                public SmsCardView createView(int viewType, ViewGroup parent) {
                    Context context = SmsManagerFragment.this.getContext();
                    // Throws when the fragment has no context, since a card cannot be built
                    // without one.
                    Objects.requireNonNull(context);
                    SmsCardView smsCardView = new SmsCardView(context, null, 0, 6, null);
                    // Cards fill the width and wrap their height, with 10dp between them.
                    smsCardView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(smsCardView), 10.0f);
                    return smsCardView;
                }

                @Override
                public void notifyItemRemoved(int index) {
                    Defaults.notifyItemRemoved(this, index);
                }

                @Override
                public void bindView(SmsCardView itemView, int index) {
                    // Looks up the record at this position in smsList; the list hands in indexes
                    // below getItemCount.
                    Object obj = SmsManagerFragment.this.smsList.get(index);
                    itemView.bindModel((SmsSendModel) obj);
                }
            });
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.smsChargeLl);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each of these rows opens another screen on top of this one; the dashboard
                    // and list refresh when this screen becomes visible again.
                    SmsManagerFragment.this.startFragment(SmsRechargeFragment.Companion.newInstance());
                }
            });
        }
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(ViewIds.smsSetUpLl);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SmsManagerFragment.this.startFragment(SMSTypeSettingsFragment.Companion.newInstance());
                }
            });
        }
        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(ViewIds.smsTemplateLl);
        if (linearLayout3 != null) {
            linearLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SmsManagerFragment.this.startFragment(SMSTemplateListFragment.Companion.newInstance());
                }
            });
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.backTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Leaves this screen.
                    SmsManagerFragment.this.popBack();
                }
            });
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.searchTv);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SmsManagerFragment.this.startFragment(SmsSearchFragment.Companion.newInstance());
                }
            });
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.selectDateTv);
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Before initDatePicker has run the field is null and the tap is ignored.
                    PickerView pickerView = SmsManagerFragment.this.datePicker;
                    if (pickerView != null) {
                        pickerView.showDialog();
                    }
                }
            });
        }
        TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.selectAllTv);
        // Starts with the all tab selected, to match smsFilterType's ALL default. This lookup is
        // not null-checked, so the layout must contain this id.
        textView4.setSelected(true);

        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.selectCl);
        // Every child of selectCl becomes a filter tab. Each tab's index is read from the layout
        // when tapped, so the tab order in the layout decides which status a tab maps to.
        Iterator<View> iterator = ViewGroupKt.getChildren(constraintLayout).iterator();
        while (iterator.hasNext()) {
            final View child = iterator.next();
            // selecting a filter tab uses the tapped child's position inside selectCl
            ViewExtKt.setOnThrottleClickListener(child, 0L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    SmsManagerFragment.this.selectTab(((ConstraintLayout) SmsManagerFragment.this._$_findCachedViewById(ViewIds.selectCl)).indexOfChild(child));
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments; every field starts from its default, so the first load uses the ALL
         * filter and today's date.
         */
        public final SmsManagerFragment newInstance() {
            return new SmsManagerFragment();
        }
    }


    private final void initDatePicker() {
        // Builds today and the six previous days, inserting each at the front so the list ends
        // oldest first. On day D the loop adds D, D-1, and so on down to D-6, giving [D-6, ...,
        // D-1, D].
        Calendar calendar = Calendar.getInstance();
        this.dateList.clear();
        for (int i = 0; i <= 6; i++) {
            ArrayList<DateModel> arrayList = this.dateList;
            // Only today starts chosen and shows the "today" string as its label; the other days
            // show yyyy-MM-dd.
            boolean isToday = i == 0;
            Date time = calendar.getTime();
            arrayList.add(0, new DateModel(isToday, i == 0 ? getString(R.string.today) : TimeUtil.INSTANCE.formatDate("yyyy-MM-dd", calendar.getTime()), time));
            // Field 5 is Calendar.DATE, so each pass steps the calendar back one day.
            calendar.add(5, -1);
        }
        PickerFactory pickerFactory = PickerFactory.instance;
        FragmentActivity requireActivity = requireActivity();
        PickerView.Builder<DateModel> createBuilder = pickerFactory.createBuilder(requireActivity);
        // A single data set with one level, so only the first DateModel passed to the result
        // listener carries the pick.
        createBuilder.setDataSets(new List[]{this.dateList});
        createBuilder.setLevelCount(1);
        createBuilder.setResultListener(new Function4<DateModel, DateModel, DateModel, DateModel, Unit>() {
            @Override
            public Unit invoke(DateModel dateModel, DateModel dateModel2, DateModel dateModel3, DateModel dateModel4) {
                onDateSelected(dateModel, dateModel2, dateModel3, dateModel4);
                return Unit.INSTANCE;
            }

            // Shows the picked label on the date tab, stores the picked day as yyyy-MM-dd, and
            // reloads page 1 for that day. It then marks only the entry equal to the pick as
            // chosen, so the picker highlights it next time.
            public final void onDateSelected(DateModel dateModel, DateModel dateModel2, DateModel dateModel3, DateModel dateModel4) {
                TextView textView = (TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.selectDateTv);
                textView.setText(dateModel != null ? dateModel.getText() : null);
                SmsManagerFragment.this.selectedDate = TimeUtil.INSTANCE.formatDate("yyyy-MM-dd", dateModel != null ? dateModel.getDate() : null);
                SmsManagerFragment.this.loadSmsList(false);
                for (DateModel dateModel5 : SmsManagerFragment.this.dateList) {
                    dateModel5.setChoose(Objects.equals(dateModel5, dateModel));
                }
            }
        });
        this.datePicker = createBuilder.build();
    }


    /**
     * Ties pull-to-refresh and the header's look to how far the app bar has collapsed.
     */
    private final void setupAppBarListener() {
        AppBarLayout appBarLayout = (AppBarLayout) _$_findCachedViewById(ViewIds.appBarView);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public final void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                    RecyclerView recyclerView = (RecyclerView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.smsRv);
                    boolean z = true;
                    // Pull-to-refresh is enabled only while the bar is fully expanded, at offset
                    // 0; any collapse turns it off.
                    recyclerView.setCanRefresh(verticalOffset == 0);
                    View bgView = SmsManagerFragment.this._$_findCachedViewById(ViewIds.bgView);
                    if (verticalOffset == 0) {
                        z = false;
                    }
                    // The background is hidden (GONE) while expanded and shown (VISIBLE)
                    // once the bar starts collapsing. Light icons and a white title are used only
                    // in the expanded state.
                    bgView.setVisibility(z ? View.GONE : View.VISIBLE);
                    ((TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.backTv)).setBackgroundResource(verticalOffset == 0 ? R.drawable.icon_navbar_return_light : R.drawable.icon_arrow_back);
                    ((TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.titleTv)).setTextColor(ResourcesKt.getColor(verticalOffset == 0 ? R.color.color_ffffff : R.color.color_000000));
                    ((TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.searchTv)).setBackgroundResource(verticalOffset == 0 ? R.drawable.icon_search_white : R.drawable.icon_search_express);
                }
            });
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadSmsList(false);
    }

    /**
     * Requests one page of 20 records for the current filter and day, showing a loading dialog
     * until the callback runs. A load-more asks for currentPage + 1 and appends the results;
     * otherwise it asks for page 1 and replaces the list. After pages 1 and 2, currentPage is 2,
     * so the next load-more asks for page 3.
     */
    private final void loadSmsList(final boolean loadMore) {
        final int page;

        showLoadingDialog();
        if (loadMore) {
            page = this.currentPage + 1;
        } else {
            page = 1;
        }
        NetManager.instance.getClient(this).execute(new SmsSendListTask.RequestParam(this.smsFilterType.getValue(), this.selectedDate, page, 20), SmsSendListTask.class, new Function1<SmsSendListTask, Unit>() {
            @Override
            public Unit invoke(SmsSendListTask smsSendListTask) {
                onTaskFinished(smsSendListTask);
                return Unit.INSTANCE;
            }

            public final void onTaskFinished(SmsSendListTask smsSendListTask) {
                SmsSendListModel model = null;

                // The dialog is dismissed and the list's refresh state reset before the result is
                // checked, so every outcome ends the spinner.
                BaseFragment.dismissLoadingDialog$default(SmsManagerFragment.this, false, 1, null);

                RecyclerView recyclerView = (RecyclerView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.smsRv);
                if (recyclerView != null) {
                    recyclerView.reset();
                }

                TaskResult taskResult = TaskResultExtKt.extStatus(smsSendListTask);
                if (taskResult instanceof TaskResult.Success) {
                    // currentPage moves only on success, so a failed load-more retries the same
                    // page next time.
                    SmsManagerFragment.this.currentPage = page;
                    ApiResponse<SmsSendListModel> apiResponse = smsSendListTask.getResponse();
                    if (apiResponse != null) {
                        model = apiResponse.getData();
                    }

                    TextView textView = (TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.sendCountTv);
                    if (textView != null) {
                        Integer sendAll;
                        int count;
                        // A missing model or count shows 0; the three totals come from the
                        // response, not from the rows held.
                        if (model != null && (sendAll = model.getSendAll()) != null) {
                            count = sendAll;
                        } else {
                            count = 0;
                        }
                        textView.setText(String.valueOf(count));
                    }
                    TextView textView2 = (TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.successCountTv);
                    if (textView2 != null) {
                        Integer sendSuccess;
                        int count;
                        if (model != null && (sendSuccess = model.getSendSuccess()) != null) {
                            count = sendSuccess;
                        } else {
                            count = 0;
                        }
                        textView2.setText(String.valueOf(count));
                    }
                    TextView textView3 = (TextView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.failCountTv);
                    if (textView3 != null) {
                        Integer sendFailed;
                        int count;
                        if (model != null && (sendFailed = model.getSendFailed()) != null) {
                            count = sendFailed;
                        } else {
                            count = 0;
                        }
                        textView3.setText(String.valueOf(count));
                    }
                    if (!loadMore) {
                        // A fresh load drops old rows before the new page is added, so a filter or
                        // date change never shows a mix of both.
                        SmsManagerFragment.this.smsList.clear();
                    }
                    SmsManagerFragment.this.currentPage = page;
                    ArrayList<SmsSendModel> list = SmsManagerFragment.this.smsList;
                    List<SmsSendModel> sendModels;
                    // A missing model or list adds nothing and leaves the existing rows in place.
                    if (model == null || (sendModels = model.getList()) == null) {
                        sendModels = new ArrayList<>();
                    }
                    list.addAll(sendModels);

                    RecyclerView recyclerView2 = (RecyclerView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.smsRv);
                    if (recyclerView2 != null) {
                        int size = SmsManagerFragment.this.smsList.size();
                        Integer total;
                        int totalCount;
                        if (model != null && (total = model.getTotal()) != null) {
                            totalCount = total;
                        } else {
                            totalCount = 0;
                        }

                        // Load-more stays on while fewer rows are held than the server's total.
                        // With a total of 45, pages 1 and 2 hold 40 < 45, so it stays on; page 3
                        // brings 45, which turns it off. A missing total counts as 0 and turns
                        // load-more off.
                        recyclerView2.setCanLoadMore(size < totalCount ? true : false);
                    }

                    RecyclerView recyclerView3 = (RecyclerView) SmsManagerFragment.this._$_findCachedViewById(ViewIds.smsRv);
                    if (recyclerView3 != null) {
                        recyclerView3.notifyDataChanged();
                    }

                } else if (taskResult instanceof TaskResult.Failure) {
                    TaskResult.Failure failure = (TaskResult.Failure) taskResult;

                    // On failure only an error toast is shown; smsList, the counts and currentPage
                    // keep their earlier values.
                    ToastManager.showError$default(ToastManager.instance, failure.getErrMsg(), 0, 2, null);
                }
            }
        });
    }

    /**
     * Marks only the tapped tab as selected, then picks the SmsSendStatus whose value equals the
     * tab index and reloads page 1. ALL is used when no status matches, and statuses with a null
     * value never match. Tapping the child at index 2 chooses the status whose value is 2.
     */
    private final void selectTab(int index) {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.selectCl);
        Iterator<View> iterator = ViewGroupKt.getChildren(constraintLayout).iterator();
        while (iterator.hasNext()) {
            iterator.next().setSelected(false);
        }
        View childAt = ((ConstraintLayout) _$_findCachedViewById(ViewIds.selectCl)).getChildAt(index);
        childAt.setSelected(true);
        SmsSendStatus[] values = SmsSendStatus.values();
        int length = values.length;
        int position = 0;
        SmsSendStatus status;
        while (true) {
            if (position >= length) {
                status = null;
                break;
            }
            status = values[position];
            Integer value = status.getValue();
            if (value != null && index == value.intValue()) {
                break;
            } else {
                position++;
            }
        }
        this.smsFilterType = status != null ? status : SmsSendStatus.ALL;
        loadSmsList(false);
    }

    /**
     * One day in the picker: the Date used for the request, the label shown, and the chosen flag
     * the picker reads through isSelected.
     */
    public static final class DateModel extends BaseEntity implements PickerNode {
        private final Date date;
        private final String text;
        private boolean isChoose;

        public DateModel(boolean isChoose, String text, Date date) {
            this.isChoose = isChoose;
            this.text = text;
            this.date = date;
        }

        public DateModel(boolean isChoose, String text, Date date, int mask, DefaultConstructorMarker marker) {
            // When bit 1 of mask is set, isChoose is replaced with false.
            this((mask & 1) != 0 ? false : isChoose, text, date);
        }

        public final Date getDate() {
            return this.date;
        }

        @Override
        public List<PickerNode> getChild() {
            // Dates are leaf nodes; the picker has no second level.
            return null;
        }

        @Override
        public String getShowText() {
            // A null label is shown as an empty string.
            String text = this.text;
            String showText = "";
            if (text != null) {
                showText = text;
            }
            return showText;
        }

        public final String getText() {
            return this.text;
        }

        public final boolean isChoose() {
            return this.isChoose;
        }

        @Override
        public boolean isSelected() {
            return isChoose();
        }

        public final void setChoose(boolean isChoose) {
            this.isChoose = isChoose;
        }
    }


}
