/*
 * Converts dp and sp sizes to whole pixels using the display metrics of the given context, and
 * holds fixed ARGB colors for overlay views.
 */
package com.evrario.scan.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

public final class DisplayUtils {
   public static final DisplayUtils INSTANCE = new DisplayUtils();

   private DisplayUtils() {
   }

   public final int dpToPx(Context context, float value) {
      Resources resources = context.getResources();
      // The cast truncates, so 3dp at a density of 1.75 gives 5.25 and returns 5.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
   }

   public final int spToPx(Context context, float value) {
      Resources resources = context.getResources();
      // Unlike dp, sp also scales with the user's font size setting.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.getDisplayMetrics());
   }

   public static final class ViewColors {
      /**
       * Alpha 0x99 makes this black about 60% opaque, against about 69% for dimColor.
       */
      private static final int scrimColor = Color.parseColor("#99000000");
      // 0xB0000000
      private static final int dimColor = -1342177280;
      /**
       * Six hex digits give a fully opaque color.
       */
      private static final int accentColor = Color.parseColor("#005AFF");
      public static final DisplayUtils.ViewColors INSTANCE;

      public final int getDimColor() {
         return dimColor;
      }

      public final int getAccentColor() {
         return accentColor;
      }

      public final int getScrimColor() {
         return scrimColor;
      }

      private ViewColors() {
      }

      static {
         ViewColors instance = new ViewColors();
         INSTANCE = instance;
      }
   }
}
