/*
 * Passes each nullable string unchanged to the wrapped callback, including null.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

class ForwardStringCallback(private val callback: (String?) -> Unit)
    : Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        callback.invoke(p1)
    }

}
