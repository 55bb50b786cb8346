/*
 * Shows a non-cancelable message or confirm dialog as a DialogFragment, with an optional title,
 * plain or HTML content, an optional close icon and a set of buttons. A builder copies its
 * settings and host activity into the private fields of a new fragment. showDialog then adds that
 * fragment under its class-name tag, and the framework calls onCreateDialog, which builds the view
 * through createDialog. The title decides which layout is used, and the button count decides how
 * the buttons are arranged. Button clicks go to each button's delegate or close the dialog, and
 * every dismissal goes through dismissAllowingStateLoss, which clears the host and the buttons.
 */
package com.evrario.lib.nxdesign.dialog.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogBase
import com.evrario.starsteward.R.color as DialogColorRes
import com.evrario.starsteward.R.drawable as DialogDrawableRes
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R.id as DialogIdRes
import com.evrario.starsteward.R.layout as DialogLayoutRes
import com.evrario.starsteward.R.style as DialogStyleRes
import com.evrario.lib.nxdesign.dialog.html.HtmlParser
import com.evrario.lib_ui_view_menulayout.MenuLayout

class SFMessageConfirmDialogFragment : DialogFragment() {
    private var title: CharSequence = ""
    private var content: CharSequence? = null
    private var closeListener: ((SFMessageConfirmDialogFragment) -> Unit)? = null
    private val buttons = arrayListOf<ButtonMessageWrapper>()
    private var htmlContent: Boolean = false
    private var contentCentered: Boolean = false
    /**
     * Set only by a builder and reset to null on dismissal; while it is null, showDialog does
     * nothing.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * Set on the first show request and never cleared here, so showDialog shows a given instance
     * at most once, even before the asynchronous commit has registered the tag.
     */
    private var showRequested = false
    /**
     * Assigned only when the title is not empty, because the simple layout has no title view.
     */
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var closeView: ImageView
    private lateinit var menuLayout: MenuLayout


    override fun onCreateDialog(savedInstanceState: Bundle?) = createDialog().also {
        // Restored by the system, it has lost its host, content and buttons and could not be
        // closed, so it closes itself.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }


    /**
     * Routes the normal dismiss through the state-loss variant, so closing after
     * onSaveInstanceState goes through the same cleanup as other dismissals.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Both dismiss paths end here. The host and button list are cleared first, so a second call
     * finds no host and does nothing. Only the instance registered under the class-name tag or
     * added is really dismissed.
     */
    override fun dismissAllowingStateLoss() {
        val fragment =
            hostActivity?.supportFragmentManager?.findFragmentByTag(SFMessageConfirmDialogFragment::class.java.name)
        hostActivity = null
        buttons.clear();
        // If this one was never shown through show(), only the cleanup above takes effect.
        if (fragment == this || isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Shows this dialog in the host activity unless it is already shown there,
     * the activity is finishing or its state has been saved.
     */
    fun showDialog() {
        // A fragment built without a builder, or one already dismissed, has no host and is never
        // shown.
        if (hostActivity?.supportFragmentManager == null) {
            return
        }
        val fragment =
            hostActivity?.supportFragmentManager?.findFragmentByTag(SFMessageConfirmDialogFragment::class.java.name)
        if (fragment != this && !showRequested) {
            if (hostActivity?.isFinishing != true) {
                if (hostActivity?.supportFragmentManager?.isStateSaved == true) {
                    return
                }
                val transaction = hostActivity?.supportFragmentManager?.beginTransaction()
                if (transaction != null) {
                    showRequested = true
                    show(transaction, SFMessageConfirmDialogFragment::class.java.name)
                }
            }
        }
    }

    fun createDialog(): Dialog {
        // Requires the fragment to be attached, and throws otherwise; onCreateDialog satisfies
        // this.
        val context = activity!!
        val layout: View
        // A non-empty title selects the layout with a title view; an empty title, the builder
        // default, selects the simple layout.
        if (this.title.isNotEmpty()) {
            layout = View.inflate(context, DialogLayoutRes.lib_dialog_message_confirm, null)
            titleView = layout.findViewById<TextView>(DialogIdRes.tv_title)!!
            // A String title is always parsed as HTML, whatever the html flag says; any other
            // CharSequence, such as an already styled one, is shown as given.
            title?.run {
                if (this is String) {
                    titleView.text = HtmlParser().parse(this)
                } else {
                    titleView.text = this
                }
            }
            contentView = layout.findViewById<TextView>(DialogIdRes.tv_content)!!

            // Centering is applied in both layouts.
            if (contentCentered) {
                contentView.gravity = Gravity.CENTER;
            }
            // Null and empty content both hide the content view, so the dialog then shows only the
            // title and the buttons.
            if (this.content.isNullOrEmpty()) {
                contentView.visibility = View.GONE
            } else {
                // Content replaced after Builder.setHtml may not be a String, so it is parsed
                // only when it is one.
                contentView.text =
                    if (htmlContent && content is String) HtmlParser().parse(content as String) else content
                contentView.visibility = View.VISIBLE
            }
        } else {
            layout = View.inflate(context, DialogLayoutRes.lib_dialog_simple_message_confirm, null)
            contentView = layout.findViewById<TextView>(DialogIdRes.tv_content)!!

            if (contentCentered) {
                contentView.gravity = Gravity.CENTER;
            }
            if (this.content.isNullOrEmpty()) {
                contentView.visibility = View.GONE
            } else {
                contentView.text =
                    if (htmlContent && content is String) HtmlParser().parse(content as String) else content
                contentView.visibility = View.VISIBLE
            }
        }

        menuLayout = layout.findViewById<MenuLayout>(DialogIdRes.menulayout)!!
        closeView = layout.findViewById<ImageView>(DialogIdRes.iv_close)!!
        val dialog = Dialog(context, DialogStyleRes.NXDialogStyle)
        dialog.setContentView(layout)
        val display = context.window.windowManager.defaultDisplay // 获取屏幕宽、高用
        val params = dialog.window?.attributes
        // Example: with a display width of 1080 px, 1080 × 0.76 = 820.8, which is truncated to 820
        // px.
        params?.width = (display.width * 0.76).toInt() //设置宽度
        dialog.window?.attributes = params
        // Together with isCancelable = false from the builders, neither back nor an outside touch
        // closes the dialog, so only a button or the close icon can.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Must run before the loop, because it removes earlier views and sets the per-line count
        // that the button views are added under.
        val vertical = layoutButtons()
        buttons.forEachIndexed { index, button ->
            val buttonView = createButtonView(button, index, buttons.size, vertical)
            buttonView.setOnClickListener(ButtonClickListener(button, this, dialog))
            menuLayout.addView(buttonView)
        }

        // The close icon is hidden unless a close listener was given.
        if (closeListener == null) {
            closeView.visibility = View.GONE
        } else {
            closeView.visibility = View.VISIBLE
        }
        closeView.setOnClickListener {
            // The listener receives the fragment and does not close the dialog by itself, so it
            // must call dismiss if the dialog should close.
            closeListener?.invoke(this@SFMessageConfirmDialogFragment)
        }
        return dialog
    }


    /**
     * One listener per button: it holds the button, the fragment and the Dialog, so that the click
     * can be forwarded without looking anything up.
     */
    private class ButtonClickListener(
        private val button: ButtonMessageWrapper,
        private val fragment: SFMessageConfirmDialogFragment,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val delegate = button.btnClickDelegate
            // A button with no delegate closes the Dialog directly. A button with a delegate
            // leaves the dialog open and hands the fragment to the delegate.
            if (delegate == null) {
                dialog.dismiss();
            } else {
                delegate(fragment)
            }

        }

    }


    /**
     * Clears the menu and lays out two buttons side by side, any other count one per line.
     * Returns true when the buttons are stacked vertically.
     */
    private fun layoutButtons(): Boolean {
        menuLayout.removeAllViews()
        if (buttons.size == 2) {
            menuLayout.setNumberPerLine(2)
        } else {
            menuLayout.setNumberPerLine(1)
        }
        return buttons.size != 2;
    }

    /**
     * Builds one button view from its wrapper. The button's status gives the enabled flag, the
     * text color resource and the bold styling.
     */
    private fun createButtonView(
        b: ButtonMessageWrapper, index: Int, count: Int, vertical: Boolean
    ): TextView {
        val ctx = activity!!
        val buttonView = TextView(ctx)
        // Theme-colored buttons get bold text through the paint's fake bold flag.
        if (b.btnStatus is ButtonStatus.ThemeColorStatus) {
            buttonView.paint.isFakeBoldText = true
        }
        buttonView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DialogHelper.instance.dpToPx(45F)
        )
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        buttonView.gravity = Gravity.CENTER;
        buttonView.text = b.name;
        buttonView.isEnabled = b.btnStatus.isEnabled
        // Example: three vertical buttons give indices 0 and 1 a white background and index 2 the
        // bottom drawable. A single button is also vertical, and since index 0 equals count − 1,
        // it gets the bottom drawable.
        if (vertical) {
            if (index == count - 1) {
                buttonView.setBackgroundResource(DialogDrawableRes.lib_dialog_bottom_btn)
            } else {
                buttonView.setBackgroundColor(ctx.resources.getColor(DialogColorRes.lib_dialog_white))
            }
        } else {
            // Horizontal only occurs with two buttons: index 0 takes the left drawable and index 1
            // the right drawable.
            if (index == 0) {
                buttonView.setBackgroundResource(DialogDrawableRes.lib_dialog_left_btn)
            } else if (index == count - 1) {
                buttonView.setBackgroundResource(DialogDrawableRes.lib_dialog_right_btn)
            } else {
                buttonView.setBackgroundColor(ctx.resources.getColor(DialogColorRes.lib_dialog_white))
            }
        }

        // textColor is a color resource id, resolved against the activity's resources.
        buttonView.setTextColor(ctx.resources.getColor(b.btnStatus.textColor))


        return buttonView
    }

    /**
     * Collects settings for one dialog and copies them into a new fragment on build. The title
     * defaults to empty, which selects the simple layout.
     */
    class Builder(
        fragmentActivity: FragmentActivity
    ) : DialogBase() {

        private val hostActivity: FragmentActivity
        private val buttons = arrayListOf<ButtonMessageWrapper>()
        private var title: CharSequence = ""
        private var content: CharSequence? = null
        private var closeListener: ((SFMessageConfirmDialogFragment) -> Unit)? = null
        private var html: Boolean = false
        private var centered: Boolean = false

        init {
            this.hostActivity = fragmentActivity
        }

        fun setTitle(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun setContent(content: CharSequence?): Builder {
            this.content = content
            return this
        }

        /**
         * Stores the string as content and marks it for HTML parsing. A later setContent replaces
         * the text but keeps the flag, which is why createDialog parses only String content.
         */
        fun setHtml(html: String): Builder {
            this.content = html
            this.html = true
            return this
        }

        fun centerContent(): Builder {
            centered = true
            return this
        }

        fun addButton(btnMessageWrapper: ButtonMessageWrapper): Builder {
            this.buttons.add(btnMessageWrapper)
            return this
        }

        /**
         * Each call creates a new fragment. The button list is copied and then cleared, so a
         * reused builder keeps its title and content but starts again with no buttons.
         */
        override fun build(): SFMessageConfirmDialogFragment {

            val fragment = SFMessageConfirmDialogFragment()
            fragment.title = this.title
            fragment.content = this.content
            fragment.contentCentered = centered
            fragment.htmlContent = html
            fragment.closeListener = this.closeListener
            fragment.buttons.addAll(this.buttons)
            this.buttons.clear()

            fragment.hostActivity = hostActivity
            // Marks the fragment itself as non-cancelable, to match the dialog's own
            // non-cancelable settings in createDialog.
            fragment.isCancelable = false
            return fragment;
        }
    }

    /**
     * Like Builder but with no title or HTML setters, so its dialogs always have an empty title,
     * use the simple layout and show content as plain text.
     */
    class HostedBuilder(
        bHostedActivity: FragmentActivity
    ) {

        private val hostActivity: FragmentActivity
        private val buttons = arrayListOf<ButtonMessageWrapper>()
        private var title: CharSequence = ""
        private var content: CharSequence? = null
        private var closeListener: ((SFMessageConfirmDialogFragment) -> Unit)? = null
        private var html: Boolean = false
        private var centered: Boolean = false

        init {
            this.hostActivity = bHostedActivity
        }


        fun setContent(content: CharSequence?): HostedBuilder {
            this.content = content
            return this
        }

        fun centerContent(): HostedBuilder {
            centered = true
            return this
        }

        fun addButton(btnMessageWrapper: ButtonMessageWrapper): HostedBuilder {
            this.buttons.add(btnMessageWrapper)
            return this
        }

        /**
         * Same copy-then-clear sequence as Builder.build, which leaves this builder without
         * buttons after each build.
         */
        fun build(): SFMessageConfirmDialogFragment {

            val fragment = SFMessageConfirmDialogFragment()
            fragment.title = this.title
            fragment.content = this.content
            fragment.contentCentered = centered
            fragment.htmlContent = html
            fragment.closeListener = this.closeListener
            fragment.buttons.addAll(this.buttons)
            this.buttons.clear()

            fragment.hostActivity = hostActivity
            fragment.isCancelable = false
            return fragment;
        }
    }


}
