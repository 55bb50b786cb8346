/*
 * Pairs a star's id, name and TeamRole from JSON with a mutable selected flag, which defaults to
 * false and can change after parsing.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.team.model.TeamRole

data class SecurityStarModel(
        @SerializedName("starId")
        val starId: String? = null,
        @SerializedName("realName")
        val realName: String? = null,
        @SerializedName("roleType")
        val roleType: TeamRole? = null,
        @SerializedName("selected")
        var selected: Boolean = false): BaseEntity()
