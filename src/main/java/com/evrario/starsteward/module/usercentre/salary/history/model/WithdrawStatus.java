/*
 * Withdrawal states that Gson reads from the JSON values "1", "2" and "3" through @SerializedName.
 */
package com.evrario.starsteward.module.usercentre.salary.history.model;

import com.google.gson.annotations.SerializedName;

public enum WithdrawStatus {
    @SerializedName("1")
    WithDrawing,
    @SerializedName("2")
    WithDrawSuccess,
    @SerializedName("3")
    WithDrawFail;

}
