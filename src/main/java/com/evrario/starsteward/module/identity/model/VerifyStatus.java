/*
 * Gson maps the verification codes "1" to "4" to these constants; unlike the sibling enums, no
 * code string is stored.
 */
package com.evrario.starsteward.module.identity.model;

import com.google.gson.annotations.SerializedName;

public enum VerifyStatus {

    @SerializedName("1")
    NotVerify,

    @SerializedName("2")
    Authenticating,

    @SerializedName("3")
    Successful,

    @SerializedName("4")
    Failed
}
