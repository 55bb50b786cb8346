/*
 * A non-cancelable dialog fragment that shows an optional title and message, a text input and a
 * row of buttons, and is configured only through its nested builders. A builder copies its fields
 * onto a new instance and moves its button list into it. showDialog then commits the fragment
 * under its class-name tag at most once. onCreateDialog builds the view, wires each button and the
 * close icon to callbacks that receive the current input text, sizes the window and opens the
 * keyboard. Every dismiss goes through dismissAllowingStateLoss, which drops the host activity, so
 * an instance cannot be shown again afterwards.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evrario.lib.nxdesign.dialog.ButtonInputWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.starsteward.R.color as DialogColorRes
import com.evrario.starsteward.R.drawable as DialogDrawableRes
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R.id as DialogIdRes
import com.evrario.starsteward.R.layout as DialogLayoutRes
import com.evrario.starsteward.R.style as DialogStyleRes
import com.evrario.lib_ui_view_menulayout.MenuLayout
import com.evrario.lib_ui_view_quickdel_edittext.QuickDelEditView

class SFInputConfirmDialogFragment : DialogFragment() {

    /**
     * Defaults to the titled layout, but both builders overwrite it with their own layout.
     */
    private var layoutResId:Int = DialogLayoutRes.lib_dialog_withtitle_input_confirm
    private val widthRatio = 0.76
    private var confirmListener: ((SFInputConfirmDialogFragment, String) -> Unit)? = null
    private var hostActivity: FragmentActivity? = null
    /**
     * Set once a show transaction is started and never reset, so repeated showDialog calls on the
     * same instance commit only one transaction.
     */
    private var showRequested = false

    private var titleText: CharSequence? = null
    private var messageText: CharSequence? = null
    private var inputFilters: Array<InputFilter>? =null


    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var errorView: TextView? = null

    private var inputView: QuickDelEditView? = null
    private var inputContainer: RelativeLayout? = null
    private var menuLayout: MenuLayout? = null

    private var hint: String? = null
    private var closeButton: ImageView? = null
    private var confirmColor: Int = 0
    private var defaultText: String? = null
    private var buttons: ArrayList<ButtonInputWrapper> = ArrayList()
    private var inputType = InputType.TYPE_CLASS_TEXT

    /**
     * The background depends on position: with three buttons, index 0 gets the left drawable,
     * index 2 the right and index 1 the middle. A single button has index 0 equal to total - 1,
     * and the first branch gives it the left drawable. Needs an attached activity, or the !!
     * throws.
     */
    private fun createButtonView(
        buttonInputWapper: ButtonInputWrapper,
        index: Int,
        total: Int
    ): TextView {
        val button = TextView(activity)
        if (buttonInputWapper.btnStatus is ButtonStatus.ThemeColorStatus) {
            button.paint.isFakeBoldText = true
        }
        button.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (index == 0) {
            button.setBackgroundDrawable(activity!!.resources.getDrawable(DialogDrawableRes.lib_dialog_left_btn))
        } else if (index == total - 1) {
            button.setBackgroundDrawable(activity!!.resources.getDrawable(DialogDrawableRes.lib_dialog_right_btn))
        } else {
            button.setBackgroundDrawable(activity!!.resources.getDrawable(DialogDrawableRes.lib_dialog_middle_btn))
        }
        button.gravity = Gravity.CENTER
        button.text = buttonInputWapper.name
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        button.setTextColor(activity!!.resources.getColor(buttonInputWapper.btnStatus.textColor))
        button.isClickable = true
        button.isEnabled = buttonInputWapper.btnStatus.isEnabled
        return button
    }

    /**
     * INVISIBLE keeps the error line's layout space, and the input frame goes back to its normal
     * background.
     */
    private fun hideErrorView() {
        errorView?.visibility = View.INVISIBLE
        inputContainer?.setBackgroundResource(DialogDrawableRes.lib_dialog_input_bg)
    }

    /**
     * Routes a plain dismiss through the state-loss variant, so the cleanup below runs for both.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Releases the host and the button list on every call, but the dialog is only dismissed if
     * this instance is the one registered under the class-name tag or is added. A second call
     * finds no host and releases nothing more.
     */
    override fun dismissAllowingStateLoss() {
        // The lookup must come before the host is cleared, because after that the lookup would
        // always yield null.
        val fragment = hostActivity?.supportFragmentManager?.findFragmentByTag(SFInputConfirmDialogFragment::class.java.name)
        hostActivity = null
        buttons.clear()
        if (fragment == this || isAdded) {
            hideKeyboard(inputView)
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Inflates with no parent and caches the child views in fields that the text watcher, the
     * click handlers and onCreateDialog use later. Runs only while attached, because every
     * activity access uses !!.
     */
    fun createDialog(): Dialog {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(layoutResId, null)
        contentView = dialogView.findViewById(DialogIdRes.content)
        errorView = dialogView.findViewById(DialogIdRes.tv_dialog_input_confirm_error)
        inputView = dialogView.findViewById(DialogIdRes.et_dialog_input_confirm)
        inputContainer = dialogView.findViewById(DialogIdRes.rl_dialog_input_confirm)
        contentView?.movementMethod = ScrollingMovementMethod()
        menuLayout = dialogView.findViewById(DialogIdRes.menulayout)
        closeButton = dialogView.findViewById(DialogIdRes.iv_dialog_input_close)
        val dialog = Dialog(activity!!, DialogStyleRes.NXDialogStyle)
        menuLayout?.removeAllViews()
        // The per-line count equals the number of buttons.
        menuLayout?.setNumberPerLine(buttons.size)
        for (idx in buttons.indices) {
            val buttonWrapper = buttons[idx]
            val button = createButtonView(buttonWrapper, idx, buttons.size)
            // When a delegate is set, it receives this fragment and the current text, and the
            // dialog stays open unless the delegate closes it. Without one, the click only closes
            // the Dialog.
            button.setOnClickListener {
                if (buttonWrapper.btnClickDelegate != null) {
                    buttonWrapper.btnClickDelegate!!.invoke(this@SFInputConfirmDialogFragment, inputView?.text.toString())
                } else {
                    dialog.dismiss()
                }
            }
            menuLayout?.addView(button)
        }

        inputFilters?.let{
            inputView?.filters = it
        }


        // The title view is looked up only for a non-empty title, so with the untitled builder
        // titleView stays null. A String is parsed as HTML, and any other CharSequence, such as a
        // Spanned, is shown as it is.
        if (!titleText.isNullOrEmpty()) {
            titleView = dialogView.findViewById(DialogIdRes.title)
            if (titleText is String) {
                titleView?.text = Html.fromHtml(titleText as String)
            } else {
                titleView?.text = titleText
            }
        }

        // An empty or null message hides the content view completely with GONE.
        if (!TextUtils.isEmpty(messageText)) {
            if (messageText is String) {
                contentView?.text = Html.fromHtml(messageText as String)
            } else {
                contentView?.text = messageText
            }
            contentView?.visibility = View.VISIBLE
        } else {
            contentView?.visibility = View.GONE
        }

        inputView?.setCursorDrawable(DialogHelper.getAccentColor())

        inputView?.hint = hint
        // The default text is set before the watcher is attached, so it does not fire
        // hideErrorView or the cursor move.
        if (defaultText != null) {
            inputView?.setText(defaultText as String)
        }

        // A local copy lets the lambda capture a non-null value. The close icon is shown and wired
        // only when a listener exists.
        val listener = confirmListener
        if (listener != null) {
            closeButton?.visibility = View.VISIBLE
            closeButton?.setOnClickListener { listener.invoke(this, inputView?.text.toString()) }
        }

        // Each edit clears the error state, moves the cursor to the end (even after a mid-text
        // edit) and takes focus back.
        inputView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                hideErrorView()
                inputView?.setSelection(editable?.length ?: 0)
                inputView?.requestFocus()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
        dialog.setContentView(dialogView)
        val dm = activity!!.windowManager.defaultDisplay
        val lp = dialog.window?.attributes
        // On a 1080-pixel-wide display the window is (1080 * 0.76).toInt() = 820 pixels wide.
        lp?.width = (dm.width * widthRatio).toInt()
        dialog.window?.attributes = lp
        dialog.setCancelable(false) //设置点击不消失
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Returns silently when there is no host, when this instance is already registered under the
     * tag, when a show was already requested, when the host is finishing, or when its state is
     * saved, since committing a transaction then would throw.
     */
    fun showDialog() {
        if (hostActivity?.supportFragmentManager == null) return
        val fragment =  hostActivity?.supportFragmentManager?.findFragmentByTag(SFInputConfirmDialogFragment::class.java.name)
        if (fragment != this && !showRequested) {
            if (hostActivity?.isFinishing != true) {
                if (hostActivity?.supportFragmentManager?.isStateSaved == true) {
                    return
                }
                val ft = hostActivity?.supportFragmentManager?.beginTransaction()
                if (ft != null) {
                    showRequested = true
                    show(ft, SFInputConfirmDialogFragment::class.java.name)
                }
            }
        }
    }

    /**
     * Does nothing for a null view. Otherwise it closes the keyboard attached to the view's window
     * token.
     */
    fun hideKeyboard(v: View?) {
        if (v == null || v.context == null) {
            return
        }
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 获取焦点，打开键盘
     */
    fun showKeyboard(v: View?) {
        if (v == null || v.context == null) {
            return
        }
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        v.requestFocus()
        // The request runs 200 ms later, not at once, because onCreateDialog calls this before the
        // dialog is on screen.
        v.postDelayed(object : Runnable {
            override fun run() {
                imm.showSoftInput(v, 0)
            }
        }, 200)
    }

    /**
     * The input type is applied here because inputView exists only once createDialog has looked it
     * up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        inputView?.setInputType(inputType)
        showKeyboard(inputView)
        // Restored by the system, it has lost its host, buttons and listener and could not be
        // closed, so it closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        return dialog
    }

    /**
     * A shared contract that returns BaseBuilder. UntitledBuilder adds Fluent variants that return
     * its own type for chaining.
     */
    abstract class BaseBuilder {
        abstract fun addButton(buttonInputWapper: ButtonInputWrapper): BaseBuilder
        abstract fun setHint(hintString: String): BaseBuilder
        abstract fun build(): SFInputConfirmDialogFragment
    }

    /**
     * Uses the layout without a title and never sets titleText. Its internal constructor limits
     * creation to this module.
     */
    class UntitledBuilder : BaseBuilder {
        private val activity: FragmentActivity
        private var messageText: CharSequence? = null
        private var confirmListener: ((SFInputConfirmDialogFragment, String) -> Unit)? = null
        private var confirmColor: Int = DialogColorRes.lib_dialog_red
        private var buttons = ArrayList<ButtonInputWrapper>()
        private val layoutResId:Int = DialogLayoutRes.lib_dialog_withouttitle_input_confirm
        private  var hint: String? = null
        private  var inputFilters: Array<InputFilter>? =null
        private  var defaultText: String? = null
        internal constructor(bActivity: FragmentActivity) {
            activity = bActivity
        }

        fun addButtonFluent(buttonInputWapper: ButtonInputWrapper): UntitledBuilder {
            buttons.add(buttonInputWapper)
            return this
        }

        override fun addButton(buttonInputWapper: ButtonInputWrapper): BaseBuilder {
            return addButtonFluent(buttonInputWapper)
        }

        fun setHintFluent(hintString: String): UntitledBuilder {
            hint = hintString
            return this
        }

        override fun setHint(hintString: String): BaseBuilder {
            return setHintFluent(hintString)
        }

        /**
         * Copies the builder state onto a new fragment and marks it not cancelable.
         */
        override fun build(): SFInputConfirmDialogFragment {
            val dialog = SFInputConfirmDialogFragment()
            dialog.hint = hint
            dialog.confirmColor = confirmColor
            dialog.messageText = messageText
            dialog.inputFilters = inputFilters
            dialog.layoutResId = layoutResId
            dialog.confirmListener = confirmListener
            dialog.hostActivity = activity
            dialog.buttons.addAll(buttons)
            // Clearing the list moves the buttons into the fragment, so a second build from the
            // same builder gets no buttons unless they are added again.
            buttons.clear()
            dialog.isCancelable = false
            dialog.defaultText = defaultText
            return dialog
        }
    }

    /**
     * Same as UntitledBuilder, but it takes a required title and uses the titled layout.
     */
    class TitledBuilder : BaseBuilder {
        private val activity: FragmentActivity
        private var messageText: CharSequence? = null
        private var confirmListener: ((SFInputConfirmDialogFragment, String) -> Unit)? = null
        private var confirmColor: Int = DialogColorRes.lib_dialog_red
        private var buttons = ArrayList<ButtonInputWrapper>()
        private val title: CharSequence
        private val layoutResId:Int = DialogLayoutRes.lib_dialog_withtitle_input_confirm
        private  var inputFilters: Array<InputFilter>? =null
        private  var hint: String? = null
        private  var defaultText: String? = null
        internal constructor(
            bActivity: FragmentActivity,
            bTitle: CharSequence
        ) {
            activity = bActivity
            title = bTitle
        }

        override fun addButton(buttonInputWapper: ButtonInputWrapper): BaseBuilder {
            buttons.add(buttonInputWapper)
            return this
        }

        override fun setHint(hintString: String): BaseBuilder {
            hint = hintString
            return this
        }

        override fun build(): SFInputConfirmDialogFragment {
            val dialog = SFInputConfirmDialogFragment()
            dialog.hint = hint
            dialog.confirmColor = confirmColor
            dialog.titleText = title
            dialog.inputFilters = inputFilters
            dialog.messageText = messageText
            dialog.layoutResId = layoutResId
            dialog.confirmListener = confirmListener
            dialog.hostActivity = activity
            dialog.buttons.addAll(buttons)
            // As in UntitledBuilder, the buttons are moved into the fragment rather than shared
            // with it.
            buttons.clear()
            dialog.isCancelable = false
            dialog.defaultText = defaultText
            return dialog
        }
    }
}
