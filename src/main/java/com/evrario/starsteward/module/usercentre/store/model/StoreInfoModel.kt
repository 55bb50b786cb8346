/*
 * Holds one store's information as parsed by Gson, with each property bound to a JSON key through
 * its SerializedName annotation. Two computed properties read the current field values on every
 * access: one decides whether the form is complete enough to submit, and the other decides from
 * the audit status whether editing is allowed. The companion fromJson turns a JSON string into a
 * model and returns null instead of throwing.
 */
package com.evrario.starsteward.module.usercentre.store.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.util.FormatUtilsKt.isNullOrZero
import com.evrario.starsteward.support.pass.model.AuditStatusDisplay

/**
 * Most fields default to null, but shop_picture, contract_picture and audit_status start non-null,
 * and audit_status starts at NotCommit, so a model built in code reads as editable.
 */
data class StoreInfoModel(
    @SerializedName("id")
    var id: String? = null, //  店铺信息 ID

    @SerializedName("longitude")
    var longitude: String? = null, // 经度

    @SerializedName("latitude")
    var latitude: String? = null, // 纬度

    @SerializedName("area")
    var area: Int? = null, // 门脸面积

    @SerializedName("rent")
    var rent: Int? = null, // 租金

    @SerializedName("shop_id")
    var shop_id: String? = null, // 门店 ID

    //  门店基本信息
    @SerializedName("shop_name")
    var shop_name: String? = null, // 店铺名

    @SerializedName("province_code")
    var province_code: String? = null, // 省 code

    @SerializedName("city_code")
    var city_code: String? = null, // 市 code

    @SerializedName("district_code")
    var district_code: String? = null, // 区 code

    @SerializedName("street_code")
    var street_code: String? = null, // 街道 code

    @SerializedName("detail_address")
    var detail_address: String? = null, // 详细地址

    @SerializedName("community_name")
    var community_name: String? = null, // 小区名称

    @SerializedName("is_in_community")
    var is_in_community: Int? = null, // 是否在小区内

    @SerializedName("distance_from_entrance")
    var distance_from_entrance: Int? = null, // 门脸距离小区出入口

    @SerializedName("contact_name")
    var contact_name: String? = null, // 联系人姓名

    @SerializedName("contact_phone")
    var contact_phone: String? = null, // 联系人电话

    @SerializedName("business_start_time")
    var business_start_time: String? = null, // 营业开始时间

    @SerializedName("business_end_time")
    var business_end_time: String? = null, // 营业结束时间

    @SerializedName("shop_picture")
    var shop_picture: ShopPictureModel? = ShopPictureModel(), //门店照片

    @SerializedName("contract_picture")
    var contract_picture: ArrayList<String>? = arrayListOf(), //合同照片

    @SerializedName("audit_status")
    var audit_status: Int? = AuditStatusDisplay.NotCommit.value, //审核状态

    @SerializedName("star_id")
    var star_id: String? = null,

    @SerializedName("province_name")
    var province_name: String? = null, // 省

    @SerializedName("city_name")
    var city_name: String? = null, // 市

    @SerializedName("district_name")
    var district_name: String? = null, // 区

    @SerializedName("street_name")
    var street_name: String? = null, // 街道

    @SerializedName("reject_reason")
    var reject_reason: String? = null, //拒绝理由

) : BaseEntity() {
    // Every condition must hold for the result to be true. The address only needs one of the
    // province, city or district names plus the street name, and the region codes,
    // contract_picture and star_id are never checked. is_in_community only has to be non-null, so
    // any stored value passes.
    val isCanSubmit: Boolean get() {
        return !isNullOrZero(area)
                && !isNullOrZero(rent)
                && !shop_name.isNullOrEmpty()
                && !detail_address.isNullOrEmpty()
                && !community_name.isNullOrEmpty()
                && is_in_community != null
                && !isNullOrZero(distance_from_entrance)
                && !contact_name.isNullOrEmpty()
                && !contact_phone.isNullOrEmpty()
                && !business_start_time.isNullOrEmpty()
                && !business_end_time.isNullOrEmpty()
                && (shop_picture?.isCanSubmit() == true)
                && (!province_name.isNullOrEmpty() || !city_name.isNullOrEmpty() || !district_name.isNullOrEmpty())
                && !street_name.isNullOrEmpty()
    }

    // This private subclass captures StoreInfoModel as a Type for the Gson call below.
    private class StoreInfoTypeToken : TypeToken<StoreInfoModel>()
    companion object {
        /**
         * Any exception thrown while parsing is caught and turned into null, so callers must
         * handle a null result as well as a successful parse.
         */
        fun fromJson(json: String?): StoreInfoModel? {
            return try {
                // A new Gson instance is created on every call.
                Gson().fromJson<StoreInfoModel>(json, StoreInfoTypeToken().type)
            } catch (e: Exception) {
                null
            }
        }
    }

    // Only the NotCommit and Refused status values make this true; any other status value makes it
    // false.
    val isSupportEdit: Boolean get() {

        // 未提交或被拒绝时可编辑
        return (audit_status == AuditStatusDisplay.NotCommit.value || audit_status == AuditStatusDisplay.Refused.value)

    }

}
