/*
 * Builds a form row from XML attributes. init inflates the layout, copies the title, hint and unit
 * texts, shows the right icon only when one is given, and can switch the input to digits. Later
 * calls can bound the number typed, set a listener for edits, set the text and handle taps on the
 * icon. Each text change is passed to the listener set last, including a change made by
 * setContent.
 */
package com.evrario.starsteward.module.usercentre.loan.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds

/**
 * One row of the loan form: title, input, unit and an optional icon on the right (the map picker
 * of the address row). Numbers are bounded by [setInputRange].
 */
class LoanInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val contentEt: EditText
    private var onEdit: ((String) -> Unit)? = null

    init {
        inflate(context, R.layout.view_loan_input, this)
        contentEt = findViewById(ViewIds.contentEt)
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoanInputView)
        findViewById<TextView>(ViewIds.titleTv).text = a.getString(R.styleable.LoanInputView_loanTitle)
        contentEt.hint = a.getString(R.styleable.LoanInputView_loanHint)
        findViewById<TextView>(ViewIds.unitTv).text = a.getString(R.styleable.LoanInputView_loanUnit)
        val icon = a.getResourceId(R.styleable.LoanInputView_loanIcon, 0)
        findViewById<ImageView>(ViewIds.rightIv).apply {
            // An icon attribute that is missing reads as 0, which hides the image view and leaves
            // it without an image.
            isVisible = icon != 0
            if (icon != 0) setImageResource(icon)
        }
        if (a.getBoolean(R.styleable.LoanInputView_loanNumber, false)) contentEt.inputType = InputType.TYPE_CLASS_NUMBER
        a.recycle()
        // A null Editable is passed on as an empty string, and nothing is called while no listener
        // is set.
        contentEt.doAfterTextChanged { onEdit?.invoke(it?.toString() ?: "") }
    }

    /** Only whole numbers from [min] to [max] can be typed. */
    fun setInputRange(min: Int, max: Int) {
        // This forces digit-only input whatever the loanNumber attribute said.
        contentEt.inputType = InputType.TYPE_CLASS_NUMBER
        contentEt.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val text = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            val value = text.toLongOrNull()
            // The filter builds the text as it would read after the edit and keeps the edit only
            // if that text is empty or a whole number within the range, while returning "" drops
            // the typed input. For example, with 1..99 a "9" typed after "9" gives "99" and is
            // kept, and another "9" gives "999" and is refused. toLongOrNull returns null for text
            // too long for a Long, so that is refused too.
            if (text.isEmpty() || (value != null && value in min..max)) null else ""
        })
    }

    /** [listener] gets the whole text after each change. */
    fun setOnEditListener(listener: (String) -> Unit) {
        onEdit = listener
    }

    fun setContent(content: String) {
        contentEt.setText(content)
    }

    fun setOnRightIvClickListener(listener: () -> Unit) {
        findViewById<ImageView>(ViewIds.rightIv).setOnClickListener { listener() }
    }
}
