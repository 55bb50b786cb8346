/*
 * Base for dialogs centred on the screen. After onCreate sets the CenterDialog style, onCreateView
 * adds the subclass content view into containerLl of the middle frame layout. onResume sizes the
 * window to the screen width less a margin on each side and centres it. Unlike the bottom variant,
 * a tap outside does not dismiss it, though back still does. On dismiss, if the activity reports
 * the soft keyboard showing, the keyboard is toggled.
 */
package com.evrario.starsteward.support.base.page

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.resources.dp2px
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.getScreenWidth
import com.evrario.starsteward.util.isShowingKeyboard

abstract class BaseCenterPopFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CenterDialog)
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    private var margin: Float = 18f
    /**
     * The margin is only read in onResume, so a new value takes effect on the next resume; set it
     * before showing.
     */
    protected fun setMargin(margin: Float) {
        this.margin = margin
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_base_middle_pop,
            container,
            false
        ) as ConstraintLayout

        val containerLl = rootView.findViewById<LinearLayout>(ViewIds.containerLl)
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
            // With the default 18 the width is the screen width minus dp2px(36), leaving an equal
            // gap on the left and right.
            param.width = requireContext().getScreenWidth() - dp2px(margin * 2)
            param.gravity = Gravity.CENTER
            win.attributes = param
        }
        this.dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
        super.onResume()
    }
}
