/*
 * Shows a fixed settlement-process layout under a title bar whose text is set from a string
 * resource once the view exists. Views are found through an id-to-view cache that fills lazily
 * during the view's lifetime and is emptied in onDestroyView, so a recreated view never receives
 * children of the destroyed one. Instances come from the companion's argument-free newInstance.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import java.util.HashMap;

public final class TeamSettlementProcessFragment extends BaseTitleFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Holds only views of the current view hierarchy; it must be emptied whenever that hierarchy
     * is destroyed.
     */
    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TeamSettlementProcessFragment newInstance() {
            return new TeamSettlementProcessFragment();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching anything when the fragment has no view, so a lookup before
     * onCreateView or after onDestroyView leaves the cache untouched.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the returned view is not yet added to the container and the
        // receiver of this view does the attaching.
        View inflate = layoutInflater.inflate(R.layout.fragment_settlement_process, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…rocess, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the superclass call drops cached references to the dead hierarchy before
        // a new one can be created and looked up.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Inside onViewCreated getView() already returns the new hierarchy, so the lookup can
        // succeed and be cached here.
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.settlement_process);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.settlement_process)");
        baseTitleView.setTitle(string);
    }
}
