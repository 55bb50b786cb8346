/*
 * Describes one cargo item for Gson, covering name, size, volume, remark, picture and category,
 * with a companion helper that turns it into JSON text.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class CargoInfoModel(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("length")
    var length: Int? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("volume")
    var volume: Int? = 0,
    @SerializedName("remark")
    val desc: String? = null,  //货物备注
    @SerializedName("picUrl")
    val picUrl: String? = null, //图片url
    @SerializedName("productCategory")
    var secondCategory: String? = null // 货物二级分类
) : BaseEntity() {
    companion object {
        /**
         * Output keys follow the SerializedName values, so desc is written as remark and
         * secondCategory as productCategory.
         */
        fun toJson(model: CargoInfoModel): String? {
            // Any exception during serialisation becomes null, so callers must handle a null
            // result rather than a thrown error.
            return try {
                Gson().toJson(model)
            } catch (e: Exception) {
                null
            }
        }

    }

}
