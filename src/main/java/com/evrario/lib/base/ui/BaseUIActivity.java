/*
 * Base activity that inherits BaseCoreActivity's back handling and owns a loading dialog helper,
 * driven by two synchronized methods. onCreate darkens and makes translucent the status bar,
 * applies density scaling when getFontScale is non-null, then calls initContentView and initData
 * in that order. initContentView reads the StatusStyle from getNavigationState. It either uses the
 * subclass layout alone or wraps it in a shared title layout with a status-bar strip and, for
 * titled styles, a NavigationBar whose back icon calls onBackPressed. View lookups by id are
 * memoized in a map through findCachedView.
 */
package com.evrario.lib.base.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ext.ContextExtKt;
import app.ext.StatusBarExtKt;
import app.ext.ViewExtKt;

import com.evrario.lib.base.BaseCoreActivity;
import com.evrario.lib.base.ui.density.DensityAware;
import com.evrario.lib.base.ui.density.DensityScaler;
import com.evrario.lib.base.ui.style.StatusStyle;
import com.evrario.lib.base.ui.style.StyleMarker;
import com.evrario.lib.base.ui.loading.ActionListener;
import com.evrario.lib.base.ui.loading.LoadingDialogHelper;

import com.evrario.ui.lib.navigationbar.LeftNavType;
import com.evrario.ui.lib.navigationbar.MidNavType;
import com.evrario.ui.lib.navigationbar.NavigationBar;
import com.evrario.ui.lib.navigationbar.RightNavType;
import com.evrario.ui.lib.navigationbar.TitleContentModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Raw types appear in viewCache (HashMap) and uiHelper (Lazy), which is why findCachedView and
 * getUiHelper cast their results.
 */
@SuppressWarnings({"rawtypes",})
public abstract class BaseUIActivity extends BaseCoreActivity implements StyleMarker, ActionListener, DensityAware {
    //<editor-fold desc="页面加载中状态" >

    /**
     * 加载对话框
     */
    private final LoadingDialogHelper loadingDialogHelper = new LoadingDialogHelper(this);

    // No-op here, so the ActionListener callback has no effect unless a subclass overrides it.
    @Override
    public void trigger() {

    }

    // Both loading methods lock this activity, so a show and a dismiss never interleave.
    // true adds one loading request (the dialog shows for the first), false ends one.
    public synchronized void setLoadingState(boolean isLoading) {
        if (isLoading) loadingDialogHelper.show(); else loadingDialogHelper.dismiss(false);
    }

    // Ends every loading request at once.
    public synchronized void clearLoadingState() {
        // Takes the same lock and calls the same dismiss as setLoadingState(false); the true
        // argument is the only difference.
        loadingDialogHelper.dismiss(true);
    }

    //</editor-fold>

    /**
     * 初始化参数
     */
    public abstract void initData(Bundle savedInstanceState);

    /***
     ** NavigationBar 配置完成后回调
     */
    public void onNavigationBarReady(@NotNull NavigationBar navigationBar) {

    }

    /***
     ** NavigationBar 配置完成后回调，先于 onNavigationBarReady
     */
    public void onNavigationBarCreated(NavigationBar navigationBar) {
    }

    //<editor-fold desc="状态栏控制" >

    /**
     * 页面内容布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 获取当前导航状态
     */
    public StatusStyle getNavigationState() {

        // The default style is handled by the ColorTitleStyle branch of initContentView: a colored
        // strip, then a titled bar, then content. Subclasses return an EmptyStyle to get their
        // layout with no wrapper.
        return new StatusStyle.ColorTitleStyle(0, null, 3, null);
    }

    //</editor-fold>


    //<editor-fold desc="DensityAware" >

    private Float fontScale;

    /**
     * 布局密度因子
     */
    public Float getFontScale() {
        // A null result makes onCreate leave density alone; subclasses override this to return a
        // factor.
        return fontScale;
    }

    // The DensityScaler is only built when getUiHelper is first called, and it holds this
    // activity.
    private final Lazy uiHelper = LazyKt.lazy(new Function0<DensityScaler>() {
        @Override
        public DensityScaler invoke() {
            return new DensityScaler(BaseUIActivity.this);
        }
    });

    public DensityScaler getUiHelper() {
        return (DensityScaler) uiHelper.getValue();
    }

    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These calls precede super.onCreate and every inflation, so the views created in
        // initContentView come after the status bar and density changes.
        StatusBarExtKt.setStatusBarDark(StatusBarExtKt.wrapActivity(this));
        StatusBarExtKt.setTranslucent$default(StatusBarExtKt.wrapActivity(this), 0, 1, null);
        Float fontScale = getFontScale();
        if (fontScale != null) {
            DensityScaler.applyDensity$default(getUiHelper(), fontScale, false, 2, null);
        }
        // initContentView runs before initData, so subclass views already exist, and can be found,
        // when initData runs.
        super.onCreate(savedInstanceState);

        initContentView();
        initData(savedInstanceState);

    }

    // Any StatusStyle other than the four checked falls through to the early return and leaves the
    // activity without a content view.
    private void initContentView() {
        StatusStyle style = getNavigationState();
        if (style instanceof StatusStyle.EmptyStyle) {
            setContentView(getLayoutId());
        } else {
            View contentView;
            ConstraintLayout.LayoutParams layoutParams;
            int toMatch;
            // ColorStyle keeps the shared layout's status strip but removes its navigation bar,
            // and the content is anchored under the strip.
            if (style instanceof StatusStyle.ColorStyle) {
                setContentView(R.layout.lib_android_base_activity_base_title);

                View statusBarView = findCachedView(R.id.statusBarView);
                Intrinsics.checkExpressionValueIsNotNull(statusBarView, "statusBarView");
                // The strip's height is the activity's status bar height, set as dp, and its
                // background is the style's color resource resolved through getResources.
                ViewExtKt.setHeightDp(ViewExtKt.wrap(statusBarView), ContextExtKt.getStatusBarHeight(StatusBarExtKt.wrapActivity(this)));
                findCachedView(R.id.statusBarView).setBackgroundColor(getResources().getColor(((StatusStyle.ColorStyle) style).getColor()));

                View findViewByName = findViewById(R.id.navigationBar);
                Intrinsics.checkExpressionValueIsNotNull(findViewByName, "findViewById(R.id.navigationBar)");
                NavigationBar navigationBar = (NavigationBar) findViewByName;

                ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.libAndroidBaseActivityRootCl);
                // With the bar gone, nothing in the root refers to it; the shared step below ties
                // the content to statusBarView instead.
                constraintLayout.removeView((navigationBar));
                contentView = View.inflate(this, getLayoutId(), null);
                // Size 0 by 0 is match-constraint, so pinning start, end and bottom to the parent
                // (id 0) makes the content span the width and reach the bottom. The top constraint
                // is applied after the branches.
                layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.bottomToBottom = 0;
                toMatch = R.id.statusBarView;
            } else {
                if (!(style instanceof StatusStyle.ColorTitleStyle)) {
                    // DefaultTitleStyle shows a bottom line on the bar, pins content to every
                    // parent edge and inserts it at index 0, so it is drawn before, and under, the
                    // strip and bar.
                    if (style instanceof StatusStyle.DefaultTitleStyle) {
                        setContentView(R.layout.lib_android_base_activity_base_title);  // ConstraintLayout的id libAndroidBaseActivityRootCl
                        View findViewByIdStatusBarView = this.findCachedView(R.id.statusBarView);
                        Intrinsics.checkExpressionValueIsNotNull(findViewByIdStatusBarView, "statusBarView");
                        ViewExtKt.setHeightDp(ViewExtKt.wrap(findViewByIdStatusBarView), ContextExtKt.getStatusBarHeight(StatusBarExtKt.wrapActivity(this)));
                        View statusBarView = this.findCachedView(R.id.statusBarView);
                        Resources resources = this.getResources();
                        StatusStyle.DefaultTitleStyle statusStyle = (StatusStyle.DefaultTitleStyle) style;
                        statusBarView.setBackgroundColor(resources.getColor(statusStyle.getColor()));
                        View findViewById = this.findViewById(R.id.navigationBar);
                        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.navigationBar)");
                        NavigationBar navigationBar = (NavigationBar) findViewById;
                        // 显示 分割线
                        navigationBar.setBottomLineColor(statusStyle.getColor());
                        // Back icon with click handler on the left, hidden middle and right slots,
                        // plus the style color.
                        navigationBar.applyNavTypes(new LeftNavType.LeftSingleTitle(new TitleContentModel(Integer.valueOf(R.drawable.lib_android_base_nav_back_black), null, null, new Function0<Unit>() {
                            /**
                             * 点击导航返回按钮
                             */
                            @Override
                            public Unit invoke() {
                                // The icon reuses onBackPressed, the same path as the system back
                                // key.
                                BaseUIActivity.this.onBackPressed();
                                return Unit.INSTANCE;
                            }
                        })), new MidNavType.MidHidden(), new RightNavType.RightHidden(), statusStyle.getColor());
                        navigationBar.setTitleColor(R.color.color_lib_android_base_ui_navigation_title);
                        navigationBar.setTitle(statusStyle.getTitle());
                        navigationBar.setShowSubTitle(false);
                        // Called after the bar is set up and before the subclass layout exists, so
                        // overrides can adjust the bar but cannot yet find content views.
                        onNavigationBarCreated(navigationBar);
                        onNavigationBarReady(navigationBar);
                        contentView = View.inflate(this, getLayoutId(), null);
                        layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                        layoutParams.startToStart = 0;
                        layoutParams.endToEnd = 0;
                        layoutParams.bottomToBottom = 0;
                        // Top is tied to the parent rather than the bar, so this branch adds the
                        // view itself and returns before the shared topToBottom step.
                        layoutParams.topToTop = 0;
                        ConstraintLayout contentLayout = (ConstraintLayout) this.findCachedView(R.id.libAndroidBaseActivityRootCl);
                        contentLayout.addView(contentView, 0, layoutParams);
                    }

                    // Ends the DefaultTitleStyle path after its own addView, and the path of any
                    // unhandled style.
                    return;
                }

                // ColorTitleStyle, the default, repeats the DefaultTitleStyle setup minus the
                // bottom line and puts the content below the bar.
                this.setContentView(R.layout.lib_android_base_activity_base_title);

                View statusBar = this.findCachedView(R.id.statusBarView);
                Intrinsics.checkExpressionValueIsNotNull(statusBar, "statusBarView");
                ViewExtKt.setHeightDp(ViewExtKt.wrap(statusBar), ContextExtKt.getStatusBarHeight(StatusBarExtKt.wrapActivity(this)));

                // The second lookup of statusBarView is answered from viewCache.
                this.findCachedView(R.id.statusBarView).setBackgroundColor(this.getResources().getColor(((StatusStyle.ColorTitleStyle) style).getColor()));



                View findViewById = this.findViewById(R.id.navigationBar);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.navigationBar)");

                NavigationBar navigationBar = (NavigationBar) findViewById;
                navigationBar.applyNavTypes(new LeftNavType.LeftSingleTitle(new TitleContentModel(Integer.valueOf(R.drawable.lib_android_base_nav_back_black), null, null, new Function0<Unit>() {
                    /**
                     * 点击导航返回按钮
                     */
                    @Override
                    public Unit invoke() {
                        BaseUIActivity.this.onBackPressed();
                        return Unit.INSTANCE;
                    }
                })), new MidNavType.MidHidden(), new RightNavType.RightHidden(), ((StatusStyle.ColorTitleStyle) style).getColor());
                navigationBar.setTitleColor(R.color.color_lib_android_base_ui_navigation_title);
                navigationBar.setTitle(((StatusStyle.ColorTitleStyle) style).getTitle());
                navigationBar.setShowSubTitle(false);
                // Created runs before Ready, and both run before the content is inflated.
                this.onNavigationBarCreated(navigationBar);
                this.onNavigationBarReady(navigationBar);
                contentView = View.inflate(this, this.getLayoutId(), null);
                layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.bottomToBottom = 0;
                // Content starts at the bar's bottom edge, giving strip, bar, content from top
                // down.
                toMatch = R.id.navigationBar;
            }

            // Reached only by ColorStyle and ColorTitleStyle: the content's top follows toMatch,
            // and the view is appended as the root's last child.
            layoutParams.topToBottom = toMatch;
            View rootView = this.findCachedView(R.id.libAndroidBaseActivityRootCl);
            ((ConstraintLayout) rootView).addView(contentView, layoutParams);
        }

    }

    // Holds View objects keyed by view id; findCachedView creates it on demand.
    private HashMap viewCache;

    // Looks in viewCache first and falls back to findViewById, storing whatever it finds. A null
    // result is stored as well, yet get returns null again, so an absent id triggers a fresh
    // lookup on each call. Nothing is ever removed from the map.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }


}
