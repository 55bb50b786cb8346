/*
 * Holds one person's identity-verification record, mapped to and from JSON by Gson through the
 * snake_case keys in each SerializedName annotation. It groups the region codes and names, street
 * and detail address, coordinates as strings, ID card images and fields, certificate type, face
 * picture, company certification status and approval status with its remark. It extends BaseEntity
 * and is java.io.Serializable.
 */
package com.evrario.starsteward.module.identity.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.pass.model.ApproveStatus
import com.evrario.starsteward.support.pass.model.StewardType
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor. Gson can then
 * leave a default in place when a key is absent, while an explicit JSON null still sets null.
 * Renaming a property keeps its JSON key, except bizType, whose key is its own name.
 */
data class IdentityModel(
    @SerializedName("star_id")
    var starId: String? = "",
    @SerializedName("step")
    var stepEnum: InfoType? = InfoType.BasicInfo,
    @SerializedName("country_code")
    var countryCode: String? = "",
    @SerializedName("province_code")
    var provinceCode: String? = "",
    @SerializedName("city_code")
    var cityCode: String? = "",
    @SerializedName("district_code")
    var districtCode: String? = "",
    @SerializedName("street")
    var streetCode: String? = "",
    @SerializedName("province_name")
    var provinceName: String? = "",
    @SerializedName("city_name")
    var cityName: String? = "",
    @SerializedName("district_name")
    var districtName: String? = "",
    @SerializedName("street_name")
    var streetName: String? = "",
    @SerializedName("detail_address")
    var detailAddress: String? = "",
    @SerializedName("longitude")
    var lng: String? = "",
    @SerializedName("latitude")
    var lat: String? = "",
    @SerializedName("sf_ucode")
    var sfUCode: String? = "",
    @SerializedName("is_sf_relative")
    var isSfRelative: Int? = null,
    @SerializedName("id_card_front_pic")
    var idCardFrontPic: String? = "",
    @SerializedName("id_card_back_pic")
    var idCardBackPic: String? = "",
    @SerializedName("real_name")
    var realName: String? = "",
    @SerializedName("id_card_num")
    var idCardNum: String? = "",
    @SerializedName("id_card_vaild_term")
    var idCardValidTerm: String? = "",
    @SerializedName("certificate_type")
    var certificateEnum: IdentityRole? = null,
    @SerializedName("certificate_pic")
    var certificatePic: String? = "",
    @SerializedName("face_pic")
    var facePic: String? = "",
    @SerializedName("company_certification_status")
    var companyCertificationStatusEnum: VerifyStatus? = VerifyStatus.NotVerify,
    @SerializedName("approve_statue")
    var approveStatue:ApproveStatus?= ApproveStatus.UnSubmit,
    @SerializedName("approve_remark")
    var approveRemark:String? = "",
    var bizType: StewardType?=null
) : BaseEntity(),
    Serializable
