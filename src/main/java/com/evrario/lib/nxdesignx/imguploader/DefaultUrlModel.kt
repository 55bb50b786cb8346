/*
 * Exposes the nested pic_url of an upload response as a UrlModel URL, giving an empty string when
 * data or pic_url is null.
 */
package com.evrario.lib.nxdesignx.imguploader

import androidx.annotation.Keep

import com.evrario.lib.nxdesignx.imguploader.view.UrlModel

@Keep
data class DefaultUrlModel(@Keep val errno: String?, @Keep val errmsg: String?, @Keep val data: PicUrlModel?): UrlModel {
    override fun getUrl(): String {
        return data?.pic_url ?: ""
    }
}
