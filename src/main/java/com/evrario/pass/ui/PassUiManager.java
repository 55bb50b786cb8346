/*
 * Holds the pass UI's process-wide state in static fields, exposed through a single instance. init
 * must run first: it builds the UI config, records the application and initialises LoginSession.
 * startFlow then stores the flow, the result callback and a weak activity reference, and pushes a
 * PassNavigationFragment into the given container. Screens then call back here to dispatch
 * results, check phone numbers and run the flow callback. The session and preference getters read
 * LoginSession and PassPrefs directly.
 */
package com.evrario.pass.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evrario.pass.core.model.request.LogoutRequestModel;
import com.evrario.pass.ui.util.PassPrefs;

import java.lang.ref.WeakReference;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import login.session.LoginSession;
import app.net.TaskLauncher;
import app.remote.bitmap.LogoutApi;

public final class PassUiManager {
    public static PassUIConfig passUIConfig;
    public static Application application;
    public static PassFlow passFlow;
    private static Function1<? super PassResult, Unit> resultCallback;
    /**
     * Weak, so the manager does not keep a destroyed activity in memory.
     */
    private static WeakReference<AppCompatActivity> activityRef;
    private static String defaultLoginType;
    public static final PassUiManager instance = new PassUiManager();
    /**
     * The same object as instance, under a second name.
     */
    public static final PassUiManager Companion = instance;

    private PassUiManager() {}

    /**
     * Throws until init has set application, instead of returning null.
     */
    public final Application getApplication() {
        Application app = application;
        if (app == null) {
            throw new UninitializedPropertyAccessException("lateinit property application has not been initialized");
        }
        return app;
    }

    public final void init(PassConfig passConfig) {
        passUIConfig = passConfig.getUiConfigBuilder().build();
        application = passUIConfig.getApplication();
        PassExtraInfo extraInfo = passConfig.getExtraInfo();
        // With no extra info all three fields are null, and each reaches LoginSession as an empty
        // string.
        String content = extraInfo != null ? extraInfo.getContent() : null;
        String title = extraInfo != null ? extraInfo.getTitle() : null;
        String subtitle = extraInfo != null ? extraInfo.getSubtitle() : null;

        // whether any of the supported login types is a plain text item
        boolean hasTextItem = false;
        // Stops at the first TextItem; an empty list leaves hasTextItem false.
        for (PassTitleItem item : passUIConfig.getSupportLoginTypeList()) {
            if (item instanceof PassTitleItem.TextItem) {
                hasTextItem = true;
                break;
            }
        }

        LoginSession.instance.init(
                getApplication(),
                passConfig.getBaseUrl(),
                content == null ? "" : content,
                title == null ? "" : title,
                subtitle == null ? "" : subtitle,
                passConfig.getAppVersion(),
                passConfig.getDeviceId(),
                passConfig.getAppId(),
                passConfig.getChannel(),
                hasTextItem,
                passConfig.getEnvironment()
        );
    }

    public final void startFlow(PassFlow passFlow, AppCompatActivity activity,
                                Function1<? super PassResult, Unit> callback, int containerId) {
        // Before init, the call does nothing: no fragment is shown, and the callback is not
        // stored, so it never fires.
        if (!isConfigured()) {
            return;
        }

        // Only a CallbackFlow clears an existing session, and only when both uid and stoken are
        // non-empty.
        if (passFlow instanceof PassFlow.CallbackFlow && isLoggedIn()) {
            logout();
        }

        // Qualified because the parameter shadows the static field.
        PassUiManager.passFlow = passFlow;
        resultCallback = callback;
        activityRef = new WeakReference<>(activity);
        // The class-name tag is what isNavigationShowing looks up later, and the back-stack entry
        // lets a back press remove the fragment.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        containerId,
                        PassNavigationFragment.companion.newInstance(containerId),
                        PassNavigationFragment.class.getName()
                )
                .addToBackStack(PassNavigationFragment.class.getName())
                .commit();
    }

    public final void dispatchResult(PassResult result) {
        Function1<? super PassResult, Unit> callback = resultCallback;
        // A no-op until some startFlow has stored a callback.
        if (callback != null) {
            callback.invoke(result);
        }
    }

    public final void saveLoginPhone(String phone) {
        PassPrefs.companion.putString("login_user_phone", phone == null ? "" : phone);
    }

    /**
     * Throws if no flow has been started, because getPassFlow does.
     */
    public final void checkPhoneAvailable(String newPhoneNum, Function1<? super Boolean, Unit> availableCallBack) {
        PassFlow flow = getPassFlow();
        PassFlow.PhoneCheckFlow phoneCheckFlow =
                flow instanceof PassFlow.PhoneCheckFlow ? (PassFlow.PhoneCheckFlow) flow : null;
        // No PhoneCheckFlow, or one without a check, answers true at once; otherwise the check
        // callback decides when and what to answer.
        if (phoneCheckFlow == null || phoneCheckFlow.getCheckCallback() == null) {
            availableCallBack.invoke(true);
        } else {
            Function2<String, Function1<? super Boolean, Unit>, Unit> checkCallback = phoneCheckFlow.getCheckCallback();
            checkCallback.invoke(newPhoneNum, availableCallBack);
        }
    }

    public final void invokeFlowCallback(boolean isAction) {
        PassFlow flow = getPassFlow();
        // Only a CallbackFlow with a non-null callback is told; other flows ignore the flag.
        if (flow instanceof PassFlow.CallbackFlow) {
            Function1<Boolean, Unit> callback = ((PassFlow.CallbackFlow) flow).getCallback();
            if (callback != null) {
                callback.invoke(isAction);
            }
        }
    }

    public final String getDefaultLoginType() {
        String loginType = defaultLoginType;
        // The in-memory value wins. Otherwise preferences are read on every call without filling
        // the field, giving "" when nothing is stored and null if the read throws.
        if (loginType == null) {
            loginType = null;
            try {
                loginType = PassPrefs.companion.getString("default_login_type", "");
            } catch (Exception e) {
                // a failed read leaves the login type unset
            }
        }
        return loginType;
    }

    public final void setDefaultLoginType(String loginType) {
        defaultLoginType = loginType;
        // Null stays null in memory but is stored as "", so a later read after restart yields "".
        PassPrefs.companion.putString("default_login_type", loginType == null ? "" : loginType);
    }

    public final PassFlow getPassFlow() {
        PassFlow flow = passFlow;
        if (flow == null) {
            throw new UninitializedPropertyAccessException("lateinit property passFlow has not been initialized");
        }
        return flow;
    }

    public final PassUIConfig getPassUIConfig() {
        PassUIConfig config = passUIConfig;
        if (config == null) {
            throw new UninitializedPropertyAccessException("lateinit property passUIConfig has not been initialized");
        }
        return config;
    }

    public final String getStoken() {
        return LoginSession.instance.getSToken();
    }

    public final String getStokenKey() {
        return LoginSession.instance.getSTokenKey();
    }

    public final String getLoginUserPhone() {
        return PassPrefs.companion.getString("login_user_phone", "");
    }

    public final String getUss() {
        return LoginSession.instance.getUss();
    }

    public final String getUid() {
        return LoginSession.instance.getUid();
    }

    public final boolean isConfigured() {
        // True only once init has set both fields.
        return passUIConfig != null && application != null;
    }

    public final boolean isLoggedIn() {
        // Both uid and stoken must be non-empty.
        return LoginSession.instance.getUid().length() != 0 && LoginSession.instance.getSToken().length() != 0;
    }

    public final void logout() {
        // The request is only launched; the session is cleared immediately, without waiting for
        // its result.
        TaskLauncher.instance.executeAsync(LogoutApi.class, new LogoutRequestModel(), LogoutCallback.instance);
        LoginSession.instance.clearAll();
    }

    /**
     * Returns the navigation fragment's handleBackPressed result, or false when no activity was
     * stored, the activity is gone, or no fragment carries the tag.
     */
    public final boolean isNavigationShowing() {
        WeakReference<AppCompatActivity> ref = activityRef;
        boolean handled = false;
        if (ref != null) {
            AppCompatActivity activity = ref.get();
            if (activity != null) {
                Fragment fragment = activity.getSupportFragmentManager()
                        .findFragmentByTag(PassNavigationFragment.class.getName());
                if (fragment instanceof PassNavigationFragment) {
                    handled = ((PassNavigationFragment) fragment).handleBackPressed();
                }
            }
        }
        return handled;
    }
}
