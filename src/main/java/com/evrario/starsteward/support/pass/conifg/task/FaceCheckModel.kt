/*
 * Maps count_down to a nullable CountStatus and remain_time to a nullable Int, with null when
 * absent.
 */
package com.evrario.starsteward.support.pass.conifg.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class FaceCheckModel(
    @SerializedName("count_down")
    val countDownType: CountStatus? = null,
    @SerializedName("remain_time")
    val remainTime: Int? = null
): BaseEntity()
