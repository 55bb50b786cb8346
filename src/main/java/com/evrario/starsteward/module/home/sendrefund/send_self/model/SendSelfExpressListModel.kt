/*
 * Response payload that wraps the SendToPayModel entries read from the JSON key list; if the key
 * is absent, list stays null.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel

data class SendSelfExpressListModel(
    @SerializedName("list")
    val list: ArrayList<SendToPayModel>? = null
) : BaseEntity()
