/*
 * Describes one packaging material mapped by Gson from snake_case JSON keys, carrying fee,
 * dimensions, package count and an original-package flag. The selected and isShowExceptionTag
 * fields have no SerializedName and sit outside the keyed fields. The companion parseList turns a
 * JSON array string into a list of these models, and isOrigin reads the integer flag as a Boolean.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallMaterialModel(
    /**
     * 材料编码
     */
    @SerializedName("material_code")
    val materialCode: String?= null,
    /**
     * 材料名称
     */
    @SerializedName("material_name")
    val materialName: String?= null,
    /**
     * 材料现金价
     */
    @SerializedName("fee")
    val fee: Int?= null,
    /**
     * 材料简称
     */
    @SerializedName("material_abbr_name")
    val materialAbbrName: String?= null,
    /**
     * 材料大类 id
     */
    @SerializedName("classify_id")
    val classId: String?= null,
    /**
     * 材料大类名称
     */
    @SerializedName("classify_name")
    val className: String?= null,
    /**
     * 长
     */
    @SerializedName("length")
    var length: Int? = null,
    /**
     * 宽
     */
    @SerializedName("width")
    var width: Int? = null,
    /**
     * 高
     */
    @SerializedName("height")
    var height: Int? = null,
    /**
     *  数量
     */
    @SerializedName("pkg_num")
    var num: Int? = null,
    /**
     * 是否是原包装 原包装 1 其它 0
     */
    @SerializedName("is_original")
    var isOriginal: Int? = null,

    /**
     * 材料费
     */
    @SerializedName("material_fee")
    var materialFee: Int? = null,
    /**
     * 是否是推荐服务
     */
    @SerializedName("is_recommend")
    var isRecommend : String? = null,

    @SerializedName("fictitious_material_code")
    var fictitiousCode: String?= null,

    var selected: Boolean = false,
    var isShowExceptionTag: Boolean = false
): BaseEntity(){

    /**
     * Gives true only when isOriginal is 1, so null gives false, and so does 0 or any other value.
     */
    fun isOrigin(): Boolean{
        return this.isOriginal?.let {
            this.isOriginal == 1
        } ?: false
    }

    companion object{
        /**
         * Catches any exception thrown while parsing, such as malformed JSON, and returns null, so
         * callers must handle a null result.
         */
        fun parseList(r: String?): ArrayList<SendCallMaterialModel>?{
            return try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // SendCallMaterialModel items rather than untyped maps.
                Gson().fromJson(r, object : TypeToken<ArrayList<SendCallMaterialModel>>() {}.type)
            }catch (e: Exception){
                null
            }
        }
    }
}
