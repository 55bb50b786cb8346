/*
 * A search page that shows one or two pager pages of result lists, a dispatch list and, unless the
 * user's biz type is Deliver, a send list, under a tab bar and a floating drag view. The typed
 * keyword goes to the list for the current tab when the search label is tapped or the keyboard's
 * search action fires. The tab field is the shared state: tab taps, pager swipes and the startup
 * call all go through switchTab, which restyles both labels, moves the indicator and decides
 * whether the drag view shows. onViewCreated builds the pages before switchTab first runs, because
 * switchTab reads the list fields. Tapping the drag view asks whether face verification is needed
 * and opens the matching refund choice page, either at once or after a face check.
 */
package com.evrario.starsteward.module.home.search;

import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.toast.ToastManager;
import app.ext.BarStyle;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.TextViewKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.HomeFragment;
import com.evrario.starsteward.module.home.dispatchrefund.DispatchRefundChoiceFragment;
import com.evrario.starsteward.module.home.sendrefund.SendRefundChoiceFragment;
import com.evrario.starsteward.module.identity.face.FaceRecFragment;
import com.evrario.starsteward.module.identity.face.model.FaceCheckType;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseScanFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.pass.model.StewardType;
import com.evrario.starsteward.support.pass.model.PledgeStatus;
import com.evrario.starsteward.support.pass.verify.PassIdentityChecker;
import com.evrario.starsteward.support.util.StatUtil;
import com.evrario.starsteward.support.widget.SFDragView;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search page built on BaseTitleFragment; created through Companion.newInstance so that the SOURCE
 * argument is present.
 */
public final class SearchFragment extends BaseTitleFragment {
    /**
     * Entry point for creating the page; the marker parameter of its public constructor is only
     * ever passed as null.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Created once in updateTitleVisibility and reused afterwards; switchTab and doSearch read it
     * directly, so they rely on that call having run first.
     */
    private SearchDispatchListFragment dispatchList;
    /**
     * Left null when the user's biz type is Deliver, because no send page is built for that user.
     */
    private SearchSendListFragment sendList;
    /**
     * Backing list for the pager adapter, cleared and refilled by updateTitleVisibility; each
     * index equals a pager position, with the dispatch list at 0 and the send list, when present,
     * at 1.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList();
    /**
     * Copied from the SOURCE argument in updateStatusBarVisibility, and null when the fragment has
     * no arguments; onSupportVisible uses it to decide whether to report a page-show event.
     */
    private Integer source = 0;
    /**
     * Current tab; starting on Dispatch makes the first switchTab call mark the dispatch label as
     * selected, which matches pager page 0.
     */
    private HomeFragment.TabType tab = HomeFragment.TabType.Dispatch;
    /**
     * Id-to-view cache used by _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap viewCache40;

    /**
     * Finds a view in the current layout and caches it by id. Returns null before the layout
     * exists or once getView() is null, so every caller checks the result for null. A null result
     * is cached too, but a null entry reads the same as a miss, so that id is looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache40 == null) {
            this.viewCache40 = new HashMap();
        }
        View view = (View) this.viewCache40.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache40.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache40;
        if (hashMap != null) {
            // Without this clear, a later layout would receive views from the destroyed one, since
            // the ids stay the same.
            hashMap.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the source code under SOURCE, with null stored as 0. For example,
         * newInstance(null) and newInstance(0) both give source 0, and onSupportVisible sends no
         * page-show event for 0.
         */
        public final SearchFragment newInstance(Integer num) {
            SearchFragment searchFragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("SOURCE", num != null ? num.intValue() : 0);
            Unit unit = Unit.INSTANCE;
            searchFragment.setArguments(bundle);
            return searchFragment;
        }
    }

    /**
     * Records the tab and applies its look. The selected label gets Light style at 20 dp and the
     * other gets Dark at 16 dp, only the selected indicator shows, and the drag label text follows
     * the tab. Calling it twice with the same tab reapplies the same state, so a tab tap followed
     * by onPageSelected causes no harm.
     */
    private final void switchTab(HomeFragment.TabType tabType) {
        boolean visible = false;
        this.tab = tabType;
        switch (this.tab) {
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
                    // These sizes are in dp and do not follow the system font scale. The selected
                    // tab gets 20 and the other 16.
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
                }
                TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.dragTv);
                if (textView5 != null) {
                    textView5.setText(getString(R.string.send_back));
                }
                SFDragView sFDragView = (SFDragView) _$_findCachedViewById(ViewIds.dragLayout);
                if (sFDragView != null) {
                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                    // The drag view shows only when the cash pledge is Paid and the dispatch list
                    // has items; null user info counts as unpaid. The isEmpty callback set up in
                    // updateTitleVisibility applies the same rule when the list reports.
                    if ((userInfo != null ? userInfo.getCashPledgePay() : null) == PledgeStatus.Paid) {
                        SearchDispatchListFragment searchDispatchListFragment = this.dispatchList;
                        if (!searchDispatchListFragment.getItems().isEmpty()) {
                            visible = true;
                        }
                    }
                    ViewExtKt.setVisible(sFDragView, visible);
                    return;
                }
                return;
            case Send:
                TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView6 != null) {
                    TextViewKt.setTextStyle(textView6, BarStyle.Dark.INSTANCE);
                }
                TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView7 != null) {
                    TextViewKt.setTextStyle(textView7, BarStyle.Light.INSTANCE);
                }
                TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
                if (textView8 != null) {
                    textView8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                }
                TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
                if (textView9 != null) {
                    textView9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                }
                ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.deliveryIndicatorIv);
                if (imageView3 != null) {
                    ViewExtKt.gone(imageView3);
                }
                ImageView imageView4 = (ImageView) _$_findCachedViewById(ViewIds.sendIndicatorIv);
                if (imageView4 != null) {
                    ViewExtKt.visible(imageView4);
                }
                TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.dragTv);
                if (textView10 != null) {
                    textView10.setText(getString(R.string.handover_back));
                }
                SFDragView sFDragView2 = (SFDragView) _$_findCachedViewById(ViewIds.dragLayout);
                if (sFDragView2 != null) {
                    UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
                    // Same rule as the dispatch case, but judged on the send list's items.
                    if ((userInfo2 != null ? userInfo2.getCashPledgePay() : null) == PledgeStatus.Paid) {
                        SearchSendListFragment searchSendListFragment = this.sendList;
                        if (!searchSendListFragment.getItems().isEmpty()) {
                            visible = true;
                        }
                    }
                    ViewExtKt.setVisible(sFDragView2, visible);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Attaches the header handlers. Each handler looks its views up again at click time instead of
     * holding them, so it always works on the current layout.
     */
    private final void initStatusBar() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.searchTv);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    doSearch();
                }
            });
        }
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Only the keyboard's search action starts a search. Returning false leaves
                    // the action unconsumed in every case, so the framework's default handling of
                    // that action still runs.
                    if (i != EditorInfo.IME_ACTION_SEARCH) {
                        return false;
                    }
                    doSearch();
                    return false;
                }
            });
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clearing the text fires the watcher added in updateStatusBarVisibility, and
                    // that watcher then hides this button.
                    EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
                    if (editText != null) {
                        editText.setText("");
                    }
                }
            });
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.backIv);
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each back tap runs both steps: popBack first, then popChildFragment.
                    popBack();
                    popChildFragment();
                }
            });
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.deliveryTabTv);
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping the tab that is already selected does nothing. Otherwise the pager
                    // animates to page 0, and the onPageSelected that follows calls switchTab
                    // again with the same value.
                    if (tab != HomeFragment.TabType.Dispatch) {
                        switchTab(HomeFragment.TabType.Dispatch);
                        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
                        if (viewPager != null) {
                            viewPager.setCurrentItem(0, true);
                        }
                    }
                }
            });
        }
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.sendTabTv);
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Page 1 exists only when the send list was added. For a Deliver user the
                    // pager has one page, and updateTitleVisibility passes true to setHidden for
                    // the tab bar.
                    if (tab != HomeFragment.TabType.Send) {
                        switchTab(HomeFragment.TabType.Send);
                        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
                        if (viewPager != null) {
                            viewPager.setCurrentItem(1, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Prepares the drag view and its click. On a tap, PassIdentityChecker decides whether a face
     * check is needed, and the result opens either the refund choice page for the current tab or a
     * face recognition page.
     */
    private final void initTitleView() {
        SFDragView sFDragView = (SFDragView) _$_findCachedViewById(ViewIds.dragLayout);
        if (sFDragView != null) {
            sFDragView.initDragView();
        }
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.dragView);
        if (frameLayout != null) {
            // The throttle helper receives a 1000 ms interval for repeated taps on the drag view.
            ViewExtKt.setOnThrottleClickListener(frameLayout, 1000L, it -> {
                PassIdentityChecker.instance.checkNeedFaceIdentity(this, model -> {
                    BaseFragment target;
                    // A non-null model whose isCheck() is false means no face check: the refund
                    // page for the current tab opens at once, Dispatch through newInstance with
                    // argument 2 and Send through its factory. A null model, or a model that
                    // requires the check, sends the user to face recognition instead.
                    if (model != null && !model.isCheck()) {
                        switch (this.tab) {
                            case Dispatch:
                                target = DispatchRefundChoiceFragment.Companion.newInstance(2);
                                break;
                            case Send:
                                target = SendRefundChoiceFragment.FACTORY.create();
                                break;
                            default:
                                // For a tab other than Dispatch or Send, no page opens.
                                return Unit.INSTANCE;
                        }
                    } else {
                        // Face verification first, then open the refund choice page
                        target = FaceRecFragment.Companion.newInstance(
                                FaceCheckType.FaceSpotCheck.getTypeValue(), "", "", success -> {
                                    // When the face page reports back, the refund page opens 500
                                    // ms later through a task posted on the drag view. If the drag
                                    // view is no longer found, nothing is posted and no page
                                    // opens. A true result shows a toast first; a false result
                                    // skips only the toast and still opens the refund page.
                                    FrameLayout dragView = (FrameLayout) _$_findCachedViewById(ViewIds.dragView);
                                    if (dragView != null) {
                                        dragView.postDelayed(() -> {
                                            if (success) {
                                                String message = getString(R.string.face_check_success);
                                                ToastManager.show$default(ToastManager.INSTANCE, message, 0, 2, null);
                                            }
                                            BaseScanFragment refundFragment;
                                            // The tab is read when the delayed task runs, not when
                                            // the face check began.
                                            switch (this.tab) {
                                                case Dispatch:
                                                    refundFragment = DispatchRefundChoiceFragment.Companion.newInstance(2);
                                                    break;
                                                case Send:
                                                    refundFragment = SendRefundChoiceFragment.FACTORY.create();
                                                    break;
                                                default:
                                                    return;
                                            }
                                            startFragment(refundFragment);
                                        }, 500L);
                                    }
                                    return Unit.INSTANCE;
                                });
                    }
                    // At this point target is either the refund page chosen above or the face
                    // recognition page.
                    startFragment(target);
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Startup sequence called from onViewCreated. It reads SOURCE, builds the pages and pager
     * through updateTitleVisibility, prepares the drag view, applies the current tab and then
     * watches the search text. updateTitleVisibility must run before switchTab because switchTab
     * reads dispatchList and sendList.
     */
    private final void updateStatusBarVisibility() {
        Bundle arguments = getArguments();
        // If arguments exist but have no SOURCE key, getInt returns 0; if there are no arguments
        // at all, source becomes null.
        this.source = arguments != null ? Integer.valueOf(arguments.getInt("SOURCE")) : null;
        updateTitleVisibility();
        initTitleView();
        switchTab(this.tab);
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            EditTextUtils.addTextChangedListener$default(editText, null, null, editable -> {
                // Show the clear button only while there is text
                EditText searchEt = (EditText) _$_findCachedViewById(ViewIds.searchEt);
                if (searchEt != null) {
                    CharSequence text = searchEt.getText();
                    if (text != null && text.length() > 0) {
                        ImageView deleteIv = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
                        if (deleteIv != null) {
                            ViewExtKt.visible(deleteIv);
                        }
                        return Unit.INSTANCE;
                    }
                }
                // An empty or missing field makes the button invisible rather than gone, so it
                // keeps its space in the layout.
                ImageView deleteIv = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
                if (deleteIv != null) {
                    ViewExtKt.invisible(deleteIv);
                }
                return Unit.INSTANCE;
            }, 3, null);
        }
    }

    /**
     * Builds the pager pages for the user's biz type, hides the tab bar for Deliver users and
     * keeps the tab in step with swipes. Each list gets a callback that receives isEmpty and shows
     * the drag view only when the pledge is Paid and isEmpty is false. For example, Paid with
     * false shows it, while an unpaid pledge or true hides it.
     */
    private final void updateTitleVisibility() {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.tabCl);
        if (constraintLayout != null) {
            UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
            ViewExtKt.setHidden(constraintLayout, (userInfo2 != null ? userInfo2.getBizType() : null) == StewardType.Deliver);
        }
        // Reusing an existing instance keeps that list, with its keyword and items, when this
        // method runs again.
        this.dispatchList = this.dispatchList != null ? this.dispatchList : SearchDispatchListFragment.Factory.create(isEmpty -> {
            SFDragView sFDragView = (SFDragView) _$_findCachedViewById(ViewIds.dragLayout);
            if (sFDragView != null) {
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                ViewExtKt.setVisible(sFDragView, (userInfo != null ? userInfo.getCashPledgePay() : null) == PledgeStatus.Paid && !isEmpty);
            }
            return Unit.INSTANCE;
        });
        UserInfoModel userInfo3 = UserInfoManager.instance.getUserInfo();
        if ((userInfo3 != null ? userInfo3.getBizType() : null) != StewardType.Deliver) {
            this.sendList = this.sendList != null ? this.sendList : SearchSendListFragment.Factory.create(isEmpty -> {
                SFDragView sFDragView = (SFDragView) _$_findCachedViewById(ViewIds.dragLayout);
                if (sFDragView != null) {
                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                    ViewExtKt.setVisible(sFDragView, (userInfo != null ? userInfo.getCashPledgePay() : null) == PledgeStatus.Paid && !isEmpty);
                }
                return Unit.INSTANCE;
            });
        }
        ArrayList<BaseFragment> arrayList = this.fragments;
        UserInfoModel userInfo4 = UserInfoManager.instance.getUserInfo();
        ArrayList list;
        // Non-Deliver users get two pages in the order dispatch, send, which is the order
        // onPageSelected maps to positions 0 and 1.
        if ((userInfo4 != null ? userInfo4.getBizType() : null) != StewardType.Deliver) {
            BaseFragment[] fragmentArr = new BaseFragment[2];
            fragmentArr[0] = this.dispatchList;
            fragmentArr[1] = this.sendList;
            list = CollectionsKt.arrayListOf(fragmentArr);
        } else {
            SearchDispatchListFragment[] searchDispatchListFragmentArr = new SearchDispatchListFragment[1];
            searchDispatchListFragmentArr[0] = this.dispatchList;
            list = CollectionsKt.arrayListOf(searchDispatchListFragmentArr);
        }
        // Replaces the existing list, so the pager holds one or two pages depending on the
        // user's biz type.
        arrayList.clear();
        arrayList.addAll(list);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager != null) {
            // FragmentPagerAdapter calls getItem only for a page it has not created yet, and it
            // keeps created pages in the child fragment manager; getCount follows the current size
            // of fragments.
            viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            });
        }
        ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager2 != null) {
            // With at most two pages, a limit of 2 keeps both lists alive during swipes, so a list
            // keeps its results after the user switches away.
            viewPager2.setOffscreenPageLimit(2);
        }
        ViewPager viewPager3 = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (viewPager3 != null) {
            viewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Position 0 is the dispatch page and position 1 the send page; any other
                    // position is ignored.
                    if (i != 0) {
                        if (i == 1) {
                            switchTab(HomeFragment.TabType.Send);
                        }
                    } else {
                        switchTab(HomeFragment.TabType.Dispatch);
                    }
                }
            });
        }
    }

    /**
     * Passes the current keyword to the list for the current tab and reloads that list. An empty
     * field stops here. If the field is not found, the search still runs with an empty keyword.
     * Example: on tab Send with text A12, sendList.setKeyword("A12") runs and then refreshData().
     * Any tab other than Dispatch goes to sendList.
     */
    private final void doSearch() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        if (editText != null) {
            CharSequence text = editText.getText();
            if (text != null && text.length() == 0) {
                return;
            }
        }
        if (this.tab == HomeFragment.TabType.Dispatch) {
            SearchDispatchListFragment searchDispatchListFragment = this.dispatchList;
            EditText editText2 = (EditText) _$_findCachedViewById(ViewIds.searchEt);
            Editable text2 = editText2 != null ? editText2.getText() : null;
            searchDispatchListFragment.setKeyword(text2 != null ? text2.toString() : "");
            SearchDispatchListFragment searchDispatchListFragment2 = this.dispatchList;
            searchDispatchListFragment2.loadData();
        } else {
            SearchSendListFragment searchSendListFragment = this.sendList;
            EditText editText3 = (EditText) _$_findCachedViewById(ViewIds.searchEt);
            Editable text3 = editText3 != null ? editText3.getText() : null;
            searchSendListFragment.setKeyword(text3 != null ? text3.toString() : "");
            SearchSendListFragment searchSendListFragment2 = this.sendList;
            searchSendListFragment2.refreshData();
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching to the parent; attaching is left to the caller that receives
        // this view.
        View inflate = layoutInflater.inflate(R.layout.fragment_search_express, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, because the next layout will create new view objects under
        // the same ids.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reports whenever source is not 0. Example: source 3 sends source "3", a null source
        // sends source "null" through String.valueOf, and source 0 sends nothing.
        Integer num = this.source;
        if (num == null || num.intValue() != 0) {
            StatUtil.INSTANCE.mtjPoint(getContext(), "searchpg show \u624b\u52a8\u641c\u7d22\u9875\u9762\u66dd\u5149",
                    MapsKt.mapOf(new Pair<>("source", String.valueOf(this.source))));
        }
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.searchEt);
        // Passes the search field, or null if it is not found, to the base class helper each time
        // the page becomes visible.
        initFragmentView(editText);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Hides the base title, since this layout carries its own header with a back button, a
        // search field and tabs.
        setHideTitle(true);
        updateStatusBarVisibility();
        // Handlers are attached after the pages and adapter exist, so the first tab tap already
        // finds the pager set up.
        initStatusBar();
    }
}
