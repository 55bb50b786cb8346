/*
 * Models punch safety settings read from JSON, including lists of raw status strings counted as OK
 * or failed. The companion resolver maps a raw status to SafeCheckStatus using the lists in the
 * current user's stored info, not this instance's lists, so it depends on UserInfoManager having a
 * loaded user.
 */
package com.evrario.starsteward.support.pass.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.pass.UserInfoManager
import java.util.ArrayList

data class PunchSafeInfoModel(
    @SerializedName("safe_status")
    var safeStatus: SafeCheckStatus? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("safe_status_ok_list")
    val safeStatusOKList: ArrayList<String>? = null,
    @SerializedName("safe_status_fail_list")
    val safeStatusFailList: ArrayList<String>? = null
) : BaseEntity() {
    companion object {
        // Looks the status up in the current user's OK and fail lists
        fun resolveSafeStatus(status: String?): SafeCheckStatus {
            // The OK list is checked first, so a status found in both lists resolves to Success.
            if (UserInfoManager.instance.getUserInfo()?.punchSafeInfo?.safeStatusOKList?.contains(status) == true)
                return SafeCheckStatus.Success
            if (UserInfoManager.instance.getUserInfo()?.punchSafeInfo?.safeStatusFailList?.contains(status) == true)
                return SafeCheckStatus.Fail
            // Also reached when no user, punch info or lists are loaded.
            return SafeCheckStatus.Unknown
        }
    }
}
