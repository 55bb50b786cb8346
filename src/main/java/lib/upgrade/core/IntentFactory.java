/*
 * Starts the APK download for an upgrade and builds the intent that installs it. Both steps take
 * the file location from ApkUtils.getApkFile, so the installer opens the same file the download
 * was told to write.
 */
package lib.upgrade.core;

import android.content.Context;
import android.content.Intent;

import com.evrario.upgrade.foregroundservice.DownloadApkService;
import com.evrario.upgrade.network.model.Upgrade;
import com.melvozo.lib_base_common.logging.FileUriUtilsKt;

import java.io.File;

import lib.upgrade.core.util.ApkUtils;

/** Starts an upgrade's download (DownloadApkService) and makes the intent that installs its APK. */
public final class IntentFactory {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static final IntentFactory instance = new IntentFactory();

    private IntentFactory() {
    }

    public void startDownload(Context context, Upgrade upgrade) {
        File apk = ApkUtils.instance.getApkFile(upgrade);
        // The path is split into folder and file name for the service; for example, r_version 120
        // gives 120.apk inside the upgrade folder.
        DownloadApkService.Companion.start(context, upgrade, upgrade.getDownload_url(), apk.getParent(), apk.getName());
    }

    public Intent getInstallIntent(Context context, Upgrade upgrade) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtilsKt.getUri(context, ApkUtils.instance.getApkFile(upgrade)),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the URI that getUri returns, and NEW_TASK lets a
        // non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
