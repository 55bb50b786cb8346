/*
 * Shows the service agreement page inside a web fragment: after the view is created, it sets the
 * title bar text and loads the agreement page from a server base address. Child views go through
 * the same lazily filled id-to-view cache, which is cleared when the view is destroyed.
 * newInstance on the companion builds the fragment without arguments.
 */
package com.evrario.starsteward.module.usercentre.sysversion;

import android.os.Bundle;
import android.view.View;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseWebFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ServiceAgreementFragment extends BaseWebFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * Maps ids to views of the current fragment view; created on the first lookup and emptied in
     * onDestroyView.
     */
    private HashMap _$_findViewCache;

    private final void initStatusBar() {
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.service_agreement);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.service_agreement)");
        baseTitleView.setTitle(string);
        // The server base is read from a JVM system property, with a default when it is unset, and
        // the agreement route is joined to it by plain concatenation.
        loadUrl(System.getProperty("starsteward.server", "https://app.example") + "//h5/#/h5/agreement");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            // With no view yet, nothing is searched or cached, so a later call still finds the
            // real child.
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
    public void onDestroyView() {
        super.onDestroyView();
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

        /**
         * Takes no arguments, because initStatusBar builds the page address itself.
         */
        public final ServiceAgreementFragment newInstance() {
            return new ServiceAgreementFragment();
        }
    }
}
