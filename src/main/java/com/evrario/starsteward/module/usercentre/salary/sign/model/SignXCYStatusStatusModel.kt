/*
 * Holds one signing status that Gson maps from the JSON status key.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SignXCYStatusStatusModel(
    @SerializedName("status") var status: SignStatus?
):BaseEntity()
