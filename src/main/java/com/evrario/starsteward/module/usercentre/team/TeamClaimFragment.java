/*
 * Shows the settlement-process screen: it inflates its layout, titles the page from a string
 * resource and makes the start-settlement area open a web page. A tap on that area builds a
 * TeamDayPackageSettlementWebFragment with a fixed address through that class's factory and swaps
 * it in with replaceFragment. Views are looked up through a per-fragment id cache that is emptied
 * when the view is destroyed, so lookups find views only between onViewCreated and onDestroyView.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class TeamClaimFragment extends BaseTitleFragment {
    /**
     * Maps boxed view ids to views found under the current root view; it is created on the first
     * lookup and cleared in onDestroyView so no view from an old hierarchy is returned.
     */
    private HashMap viewCache;

    /**
     * Single shared factory instance used to create this fragment.
     */
    public static final TeamClaimFragment.Factory FACTORY = new TeamClaimFragment.Factory((DefaultConstructorMarker)null);

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for id, otherwise searches the fragment's root view and caches what
     * it finds. Before the view exists (getView() is null) it returns null and caches nothing; a
     * search that finds nothing stores null, which reads as a miss next time, so the search
     * repeats.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @NotNull
    @Override
    public View createContentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View contentView = inflater.inflate(R.layout.fragment_settlement_process, container, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "inflater.inflate(R.layou…rocess, container, false)");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the base teardown drops references to the destroyed hierarchy,
        // so a later view gets fresh lookups.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BaseTitleView titleView = (BaseTitleView)this._$_findCachedViewById(ViewIds.titleView);
        String title = this.getString(R.string.settlement_process);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.settlement_process)");
        titleView.setTitle(title);
        ConstraintLayout startSettlementLayout = (ConstraintLayout)this._$_findCachedViewById(ViewIds.startSettlementCl);
        // The click wiring is skipped when the layout has no such view.
        if (startSettlementLayout != null) {
            // Registers the click through the throttle-click helper with its default arguments;
            // the typed invoke below runs for each click the helper passes on.
            ViewExtKt.setOnThrottleClickListener$default(startSettlementLayout, 0L, (Function1)(new Function1() {
                public final void invoke(@NotNull View it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    TeamClaimFragment fragment = TeamClaimFragment.this;
                    TeamDayPackageSettlementWebFragment.Factory factory = TeamDayPackageSettlementWebFragment.FACTORY;
                    // The address becomes the url argument, which the web fragment reads back and
                    // loads in its own onViewCreated.
                    String url = "https://claims.example/client-entrance/transfer.html?scene=YOUR_SCENE_ID&source=H5";
                    fragment.replaceFragment(factory.newInstance(url));
                }

                // Generic Function1 entry point: casts the argument to View, runs the typed
                // handler and returns Unit.
                public Object invoke(Object arg) {
                    this.invoke((View)arg);
                    return Unit.INSTANCE;
                }
            }), 1, (Object)null);
        }

    }

    /**
     * Creates fragments with no arguments; the public constructor taking a marker ignores it and
     * only delegates to the private one, which is how FACTORY is built.
     */
    public static final class Factory {
        @NotNull
        public final TeamClaimFragment newInstance() {
            return new TeamClaimFragment();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
