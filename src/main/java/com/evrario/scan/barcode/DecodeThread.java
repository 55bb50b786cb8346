package com.evrario.scan.barcode;

import android.os.Handler;
import android.os.Looper;

import com.evrario.scan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The decode thread: runs a looper with a DecodeHandler that decodes the preview frames the
 * CaptureHandler asks for (message 5) until it is told to quit (message 6). The formats to look for
 * are the BarcodeFormat entries of the scanner's filters (all formats when there are none).
 */
public final class DecodeThread extends Thread {
    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private DecodeHandler handler;

    public DecodeThread(CameraManager cameraManager, Handler resultHandler, Collection<?> filters) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        List<BarcodeFormat> formats = new ArrayList<>();
        if (filters != null) {
            for (Object filter : filters) {
                if (filter instanceof BarcodeFormat) {
                    formats.add((BarcodeFormat) filter);
                }
            }
        }
        if (formats.isEmpty()) {
            formats.addAll(BarcodeFormats.INSTANCE.getFormats(null));
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /** The decode handler, once the thread's looper runs (waits for it). */
    public DecodeHandler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(cameraManager, resultHandler, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
