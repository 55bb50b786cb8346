/*
 * Study progress from "0" to "2"; getNavStatus reads Studying and Done.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum LearnStatus {
    @SerializedName("0")
    NotStart,
    @SerializedName("1")
    Studying,
    @SerializedName("2")
    Done
}
