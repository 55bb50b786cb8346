package lib.upgrade.core.data;

import com.evrario.upgrade.network.model.UpgradeResponseModel;

/** Holds the last upgrade check's reply; UpgradeActivity reads whether its APK is already downloaded from it. */
public final class UpgradeStore {
    public static final UpgradeStore instance = new UpgradeStore();
    private UpgradeResponseModel response;

    private UpgradeStore() {
    }

    public UpgradeResponseModel getResponse() {
        return response;
    }

    public void setResponse(UpgradeResponseModel response) {
        this.response = response;
    }
}
