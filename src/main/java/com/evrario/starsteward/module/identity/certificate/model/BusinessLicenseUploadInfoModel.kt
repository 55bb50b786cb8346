/*
 * Data holder for an upload result's transaction number and URL; both fields are nullable and
 * default to empty strings.
 */
package com.evrario.starsteward.module.identity.certificate.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class BusinessLicenseUploadInfoModel(
        @SerializedName("transaction_no")
        val transactionNo: String? = "",

        @SerializedName("url")
        val url: String? = ""
) : BaseEntity()
