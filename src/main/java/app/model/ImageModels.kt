package app.model

import android.graphics.Bitmap

/**
 * What an image load ends with: nothing, or the loaded bitmap.
 */
sealed class ImageResult {
    object Empty : ImageResult()

    class Loaded(val bitmap: Bitmap) : ImageResult()
}

/**
 * Cached request headers of one image URL; expiry is in seconds.
 */
class CacheEntry(val id: String, val headers: Map<String, String>, val expiry: Long) {
    val isExpired: Boolean
        get() = System.currentTimeMillis() / 1000 >= expiry
}

/**
 * How an image is scaled before its corners are rounded.
 */
enum class ToastConfig {
    CENTER_CROP,
    FIT_CENTER,
    CENTER_INSIDE
}
