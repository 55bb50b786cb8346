/*
 * Holds an address list that Gson fills from the JSON array named "list".
 */
package com.evrario.starsteward.module.identity.basicinfo.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class AddressListModel (
    @SerializedName("list")
    val list : ArrayList<AddressItemModel>
): BaseEntity()
