package com.evrario.starsteward.module.home.gettask.send.call.edit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R

/**
 * One row of the edit page: a title on the left, the chosen value (or a hint) on the right and an
 * arrow while the row can be edited. The title comes from the layout attribute editItemTitle.
 */
class EditItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTv: TextView
    private val contentTv: TextView
    private val arrowIv: View

    init {
        View.inflate(context, R.layout.view_edit_item, this)
        titleTv = findViewById<TextView>(R.id.titleTv)!!
        contentTv = findViewById<TextView>(R.id.contentTv)!!
        arrowIv = findViewById<View>(R.id.arrowIv)!!
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditItemView)
        titleTv.text = a.getString(R.styleable.EditItemView_editItemTitle) ?: ""
        a.recycle()
    }

    fun setContent(content: String) {
        contentTv.maxLines = 1
        contentTv.text = content
    }

    fun getContent(): String = contentTv.text.toString()

    fun setHint(hint: String) {
        contentTv.hint = hint
    }

    // A row that cannot be edited takes no clicks and shows no arrow
    fun setEnable(enable: Boolean) {
        isEnabled = enable
        isClickable = enable
        arrowIv.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    // The value-added services may run over several lines
    fun chageValueAddedServices(services: String) {
        contentTv.maxLines = Int.MAX_VALUE
        contentTv.text = services
    }
}
