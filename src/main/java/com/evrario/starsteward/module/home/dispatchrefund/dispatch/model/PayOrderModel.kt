/*
 * Describes one order's charges as Gson reads them: an express id plus separate nullable integer
 * amounts for the delivery, cod value, tax, return and old-order fees. The companion turns a JSON
 * array string into a list of these orders.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity

data class PayOrderModel(

    @SerializedName("express_id")
    var expressId: String? = null,

    @SerializedName("delivery_fee")
    var deliveryFee: Int? = null,

    @SerializedName("codvalue")
    var codValue: Int? = null,

    @SerializedName("tax_fee")
    var taxFee: Int? = null,

    @SerializedName("forward_return_fee")
    var returnFee: Int? = null,

    @SerializedName("old_order_fee")
    var oldFee: Int? = null

) : BaseEntity() {

    companion object {
        // Parses a JSON array of orders; returns null when parsing fails.
        fun parseList(orderJsonStr: String?): ArrayList<PayOrderModel>? {
            return try {
                // The anonymous TypeToken subclass keeps the ArrayList element type at runtime, so
                // Gson builds PayOrderModel items rather than generic maps.
                Gson().fromJson<ArrayList<PayOrderModel>>(
                    orderJsonStr,
                    object : TypeToken<ArrayList<PayOrderModel>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
