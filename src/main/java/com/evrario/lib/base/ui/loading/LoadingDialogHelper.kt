/*
 * Counts overlapping loading requests for one activity, so the loading dialog opens on the first
 * show() and closes only once every show() is matched by dismiss(false), or at once on
 * dismiss(true). Both calls post to the UI thread and change the counter under this object's lock.
 */
package com.evrario.lib.base.ui.loading

import androidx.fragment.app.FragmentActivity

import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFLoadingDialogFragment

class LoadingDialogHelper(private val activity: FragmentActivity) {
    /**
     * Number of unmatched show() calls; it never drops below zero because dismiss only lowers it
     * while it is positive.
     */
    private var count = 0

    @Synchronized
    private fun setCount(value: Int) {
        count = value
    }

    @Synchronized
    private fun getCount() = count

    private val loadingDialog: SFLoadingDialogFragment


    init {
        // Construction fails unless the activity implements ActionListener; the callback handed to
        // createLoading zeroes the counter before calling trigger, so the next show() opens the
        // dialog again.
        loadingDialog = if (activity is ActionListener) {
            val loadingDialogFragment = DialogHelper.instance.createLoading {
                setCount(0)
                (activity as ActionListener).trigger()
            }
            loadingDialogFragment
        } else {
            throw Exception("support must implement LoadingSupport!")
        }
    }

    @Synchronized
    fun show() {
        activity.runOnUiThread {
            synchronized(this) {
                if (getCount() == 0) {
                    loadingDialog.show(activity)
                }
                setCount(getCount() + 1)
            }
        }
    }

    @Synchronized
    fun dismiss(forceDismiss: Boolean) {
        activity.runOnUiThread {
            synchronized(this) {
                if (getCount() > 0) {
                    if (forceDismiss) {
                        setCount(0)
                    } else {
                        setCount(getCount() - 1)
                    }
                    // Example: with count 2, dismiss(false) leaves 1 and keeps the dialog open;
                    // the next call reaches 0 and closes it.
                    if (getCount() <= 0) {
                        setCount(0)
                        loadingDialog.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
