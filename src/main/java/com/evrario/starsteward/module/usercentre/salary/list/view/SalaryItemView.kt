/*
 * Renders one day's summary row. While model.isOpen is true, it rebuilds the list of entry views
 * below the header on every setData call. A tap on the header of an open day closes it in place,
 * by clearing isOpen and rebinding. A tap on a closed day hands opening to onOpen and leaves
 * isOpen as it is.
 */
package com.evrario.starsteward.module.usercentre.salary.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryModel
import com.evrario.starsteward.util.formatYuan

/**
 * One day of the salary list: date, order count and commission; when the day is open its entries
 * (SalaryDayItemView) follow. Tapping a closed day asks the caller to load its entries (onOpen),
 * tapping an open one closes it.
 */
class SalaryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_salary_item, this)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    fun setData(model: SalaryModel, onOpen: () -> Unit) {
        // The formatted date is preferred over the raw date. With neither, the text is empty.
        findViewById<TextView>(ViewIds.dateTv).text = model.dateFormat ?: model.date ?: ""
        findViewById<TextView>(ViewIds.countTv).text = context.getString(R.string.num_order_together, model.count ?: 0)
        findViewById<TextView>(ViewIds.totalTv).text = model.commissionTotal.formatYuan()
        findViewById<ImageView>(ViewIds.arrowIv).isSelected = model.isOpen
        val container = findViewById<LinearLayout>(ViewIds.containerLl)
        // Cleared first so that a repeated bind, such as the close on a header tap, never stacks
        // the entry views twice.
        container.removeAllViews()
        if (model.isOpen) {
            val days = model.dayList ?: emptyList()
            days.forEachIndexed { index, day ->
                container.addView(SalaryDayItemView(context, null, 0).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    // The second argument is true only for the final entry of dayList.
                    bind(day, index == days.size - 1)
                })
            }
        }
        // Reassigned on each bind, so the listener acts on the current model and callback.
        findViewById<View>(ViewIds.headCl).setOnClickListener {
            if (model.isOpen) {
                model.isOpen = false
                setData(model, onOpen)
            } else {
                onOpen()
            }
        }
    }
}
