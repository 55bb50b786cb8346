package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryModel

/**
 * The sender's earlier month cards, offered under the card input while the typed number matches
 * them. Picking one hands it to selCallBack.
 */
class SendCallMonthCardHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var selCallBack: (String) -> Unit = {}

    private val cards = arrayListOf<String>()
    private val listLl: LinearLayout

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_send_call_month_card_history, this)
        listLl = findViewById<LinearLayout>(R.id.monthCardRv)!!
        visibility = View.GONE
    }

    fun setHistoryList(list: List<SendCallCardHistoryModel>?) {
        cards.clear()
        list?.mapNotNullTo(cards) { it.customerCode?.takeIf { code -> code.isNotEmpty() } }
    }

    // Shows the cards that contain the typed text; nothing shows while the card may not be chosen
    fun filterCards(text: String, canSelect: Boolean) {
        listLl.removeAllViews()
        val matched = if (canSelect && text.isNotEmpty()) cards.filter { it.contains(text) && it != text } else emptyList()
        matched.forEach { card ->
            val itemTv = View.inflate(context, R.layout.view_send_call_month_card_item, null) as TextView
            itemTv.text = card
            itemTv.setOnClickListener {
                visibility = View.GONE
                selCallBack(card)
            }
            listLl.addView(itemTv)
        }
        visibility = if (matched.isEmpty()) View.GONE else View.VISIBLE
    }
}
