package com.evrario.upgrade.network.model;

/** The data of UpgradeResponseModel: the upgrade on offer, if any. */
public final class UpgradeInfo {
    private Upgrade update_info;

    public Upgrade getUpdate_info() {
        return update_info;
    }
}
