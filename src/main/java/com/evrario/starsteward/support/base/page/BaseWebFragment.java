/*
 * Hosts a WebView under a status bar strip and title bar, and implements WebViewConfigs so the
 * shared setup routine gets this fragment as its configuration. onCreateView inflates the web
 * layout, keeps the WebView, sizes the strip to the status bar height and wires the title bar's
 * back button. loadUrl has to come after that, because it passes the stored WebView to
 * initWebView. Back presses step through the page history before leaving the fragment.
 */
package com.evrario.starsteward.support.base.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.action.WebViewConfigs;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.util.ContextUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseWebFragment extends BaseFragment implements WebViewConfigs {

    protected WebView webView;
    protected BaseTitleView titleView;
    private View rootView;

    private boolean hideTitle = false;
    private HashMap findViewCache;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_web, container, false);
        webView = rootView.findViewById(R.id.mWebView);
        initStatusBar();
        initTitleView();

        return rootView;
    }

    /**
     * Last URL accepted by loadUrl; keeps its initial value until a non-empty URL arrives.
     */
    private String url = "";

    public final void loadUrl(String url) {
        // An empty URL leaves the page through popBack instead of loading anything, and the stored
        // url keeps its old value.
        if (url.length() == 0) {
            popBack();
            return;
        }

        this.url = url;

        WebView webview = this.webView;
        Context context = getContext();
        // With no attached context nothing is loaded, even though this.url already holds the new
        // value.
        if (context != null) {
            Context context2 = context;
            initWebView(webview, context2, url);
        }
    }

    /**
     * Hands this fragment as the WebViewConfigs to WebViewSetup.setupWebView; a subclass can
     * override this to prepare the view differently.
     */
    public void initWebView(WebView $receiver, Context context, String currentUrl) {
        WebViewConfigs.WebViewSetup.setupWebView(this, $receiver, context, currentUrl);
    }

    private void initStatusBar() {
        View statusBarBgView = rootView.findViewById(R.id.statusBarBgView);
        final ViewGroup.LayoutParams layoutParams = statusBarBgView.getLayoutParams();
        layoutParams.height = ContextUtilsKt.getStatusBarHeight(requireActivity());
        statusBarBgView.setLayoutParams(layoutParams);
    }

    /**
     * Returns the title view found in onCreateView.
     */
    protected final BaseTitleView removeChildFragments() {
        return titleView;
    }

    protected final WebView getWebView() {
        return webView;
    }

    private void initTitleView() {
        titleView = rootView.findViewById(R.id.titleView);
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

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new BaseWebFragment.Companion((DefaultConstructorMarker) null);
    }

    // Walks back through the web history first, leaves the page when there is none
    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            popBack();
        // Returns true on both branches, whether the WebView stepped back or popBack ran.
        return true;
    }
}
