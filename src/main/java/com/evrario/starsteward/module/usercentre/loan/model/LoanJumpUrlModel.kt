/*
 * Holds a jump URL with an open type that decides whether the URL opens in a web view.
 */
package com.evrario.starsteward.module.usercentre.loan.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class LoanJumpUrlModel(
    @SerializedName("jump_url") var jumpUrl: String? = null,
    @SerializedName("open_type") var openType: Int? = null
) : BaseEntity() {

    /**
     * A null openType gives false.
     */
    val openWebView: Boolean
        get() = openType == 1
}
