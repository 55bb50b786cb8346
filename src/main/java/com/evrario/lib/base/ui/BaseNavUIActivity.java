/*
 * Base activity whose onCreate darkens and makes translucent the status bar, applies density
 * scaling when getFontScale is non-null, then builds the window from the StatusStyle returned by
 * getNavigationState before handing over to initData. Apart from EmptyStyle, each handled style
 * inflates a shared title layout, sizes a status-bar strip to the system status bar height, and
 * inserts the subclass layout from getLayoutId into the root ConstraintLayout. Titled styles also
 * configure a NavigationBar whose back icon calls onBackPressed. View lookups by id are memoized
 * through findCachedView.
 */
package com.evrario.lib.base.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ext.ContextExtKt;
import app.ext.StatusBarExtKt;
import app.ext.ViewExtKt;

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
 * rawtypes is suppressed because viewCache is a raw HashMap and uiHelper a raw Lazy;
 * findCachedView and getUiHelper cast what they read back.
 */
@SuppressWarnings({"rawtypes", "MemberVisibilityCanPrivate"})
public abstract class BaseNavUIActivity extends AppCompatActivity implements StyleMarker, ActionListener, DensityAware {
    //<editor-fold desc="页面加载中状态" >

    public BaseNavUIActivity() {
        // 创建加载对话框辅助对象，不保留引用
        new LoadingDialogHelper(this);
    }

    // Empty, so this ActionListener callback does nothing unless a subclass overrides it.
    @Override
    public void trigger() {

    }

    //</editor-fold>

    /**
     * 初始化参数
     */
    public abstract void initData(Bundle savedInstanceState);

    /***
     ** NavigationBar 配置完成后回调
     */
    public void onNavigationBarReady(@NotNull NavigationBar navigationBar){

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
    public StatusStyle getNavigationState(){

        // Without an override, the ColorTitleStyle branch of initContentView runs, giving a
        // colored strip plus a titled bar. Return an EmptyStyle to use the getLayoutId layout as
        // the whole content view.
        return new StatusStyle.ColorTitleStyle(0, null, 3, null);
    }

    //</editor-fold>


    //<editor-fold desc="DensityAware" >

    private Float fontScale;

    /**
     * 布局密度因子
     */
    public Float getFontScale() {
        // onCreate skips density scaling while this returns null; a subclass overrides it to
        // supply a factor.
        return fontScale;
    }

    // Created on the first getUiHelper call rather than at construction, and bound to this
    // activity instance.
    private final Lazy uiHelper = LazyKt.lazy(new Function0<DensityScaler>() {
        @Override
        public DensityScaler invoke() {
            return new DensityScaler(BaseNavUIActivity.this);
        }
    });

    public DensityScaler getUiHelper() {
        return (DensityScaler) uiHelper.getValue();
    }

    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar appearance and density are set before super.onCreate and before any layout is
        // inflated, so every view built in initContentView is created after these changes.
        StatusBarExtKt.setStatusBarDark( StatusBarExtKt.wrapActivity(this));
        StatusBarExtKt.setTranslucent$default(StatusBarExtKt.wrapActivity( this),0, 1, null);
        Float fontScale = getFontScale();
        if (fontScale != null) {
            DensityScaler.applyDensity$default(getUiHelper(), fontScale, false, 2, null);
        }
        super.onCreate(savedInstanceState);

        // initContentView has to run first so that initData can already reach the subclass views,
        // including through findCachedView.
        initContentView();
        initData(savedInstanceState);

    }

    // View id to View map, created on first use by findCachedView.
    private HashMap viewCache;

    private void initContentView() {
        // EmptyStyle uses the subclass layout alone; ColorStyle keeps only the colored strip;
        // DefaultTitleStyle and ColorTitleStyle add a navigation bar. Any other style returns
        // without calling setContentView.
        StatusStyle style = getNavigationState();
        if (style instanceof StatusStyle.EmptyStyle) {
           setContentView(getLayoutId());
        } else {
            View contentView;
            ConstraintLayout.LayoutParams layoutParams;
            int toMatch;
            // ColorStyle uses the shared title layout but drops its navigation bar, so the
            // subclass content sits directly below the status strip.
            if (style instanceof StatusStyle.ColorStyle) {
                setContentView(R.layout.lib_android_base_activity_base_title);

                View statusBarView =   findCachedView( R.id.statusBarView);
                Intrinsics.checkExpressionValueIsNotNull( statusBarView,"statusBarView");
                // Height comes from the status bar height reported for this activity, set in dp;
                // the color is a resource id from the style, resolved through getResources.
                ViewExtKt.setHeightDp(ViewExtKt.wrap(statusBarView), ContextExtKt.getStatusBarHeight( StatusBarExtKt.wrapActivity(this)));
                findCachedView( R.id.statusBarView).setBackgroundColor(getResources().getColor(((StatusStyle.ColorStyle)style).getColor()));

                View findViewByName = findViewById( R.id.navigationBar);
                Intrinsics.checkExpressionValueIsNotNull( findViewByName,"findViewById(R.id.navigationBar)");
                NavigationBar navigationBar = (NavigationBar) findViewByName;

                ConstraintLayout constraintLayout = (ConstraintLayout) findViewById( R.id.libAndroidBaseActivityRootCl);
                constraintLayout.removeView( ((View) navigationBar));
                contentView = View.inflate( this, getLayoutId(),null);
                // Width and height 0 mean match-constraint, so with start, end and bottom tied to
                // the parent (id 0) the content stretches sideways and down to the bottom edge;
                // its top is set after the branches from toMatch.
                layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.bottomToBottom = 0;
                toMatch = R.id.statusBarView;
            } else {
                if (!(style instanceof StatusStyle.ColorTitleStyle)) {
                    // DefaultTitleStyle adds a bottom line to the bar and pins content to all four
                    // parent edges at index 0. Because of that index the content is drawn first,
                    // beneath the strip and bar.
                    if (style instanceof StatusStyle.DefaultTitleStyle) {
                        setContentView(R.layout.lib_android_base_activity_base_title);  // ConstraintLayout的id libAndroidBaseActivityRootCl
                        View findViewByIdStatusBarView =  this.findCachedView( R.id.statusBarView);
                        Intrinsics.checkExpressionValueIsNotNull(findViewByIdStatusBarView,"statusBarView");
                        ViewExtKt.setHeightDp(ViewExtKt.wrap(findViewByIdStatusBarView), ContextExtKt.getStatusBarHeight( StatusBarExtKt.wrapActivity(this)));
                        View statusBarView = this.findCachedView( R.id.statusBarView);
                        Resources resources = this.getResources();
                        StatusStyle.DefaultTitleStyle statusStyle = (StatusStyle.DefaultTitleStyle)style;
                        statusBarView.setBackgroundColor(resources.getColor(statusStyle.getColor()));
                        View findViewById = this.findViewById( R.id.navigationBar);
                        Intrinsics.checkExpressionValueIsNotNull( findViewById,"findViewById(R.id.navigationBar)");
                        NavigationBar navigationBar = (NavigationBar)findViewById;
                        // 显示 分割线
                        navigationBar.setBottomLineColor(statusStyle.getColor());
                        // Left slot gets the back icon and its click handler, middle and right
                        // slots are hidden, and the style color is passed with them.
                        navigationBar.applyNavTypes(new LeftNavType.LeftSingleTitle(new TitleContentModel(Integer.valueOf(R.drawable.lib_android_base_nav_back_black), null, null, new Function0<Unit>() {
                            /**
                             * 点击导航返回按钮
                             */
                            @Override
                            public Unit invoke() {
                                // Sends the on-screen back icon through the same onBackPressed
                                // path as the system back key.
                                BaseNavUIActivity.this.onBackPressed();
                                return Unit.INSTANCE;
                            }
                        })), new MidNavType.MidHidden(), new RightNavType.RightHidden(), statusStyle.getColor());
                        navigationBar.setTitleColor(R.color.color_lib_android_base_ui_navigation_title);
                        navigationBar.setTitle(statusStyle.getTitle());
                        navigationBar.setShowSubTitle(false);
                        // Both callbacks run after the bar is configured but before the subclass
                        // layout is inflated, so content views are not in the hierarchy yet.
                        onNavigationBarCreated( navigationBar);
                        onNavigationBarReady( navigationBar);
                        contentView = View.inflate(this, this.getLayoutId(), null);
                        layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                        layoutParams.startToStart = 0;
                        layoutParams.endToEnd = 0;
                        layoutParams.bottomToBottom = 0;
                        layoutParams.topToTop = 0;
                        ConstraintLayout contentLayout = (ConstraintLayout)this.findCachedView( R.id.libAndroidBaseActivityRootCl);
                        contentLayout.addView(contentView, 0, layoutParams);
                    }

                    // Reached after the DefaultTitleStyle addView, which skips the shared
                    // topToBottom step, and by any unhandled style.
                    return;
                }

                // ColorTitleStyle does the same setup as DefaultTitleStyle without the bottom
                // line, then places the content below the bar instead of under it.
                this.setContentView(R.layout.lib_android_base_activity_base_title);

                View statusBar = this.findCachedView(R.id.statusBarView);
                Intrinsics.checkExpressionValueIsNotNull(statusBar, "statusBarView");
                ViewExtKt.setHeightDp(ViewExtKt.wrap(statusBar), ContextExtKt.getStatusBarHeight(StatusBarExtKt.wrapActivity(this)));
                View statusBarView = this.findCachedView(R.id.statusBarView);
                Resources resources = this.getResources();
                StatusStyle.ColorTitleStyle statusStyle = (StatusStyle.ColorTitleStyle) style;
                statusBarView.setBackgroundColor(resources.getColor(statusStyle.getColor()));
                View findViewById = this.findViewById(R.id.navigationBar);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.navigationBar)");
                NavigationBar navigationBar = (NavigationBar)findViewById;
                navigationBar.applyNavTypes(new LeftNavType.LeftSingleTitle(new TitleContentModel(Integer.valueOf(R.drawable.lib_android_base_nav_back_black), null, null, new Function0<Unit>() {
                    /**
                     * 点击导航返回按钮
                     */
                    @Override
                    public Unit invoke() {
                        BaseNavUIActivity.this.onBackPressed();
                        return Unit.INSTANCE;
                    }
                })), new MidNavType.MidHidden(), new RightNavType.RightHidden(), statusStyle.getColor());
                navigationBar.setTitleColor(R.color.color_lib_android_base_ui_navigation_title);
                navigationBar.setTitle(statusStyle.getTitle());
                navigationBar.setShowSubTitle(false);
                this.onNavigationBarCreated(navigationBar);
                this.onNavigationBarReady(navigationBar);
                contentView =  View.inflate(this,  getLayoutId(), null);
                layoutParams = new ConstraintLayout.LayoutParams(0, 0);
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.bottomToBottom = 0;
                // Anchoring to the bar's bottom stacks status strip, bar, then content from top to
                // bottom.
                toMatch = R.id.navigationBar;
            }

            // Shared by ColorStyle and ColorTitleStyle: ties the content's top to the view named
            // by toMatch and appends it as the root's last child.
            layoutParams.topToBottom = toMatch;

            View rootView = this.findCachedView( R.id.libAndroidBaseActivityRootCl);
            ((ConstraintLayout)rootView).addView(contentView, layoutParams);
        }

    }

    // Returns the cached View or looks it up with findViewById and stores it. A null result is
    // stored too, but get then returns null again, so a missing id is looked up on every call.
    // Entries are never removed.
    public View findCachedView( int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
