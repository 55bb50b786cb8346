/*
 * Describes one collected send-call order that is waiting for payment. Gson maps it from
 * snake_case JSON keys through SerializedName annotations. The companion parser turns a JSON array
 * string into a list of these models and returns null instead of throwing when Gson fails.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.SendCallFeeModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel

/**
 * Each JSON-backed field is nullable, so a missing key leaves null. The select field has no
 * SerializedName, so Gson matches it by its own field name.
 */
data class SendToPayModel(
    @SerializedName("express_id")
    val expressId: String? = null,
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("consignor_province")
    val province: String? = null,
    @SerializedName("consignor_city")
    val city: String? = null,
    @SerializedName("consignor_county")
    val county: String? = null,
    @SerializedName("consignor_address")
    val address: String? = null,
    @SerializedName("consignor_name")
    val name: String? = null,
    @SerializedName("cargo_info")
    val cargoInfo: SendCallCargoInfoModel? = null,
    @SerializedName("collected_time")
    val date: Long? = null,
    @SerializedName("consignor_mobile")
    val phone: String? = null,
    @SerializedName("total_fee")
    val totalFee: Int? = null,
    @SerializedName("actual_fee")
    val actualFee: Int? = null,
    @SerializedName("detail")
    val detail: ArrayList<SendCallFeeModel>? = null,
    @SerializedName("pay_method")
    val payMethod: PayMethod? = null,
    var select: Boolean = true
) : BaseEntity() {
    companion object {
        /** Parses a JSON array into models; returns null if parsing fails. */
        fun parseList(str: String?): ArrayList<SendToPayModel>? {
            var result: ArrayList<SendToPayModel>? = null
            try {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds SendToPayModel objects rather than untyped maps.
                val listTypeToken = object : TypeToken<ArrayList<SendToPayModel>>() {}
                result = Gson().fromJson(str, listTypeToken.type)
            } catch (e: Exception) {
                // Any parsing exception is swallowed here. Callers then get null and cannot tell
                // malformed JSON from a null input, which Gson also turns into null.
                result = null
            }
            return result
        }
    }
}
