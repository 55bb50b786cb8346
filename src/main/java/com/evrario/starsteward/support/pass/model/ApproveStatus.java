/*
 * Review state of submitted data, decoded from "0" to "3"; getNavStatus branches on it first.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum ApproveStatus {
    @SerializedName("0")
    UnSubmit,
    @SerializedName("1")
    UnderReview,
    @SerializedName("2")
    Passed,
    @SerializedName("3")
    Rejected
}
