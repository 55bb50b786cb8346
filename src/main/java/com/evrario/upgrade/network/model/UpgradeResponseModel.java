package com.evrario.upgrade.network.model;

/** The upgrade check's reply in the envelope BaseResponseModel reads (errno, errmsg, st) with its data. */
public final class UpgradeResponseModel extends BaseResponseModel {
    private UpgradeInfo data;

    public UpgradeInfo getData() {
        return data;
    }
}
