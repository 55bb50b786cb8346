/*
 * Holds one express task's detail as parsed from JSON by Gson, with each field bound to its JSON
 * key by @SerializedName and nested objects, enums and lists built by Gson in the same pass.
 * Companion.parse, reached directly or through the static fromJson, turns a JSON string into an
 * instance and returns null when parsing throws. Boolean helpers each test one field against a
 * single exact value, so null or any other value reads as false. Most fields are final; the sms
 * status, the sign and pick pictures, and the phone-change and phone-call flags can be replaced
 * later through setters, so a shared instance is mutable state.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;
import com.evrario.starsteward.module.home.tasklist.model.PayType;
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus;
import com.evrario.starsteward.module.home.tasklist.model.TaskState;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.module.home.tasklist.model.UserVoiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson writes the annotated fields directly, even final ones. Because the class has no no-argument
 * constructor, new Gson() allocates instances without running the constructor below, so any field
 * whose key is missing from the JSON stays null.
 */
public final class ExpressDetailModel extends BaseEntity {

    /**
     * The single Companion instance that holds parse; the Companion constructor is private, so
     * this field is the only instance there is.
     */
    public static final Companion Companion = new Companion();

    /**
     * 订单号
     */
    @SerializedName("order_id")
    private final String orderId;

    /**
     * 运单号
     */
    @SerializedName("express_id")
    private final String expressId;

    @SerializedName("appointment_id")
    private final String appointmentId;

    /**
     * 任务单状态
     */
    @SerializedName("status")
    private final TaskState status;

    /**
     * Times such as this one are kept as the raw JSON strings; nothing in this class parses or
     * checks their format.
     */
    @SerializedName("expire_time")
    private final String expireTime;

    @SerializedName("sender_name")
    private final String senderName;

    @SerializedName("sender_phone")
    private final String senderPhone;

    /**
     * The virtual number sits beside the real one; the class exposes both unchanged and does not
     * choose between them.
     */
    @SerializedName("sender_phone_virtual")
    private final String senderPhoneVirtual;

    /**
     * The sender has only an address head, while consignee, consignor and addressee each carry
     * both a head and a tail.
     */
    @SerializedName("sender_address_head")
    private final String senderAddressHead;

    @SerializedName("consignee_name")
    private final String consigneeName;

    @SerializedName("consignee_phone")
    private final String consigneePhone;

    @SerializedName("consignee_phone_virtual")
    private final String consigneePhoneVirtual;

    @SerializedName("consignee_address_head")
    private final String consigneeAddressHead;

    /**
     * Each address is split into a head string and a tail string; the class never joins them, so
     * callers build the full address themselves.
     */
    @SerializedName("consignee_address_tail")
    private final String consigneeAddressTail;

    @SerializedName("consignor_name")
    private final String consignorName;

    @SerializedName("consignor_phone")
    private final String consignorPhone;

    @SerializedName("consignor_phone_virtual")
    private final String consignorPhoneVirtual;

    @SerializedName("consignor_address_head")
    private final String consignorAddressHead;

    @SerializedName("consignor_address_tail")
    private final String consignorAddressTail;

    /**
     * Unlike sender, consignee and consignor, the addressee has no virtual phone field.
     */
    @SerializedName("addressee_name")
    private final String addresseeName;

    @SerializedName("addressee_phone")
    private final String addresseePhone;

    @SerializedName("addressee_address_head")
    private final String addresseeAddressHead;

    @SerializedName("addressee_address_tail")
    private final String addresseeAddressTail;

    @SerializedName("express_company")
    private final String expressCompany;

    /**
     * Bound to the ExceptionType enum; under Gson's enum handling, a code that matches no constant
     * name or serialized name deserializes as null.
     */
    @SerializedName("exception_code")
    private final ExceptionType exceptionCode;

    @SerializedName("exception_msg")
    private final String exceptionMsg;

    @SerializedName("exception_real_name")
    private final String exceptionRealName;

    /**
     * Null when the key is absent, not an empty list, so code iterating it has to check for null
     * first.
     */
    @SerializedName("exception_log")
    private final ArrayList<ExceptionLog> exceptionLog;

    /**
     * 派件时间修改为
     */
    @SerializedName("delivery_time_change")
    private final String deliveryTimeChange;

    /**
     * 时间修改为
     */
    @SerializedName("collect_time_change")
    private final String collectTimeChange;

    /**
     * 付款方式
     */
    @SerializedName("pay_mode")
    private final PayType payMode;

    /**
     * 派件费
     */
    @SerializedName("delivery_fee")
    private final Integer deliveryFee;

    /**
     * 代收货款
     */
    @SerializedName("codvalue")
    private final Integer codValue;

    /**
     * 关税
     */
    @SerializedName("tax_fee")
    private final Integer taxFee;

    /**
     * 运费
     */
    @SerializedName("fee")
    private final Integer fee;

    @SerializedName("end_time")
    private final String endTime;

    /**
     * 交接方式
     */
    @SerializedName("handover_type")
    private final HandoverType handoverType;

    /**
     * handoverName, handoverCode and handoverTime are plain strings taken as sent; only
     * handoverType is mapped to an enum.
     */
    @SerializedName("handover_name")
    private final String handoverName;

    @SerializedName("handover_code")
    private final String handoverCode;

    @SerializedName("handover_time")
    private final String handoverTime;

    /**
     * The JSON key handover_star lands in handoverPerson, separate from handover_star_name and
     * handover_star_id further down, which hold their own values.
     */
    @SerializedName("handover_star")
    private final String handoverPerson;

    @SerializedName("return_time")
    private final String returnTime;

    @SerializedName("operator")
    private final String operator;

    /**
     * 签收时间
     */
    @SerializedName("sign_time")
    private final String signTime;

    /**
     * 签收凭证
     */
    @SerializedName("sign_url")
    private final String signUrl;

    /**
     * 产品类型
     */
    @SerializedName("product_name")
    private final String productName;

    /**
     * Kept as a string, not a number. A JSON number 1 also arrives as "1", since Gson's string
     * adapter reads numbers as their text, and isPasswordExpress treats only that exact text as
     * true.
     */
    @SerializedName("is_password")
    private final String isPassword;

    @SerializedName("exception_title")
    private final String exceptionTitle;

    /**
     * Nested object; null when cabinet_info is absent or null in the JSON.
     */
    @SerializedName("cabinet_info")
    private final CabinetInfoModel cabinetInfo;

    /**
     * 运费
     */
    @SerializedName("freight")
    private final Integer freight;

    /**
     * 保价费
     */
    @SerializedName("value_ensure_fee")
    private final Integer valueEnsureFee;

    /**
     * 签收确认费用
     */
    @SerializedName("sign_confirm_fee")
    private final Integer signConfirmFee;

    /**
     * 签收返回服务费
     */
    @SerializedName("sign_return_fee")
    private final Integer signReturnFee;

    /**
     * The nested fee_detail object reuses SendCallFeeResponseModel. The flat fee fields above are
     * Integer, so each stays null rather than 0 when the server omits it.
     */
    @SerializedName("fee_detail")
    private final SendCallFeeResponseModel feeDetail;

    @SerializedName("collect_type")
    private final CollectType collectType;

    /**
     * collectTime holds the time as sent; collectTimeChange, further up, is a separate field and
     * is not merged into it.
     */
    @SerializedName("collect_time")
    private final String collectTime;

    /**
     * 返单时间
     */
    @SerializedName("back_time")
    private final String backTime;

    /**
     * 返单签收图片
     */
    @SerializedName("back_url")
    private final String backUrl;

    /**
     * 返单姓名
     */
    @SerializedName("back_real_name")
    private final String backRealName;

    /**
     * Route entries kept in JSON array order; null when route_info is missing.
     */
    @SerializedName("route_info")
    private final ArrayList<RouteInfoModel> routeInfo;

    /**
     * 交接的星 NAME
     */
    @SerializedName("handover_star_name")
    private final String handoverStarName;

    /**
     * 交接的星 ID
     */
    @SerializedName("handover_star_id")
    private final String handoverStarId;

    /**
     * 自己的 ID
     */
    @SerializedName("own_star_id")
    private final String ownStarId;

    @SerializedName("own_name")
    private final String ownName;

    /**
     * Not final: setSmsStatus replaces it after parsing, so a later read may differ from what the
     * server sent.
     */
    @SerializedName("sms_status")
    private SmsSendStatus smsStatus;

    /**
     * Declared as List<TaskTag>. The constructor stores its argument through an unchecked cast,
     * while Gson fills this field with an ArrayList of TaskTag.
     */
    @SerializedName("action_tags")
    private final List<TaskTag> actionTags;

    /**
     * Mutable along with pickPicture; their setters swap in a whole new list rather than editing
     * the parsed one.
     */
    @SerializedName("sign_picture")
    private ArrayList<String> signPicture;

    /**
     * 揽件拍照
     */
    @SerializedName("pic")
    private ArrayList<String> pickPicture;

    @SerializedName("control_notice")
    private final String controlNotice;

    /**
     * Mutable flag read by isChangedPhone, where only 1 counts as changed.
     */
    @SerializedName("change_phone")
    private Integer changePhone;

    /**
     * 是否使用面单电话
     * 1为使用
     */
    @SerializedName("use_face_order_phone")
    private final Integer useFaceOrderPhone;

    /**
     * Nested package details; null when packages is absent.
     */
    @SerializedName("packages")
    private final PackagesInfoModel packages;

    /**
     * 相关件的套数
     */
    @SerializedName("related_count")
    private final Integer relatedCount;

    /**
     * 是否呼叫过电话
     */
    @SerializedName("phone_call")
    private Integer phoneCall;

    /**
     * 语音明细
     */
    @SerializedName("customer_voice")
    private final ArrayList<UserVoiceModel> voiceDetail;

    /**
     * 是否校验取件码
     */
    @SerializedName("check_pickup_code")
    private final Integer checkPickupCode;

    /**
     * 取件码长度
     */
    @SerializedName("pickup_code_length")
    private final Integer pickupCodeLength;

    /**
     * 是否支持派件
     *
     * 0 否
     */
    @SerializedName("can_delivery")
    private final Integer canDelivery;

    /**
     * 是否退换货件
     */
    @SerializedName("is_wph_return_exchange")
    private final Integer isWphReturnExchange;

    /**
     * Takes every field in declaration order and assigns each one as given, with no checks or
     * defaults; Gson parsing does not pass through here.
     */
    @SuppressWarnings("unchecked")
    public ExpressDetailModel(String orderId, String expressId, String appointmentId, TaskState status,
            String expireTime, String senderName, String senderPhone, String senderPhoneVirtual,
            String senderAddressHead, String consigneeName, String consigneePhone, String consigneePhoneVirtual,
            String consigneeAddressHead, String consigneeAddressTail, String consignorName, String consignorPhone,
            String consignorPhoneVirtual, String consignorAddressHead, String consignorAddressTail,
            String addresseeName, String addresseePhone, String addresseeAddressHead, String addresseeAddressTail,
            String expressCompany, ExceptionType exceptionCode, String exceptionMsg, String exceptionRealName,
            ArrayList<ExceptionLog> exceptionLog, String deliveryTimeChange, String collectTimeChange,
            PayType payMode, Integer deliveryFee, Integer codValue, Integer taxFee, Integer fee, String endTime,
            HandoverType handoverType, String handoverName, String handoverCode, String handoverTime,
            String handoverPerson, String returnTime, String operator, String signTime, String signUrl,
            String productName, String isPassword, String exceptionTitle, CabinetInfoModel cabinetInfo,
            Integer freight, Integer valueEnsureFee, Integer signConfirmFee, Integer signReturnFee,
            SendCallFeeResponseModel feeDetail, CollectType collectType, String collectTime, String backTime,
            String backUrl, String backRealName, ArrayList<RouteInfoModel> routeInfo, String handoverStarName,
            String handoverStarId, String ownStarId, String ownName, SmsSendStatus smsStatus,
            List<? extends TaskTag> actionTags, ArrayList<String> signPicture, ArrayList<String> pickPicture,
            String controlNotice, Integer changePhone, Integer useFaceOrderPhone, PackagesInfoModel packages,
            Integer relatedCount, Integer phoneCall, ArrayList<UserVoiceModel> voiceDetail, Integer checkPickupCode,
            Integer pickupCodeLength, Integer canDelivery, Integer isWphReturnExchange) {
        super();
        this.orderId = orderId;
        this.expressId = expressId;
        this.appointmentId = appointmentId;
        this.status = status;
        this.expireTime = expireTime;
        this.senderName = senderName;
        this.senderPhone = senderPhone;
        this.senderPhoneVirtual = senderPhoneVirtual;
        this.senderAddressHead = senderAddressHead;
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.consigneePhoneVirtual = consigneePhoneVirtual;
        this.consigneeAddressHead = consigneeAddressHead;
        this.consigneeAddressTail = consigneeAddressTail;
        this.consignorName = consignorName;
        this.consignorPhone = consignorPhone;
        this.consignorPhoneVirtual = consignorPhoneVirtual;
        this.consignorAddressHead = consignorAddressHead;
        this.consignorAddressTail = consignorAddressTail;
        this.addresseeName = addresseeName;
        this.addresseePhone = addresseePhone;
        this.addresseeAddressHead = addresseeAddressHead;
        this.addresseeAddressTail = addresseeAddressTail;
        this.expressCompany = expressCompany;
        this.exceptionCode = exceptionCode;
        this.exceptionMsg = exceptionMsg;
        this.exceptionRealName = exceptionRealName;
        this.exceptionLog = exceptionLog;
        this.deliveryTimeChange = deliveryTimeChange;
        this.collectTimeChange = collectTimeChange;
        this.payMode = payMode;
        this.deliveryFee = deliveryFee;
        this.codValue = codValue;
        this.taxFee = taxFee;
        this.fee = fee;
        this.endTime = endTime;
        this.handoverType = handoverType;
        this.handoverName = handoverName;
        this.handoverCode = handoverCode;
        this.handoverTime = handoverTime;
        this.handoverPerson = handoverPerson;
        this.returnTime = returnTime;
        this.operator = operator;
        this.signTime = signTime;
        this.signUrl = signUrl;
        this.productName = productName;
        this.isPassword = isPassword;
        this.exceptionTitle = exceptionTitle;
        this.cabinetInfo = cabinetInfo;
        this.freight = freight;
        this.valueEnsureFee = valueEnsureFee;
        this.signConfirmFee = signConfirmFee;
        this.signReturnFee = signReturnFee;
        this.feeDetail = feeDetail;
        this.collectType = collectType;
        this.collectTime = collectTime;
        this.backTime = backTime;
        this.backUrl = backUrl;
        this.backRealName = backRealName;
        this.routeInfo = routeInfo;
        this.handoverStarName = handoverStarName;
        this.handoverStarId = handoverStarId;
        this.ownStarId = ownStarId;
        this.ownName = ownName;
        this.smsStatus = smsStatus;
        // Unchecked cast from List<? extends TaskTag>. The same list object is kept, not copied,
        // so later changes by the caller show through getActionTags.
        this.actionTags = (List<TaskTag>) actionTags;
        this.signPicture = signPicture;
        this.pickPicture = pickPicture;
        this.controlNotice = controlNotice;
        this.changePhone = changePhone;
        this.useFaceOrderPhone = useFaceOrderPhone;
        this.packages = packages;
        this.relatedCount = relatedCount;
        this.phoneCall = phoneCall;
        this.voiceDetail = voiceDetail;
        this.checkPickupCode = checkPickupCode;
        this.pickupCodeLength = pickupCodeLength;
        this.canDelivery = canDelivery;
        this.isWphReturnExchange = isWphReturnExchange;
    }

    /**
     * Returns the raw is_password text; isPasswordExpress gives the yes/no reading.
     */
    public final String isPassword() {
        return isPassword;
    }

    public final String getAddresseeAddressHead() {
        return addresseeAddressHead;
    }

    public final String getAddresseeAddressTail() {
        return addresseeAddressTail;
    }

    public final String getAddresseeName() {
        return addresseeName;
    }

    public final String getAddresseePhone() {
        return addresseePhone;
    }

    public final String getAppointmentId() {
        return appointmentId;
    }

    public final String getBackRealName() {
        return backRealName;
    }

    public final String getBackTime() {
        return backTime;
    }

    public final String getBackUrl() {
        return backUrl;
    }

    /**
     * True only when can_delivery is exactly 0. A missing value (null), or any other number such
     * as 1 or 2, returns false. The local copy makes the null check and the unboxing comparison
     * read the same value.
     */
    public final boolean getBanDelivery() {
        Integer canDelivery = this.canDelivery;
        return canDelivery != null && canDelivery == 0;
    }

    public final CabinetInfoModel getCabinetInfo() {
        return cabinetInfo;
    }

    /**
     * Raw value, possibly null; getBanDelivery gives its yes/no reading, where only 0 counts as
     * banned.
     */
    public final Integer getCanDelivery() {
        return canDelivery;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
    public final List<TaskTag> getActionTags() {
        return actionTags;
    }

    public final Integer getChangePhone() {
        return changePhone;
    }

    public final Integer getCheckPickupCode() {
        return checkPickupCode;
    }

    public final Integer getCodValue() {
        return codValue;
    }

    public final String getCollectTime() {
        return collectTime;
    }

    public final String getCollectTimeChange() {
        return collectTimeChange;
    }

    public final CollectType getCollectType() {
        return collectType;
    }

    public final String getConsigneeAddressHead() {
        return consigneeAddressHead;
    }

    public final String getConsigneeAddressTail() {
        return consigneeAddressTail;
    }

    public final String getConsigneeName() {
        return consigneeName;
    }

    public final String getConsigneePhone() {
        return consigneePhone;
    }

    public final String getConsigneePhoneVirtual() {
        return consigneePhoneVirtual;
    }

    public final String getConsignorAddressHead() {
        return consignorAddressHead;
    }

    public final String getConsignorAddressTail() {
        return consignorAddressTail;
    }

    public final String getConsignorName() {
        return consignorName;
    }

    public final String getConsignorPhone() {
        return consignorPhone;
    }

    public final String getConsignorPhoneVirtual() {
        return consignorPhoneVirtual;
    }

    public final String getControlNotice() {
        return controlNotice;
    }

    public final Integer getDeliveryFee() {
        return deliveryFee;
    }

    public final String getDeliveryTimeChange() {
        return deliveryTimeChange;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final ExceptionType getExceptionCode() {
        return exceptionCode;
    }

    /**
     * Returns the stored list itself, or null when the JSON had no exception_log.
     */
    public final ArrayList<ExceptionLog> getExceptionLog() {
        return exceptionLog;
    }

    public final String getExceptionMsg() {
        return exceptionMsg;
    }

    public final String getExceptionRealName() {
        return exceptionRealName;
    }

    public final String getExceptionTitle() {
        return exceptionTitle;
    }

    public final String getExpireTime() {
        return expireTime;
    }

    public final String getExpressCompany() {
        return expressCompany;
    }

    public final String getExpressId() {
        return expressId;
    }

    public final Integer getFee() {
        return fee;
    }

    public final SendCallFeeResponseModel getFeeDetail() {
        return feeDetail;
    }

    public final Integer getFreight() {
        return freight;
    }

    public final String getHandoverCode() {
        return handoverCode;
    }

    public final String getHandoverName() {
        return handoverName;
    }

    public final String getHandoverPerson() {
        return handoverPerson;
    }

    public final String getHandoverStarId() {
        return handoverStarId;
    }

    public final String getHandoverStarName() {
        return handoverStarName;
    }

    public final String getHandoverTime() {
        return handoverTime;
    }

    public final HandoverType getHandoverType() {
        return handoverType;
    }

    public final String getOperator() {
        return operator;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getOwnName() {
        return ownName;
    }

    public final String getOwnStarId() {
        return ownStarId;
    }

    public final PackagesInfoModel getPackages() {
        return packages;
    }

    public final PayType getPayMode() {
        return payMode;
    }

    /**
     * Raw Integer, possibly null; getUsedPhoneCall gives the boolean form.
     */
    public final Integer getPhoneCall() {
        return phoneCall;
    }

    /**
     * Returns whatever list was last parsed or set, possibly null.
     */
    public final ArrayList<String> getPickPicture() {
        return pickPicture;
    }

    public final Integer getPickupCodeLength() {
        return pickupCodeLength;
    }

    public final String getProductName() {
        return productName;
    }

    public final Integer getRelatedCount() {
        return relatedCount;
    }

    public final String getReturnTime() {
        return returnTime;
    }

    public final ArrayList<RouteInfoModel> getRouteInfo() {
        return routeInfo;
    }

    public final String getSenderAddressHead() {
        return senderAddressHead;
    }

    public final String getSenderName() {
        return senderName;
    }

    public final String getSenderPhone() {
        return senderPhone;
    }

    public final String getSenderPhoneVirtual() {
        return senderPhoneVirtual;
    }

    public final Integer getSignConfirmFee() {
        return signConfirmFee;
    }

    public final ArrayList<String> getSignPicture() {
        return signPicture;
    }

    public final Integer getSignReturnFee() {
        return signReturnFee;
    }

    public final String getSignTime() {
        return signTime;
    }

    public final String getSignUrl() {
        return signUrl;
    }

    public final SmsSendStatus getSmsStatus() {
        return smsStatus;
    }

    public final TaskState getStatus() {
        return status;
    }

    public final Integer getTaxFee() {
        return taxFee;
    }

    /**
     * Raw value; getUserFacePhone turns it into a boolean that is true only for 1.
     */
    public final Integer getUseFaceOrderPhone() {
        return useFaceOrderPhone;
    }

    /**
     * True only when use_face_order_phone equals 1; null, 0 or 2 give false.
     */
    public final boolean getUserFacePhone() {
        Integer useFaceOrderPhone = this.useFaceOrderPhone;
        return useFaceOrderPhone != null && useFaceOrderPhone == 1;
    }

    public final Integer getValueEnsureFee() {
        return valueEnsureFee;
    }

    public final ArrayList<UserVoiceModel> getVoiceDetail() {
        return voiceDetail;
    }

    /**
     * True only when phoneCall is 1. Because setPhoneCall can replace the field, the answer can
     * change after parsing: for example, setPhoneCall(1) turns a null into true.
     */
    public final boolean getUsedPhoneCall() {
        Integer phoneCall = this.phoneCall;
        return phoneCall != null && phoneCall == 1;
    }

    /**
     * Raw Integer behind isWphReturn; it may be null, so unboxing it directly would throw a
     * NullPointerException.
     */
    public final Integer isWphReturnExchange() {
        return isWphReturnExchange;
    }

    /**
     * Same rule as the other flags: 1 means true, while null, 0 or any other value means false.
     */
    public final boolean isChangedPhone() {
        Integer changePhone = this.changePhone;
        return changePhone != null && changePhone == 1;
    }

    /**
     * Decides from check_pickup_code alone; pickupCodeLength is not consulted here.
     */
    public final boolean isCheckPickupCode() {
        Integer checkPickupCode = this.checkPickupCode;
        return checkPickupCode != null && checkPickupCode == 1;
    }

    /**
     * Compares the task state with TaskState.ToBox by identity; a null status gives false.
     */
    public final boolean isHaveToBox() {
        return status == TaskState.ToBox;
    }

    /**
     * Calling equals on the literal keeps a null isPassword from throwing; "1" gives true, while
     * "0" or "01" give false.
     */
    public final boolean isPasswordExpress() {
        return "1".equals(isPassword);
    }

    /**
     * True only when is_wph_return_exchange is 1.
     */
    public final boolean isWphReturn() {
        Integer isWphReturnExchange = this.isWphReturnExchange;
        return isWphReturnExchange != null && isWphReturnExchange == 1;
    }

    /**
     * Each setter overwrites its field outright, with no validation; the other fields have no
     * setters and keep their parsed values.
     */
    public final void setChangePhone(Integer changePhone) {
        this.changePhone = changePhone;
    }

    public final void setPhoneCall(Integer phoneCall) {
        this.phoneCall = phoneCall;
    }

    /**
     * Passing null is accepted; getPickPicture then returns null.
     */
    public final void setPickPicture(ArrayList<String> pickPicture) {
        this.pickPicture = pickPicture;
    }

    public final void setSignPicture(ArrayList<String> signPicture) {
        this.signPicture = signPicture;
    }

    /**
     * Replaces the status in place, so every holder of this instance sees the new value.
     */
    public final void setSmsStatus(SmsSendStatus smsStatus) {
        this.smsStatus = smsStatus;
    }

    /**
     * The Kotlin callers' form of Companion.parse.
     */
    public static ExpressDetailModel fromJson(String json) {
        // Delegates straight to the shared Companion instance, so both entry points behave the
        // same, including returning null on bad JSON.
        return Companion.parse(json);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Parses a JSON string into a model, creating a fresh Gson on each call; a null json
         * argument also comes back as null, since Gson returns null for null input.
         */
        public final ExpressDetailModel parse(String json) {
            // Starts as null so that every failure path below falls through to return null.
            ExpressDetailModel result = null;
            try {
                // The anonymous TypeToken subclass captures ExpressDetailModel as the target type;
                // for this non-generic class it matches passing ExpressDetailModel.class.
                result = new Gson().fromJson(json, new TypeToken<ExpressDetailModel>() {
                }.getType());
            } catch (Exception e) {
                // invalid JSON yields null
            }
            // Null here means parsing threw, the input was null, or the JSON was the literal null,
            // and callers cannot tell these cases apart. Throwables that are not Exceptions, such
            // as OutOfMemoryError, still propagate.
            return result;
        }
    }
}
