package lib.upgrade.core.util;

import com.evrario.upgrade.network.model.Upgrade;
import com.melvozo.lib_base_common.logging.FileUtilsKt;

import java.io.File;

import app.upgrade.core.install.Installer;

/** Where an upgrade's APK goes (the upgrade folder the FileProvider serves) and whether it finished downloading. */
public final class ApkUtils {
    public static final ApkUtils instance = new ApkUtils();

    private ApkUtils() {
    }

    public File getApkFile(Upgrade upgrade) {
        return new File(FileUtilsKt.getUpgradeDir(), upgrade.getR_version() + ".apk");
    }

    /** True once Installer recorded this version's APK and the file still has the recorded length. */
    public boolean isDownloaded(Upgrade upgrade) {
        File apk = getApkFile(upgrade);
        return apk.exists() && apk.length() == Installer.INSTANCE.getDownloadedLength(upgrade);
    }
}
