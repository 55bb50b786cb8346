package com.evrario.scan.camera2;

/**
 * Which side of the device a camera points to, as held by CameraInfo.
 */
public enum CameraFacing {
    BACK, FRONT
}
