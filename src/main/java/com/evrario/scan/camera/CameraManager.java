/*
 * Runs an Android Camera for scanning and maps the on-screen scan window onto preview frames.
 * openDriver opens the camera, initialises ConfigManager once and applies parameters, retrying in
 * a safe mode if the camera rejects them. startPreview2 and requestPreviewFrame then deliver one
 * frame per request to a Handler, through a PreviewFrameCallback that shares the ConfigManager.
 * getFramingRect works out the window in screen pixels, and getFramingRectInPreview scales it to
 * camera pixels; buildLuminanceSource uses that scaled rect to crop frames. Both rects are cached
 * and are cleared by closeDriver and setManualFramingSize. Most public methods are synchronized on
 * the manager.
 */
package com.evrario.scan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import com.brivavio.ddscanner.SDScanner;
import com.evrario.scan.ScannerOptions;
import com.evrario.scan.camera2.CameraInfo;
import com.evrario.scan.camera2.CameraOpener;
import com.evrario.scan.ui.DisplayUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class CameraManager {

    /**
     * Holds the size-clamping helper used by getFramingRect.
     */
    public static final FramingScaler companion = new FramingScaler(null);
    private static final String tag = CameraManager.class.getSimpleName();
    private final Context context;
    private final ConfigManager configManager;
    private final PreviewFrameCallback previewCallback;
    private final ScannerOptions scannerOptions;


    /**
     * Null while the camera is closed; isOpen checks exactly this field.
     */
    private CameraInfo cameraHolder;
    private AutoFocusManager autoFocusManager;
    /**
     * Screen-pixel scan window, built lazily by getFramingRect. The field below holds the same
     * window in preview pixels.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Set once on the first openDriver and not cleared by closeDriver, so a later open skips
     * initFromCameraParameters and the pending size.
     */
    private boolean initialized;
    private boolean previewing;
    private int requestedCameraId;

    /**
     * The options' maskSize in pixels, or the system status bar height when that converts to 0 or
     * less. It moves the framing rect up or down.
     */
    private final int statusBarHeight;
    /**
     * Framing size requested before the camera is initialised, first seeded from getFrameTop and
     * getFrameLeft. It is applied on the first openDriver only when both values are positive.
     */
    private int pendingWidth;
    private int pendingHeight;
    /**
     * gridSize in pixels; a default of 131 dp makes it nonzero. When nonzero, the rect top becomes
     * framingOffset plus statusBarHeight instead of being centred vertically.
     */
    private int framingOffset;

    private final int dpToPx(float dpValue) {
        return DisplayUtils.INSTANCE.dpToPx(this.context, dpValue);
    }



    public CameraManager(Context context, ScannerOptions scannerOptions) {
        super();
        this.context = context;
        this.scannerOptions = scannerOptions;
        this.configManager = new ConfigManager(context, scannerOptions);
        // Replaced by 0 at the end of the constructor, so camera 0 is opened unless
        // setRequestedCameraId is called before openDriver.
        this.requestedCameraId = CameraOpener.INSTANCE.getNumberOfCameras();
        this.previewCallback = new PreviewFrameCallback(this.configManager);
        this.statusBarHeight = dpToPx(scannerOptions.getMaskSize()) <= 0 ? getStatusBarHeight() : dpToPx(scannerOptions.getMaskSize());
        this.pendingWidth = dpToPx(scannerOptions.getFrameTop());
        this.pendingHeight = dpToPx(scannerOptions.getFrameLeft());
        this.framingOffset = dpToPx(scannerOptions.getGridSize());
        setRequestedCameraId(0);
    }

    /**
     * Looks up the platform dimension by name and returns 0 when the resource id is not positive.
     */
    private final int getStatusBarHeight() {
        Resources resources = this.context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? this.context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Crops the frame to the preview-space rect, or returns null when no rect can be computed.
     * isAngleAjustImage swaps x with y and width with height, for frame data laid out rotated. For
     * a rect at left 10, top 20, size 100×50, the normal crop is 100×50 at (10,20) and the swapped
     * crop is 50×100 at (20,10). A crop outside the data size makes PlanarYUVLuminanceSource
     * throw.
     */
    public final PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, boolean isAngleAjustImage) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Rect rect = this.getFramingRectInPreview();
        if (rect == null) {
            return null;
        } else {
            return isAngleAjustImage
                    ? new PlanarYUVLuminanceSource(data, width, height, rect.top, rect.left, rect.height(), rect.width(), false)
                    : new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        }
    }


    /**
     * Clearing both cached rects makes the next open recompute them against fresh resolutions.
     */
    public final synchronized void closeDriver() {
        if (this.cameraHolder != null) {
            this.cameraHolder.getCamera().release();
            this.cameraHolder = (CameraInfo) null;
            this.framingRect = (Rect) null;
            this.framingRectInPreview = (Rect) null;
        }

        if (this.autoFocusManager != null) {
            this.autoFocusManager.stop();
        }

    }

    public final synchronized void setRequestedCameraId(int cameraId) {
        this.requestedCameraId = cameraId;
    }

    /**
     * Clamps the size to the screen and centres it horizontally. Vertically it is centred and then
     * raised by statusBarHeight, unless framingOffset is nonzero. For example, on a 1080×1920
     * screen with 600×600, statusBarHeight 60 and offset 0: left is 240 and top is (1920−600)/2−60
     * = 600. Before initialisation the size is only stored as pending. A cropRect in the options
     * still takes precedence in getFramingRect.
     */
    public final synchronized void setManualFramingSize(int width, int height) {
        if (this.initialized) {
            Point screenResolution = this.configManager.getScreenResolution();
            Intrinsics.checkNotNull(screenResolution);
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }

            if (height > screenResolution.y) {
                height = screenResolution.y;
            }

            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2 - this.statusBarHeight;
            int offset;
            if (this.framingOffset == 0) {
                offset = top;
            } else {
                offset = this.framingOffset + this.statusBarHeight;
            }


            this.framingRect = new Rect(left, offset, left + width, offset + height);
            this.framingRectInPreview = (Rect) null;
        } else {
            this.pendingWidth = width;
            this.pendingHeight = height;
        }

    }

    /**
     * Does nothing unless the camera is open and previewing. The callback is one-shot, so each
     * decoded frame needs another call.
     */
    public final synchronized void requestPreviewFrame(Handler handler, int message) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        CameraInfo cameraInfo = this.cameraHolder;
        if (cameraInfo != null && this.previewing) {
            this.previewCallback.setHandler(handler, message);
            this.cameraHolder.getCamera().setOneShotPreviewCallback((Camera.PreviewCallback) this.previewCallback);
        }

    }

    /**
     * Reuses an already open camera and throws IOException if opening returns null. Every
     * throwable is rethrown unchanged through sneakyThrow, so checked exceptions such as those
     * from setPreviewDisplay reach the caller without a throws clause.
     */
    public final synchronized void openDriver(SurfaceHolder holder) {
        try {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            CameraInfo theCameraHolder = this.cameraHolder;
            if (theCameraHolder == null) {
                theCameraHolder = CameraOpener.INSTANCE.open(this.requestedCameraId);
                if (theCameraHolder == null) {
                    throw new IOException("Camera.open() failed to return object from driver");
                }
                this.cameraHolder = theCameraHolder;
            }

            if (!this.initialized) {
                this.initialized = true;
                this.configManager.initFromCameraParameters(theCameraHolder);
                if (this.pendingWidth > 0 && this.pendingHeight > 0) {
                    this.setManualFramingSize(this.pendingWidth, this.pendingHeight);
                    this.pendingWidth = this.pendingHeight = 0;
                }
            }

            Camera theCamera = theCameraHolder.getCamera();
            Camera.Parameters parameters = theCamera.getParameters();
            // Snapshot of the current parameters taken before configuring, so they can be restored
            // if configuring fails.
            String parametersFlattened = parameters != null ? parameters.flatten() : null;

            try {
                // First attempt with the full configuration (safe mode false). On a
                // RuntimeException the snapshot is restored and configuring is retried with safe
                // mode true. A second failure is only logged, and the camera keeps whatever
                // parameters it has.
                this.configManager.setDesiredParameters(theCameraHolder, false, this.scannerOptions.getAutoFocus());
            } catch (RuntimeException exception) {
                Log.w(tag, "Camera rejected parameters. Setting only minimal safe-mode parameters");

                Intrinsics.checkNotNull(parametersFlattened);
                Log.i(tag, "Resetting to saved camera params: " + parametersFlattened);
                if (parametersFlattened.length() > 0) {
                    Camera.Parameters params = theCamera.getParameters();
                    Intrinsics.checkNotNull(params);
                    params.unflatten(parametersFlattened);

                    try {
                        theCamera.setParameters(params);
                        this.configManager.setDesiredParameters(theCameraHolder, true, this.scannerOptions.getAutoFocus());
                    } catch (RuntimeException safeModeException) {
                        Log.w(tag, "Camera rejected even safe-mode parameters! No configuration");
                    }
                }
            }

            // Binds the surface only after configuring, so the preview starts with the chosen
            // parameters.
            theCamera.setPreviewDisplay(holder);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing when the camera is closed or the torch is already in the requested state.
     * Autofocus is stopped around the change and replaced by a new, started manager only if one
     * existed before.
     */
    public final synchronized void setTorch(boolean newSetting) {
        CameraInfo cameraInfo = this.cameraHolder;
        if (cameraInfo != null && newSetting != this.configManager.getTorchState(this.cameraHolder.getCamera())) {
            boolean wasAutoFocusManager = this.autoFocusManager != null;
            if (wasAutoFocusManager) {
                this.autoFocusManager.stop();
                this.autoFocusManager = (AutoFocusManager) null;
            }

            this.configManager.setTorch(this.cameraHolder.getCamera(), newSetting);
            if (wasAutoFocusManager) {
                this.autoFocusManager = new AutoFocusManager(this.cameraHolder.getCamera());
                this.autoFocusManager.start();
            }

        }
    }

    public final Point getCameraResolution() {
        return this.configManager.getCameraResolution();
    }

    /**
     * A cropRect in the options wins and is returned without caching. Otherwise the rect is
     * computed once and cached, and null is returned while the camera is closed or the screen size
     * is unknown. Width is 0.747 of screen width clamped to 240..1200. In portrait (orientation 1)
     * the rect is square; otherwise height comes from screen height clamped to 240..675. Example,
     * portrait, 1080 wide: width 806, left (1080−806)/2 = 137.
     */
    public final synchronized Rect getFramingRect() {
        if (this.scannerOptions.getCropRect() != null) {
            return this.scannerOptions.getCropRect();
        } else {
            if (this.framingRect == null) {
                if (this.cameraHolder == null) {
                    return null;
                }

                Point screenResolution = this.configManager.getScreenResolution();
                if (screenResolution == null) {
                    return null;
                }

                int width = FramingScaler.access$scaleWithinRange(companion, screenResolution.x, 240, 1200);
                Resources resources = this.context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                int height = width;
                if (resources.getConfiguration().orientation != 1) {
                    height = FramingScaler.access$scaleWithinRange(companion, screenResolution.y, 240, 675);
                }

                int left = (screenResolution.x - width) / 2;
                int top = (screenResolution.y - height) / 2;
                int offset;
                if (this.framingOffset == 0) {
                    offset = top - this.statusBarHeight;
                } else {
                    offset = this.framingOffset + this.statusBarHeight;
                }

                this.framingRect = new Rect(left, offset, left + width, offset + height);
                Intrinsics.checkNotNull(this.framingRect);
                Log.d(tag, "Calculated framing rect: " + this.framingRect);
            }

            return this.framingRect;
        }
    }

    /**
     * Scales a copy of the screen rect into camera pixels, multiplying before dividing in integer
     * arithmetic. In portrait the camera resolution is treated as landscape, so x uses camera.y /
     * screen.x. Example, camera 1280×720 and screen 1080×1920: left 137 becomes 137·720/1080 = 91,
     * and top 600 becomes 600·1280/1920 = 400. Returns null without caching when either resolution
     * is unknown.
     */
    public final synchronized Rect getFramingRectInPreview() {
        if (this.framingRectInPreview != null) {
            return this.framingRectInPreview;
        }

        Rect rect = this.getFramingRect();
        if (rect == null) {
            return null;
        }

        Rect rectInPreview = new Rect(rect);
        Point cameraResolution = this.configManager.getCameraResolution();
        Point screenResolution = this.configManager.getScreenResolution();
        if (cameraResolution != null && screenResolution != null) {
            // 竖屏时将 左右 旋转90度后再去算
            Resources resources = this.context.getResources();
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                rectInPreview.left = rectInPreview.left * cameraResolution.y / screenResolution.x;
                rectInPreview.right = rectInPreview.right * cameraResolution.y / screenResolution.x;
                rectInPreview.top = rectInPreview.top * cameraResolution.x / screenResolution.y;
                rectInPreview.bottom = rectInPreview.bottom * cameraResolution.x / screenResolution.y;
            } else {
                rectInPreview.left = rectInPreview.left * cameraResolution.x / screenResolution.x;
                rectInPreview.right = rectInPreview.right * cameraResolution.x / screenResolution.x;
                rectInPreview.top = rectInPreview.top * cameraResolution.y / screenResolution.y;
                rectInPreview.bottom = rectInPreview.bottom * cameraResolution.y / screenResolution.y;
            }

            this.framingRectInPreview = rectInPreview;
            ScannerOptions instance = ScannerOptions.companion.getInstance();
            // Only for an SdkScanKind is the SDK decoder also limited to this region, with
            // arguments in top, left, bottom, right order.
            if ((instance != null ? instance.getScanKind() : null) instanceof ScannerOptions.ScanKind.SdkScanKind) {
                SDScanner.getInstance(this.context).setDecoderRegion(rectInPreview.top, rectInPreview.left, rectInPreview.bottom, rectInPreview.right);
            }

        } else {
            return null;
        }
        return this.framingRectInPreview;
    }

    public final synchronized boolean isOpen() {
        return this.cameraHolder != null;
    }

    /**
     * Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
     */
    public final boolean isPortrait() {
        Resources resources = this.context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        return resources.getConfiguration().orientation == 1;
    }

    /**
     * Does nothing while the camera is closed or already previewing. The previewing flag is what
     * lets requestPreviewFrame deliver frames.
     */
    public final synchronized void startPreview2() {
        CameraInfo cameraInfo = this.cameraHolder;
        if (cameraInfo != null && !this.previewing) {
            this.cameraHolder.getCamera().startPreview();
            this.previewing = true;
            this.autoFocusManager = new AutoFocusManager(this.cameraHolder.getCamera());
        }

    }

    /**
     * Also detaches the Handler from the preview callback and clears previewing, so
     * requestPreviewFrame does nothing until the next start.
     */
    public final synchronized void stopPreview2() {
        if (this.autoFocusManager != null) {
            this.autoFocusManager.stop();
            this.autoFocusManager = (AutoFocusManager) null;
        }

        if (this.cameraHolder != null && this.previewing) {
            this.cameraHolder.getCamera().stopPreview();
            this.previewCallback.setHandler((Handler) null, 0);
            this.previewing = false;
        }

    }

    /**
     * Bit 8 marks the fourth argument, isAngleAjustImage, as omitted, and it then defaults to
     * false.
     */
    public static PlanarYUVLuminanceSource buildLuminanceSource$default(CameraManager manager, byte[] data, int width, int height, boolean isAngleAjustImage, int mask, Object marker) {
        if ((mask & 8) != 0) {
            isAngleAjustImage = false;
        }

        return manager.buildLuminanceSource(data, width, height, isAngleAjustImage);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, and the cast is erased, so the
        // original throwable is thrown as is. The RuntimeException return type only lets callers
        // write throw before the call.
        throw (T) thrown;
    }

    public static final class FramingScaler {

        private FramingScaler() {
            super();
        }

        public /* synthetic */ FramingScaler(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns 0.747 of the given dimension, truncated and clamped to the range. For example,
         * 200 gives 149.4, which is raised to 240; 2000 gives 1494, which is cut to 1200; 1080
         * gives 806.
         */
        private final int scaleWithinRange(int screenLower, int leastDim, int greatestDim) {
            double dim = (double) screenLower * 0.747;
            if (dim < (double) leastDim) {
                return leastDim;
            } else {
                return dim > (double) greatestDim ? greatestDim : (int) dim;
            }
        }

        /**
         * Static bridge that lets CameraManager call the private method through the companion.
         */
        public static final int access$scaleWithinRange(FramingScaler scaler, int screenLower, int leastDim, int greatestDim) {
            return scaler.scaleWithinRange(screenLower, leastDim, greatestDim);
        }
    }
}
