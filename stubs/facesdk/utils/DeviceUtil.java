package facesdk.utils;

import android.hardware.Camera;

/** Stand-in for the face-liveness SDK (not served): device checks (only the members called). */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean hasCameraInfo() {
        return Camera.getNumberOfCameras() > 0;
    }
}
