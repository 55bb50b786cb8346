/*
 * Holds the registration URL that Gson maps from the register_url key.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SignXCYUrlModel (
    @SerializedName("register_url") var registerUrl : String?
    ): BaseEntity()
