package facesdk;

import java.util.HashMap;

import facesdk.model.FaceImage;

/** Stand-in for the face-liveness SDK (not served): the result callback of a liveness check. */
public interface LivenessCallback {
    void onLivenessCompletion(ToastConfig code, String message, HashMap<String, FaceImage> imageMap,
                              HashMap<String, FaceImage> extraImageMap, int extra);
}
