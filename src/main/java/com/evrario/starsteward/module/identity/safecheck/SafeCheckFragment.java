/*
 * Hosts a web-based safety check page in a child fragment and turns its callback navigation into
 * app state. When the view is created, the fragment builds safeURL from the url, appId and content
 * arguments that Companion.newInstance stored, sets the title, installs a WebViewClient and loads
 * the page. When the page navigates to the callback URL, the client reads status and result from
 * it and acts on them. On success it updates the cached user info and submits the result; on 401
 * or 500 it shows a warning. It then closes the fragment. Back, from the system or the title bar,
 * steps back through web history before closing.
 */
package com.evrario.starsteward.module.identity.safecheck;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import app.event.EventManager;
import app.toast.ToastManager;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.order.action.OrderActions;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.support.base.page.BaseWebFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.PunchSafeInfoModel;
import com.evrario.starsteward.support.pass.model.SafeCheckStatus;
import com.evrario.starsteward.support.pass.model.UserInfoModel;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SafeCheckFragment extends BaseWebFragment {

    /**
     * authCode and callBackUrl are fixed for the life of the instance; safeURL stays empty until
     * initTitleView builds it from the arguments.
     */
    public SafeCheckFragment() {
        authCode = "YOUR_AUTH_CODE";
        callBackUrl = "http://callback.example/safe-result";
        safeURL = "";
    }

    /**
     * url, appId and content hold the fragment arguments, or empty strings when an argument or the
     * whole Bundle is missing.
     */
    @Keep
    private String url = "";
    @Keep
    private String appId = "";
    @Keep
    private String content = "";
    @Keep
    private final String authCode;
    @Keep
    private final String callBackUrl;
    @Keep
    private String safeURL;
    public static final Companion companion = new Companion(null);
    /**
     * Lazily created map from view id to looked-up View, filled by _$_findCachedViewById and
     * cleared in onDestroyView.
     */
    private HashMap findViewCache;

    /**
     * Always returns true, so the host treats back as consumed whether the web view went back or
     * the fragment was popped.
     */
    @Override
    public boolean onBackPressed() {
        initStatusBar();
        return true;
    }

    /**
     * Walks back one web history entry if there is one; only on the first page does it pop this
     * child fragment.
     */
    private final void initStatusBar() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            popChildFragment();
        }
    }

    /**
     * Reads the three arguments, defaulting each to an empty string, and appends them as is, with
     * the fixed callback URL and auth code, to form safeURL. For url "u", appId "A" and content
     * "C" the result is "u?callbackUrl=" + callBackUrl + "&authCode=" + authCode +
     * "&callbackType=app&appId=A&content=C".
     */
    private final void initTitleView() {
        String str;
        Bundle arguments = getArguments();
        if (arguments == null || (str = arguments.getString("url")) == null) {
            str = "";
        }
        this.url = str;
        Bundle arguments2 = getArguments();
        if (arguments2 == null || (str = arguments2.getString("appId")) == null) {
            str = "";
        }
        this.appId = str;
        Bundle arguments3 = getArguments();
        if (arguments3 == null || (str = arguments3.getString("content")) == null) {
            str = "";
        }
        this.content = str;
        this.safeURL = this.url + "?callbackUrl=" + this.callBackUrl + "&authCode=" + this.authCode + "&callbackType=app&appId=" + this.appId + "&content=" + this.content;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for id i and looks it up in the fragment's root view on a miss; it
     * returns null without caching while no view hierarchy exists.
     */
    public View _$_findCachedViewById(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Sets the title, installs the client that intercepts the callback, loads safeURL and wires
     * the title bar back button; safeURL must already be built by initTitleView.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private final void updateTitleVisibility() {
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.safe_web_title);
        baseTitleView.setTitle(string);
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on any SSL error, so a page with a certificate problem never loads.
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The check page reports its result by navigating to the callback URL
                if (url == null || !url.startsWith(SafeCheckFragment.this.callBackUrl)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // For a callback ending in ?status=200&result=R, status selects the branch below
                // and safeStatus is resolved from R.
                String urlParam = StringUtilsKt.getParamByUrl(url, "status");
                String urlParam2 = StringUtilsKt.getParamByUrl(url, "result");
                SafeCheckStatus safeStatus = PunchSafeInfoModel.Companion.resolveSafeStatus(urlParam2);
                // The hash comparisons narrow the status and equals confirms it, so only "200",
                // "401" and "500" act; any other status, such as "302", shows nothing and just
                // closes the page.
                int hashCode = urlParam.hashCode();
                if (hashCode != 49586) {
                    if (hashCode != 51509) {
                        if (hashCode == 52469 && urlParam.equals("500")) {
                            ToastManager toastManager = ToastManager.instance;
                            String string2 = SafeCheckFragment.this.getString(R.string.sys_exception);
                            ToastManager.showWarning$default(toastManager, string2, 0, 2, null);
                        }
                    } else if (urlParam.equals("401")) {
                        ToastManager toastManager2 = ToastManager.instance;
                        String string3 = SafeCheckFragment.this.getString(R.string.auth_fail);
                        ToastManager.showWarning$default(toastManager2, string3, 0, 2, null);
                    }
                } else if (urlParam.equals("200")) {
                    // The resolved status is written into the cached user's punch safe info only
                    // when both exist, but it is submitted through OrderActions either way.
                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                    if (userInfo != null) {
                        PunchSafeInfoModel punchSafeInfo = userInfo.getPunchSafeInfo();
                        if (punchSafeInfo != null) {
                            punchSafeInfo.setSafeStatus(safeStatus);
                        }
                    }
                    OrderActions orderActions = OrderActions.INSTANCE;
                    FragmentActivity activity = SafeCheckFragment.this.requireActivity();
                    orderActions.submitSafe(activity, safeStatus.getValue());
                }
                // Every callback closes the check page, and returning true stops the web view from
                // loading the callback URL itself.
                SafeCheckFragment.this.popChildFragment();
                return true;
            }
        });
        loadUrl(this.safeURL);
        ((BaseTitleView) _$_findCachedViewById(ViewIds.titleView)).setLeftClickListener(new BackClickAction());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the fragment is destroyed, posts an event with code 1001 and true on the
        // EventManager for any listener.
        EventManager.instance.postEvent(new Msg(1001, true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views because they belong to the hierarchy being destroyed; a recreated
        // view would otherwise get references to old views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initTitleView must run first because updateTitleVisibility loads the safeURL it builds.
        initTitleView();
        updateTitleVisibility();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Packs the three values into the arguments Bundle, so they survive recreation of the
         * fragment and are read back by initTitleView.
         */
        public final SafeCheckFragment newInstance(String url, String appId, String content) {
            SafeCheckFragment safeCheckFragment = new SafeCheckFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("appId", appId);
            bundle.putString("content", content);
            safeCheckFragment.setArguments(bundle);
            return safeCheckFragment;
        }
    }

    /**
     * Title bar back action that runs the same history-or-pop logic as the system back button.
     */
    final class BackClickAction extends Lambda<Unit> implements Function0<Unit> {
        BackClickAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onBackClick();
            return Unit.INSTANCE;
        }

        public final void onBackClick() {
            SafeCheckFragment.this.initStatusBar();
        }
    }
}
