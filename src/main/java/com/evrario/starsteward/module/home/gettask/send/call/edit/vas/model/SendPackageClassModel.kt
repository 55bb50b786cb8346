/*
 * Pairs a package class, read from classify_id and classify_name, with local paging state for its
 * material list: a selection flag, page number, total and failed request count.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendPackageClassModel(
    @SerializedName("classify_id") var classId: String? = null,
    @SerializedName("classify_name") val className: String? = null,
    var packList: ArrayList<SendCallMaterialModel> = arrayListOf(),
    var isSelect: Boolean = false,
    var pageNo: Int = 1,
    var total: Int = 1,
    var requestFailCount: Int = 0
): BaseEntity() {

    //是否为推荐类型
    fun isRecommendClass(): Boolean {
        // A null id gives false; only the exact id tuijian matches.
        return classId == "tuijian"
    }

}
