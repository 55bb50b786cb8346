/*
 * Collects a title, an HTML message, and button texts with click callbacks through chained
 * setters, then builds a Dialog from the alert layout in create(). The setters only store values
 * in fields, so they must be called before create(). Each create() call builds a new Dialog from
 * the current field values. Inside create() the title, message, optional views and buttons are set
 * up in turn. A button whose text is null is hidden, and the remaining button gets the single
 * bottom-button background.
 */
package com.evrario.pass.ui.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.evrario.pass.ui.DimenRes
import com.evrario.pass.ui.DrawableResources
import com.evrario.pass.ui.LayoutIds
import com.evrario.pass.ui.StyleRes2
import com.evrario.pass.ui.ViewIds

/**
 * 自定义的弹窗
 */
class DialogBuilder(private val context: Context) {

    /**
     * An empty title, the default, makes create() hide the title view and give the message extra
     * margins.
     */
    private var title: CharSequence = ""
    private var message: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var positiveListener: ((Dialog, Int) -> Unit)? = null
    private var negativeText: CharSequence? = null
    private var negativeListener: ((Dialog, Int) -> Unit)? = null
    private var customView: View? = null
    private var contentView: View? = null
    private var keyListener: DialogInterface.OnKeyListener? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null

    fun setMessage(content: CharSequence): DialogBuilder {
        this.message = content
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: (Dialog, Int) -> Unit): DialogBuilder {
        negativeText = text
        this.negativeListener = listener
        return this
    }

    fun setTitle(title: CharSequence): DialogBuilder {
        this.title = title
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: (Dialog, Int) -> Unit): DialogBuilder {
        positiveText = text
        this.positiveListener = listener
        return this
    }

    fun create(): Dialog {
        val dialog = Dialog(context, StyleRes2.Dialog)
        dialog.setContentView(LayoutIds.lib_pass_dialog_alert)
        // Wrapping both dimensions sizes the window to its content instead of the size the dialog
        // style would give it.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val titleTV: TextView = dialog.findViewById(ViewIds.tv_title)
        val contentTV: TextView = dialog.findViewById(ViewIds.tv_content)
        val negativeTV: Button = dialog.findViewById(ViewIds.btn_cancel)
        val positiveTV: Button = dialog.findViewById(ViewIds.btn_ok)

        // The message is parsed as HTML, so markup tags in it render as formatting instead of
        // appearing as text.
        val htmlContent = Html.fromHtml(message.toString())
        contentTV.text = htmlContent

        // With no title, the content view gets new layout params with 25dp side margins and 30dp
        // top and bottom margins, taken from the dimension resources. These replace the params
        // from the layout.
        if (title.isEmpty()) {
            titleTV.visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val dp30 = context.resources.getDimensionPixelSize(DimenRes.lib_pass_30dp)
            val dp25 = context.resources.getDimensionPixelSize(DimenRes.lib_pass_25dp)
            layoutParams.setMargins(dp25, dp30, dp25, dp30)
            contentTV.layoutParams = layoutParams
        } else {
            titleTV.visibility = View.VISIBLE
            titleTV.text = title
        }

        // A custom view takes the place of the scrolling message: ll_main is shown and holds the
        // view, while the scroll view is hidden.
        customView?.let { view ->
            val mvContent: LinearLayout = dialog.findViewById(ViewIds.ll_main)
            mvContent.visibility = View.VISIBLE
            mvContent.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val scrollView: ScrollView = dialog.findViewById(ViewIds.scrollView)
            scrollView.visibility = View.GONE
        }

        contentView?.let { view ->
            val ll: LinearLayout = dialog.findViewById(ViewIds.ll_content)
            ll.visibility = View.VISIBLE
            // Clearing ll_content first makes the supplied view its only child, filling it in both
            // directions.
            ll.removeAllViews()
            ll.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // The elvis branch runs only when negativeText is null, because the let block ends with
        // setOnClickListener, which returns Unit and never null. A click dismisses the dialog
        // first and then calls the listener with the dialog and 0.
        negativeText?.let { text ->
            negativeTV.text = text
            negativeTV.setOnClickListener {
                dialog.dismiss()
                negativeListener?.invoke(dialog, 0)
            }
        } ?: run {
            // With only one button left, it gets the bottom-button drawable. If both texts are
            // null, both buttons end up hidden.
            negativeTV.visibility = View.GONE
            positiveTV.setBackgroundDrawable(context.resources.getDrawable(DrawableResources.lib_pass_dialog_bottom_btn))
        }

        positiveText?.let { text ->
            positiveTV.text = text
            positiveTV.setOnClickListener {
                dialog.dismiss()
                positiveListener?.invoke(dialog, 0)
            }
        } ?: run {
            positiveTV.visibility = View.GONE
            negativeTV.setBackgroundDrawable(context.resources.getDrawable(DrawableResources.lib_pass_dialog_bottom_btn))
        }

        // Key and cancel listeners are attached only when they are non-null, so the dialog
        // otherwise keeps its default handling.
        keyListener?.let {
            dialog.setOnKeyListener(it)
        }
        cancelListener?.let {
            dialog.setOnCancelListener(it)
        }
        return dialog
    }
}
