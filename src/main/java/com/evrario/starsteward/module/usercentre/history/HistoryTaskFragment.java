/*
 * Shows the user's task history in a pager with a dispatch list page and, unless the user's
 * business type is Deliver, a second send list page. Tab label clicks and pager swipes both go
 * through setCurrentTab, which stores the active tab and restyles the labels and indicators. Each
 * tab has a filter icon that opens a popup built fresh from that list fragment's team items and
 * status filters. The popup writes the chosen filters back into the list fragment and calls
 * loadAggregation. For team leaders the team member list is fetched once per view creation and
 * copied into each list fragment, with an "all" entry first. View lookups go through an id-keyed
 * cache that is emptied when the view is destroyed.
 */
package com.evrario.starsteward.module.usercentre.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import network.client.NetManager;
import app.toast.ToastManager;
import app.ext.BarStyle;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.PopupWindowKt;
import com.evrario.starsteward.util.TextViewKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.HomeFragment;
import com.evrario.starsteward.module.usercentre.history.view.TaskFilterPopup;
import com.evrario.starsteward.module.usercentre.history.view.HistoryStatusFilter;
import com.evrario.starsteward.module.usercentre.history.view.TaskType;
import com.evrario.starsteward.module.usercentre.history.view.TaskStatusItem;
import com.evrario.starsteward.module.usercentre.history.view.TeamItem;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.StewardType;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：历史任务页面
 */
public final class HistoryTaskFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Created once in updateStatusBarVisibility and reused when the view is recreated. The methods
     * that read it throw an uninitialized-property error if it is still null.
     */
    private HistoryTaskListFragment dispatchHistoryFragment;
    /**
     * Created only when the user's business type is not Deliver and stays null otherwise. The send
     * filter click and loadTeamMembers both check it for null before use.
     */
    private HistoryTaskListFragment sendHistoryFragment;
    /**
     * Backing list for the pager adapter. The adapter reads its size and items straight from this
     * list, so it is cleared and refilled before the adapter is set.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Active tab, kept in a field so it survives view recreation and is reapplied in
     * onViewCreated. Each filter icon click only acts when this names that icon's tab.
     */
    private HomeFragment.TabType currentTab = HomeFragment.TabType.Dispatch;
    /**
     * Replaced on every open by showDispatchFilterPopup, so it holds the most recently built
     * popup, or null before the first open.
     */
    private TaskFilterPopup dispatchFilterPopup;
    private TaskFilterPopup sendFilterPopup;
    /**
     * Maps a view id to the view found under the current root view. It is filled lazily by
     * _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap findViewCache;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument only to reach the private constructor; the argument itself is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the page with no arguments, so a new instance always starts with the dispatch tab
         * as currentTab.
         */
        public final HistoryTaskFragment newInstance() {
            return new HistoryTaskFragment();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // With attachToRoot false, the inflated view is returned unattached and the container only
        // supplies layout parameters.
        View inflate = inflater.inflate(R.layout.fragment_history_task, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…y_task, container, false)");
        return inflate;
    }

    /**
     * Sets the page title and a search icon on the right of the title bar; tapping the icon pushes
     * the history search page as a new fragment.
     */
    private final void initTitleView() {
        ((BaseTitleView) _$_findCachedViewById(ViewIds.titleView)).setTitle(getString(R.string.history_task));
        ((BaseTitleView) _$_findCachedViewById(ViewIds.titleView)).setRightDrawableResId(R.drawable.icon_search_black);
        ((BaseTitleView) _$_findCachedViewById(ViewIds.titleView)).setRightClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HistoryTaskFragment.this.startFragment(HistorySearchFragment.Companion.create());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void popChildFragment() {
        // After the base class handles the pop, any filter popup still on screen is dismissed so
        // it does not remain over the page. Dismissing also runs that popup's listener, which
        // recalculates the filter icon highlight.
        super.popChildFragment();
        PopupWindow dispatchPopup = this.dispatchFilterPopup;
        if (dispatchPopup != null && dispatchPopup.isShowing()) {
            PopupWindow popupToDismiss = this.dispatchFilterPopup;
            if (popupToDismiss != null) {
                popupToDismiss.dismiss();
            }
        }
        PopupWindow sendPopup = this.sendFilterPopup;
        if (sendPopup != null && sendPopup.isShowing()) {
            PopupWindow popupToDismiss = this.sendFilterPopup;
            if (popupToDismiss != null) {
                popupToDismiss.dismiss();
            }
        }
    }

    /**
     * Builds the tab bar and pager for the user's business type. A Deliver user gets the send
     * label, send filter and send indicator hidden and a one-page pager. Any other value gives two
     * pages, dispatch at position 0 and send at position 1. That includes no user info at all,
     * where bizType reads as null.
     */
    @SuppressLint({"SetTextI18n"})
    private final void updateStatusBarVisibility() {
        TextView sendTab = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
        if (sendTab != null) {
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            ViewExtKt.setHidden(sendTab, (userInfo != null ? userInfo.getBizType() : null) == StewardType.Deliver);
        }
        ImageView sendFilter = (ImageView) _$_findCachedViewById(ViewIds.sendFilterIv);
        if (sendFilter != null) {
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            ViewExtKt.setHidden(sendFilter, (userInfo != null ? userInfo.getBizType() : null) == StewardType.Deliver);
        }
        ImageView sendIndicator = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
        if (sendIndicator != null) {
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            ViewExtKt.setHidden(sendIndicator, (userInfo != null ? userInfo.getBizType() : null) == StewardType.Deliver);
        }
        // Created only on the first call. The callback receives a count but ignores it and only
        // resets the tab label to the plain delivery string.
        if (this.dispatchHistoryFragment == null) this.dispatchHistoryFragment = HistoryTaskListFragment.Companion.newInstance(HomeFragment.TabType.Dispatch, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer count) {
                TextView deliveryTab = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (deliveryTab != null) {
                    deliveryTab.setText(getString(R.string.delivery));
                }
                return Unit.INSTANCE;
            }
        });
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        // The send list is built only for non-Deliver users. A Deliver user never gets one, and
        // later code takes a null sendHistoryFragment to mean this case.
        if (this.sendHistoryFragment == null && (userInfo != null ? userInfo.getBizType() : null) != StewardType.Deliver) {
            this.sendHistoryFragment = HistoryTaskListFragment.Companion.newInstance(HomeFragment.TabType.Send, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer count) {
                    TextView sendTabView = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                    if (sendTabView != null) {
                        sendTabView.setText(getString(R.string.send));
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        ArrayList<BaseFragment> fragmentList = this.fragments;
        // Cleared first so that a repeated call does not append duplicate pages to the shared
        // list.
        fragmentList.clear();
        UserInfoModel currentUserInfo = UserInfoManager.instance.getUserInfo();
        // User info is read again here, and the page count follows this read. For example, bizType
        // Deliver gives [dispatch] and any other value gives [dispatch, send].
        if ((currentUserInfo != null ? currentUserInfo.getBizType() : null) != StewardType.Deliver) {
            HistoryTaskListFragment[] listFragments = new HistoryTaskListFragment[2];
            HistoryTaskListFragment dispatchFragment = this.dispatchHistoryFragment;
            if (dispatchFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                throw null;
            }
            listFragments[0] = dispatchFragment;
            HistoryTaskListFragment sendFragment = this.sendHistoryFragment;
            if (sendFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
                throw null;
            }
            listFragments[1] = sendFragment;
            fragmentList.addAll(CollectionsKt.arrayListOf(listFragments));
        } else {
            HistoryTaskListFragment[] listFragments = new HistoryTaskListFragment[1];
            HistoryTaskListFragment dispatchFragment = this.dispatchHistoryFragment;
            if (dispatchFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                throw null;
            }
            listFragments[0] = dispatchFragment;
            fragmentList.addAll(CollectionsKt.arrayListOf(listFragments));
        }
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.historyVp);
        if (viewPager != null) {
            // The adapter keeps no list of its own: getCount and getItem read fragments directly.
            // Pages go through the child fragment manager, so they are nested under this fragment.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return HistoryTaskFragment.this.fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return HistoryTaskFragment.this.fragments.get(position);
                }
            });
        }
        ViewPager offscreenPager = (ViewPager) _$_findCachedViewById(ViewIds.historyVp);
        if (offscreenPager != null) {
            // A limit of 2 keeps every other page of this one- or two-page pager alive, so
            // switching tabs does not tear down the hidden list.
            offscreenPager.setOffscreenPageLimit(2);
        }
        ViewPager listenedPager = (ViewPager) _$_findCachedViewById(ViewIds.historyVp);
        if (listenedPager != null) {
            // Keeps currentTab in step with swipes. Position 0 maps to Dispatch and position 1 to
            // Send; any other position is ignored.
            listenedPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    HomeFragment.TabType tabType;
                    if (position != 0) {
                        if (position != 1) {
                            return;
                        }
                        tabType = HomeFragment.TabType.Send;
                    } else {
                        tabType = HomeFragment.TabType.Dispatch;
                    }
                    setCurrentTab(tabType);
                }
            });
        }
    }

    /**
     * Wires the tab labels and filter icons. A label click sets the tab state first and then
     * scrolls the pager. When the page actually changes, onPageSelected reports the same tab
     * again.
     */
    private final void initStatusBar() {
        TextView deliveryTab = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
        if (deliveryTab != null) {
            deliveryTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    setCurrentTab(HomeFragment.TabType.Dispatch);
                    ViewPager pager = (ViewPager) _$_findCachedViewById(ViewIds.historyVp);
                    if (pager != null) {
                        pager.setCurrentItem(0, true);
                    }
                }
            });
        }
        TextView sendTab = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
        if (sendTab != null) {
            sendTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    setCurrentTab(HomeFragment.TabType.Send);
                    ViewPager pager = (ViewPager) _$_findCachedViewById(ViewIds.historyVp);
                    if (pager != null) {
                        pager.setCurrentItem(1, true);
                    }
                }
            });
        }
        ImageView dispatchFilter = (ImageView) _$_findCachedViewById(ViewIds.dispatchFilterIv);
        if (dispatchFilter != null) {
            dispatchFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // The icon does nothing unless dispatch is the active tab, so a popup is never
                    // opened over the other list.
                    if (HistoryTaskFragment.this.currentTab == HomeFragment.TabType.Dispatch) {
                        toggleDispatchFilter(it);
                    }
                }
            });
        }
        ImageView sendFilter = (ImageView) _$_findCachedViewById(ViewIds.sendFilterIv);
        if (sendFilter != null) {
            sendFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // Also requires the send list to exist, because toggleSendFilter builds its
                    // popup from that fragment and throws without it.
                    if (HistoryTaskFragment.this.sendHistoryFragment != null
                            && HistoryTaskFragment.this.currentTab == HomeFragment.TabType.Send) {
                        toggleSendFilter(it);
                    }
                }
            });
        }
    }

    /**
     * Builds a new popup from the dispatch list's current team items and dispatch status filters
     * and stores it in dispatchFilterPopup. It does not show the popup; toggleDispatchFilter does
     * that. If the dispatch list is null, the call throws an uninitialized-property error.
     */
    private final void showDispatchFilterPopup() {
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        HistoryTaskListFragment listFragment = this.dispatchHistoryFragment;
        if (listFragment != null) {
            ArrayList<TeamItem> items = listFragment.getItems();
            HistoryTaskListFragment statusSource = this.dispatchHistoryFragment;
            if (statusSource != null) {
                // The collect filter list is left to its default value
                this.dispatchFilterPopup = TaskFilterPopup.Companion.create$default(TaskFilterPopup.Companion, requireContext, items,
                        statusSource.getDispatchStatusFilters(), null,
                        new Function3<HistoryStatusFilter, TeamMemberModel, TaskType, Unit>() {
                            @Override
                            public Unit invoke(HistoryStatusFilter taskFilterStatusEnum, TeamMemberModel teamMemberModel, TaskType collectEnum) {
                                HistoryTaskListFragment dispatchFragment = HistoryTaskFragment.this.dispatchHistoryFragment;
                                if (dispatchFragment == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                                    throw null;
                                }
                                dispatchFragment.setFilterStatus(taskFilterStatusEnum.getValue());
                                dispatchFragment.setStarId(teamMemberModel.getStarId());
                                dispatchFragment.loadAggregation();
                                return Unit.INSTANCE;
                            }
                        }, 8, null);
                TaskFilterPopup taskFilterPopup = this.dispatchFilterPopup;
                if (taskFilterPopup != null) {
                    // On close, the icon's highlight is recomputed from the list's saved filters
                    // rather than left on from opening. For example, a null status and an empty
                    // star id leave it unhighlighted.
                    taskFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ImageView filterIv = (ImageView) _$_findCachedViewById(ViewIds.dispatchFilterIv);
                            if (filterIv != null) {
                                HistoryTaskListFragment dispatchFragment = HistoryTaskFragment.this.dispatchHistoryFragment;
                                if (dispatchFragment == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                                    throw null;
                                }
                                // Highlighted while a status or a team member is chosen
                                boolean selected = false;
                                if (dispatchFragment.getFilterStatus() == null) {
                                    CharSequence starId = dispatchFragment.getStarId();
                                    if (starId != null && starId.length() != 0) {
                                        selected = true;
                                    }
                                } else {
                                    selected = true;
                                }
                                filterIv.setSelected(selected);
                            }
                        }
                    });
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
            throw null;
        }
    }

    /**
     * Opens the popup when none exists or the current one is hidden, and closes it otherwise. The
     * icon is highlighted before opening; after closing, the dismiss listener decides the
     * highlight.
     */
    private final void toggleDispatchFilter(View anchor) {
        PopupWindow popupWindow = this.dispatchFilterPopup;
        if (popupWindow == null || !popupWindow.isShowing()) {
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.dispatchFilterIv);
            if (imageView != null) {
                imageView.setSelected(true);
            }
            // A new popup is built on each open and replaces the previous instance in the field,
            // so the popup always shows the list's current items and filters.
            showDispatchFilterPopup();
            TaskFilterPopup taskFilterPopup = this.dispatchFilterPopup;
            if (taskFilterPopup != null) {
                // Shown below the tapped icon through the project's drop-down helper; if building
                // left the field null, nothing is shown.
                PopupWindowKt.showAsDropDownCompat(taskFilterPopup, anchor);
                return;
            }
            return;
        }
        // Closing here is what triggers the dismiss listener set in showDispatchFilterPopup.
        PopupWindow popupToDismiss = this.dispatchFilterPopup;
        if (popupToDismiss != null) {
            popupToDismiss.dismiss();
        }
    }

    /**
     * Works like the dispatch version but also passes the send list's collect filters. Each read
     * of sendHistoryFragment throws an uninitialized-property error if it is null.
     */
    private final void showSendFilterPopup() {
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        HistoryTaskListFragment listFragment = this.sendHistoryFragment;
        if (listFragment != null) {
            ArrayList<TeamItem> items = listFragment.getItems();
            HistoryTaskListFragment statusSource = this.sendHistoryFragment;
            if (statusSource != null) {
                ArrayList<TaskStatusItem> sendStatusFilters = statusSource.getSendStatusFilters();
                HistoryTaskListFragment collectSource = this.sendHistoryFragment;
                if (collectSource != null) {
                    this.sendFilterPopup = TaskFilterPopup.Companion.create(requireContext, items, sendStatusFilters, collectSource.getCollectFilters(),
                            new Function3<HistoryStatusFilter, TeamMemberModel, TaskType, Unit>() {
                                @Override
                                public Unit invoke(HistoryStatusFilter taskFilterStatusEnum, TeamMemberModel teamMemberModel, TaskType collectEnum) {
                                    HistoryTaskListFragment sendFragment = HistoryTaskFragment.this.sendHistoryFragment;
                                    if (sendFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
                                        throw null;
                                    }
                                    sendFragment.setFilterStatus(taskFilterStatusEnum.getValue());
                                    sendFragment.setStarId(teamMemberModel.getStarId());
                                    // Only the send list receives the chosen collect type; the
                                    // dispatch popup passes none and ignores it.
                                    sendFragment.setCollectEnum(collectEnum);
                                    sendFragment.loadAggregation();
                                    return Unit.INSTANCE;
                                }
                            });
                    TaskFilterPopup taskFilterPopup = this.sendFilterPopup;
                    if (taskFilterPopup != null) {
                        taskFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ImageView filterIv = (ImageView) _$_findCachedViewById(ViewIds.sendFilterIv);
                                if (filterIv != null) {
                                    HistoryTaskListFragment sendFragment = HistoryTaskFragment.this.sendHistoryFragment;
                                    if (sendFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
                                        throw null;
                                    }
                                    // Highlighted while a status, a team member or a collect filter is chosen
                                    boolean selected = false;
                                    if (sendFragment.getFilterStatus() == null) {
                                        CharSequence starId = sendFragment.getStarId();
                                        // For example, a null status, an empty star id and collect
                                        // type ALL leave the icon plain. The same filters with any
                                        // other collect type highlight it.
                                        if ((starId != null && starId.length() != 0)
                                                || sendFragment.getCollectEnum() != TaskType.ALL) {
                                            selected = true;
                                        }
                                    } else {
                                        selected = true;
                                    }
                                    filterIv.setSelected(selected);
                                }
                            }
                        });
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sendHistoryFragment");
            throw null;
        }
    }

    private final void toggleSendFilter(View anchor) {
        PopupWindow popupWindow = this.sendFilterPopup;
        // Same toggle rule as the dispatch icon: the popup is rebuilt and shown when absent or
        // hidden, and dismissed when showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.sendFilterIv);
            if (imageView != null) {
                imageView.setSelected(true);
            }
            showSendFilterPopup();
            TaskFilterPopup taskFilterPopup = this.sendFilterPopup;
            if (taskFilterPopup != null) {
                PopupWindowKt.showAsDropDownCompat(taskFilterPopup, anchor);
                return;
            }
            return;
        }
        PopupWindow popupToDismiss = this.sendFilterPopup;
        if (popupToDismiss != null) {
            popupToDismiss.dismiss();
        }
    }

    /**
     * Stores the tab and restyles the bar. The active label gets the Light text style and the
     * other label gets Dark. Only the active tab's indicator is made visible.
     */
    private final void setCurrentTab(HomeFragment.TabType tabType) {
        this.currentTab = tabType;
        switch (this.currentTab) {
            case Dispatch: {
                TextView deliveryTab = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (deliveryTab != null) {
                    TextViewKt.setTextStyle(deliveryTab, BarStyle.Light.INSTANCE);
                }
                TextView sendTab = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (sendTab != null) {
                    TextViewKt.setTextStyle(sendTab, BarStyle.Dark.INSTANCE);
                }
                ImageView deliveryIndicator = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                // Unlike the label lookups, the indicator lookups throw if the view is missing, so
                // this method must only run while the page's view exists.
                Intrinsics.checkExpressionValueIsNotNull(deliveryIndicator, "deliveryIndicatorIv");
                ViewExtKt.visible(deliveryIndicator);
                ImageView sendIndicator = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
                Intrinsics.checkExpressionValueIsNotNull(sendIndicator, "sendIndicatorIv");
                ViewExtKt.gone(sendIndicator);
                // For Deliver users, the delivery indicator is hidden again right after being made
                // visible, so a one-tab page shows no indicator.
                ImageView singleTabIndicator = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                if (singleTabIndicator != null) {
                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                    ViewExtKt.setHidden(singleTabIndicator, (userInfo != null ? userInfo.getBizType() : null) == StewardType.Deliver);
                    return;
                }
                return;
            }
            case Send: {
                TextView deliveryTab = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (deliveryTab != null) {
                    TextViewKt.setTextStyle(deliveryTab, BarStyle.Dark.INSTANCE);
                }
                TextView sendTab = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (sendTab != null) {
                    TextViewKt.setTextStyle(sendTab, BarStyle.Light.INSTANCE);
                }
                ImageView deliveryIndicator = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                Intrinsics.checkExpressionValueIsNotNull(deliveryIndicator, "deliveryIndicatorIv");
                ViewExtKt.gone(deliveryIndicator);
                ImageView sendIndicator = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
                Intrinsics.checkExpressionValueIsNotNull(sendIndicator, "sendIndicatorIv");
                ViewExtKt.visible(sendIndicator);
                return;
            }
            // Any other TabType leaves the bar unchanged.
            default:
                return;
        }
    }

    /**
     * Fetches the team list and copies it into each list fragment's member items, which the filter
     * popups later read. A loading dialog covers the request and is dismissed first in the
     * callback, whatever the outcome.
     */
    private final void loadTeamMembers() {
        showLoadingDialog();
        NetManager.instance.getClient(this).execute(new TeamListTask.RequestParam(null, "1", 1, null), TeamListTask.class, new Function1<TeamListTask, Unit>() {
            @Override
            public Unit invoke(TeamListTask task) {
                BaseFragment.dismissLoadingDialog$default(HistoryTaskFragment.this, false, 1, null);
                // Only Success and Failure are handled; any other result just closes the dialog.
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    ApiResponse response = (ApiResponse) task.getResponse();
                    List<TeamMemberModel> members = response != null ? (List<TeamMemberModel>) response.getData() : null;
                    // A missing response or missing data is treated as an empty team, so the lists
                    // still get the "all" entry.
                    if (members == null) {
                        members = new ArrayList<>();
                    }
                    HistoryTaskListFragment dispatchFragment = HistoryTaskFragment.this.dispatchHistoryFragment;
                    if (dispatchFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dispatchHistoryFragment");
                        throw null;
                    }
                    // Cleared before refilling so repeated loads do not duplicate members. The
                    // entry built from all_of_them is inserted at index 0 and marked selected, and
                    // the real members follow unselected. For example, 3 members give 4 items.
                    dispatchFragment.getItems().clear();
                    ArrayList<TeamItem> dispatchItems = dispatchFragment.getItems();
                    String allTitle = HistoryTaskFragment.this.getString(R.string.all_of_them);
                    TeamMemberModel allMember = new TeamMemberModel(null, allTitle, null, null, null, null, null, null, null,
                            null, null, null, false);
                    dispatchItems.add(0, new TeamItem(allMember, true));
                    for (TeamMemberModel member : members) {
                        dispatchFragment.getItems().add(new TeamItem(member, false, 2, null));
                    }
                    // The send list is filled only if it exists, which excludes Deliver users.
                    HistoryTaskListFragment sendFragment = HistoryTaskFragment.this.sendHistoryFragment;
                    if (sendFragment != null) {
                        sendFragment.getItems().clear();
                        ArrayList<TeamItem> sendItems = sendFragment.getItems();
                        String sendAllTitle = HistoryTaskFragment.this.getString(R.string.all_of_them);
                        TeamMemberModel sendAllMember = new TeamMemberModel(null, sendAllTitle, null, null, null, null, null, null,
                                null, null, null, null, false);
                        sendItems.add(0, new TeamItem(sendAllMember, true));
                        for (TeamMemberModel member : members) {
                            sendFragment.getItems().add(new TeamItem(member, false, 2, null));
                        }
                    }
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the task's error message is shown as a toast, and the items
                    // already in the lists are left as they were.
                    ToastManager.INSTANCE.show(((TaskResult.Failure) result).getErrMsg());
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view when there is one, and otherwise looks the id up under the current
     * root view and caches the result. When no view exists, before creation or after destruction,
     * it returns null without caching. A null lookup result is stored too, but it reads back as
     * null, so the search runs again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.findViewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache once the view is destroyed stops lookups from returning views of the
        // old hierarchy after the view is recreated.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters here. The pager and list fragments must exist before the click
        // handlers and setCurrentTab use them, and the stored currentTab is reapplied to the new
        // views.
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        updateStatusBarVisibility();
        initStatusBar();
        setCurrentTab(this.currentTab);
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        // Only team leaders load members. For other roles, the filter popups are built from
        // whatever items the list fragments already hold.
        if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
            loadTeamMembers();
        }
    }
}
