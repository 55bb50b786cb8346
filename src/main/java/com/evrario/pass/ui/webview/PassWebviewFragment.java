/*
 * Shows a web page in a WebView hosted by a fragment. Factory.newInstance stores the URL and title
 * in the fragment arguments. onViewCreated reads the URL, prefixes non-http values with
 * AppConfig's base URL, sets the title, then configures and loads the WebView; if no URL was given
 * it shows a toast and pops the fragment. Views are found through an id-to-view cache that
 * onDestroyView clears after tearing down the WebView, and onPause and onResume forward to the
 * WebView.
 */
package com.evrario.pass.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.net.AppConfig;

import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.util.ToastHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.HashMap;

public final class PassWebviewFragment extends PassBaseFragment {
    /**
     * Static access point for building instances through newInstance.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Lazily created by _$_findCachedViewById and emptied when the view is destroyed.
     */
    private HashMap _$_findViewCache;
    /**
     * Replaced in onViewCreated with the resolved URL before configureWebView loads it.
     */
    private String url = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PassWebviewFragment newInstance(String url, String title) {
            Bundle bundle = new Bundle();
            // These keys must match the ones read in onViewCreated and setTitleText.
            bundle.putString("H5_URL", url);
            bundle.putString("h5_title", title);
            PassWebviewFragment fragment = new PassWebviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private final void setTitleText() {
        TextView titleView = (TextView) _$_findCachedViewById(ViewIds.tv_title);
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("h5_title") : null;
        // Missing arguments or a missing title both give an empty title rather than null.
        titleView.setText(title != null ? title : "");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a cache miss (including a cached null) it asks the root view and stores the result. It
     * returns null before onCreateView has produced a view or after the view is gone.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.lib_pass_fragment_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips teardown when the view hierarchy or the WebView can't be found.
        if (((WebView) _$_findCachedViewById(ViewIds.webview)) != null) {
            try {
                ((WebView) _$_findCachedViewById(ViewIds.webview)).stopLoading();
                ((WebView) _$_findCachedViewById(ViewIds.webview)).removeAllViews();
                ((WebView) _$_findCachedViewById(ViewIds.webview)).destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after teardown so a later view hierarchy never receives views cached from the
        // destroyed one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so it can suspend its processing while the fragment is
        // paused.
        if (((WebView) _$_findCachedViewById(ViewIds.webview)) != null) {
            try {
                ((WebView) _$_findCachedViewById(ViewIds.webview)).onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView to match the onPause forwarding.
        if (((WebView) _$_findCachedViewById(ViewIds.webview)) != null) {
            try {
                ((WebView) _$_findCachedViewById(ViewIds.webview)).onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("H5_URL") : null;
        if (string != null) {
            // Relative paths are resolved against the configured base URL
            if (!string.startsWith("http")) {
                // A string that fails the http test also fails this one, so every non-http value
                // is joined to the base. For example, "help/faq" becomes the base URL followed by
                // "/help/faq", while http and https URLs are used as given.
                if (!string.startsWith("https")) {
                    string = AppConfig.Companion.getBaseUrl() + "/" + string;
                }
            }
            this.url = string;
        } else {
            // Without a URL the fragment leaves at once and the WebView is never configured or
            // loaded.
            ToastHelper.INSTANCE.show(getString(StringIds.have_no_url));
            popFragment();
            return;
        }
        // The title and WebView are set up only after the URL has been resolved, because
        // configureWebView loads this.url.
        setTitleText();
        configureWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected final void configureWebView() {
        // Requires the fragment view to exist; it is called from onViewCreated.
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webview);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A fixed 100% text zoom keeps the page's font size independent of the system font
            // scale.
            settings.setTextZoom(100);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is kept in an app-private directory named "database".
        File dir = getHostActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE);
        settings.setGeolocationDatabasePath(dir.getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        File cacheDir = getHostActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        WebView webView2 = (WebView) _$_findCachedViewById(ViewIds.webview);
        webView2.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                WebView webView3 = (WebView) _$_findCachedViewById(ViewIds.webview);
                webView3.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebView webView4 = (WebView) _$_findCachedViewById(ViewIds.webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView4.setWebViewClient(new WebViewClient());
        ((WebView) _$_findCachedViewById(ViewIds.webview)).loadUrl(this.url);
    }
}
