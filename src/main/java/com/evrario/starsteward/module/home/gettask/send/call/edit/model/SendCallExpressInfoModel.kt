/*
 * Holds one send task as Gson maps it from snake_case JSON keys, with most flags sent as integers.
 * Derived getters turn those flags and the clientCode and sysSource strings into booleans. Other
 * getters build display text from the value-added service list (vasList) and the packing material
 * list (packInfoList), and convert both lists into request models. updatePackageVasModel edits
 * vasList in place, so every holder of this model sees the change. The companion parsers turn a
 * JSON string into this model or into a cargo list, and return null instead of throwing on bad
 * input.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, which Gson can use.
 * Keys missing from the JSON then keep these defaults, such as an empty pic list and exceptionCode
 * Normal. canEdit has no SerializedName, so Gson binds it to the key "canEdit".
 */
data class SendCallExpressInfoModel constructor(
    var canEdit: Boolean = true,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("express_id")
    val expressId: String? = null,
    @SerializedName("appointment_id")
    val appointmentId: String? = null,
    @SerializedName("task_state")
    val taskState: SendWaitStatus? = null,
    @SerializedName("addressee")
    var receivePerson: SendCallReceiverPerson? = null,
    @SerializedName("consignor")
    var sendPerson: SendCallSendPerson? = null,
    @SerializedName("vas_list")
    var vasList: ArrayList<SendCallVasModel>? = null,
    @SerializedName("pack_info")
    var packInfoList: ArrayList<SendCallMaterialModel>? = arrayListOf(),
    @SerializedName("cargo_info")
    var cargoInfo: SendCallCargoInfoModel? = null,
    @SerializedName("cargo_info_list")
    var cargoInfoList: ArrayList<SendCallCargoInfoModel>? = null,
    @SerializedName("pay_method")
    var payMethod: PayMethod? = null,
    @SerializedName("pay_status")
    val payStatus: Int? = null,
    @SerializedName("product_code")
    var productCode: String? = null,
    @SerializedName("product_name")
    var productName: String? = null,
    @SerializedName("freight")
    var freight: Int? = null,
    @SerializedName("chargeable_weight")
    var chargeableWeight: Int? = 0,
    @SerializedName("insured")
    var insured: SendCallInsuredModel? = null,
    @SerializedName("pic")
    var pic: ArrayList<String>? = arrayListOf(),
    @SerializedName("is_real_name")
    var isRealName: Int? = null,
    @SerializedName("fee_detail")
    var feeDetail: SendCallFeeResponseModel? = null,
    @SerializedName("reach_time")
    val reachTime: String? = null,
    @SerializedName("exception_code")
    val exceptionCode: ExceptionType? = ExceptionType.Normal,
    @SerializedName("exception_msg")
    val exceptionMsg: String? = null,
    @SerializedName("task_type")
    val sendTaskType: CaseType? = null,
    @SerializedName("sys_source")
    val sysSource: String? = null,
    @SerializedName("client_name")
    val clientName: String? = null,
    @SerializedName("client_code")
    val clientCode: String? = null,
    @SerializedName("check_pickup_code")
    val checkPickupCode: Int? = null,
    @SerializedName("pickup_code_length")
    val pickupCodeLength: Int? = null,
    @SerializedName("product_read_only")
    val productReadOnly: Int? = null,
    @SerializedName("pack_info_read_only")
    val packageReadOnly: Int? = null,
    @SerializedName("pack_need_pay_by_user")
    val packNeedPayByUser: Int? = null,
    @SerializedName("pay_method_read_only")
    val payMethodReadOnly: Int? = null,
    @SerializedName("can_set_exception")
    val canSetException: Int? = null,
    @SerializedName("pay_month_card")
    var payMonthCard: String? = null,
    @SerializedName("prompt")
    val prompt: String? = null,
    @SerializedName("forbid_modify_after_54")
    val forbidModifyAfter: Int? = null,
    @SerializedName("forbid_cancel_after_54")
    val forbidCancelAfter: Int? = null,
    @SerializedName("third_party_pay_fee")
    var thirdPartyPayFee: Int? = null,
    @SerializedName("need_examine_parcel")
    var needExamineParcel: Int? = null,
    @SerializedName("inspection_type")
    var inspectionType: CallEditMode? = null,
    @SerializedName("is_bsp_tag")
    val isBspTag: Int? = null,
    @SerializedName("is_overweight")
    val isOverWeight: Int? = null,
    @SerializedName("is_required_volume")
    val isRequiredVolume: Int? = null,
    @SerializedName("is_exist_limit_weight")
    val isExistLimitWeight: Int? = null,
    @SerializedName("start_weight")
    val startWeight: Int? = null,
    @SerializedName("end_weight")
    val endWeight: Int? = null,
    @SerializedName("is_exist_limit_insured")
    val isExistLimitInsured: Int? = null,
    @SerializedName("start_insured")
    val startInsured: Int? = null,
    @SerializedName("end_insured")
    val endInsured: Int? = null,
    @SerializedName("cargo_read_only") // 货物信息是否只读
    val cargoReadOnly: Int? = null,
    @SerializedName("is_wph_return_exchange")
    val isWphReturnExchange: Int? = null,
    @SerializedName("forbid_modify_recipient_address")
    val forbidModifyRecipientAddress: Int? = null, // 禁止修改收件人地址
    @SerializedName("is_own_tag")
    val isOwnTag: Int? = null// 是否展示“自营”标签
) : BaseEntity() {

    // Integer flags are compared with == 1, so null, 0 or any other number reads as false. The
    // other flag getters below follow the same rule.
    val isAuth: Boolean get() = isRealName == 1

    // Only an exact payStatus of 0 gives true. A null payStatus gives false, the reverse of the ==
    // 1 flags.
    val isNeedPay: Boolean get() = payStatus == 0

    /**
     * 货件能否设置异常
     */
    val isCanSetException: Boolean get() = canSetException == 1

    // A substring match, so any clientCode containing this text counts. A null clientCode gives
    // false.
    val isPDD: Boolean get() = clientCode?.contains("PDD_REVERSE") == true

    // An exact comparison, unlike the contains checks around it.
    val isWPH: Boolean get() = clientCode == "WPH"

    val isDY: Boolean get() = clientCode?.contains("BYTEDANCE_REVERSE_ONLINE") == true

    // Repeats the isPDD and isDY tests inline rather than calling them, so a change to either
    // string must be made here too.
    val isSpecial: Boolean get() = (clientCode?.contains("PDD_REVERSE") == true)
            || (clientCode?.contains("BYTEDANCE_REVERSE_ONLINE") == true)

    /**
     * 是否 BSP
     */
    val isBSP: Boolean get() = sysSource == "BSP"

    /**
     * 是否展示“自营”
     */
    val isOwn: Boolean get() = isOwnTag == 1

    /**
     * 除包装、保价外的增值服务名称，以“，”分隔
     */
    val vasNameList: String get() = vasList
        ?.filter {
            // Drops entries whose code is Package, Insurance or Insurance2. The remaining names
            // are joined with a full-width comma, and a null vasList yields an empty string.
            it.vasCode != ServiceItem.Package
                    && it.vasCode != ServiceItem.Insurance
                    && it.vasCode != ServiceItem.Insurance2
        }
        ?.joinToString("，") {
            // A null vasName becomes empty text, which can leave two commas side by side in the
            // joined result.
            it.vasName.orEmpty()
        }
        .orEmpty()

    /**
     * 包材简称拼接，超长时截断
     */
    val packageVasName: String get() {
        // Starts empty, so a null or empty packInfoList returns "".
        var packageVasName = ""
        packInfoList?.forEachIndexed { index, sendCallPackInfoModel ->
            packageVasName += sendCallPackInfoModel.materialAbbrName
            // Adds the separator after every item except the last. For abbreviations "A" and "B"
            // the result is "A、B".
            if (packInfoList?.size?.minus(1) != index) {
                packageVasName += "、"
            }
        }
        // Text longer than 13 characters keeps its first 12 and gains "...", so a 14-character
        // join becomes 15 characters. Exactly 13 characters passes through unchanged.
        return if (packageVasName.length > 13) {
            "${packageVasName.subSequence(0, 12)}..."
        } else {
            packageVasName
        }
    }

    /**
     * 新建、修改时保存的包材对象，转成可以直接请求的形式
     */
    val formatRequestPackInfo: ArrayList<SendCallPackInfoModel> get() {
        // Builds a new list on each read, so edits to the result do not reach packInfoList.
        val arrayList = arrayListOf<SendCallPackInfoModel>()
        packInfoList?.forEach {
            arrayList.add(
                SendCallPackInfoModel(
                    material_code = it.materialCode,
                    material_name = it.materialName,
                    material_abbr_name = it.materialAbbrName,
                    classify_id = it.classId,
                    classify_name = it.className,
                    pkg_num = it.num,
                    is_recommend = it.isRecommend,
                    is_original = it.isOriginal,
                    fictitious_material_code = it.fictitiousCode,
                    material_fee = it.materialFee,
                )
            )
        }
        return arrayList
    }

    /**
     * 增值服务转成可以直接请求的形式
     */
    val formatRequestVasModel: List<SendCallVasItemSaveRequestModel>? get() = vasList?.map {
        // Sends the code's value, so an entry with a null vasCode is sent with a null code. Only
        // amt, the code, attr1 and attr2 are carried over.
        SendCallVasItemSaveRequestModel(it.amt, it.vasCode?.value, it.attr1, it.attr2)
    }

    /**
     * 首个包装增值服务
     */
    val packageVasModel: SendCallVasModel? get() {
        // Returns the first Package entry only, or null when there is none or vasList is null.
        return vasList?.firstOrNull { it.vasCode == ServiceItem.Package }
    }

    /**
     * 用新的包装增值服务替换原有的
     */
    fun updatePackageVasModel(sendCallVasModel: SendCallVasModel?) {
        if (vasList != null) {
            // Removes just the first Package entry, and any further Package entries stay. With no
            // match, remove receives null and leaves the list unchanged unless it holds a null
            // element.
            vasList?.remove(packageVasModel)
        }
        sendCallVasModel?.let {
            // Nothing is stored when vasList is null. The copy takes vasName from
            // vasCode.serviceName rather than from the passed model, and it drops every field
            // except vasCode, amt and attr1.
            vasList?.add(
                SendCallVasModel(
                    vasCode = it.vasCode,
                    vasName = it.vasCode?.serviceName,
                    amt = it.amt,
                    attr1 = it.attr1
                )
            )
        }
    }

    /**
     * 每件货物已录入的 SN 码及拍照图片
     */
    val inspectInfo: ArrayList<SendCallInspectionInfoModel> get() {
        val list = arrayListOf<SendCallInspectionInfoModel>()

        cargoInfoList?.forEach {
            // Produces one entry per cargo item, in the same order. An SN code is kept only when
            // code equals typedCode, and a picture URL only for items marked done by photo.
            val inspectionInfo = SendCallInspectionInfoModel(
                it.name,
                it.total,
                it.snList.filter { item ->
                    item.code == item.typedCode
                }.map { item ->
                    item.code.orEmpty()
                },
                it.snList.filter { item ->
                    item.isDoneByPhoto
                }.map { item ->
                    item.picUrl
                }
            )
            list.add(inspectionInfo)
        }

        return list
    }

    /**
     * 是否检查5kg超重
     */
    val isCheckOverWeightFiveKg: Boolean get() = isOverWeight == 1

    /**
     * 是否检查体积
     */
    val isCheckVolume: Boolean get() = isRequiredVolume == 1

    /**
     * 是否检查取件码
     */
    val isCheckPickupCode: Boolean get() = checkPickupCode == 1

    /**
     * 产品信息是否只读态
     */
    val isProductReadOnly: Boolean get() = productReadOnly == 1

    /**
     * 包材信息是否只读态
     */
    val isPackReadOnly: Boolean get() = packageReadOnly == 1

    /**
     * 计费方式是否只读态
     */
    val isPayMethodReadOnly: Boolean get() = payMethodReadOnly == 1

    /**
     * 包材补充费用是否由用户付
     */
    val isPackPayByUser: Boolean get() = packNeedPayByUser == 1

    /**
     * 重量是否合法
     */
    fun isWeightLegal(): Boolean {
        // Both bounds are inclusive, and a missing weight or bound counts as 0. With startWeight
        // 1, endWeight 30 and metaWeight 31 the result is false. If endWeight is null, any
        // positive weight fails.
        return if (isExistLimitWeight == 1) {
            (cargoInfo?.metaWeight ?: 0) >= (startWeight
                ?: 0) && (cargoInfo?.metaWeight ?: 0) <= (endWeight ?: 0)
        } else {
            true
        }
    }

    /**
     * 保价金额是否合法
     */
    fun isInsureLegal(): Boolean {
        // Uses the same inclusive rule on the declared insured value. With bounds 0 to 500, a
        // value of 500 passes and 501 fails.
        return if (isExistLimitInsured == 1) {
            (insured?.insuredDeclaredValue ?: 0) >= (startInsured
                ?: 0) && (insured?.insuredDeclaredValue ?: 0) <= (endInsured ?: 0)
        } else {
            true
        }
    }

    /**
     * 是否自派件
     */
    val isShowSelfSendTag: Boolean get() {
        // True when any vasList entry has the SelfSend code. A null list gives false.
        return vasList?.any { it.vasCode == ServiceItem.SelfSend } == true
    }

    /**
     * 是否展示bsp标签
     */
    val isShowBspTag: Boolean get() {
        return isBspTag == 1
    }

    val isCargoReadOnly: Boolean get() = cargoReadOnly == 1

    /**
     * 是否退换件
     */
    val isWphReturn: Boolean get() = isWphReturnExchange == 1

    /**
     * 【禁止修改收件人地址】为true时，收件人地址禁止修改。
     */
    val isRecipientAddressReadOnly: Boolean get() = forbidModifyRecipientAddress == 1

    /**
     * 上门揽件后禁止修改订单信息
     */
    val isForbidModifyAfterCollect: Boolean get() = forbidModifyAfter == 1

    /**
     * 上门揽件后禁止取消
     */
    val isForbidCancelAfterCollect: Boolean get() = forbidCancelAfter == 1

    /**
     * 是否需要验视货物
     */
    val isNeedCargoCheck: Boolean get() = needExamineParcel == 1

    companion object {
        /**
         * Any Exception from Gson, such as malformed JSON, is caught and turned into null. A null
         * or empty input also yields null, so callers must handle null in every failure case.
         */
        fun parseExpressInfo(value: String?): SendCallExpressInfoModel? {
            return try {
                Gson().fromJson<SendCallExpressInfoModel>(
                    value,
                    object : TypeToken<SendCallExpressInfoModel>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The TypeToken keeps the element type, so the items are SendCallCargoInfoModel objects
         * rather than generic maps. Failures give null, the same as parseExpressInfo.
         */
        fun parseCargoInfoList(value: String?): ArrayList<SendCallCargoInfoModel>? {
            return try {
                Gson().fromJson<ArrayList<SendCallCargoInfoModel>>(
                    value,
                    object : TypeToken<ArrayList<SendCallCargoInfoModel>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }

    }
}
