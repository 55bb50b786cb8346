/*
 * Search order kinds: Gson maps the JSON strings "1", "2" and "3" to Send, Dispatch and SendCall,
 * and getValue returns the same number as an int.
 */
package com.evrario.starsteward.module.home.search.model;

import com.google.gson.annotations.SerializedName;

public enum SearchOrderType {
    @SerializedName(value = "1")
    Send(1),
    @SerializedName(value = "2")
    Dispatch(2),
    @SerializedName(value = "3")
    SendCall(3);
    
    private final int value;

    private SearchOrderType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
