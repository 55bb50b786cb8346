/*
 * Base for screens inside the navigation fragment that wraps each screen's content under a shared
 * title bar. onCreateView inflates the titled layout, wires the title bar, then asks the subclass
 * for its content view and adds it to the contentFl frame. The bar's left button shows the back
 * icon and calls popFragment. Subclasses adjust the bar in onTitleBarReady, which runs before
 * createContentView.
 */
package com.evrario.pass.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrario.pass.ui.view.PassTitleBar;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class PassTitleFragment extends PassBaseFragment {
    /*
    集合了通用头部的Fragment，Pass模块内PassNavigationFragment下Fragment的基类
     */
    protected View mRootView;
    /**
     * Assigned in setupTitleBar before createContentView runs, so subclasses can already use it
     * while building their content.
     */
    protected PassTitleBar mTitleView;
    private HashMap viewCache3;

    /**
     * Called once per onCreateView with the fragment's container. The returned view is added to
     * the contentFl frame, so it must not already have a parent; inflating with attachToRoot false
     * meets this.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Final, so every screen gets the titled layout and supplies its own content only through
     * createContentView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(LayoutIds.lib_pass_fragment_pass_base_title, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_title, container, false)");
        this.mRootView = inflate;
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }
        FrameLayout frameLayout = (FrameLayout) view.findViewById(ViewIds.contentFl);
        // Runs before createContentView, so the title bar and the onTitleBarReady hook are set up
        // before any content exists.
        setupTitleBar();
        frameLayout.addView(createContentView(inflater, container, savedInstanceState));
        View mRootView2 = this.mRootView;
        if (mRootView2 != null) {
            return mRootView2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        throw null;
    }

    private final void setupTitleBar() {
        View view = this.mRootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
            throw null;
        }

        View findViewById = view.findViewById(ViewIds.titleView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mRootView.findViewById(R.id.titleView)");
        this.mTitleView = (PassTitleBar) findViewById;

        PassTitleBar passTitleBar = mTitleView;
        if (passTitleBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTitleView");
            throw null;
        }

        passTitleBar.setLeftDrawable(DrawableResources.lib_pass_navbar_icon_back);
        // The back button pops this screen. When it is the only entry in the navigation fragment's
        // child back stack, the pop passes to that parent, which closes the flow.
        passTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PassTitleFragment.this.popFragment();
            }
        });
        onTitleBarReady(passTitleBar);
    }

    /**
     * Hook for subclasses to set title text or buttons; the default only checks that the bar is
     * not null.
     */
    protected void onTitleBarReady(PassTitleBar titleView) {
        Intrinsics.checkNotNullParameter(titleView, "titleView");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Replaces the base version, so only viewCache3 is cleared; super.onDestroyView above already
     * reaches this override.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache3 != null) {
            this.viewCache3.clear();
        }
    }
}
