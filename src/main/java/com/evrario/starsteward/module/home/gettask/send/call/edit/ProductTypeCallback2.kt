/*
 * Forwards only non-null product type models; a null model or a null callback means nothing is
 * invoked.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel

class ProductTypeCallback2(private val callback: ((SendCallPTResponseModel) -> Unit)?) : (SendCallPTResponseModel?) -> Unit {

    override fun invoke(model: SendCallPTResponseModel?) {
        model?.let {
            callback?.invoke(it)
        }
    }
}
