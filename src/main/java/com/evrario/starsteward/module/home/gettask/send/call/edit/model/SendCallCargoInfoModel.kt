/*
 * Holds one cargo item of a send call: its name, category, size, weight, pictures and SN codes,
 * which Gson maps from snake_case JSON keys.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallCargoInfoModel(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("second_category")
        var secondCategory: String? = null,
        @SerializedName("volume")
        var volume: Int? = 0,
        @SerializedName("pic_url")
        val picUrl: String? = null,
        @SerializedName("remark")
        val remark: String? = null,
        @SerializedName("length")
        var length: Int? = null,
        @SerializedName("width")
        var width: Int? = null,
        @SerializedName("height")
        var height: Int? = null,
        @SerializedName("meta_weight")
        var metaWeight: Int? = null,
        @SerializedName("sn_code")
        var snCode: ArrayList<String>? = null,
        @SerializedName("package_number")
        var total: Int? = null,
        var num: Int = 0,
        var isShowErrorTip: Boolean = false,
        // sn列表
        val snList: ArrayList<SnModel> = ArrayList()
) : BaseEntity()
