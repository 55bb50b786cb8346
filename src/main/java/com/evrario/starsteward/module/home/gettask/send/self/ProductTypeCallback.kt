/*
 * Adapts a nullable-result listener to an optional non-null callback: null models are dropped, and
 * a null callback ignores everything.
 */
package com.evrario.starsteward.module.home.gettask.send.self

import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel

internal class ProductTypeCallback(private val callback: ((SendCallPTResponseModel) -> Unit)?) : (SendCallPTResponseModel?) -> Unit {
    override fun invoke(model: SendCallPTResponseModel?) {
        if (model != null) {
            callback?.invoke(model)
        }
    }
}
