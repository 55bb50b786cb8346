/*
 * Request model with one field, an image URL serialized as img_url.
 */
package com.evrario.starsteward.support.network.task

import com.evrario.starsteward.core.model.BaseEntity

data class FileTokenRequestModel(val img_url: String): BaseEntity()
