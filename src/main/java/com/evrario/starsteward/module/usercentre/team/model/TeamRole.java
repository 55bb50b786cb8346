/*
 * A user's place in a team, read by Gson from "0", "1" or "2": on their own, team leader, or
 * member.
 */
package com.evrario.starsteward.module.usercentre.team.model;

import com.google.gson.annotations.SerializedName;

public enum TeamRole {
    @SerializedName("0")
    ALONE,
    @SerializedName("1")
    LEADER,
    @SerializedName("2")
    MEMBER
}
