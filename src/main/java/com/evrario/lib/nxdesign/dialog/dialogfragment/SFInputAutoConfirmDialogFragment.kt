/*
 * Shows a non-cancelable dialog for entering a code of fixed length, where a row of boxes mirrors
 * each character typed into an EditText. When the fragment's dialog is created, onCreateDialog
 * calls createDialog to inflate the layout and bind every lateinit view. It then sizes the window,
 * fills in the title and builds one box per character allowed by inputRule.spacing. A TextWatcher
 * copies the text into the boxes and calls completeListener once the length reaches that spacing.
 * Every dismiss path goes through dismissAllowingStateLoss, which closes the dialog only if this
 * instance is the one registered under the class-name tag.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evrario.lib.nxdesign.dialog.ButtonSpacing
import com.evrario.starsteward.R.color as DialogColorRes
import com.evrario.starsteward.R.drawable as DialogDrawableRes
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R.id as DialogIdRes
import com.evrario.starsteward.R.layout as DialogLayoutRes
import com.evrario.starsteward.R.style as DialogStyleRes
import com.evrario.lib_ui_view_menulayout.MenuLayout
import com.evrario.lib_ui_view_quickdel_edittext.QuickDelEditView

class SFInputAutoConfirmDialogFragment : DialogFragment() {

    private lateinit var titleView: TextView
    private lateinit var tipView: TextView


    private lateinit var inputView: QuickDelEditView
    private lateinit var inputArea: RelativeLayout // 一般输入区域

    private lateinit var lengthInputArea: RelativeLayout // 固定长度输入区域
    private lateinit var editText: EditText
    private lateinit var menuLayout: MenuLayout

    private lateinit var closeButton: ImageView

    /**
     * Both listeners receive this fragment and the current text; the close button is hidden when
     * closeListener is null.
     */
    private var closeListener: ((SFInputAutoConfirmDialogFragment, String) -> Unit)? = null
    private var completeListener: ((SFInputAutoConfirmDialogFragment, String) -> Unit)? = null

    private var activity: FragmentActivity? = null

    private val layoutRes = DialogLayoutRes.lib_dialog_input_auto_confirm

    /**
     * Share of the display width given to the dialog, e.g. a 1080 px display gives an 864 px
     * dialog.
     */
    private val widthRatio: Double = 0.8

    private var title: CharSequence = ""

    /**
     * Its spacing sets the number of boxes, the maximum input length, the box divider and the tip
     * gravity.
     */
    private var inputRule: ButtonSpacing =
            ButtonSpacing.DefaultSpacing.INSTANCE

    private var inputType = InputType.TYPE_CLASS_TEXT

    /**
     * Clears the row and adds countPerLine 40 dp boxes. The gap is 10 dp for 3 or 4 boxes, 13 dp
     * for 5, 3 dp for 6 and 0 otherwise.
     */
    private fun buildMenu(countPerLine: Int) {
        menuLayout.removeAllViews()
        menuLayout.setNumberPerLine(countPerLine)
        var h: Float = 0f
        when (countPerLine) {
            3, 4 -> h = 10f
            5 -> h = 13f
            6 -> h = 3f
        }
        menuLayout.setDeviderHorizontal(DialogHelper.instance.dpToPx(h).toFloat())

        // afterTextChanged reads child i for every i below spacing, so the row must hold exactly
        // that many boxes.
        for (i in 0 until countPerLine) {
            val txtView = TextView(getActivity())
            txtView.layoutParams = ViewGroup.LayoutParams(
                    DialogHelper.instance.dpToPx(40f),
                    DialogHelper.instance.dpToPx(40f)
            )
            txtView.setBackgroundResource(DialogDrawableRes.lib_dialog_shape_rect_grey)
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
            txtView.paint.isFakeBoldText = true
            txtView.setTextColor(getActivity()!!.resources.getColor(DialogColorRes.lib_dialog_black))
            txtView.gravity = Gravity.CENTER
            menuLayout.addView(txtView)
        }

    }

    /**
     * Runs after the 200 ms delay that showKeyboard posts, once focus has been requested.
     */
    private class ShowKeyboardTask(private val manager: InputMethodManager, private val view: View) : Runnable {
        override fun run() {
            manager.showSoftInput(view, 0)
        }
    }

    private fun hideTip() {
        tipView.visibility = View.INVISIBLE
    }

    fun hideKeyboard(view: View?) {
        // A null view or context makes the call a no-op.
        if (view?.context == null)
            return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View?) {
        if (view?.context == null)
            return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        view.postDelayed(ShowKeyboardTask(imm, view), 200L)
    }

    /**
     * Sends plain dismiss through the state-loss variant, so both entry points follow the same tag
     * check.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        // The cached activity is used only for this lookup and is cleared whatever the result; if
        // another fragment holds the tag, nothing is dismissed.
        val prev = (activity ?: getActivity())?.supportFragmentManager
            ?.findFragmentByTag(SFInputAutoConfirmDialogFragment::class.java.name)
        activity = null
        if (prev == this) {
            // The keyboard is hidden before the fragment is removed.
            hideKeyboard(editText)
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Binds every lateinit view, so it must run before onCreateDialog touches inputView or
     * editText.
     */
    fun createDialog(): Dialog {
        val inflater = getActivity()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(layoutRes, null)
        titleView = dialogView.findViewById(DialogIdRes.title)
        tipView = dialogView.findViewById(DialogIdRes.tv_dialog_input_confirm_error)
        inputArea = dialogView.findViewById(DialogIdRes.rl_input_area)
        inputView = dialogView.findViewById(DialogIdRes.et_dialog_input)
        lengthInputArea = dialogView.findViewById(DialogIdRes.rl_length_input_area)
        editText = dialogView.findViewById(DialogIdRes.et)
        menuLayout = dialogView.findViewById(DialogIdRes.menulayout)

        closeButton = dialogView.findViewById(DialogIdRes.iv_dialog_input_close)

        val dialog = Dialog(getActivity()!!, DialogStyleRes.NXDialogStyle)
        dialog.setContentView(dialogView)

        val window = dialog.window
        val wm = getActivity()!!.windowManager
        val display = wm.defaultDisplay
        val lp = window?.attributes
        lp?.width = (display.width * widthRatio).toInt()

        window?.attributes = lp
        // Neither back nor an outside touch closes the dialog; closing is left to callers of
        // dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)


        // title
        if (title.isNotEmpty()) {
            // String titles are parsed as HTML, while other CharSequence types such as spans are
            // used as given.
            val text = if (title is String) Html.fromHtml(title as String?) else title
            titleView.text = text
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        // input View
        val spacing: Int = inputRule.spacing
        tipView.gravity =
            if (spacing == 3 || spacing == 4 || spacing == 5 || spacing == 6) Gravity.CENTER else Gravity.START
        lengthInputArea.visibility = View.VISIBLE
        buildMenu(spacing)
        // The length cap keeps the text from outrunning the boxes, so s[i] is always in range.
        editText.filters = arrayOf(
                InputFilter.LengthFilter(spacing)
        )
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 有输入时隐藏错误提示
                if (!s.isNullOrEmpty()) {
                    hideTip()
                }
                val length = if (!s.isNullOrEmpty()) s!!.length else 0
                for (i in 0 until spacing) {
                    val textView: TextView = menuLayout.getChildAt(i) as TextView
                    // Example: with spacing 4 and text "12", the boxes show "1", "2", blank,
                    // blank.
                    textView.text = if (i < length) s!![i].toString() else null
                }
                // This fires on every edit that leaves the text at full length, so deleting and
                // retyping the last character calls the listener again.
                if (length == spacing) {
                    completeListener?.invoke(this@SFInputAutoConfirmDialogFragment, s.toString())
                }
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {}

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {}
        })

        // Blocks the long-press action on the code field.
        editText.isLongClickable = false

        // 关闭按钮
        if (closeListener == null) {
            closeButton.visibility = View.GONE
        } else {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener {
                // The text is read when the button is clicked, not when the dialog was built.
                closeListener?.invoke(this@SFInputAutoConfirmDialogFragment, editText.text.toString())
            }
        }
        return dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = createDialog()
        // The stored input type goes to inputView, while typing and the keyboard target editText.
        inputView.setInputType(inputType)
        showKeyboard(editText)
        return dialog
    }

}
