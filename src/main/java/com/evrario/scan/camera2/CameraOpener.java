package com.evrario.scan.camera2;

import android.hardware.Camera;
import android.util.Log;

/**
 * Opens a camera by id (a negative or unknown id opens the first back-facing camera, else camera 0)
 * and describes it as a CameraInfo.
 */
public final class CameraOpener {
    public static final CameraOpener INSTANCE = new CameraOpener();
    private static final String TAG = "CameraOpener";

    private CameraOpener() {
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /** Returns null when the device has no camera. */
    public CameraInfo open(int cameraId) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }
        int index = cameraId;
        if (index < 0 || index >= count) {
            index = 0;
            for (int i = 0; i < count; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    index = i;
                    break;
                }
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        Camera camera = Camera.open(index);
        if (camera == null) return null;
        CameraFacing facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
        return new CameraInfo(index, camera, facing, info.orientation);
    }
}
