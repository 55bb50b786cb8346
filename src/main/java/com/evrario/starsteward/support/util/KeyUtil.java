/*
 * Holds constant identifiers for third-party services and an auth-token header name. load() writes
 * two entries into the meta-data Bundle of the application's ApplicationInfo.
 */
package com.evrario.starsteward.support.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evrario.starsteward.SfApplication;

import org.jetbrains.annotations.NotNull;

public final class KeyUtil {

  public static final KeyUtil INSTANCE = new KeyUtil();

  @NotNull
  public static final String passPlatform = "YOUR_PASS_PLATFORM";

  @NotNull
  public static final String tokenHeaderKey = "X-Auth-token";

  @NotNull
  public static final String ocrApiKey = "YOUR_OCR_API_KEY";

  @NotNull
  public static final String ocrSecretKey = "YOUR_OCR_SECRET_KEY";

  @NotNull
  public static final String faceRecLicenseId = "YOUR_FACE_LICENSE_ID";

  @NotNull
  public static final String faceRecLicenseFileName = "idl-license.faces-android212";

  @NotNull
  public static final String bugLyKey = "YOUR_BUGLY_APP_ID";

  @NotNull
  public static final String wxAppId = "YOUR_WECHAT_APP_ID";

  private KeyUtil() {
  }

  /**
   * Delegates to regMetaData.
   */
  public final void load() {
    regMetaData();
  }

  public final void regMetaData() {
    ApplicationInfo appInfo = null;
    try {
      // GET_META_DATA is needed, or metaData comes back null; a failed lookup leaves appInfo null
      // and both writes below are skipped.
      appInfo = SfApplication.Companion.getInstance().getPackageManager()
          .getApplicationInfo(SfApplication.Companion.getInstance().getPackageName(), PackageManager.GET_META_DATA);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (appInfo != null) {
      Bundle bundle = appInfo.metaData;
      if (bundle != null) {
        // Each put is guarded separately, so a null appInfo or a null Bundle skips that entry
        // without an exception.
        bundle.putString("BaiduMobAd_STAT_ID", "mTJKey");
      }
    }
    if (appInfo != null) {
      Bundle bundle = appInfo.metaData;
      if (bundle != null) {
        bundle.putString("com.amap.api.v2.apikey", "aMapKey");
      }
    }
  }
}
