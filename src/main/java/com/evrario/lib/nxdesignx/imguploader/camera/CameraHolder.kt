package com.evrario.lib.nxdesignx.imguploader.camera

import android.hardware.Camera

/**
 * The open camera of CameraFragment and what it was opened with; all null while no camera is held.
 */
internal class CameraHolder {
    var camera: Camera? = null
    var facing: Int? = null
    var cameraId: Int? = null
    var cameraInfo: Camera.CameraInfo? = null
}
