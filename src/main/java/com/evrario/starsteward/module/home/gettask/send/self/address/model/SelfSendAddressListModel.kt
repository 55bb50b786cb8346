/*
 * Gson maps the address_list array into AddressModel entries and the total number into nullable
 * fields, which stay null when absent.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SelfSendAddressListModel(

    @SerializedName("address_list")
    var addressList: List<AddressModel>? = null,

    @SerializedName("total")
    var total: Int? = null

): BaseEntity()
