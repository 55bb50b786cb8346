/*
 * Base for dialogs that sit at the bottom of the screen, where subclasses supply only their
 * content view and this class places it in a shared frame layout. onCreate applies the
 * BottomDialog style. onCreateView inflates the frame and appends the subclass view to its
 * containerLl. Each time the dialog resumes, onResume stretches the window to full width and pins
 * it to the bottom. On dismiss, if the activity reports the soft keyboard showing, the keyboard is
 * toggled before the base dismissal runs.
 */
package com.evrario.starsteward.support.base.page

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.isShowingKeyboard

abstract class BaseBtmPopFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_base_bottom_pop,
            container,
            false
        ) as ConstraintLayout
        val containerLl = rootView.findViewById<LinearLayout>(ViewIds.containerLl)
        // The subclass view is inflated against containerLl so its layout params suit that
        // LinearLayout; the !! throws if the frame layout has no view with that id.
        containerLl!!.addView(createContentView(inflater, containerLl, savedInstanceState))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (requireActivity().isShowingKeyboard()) {
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE).let {
                (it as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        dialog?.window?.let { win ->
            val param = win.attributes
            //底部
            param.width = WindowManager.LayoutParams.MATCH_PARENT
            param.gravity = Gravity.BOTTOM
            win.attributes = param
        }
        this.dialog?.apply {
            setCancelable(true)
            // A tap outside the dialog or a press of back dismisses it.
            setCanceledOnTouchOutside(true)
        }
        super.onResume()
    }
}
