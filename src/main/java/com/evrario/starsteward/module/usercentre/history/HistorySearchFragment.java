/*
 * Runs a history search screen with a text field and, depending on the user, one or two tabs
 * (dispatch and send) backed by a ViewPager of HistorySearchListFragment pages. onViewCreated
 * builds the pages and adapter in initTitleView, then wires the click, editor and page listeners
 * in initStatusBar. Tab clicks and page swipes both go through switchTab, so currentType, the tab
 * styling and the visible page stay in step. triggerSearch reads the field, hands the keyword to
 * the list fragment for currentType and asks it to load. Views are looked up through a per-view
 * cache that onDestroyView clears.
 */
package com.evrario.starsteward.module.usercentre.history;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ext.BarStyle;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.HomeFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.StewardType;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.StatUtil;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.TextViewKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Which pages exist is decided from the user info held by UserInfoManager when the view is
 * created, not from fragment arguments.
 */
public final class HistorySearchFragment extends BaseTitleFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view resource id to the looked-up view; created lazily by _$_findCachedViewById and
     * emptied in onDestroyView so a new view hierarchy never gets views from an old one.
     */
    private HashMap _$_findViewCache;
    /**
     * Read live by the pager adapter, so its size is the page count: index 0 is dispatchList and
     * index 1, when present, is sendList.
     */
    private ArrayList<HistorySearchListFragment> fragments = new ArrayList<>();
    /**
     * Both list fragments are created only while null, so a recreated view reuses the same
     * instances; sendList stays null for users whose business type is Deliver.
     */
    private HistorySearchListFragment dispatchList;
    private HistorySearchListFragment sendList;
    /**
     * Starts at Dispatch, which matches page 0, the page the ViewPager shows first.
     */
    private HomeFragment.TabType currentType = HomeFragment.TabType.Dispatch;

    /**
     * Records tabType, then restyles both labels: the selected tab gets the Light style, 20dp text
     * and a visible indicator; the other gets Dark, 16dp and a gone indicator. Every lookup is
     * null-checked, so a call with no view only updates currentType. It never moves the ViewPager;
     * callers that need a page change call setCurrentItem themselves.
     */
    private final void switchTab(HomeFragment.TabType tabType) {
        this.currentType = tabType;
        HomeFragment.TabType currentType = this.currentType;
        switch (currentType) {
            case Dispatch:
                TextView textView = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView != null) {
                    TextViewKt.setTextStyle(textView, BarStyle.Light.INSTANCE);
                }
                TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView2 != null) {
                    TextViewKt.setTextStyle(textView2, BarStyle.Dark.INSTANCE);
                }
                TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView3 != null) {
                    // The size is in dp and does not follow the user's font scale.
                    textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                }
                TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView4 != null) {
                    textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                }
                ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                if (imageView != null) {
                    ViewExtKt.visible(imageView);
                }
                ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
                if (imageView2 != null) {
                    ViewExtKt.gone(imageView2);
                    return;
                }
                return;
            // Same steps as the Dispatch case with the roles of the two tabs swapped.
            case Send:
                TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView5 != null) {
                    TextViewKt.setTextStyle(textView5, BarStyle.Dark.INSTANCE);
                }
                TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView6 != null) {
                    TextViewKt.setTextStyle(textView6, BarStyle.Light.INSTANCE);
                }
                TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView7 != null) {
                    textView7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                }
                TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView8 != null) {
                    textView8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                }
                ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                if (imageView3 != null) {
                    ViewExtKt.gone(imageView3);
                }
                ImageView imageView4 = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
                if (imageView4 != null) {
                    ViewExtKt.visible(imageView4);
                    return;
                }
                return;
            // Any other TabType value only updates currentType and leaves the tab styling as it
            // was.
            default:
                return;
        }
    }

    /**
     * Must run after initTitleView, because the tab click handlers call setCurrentItem on the
     * pager and expect its adapter to be set.
     */
    private final void initStatusBar() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.searchTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HistorySearchFragment.this.triggerSearch();
                }
            });
        }
        // Clearing the field also fires the text-change listener added in initTitleView, which
        // then hides this icon.
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditText editText = (EditText) HistorySearchFragment.this._$_findCachedViewById(ViewIds.searchEt);
                    if (editText != null) {
                        editText.setText("");
                    }
                }
            });
        }
        // The keyboard is hidden before popping so it does not stay open over the screen
        // underneath.
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.backIv);
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    me.yokeyword.fragmentation.SupportHelper.hideSoftInput(HistorySearchFragment.this.getView());
                    HistorySearchFragment.this.popChildFragment();
                }
            });
        }
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's Search action starts a search; both paths return false,
                    // reporting the action as not handled, so the default editor handling still
                    // runs.
                    if (i != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    HistorySearchFragment.this.triggerSearch();
                    return false;
                }
            });
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The guard skips restyling and paging when the tab is already selected.
                    // setCurrentItem then fires onPageSelected, which calls switchTab again with
                    // the same value and changes nothing further.
                    if (HistorySearchFragment.this.currentType != HomeFragment.TabType.Dispatch) {
                        HistorySearchFragment.this.switchTab(HomeFragment.TabType.Dispatch);
                        ((ViewPager) HistorySearchFragment.this._$_findCachedViewById(ViewIds.listVp)).setCurrentItem(0, true);
                    }
                }
            });
        }
        // Targets page 1, which exists only when two pages were built; for Deliver users the tab
        // bar holding this label is hidden.
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (HistorySearchFragment.this.currentType != HomeFragment.TabType.Send) {
                        HistorySearchFragment.this.switchTab(HomeFragment.TabType.Send);
                        ((ViewPager) HistorySearchFragment.this._$_findCachedViewById(ViewIds.listVp)).setCurrentItem(1, true);
                    }
                }
            });
        }
    }

    /**
     * Applies the initial tab style, hides the tab bar for Deliver users, creates the list
     * fragments, fills the page list and attaches adapter and listeners. A null user info counts
     * as non-Deliver. Example: bizType Deliver gives fragments = [dispatchList], one page; any
     * other bizType or no user info gives [dispatchList, sendList], two pages.
     */
    private final void initTitleView() {
        HistorySearchListFragment[] fragmentArr;
        switchTab(this.currentType);
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.tabCl);
        if (constraintLayout != null) {
            UserInfoModel userInfo4 = UserInfoManager.instance.getUserInfo();
            // The tab bar is hidden exactly when the business type is Deliver, matching the
            // single-page case built below.
            ViewExtKt.setHidden(constraintLayout, (userInfo4 != null ? userInfo4.getBizType() : null) == StewardType.Deliver);
        }
        if (this.dispatchList == null) {
            this.dispatchList = HistorySearchListFragment.Companion.newInstance(HomeFragment.TabType.Dispatch);
        }
        UserInfoModel userInfo5 = UserInfoManager.instance.getUserInfo();
        // The send list is needed only when the second page will be shown, that is for non-Deliver
        // users.
        if (this.sendList == null && (userInfo5 != null ? userInfo5.getBizType() : null) != StewardType.Deliver) {
            this.sendList = HistorySearchListFragment.Companion.newInstance(HomeFragment.TabType.Send);
        }
        ArrayList<HistorySearchListFragment> arrayList = this.fragments;
        UserInfoModel userInfo6 = UserInfoManager.instance.getUserInfo();
        if ((userInfo6 != null ? userInfo6.getBizType() : null) != StewardType.Deliver) {
            HistorySearchListFragment[] historySearchListFragmentArr = new HistorySearchListFragment[2];
            historySearchListFragmentArr[0] = this.dispatchList;
            historySearchListFragmentArr[1] = this.sendList;
            fragmentArr = historySearchListFragmentArr;
        } else {
            HistorySearchListFragment[] historySearchListFragmentArr2 = new HistorySearchListFragment[1];
            historySearchListFragmentArr2[0] = this.dispatchList;
            fragmentArr = historySearchListFragmentArr2;
        }
        // Replaces the existing list contents rather than appending to them.
        arrayList.clear();
        arrayList.addAll(CollectionsKt.arrayListOf(fragmentArr));
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager != null) {
            // Uses the child fragment manager so the pages are children of this fragment; getCount
            // follows the fragments list, giving one or two pages.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return HistorySearchFragment.this.fragments.size();
                }

                @Override
                public Fragment getItem(int i) {
                    // The pager asks only for positions below getCount, so i is always a valid
                    // index into fragments.
                    Object obj = HistorySearchFragment.this.fragments.get(i);
                    return (Fragment) obj;
                }
            });
        }
        ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager2 != null) {
            // A limit of 2 keeps both pages (there are at most two) alive, so switching tabs does
            // not rebuild a list fragment and drop its loaded results.
            viewPager2.setOffscreenPageLimit(2);
        }
        ViewPager viewPager3 = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager3 != null) {
            // Keeps the tab styling in sync when the user swipes instead of tapping a tab.
            viewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float f2, int i2) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageSelected(int i) {
                    HomeFragment.TabType tabType;
                    // Position 0 maps to Dispatch and 1 to Send, the same order in which fragments
                    // was filled.
                    switch (i) {
                        case 0:
                            HistorySearchFragment historySearchFragment = HistorySearchFragment.this;
                            tabType = HomeFragment.TabType.Dispatch;
                            historySearchFragment.switchTab(tabType);
                            return;
                        case 1:
                            HistorySearchFragment historySearchFragment2 = HistorySearchFragment.this;
                            tabType = HomeFragment.TabType.Send;
                            historySearchFragment2.switchTab(tabType);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            // Shows the delete icon only while the search field has text
            final class SearchTextChangeListener extends Lambda implements Function1 {
                SearchTextChangeListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object editable) {
                    updateDeleteIcon((Editable) editable);
                    return Unit.INSTANCE;
                }

                /**
                 * Reads the field's current text rather than the editable argument: non-empty text
                 * makes the delete icon visible; empty text, or a missing field, makes it
                 * invisible.
                 */
                public final void updateDeleteIcon(Editable editable) {
                    EditText editText2 = (EditText) HistorySearchFragment.this._$_findCachedViewById(ViewIds.searchEt);
                    if (editText2 != null) {
                        CharSequence text = editText2.getText();
                        if (!(text == null || text.length() == 0)) {
                            ImageView imageView3 = (ImageView) HistorySearchFragment.this._$_findCachedViewById(ViewIds.deleteIv);
                            if (imageView3 != null) {
                                ViewExtKt.visible(imageView3);
                                return;
                            }
                            return;
                        }
                    }
                    ImageView imageView4 = (ImageView) HistorySearchFragment.this._$_findCachedViewById(ViewIds.deleteIv);
                    if (imageView4 != null) {
                        ViewExtKt.invisible(imageView4);
                    }
                }
            }
            // Only the third callback is supplied; the first two are passed as null.
            EditTextUtils.addTextChangedListener$default(editText, (Function1) null, (Function1) null, new SearchTextChangeListener(), 3, (Object) null);
        }
    }

    /**
     * Does nothing when the field exists and is empty. Otherwise the field text, or "" if it
     * cannot be read, goes to the list fragment of the current tab, which is then told to load.
     * Example: on the Send tab with "A12" typed, sendList.setKeyword("A12") is followed by
     * sendList.loadData(false).
     */
    private final void triggerSearch() {
        HistorySearchListFragment historySearchListFragment;
        Editable text;
        Editable text2;
        String keyword;
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            CharSequence text3 = editText.getText();
            // The empty check applies only when the field is found; with no field the search goes
            // on with an empty keyword.
            if (text3 != null && text3.length() == 0) {
                return;
            }
        }
        // Any tab that is not Dispatch is served by sendList.
        if (this.currentType == HomeFragment.TabType.Dispatch) {
            HistorySearchListFragment historySearchListFragment2 = this.dispatchList;
            EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.searchEt);
            String str = "";
            if (editText2 != null && (text2 = editText2.getText()) != null && (keyword = text2.toString()) != null) {
                str = keyword;
            }
            historySearchListFragment2.setKeyword(str);
            historySearchListFragment = this.dispatchList;
        } else {
            HistorySearchListFragment historySearchListFragment3 = this.sendList;
            EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.searchEt);
            String str2 = "";
            if (editText3 != null && (text = editText3.getText()) != null && (keyword = text.toString()) != null) {
                str2 = keyword;
            }
            historySearchListFragment3.setKeyword(str2);
            historySearchListFragment = this.sendList;
        }
        historySearchListFragment.loadData(false);
    }

    /**
     * Only empties the map; the map itself is kept for later lookups.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A cache hit is returned directly. On a miss with no fragment view, null is returned and
     * nothing is cached. Otherwise findViewById runs and its result is stored; a stored null reads
     * back as a miss, so that id is looked up again next time.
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
        // Passing false for attachToRoot inflates the layout without adding it to viewGroup here.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_history_task, viewGroup, false);
        return inflate;
    }

    @Override
    public void onSupportVisible() {
        // Each time the page becomes visible, a page-exposure statistic is logged, and then the
        // search field is passed to initFragmentView.
        super.onSupportVisible();
        StatUtil statUtil = StatUtil.INSTANCE;
        Context context = getContext();
        statUtil.mtjPoint(context, "searchpg show 手动搜索页面曝光", MapsKt.mapOf(new Pair<>("source", "2")));
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        initFragmentView(editText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is destroyed so later lookups search the next view hierarchy instead
        // of returning detached views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The base title bar is hidden; the back button and search row in this layout take its
        // place.
        setHideTitle(true);
        // initTitleView must run first so the pager has its adapter before initStatusBar wires
        // handlers that page it.
        initTitleView();
        initStatusBar();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new instance with no arguments.
         */
        public final HistorySearchFragment create() {
            return new HistorySearchFragment();
        }
    }
}
