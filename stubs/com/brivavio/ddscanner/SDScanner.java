package com.brivavio.ddscanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the scanner SDK's decoder (the SDK is not served): only the members the app calls.
 * Decoding hands on to zxing: multiDecodeImage reads the NV21 preview frame of the size given to
 * open(), inside the region given to setDecoderRegion, as it is and turned a quarter (portrait
 * holding), for the symbologies switched on with setParams(code, 1). Code numbers: 259 CODE_128,
 * 267 QR_CODE, 262 DATA_MATRIX, 269/270/274/278/279/280 the product codes (EAN/UPC/RSS), any other
 * code the remaining 1D codes. Other params (such as 5) are kept and not used.
 */
public final class SDScanner {
    private static SDScanner instance;

    private final Map<Integer, Integer> params = new HashMap<>();
    private int width;
    private int height;
    private int regionTop, regionLeft, regionBottom, regionRight;
    private boolean opened;
    private boolean scanning;

    private SDScanner() {
    }

    public static synchronized SDScanner getInstance(Context context) {
        if (instance == null) instance = new SDScanner();
        return instance;
    }

    public synchronized void open(int width, int height) {
        this.width = width;
        this.height = height;
        this.opened = width > 0 && height > 0;
    }

    public synchronized void setParams(int param, int value) {
        params.put(param, value);
    }

    public synchronized void setDecoderRegion(int top, int left, int bottom, int right) {
        regionTop = top;
        regionLeft = left;
        regionBottom = bottom;
        regionRight = right;
    }

    public synchronized void startScan() {
        scanning = true;
    }

    public synchronized void stopScan() {
        scanning = false;
    }

    public synchronized void close() {
        opened = false;
        scanning = false;
    }

    /** Up to max texts found in the frame, or null when none is found (or the scanner is not running). */
    public synchronized String[] multiDecodeImage(byte[] data, int max) {
        if (!opened || !scanning || data == null || data.length < width * height) return null;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, enabledFormats());
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The region comes in the app's preview terms (top, left, bottom, right), which for the
        // landscape camera frame are x from top to bottom and y from left to right.
        int x0 = 0, y0 = 0, w = width, h = height;
        if (regionBottom > regionTop && regionRight > regionLeft && regionBottom <= width && regionRight <= height) {
            x0 = regionTop;
            y0 = regionLeft;
            w = regionBottom - regionTop;
            h = regionRight - regionLeft;
        }
        byte[] crop = new byte[w * h];
        for (int y = 0; y < h; y++) {
            System.arraycopy(data, (y0 + y) * width + x0, crop, y * w, w);
        }
        List<String> texts = decode(crop, w, h, hints, max);
        if (texts.isEmpty()) {
            byte[] rotated = new byte[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    rotated[x * h + h - y - 1] = crop[x + y * w];
                }
            }
            texts = decode(rotated, h, w, hints, max);
        }
        return texts.isEmpty() ? null : texts.toArray(new String[0]);
    }

    private List<String> decode(byte[] frame, int w, int h, Map<DecodeHintType, Object> hints, int max) {
        List<String> texts = new ArrayList<>();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, w, h, 0, 0, w, h, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Result[] results = new GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap, hints);
            for (Result r : results) {
                if (texts.size() >= Math.max(1, max)) break;
                if (!texts.contains(r.getText())) texts.add(r.getText());
            }
        } catch (NotFoundException | IllegalArgumentException ignored) {
        }
        return texts;
    }

    private Set<BarcodeFormat> enabledFormats() {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (Map.Entry<Integer, Integer> e : params.entrySet()) {
            int code = e.getKey();
            if (e.getValue() == null || e.getValue() != 1 || code < 257) continue;
            switch (code) {
                case 259: formats.add(BarcodeFormat.CODE_128); break;
                case 267: formats.add(BarcodeFormat.QR_CODE); break;
                case 262: formats.add(BarcodeFormat.DATA_MATRIX); break;
                case 269: case 270: case 274: case 278: case 279: case 280:
                    formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                            BarcodeFormat.UPC_E, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));
                    break;
                default:
                    formats.addAll(EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
            }
        }
        if (formats.isEmpty()) formats.addAll(EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE));
        return formats;
    }
}
