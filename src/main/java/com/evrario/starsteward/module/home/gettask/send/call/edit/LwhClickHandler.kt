/*
 * Opens the length/width/height input dialog when one of the fragment's three size views is
 * clicked. It works out which dimension to focus by comparing the clicked view against the views
 * found under lengthTv, widthTv and heightTv. The dialog is seeded with all three current
 * contents. The entered values go back through LwhSizeDialogCallback to setLwhAndUpdateVolume.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.view.View
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.dialog.LwhInputDialog
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.SendCallLWHView

class LwhClickHandler(
    private val lwhView: SendCallLWHView,
    private val fragment: SendCallTaskEditFragment
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        LwhInputDialog.instance.showLwhDialog(
            fragment.requireContext(),
            when (lwhView) {
                // Matching is by equality with the found view; if the fragment has no view, each
                // lookup is null and no branch matches.
                fragment.view?.findViewById<SendCallLWHView>(ViewIds.lengthTv) -> {
                    LwhInputDialog.LwhDimension.L
                }
                fragment.view?.findViewById<SendCallLWHView>(ViewIds.widthTv) -> {
                    LwhInputDialog.LwhDimension.W
                }
                fragment.view?.findViewById<SendCallLWHView>(ViewIds.heightTv) -> {
                    LwhInputDialog.LwhDimension.H
                }
                else -> {
                    // Any unmatched view, including when the fragment view is null, opens with
                    // length selected.
                    LwhInputDialog.LwhDimension.L
                }
            },
            fragment.view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)?.content ?: "",
            fragment.view?.findViewById<SendCallLWHView>(ViewIds.widthTv)?.content ?: "",
            fragment.view?.findViewById<SendCallLWHView>(ViewIds.heightTv)?.content ?: "",
            LwhSizeDialogCallback(fragment)
        ).show()
    }
}
