/*
 * Chooses and applies legacy camera settings for scanning. initFromCameraParameters must run
 * first: it records the screen size, derives the display rotation from the camera's sensor
 * orientation and facing, and picks a preview size. setDesiredParameters then applies that size
 * together with the focus mode, torch and rotation. Afterwards it replaces the stored camera
 * resolution with whatever size the camera actually accepted. Other camera classes read the two
 * stored resolutions through the getters, and the torch helpers change only the flash mode.
 */
package com.evrario.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.evrario.scan.ScannerOptions;
import com.evrario.scan.camera2.CameraInfo;
import com.evrario.scan.camera2.CameraFacing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the screen and camera sizes and sets the camera up for scanning: the preview size that best
 * fits the screen (CameraSizeComparator), a focus mode, the display rotation and the torch.
 */
final class ConfigManager {
    private static final String TAG = "ConfigManager";

    private final Context context;
    private final ScannerOptions scannerOptions;
    private Point screenResolution;
    private Point cameraResolution;
    private int displayOrientation;

    ConfigManager(Context context, ScannerOptions scannerOptions) {
        this.context = context;
        this.scannerOptions = scannerOptions;
    }

    /** Reads the screen size and chooses the camera resolution (landscape, as the camera gives it). */
    void initFromCameraParameters(CameraInfo camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        int rotation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // getRotation returns an index from 0 to 3, so multiplying by 90 gives degrees;
            // without a window manager the display is treated as unrotated.
            rotation = windowManager.getDefaultDisplay().getRotation() * 90;
        }
        // Back camera, sensor orientation 90, display at 0: (90 - 0 + 360) % 360 = 90. Front
        // camera, orientation 270, display at 90: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
        // The front formula turns the angle the other way, and the outer % 360 maps 360 back to 0.
        displayOrientation = camera.getFacing() == CameraFacing.FRONT
                ? (360 - (camera.getOrientation() + rotation) % 360) % 360
                : (camera.getOrientation() - rotation + 360) % 360;
        Camera.Parameters parameters = camera.getCamera().getParameters();
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
        Log.i(TAG, "Screen resolution: " + screenResolution + ", camera resolution: " + cameraResolution);
    }

    private Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
        // With no supported sizes listed, the current preview size is kept. Failing that, the
        // screen size is used long side first, the landscape order in which the camera reports
        // sizes.
        if (supported == null || supported.isEmpty()) {
            Camera.Size current = parameters.getPreviewSize();
            return current != null ? new Point(current.width, current.height) : new Point(Math.max(screen.x, screen.y), Math.min(screen.x, screen.y));
        }
        // Sorting a copy leaves the parameters' own list untouched; after sorting against the
        // screen with CameraSizeComparator, the first element is taken as best.
        List<Camera.Size> sizes = new ArrayList<>(supported);
        Collections.sort(sizes, new CameraSizeComparator(screen.x, screen.y));
        Camera.Size best = sizes.get(0);
        return new Point(best.width, best.height);
    }

    /** Focus mode (continuous when autoFocus, else auto), preview size, rotation and the torch of the options. */
    void setDesiredParameters(CameraInfo camera, boolean safeMode, boolean autoFocus) {
        Camera theCamera = camera.getCamera();
        Camera.Parameters parameters = theCamera.getParameters();
        if (parameters == null) {
            Log.w(TAG, "Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }
        // Safe mode skips the focus and torch changes and only applies the preview size and
        // rotation.
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            String focusMode = null;
            if (focusModes != null) {
                // Continuous picture is used only when autofocus is wanted and supported.
                // Otherwise auto is chosen if listed, which AutoFocusManager then drives; with
                // neither available, the focus mode is left as it was.
                if (autoFocus && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                }
            }
            if (focusMode != null) parameters.setFocusMode(focusMode);
            doSetTorch(parameters, scannerOptions.getTorchEnabled());
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        // The preview size is read back after writing because the camera may settle on a size
        // other than the one requested.
        theCamera.setParameters(parameters);
        theCamera.setDisplayOrientation(displayOrientation);
        Camera.Size afterSize = theCamera.getParameters().getPreviewSize();
        if (afterSize != null && cameraResolution != null
                && (cameraResolution.x != afterSize.width || cameraResolution.y != afterSize.height)) {
            Log.w(TAG, "Camera said it supported preview size " + cameraResolution + ", but after setting it, preview size is "
                    + afterSize.width + 'x' + afterSize.height);
            // Keeping the size the camera really uses matters because PreviewFrameCallback sends
            // cameraResolution as each frame's width and height.
            cameraResolution = new Point(afterSize.width, afterSize.height);
        }
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    boolean getTorchState(Camera camera) {
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) return false;
        String flashMode = parameters.getFlashMode();
        // Flash mode on counts as lit as well as torch; a null camera or null parameters report
        // off.
        return Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
    }

    void setTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();
        doSetTorch(parameters, newSetting);
        camera.setParameters(parameters);
    }

    private void doSetTorch(Camera.Parameters parameters, boolean newSetting) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // When the mode is not listed, or there is no list at all, the flash mode stays as it was
        // and the request is silently ignored.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }
}
