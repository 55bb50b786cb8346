package app

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Supplies the request headers of an image URL: the callback gets the headers and the time (in
 * seconds) until which they stay valid, or (null, null) when the URL needs none.
 */
interface AuthHeaderProvider {
    fun fetchWithAuth(picUrl: String, callback: (Map<String, String>?, Long?) -> Unit)
}

/**
 * Image loading settings: how many URLs' headers are cached, and where headers come from.
 */
class LoaderConfig(val maxEntries: Int, val store: AuthHeaderProvider?) {
    constructor(store: AuthHeaderProvider?) : this(50, store)

    // The form Java callers use, Kotlin's default-argument bridge: bit 1 means maxEntries was left out.
    constructor(maxEntries: Int, store: AuthHeaderProvider?, mask: Int, marker: DefaultConstructorMarker?) :
        this(if (mask and 1 != 0) 50 else maxEntries, store)
}

/**
 * Holds the image loader's config (app.image.ImageLoader loads the images). Reached as
 * ImageLoader.x(), ImageLoader.instance.x() and ImageLoader.INSTANCE.x().
 */
object ImageLoader {
    @JvmField
    val instance: ImageLoader = this

    @JvmStatic
    var config: LoaderConfig? = null
        private set

    /**
     * A maxEntries above 0 overrides the one of the config.
     */
    @JvmStatic
    fun init(maxEntries: Int, config: LoaderConfig) {
        this.config = if (maxEntries > 0) LoaderConfig(maxEntries, config.store) else config
    }

    @JvmStatic
    fun init(config: LoaderConfig) = init(0, config)

    // The form Java callers use, Kotlin's default-argument bridge: bit 1 means maxEntries was left out.
    @JvmStatic @JvmName("init\$default")
    fun initDefault(loader: ImageLoader?, maxEntries: Int, config: LoaderConfig, mask: Int, marker: Any?) =
        init(if (mask and 1 != 0) 0 else maxEntries, config)
}
