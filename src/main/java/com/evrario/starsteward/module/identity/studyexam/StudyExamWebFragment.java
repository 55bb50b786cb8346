/*
 * Shows the training and exam web page whose address comes from the cached user info. It closes
 * itself when the page navigates to a deposits or app home URL, posting an event with code 2002
 * whose flag is true for deposits and false for app home. onViewCreated reads the exam URL,
 * popping the fragment if it is empty, then sets the title, installs the WebViewClient and loads
 * the page. Back steps through web history, with a confirmation dialog on exam pages. On the first
 * page it pops the fragment and posts an event with code 1000.
 */
package com.evrario.starsteward.module.identity.studyexam;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.event.EventManager;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.support.base.page.BaseWebFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class StudyExamWebFragment extends BaseWebFragment {

    /**
     * Exam page address copied from the user info in updateTitleVisibility; empty when none is
     * available.
     */
    private String examUrl = "";
    public static final Companion companion = new Companion(null);
    /**
     * Lazily created map from view id to View, used by _$_findCachedViewById and cleared in
     * onDestroyView.
     */
    private HashMap findViewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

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
     * Always consumes back. With web history, initStatusBar may show the exit confirmation;
     * without it, initTitleView closes the fragment directly, and no dialog appears even on an
     * exam page.
     */
    @Override
    public boolean onBackPressed() {
        if (getWebView().canGoBack()) {
            initStatusBar();
            return true;
        }
        initTitleView();
        return true;
    }

    /**
     * For a current URL containing h5/exam, shows a dialog: Cancel only dismisses it, and OK
     * dismisses it and then runs initTitleView. A null or other URL goes straight to
     * initTitleView.
     */
    private final void initStatusBar() {
        String currentUrl = getWebView().getUrl();
        // Leaving during an exam asks for confirmation first
        if (currentUrl != null && currentUrl.contains("h5/exam")) {
            DialogHelper dialogHelper = DialogHelper.instance;
            FragmentActivity activity = requireActivity();
            SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = dialogHelper.newMessageConfirmBuilder(activity);
            String string = getString(R.string.ensure_exit);
            newMessageConfirmBuilder.setTitle(string);
            newMessageConfirmBuilder.setContent((CharSequence) getString(R.string.exam_exit_tip));
            newMessageConfirmBuilder.centerContent();
            String string2 = getString(R.string.cancel);
            newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.BlackStatus.instance, DismissDialogAction.instance));
            String string3 = getString(R.string.ok);
            newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string3, ButtonStatus.ThemeColorStatus.instance, new ExitDismissAction()));
            newMessageConfirmBuilder.build().showDialog();
            // Returns without navigating, so nothing moves until the user picks a dialog button.
            return;
        }
        initTitleView();
    }

    /**
     * Goes back one history entry when possible; only on the first page does it pop the fragment
     * and post the 1000 event.
     */
    private final void initTitleView() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return;
        }
        popChildFragment();
        EventManager.instance.postEvent(new Msg(1000, null, 2, null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // updateTitleVisibility runs first so examUrl is set before setupWebView loads it.
        updateTitleVisibility();
        setupWebView();
    }

    /**
     * Copies the exam URL from the cached user info, using an empty string when the user info or
     * its URL is absent, and pops the fragment when the result is empty.
     */
    private final void updateTitleVisibility() {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String examH5Url;
        if (userInfo == null || (examH5Url = userInfo.getExamH5Url()) == null) {
            examH5Url = "";
        }
        this.examUrl = examH5Url;
        String str = this.examUrl;
        if (str == null || str.length() == 0) {
            popChildFragment();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setupWebView() {
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.training_and_exam);
        baseTitleView.setTitle(string);
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on any SSL error, so pages with certificate problems never load.
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Deposits is checked first, so a URL containing both /h5/deposits and /h5/apphome
                // takes this branch and posts 2002 with true.
                Uri url = request.getUrl();
                String urlString;
                if (url != null && (urlString = url.toString()) != null
                        && urlString.contains("/h5/deposits")) {
                    StudyExamWebFragment.this.popChildFragment();
                    EventManager.instance.postEvent(new Msg(1000, null, 2, null));
                    EventManager.instance.postEvent(new Msg(2002, true));
                    return true;
                }
                // A request with no URL, or one matching neither path, returns false and loads
                // normally inside the web view.
                Uri url1 = request.getUrl();
                if (url1 == null) {
                    return false;
                }
                String urlString1 = url1.toString();
                if (urlString1 == null || !urlString1.contains("/h5/apphome")) {
                    return false;
                }
                // Reaching app home closes the page the same way but posts 2002 with false.
                StudyExamWebFragment.this.popChildFragment();
                EventManager.instance.postEvent(new Msg(1000, null, 2, null));
                EventManager.instance.postEvent(new Msg(2002, false));
                return true;
            }
        });
        // Null guard before loading; updateTitleVisibility normally leaves examUrl non-null.
        String str = this.examUrl;
        if (str == null) {
            str = "";
        }
        loadUrl(str);
        ((BaseTitleView) _$_findCachedViewById(ViewIds.titleView)).setLeftClickListener(new BackClickAction());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments because the exam URL comes from UserInfoManager when the view is
         * created.
         */
        public final StudyExamWebFragment newInstance() {
            return new StudyExamWebFragment();
        }
    }

    /**
     * OK action of the exit dialog: dismisses the dialog, then leaves through initTitleView, which
     * still goes back one web page instead of closing when history exists.
     */
    final class ExitDismissAction extends Lambda<Unit> implements Function1<DialogFragment, Unit> {
        ExitDismissAction() {
            super(1);
        }

        public final void dismissAndGoBack(DialogFragment it) {
            it.dismissAllowingStateLoss();
            StudyExamWebFragment.this.initTitleView();
        }

        @Override
        public Unit invoke(DialogFragment dialogFragment) {
            dismissAndGoBack(dialogFragment);
            return Unit.INSTANCE;
        }
    }

    /**
     * Title bar back action; unlike system back it always goes through initStatusBar, so the exam
     * confirmation can appear even without web history.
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
            StudyExamWebFragment.this.initStatusBar();
        }
    }
}
