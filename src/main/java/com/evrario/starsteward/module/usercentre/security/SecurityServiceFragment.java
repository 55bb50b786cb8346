/*
 * Shows a two-page screen of buy records and return records, which the user swipes in a ViewPager
 * or picks by tapping the two header labels. Both list pages are built once in the constructor and
 * share one SecurityRecordRequestModel. On each page change, switchTab writes the selected page's
 * RecordType into that model and then calls removeChildFragments on that page. onCreateView sizes
 * the status bar spacer, then onViewCreated wires the pager and the click listeners. All views are
 * looked up through a per-id cache that onDestroyView empties.
 */
package com.evrario.starsteward.module.usercentre.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.security.task.RecordType;
import com.evrario.starsteward.module.usercentre.security.task.SecurityRecordRequestModel;
import com.evrario.starsteward.module.usercentre.team.TeamClaimFragment;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;

public final class SecurityServiceFragment extends BaseFragment {

    /**
     * Its only member is create(), which calls the public no-arg constructor.
     */
    public static final Companion Companion = new Companion();

    /**
     * Created lazily on the first lookup and keyed by view id. It holds views of the current view
     * hierarchy only, because onDestroyView clears it.
     */
    private HashMap<Integer, View> findViewCache;
    /**
     * Page list read by the pager adapter. Index 0 is the buy list and 1 is the return list, which
     * are the positions switchTab and the label clicks use.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Both list pages hold this one model. It starts at BuyRecord's value, so it agrees with page
     * 0 before any tab switch happens.
     */
    private SecurityRecordRequestModel requestModel =
            new SecurityRecordRequestModel(Integer.valueOf(RecordType.BuyRecord.getValue()), null, null, null, null);
    private SecurityListFragment buyRecordFragment;
    private SecurityListFragment returnRecordFragment;

    public SecurityServiceFragment() {
        // Each list asks the other list to refresh its selection
        buyRecordFragment = SecurityListFragment.factory.create(
                requestModel,
                RecordType.BuyRecord,
                () -> {
                    // The lambda reads the field when it runs, not when it is created, so it
                    // reaches the return list even though that field is assigned only after this
                    // call.
                    returnRecordFragment.refreshSelection();
                    return Unit.INSTANCE;
                });
        returnRecordFragment = SecurityListFragment.factory.create(
                requestModel,
                RecordType.ReturnRecord,
                () -> {
                    buyRecordFragment.refreshSelection();
                    return Unit.INSTANCE;
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_security_service, container, false);
        View statusView = v.findViewById(R.id.statusView);
        ViewGroup.LayoutParams layoutParams;
        if (statusView != null) {
            layoutParams = statusView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            FragmentActivity activity = requireActivity();
            // Sets the spacer height to the status bar height. This is skipped if the layout has
            // no statusView or its layout params are null.
            layoutParams.height = ContextUtilsKt.getStatusBarHeight(activity);
        }
        if (statusView != null) {
            statusView.setLayoutParams(layoutParams);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to views of the destroyed hierarchy, so a recreated view gets
        // fresh lookups instead of stale views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because the cached lookups go through getView(),
        // which is non-null only after onCreateView has returned.
        setup();
        removeChildFragments();
    }

    private void setup() {
        setupViewPager();
    }

    private void setupViewPager() {
        // Clearing first keeps the list at exactly two pages when the view is recreated and
        // onViewCreated runs again.
        fragments.clear();
        fragments.addAll(Arrays.asList(buyRecordFragment, returnRecordFragment));
        ViewPager listVp = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (listVp != null) {
            // The child fragment manager ties the pages to this fragment. With this behavior only
            // the visible page is resumed, and the other page stays started.
            listVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        ViewPager pagerForLimit = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (pagerForLimit != null) {
            // With two pages, a limit of 2 keeps both pages attached, so swiping never destroys
            // and rebuilds a list.
            pagerForLimit.setOffscreenPageLimit(2);
        }
        ViewPager pagerForListener = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
        if (pagerForListener != null) {
            pagerForListener.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Only this callback acts, so label styles and the request type follow the
                    // selected page whether it came from a swipe or a label tap.
                    switchTab(position);
                }
            });
        }
    }

    /**
     * Sets back navigation, the right-hand text that opens TeamClaimFragment, and the two labels
     * that move the pager.
     */
    private void removeChildFragments() {
        ImageView navBackIv = (ImageView) _$_findCachedViewById(ViewIds.navBackIv);
        if (navBackIv != null) {
            navBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popBack();
                }
            });
        }
        TextView navRightTv = (TextView) _$_findCachedViewById(ViewIds.navRightTv);
        if (navRightTv != null) {
            navRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startFragment(TeamClaimFragment.FACTORY.newInstance());
                }
            });
        }
        TextView buyRecordTv = (TextView) _$_findCachedViewById(ViewIds.buyRecordTv);
        if (buyRecordTv != null) {
            buyRecordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewPager listVp = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
                    if (listVp != null) {
                        // Page 0 is the buy list. If the page changes, the pager reports it
                        // through onPageSelected, which then runs switchTab.
                        listVp.setCurrentItem(0, true);
                    }
                }
            });
        }
        TextView returnRecordTv = (TextView) _$_findCachedViewById(ViewIds.returnRecordTv);
        if (returnRecordTv != null) {
            returnRecordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewPager listVp = (ViewPager) _$_findCachedViewById(ViewIds.listVp);
                    if (listVp != null) {
                        listVp.setCurrentItem(1, true);
                    }
                }
            });
        }
    }

    /**
     * For position 1, the two labels swap text styles, the buy indicator hides, the return
     * indicator shows, and the shared type becomes 1. Position 0 does the mirror image and sets
     * the type to 0. Any other position returns with nothing changed.
     */
    private void switchTab(int toTab) {
        SecurityListFragment toFragment;
        if (toTab != 0) {
            if (toTab != 1) {
                return;
            }
            TextView buyRecordTv = (TextView) _$_findCachedViewById(ViewIds.buyRecordTv);
            if (buyRecordTv != null) {
                buyRecordTv.setTextAppearance(R.style.s18_c99ffffff_b);
            }
            TextView returnRecordTv = (TextView) _$_findCachedViewById(ViewIds.returnRecordTv);
            if (returnRecordTv != null) {
                returnRecordTv.setTextAppearance(R.style.s18_cffffff_b);
            }
            ImageView buyIndicatorIv = (ImageView) _$_findCachedViewById(ViewIds.buyIndicatorIv);
            if (buyIndicatorIv != null) {
                ViewExtKt.invisible(buyIndicatorIv);
            }
            ImageView returnIndicatorIv = (ImageView) _$_findCachedViewById(ViewIds.returnIndicatorIv);
            if (returnIndicatorIv != null) {
                ViewExtKt.visible(returnIndicatorIv);
            }
            // Writes into the model both lists hold, so the shared model now carries the return
            // type value, 1.
            requestModel.setType(RecordType.ReturnRecord.getValue());
            toFragment = returnRecordFragment;
        } else {
            TextView buyRecordTv = (TextView) _$_findCachedViewById(ViewIds.buyRecordTv);
            if (buyRecordTv != null) {
                buyRecordTv.setTextAppearance(R.style.s18_cffffff_b);
            }
            TextView returnRecordTv = (TextView) _$_findCachedViewById(ViewIds.returnRecordTv);
            if (returnRecordTv != null) {
                returnRecordTv.setTextAppearance(R.style.s18_c99ffffff_b);
            }
            ImageView buyIndicatorIv = (ImageView) _$_findCachedViewById(ViewIds.buyIndicatorIv);
            if (buyIndicatorIv != null) {
                ViewExtKt.visible(buyIndicatorIv);
            }
            ImageView returnIndicatorIv = (ImageView) _$_findCachedViewById(ViewIds.returnIndicatorIv);
            if (returnIndicatorIv != null) {
                ViewExtKt.invisible(returnIndicatorIv);
            }
            requestModel.setType(RecordType.BuyRecord.getValue());
            toFragment = buyRecordFragment;
        }
        // Comes after the type is written, so the selected page is acted on with the model already
        // set for it.
        toFragment.removeChildFragments();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. It returns
     * null without caching while there is no view. A missing id caches null, so it is looked up
     * again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public final SecurityServiceFragment create() {
            return new SecurityServiceFragment();
        }
    }
}
