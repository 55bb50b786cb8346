package com.evrario.starsteward.support.util;

import android.content.Intent;

/**
 * Stand-in for the WeBank H5 face-verify SDK helper (not served): only the member the app calls.
 * No H5 face verification is started in this build, so no activity result belongs to it.
 */
public final class WBH5FaceVerifySDK {
    private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return INSTANCE;
    }

    /** Whether the result was the SDK's own (it then handled it); false for every other result. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
