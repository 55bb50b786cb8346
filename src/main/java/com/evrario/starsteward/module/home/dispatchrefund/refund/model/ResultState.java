/*
 * Load states of a refund item; Gson maps the strings "-1", "0" and "1" to these constants, and
 * getValue returns the same numbers.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund.model;

import com.google.gson.annotations.SerializedName;

public enum ResultState {
    @SerializedName("-1")Loading(-1),
    @SerializedName("0")Normal(0),
    @SerializedName("1")Error(1);
    private  final  int value;


    public int getValue() {
        return value;
    }

    /**
     * @param state code
     */
    ResultState(int state) {
        this.value = state;
    }
}
