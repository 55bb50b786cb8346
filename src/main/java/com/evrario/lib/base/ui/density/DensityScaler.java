/*
 * Overrides the display density of one activity's resources so that a chosen number of dp spans
 * the screen width or height. The constructor stores the activity. applyDensity reads the system
 * metrics and the activity's metrics, then writes new density values into the activity's metrics
 * object in place. The static helper supplies byHeight from a mask before calling applyDensity.
 */
package com.evrario.lib.base.ui.density;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DensityScaler {
    private final FragmentActivity activity;

    public DensityScaler(FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "support");
        this.activity = activity;
    }

    /**
     * When bit value 2 is set in mask, byHeight is replaced by false; marker is not read.
     */
    public static void applyDensity$default(DensityScaler scaler, float designSize, boolean byHeight, int mask, Object marker) {
        if ((mask & 2) != 0) {
            byHeight = false;
        }

        scaler.applyDensity(designSize, byHeight);
    }

    /**
     * Rescales the activity's display metrics so that the screen width (or height) equals {@code designSize} dp.
     */
    public final void applyDensity(float designSize, boolean byHeight) {
        Resources systemResource = Resources.getSystem();
        Intrinsics.checkExpressionValueIsNotNull(systemResource, "Resources.getSystem()");
        DisplayMetrics systemMetrics = systemResource.getDisplayMetrics();
        Application application = this.activity.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "support.application");
        Resources applicationResources = application.getResources();
        Intrinsics.checkExpressionValueIsNotNull(applicationResources, "support.application.resources");
        applicationResources.getDisplayMetrics();
        Resources systemRes2 = this.activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull(systemRes2, "support.resources");
        DisplayMetrics metrics = systemRes2.getDisplayMetrics();
        // The chosen pixel count is the dimension that should measure exactly designSize dp.
        int pixels = byHeight ? metrics.heightPixels : metrics.widthPixels;
        // Example: a 1080 px wide screen with designSize 360 gives density 3.0; a designSize of 0
        // makes the float division yield infinity.
        metrics.density = (float)pixels / designSize;
        // Keeps the system ratio of scaledDensity to density and applies it to the new density, so
        // a user's font scale carries over; at system ratio 1.15 and density 3.0 this gives 3.45.
        metrics.scaledDensity = systemMetrics.scaledDensity / systemMetrics.density * metrics.density;
        // 160 dpi corresponds to density 1.0, so density 3.0 becomes 480; the product is truncated
        // to an int.
        metrics.densityDpi = (int)(metrics.density * (float)160);
    }
}
