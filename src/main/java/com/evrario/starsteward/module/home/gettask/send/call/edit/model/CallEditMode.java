/*
 * Lists the three call edit modes; Gson reads and writes each one as its number string, matching
 * the int returned by getValue.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model;

import com.google.gson.annotations.SerializedName;

public enum CallEditMode {
    @SerializedName("1")
    Basic(1),
    @SerializedName("2")
    Intelligent(2),
    @SerializedName("3")
    Compose(3);
    
    private final int value;

    private CallEditMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
