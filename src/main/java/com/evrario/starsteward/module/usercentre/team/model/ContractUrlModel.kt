/*
 * Gson-mapped response that holds one contract link from "contract_url", which may be null.
 */
package com.evrario.starsteward.module.usercentre.team.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ContractUrlModel(
    @SerializedName("contract_url")
    val contractUrl: String? = null
) : BaseEntity()
