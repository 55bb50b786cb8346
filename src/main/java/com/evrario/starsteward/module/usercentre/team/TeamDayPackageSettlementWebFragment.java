/*
 * Displays a web page inside the settlement-process flow, taking the address to load from the
 * fragment's arguments. The Factory puts the address into a Bundle under the key url, and the
 * constructor sets up a lazy value that reads that key back the first time it is needed.
 * onViewCreated sets the title on the view returned by removeChildFragments and then hands the
 * lazily read address to loadUrl, so the arguments must be attached before the view is created, as
 * newInstance does.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.os.Bundle;
import android.view.View;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.base.page.BaseWebFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class TeamDayPackageSettlementWebFragment extends BaseWebFragment {
    private HashMap viewCache;
    /**
     * Holds the address from the arguments, computed once on first read; a missing Bundle or key
     * yields an empty string, never null.
     */
    private final Lazy targetUrlLazy;

    public static final TeamDayPackageSettlementWebFragment.Factory FACTORY = new TeamDayPackageSettlementWebFragment.Factory((DefaultConstructorMarker)null);

    /**
     * Returns the address held by targetUrlLazy, triggering its one-time read of the arguments.
     */
    private final String initStatusBar() {
        return (String)this.targetUrlLazy.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BaseTitleView titleView = this.removeChildFragments();
        String title = this.getString(R.string.settlement_process);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.settlement_process)");
        titleView.setTitle(title);
        String targetUrl = this.initStatusBar();
        Intrinsics.checkNotNullExpressionValue(targetUrl, "targetUrl");
        // Runs on every view creation; the lazy value stays with the fragment, so a recreated view
        // reloads the same address.
        this.loadUrl(targetUrl);
    }

    public static final class Factory {
        @NotNull
        public final TeamDayPackageSettlementWebFragment newInstance(@NotNull String targetUrl) {
            Intrinsics.checkNotNullParameter(targetUrl, "targetUrl");
            TeamDayPackageSettlementWebFragment fragment = new TeamDayPackageSettlementWebFragment();
            Bundle bundle = new Bundle();
            // This key must match the one read in the constructor's lazy block.
            bundle.putString("url", targetUrl);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public TeamDayPackageSettlementWebFragment() {
        // getArguments() is called only on first access, not during construction, because
        // newInstance attaches the arguments after the constructor has run.
        this.targetUrlLazy = LazyKt.lazy((Function0)(new Function0() {
            public final String invoke() {
                Bundle args = TeamDayPackageSettlementWebFragment.this.getArguments();
                if (args != null) {
                    String url = args.getString("url");
                    if (url != null) {
                        return url;
                    }
                }

                return "";
            }
        }));
    }
}
