/*
 * Holds the insured declared value and fee, with a read-only flag.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallInsuredModel(
        @SerializedName("insured_declared_value")
        var insuredDeclaredValue:Int?=null,
        @SerializedName("insured_fee")
        var insuredFee:Int?=null,
        /*1-只读，其他-可修改*/
        @SerializedName("read_only")
        var readOnly:Int?=null
):BaseEntity(){
        /**
         * Only a readOnly of exactly 1 counts as read-only; null or any other value means
         * editable.
         */
        val isReadOnly get()= readOnly == 1
}
