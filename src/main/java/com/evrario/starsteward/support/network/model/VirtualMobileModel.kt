/*
 * Response holding a virtual customer number, read from virtual_customer_no, which may be null.
 */
package com.evrario.starsteward.support.network.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class VirtualMobileModel(
    @SerializedName("virtual_customer_no") val virtualCustomerNo: String?
) : BaseEntity()
