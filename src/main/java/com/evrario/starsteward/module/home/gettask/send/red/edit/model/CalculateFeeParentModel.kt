/*
 * Gson-mapped fee quote for one product code, holding freight, insured fee and a service-fee list,
 * summed into a single integer total.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.red.scan.model.ServiceModel

data class CalculateFeeParentModel(
        @SerializedName("productCode")
        val productCode: String? = null,
        @SerializedName("freight")
        val freight: String? = null,
        @SerializedName("insuredFee")
        val insuredFee: String? = null,
        @SerializedName("vasList")
        val serviceFeeList: ArrayList<ServiceModel>? = null
) : BaseEntity(){

    fun calculateTotalPrice(): Int {
        var totalFee = 0
        // Text that is null or not a whole number, such as "12.5", counts as 0.
        totalFee += (freight?.toIntOrNull() ?: 0)
        totalFee += (insuredFee?.toIntOrNull() ?: 0)
        // The fold gives null when the list is null and 0 when it is empty; for example, amounts 3
        // and null give 3.
        val customerFee = serviceFeeList?.fold(0) { acc, serviceModel ->
            acc + (serviceModel.amt ?: 0)
        }
        if (customerFee != null) {
            totalFee += customerFee
        }
        return totalFee
    }
}
