/*
 * Passes single preview frames from the legacy camera to whoever asked last. A caller must call
 * setHandler with a handler and message code before each frame it wants. onPreviewFrame then wraps
 * the raw bytes and the camera resolution held by ConfigManager into one message, sends it, and
 * drops the handler. Frames arriving before the next setHandler are logged and discarded.
 */
package com.evrario.scan.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Hands one preview frame to the handler set last (message what = the given message, arg1/arg2 =
 * the camera resolution, obj = the frame bytes), then forgets the handler.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
    private static final String TAG = PreviewFrameCallback.class.getSimpleName();
    private final ConfigManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(ConfigManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // Copying the field to a local means the check and the send use the same handler, even if
        // setHandler replaces it meanwhile.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes each setHandler call good for exactly one frame.
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }
}
