/*
 * Holds an uploaded image's URL string and returns it through getUrl.
 */
package com.evrario.lib.nxdesignx.imguploader.view

import androidx.annotation.Keep

@Keep
data class OssUrlModel(val ossUrl: String = "") : UrlModel {
    override fun getUrl() = ossUrl
}
