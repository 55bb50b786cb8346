/*
 * Keeps, for each upgrade r_version, the byte length of the file downloaded for it in the
 * lib_upgrade_sp preferences. A second download of the same version overwrites the stored length.
 */
package app.upgrade.core.install;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrario.upgrade.network.model.Upgrade;

import java.io.File;

import app.base.BaseApplication;

/** Records each finished APK download (its version and length), which ApkUtils.isDownloaded checks. */
public final class Installer {
    public static final Installer INSTANCE = new Installer();

    private Installer() {
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("lib_upgrade_sp", Context.MODE_PRIVATE);
    }

    public void onApkDownloaded(Upgrade upgrade, File apk) {
        prefs().edit().putLong(upgrade.getR_version(), apk.length()).apply();
    }

    public long getDownloadedLength(Upgrade upgrade) {
        // -1 means no download was recorded for this version, and it cannot clash with a real
        // length because File.length is never negative.
        return prefs().getLong(upgrade.getR_version(), -1L);
    }
}
