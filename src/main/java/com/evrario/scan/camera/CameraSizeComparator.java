/*
 * Orders camera sizes so the one that best fits a view comes first in an ascending sort. Sizes are
 * compared first by how close their aspect ratio is to the view's, and ties are broken by summed
 * pixel distance from the view's long and short sides.
 */
package com.evrario.scan.camera;

import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class CameraSizeComparator implements Comparator<Camera.Size> {

    // Ideal dimension of the long side of the camera image
    private final int longSide;

    // Ideal dimension of the short side of the camera image
    private final int shortSide;

    /**
     * Short side over long side, so at most 1 for positive sizes.
     */
    private final float targetAspect;

    public CameraSizeComparator(int viewWidth, int viewHeight) {
        super();
        if (viewWidth < viewHeight) {
            this.longSide = viewHeight;
            this.shortSide = viewWidth;
        } else {
            this.longSide = viewWidth;
            this.shortSide = viewHeight;
        }

        this.targetAspect = (float) this.shortSide / (float) this.longSide;
    }

    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        Intrinsics.checkParameterIsNotNull(size1, "size1");
        Intrinsics.checkParameterIsNotNull(size2, "size2");
        int width1 = size1.width;
        int height1 = size1.height;
        int width2 = size2.width;
        int height2 = size2.height;
        // Each size's aspect ratio is taken as height over width, so sizes are treated as
        // landscape. For a 1080×1920 view the target is 0.5625: 1280×720 matches exactly, while
        // 800×600 is off by 0.1875 and sorts later. Between 1920×1080 and 1280×720, both exact,
        // the distances 0 and 1000 put 1920×1080 first.
        int aspectCompare = Float.compare(Math.abs((float) height1 / (float) width1 - this.targetAspect), Math.abs((float) height2 / (float) width2 - this.targetAspect));
        return aspectCompare != 0 ? aspectCompare : Math.abs(this.longSide - width1) + Math.abs(this.shortSide - height1) - (Math.abs(this.longSide - width2) + Math.abs(this.shortSide - height2));
    }
}
