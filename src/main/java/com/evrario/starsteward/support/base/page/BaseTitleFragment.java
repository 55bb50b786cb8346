/*
 * Builds a page frame of status bar strip, title bar and content area around whatever view a
 * subclass supplies. onCreateView inflates the shared layout and stores it in rootView. It then
 * sizes the status bar strip and wires the title bar, and only after that asks createContentView
 * for the body, which it places in contentFl. The hide flags take effect through the update
 * helpers, which act on views found during that setup, so they only work once onCreateView has
 * run.
 */
package com.evrario.starsteward.support.base.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.util.ContextUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseTitleFragment extends BaseFragment {

    private boolean hideTitle = false;
    private boolean hideStatusBar = false;
    @ColorRes
    private final int backgroundColor = R.color.white;
    /**
     * Cleared in onDestroyView; the null check there allows for it never having been assigned.
     */
    private HashMap findViewCache;

    protected BaseTitleView titleView;
    protected View rootView;
    protected View statusBarView;

    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseTitleContainerView = inflater.inflate(R.layout.fragment_base_title, container, false);
        // rootView has to be set before initStatusBar and initTitleView, because both look their
        // views up through it.
        rootView = baseTitleContainerView;
        View containerCl = baseTitleContainerView.findViewById(R.id.containerCl);
        // The background comes from getBackgroundColor(), a color resource that is R.color.white
        // unless a subclass overrides the method.
        containerCl.setBackgroundResource(getBackgroundColor());

        initStatusBar();
        initTitleView();

        FrameLayout contentFl = baseTitleContainerView.findViewById(R.id.contentFl);
        // Called after the title view is wired, so a subclass can already use getTitleView() here;
        // the returned view must have no parent, since addView throws IllegalStateException
        // otherwise.
        View contentView = createContentView(inflater, container, savedInstanceState);
        contentFl.addView(contentView);

        return baseTitleContainerView;
    }

    private void initStatusBar() {
        statusBarView = rootView.findViewById(R.id.statusBarBgView);
        final ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The strip takes the activity's status bar height, which pushes the title bar below the
        // system bar.
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(requireActivity());
        statusBarView.setLayoutParams(layoutParams);

        updateStatusBarVisibility();
    }

    private void updateStatusBarVisibility() {
        statusBarView.setVisibility(hideStatusBar ? View.GONE : View.VISIBLE);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Supplies the page body and receives the same inflater, container and saved state that
     * onCreateView got.
     */
    public abstract View createContentView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void _$_clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    private void initTitleView() {
        titleView = rootView.findViewById(R.id.titleView);
        // The left button forwards to the activity's back handling; Unit.INSTANCE is returned
        // because the listener is a Kotlin Function0<Unit>.
        titleView.setLeftClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                requireActivity().onBackPressed();
                return Unit.INSTANCE;
            }
        });

        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the flag and applies it at once; titleView is assigned in onCreateView, so this needs
     * the view to exist already.
     */
    public final void setHideTitle(boolean hide) {
        hideTitle = hide;
        updateTitleVisibility();
    }

    protected final View getStatusBarView() {
        return statusBarView;
    }

    protected final BaseTitleView getTitleView() {
        return titleView;
    }
}
