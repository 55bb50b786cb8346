/*
 * Shows a fixed check-for-update page: createContentView inflates its layout, and once the view
 * exists, onViewCreated sets the title bar text and the current version label. Child views are
 * looked up through a per-fragment cache that fills on demand and is cleared in onDestroyView, so
 * lookups after the view is rebuilt search the new hierarchy.
 */
package com.evrario.starsteward.module.usercentre.sysversion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CheckUpgradeFragment extends BaseTitleFragment {
    /**
     * Maps ids to views found in the current fragment view; stays null until the first lookup.
     */
    private HashMap _$_findViewCache;

    @SuppressLint("SetTextI18n")
    private final void initStatusBar() {
        // Runs from onViewCreated, once getView is available; called earlier, the lookup would
        // return null and setTitle would throw.
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.check_update);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.check_update)");
        baseTitleView.setTitle(string);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.currentVersionTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "currentVersionTv");
        // The label joins the localized string, a space and a fixed version string; if the
        // resource reads Version, the label reads Version 5.3.0.
        textView.setText(getString(R.string.version) + " 5.3.0");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when the fragment has no view yet, so an early call leaves no
     * stale entries for later lookups.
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
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_check_upgrade, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…pgrade, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super stops the cache from holding views of the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        initStatusBar();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
