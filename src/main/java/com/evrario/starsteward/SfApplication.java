/*
 * Application class that stores itself in a static field and then, only in the main process, sets
 * up the app's services in a fixed order. It configures file and logcat logging first, then
 * networking with a logging interceptor, then keys, statistics, the login UI, push, crash
 * reporting, sounds, toasts, dialogs, lifecycle tracking, polling, an analytics SDK, the printer
 * and image loading. Image requests go through AuthImageLoader, which asks OrderActions for a file
 * token for URLs under two known paths and passes the token back as a header. On bar-gun devices
 * the app's display density is finally rescaled so the screen spans 380 dp.
 */
package com.evrario.starsteward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.solrodor.polling.PollingHelper;
import com.evrario.uatu2.Uatu2;
import com.evrario.uatu2.model.init.Uatu2Config;
import com.evrario.uatu2.model.init.Uatu2Setting;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.pass.ui.AgreementModel;
import com.evrario.pass.ui.PassConfig;
import com.evrario.pass.ui.PassTitleItem;
import com.evrario.pass.ui.PassUIConfigBuilder;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.starsteward.order.action.OrderActions;
import com.evrario.starsteward.support.network.model.FileTokenModel;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.AppLifeUtil;
import com.evrario.starsteward.support.util.DeviceInfo;
import com.evrario.starsteward.support.util.KeyUtil;
import com.evrario.starsteward.support.util.PrinterUtil;
import com.evrario.starsteward.support.util.PushUtil;
import com.evrario.starsteward.support.util.SoundUtil;
import com.evrario.starsteward.support.util.TimeUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.melvozo.lib_base_common.logging.FileUtilsKt;
import com.melvozo.lib_base_common.logging.LoggingInterceptor;
import com.melvozo.lib_base_common.logging.Logger;

import kotlin.TuplesKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.base.BaseApplication;
import app.printer.PrinterManager;
import app.device2.ConfiguredDevice;
import device.Outcome;
import app.toast.ToastManager;
import app.AuthHeaderProvider;
import app.ImageLoader;
import app.LoaderConfig;
import network.client.NetConfig;
import network.client.NetManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SfApplication extends BaseApplication {
    /**
     * Assigned at the start of onCreate in every process; until then it is null, and
     * Companion.getContext would throw a NullPointerException.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static SfApplication instance;

    /**
     * Both static fields refer to the same Companion object.
     */
    public static final Companion companion = new Companion();
    // Hides BaseApplication's Kotlin companion field, so SfApplication.Companion.getInstance() is this
    // class's (typed SfApplication).
    public static final Companion Companion = companion;

    /**
     * Each reflective step has its own try block, so a failure in the first does not skip the
     * second; any failure is printed and otherwise ignored.
     */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private final void disableHiddenApiWarning() {
        try {
            Class<?> clsForName = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clsForName.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            Class<?> clsForName2 = Class.forName("android.app.ActivityThread");
            Method declaredMethod = clsForName2.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // ActivityThread is the object whose mHiddenApiWarningShown field is set to true.
            Object objInvoke = declaredMethod.invoke(null, new Object[0]);
            Field declaredField = clsForName2.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            declaredField.setBoolean(objInvoke, true);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    private final void initAppLife() {
        AppLifeUtil.INSTANCE.start(this);
    }

    private final void initAppUpdate() {
        ToastManager.instance.init(this, 2000);
    }

    private final void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        String phone;
        // Falls back to an empty user id when nobody is logged in or the stored user has no phone
        // number.
        if (userInfo == null || (phone = userInfo.getPhone()) == null) {
            phone = "";
        }
        CrashReport.setUserId(phone);
    }

    private final void initDialogTheme() {
        DialogHelper.instance.init(this, R.color.color_dialog_theme, R.color.color_dialog_cursor);
    }

    private final void initImageLoader() {
        ImageLoader.init$default(ImageLoader.instance, 0, new LoaderConfig(0, new AuthImageLoader(), 1, null), 1, null);
    }

    private final void initLogger() {
        // Logs go to both logcat and files in the logger directory, with file names dated by
        // "yyyy-MM-dd" and a retention of 7 days; the config only takes effect once setConfig is
        // called.
        Logger.Builder builder = new Logger.Builder();
        builder.setDirPath(FileUtilsKt.getLoggerDir());
        builder.setLogcatEnabled(true);
        builder.setFileEnabled(true);
        builder.setDirPath(FileUtilsKt.getLoggerDir());
        builder.setFileFormat("yyyy-MM-dd");
        builder.setRetentionDays(7);
        Logger.getInstance().setConfig(builder.build());
    }

    private final void initPassLogin() {
        PassUiManager manager = PassUiManager.instance;
        String did = DeviceInfo.getInstance(this).getDeviceId();
        PassUIConfigBuilder passUIConfigBuilder = new PassUIConfigBuilder(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.app_ic_launcher);
        // Throws a NullPointerException during startup if the launcher icon cannot be loaded,
        // because the login UI needs a logo.
        Objects.requireNonNull(drawable);
        passUIConfigBuilder.setLogo(drawable);
        // Offers two login types: account and password as the header item, and phone SMS as the
        // footer item.
        passUIConfigBuilder.setSupportLoginTypeList(CollectionsKt.arrayListOf(new PassTitleItem[]{new PassTitleItem.HeaderItem("账号密码登录"), new PassTitleItem.FooterItem("手机短信登录")}));
        // The agreement URL uses the "starsteward.server" system property plus the h5 agreement
        // path; the login server below reads the same property with a different default, so
        // setting it moves both.
        passUIConfigBuilder.setRegisterAgreementModel(new AgreementModel(System.getProperty("starsteward.server", "https://portal.example") + "//h5/#/h5/agreement", "星管家用户注册协议", 0, 4, null));
        passUIConfigBuilder.setRegisterEnableBtnColor(R.color.color_FF4C19);
        passUIConfigBuilder.setCommonButtonBackground(R.drawable.selector_pass_button);
        passUIConfigBuilder.setLoginButtonBackground(R.drawable.selector_pass_button);
        passUIConfigBuilder.setCommonButtonTextColor(R.color.white);
        passUIConfigBuilder.setLoginButtonTextColor(R.color.white);
        passUIConfigBuilder.setForgetPasswordEnable(true);
        manager.init(new PassConfig(System.getProperty("starsteward.server", "https://auth.example"), null, "YOUR_PASS_APP_ID", did, passUIConfigBuilder, null, false, null, 224, null));
    }

    private final void initPolling() {
        PollingHelper.INSTANCE.init(this);
    }

    /**
     * Adapting stored printer data and reconnecting are in separate try blocks, so a failed
     * adaptation still lets the reconnect run; errors in either are swallowed.
     */
    private final void initPrinter() {
        try {
            PrinterUtil.INSTANCE.printerDataAdaptation();
        } catch (Exception unused) {
        }
        try {
            List<ConfiguredDevice> value = PrinterManager.INSTANCE.getPrinters().getValue();
            if (value != null) {
                // Only the first configured printer is reconnected, and only when the list is
                // non-null and non-empty; the connection result is discarded.
                ConfiguredDevice bestDevice = CollectionsKt.firstOrNull(value);
                if (bestDevice != null) {
                    PrinterManager.INSTANCE.connectPrinter(bestDevice, IgnoreResultCallback.INSTANCE);
                }
            }
        } catch (Exception unused2) {
        }
    }

    private final void initPush() {
        PushUtil pushUtil = PushUtil.INSTANCE;
        Context applicationContext = getApplicationContext();
        pushUtil.init(applicationContext);
    }

    private final void initStatistics() {
        StatService.start(this);
    }

    private final void loadKeys() {
        KeyUtil.INSTANCE.load();
    }

    private final void loadSound() {
        SoundUtil.INSTANCE.loadSound();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so every process has the instance even though only the
        // main process runs the setup below.
        instance = this;
        if (isMainProcess()) {
            // Runs first so that logging is configured before the network config installs
            // LoggingInterceptor.
            initLogger();
            NetManager netManager = NetManager.instance;
            NetConfig.Builder netConfigBuilder = new NetConfig.Builder();
            netConfigBuilder.interceptors(CollectionsKt.listOf(new LoggingInterceptor()));
            netManager.setConfig(netConfigBuilder.build());
            loadKeys();
            initStatistics();
            initPassLogin();
            initPush();
            // Runs after initPassLogin, and reads whatever user info UserInfoManager already holds
            // to tag crash reports.
            initCrashReport();
            loadSound();
            initAppUpdate();
            initDialogTheme();
            initAppLife();
            initPolling();
            Uatu2.INSTANCE.init(new Uatu2Config(false, "YOUR_UATU2_PROJECT_ID", "", "", null), new Uatu2Setting());
            initPrinter();
            initImageLoader();
            disableHiddenApiWarning();
            // Only bar-gun devices get the 380 dp width scaling, and it runs after all other
            // setup.
            if (DeviceInfo.isBarGun()) {
                applyDensityScale(380.0f, false);
            }
        }
    }

    /** Adds an auth token header for images stored under the known paths. */
    public static final class AuthImageLoader implements AuthHeaderProvider {

        /**
         * Turns a file-token reply into the header map and expiry that the image loader's callback
         * expects.
         */
        static final class TokenCallback extends Lambda<Unit> implements Function1<FileTokenModel, Unit> {
            final Function2<? super Map<String, String>, ? super Long, Unit> callback;

            TokenCallback(Function2<? super Map<String, String>, ? super Long, Unit> callback) {
                super(1);
                this.callback = callback;
            }

            @Override
            public Unit invoke(FileTokenModel fileTokenModel) {
                onToken(fileTokenModel);
                return Unit.INSTANCE;
            }

            public final void onToken(FileTokenModel fileTokenModel) {
                String token;
                // If the token model is missing, the header is still sent, with an empty token,
                // and the expiry becomes the current time in seconds, so the header counts as
                // already expired.
                if (fileTokenModel == null || (token = fileTokenModel.getToken()) == null) {
                    token = "";
                }
                this.callback.invoke(MapsKt.mapOf(TuplesKt.to("X-Auth-token", token)), fileTokenModel != null ? fileTokenModel.getExpiredTime() : TimeUtil.INSTANCE.currentTimeInSecond());
            }
        }

        AuthImageLoader() {
        }

        @Override
        public void fetchWithAuth(String picUrl, Function2<? super Map<String, String>, ? super Long, Unit> callback) {
            // The URL is checked case-sensitively for either path fragment; the loop stops at the
            // first match.
            ArrayList<String> paths = CollectionsKt.arrayListOf(new String[]{"sds-test-ITAO-OPS-SYS/xgj", "EOS-XGJ-CORE/xgj-inner"});
            boolean matched = false;
            Iterator<String> it = paths.iterator();
            while (it.hasNext()) {
                if (StringsKt.contains(picUrl, it.next(), false)) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                OrderActions.INSTANCE.requestFileToken(picUrl, new TokenCallback(callback));
            } else {
                // URLs outside both paths get a null header map and a null expiry, so they load
                // without the auth header.
                callback.invoke(null, null);
            }
        }
    }

    /**
     * getInstance returns null before onCreate, whereas requireInstance throws
     * UninitializedPropertyAccessException in that case.
     */
    public static final class Companion {
        private Companion() {
        }

        public static SfApplication getInstance() {
            return SfApplication.instance;
        }

        public static Context getContext() {
            return SfApplication.instance.getApplicationContext();
        }

        public final SfApplication requireInstance() {
            SfApplication sfApplication = SfApplication.instance;
            if (sfApplication != null) {
                return sfApplication;
            }
            throw new UninitializedPropertyAccessException("lateinit property instance has not been initialized");
        }
    }

    /**
     * Shared stateless instance passed to connectPrinter, so a reconnect at startup does not
     * allocate a new callback.
     */
    static final class IgnoreResultCallback extends Lambda<Unit> implements Function1<Outcome<? extends Unit>, Unit> {
        public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

        IgnoreResultCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Outcome<? extends Unit> outcome) {
            onResult(outcome);
            return Unit.INSTANCE;
        }

        public final void onResult(Outcome<? extends Unit> it) {
            // The connection result is not used.
        }
    }

    /** Scales density so that the screen width (or height) spans the given number of dp. */
    private final void applyDensityScale(float designWidth, boolean useHeight) {
        Resources privacySystem = Resources.getSystem();
        DisplayMetrics sysDisplayMetrics = privacySystem.getDisplayMetrics();
        Resources resources = getResources();
        DisplayMetrics appDisplayMetrics = resources.getDisplayMetrics();
        // Density becomes screen pixels per design dp: a 760-pixel-wide screen with designWidth
        // 380 gives 2.0, and densityDpi becomes 320.
        float f2 = (useHeight ? appDisplayMetrics.heightPixels : appDisplayMetrics.widthPixels) / designWidth;
        appDisplayMetrics.density = f2;
        // Keeps the system font scale: if the system scaledDensity/density is 1.15 and the new
        // density is 2.0, scaledDensity becomes 2.3. Only the app's own display metrics change;
        // the system metrics are only read.
        appDisplayMetrics.scaledDensity = ((sysDisplayMetrics.scaledDensity / sysDisplayMetrics.density) * f2);
        appDisplayMetrics.densityDpi = (int) (f2 * 160);
    }

}
