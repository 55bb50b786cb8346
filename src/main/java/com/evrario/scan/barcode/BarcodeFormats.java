/*
 * Maps scan mode names to the sets of ZXing barcode formats to look for. The static initializer
 * builds each group once, derives the combined groups by copying and merging, and registers them
 * by mode. getFormats looks a mode up or falls back to every format.
 */
package com.evrario.scan.barcode;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BarcodeFormats {
   private static final Set<BarcodeFormat> COMMON_FORMATS;
   private static final Set<BarcodeFormat> QR_FORMATS;
   private static final Set<BarcodeFormat> DATA_MATRIX_FORMATS;
   private static final Set<BarcodeFormat> ONE_D_FORMATS;
   private static final Set<BarcodeFormat> PRODUCT_FORMATS;
   private static final Set<BarcodeFormat> ONE_D_AND_PRODUCT_FORMATS;
   private static final Set<BarcodeFormat> ALL_FORMATS;
   private static final Map<String, Set<BarcodeFormat>> formatsByMode;
   public static final BarcodeFormats INSTANCE;

   // An empty mode means every supported format; an unknown mode yields null.
   public final Set<BarcodeFormat> getFormats(String mode) {
      Set<BarcodeFormat> formats;
      if (!TextUtils.isEmpty(mode)) {
         formats = formatsByMode.get(mode);
      } else {
         formats = ALL_FORMATS;
      }

      return formats;
   }

   private BarcodeFormats() {
   }

   static {
      BarcodeFormats instance = new BarcodeFormats();
      INSTANCE = instance;
      EnumSet<BarcodeFormat> common = EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE);
      COMMON_FORMATS = common;
      EnumSet<BarcodeFormat> qr = EnumSet.of(BarcodeFormat.QR_CODE);
      QR_FORMATS = qr;
      EnumSet<BarcodeFormat> dataMatrix = EnumSet.of(BarcodeFormat.DATA_MATRIX);
      DATA_MATRIX_FORMATS = dataMatrix;
      EnumSet<BarcodeFormat> product = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
              BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
      PRODUCT_FORMATS = product;
      EnumSet<BarcodeFormat> oneD = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
              BarcodeFormat.ITF, BarcodeFormat.CODABAR);
      ONE_D_FORMATS = oneD;
      // Copying first keeps PRODUCT_FORMATS unchanged when the 1D formats are added.
      EnumSet<BarcodeFormat> oneDAndProduct = EnumSet.copyOf((EnumSet<BarcodeFormat>)PRODUCT_FORMATS);
      ONE_D_AND_PRODUCT_FORMATS = oneDAndProduct;
      ONE_D_AND_PRODUCT_FORMATS.addAll(ONE_D_FORMATS);
      EnumSet<BarcodeFormat> all = EnumSet.copyOf((EnumSet<BarcodeFormat>)PRODUCT_FORMATS);
      ALL_FORMATS = all;
      // CODE_128 and QR_CODE appear in more than one group but are stored once here, which leaves
      // 13 formats in ALL_FORMATS.
      ALL_FORMATS.addAll(ONE_D_FORMATS);
      ALL_FORMATS.addAll(COMMON_FORMATS);
      ALL_FORMATS.addAll(QR_FORMATS);
      ALL_FORMATS.addAll(DATA_MATRIX_FORMATS);
      Map<String, Set<BarcodeFormat>> byMode = new HashMap<>();
      // This mode covers the product formats as well as the 1D group, eleven formats in total.
      byMode.put("ONE_D_MODE", ONE_D_AND_PRODUCT_FORMATS);
      byMode.put("PRODUCT_MODE", PRODUCT_FORMATS);
      byMode.put("COMMON_MODE", COMMON_FORMATS);
      // Both keys point to the same set.
      byMode.put("QR_CODE", QR_FORMATS);
      byMode.put("QR_CODE_MODE", QR_FORMATS);
      byMode.put("DATA_MATRIX_MODE", DATA_MATRIX_FORMATS);
      formatsByMode = byMode;
   }
}
