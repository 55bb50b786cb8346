package app.image

import android.graphics.drawable.Drawable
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

object ImageLoader {

    /**
     * Without a listener this returns null, so Glide gets no listener. Both callbacks return
     * false, so Glide still puts the result into the target.
     */
    private fun createListener(listener: ((ImageResult) -> Unit)?): RequestListener<Drawable>? {
        if (listener == null) return null
        return object : RequestListener<Drawable> {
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
                // let returns Unit, so Empty is reported only when resource is null.
                resource?.toBitmap()?.run(ImageResult::Loaded)?.let(listener)
                    ?: listener.invoke(ImageResult.Empty)
            }
        }
    }

    // Looks up request headers for a URL in the cache, else asks the configured store
    private fun resolveHeaders(url: Any?, callback: (Map<String, String>?, Long?) -> Unit) {
        // Without a config, or for a model that is not a String, the load goes ahead with no
        // headers.
        if (app.ImageLoader.instance.config == null || url !is String) return callback(null, null)

        // An unexpired cached entry answers right away. Otherwise the store's callback decides
        // when the load starts.
        ResponseCache.get(url)?.let { return callback(it.headers, it.expiry) }

        app.ImageLoader.instance.config?.store?.load(url) { headers, time -> callback(headers, time) }
    }

    fun load(imageView: ImageView, url: Any, loadType: LoadType, listener: ((ImageResult) -> Unit)?) {
        val options = when (loadType) {
            is LoadType.Placeholder ->
                RequestOptions().placeholder(loadType.placeholder)

            is LoadType.Circle ->
                RequestOptions.circleCropTransform().placeholder(loadType.placeholder)

            is LoadType.Rounded ->
                RequestOptions().transforms(
                    when (loadType.type) {
                        // The scale transform runs before RoundedCorners. The radius is in dp and
                        // is converted to px.
                        ToastConfig.CENTER_CROP -> CenterCrop()
                        ToastConfig.FIT_CENTER -> FitCenter()
                        ToastConfig.CENTER_INSIDE -> CenterInside()
                    }, RoundedCorners(dp2px(loadType.radius))
                )
        }

        // The Glide request is built inside the callback, so it starts only after headers resolve.
        resolveHeaders(url) { headers, time ->
            val modelToLoad = if (headers.isNullOrEmpty()) url else {
                val builder = LazyHeaders.Builder().apply {
                    headers.forEach { (key, value) ->
                        addHeader(key, value)
                    }
                }
                // put ignores a null time and header maps whose values are all empty.
                GlideUrl(url as String, builder.build()).also { ResponseCache.put(url, headers, time) }
            }

            Glide.with(imageView)
                .load(modelToLoad)
                .apply(options)
                .listener(createListener(listener))
                .into(imageView)
        }
    }
}
