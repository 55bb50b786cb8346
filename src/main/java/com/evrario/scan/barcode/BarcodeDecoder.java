/*
 * Decodes a QR code from an image file or bitmap with ZXing and reports the outcome through a
 * callback as a ScanResult. decodeFile loads a downsampled bitmap and passes it to decodeBitmap.
 * decodeBitmap turns the pixels into luminance, binarizes them and runs a QR reader with the
 * shared hints, which the static initializer sets up once. Decode errors are caught and logged,
 * not thrown to the caller.
 */
package com.evrario.scan.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.evrario.scan.ui.ScanResult;

import kotlin.jvm.functions.Function1;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

public final class BarcodeDecoder {
   private static final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
   public static final BarcodeDecoder INSTANCE;

   // Loads the image, downsampled so that its longer side is about 1200 (width) or 675 (height) pixels.
   private final Bitmap decodeSampledBitmap(String path) throws FileNotFoundException {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first pass reads only the image size into outWidth and outHeight, without allocating
      // pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int width = options.outWidth;
      int height = options.outHeight;
      options.inSampleSize = 1;
      // Landscape images are limited by width and all others, squares included, by height; the
      // integer division means 3000x2000 gives a factor of 2 and decodes to 1500x1000.
      if (width > height) {
         if (width > 1200) {
            options.inSampleSize = width / 1200;
         }
      } else if (height > 675) {
         options.inSampleSize = height / 675;
      }

      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      // decodeFile catches this, so an unreadable file ends without any callback.
      if (bitmap == null) {
         throw new FileNotFoundException("Couldn't open " + path);
      } else {
         return bitmap;
      }
   }

   /**
    * The callback runs at most once: with Failure for a null bitmap, no QR code or empty text, and
    * with Success otherwise; its Boolean result is ignored.
    */
   public final void decodeBitmap(Bitmap bitmap, Function1<? super ScanResult, Boolean> callback) {
      Result result = null;
      if (bitmap != null) {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int[] pixels = new int[width * height];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
         BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

         try {
            QRCodeReader reader = new QRCodeReader();
            result = reader.decode(binaryBitmap, decodeHints);
         } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
         }
      }

      String text;
      if (result != null) {
         text = result.getText();
      } else {
         text = null;
      }

      boolean isEmpty = text == null || text.length() == 0;

      if (isEmpty) {
         if (callback != null) {
            callback.invoke(new ScanResult.Failure());
         }
      } else if (callback != null) {
         if (text == null) {
            text = "";
         }

         callback.invoke(new ScanResult.Success(text));
      }

   }

   public final void decodeFile(String picturePath, Function1<? super ScanResult, Boolean> callback) {
      try {
         this.decodeBitmap(this.decodeSampledBitmap(picturePath), callback);
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      }

   }

   private BarcodeDecoder() {
   }

   static {
      // The hints limit the reader to QR codes and read the payload as UTF-8.
      BarcodeDecoder instance = new BarcodeDecoder();
      INSTANCE = instance;
      ArrayList<BarcodeFormat> formats = new ArrayList<>();
      formats.add(BarcodeFormat.QR_CODE);
      Map<DecodeHintType, Object> hints = decodeHints;
      hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
      decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
   }
}
