package com.evrario.facescan.helper

import android.graphics.Point
import android.hardware.Camera
import kotlin.math.abs

/**
 * Camera helpers of the face scan: release a camera safely, and pick the preview size that best fits
 * the screen.
 */
internal object FaceScanCameraHelper {

    fun releaseCamera(camera: Camera?) {
        try {
            camera?.release()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the supported preview size (camera landscape: x = width, y = height) whose aspect is
     * closest to the screen's (portrait: height / width), preferring the larger one on a tie and
     * nothing wider than 1920. Falls back to the camera's current size, then to the screen size.
     */
    fun getBestPreview(parameters: Camera.Parameters?, screen: Point): Point {
        val current = parameters?.previewSize
        val sizes = parameters?.supportedPreviewSizes
        if (sizes.isNullOrEmpty()) {
            return if (current != null) Point(current.width, current.height) else Point(screen.y, screen.x)
        }
        val screenRatio = if (screen.x > 0) screen.y.toFloat() / screen.x.toFloat() else 16f / 9f
        var best: Camera.Size? = null
        var bestDiff = Float.MAX_VALUE
        for (size in sizes) {
            if (size.width > 1920 || size.height <= 0) continue
            val diff = abs(size.width.toFloat() / size.height.toFloat() - screenRatio)
            if (best == null || diff < bestDiff - 0.001f || (abs(diff - bestDiff) <= 0.001f && size.width > best.width)) {
                best = size
                bestDiff = diff
            }
        }
        val chosen = best ?: current ?: sizes[0]
        return Point(chosen.width, chosen.height)
    }
}
