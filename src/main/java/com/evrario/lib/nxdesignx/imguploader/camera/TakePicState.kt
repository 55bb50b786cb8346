package com.evrario.lib.nxdesignx.imguploader.camera

/**
 * CameraButton's resting state: it takes a picture when tapped.
 */
object TakePicState : CameraAction(null)
