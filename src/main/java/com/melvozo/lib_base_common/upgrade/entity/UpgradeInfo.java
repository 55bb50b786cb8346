package com.melvozo.lib_base_common.upgrade.entity;

/**
 * What UpgradeManager.checkUpgrade found, handed to the screens in UpgradeEvent(1000): whether
 * there is an upgrade, its version, text, type (forceUpdate) and where the APK comes from and goes.
 */
public class UpgradeInfo {
    private boolean upgrade;
    private String version;
    private String upgradeContent;
    private String upgradeType;
    private String downloadUrl;
    private String saveFilePath;

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
