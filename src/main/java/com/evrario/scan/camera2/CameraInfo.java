/*
 * Holds an android.hardware.Camera together with its id, facing and orientation; all four are
 * final fields set in the constructor.
 */
package com.evrario.scan.camera2;

import android.hardware.Camera;

public final class CameraInfo {
    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public Camera getCamera() {
        return this.camera;
    }

    public CameraFacing getFacing() {
        return this.facing;
    }

    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public String toString() {
        // The id has no getter and shows up only here, as in "Camera #1 : FRONT,270".
        return "Camera #" + cameraId + " : " + facing + "," + orientation;
    }

    public CameraInfo(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }
}
