/*
 * Holds the nullable picture URL carried in the data field of an upload response.
 */
package com.evrario.lib.nxdesignx.imguploader

import androidx.annotation.Keep

@Keep
data class PicUrlModel(@Keep val pic_url: String?)
