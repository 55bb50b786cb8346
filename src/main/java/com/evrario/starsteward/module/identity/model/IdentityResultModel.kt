/*
 * Carries a review status and an entry-requirement progress, mapped to the JSON keys
 * approve_status and progress; each starts at its Process value and both are nullable.
 */
package com.evrario.starsteward.module.identity.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import java.io.Serializable

data class IdentityResultModel(
        @SerializedName("approve_status")
        var approveStatus: ReviewStatus? = ReviewStatus.Process,
        @SerializedName("progress")
        var progress: EntryRequirement? = EntryRequirement.Process
) : BaseEntity(), Serializable
