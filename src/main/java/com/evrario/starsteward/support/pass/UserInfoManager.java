/*
 * Keeps the signed-in user's profile and reacts to session events. The class registers itself with
 * EventManager when it loads. Event 1000 fetches user info over the network and reports the result
 * through LoginResultCallback. Event 1002 clears the stored profile, cookies and pass session,
 * then reopens login. The profile is cached in a static field and persisted as JSON under the
 * "UserInfo" preference key, which getUserInfo reads back when the cache is empty.
 */
package com.evrario.starsteward.support.pass;

import android.content.Context;

import app.event.EventManager;
import app.event.EventReceiver;
import app.resources.ResourcesKt;
import network.client.NetManager;

import com.google.gson.Gson;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.starsteward.R;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.web.cookie.CookieHelper;
import com.evrario.starsteward.module.home.message.MessagePushManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.pass.task.UserInfoTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.Subscribe;

public final class UserInfoManager implements EventReceiver<Msg> {
    /**
     * Shared with UserInfoTaskCallback through setCachedUserInfo; null means not yet loaded or
     * cleared.
     */
    private static UserInfoModel cachedUserInfo;
    public static final UserInfoManager instance = new UserInfoManager();

    static {
        // Runs after instance is assigned, so a non-null receiver is registered, and the check
        // prevents a second registration.
        if (!ContextUtilsKt.isEventBusRegistered(instance)) {
            EventManager.instance.register(instance);
        }
    }

    private UserInfoManager() {
    }

    private final void fetchUserInfo(Context context, Function3<? super Boolean, ? super String, ? super Boolean, Unit> callback) {
        // When not logged in, the callback gets a failure with the invalid-token flag set, and no
        // request is sent.
        if (!isLoggedIn()) {
            if (callback != null) {
                callback.invoke(false, ResourcesKt.getString(R.string.user_not_login), true);
            }
            clearUserInfo();
            return;
        }
        // The task result goes to UserInfoTaskCallback, which caches the profile and then calls
        // the given callback.
        NetManager.instance.getClient(context).execute(new UserInfoTask.RequestParam(), UserInfoTask.class, new UserInfoTaskCallback(callback));
    }

    public static final void setCachedUserInfo(UserInfoManager manager, UserInfoModel userInfo) {
        cachedUserInfo = userInfo;
    }

    private final String getStoken() {
        return PassUiManager.instance.getStoken();
    }

    private final String getUss() {
        return PassUiManager.instance.getUss();
    }

    private final void clearUserInfo() {
        if (!PassUiManager.instance.isLoggedIn()) {
            return;
        }
        // The in-memory cache is cleared as well as the preference, since getUserInfo would
        // otherwise keep returning the old profile.
        SharedPrefsKt.removeKey("UserInfo");
        MessagePushManager.INSTANCE.stopPolling();
        cachedUserInfo = null;
        CookieHelper.clearCookies();
        PassUiManager.instance.logout();
        startLogin();
    }

    public final UserInfoModel getUserInfo() {
        // Cache first; on a miss the JSON under "UserInfo" is parsed. A missing key or parse
        // failure leaves null cached, so every later call reads preferences again.
        UserInfoModel userInfo = cachedUserInfo;
        if (userInfo == null) {
            UserInfoModel model = null;
            try {
                model = new Gson().fromJson(SharedPrefsKt.getString("UserInfo"), UserInfoModel.class);
            } catch (Exception ignored) {
                // An unreadable stored value is treated as no user info
            }
            cachedUserInfo = model;
            userInfo = cachedUserInfo;
        }
        return userInfo;
    }

    @Override
    public void dispatch(Msg eventBean) {
        int type = eventBean.getType();
        // 1000 asks for a user info refresh, 1002 ends the session
        if (type != 1000) {
            if (type == 1002) {
                clearUserInfo();
            }
        } else {
            fetchUserInfo(SfApplication.companion.getInstance(), LoginResultCallback.instance);
        }
    }

    public final void setCookies() {
        // Both cookies go to the same host with path "/". Any exception is printed and swallowed,
        // so a failure on the second one leaves only STOKEN saved.
        if (getStoken().length() == 0) {
            return;
        }
        try {
            Cookie.Builder builder = new Cookie.Builder();
            HttpUrl url = HttpUrl.parse("https://portal.example");
            Cookie stokenCookie = builder.domain(url.host()).path("/").name("STOKEN").value(getStoken()).build();
            CookieHelper.saveCookie(stokenCookie);
            Cookie.Builder builder2 = new Cookie.Builder();
            HttpUrl url2 = HttpUrl.parse("https://portal.example");
            Cookie ussCookie = builder2.domain(url2.host()).path("/").name("USS").value(getUss()).build();
            CookieHelper.saveCookie(ussCookie);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final boolean isLoggedIn() {
        return PassUiManager.instance.isLoggedIn();
    }

    public final void startModifyPassword() {
        // Pass type 1002 selects the modify-password result handling in SFPassActivity.
        SFPassActivity.Companion.start(SfApplication.companion.getInstance(), 1002);
    }

    public final void startLogin() {
        // Pass type 1001 selects the default result handling in SFPassActivity.
        SFPassActivity.Companion.start(SfApplication.companion.getInstance(), 1001);
    }

    @Override
    @Subscribe
    public void onEvent(Msg eventBean) {
        EventReceiver.EventReceiverDefaults.onEvent(this, eventBean);
    }
}
