/*
 * Derives account and SMS flags and a navigation stage from user data. The account and SMS helpers
 * null-check their argument but read the current user from UserInfoManager.instance. Any null
 * along the user, SmsInfoModel or field chain yields false, or null for getSmsSurplusNum.
 * getNavStatus instead works on the model passed in, walking the approval, study and exam states
 * in that order.
 */
package com.evrario.starsteward.support.pass.model;

import com.evrario.starsteward.support.pass.UserInfoManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * description 针对userInfo的扩展属性获取
 */
public final class UserInfoExtKt {
    public final static boolean isAccountEnable(UserInfoModel $this$isAccountEnable) {

        Intrinsics.checkNotNullParameter($this$isAccountEnable, "$this$isAccountEnable");
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        AccountStatus accountStatus = userInfo != null ? userInfo.getAccountStatus() : null;
        // Disable, TeamQuit, a missing user or an absent status all give false.
        return accountStatus == AccountStatus.Available;
    }

    public final static boolean isOnlySmsNotice(UserInfoModel $this$isOnlySmsNotice) {

        Intrinsics.checkNotNullParameter($this$isOnlySmsNotice, "$this$isOnlySmsNotice");
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        SmsInfoModel smsInfo = userInfo != null ? userInfo.getSmsInfo() : null;
        Integer notificationType = smsInfo != null ? smsInfo.getNotificationType() : null;
        // The boxed Integer is compared only after the null check, which avoids an unboxing
        // NullPointerException; any value other than 0 gives false.
        return notificationType != null && notificationType == 0;
    }

    public final static boolean isOpenSendSmsConfirm(UserInfoModel $this$isOpenSendSmsConfirm) {

        Intrinsics.checkNotNullParameter($this$isOpenSendSmsConfirm, "$this$isOpenSendSmsConfirm");
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        SmsInfoModel smsInfo = userInfo != null ? userInfo.getSmsInfo() : null;
        Integer triggerType = smsInfo != null ? smsInfo.getTriggerType() : null;
        // True only for a trigger type of exactly 0; null or any other number gives false.
        return triggerType != null && triggerType == 0;
    }

    public final static boolean isOpenSmsSetup(UserInfoModel $this$isOpenSmsSetup) {

        Intrinsics.checkNotNullParameter($this$isOpenSmsSetup, "$this$isOpenSmsSetup");
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        SmsInfoModel smsInfo = userInfo != null ? userInfo.getSmsInfo() : null;
        Integer configureTpl = smsInfo != null ? smsInfo.isConfigureTpl() : null;
        boolean result;
        // Only a configureTpl of 1 gives true; 0, null or any other value gives false.
        if (configureTpl != null && configureTpl == 1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 获取当前userInfo的导航状态
     *
     * @return NavStatus
     */
    public final static NavStatus getNavStatus(UserInfoModel $this$navStatus) {

        Intrinsics.checkNotNullParameter($this$navStatus, "$this$navStatus");
        ApproveStatus approveStatus = $this$navStatus.getApproveStatusEnum();
        // A missing approval status is handled like UnSubmit, since both end at Identity.
        if (approveStatus == null) {
            return NavStatus.Identity;
        }
        //审核中，现在根据审核（包括审核中及被驳回）和考试情况分两个状态
        switch (approveStatus) {
            case Rejected:
            case UnderReview:
                return NavStatus.Approving;
            // Example: Passed, Done and an exam of NotPassed yields StudyAndExam; only Passed,
            // Done and an exam of Passed yields Available.
            case Passed: {
                LearnStatus learnStatus = $this$navStatus.getLearnStatusEnum();
                if (learnStatus == null) {
                    return NavStatus.Approving;
                }
                switch (learnStatus) {
                    case Studying:
                        return NavStatus.StudyAndExam;
                    case Done: {
                        ExamStatus examStatus = $this$navStatus.getExamStatusEnum();
                        return examStatus == ExamStatus.Passed ? NavStatus.Available : NavStatus.StudyAndExam;
                    }
                    // NotStart lands here, so a passed approval with study not yet begun still
                    // shows Approving.
                    default:
                        return NavStatus.Approving;
                }
            }
            default:
                return NavStatus.Identity;
        }
    }

    public final static Integer getSmsSurplusNum(UserInfoModel $this$smsCount) {

        Intrinsics.checkNotNullParameter($this$smsCount, "$this$smsCount");
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        SmsInfoModel smsInfo = userInfo != null ? userInfo.getSmsInfo() : null;
        // Returns null when there is no user or no SMS info, so callers must handle a missing
        // count.
        return smsInfo != null ? smsInfo.getSurplusNum() : null;
    }

}
