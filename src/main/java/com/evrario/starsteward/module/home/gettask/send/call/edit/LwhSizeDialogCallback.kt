/*
 * Passes the three strings from the size dialog to setLwhAndUpdateVolume in length, width, height
 * order.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

class LwhSizeDialogCallback(private val fragment: SendCallTaskEditFragment) : (String, String, String) -> Unit {

    override fun invoke(length: String, width: String, height: String) {
        fragment.setLwhAndUpdateVolume(length, width, height)
    }

}
