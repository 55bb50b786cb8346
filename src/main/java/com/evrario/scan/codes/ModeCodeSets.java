/*
 * Maps the same mode names used for barcode formats to sets of integer codes, built once in the
 * static initializer. getCodesForMode looks a mode up or falls back to the full range.
 */
package com.evrario.scan.codes;

import android.text.TextUtils;

import kotlin.collections.SetsKt;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ModeCodeSets {
   private static final Set<Integer> productCodes;
   private static final Set<Integer> excludedCodes;
   private static final Set<Integer> allCodes;
   private static final Set<Integer> oneDCodes;
   private static final Set<Integer> commonCodes;
   private static final Set<Integer> qrCodes;
   private static final Set<Integer> dataMatrixCodes;
   private static final Map<String, Set<Integer>> codesByMode;
   public static final ModeCodeSets INSTANCE;

   // An empty mode means every code from 257 to 309; an unknown mode yields null.
   public final Set<Integer> getCodesForMode(String mode) {
      Set<Integer> codes;
      if (!TextUtils.isEmpty(mode)) {
         codes = codesByMode.get(mode);
      } else {
         codes = allCodes;
      }

      return codes;
   }

   private ModeCodeSets() {
   }

   static {
      ModeCodeSets instance = new ModeCodeSets();
      INSTANCE = instance;
      productCodes = SetsKt.setOf(new Integer[]{270, 279, 280, 269, 274, 278});
      excludedCodes = SetsKt.setOf(new Integer[]{262, 265, 257, 267, 266, 272, 298});
      // These are filled below, and getCodesForMode returns these shared instances directly.
      allCodes = new LinkedHashSet<>();
      oneDCodes = new LinkedHashSet<>();
      commonCodes = SetsKt.setOf(new Integer[]{259, 267});
      qrCodes = SetsKt.setOf(new Integer[]{267});
      dataMatrixCodes = SetsKt.setOf(new Integer[]{262});

      int code;
      // Fills the 53 codes from 257 to 309 inclusive in ascending order, which the LinkedHashSet
      // keeps.
      for(code = 257; code <= 309; ++code) {
         allCodes.add(code);
      }

      // This must follow the loop so the copy sees every code; removing the seven excluded codes,
      // all inside the range, leaves 46.
      oneDCodes.addAll(allCodes);
      oneDCodes.removeAll(excludedCodes);
      Map<String, Set<Integer>> byMode = new HashMap<>();
      byMode.put("ONE_D_MODE", oneDCodes);
      byMode.put("PRODUCT_MODE", productCodes);
      byMode.put("COMMON_MODE", commonCodes);
      // Both keys share one set, matching the aliases in the barcode format table.
      byMode.put("QR_CODE", qrCodes);
      byMode.put("QR_CODE_MODE", qrCodes);
      byMode.put("DATA_MATRIX_MODE", dataMatrixCodes);
      codesByMode = byMode;
   }
}
