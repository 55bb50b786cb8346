/*
 * createImage checks the text, asks QRCodeWriter for a size-by-size module matrix, and then copies
 * it pixel by pixel into an ARGB_8888 bitmap. The private constructor leaves the static method as
 * the only entry point.
 */
package com.brivavio.ddscanner.qr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images of the scan module: encodes the text with
 * zxing into a black-on-white square bitmap. Returns null when there is no text or it cannot be
 * encoded.
 */
public final class QRGenerator {
    private QRGenerator() {
    }

    public static Bitmap createImage(QRCodeParams params) {
        if (params == null || params.getTxt() == null || params.getTxt().isEmpty()) {
            return null;
        }
        // A zero or negative size falls back to 600, the same value that QRCodeParams starts with.
        int size = params.getSize() > 0 ? params.getSize() : 600;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone replaces zxing's wider default, so the code fills more of the
        // image.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(params.getTxt(), BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // matrix.get takes (x, y), while the array is row-major, so the index is y *
                    // size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
