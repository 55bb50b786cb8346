package facesdk;

import android.content.Context;

/**
 * Stand-in for the face-liveness SDK (not served): licence init (always succeeds here: no licence
 * server), the detection config, and the liveness strategy (see LivenessStrategy).
 */
public final class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFile, IInitCallback callback) {
        if (licenseId == null || licenseId.isEmpty() || licenseFile == null || licenseFile.isEmpty()) {
            callback.initFailure(-1, "license is empty");
        } else {
            callback.initSuccess();
        }
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }

    public LivenessStrategy createLivenessStrategy(LivenessView view) {
        return new LivenessStrategy(view);
    }
}
