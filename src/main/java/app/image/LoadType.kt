package app.image

import app.model.ToastConfig

/**
 * How ImageLoader shows an image: plain with a placeholder, cropped to a circle, or with rounded
 * corners (radius in dp).
 */
sealed class LoadType {
    class Placeholder(val placeholder: Int = 0) : LoadType()

    class Circle(val placeholder: Int = 0) : LoadType()

    class Rounded(val radius: Float, val type: ToastConfig = ToastConfig.CENTER_CROP, val placeholder: Int = 0) : LoadType()
}
