/*
 * Builds a Glide request from a view, a model (a URL string, a File or a Uri) and a LoadType. The
 * public variants turn radius and scaleType into a LoadType, then reach load(imageView, url,
 * loadType, listener). That method sets RequestOptions first, then resolveHeaders takes headers
 * from ResponseCache or the configured store. Only a String URL with non-empty headers is wrapped
 * in a GlideUrl carrying them, and those headers are put back into ResponseCache. The optional
 * listener hears ImageResult.Loaded with a bitmap, or ImageResult.Empty.
 */
package app.image

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import app.cache.ResponseCache
import app.model.ImageResult
import app.model.ToastConfig
import app.resources.dp2px
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Loads images into views with Glide, adding the auth headers that app.ImageLoader's store gives
 * for a URL. Reached as ImageLoader.x(), ImageLoader.instance.x() and ImageLoader.INSTANCE.x().
 */
object ImageLoader {
    @JvmField
    val instance: ImageLoader = this

    /**
     * Any other value, null or a misspelled name included, falls back to CENTER_CROP.
     */
    private fun scaleOf(scaleType: String?): ToastConfig = when (scaleType) {
        "fitCenter" -> ToastConfig.FIT_CENTER
        "centerInside" -> ToastConfig.CENTER_INSIDE
        else -> ToastConfig.CENTER_CROP
    }

    /**
     * A radius above 0 (dp) rounds the corners; scaleType is "centerCrop" (default), "fitCenter"
     * or "centerInside".
     */
    @JvmStatic @JvmOverloads
    fun load(imageView: ImageView, url: Any, radius: Float = 0f, placeholder: Int = 0, scaleType: String? = null, listener: ((ImageResult) -> Unit)? = null) {
        // A radius of 0 or below ignores scaleType and sets only the placeholder; radius 8f with
        // "fitCenter" gives Rounded(8f, FIT_CENTER, placeholder).
        val type = if (radius > 0f) LoadType.Rounded(radius, scaleOf(scaleType), placeholder) else LoadType.Placeholder(placeholder)
        load(imageView, url, type, listener)
    }

    @JvmStatic @JvmOverloads
    fun loadFile(imageView: ImageView, file: File, radius: Float = 0f, placeholder: Int = 0, scaleType: String? = null, listener: ((ImageResult) -> Unit)? = null) =
        load(imageView, file, radius, placeholder, scaleType, listener)

    @JvmStatic @JvmOverloads
    fun loadUri(imageView: ImageView, uri: Uri, placeholder: Int = 0, listener: ((ImageResult) -> Unit)? = null) =
        load(imageView, uri, LoadType.Placeholder(placeholder), listener)

    @JvmStatic @JvmOverloads
    fun loadRounded(imageView: ImageView, url: Any, radius: Float, placeholder: Int = 0, scaleType: String? = null, listener: ((ImageResult) -> Unit)? = null) =
        load(imageView, url, radius, placeholder, scaleType, listener)

    @JvmStatic @JvmOverloads
    fun loadRoundCorner(imageView: ImageView, url: Any, radius: Float, placeholder: Int = 0, scaleType: String? = null, listener: ((ImageResult) -> Unit)? = null) =
        load(imageView, url, radius, placeholder, scaleType, listener)

    private fun createListener(listener: ((ImageResult) -> Unit)?): RequestListener<Drawable>? {
        // With no listener, no RequestListener is attached to the request.
        if (listener == null) return null
        return object : RequestListener<Drawable> {
            /**
             * Both callbacks return false, so Glide still updates the target itself; the listener
             * only learns the outcome.
             */
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean = false.also { listener.invoke(ImageResult.Empty) }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean = false.also {
                // A null drawable reports Empty rather than Loaded.
                resource?.toBitmap()?.run(ImageResult::Loaded)?.let(listener)
                    ?: listener.invoke(ImageResult.Empty)
            }
        }
    }

    // Looks up request headers for a URL in the cache, else asks the configured store
    private fun resolveHeaders(url: Any?, callback: (Map<String, String>?, Long?) -> Unit) {
        // With no config, or for a File, Uri or other non-String model, loading goes ahead with no
        // headers.
        if (app.ImageLoader.instance.config == null || url !is String) return callback(null, null)

        // An unexpired cached entry answers at once, so the store is not asked.
        ResponseCache.get(url)?.let { return callback(it.headers, it.expiry) }

        val store = app.ImageLoader.instance.config?.store ?: return callback(null, null)
        // The store answers through this callback, so the Glide request starts only when it calls
        // back; if it never does, nothing loads.
        store.fetchWithAuth(url) { headers, time -> callback(headers, time) }
    }

    @JvmStatic
    fun load(imageView: ImageView, url: Any, loadType: LoadType, listener: ((ImageResult) -> Unit)?) {
        // Circle ignores any radius; Rounded applies the scale transform first, then the corners,
        // with the radius turned from dp to pixels.
        val options = when (loadType) {
            is LoadType.Placeholder ->
                RequestOptions().placeholder(loadType.placeholder)

            is LoadType.Circle ->
                RequestOptions.circleCropTransform().placeholder(loadType.placeholder)

            is LoadType.Rounded ->
                RequestOptions().transforms(
                    when (loadType.type) {
                        // This when has no else branch, so a new ToastConfig constant needs a
                        // branch here before the code compiles.
                        ToastConfig.CENTER_CROP -> CenterCrop()
                        ToastConfig.FIT_CENTER -> FitCenter()
                        ToastConfig.CENTER_INSIDE -> CenterInside()
                    }, RoundedCorners(dp2px(loadType.radius))
                )
        }

        resolveHeaders(url) { headers, time ->
            val modelToLoad = if (headers.isNullOrEmpty()) url else {
                val builder = LazyHeaders.Builder().apply {
                    headers.forEach { (key, value) ->
                        addHeader(key, value)
                    }
                }
                // Headers are non-empty only for a String URL, which the cast relies on; every
                // load with headers calls put, even when they came from the cache.
                GlideUrl(url as String, builder.build()).also { ResponseCache.put(url, headers, time) }
            }

            // Glide.with(imageView) ties the request to the view's lifecycle, and into(imageView)
            // replaces any earlier request on that view.
            Glide.with(imageView)
                .load(modelToLoad)
                .apply(options)
                .listener(createListener(listener))
                .into(imageView)
        }
    }
}
