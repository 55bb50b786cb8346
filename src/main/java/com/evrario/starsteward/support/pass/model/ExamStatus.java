/*
 * Exam result decoded from "0" to "2"; getNavStatus counts only Passed as finished.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum ExamStatus {
    @SerializedName("0")
    NotJoin,
    @SerializedName("1")
    Passed,
    @SerializedName("2")
    NotPassed
}
