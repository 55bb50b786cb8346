/*
 * Holds a date, a department code and a mark. The companion's parseJson builds the object with
 * Gson and returns null instead of throwing when the text cannot be parsed. Null or empty input
 * also gives null.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity

data class SendSelfCodeModel(

    val date: String? = null,
    val deptCode: String? = null,
    val mark: String? = null

) : BaseEntity() {
    companion object {
        fun parseJson(json: String?): SendSelfCodeModel? {
            return try{
                Gson().fromJson<SendSelfCodeModel>(json, object : TypeToken<SendSelfCodeModel>() {}.type)
            }catch (e:Exception){
                null
            }
                }
    }
}
