package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evrario.starsteward.R.layout as DialogLayoutRes
import com.evrario.starsteward.R.style as DialogStyleRes

/**
 * The loading dialog behind DialogHelper.createLoading: a spinner over the page. The back key
 * cancels it, and the callback then tells the owner the loading was given up.
 */
class SFLoadingDialogFragment : DialogFragment() {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), DialogStyleRes.NXDialogStyle)
        dialog.setContentView(View.inflate(requireActivity(), DialogLayoutRes.lib_dialog_loading, null))
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.invoke()
    }

    /**
     * Shows the dialog in activity unless it is already added, the activity is finishing or its
     * state is saved.
     */
    fun show(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        if (isAdded || activity.isFinishing || fm.isStateSaved) return
        show(fm, SFLoadingDialogFragment::class.java.name)
    }

    override fun dismissAllowingStateLoss() {
        // Dismissing a dialog that was never shown does nothing.
        if (isAdded) super.dismissAllowingStateLoss()
    }
}
