/*
 * Gathers app and device details once, when the lazily created singleton is first built: Wi-Fi MAC
 * and IP, device identifiers, package name and version, app label, then the network type. Most
 * getters return these cached values, while the network getters re-query ConnectivityManager on
 * each call and getAppVersionName re-reads the package info. Static helpers test external storage,
 * and the directory getters pick external or internal storage from that test. The order in init
 * matters because the device ID can fall back to the MAC address, which initNetworkInfo must fill
 * first.
 */
package com.evrario.starsteward.support.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrario.starsteward.SfApplication;

import java.io.File;
import java.util.List;

public class DeviceInfo {

    /* 网络状态 */
    public static final int NETWORK_NONE = 0x00;
    /**
     * Values stored in mNetworkState; any connection type other than these two is reported as
     * NETWORK_NONE.
     */
    public static final int NETWORK_WIFI = 0x01;
    public static final int NETWORK_MOBILE = 0x02;
    public static final String FILE_PATH_UPGRADE = "/solrodor/starsteward/upgrade";
    public static final String FILE_PATH = "/solrodor/starsteward/files";
    public static final String FILE_NAME_APK = "/starsteward.apk";
    /**
     * 10485760 bytes is 10 × 1024 × 1024, the free-space floor used by the static
     * isSdcardWriteable().
     */
    public static final int BASE_FREE_STORAGE_SIZE = 10485760;
    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static DeviceInfo mInstance;
    private int mAppVersionCode;
    private String mAppVersionName;
    private String mPkgName;
    private String mAppName;
    private String mMacAddress;
    private int mIpAddress;
    private String mAndroidId;
    private String mDeviceId;
    private String mImei;
    private int mNetworkState = NETWORK_NONE;
    private Context mContext;

    private DeviceInfo(Context context) {
        // Keeps the application context, so the long-lived singleton holds no reference to a
        // shorter-lived caller context such as an Activity.
        mContext = context.getApplicationContext();
        init();
    }

    /**
     * 获取 DeviceInfo 唯一的实例
     *
     * @return the DeviceInfo instance
     */
    public static DeviceInfo getInstance(Context context) {
        // Once created, later calls ignore their context argument and return the first instance.
        if (mInstance == null) {
            mInstance = new DeviceInfo(context);
        }
        return mInstance;
    }

    private void init() {
        // Runs first so mMacAddress is set before initDeviceId may fall back to it.
        initNetworkInfo();
        initDeviceId();
        initPkgInfo();
        initAppInfo();
        refreshNetworkState();
    }

    private void initAppInfo() {
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(mContext.getPackageName(), 0);
            // A failed lookup or a label that is not a String is caught and printed, leaving
            // mAppName null.
            mAppName = (String) pm.getApplicationLabel(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceId() {
        mAndroidId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // getDeviceId can throw, for example a SecurityException without phone-state
                // permission; the exception is swallowed and mImei stays null.
                mImei = tm.getDeviceId();
            } catch (Exception e) {
            }
        }
        // Each step assigns only while the ID is still empty, so the first non-empty source wins;
        // for example, no IMEI but an Android ID yields the Android ID, and the MAC is used only
        // when both are empty.
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mImei;
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mAndroidId;
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mMacAddress;
        }
    }

    private void initNetworkInfo() {
        WifiManager wm = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A null WifiInfo leaves the MAC null and the IP at 0.
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        mMacAddress = wifiInfo.getMacAddress();
        // The IP is kept as the raw int from WifiInfo, not as a dotted string.
        mIpAddress = wifiInfo.getIpAddress();
    }

    private void initPkgInfo() {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            // On a null result or any exception, the name, version code and version name keep
            // their defaults of null, 0 and null.
            if (pi == null) {
                return;
            }
            mPkgName = pi.packageName;
            mAppVersionCode = pi.versionCode;
            mAppVersionName = pi.versionName;
        } catch (Exception e) {
        }
    }

    /**
     * True when the model starts with any of three prefixes; each operand fetches the singleton
     * again, which is the same object after the first creation.
     */
    public static boolean isBarGun() {
        return DeviceInfo.getInstance(SfApplication.instance).getDeviceModel().startsWith("HHT7") ||
                DeviceInfo.getInstance(SfApplication.instance).getDeviceModel().startsWith("N60") ||
                DeviceInfo.getInstance(SfApplication.instance).getDeviceModel().startsWith("YGF");
    }

    /**
     * 判断SDCard是否可以读写 可用空间>10M 为有效
     */
    public static boolean isSdcardWriteable() {
        boolean isOk;
        // Needs the storage to be mounted, and then a non-null, writable root with more than 10
        // MiB free.
        isOk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isOk) {
            File ranPath = Environment.getExternalStorageDirectory();
            isOk = (ranPath != null && ranPath.canWrite() && ranPath.getFreeSpace() > BASE_FREE_STORAGE_SIZE);
        }
        return isOk;
    }

    /**
     * 刷新网络连接状态
     */
    private void refreshNetworkState() {
        // Reset first, so a missing active network, or a type that is neither Wi-Fi nor mobile,
        // leaves NETWORK_NONE.
        mNetworkState = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ai = cm.getActiveNetworkInfo();
        if (ai == null) {
            return;
        }
        int networkType = ai.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            mNetworkState = NETWORK_WIFI;
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            mNetworkState = NETWORK_MOBILE;
        }
    }

    /**
     * 返回应用程序的名称
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * 获取应用程序的包名
     */
    public String getAppPkgName() {
        return mPkgName;
    }

    /**
     * 返回应用程序的版本号
     *
     * @return 成功返回其版本号，失败返回 0
     */
    public int getAppVersionCode() {
        return mAppVersionCode;
    }

    public String getAppVersionName() {
        try {
            PackageManager pm = mContext.getPackageManager();
            // Reads the package info again rather than returning the cached mAppVersionName; any
            // failure returns the fixed "1.0.0".
            PackageInfo pInfo =  pm.getPackageInfo(mContext.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception e){
            return "1.0.0";
        }

    }

    /**
     * 获取设备终端唯一标识，依次取 IMEI、Android 系统 ID、MAC 地址。
     *
     * @return 设备终端唯一标识
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * 获取设备型号
     */
    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取外部文件存储的绝对路径。例如， /mnt/sdcard。
     */
    public String getExternalFileDir() {
        // Returns an empty string when the system reports no external storage directory.
        String path = "";
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            path = file.getAbsolutePath();
        }
        return path;
    }

    /**
     * 获取文件存储绝对路径。例如 /mnt/sdcard/solrodor/starsteward/files。
     */
    public String getFileDir() {
        // Example: with a writable card this gives /mnt/sdcard/solrodor/starsteward/files.
        // Otherwise it gives the app's files dir plus the same suffix. No directory is created
        // here.
        return (isSdcardWriteable() ? getExternalFileDir() : getInternalFilesDir()) + FILE_PATH;
    }

    public String getImei() {
        return mImei;
    }

    /**
     * 获取内部文件存储的绝对路径
     */
    public String getInternalFilesDir() {
        String path = "";
        // Falls back to an empty string if getFilesDir returns null; getFileDir would then yield
        // just the suffix.
        File file = mContext.getFilesDir();
        if (file != null) {
            path = file.getAbsolutePath();
        }
        return path;
    }

    public int getIpAddress() {
        return mIpAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    /**
     * 获取网络连接状态
     */
    public int getNetworkState() {
        // The state is refreshed on each call, so the result reflects the current connection
        // rather than the one seen at construction.
        refreshNetworkState();
        return mNetworkState;
    }

    public String getSysVersion() {
        // Example: SDK level 29 with release "10" gives "29,10".
        return "" + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }

    /**
     * 获取升级包存储地址
     */
    public String getUpgradeFileDir() {
        // Makes the same storage choice as getFileDir, with the upgrade suffix in place of the
        // files suffix.
        return (isSdcardWriteable() ? getExternalFileDir() : getInternalFilesDir()) + FILE_PATH_UPGRADE;
    }

    /**
     * 此设备是否连接网络
     */
    public boolean hasConnectivity() {
        // Refreshed on each call; true for Wi-Fi or mobile only.
        refreshNetworkState();
        return mNetworkState != NETWORK_NONE;
    }

    /**
     * 判断程序是否在前台运行
     */
    public boolean isRunningForeground() {
        String packageName = mContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Asks for only the top task; an empty list, a null topActivity or a security failure
            // is caught and yields false.
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            String topActivityPkgName = taskInfos.get(0).topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivityPkgName) && topActivityPkgName.equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSdcardWriteable(long freeSize) {
        // Same test as the static isSdcardWriteable, but the free-space threshold is the caller's
        // byte count; for example, 0 only needs some free space.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory()
                .getFreeSpace() > freeSize;
    }

    /**
     * 此设备是否处于Wi-Fi网络
     */
    public boolean isWifiUsed() {
        // Refreshes first, then compares against NETWORK_WIFI.
        refreshNetworkState();
        return mNetworkState == NETWORK_WIFI;
    }

}
