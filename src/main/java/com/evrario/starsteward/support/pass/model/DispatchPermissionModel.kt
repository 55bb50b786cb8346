/*
 * Holds four dispatch and receive permission flags read from JSON through Gson; each is a nullable
 * Int that defaults to 0 when built in Kotlin.
 */
package com.evrario.starsteward.support.pass.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class DispatchPermissionModel(
    @SerializedName("dispatch_courier")
    val dispatchCourier: Int? = 0,
    @SerializedName("dispatch_transfer")
    val dispatchTransfer: Int? = 0,
    @SerializedName("dispatch_dept")
    val dispatchDept: Int? = 0,
    @SerializedName("receive_accept")
    val receiveAccept: Int? = 0
) : BaseEntity()
