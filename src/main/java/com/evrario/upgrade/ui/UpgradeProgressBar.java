/*
 * Draws a horizontal progress bar with rounded corners. A full-width background is drawn in one
 * color, and a rounded filled part in another color takes the progress share of the view's width.
 * Colors are held as resource ids, while the radius and initial progress come from XML attributes,
 * and progress runs up to 100. Each setter stores its value and calls invalidate, so onDraw
 * repaints with it.
 */
package com.evrario.upgrade.ui;

import app.upgrade.core.UpgradeColor;
import app.upgrade.core.UpgradeStyleable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntegerRes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UpgradeProgressBar extends View {
   private static final int DEFAULT_PROGRESS;
   @SuppressLint({"ResourceType"})
   @IntegerRes
   private static final int DEFAULT_PROGRESS_COLOR_RES;
   @SuppressLint({"ResourceType"})
   @IntegerRes
   private static final int DEFAULT_PROGRESS_BACKGROUND_COLOR_RES;
   /**
    * Used as pixels, since it is the fallback passed to getDimension, which returns pixels.
    */
   private static float defaultRadius;
   /**
    * The upper bound of progress; widths are computed as width * progress / 100.
    */
   private static int maxProgress;
   @SuppressLint({"ResourceType"})
   @IntegerRes
   private int progressColorRes = DEFAULT_PROGRESS_COLOR_RES;
   @SuppressLint({"ResourceType"})
   @IntegerRes
   private int progressBackgroundColorRes = DEFAULT_PROGRESS_BACKGROUND_COLOR_RES;
   private float radius = defaultRadius;
   private int progress = DEFAULT_PROGRESS;

   static {
      defaultRadius = 5.0F;
      DEFAULT_PROGRESS = 0;
      maxProgress = 100;
      new Companion((DefaultConstructorMarker)null);
      // The default colors are the library's theme and progress-background color resources.
      DEFAULT_PROGRESS_COLOR_RES = UpgradeColor.lib_upgrade_color_theme;
      DEFAULT_PROGRESS_BACKGROUND_COLOR_RES = UpgradeColor.lib_upgrade_color_progress_background;
      defaultRadius = 5.0F;
      maxProgress = 100;
   }

   public UpgradeProgressBar(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public UpgradeProgressBar(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public UpgradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      if(attrs != null) {
         // Attributes override the field defaults; getDimension converts the radius to pixels.
         TypedArray array = context.obtainStyledAttributes(attrs, UpgradeStyleable.UpgradeProgressBar, defStyleAttr, defStyleAttr);
         this.progressColorRes = array.getResourceId(UpgradeStyleable.UpgradeProgressBar_lib_upgrade_progress_color, DEFAULT_PROGRESS_COLOR_RES);
         this.progressBackgroundColorRes = array.getResourceId(UpgradeStyleable.UpgradeProgressBar_lib_upgrade_progress_background_color, DEFAULT_PROGRESS_BACKGROUND_COLOR_RES);
         this.radius = array.getDimension(UpgradeStyleable.UpgradeProgressBar_lib_upgrade_progress_radius, defaultRadius);
         this.progress = array.getInt(UpgradeStyleable.UpgradeProgressBar_lib_upgrade_progress, DEFAULT_PROGRESS);
         array.recycle();
      }

   }

   public UpgradeProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 of the mask drops attrs and bit 4 drops defStyleAttr, so the one-argument
      // constructor's mask 6 gives (context, null, 0).
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   @Override
   @SuppressLint({"DrawAllocation", "ResourceType"})
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int width = this.getWidth();
      int height = this.getHeight();
      int barWidth;
      // the filled part is never narrower than its two rounded ends
      if((float)(this.getWidth() * this.progress / maxProgress) < this.radius * (float)2) {
         // With width 300, radius 5 and progress 1, 300 * 1 / 100 = 3 is below 10, so the bar is
         // drawn 10 px wide.
         barWidth = (int)(this.radius * (float)2);
      } else {
         // Integer math truncates: width 300 at progress 50 gives 150, and width 250 at progress
         // 33 gives 82.
         barWidth = this.getWidth() * this.progress / maxProgress;
      }

      float barRadius = this.radius;
      RectF bounds = new RectF(0.0F, 0.0F, (float)width, (float)height);
      Path clipPath = new Path();
      float cornerRadius = this.radius;
      // Clipping to the rounded outline rounds the background's corners and trims the filled part
      // to the same shape.
      clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
      if(canvas != null) {
         canvas.clipPath(clipPath);
      }

      // Flag 1 is ANTI_ALIAS_FLAG, which smooths the curved edges.
      Paint paint = new Paint(1);
      paint.setColor(this.getResources().getColor(this.progressBackgroundColorRes));
      Rect background = new Rect(0, 0, width, height);
      if(canvas != null) {
         canvas.drawRect(background, paint);
      }

      paint.setColor(this.getResources().getColor(this.progressColorRes));
      Path progressPath = new Path();
      // The filled part starts at the left edge and has its own rounded ends.
      progressPath.addRoundRect(new RectF(0.0F, 0.0F, (float)barWidth, (float)height), barRadius, barRadius, Path.Direction.CCW);
      if(canvas != null) {
         canvas.drawPath(progressPath, paint);
      }

   }

   public final void setProgress(int progress) {
      if(this.progress != progress) {
         // Values of 100 or more are stored as 100, so 150 becomes 100; setting the current value
         // again skips the redraw.
         if(progress < maxProgress) {
            this.progress = progress;
         } else {
            this.progress = maxProgress;
         }

         this.invalidate();
      }

   }

   /**
    * Takes a color resource id rather than a color, and redraws at once.
    */
   public final void setProgressBackgroundColorRes$lib_android_upgrade_release(@IntegerRes int progressBackgroundColorRes) {
      this.progressBackgroundColorRes = progressBackgroundColorRes;
      this.invalidate();
   }

   public final void setProgressColorRes$lib_android_upgrade_release(@IntegerRes int progressColorRes) {
      this.progressColorRes = progressColorRes;
      this.invalidate();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
