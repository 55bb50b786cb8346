/*
 * Request model with one field, an id string serialized as id.
 */
package com.evrario.starsteward.support.network.task

import com.evrario.starsteward.core.model.BaseEntity

data class UploadFileToOSSFailRequestModel(val id: String): BaseEntity()
