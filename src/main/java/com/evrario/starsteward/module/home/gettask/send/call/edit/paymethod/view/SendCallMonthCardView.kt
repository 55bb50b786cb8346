/*
 * Wraps the card number field, a clear button and a check button, and keeps one flag for whether
 * the current number has passed the check. Every edit clears that flag, shows the clear button
 * only for a non-empty number and forwards the text to the page's text listener. The check button
 * forwards the trimmed number to the check listener, and the page later sets the flag through
 * setCheckSuccess. Until the page sets a listener, edits and taps reach no one.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R

/**
 * Month-card number input with its check button. A changed number is no longer checked; the page
 * marks a passed check with setCheckSuccess(true).
 */
class SendCallMonthCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cardEt: EditText
    private val checkTv: TextView
    private val deleteIv: View
    private var checkSuccess = false
    private var textChangedListener: ((String) -> Unit)? = null
    private var checkListener: ((String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_send_call_month_card, this)
        cardEt = findViewById<EditText>(R.id.monthCardNumEt)!!
        checkTv = findViewById<TextView>(R.id.cardEnsureTv)!!
        deleteIv = findViewById<View>(R.id.monthCardDeleteIv)!!
        cardEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This also runs for changes made in code, so setMonthCardNum and the clear button
                // both drop a check that had passed.
                setCheckSuccess(false)
                deleteIv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                textChangedListener?.invoke(s?.toString() ?: "")
            }
        })
        deleteIv.setOnClickListener { cardEt.setText("") }
        checkTv.setOnClickListener {
            val card = cardEt.text.toString().trim()
            // Blank or all-space input such as "  " trims to empty and sends no check.
            if (card.isNotEmpty()) {
                checkListener?.invoke(card)
            }
        }
        // No edit has run yet, so this sets the unchecked label and the unselected state at start.
        setCheckSuccess(false)
    }

    fun setCheckSuccess(success: Boolean) {
        checkSuccess = success
        checkTv.isSelected = success
        checkTv.text = context.getString(if (success) R.string.month_card_checked else R.string.month_card_check)
    }

    fun isCheckSuccess(): Boolean = checkSuccess

    fun setMonthCardNum(num: String) {
        cardEt.setText(num)
        // Places the cursor after the last character.
        cardEt.setSelection(cardEt.text.length)
    }

    fun getMonthCardNum(): String = cardEt.text.toString()

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
    }

    fun setOnCheckListener(listener: (String) -> Unit) {
        checkListener = listener
    }
}
