/*
 * Holds one task row parsed from JSON. Each annotated field maps to the snake_case key named in
 * its @SerializedName. The six unannotated fields at the end (relateType through isVoiceOpen) are
 * client-side view state that the setters change. The no-argument constructor runs the masked
 * constructor with every bit set, so a bare instance is null everywhere except for eight enum and
 * Boolean defaults. Eight Integer fields are also read through boolean helpers, each true only
 * when the value is exactly 1, with null read as false.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.HomeFragment;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchMode;
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.SendPayMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are final except smsStatus, phoneCall, userVoiceRead and the six view-state fields. Each
 * of those nine has a setter below, so it can change after parsing.
 */
public final class ExpressModel extends BaseEntity {
    /**
     * Shared instance of the nested Companion, which has no members besides its constructors. It
     * is built through the marker constructor with a null marker because the plain constructor is
     * private.
     */
    public static final Companion Companion = new Companion(null);
    @SerializedName("order_id")
    private final String orderId;
    @SerializedName("express_id")
    private final String expressId;
    /**
     * Read by isHaveToBox, which checks identity against TaskState.ToBox, so a null status gives
     * false.
     */
    @SerializedName("status")
    private final TaskState status;
    @SerializedName("consignee_name")
    private final String consigneeName;
    @SerializedName("consignee_phone")
    private final String consigneePhone;
    @SerializedName("consignee_address_tail")
    private final String consigneeAddressTail;
    @SerializedName("consignor_name")
    private final String consignorName;
    @SerializedName("consignor_phone")
    private final String consignorPhone;
    @SerializedName("consignor_address_tail")
    private final String consignorAddressTail;
    @SerializedName("express_company")
    private final String expressCompany;
    /**
     * Defaults to PayType.SendPay when bit 1024 of the first mask is set. isToPayExpress compares
     * it against PayType.ToPay.
     */
    @SerializedName("pay_mode")
    private final PayType payMode;
    /**
     * Defaults to ExceptionType.Normal when bit 2048 of the first mask is set.
     */
    @SerializedName("exception_code")
    private final ExceptionType exceptionCode;
    @SerializedName("exception_msg")
    private final String exceptionMsg;
    @SerializedName("expire_time")
    private final String expireTime;
    /**
     * May be null; payPrice reports a null fee as 0.
     */
    @SerializedName("fee")
    private final Integer fee;
    @SerializedName("end_time")
    private final String endTime;
    @SerializedName("short_end_time")
    private final String shortEndTime;
    @SerializedName("delivery_fee")
    private final Integer deliveryFee;
    /**
     * isNeedCodExpress treats null as 0 and is true only for a positive value.
     */
    @SerializedName("codvalue")
    private final Integer codValue;
    @SerializedName("tax_fee")
    private final Integer taxFee;
    @SerializedName("pay_status")
    private final String payStatus;
    @SerializedName("can_delivery")
    private final DeliverableState canDelivery;
    @SerializedName("can_delivery_message")
    private final String canDeliveryMessage;
    @SerializedName("exception_delivery_message")
    private final String exceptionDeliveryMessage;
    @SerializedName("product_name")
    private final String productName;
    /**
     * Kept as a String; isPasswordExpress is true only for the exact text "1".
     */
    @SerializedName("is_password")
    private final String isPassword;
    @SerializedName("alone_message")
    private final String aloneMessage;
    /**
     * Defaults to CommentStatus.NO_NEED when bit 134217728 of the first mask is set.
     */
    @SerializedName("comment_status")
    private final CommentStatus commentStatus;
    @SerializedName("consignee_phone_virtual")
    private final String consigneePhoneVirtual;
    @SerializedName("consignor_phone_virtual")
    private final String consignorPhoneVirtual;
    @SerializedName("channel_name")
    private final String channelName;
    @SerializedName("owner")
    private final String owner;
    @SerializedName("own_name")
    private final String ownName;
    /**
     * Not final, so setSmsStatus can replace it after parsing. Defaults to SmsSendStatus.NeverSend
     * when bit 2 of the second mask is set.
     */
    @SerializedName("sms_status")
    private SmsSendStatus smsStatus;
    /**
     * Holds the list reference the caller passed, not a copy, so later changes to that list show
     * here and through getActionTags.
     */
    @SerializedName("action_tags")
    private final List<TaskTag> actionTags;
    @SerializedName("can_others_sign")
    private final Integer canOthersSign;
    @SerializedName("use_face_order_phone")
    private final Integer useFaceOrderPhone;
    /**
     * Mutable through setPhoneCall. getUsedPhoneCall reads it as true only when it equals 1.
     */
    @SerializedName("phone_call")
    private Integer phoneCall;
    @SerializedName("appointment_id")
    private final String appointmentId;
    @SerializedName("task_state")
    private final SendWaitStatus taskState;
    @SerializedName("task_type")
    private final CaseType sendTaskType;
    @SerializedName("cargo_info")
    private final SendCargoInfoModel cargoInfo;
    @SerializedName("expect_collect_time")
    private final String expectCollectTime;
    @SerializedName("operator_star_name")
    private final String operatorStarName;
    @SerializedName("collect_type")
    private final SendPayMode collectType;
    @SerializedName("consignments")
    private final String consignments;
    @SerializedName("customer_voice_notice")
    private final String voiceNotice;
    @SerializedName("customer_voice")
    private final ArrayList<UserVoiceModel> voiceDetail;
    /**
     * Mutable through setUserVoiceRead. isUserVoiceRead is true only when it equals 1.
     */
    @SerializedName("is_read")
    private Integer userVoiceRead;
    @SerializedName("client_name")
    private final String clientName;
    @SerializedName("check_pickup_code")
    private final Integer checkPickupCode;
    @SerializedName("pickup_code_length")
    private final Integer pickupCodeLength;
    @SerializedName("can_set_exception")
    private final Integer canSetException;
    @SerializedName("is_bsp_tag")
    private final Integer isBspTag;
    @SerializedName("is_wph_return_exchange")
    private final Integer isWphReturnExchange;
    @SerializedName("is_own_tag")
    private final Integer isOwnTag;
    private DispatchMode relateType;
    private CheckState relateStatus;
    private Boolean isOpen;
    private TaskListType modelType;
    private HomeFragment.TabType taskType;
    private Boolean isVoiceOpen;

    public ExpressModel() {
        // mask1 = -1 sets all 32 bits, covering orderId through owner. mask2 = 1073741823 (2^30 -
        // 1) sets the 30 low bits, covering ownName through isVoiceOpen. Every argument is
        // therefore replaced by its default, and the nulls passed here are never used. If a
        // parameter is added after isVoiceOpen, mask2 needs bit 1073741824 as well, or that
        // argument takes the value passed here instead of its default.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, 1073741823, null);
    }

    /**
     * Assigns every argument as given, with no null checks and no defaults. It is the only
     * constructor that writes fields; the other two both end here.
     */
    public ExpressModel(String orderId, String expressId, TaskState status, String consigneeName, String consigneePhone, String consigneeAddressTail, String consignorName, String consignorPhone, String consignorAddressTail, String expressCompany, PayType payMode, ExceptionType exceptionCode, String exceptionMsg, String expireTime, Integer fee, String endTime, String shortEndTime, Integer deliveryFee, Integer codValue, Integer taxFee, String payStatus, DeliverableState canDelivery, String canDeliveryMessage, String exceptionDeliveryMessage, String productName, String isPassword, String aloneMessage, CommentStatus commentStatus, String consigneePhoneVirtual, String consignorPhoneVirtual, String channelName, String owner, String ownName, SmsSendStatus smsStatus, List<? extends TaskTag> actionTags, Integer canOthersSign, Integer useFaceOrderPhone, Integer phoneCall, String appointmentId, SendWaitStatus taskState, CaseType sendTaskType, SendCargoInfoModel cargoInfo, String expectCollectTime, String operatorStarName, SendPayMode collectType, String consignments, String voiceNotice, ArrayList<UserVoiceModel> voiceDetail, Integer userVoiceRead, String clientName, Integer checkPickupCode, Integer pickupCodeLength, Integer canSetException, Integer isBspTag, Integer isWphReturnExchange, Integer isOwnTag, DispatchMode relateType, CheckState relateStatus, Boolean isOpen, TaskListType modelType, HomeFragment.TabType taskType, Boolean isVoiceOpen) {
        this.orderId = orderId;
        this.expressId = expressId;
        this.status = status;
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.consigneeAddressTail = consigneeAddressTail;
        this.consignorName = consignorName;
        this.consignorPhone = consignorPhone;
        this.consignorAddressTail = consignorAddressTail;
        this.expressCompany = expressCompany;
        this.payMode = payMode;
        this.exceptionCode = exceptionCode;
        this.exceptionMsg = exceptionMsg;
        this.expireTime = expireTime;
        this.fee = fee;
        this.endTime = endTime;
        this.shortEndTime = shortEndTime;
        this.deliveryFee = deliveryFee;
        this.codValue = codValue;
        this.taxFee = taxFee;
        this.payStatus = payStatus;
        this.canDelivery = canDelivery;
        this.canDeliveryMessage = canDeliveryMessage;
        this.exceptionDeliveryMessage = exceptionDeliveryMessage;
        this.productName = productName;
        this.isPassword = isPassword;
        this.aloneMessage = aloneMessage;
        this.commentStatus = commentStatus;
        this.consigneePhoneVirtual = consigneePhoneVirtual;
        this.consignorPhoneVirtual = consignorPhoneVirtual;
        this.channelName = channelName;
        this.owner = owner;
        this.ownName = ownName;
        this.smsStatus = smsStatus;
        // Unchecked cast of the same reference, not a copy. A list declared with a TaskTag subtype
        // is stored under the List<TaskTag> field type.
        this.actionTags = (List<TaskTag>) actionTags;
        this.canOthersSign = canOthersSign;
        this.useFaceOrderPhone = useFaceOrderPhone;
        this.phoneCall = phoneCall;
        this.appointmentId = appointmentId;
        this.taskState = taskState;
        this.sendTaskType = sendTaskType;
        this.cargoInfo = cargoInfo;
        this.expectCollectTime = expectCollectTime;
        this.operatorStarName = operatorStarName;
        this.collectType = collectType;
        this.consignments = consignments;
        this.voiceNotice = voiceNotice;
        this.voiceDetail = voiceDetail;
        this.userVoiceRead = userVoiceRead;
        this.clientName = clientName;
        this.checkPickupCode = checkPickupCode;
        this.pickupCodeLength = pickupCodeLength;
        this.canSetException = canSetException;
        this.isBspTag = isBspTag;
        this.isWphReturnExchange = isWphReturnExchange;
        this.isOwnTag = isOwnTag;
        this.relateType = relateType;
        this.relateStatus = relateStatus;
        this.isOpen = isOpen;
        this.modelType = modelType;
        this.taskType = taskType;
        this.isVoiceOpen = isVoiceOpen;
    }

    // Each set bit in mask1/mask2 replaces the matching argument with its default value.
    public ExpressModel(String orderId, String expressId, TaskState status, String consigneeName, String consigneePhone, String consigneeAddressTail, String consignorName, String consignorPhone, String consignorAddressTail, String expressCompany, PayType payMode, ExceptionType exceptionCode, String exceptionMsg, String expireTime, Integer fee, String endTime, String shortEndTime, Integer deliveryFee, Integer codValue, Integer taxFee, String payStatus, DeliverableState canDelivery, String canDeliveryMessage, String exceptionDeliveryMessage, String productName, String isPassword, String aloneMessage, CommentStatus commentStatus, String consigneePhoneVirtual, String consignorPhoneVirtual, String channelName, String owner, String ownName, SmsSendStatus smsStatus, List actionTags, Integer canOthersSign, Integer useFaceOrderPhone, Integer phoneCall, String appointmentId, SendWaitStatus taskState, CaseType sendTaskType, SendCargoInfoModel cargoInfo, String expectCollectTime, String operatorStarName, SendPayMode collectType, String consignments, String voiceNotice, ArrayList voiceDetail, Integer userVoiceRead, String clientName, Integer checkPickupCode, Integer pickupCodeLength, Integer canSetException, Integer isBspTag, Integer isWphReturnExchange, Integer isOwnTag, DispatchMode relateType, CheckState relateStatus, Boolean isOpen, TaskListType modelType, HomeFragment.TabType taskType, Boolean isVoiceOpen, int mask1, int mask2, DefaultConstructorMarker marker) {
        // The first mask covers the first 32 arguments, bit 1 for orderId through
        // Integer.MIN_VALUE for owner. The second covers the remaining 30, starting at ownName,
        // and a clear bit keeps the passed value. For example, mask1 = 1024 with mask2 = 0 keeps
        // every argument except payMode, which becomes PayType.SendPay. The marker argument is
        // never read.
        this((mask1 & 1) != 0 ? null : orderId, (mask1 & 2) != 0 ? null : expressId, (mask1 & 4) != 0 ? null : status, (mask1 & 8) != 0 ? null : consigneeName, (mask1 & 16) != 0 ? null : consigneePhone, (mask1 & 32) != 0 ? null : consigneeAddressTail, (mask1 & 64) != 0 ? null : consignorName, (mask1 & 128) != 0 ? null : consignorPhone, (mask1 & 256) != 0 ? null : consignorAddressTail, (mask1 & 512) != 0 ? null : expressCompany, (mask1 & 1024) != 0 ? PayType.SendPay : payMode, (mask1 & 2048) != 0 ? ExceptionType.Normal : exceptionCode, (mask1 & 4096) != 0 ? null : exceptionMsg, (mask1 & 8192) != 0 ? null : expireTime, (mask1 & 16384) != 0 ? null : fee, (mask1 & 32768) != 0 ? null : endTime, (mask1 & 65536) != 0 ? null : shortEndTime, (mask1 & 131072) != 0 ? null : deliveryFee, (mask1 & 262144) != 0 ? null : codValue, (mask1 & 524288) != 0 ? null : taxFee, (mask1 & 1048576) != 0 ? null : payStatus, (mask1 & 2097152) != 0 ? null : canDelivery, (mask1 & 4194304) != 0 ? null : canDeliveryMessage, (mask1 & 8388608) != 0 ? null : exceptionDeliveryMessage, (mask1 & 16777216) != 0 ? null : productName, (mask1 & 33554432) != 0 ? null : isPassword, (mask1 & 67108864) != 0 ? null : aloneMessage, (mask1 & 134217728) != 0 ? CommentStatus.NO_NEED : commentStatus, (mask1 & 268435456) != 0 ? null : consigneePhoneVirtual, (mask1 & 536870912) != 0 ? null : consignorPhoneVirtual, (mask1 & 1073741824) != 0 ? null : channelName, (mask1 & Integer.MIN_VALUE) != 0 ? null : owner, (mask2 & 1) != 0 ? null : ownName, (mask2 & 2) != 0 ? SmsSendStatus.NeverSend : smsStatus, (mask2 & 4) != 0 ? null : actionTags, (mask2 & 8) != 0 ? null : canOthersSign, (mask2 & 16) != 0 ? null : useFaceOrderPhone, (mask2 & 32) != 0 ? null : phoneCall, (mask2 & 64) != 0 ? null : appointmentId, (mask2 & 128) != 0 ? null : taskState, (mask2 & 256) != 0 ? null : sendTaskType, (mask2 & 512) != 0 ? null : cargoInfo, (mask2 & 1024) != 0 ? null : expectCollectTime, (mask2 & 2048) != 0 ? null : operatorStarName, (mask2 & 4096) != 0 ? null : collectType, (mask2 & 8192) != 0 ? null : consignments, (mask2 & 16384) != 0 ? null : voiceNotice, (mask2 & 32768) != 0 ? null : voiceDetail, (mask2 & 65536) != 0 ? null : userVoiceRead, (mask2 & 131072) != 0 ? null : clientName, (mask2 & 262144) != 0 ? null : checkPickupCode, (mask2 & 524288) != 0 ? null : pickupCodeLength, (mask2 & 1048576) != 0 ? null : canSetException, (mask2 & 2097152) != 0 ? null : isBspTag, (mask2 & 4194304) != 0 ? null : isWphReturnExchange, (mask2 & 8388608) != 0 ? null : isOwnTag, (mask2 & 16777216) != 0 ? null : relateType, (mask2 & 33554432) != 0 ? null : relateStatus, (mask2 & 67108864) != 0 ? Boolean.FALSE : isOpen, (mask2 & 134217728) != 0 ? TaskListType.Normal : modelType, (mask2 & 268435456) != 0 ? HomeFragment.TabType.Dispatch : taskType, (mask2 & 536870912) != 0 ? Boolean.FALSE : isVoiceOpen);
    }

    public final List<TaskTag> getActionTags() {
        return this.actionTags;
    }

    public final String getAloneMessage() {
        return this.aloneMessage;
    }

    public final String getAppointmentId() {
        return this.appointmentId;
    }

    public final DeliverableState getCanDelivery() {
        return this.canDelivery;
    }

    public final String getCanDeliveryMessage() {
        return this.canDeliveryMessage;
    }

    public final Integer getCanOthersSign() {
        return this.canOthersSign;
    }

    public final Integer getCanSetException() {
        return this.canSetException;
    }

    public final SendCargoInfoModel getCargoInfo() {
        return this.cargoInfo;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final Integer getCheckPickupCode() {
        return this.checkPickupCode;
    }

    public final String getClientName() {
        return this.clientName;
    }

    public final Integer getCodValue() {
        return this.codValue;
    }

    public final SendPayMode getCollectType() {
        return this.collectType;
    }

    public final CommentStatus getCommentStatus() {
        return this.commentStatus;
    }

    public final String getConsigneeAddressTail() {
        return this.consigneeAddressTail;
    }

    public final String getConsigneeName() {
        return this.consigneeName;
    }

    public final String getConsigneePhone() {
        return this.consigneePhone;
    }

    public final String getConsigneePhoneVirtual() {
        return this.consigneePhoneVirtual;
    }

    public final String getConsignments() {
        return this.consignments;
    }

    public final String getConsignorAddressTail() {
        return this.consignorAddressTail;
    }

    public final String getConsignorName() {
        return this.consignorName;
    }

    public final String getConsignorPhone() {
        return this.consignorPhone;
    }

    public final String getConsignorPhoneVirtual() {
        return this.consignorPhoneVirtual;
    }

    public final Integer getDeliveryFee() {
        return this.deliveryFee;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final ExceptionType getExceptionCode() {
        return this.exceptionCode;
    }

    public final String getExceptionDeliveryMessage() {
        return this.exceptionDeliveryMessage;
    }

    public final String getExceptionMsg() {
        return this.exceptionMsg;
    }

    public final String getExpectCollectTime() {
        return this.expectCollectTime;
    }

    public final String getExpireTime() {
        return this.expireTime;
    }

    public final String getExpressCompany() {
        return this.expressCompany;
    }

    public final String getExpressId() {
        return this.expressId;
    }

    public final Integer getFee() {
        return this.fee;
    }

    public final TaskListType getModelType() {
        return this.modelType;
    }

    public final String getOperatorStarName() {
        return this.operatorStarName;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getOwnName() {
        return this.ownName;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final PayType getPayMode() {
        return this.payMode;
    }

    public final String getPayStatus() {
        return this.payStatus;
    }

    public final Integer getPhoneCall() {
        return this.phoneCall;
    }

    public final Integer getPickupCodeLength() {
        return this.pickupCodeLength;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final CheckState getRelateStatus() {
        return this.relateStatus;
    }

    public final DispatchMode getRelateType() {
        return this.relateType;
    }

    public final CaseType getSendTaskType() {
        return this.sendTaskType;
    }

    public final String getShortEndTime() {
        return this.shortEndTime;
    }

    public final SmsSendStatus getSmsStatus() {
        return this.smsStatus;
    }

    public final TaskState getStatus() {
        return this.status;
    }

    public final SendWaitStatus getTaskState() {
        return this.taskState;
    }

    public final HomeFragment.TabType getTaskType() {
        return this.taskType;
    }

    public final Integer getTaxFee() {
        return this.taxFee;
    }

    public final Integer getUseFaceOrderPhone() {
        return this.useFaceOrderPhone;
    }

    /**
     * True only when phoneCall is exactly 1. Null, 0 or any other number gives false; for example,
     * 2 gives false.
     */
    public final boolean getUsedPhoneCall() {
        Integer value = this.phoneCall;
        return value != null && value.intValue() == 1;
    }

    /**
     * Same rule as getUsedPhoneCall, applied to useFaceOrderPhone: true only for 1, and null gives
     * false.
     */
    public final boolean getUserFacePhone() {
        Integer value = this.useFaceOrderPhone;
        return value != null && value.intValue() == 1;
    }

    public final Integer getUserVoiceRead() {
        return this.userVoiceRead;
    }

    public final ArrayList<UserVoiceModel> getVoiceDetail() {
        return this.voiceDetail;
    }

    public final String getVoiceNotice() {
        return this.voiceNotice;
    }

    /**
     * Returns the raw Integer, which may be null; isShowBspTag gives the boolean reading of the
     * same field.
     */
    public final Integer isBspTag() {
        return this.isBspTag;
    }

    /**
     * True only when canSetException equals 1; null counts as false.
     */
    public final boolean isCanSetException() {
        Integer value = this.canSetException;
        return value != null && value.intValue() == 1;
    }

    /**
     * True only when checkPickupCode equals 1; null counts as false.
     */
    public final boolean isCheckPickupCode() {
        Integer value = this.checkPickupCode;
        return value != null && value.intValue() == 1;
    }

    /**
     * Reference comparison on the enum, so a null status gives false.
     */
    public final boolean isHaveToBox() {
        return this.status == TaskState.ToBox;
    }

    /**
     * A null codValue counts as 0, so the result is true only for a positive amount. For example,
     * 500 gives true, while 0 or -5 give false.
     */
    public final boolean isNeedCodExpress() {
        Integer value = this.codValue;
        return (value != null ? value.intValue() : 0) > 0;
    }

    /**
     * May return null when the full constructor was given null. The defaulting constructors start
     * it at FALSE.
     */
    public final Boolean isOpen() {
        return this.isOpen;
    }

    /**
     * Boolean reading of isOwnTag: true only for 1, and null gives false.
     */
    public final boolean isOwn() {
        Integer value = this.isOwnTag;
        return value != null && value.intValue() == 1;
    }

    /**
     * Raw Integer that isOwn reads; it may be null.
     */
    public final Integer isOwnTag() {
        return this.isOwnTag;
    }

    /**
     * Returns the raw String, which may be null, not a boolean. isPasswordExpress gives the
     * boolean reading.
     */
    public final String isPassword() {
        return this.isPassword;
    }

    /**
     * Intrinsics.areEqual handles null on either side, so a null isPassword gives false. Only the
     * exact string "1" gives true; " 1" or "01" give false.
     */
    public final boolean isPasswordExpress() {
        return Intrinsics.areEqual((Object) this.isPassword, (Object) "1");
    }

    /**
     * True only when isBspTag equals 1; null counts as false.
     */
    public final boolean isShowBspTag() {
        Integer value = this.isBspTag;
        return value != null && value.intValue() == 1;
    }

    /**
     * Enum identity check. The SendPay default and a null payMode both give false.
     */
    public final boolean isToPayExpress() {
        return this.payMode == PayType.ToPay;
    }

    /**
     * True only when userVoiceRead is 1, so a call to setUserVoiceRead changes the answer.
     */
    public final boolean isUserVoiceRead() {
        Integer value = this.userVoiceRead;
        return value != null && value.intValue() == 1;
    }

    /**
     * May return null when the full constructor was given null. The defaulting constructors start
     * it at FALSE.
     */
    public final Boolean isVoiceOpen() {
        return this.isVoiceOpen;
    }

    /**
     * True only when isWphReturnExchange equals 1; null counts as false.
     */
    public final boolean isWphReturn() {
        Integer value = this.isWphReturnExchange;
        return value != null && value.intValue() == 1;
    }

    /**
     * Raw Integer behind isWphReturn; it may be null.
     */
    public final Integer isWphReturnExchange() {
        return this.isWphReturnExchange;
    }

    /**
     * Unboxes fee, reading null as 0, so the caller always gets an int. For example, a null fee
     * gives 0 and a fee of 1200 gives 1200.
     */
    public final int payPrice() {
        Integer value = this.fee;
        return value != null ? value.intValue() : 0;
    }

    public final void setModelType(TaskListType modelType) {
        this.modelType = modelType;
    }

    public final void setOpen(Boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Also changes what getUsedPhoneCall returns; passing null or any value other than 1 makes it
     * false.
     */
    public final void setPhoneCall(Integer phoneCall) {
        this.phoneCall = phoneCall;
    }

    public final void setRelateStatus(CheckState relateStatus) {
        this.relateStatus = relateStatus;
    }

    public final void setRelateType(DispatchMode relateType) {
        this.relateType = relateType;
    }

    /**
     * Accepts null as is. No default is applied here, unlike the masked constructor, which
     * substitutes NeverSend.
     */
    public final void setSmsStatus(SmsSendStatus smsStatus) {
        this.smsStatus = smsStatus;
    }

    public final void setTaskType(HomeFragment.TabType taskType) {
        this.taskType = taskType;
    }

    /**
     * Also changes what isUserVoiceRead returns; passing null makes it false.
     */
    public final void setUserVoiceRead(Integer userVoiceRead) {
        this.userVoiceRead = userVoiceRead;
    }

    public final void setVoiceOpen(Boolean isVoiceOpen) {
        this.isVoiceOpen = isVoiceOpen;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores the marker and runs the private constructor. The Companion field above calls it
         * with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
