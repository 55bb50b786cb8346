/*
 * Builds the day list from the service model and rebuilds both the day row and the slot list on
 * every tap. The selection lives in the selected flags of the date and time models, and the
 * confirm button reads those flags. The answered flag lets only the first answer reach the
 * callback, so the empty answer sent when the view is destroyed after a confirm is dropped. The
 * service and callback are held in fields set by newInstance, not in arguments.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallDateModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallTimeModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view.SendCallTimeView
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment

/**
 * Day and time-slot picker of the timed-delivery service. It hands back the day name (attr1) and the
 * 1-based slot (attr2); closing without confirming hands back two empty strings.
 */
class SendCallVasTimeSelFragment : BaseBtmPopFragment() {

    companion object {
        fun newInstance(vas: SendCallVasModel?, callback: (attr1: String, attr2: String) -> Unit): SendCallVasTimeSelFragment {
            return SendCallVasTimeSelFragment().apply {
                this.vas = vas
                this.callback = callback
            }
        }
    }

    private var vas: SendCallVasModel? = null
    private var callback: ((String, String) -> Unit)? = null
    private var dates = arrayListOf<SendCallDateModel>()
    private var times = arrayListOf<SendCallTimeModel>()
    /**
     * Guards the callback so that it fires once per fragment instance.
     */
    private var answered = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_call_time_sel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dates = vas?.getDateList() ?: arrayListOf()
        val day = dates.firstOrNull { it.selected == true }
        // The second argument is true only when the preselected day is the day already stored in
        // attr1; a tap on another day passes false. With no preselected day, an empty name is
        // passed.
        times = vas?.getTimeList(day?.name ?: "", day?.name == vas?.attr1) ?: arrayListOf()
        view.findViewById<View>(R.id.closeIv).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.timeApplyTv).setOnClickListener {
            val date = dates.firstOrNull { it.selected == true }?.name ?: ""
            val slot = times.indexOfFirst { it.selected == true }
            // The slot is sent 1-based: the slot at index 2 is sent as "3". A day with no selected
            // slot sends (day, ""), and no selected day sends ("", "").
            answer(date, if (date.isEmpty() || slot < 0) "" else (slot + 1).toString())
            dismissAllowingStateLoss()
        }
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any close that skipped the confirm button ends here and reports ("", "").
        answer("", "")
    }

    private fun answer(attr1: String, attr2: String) {
        if (!answered) {
            answered = true
            callback?.invoke(attr1, attr2)
        }
    }

    private fun refresh() {
        // Returns early once the view is gone, so a late tap redraws nothing.
        val dateLl = view?.findViewById<LinearLayout>(R.id.dateRv) ?: return
        dateLl.removeAllViews()
        dates.forEach { date ->
            val itemTv = layoutInflater.inflate(R.layout.view_send_call_date, dateLl, false) as TextView
            itemTv.text = "${date.name ?: ""} ${date.week ?: ""}"
            itemTv.isSelected = date.selected == true
            itemTv.setOnClickListener {
                // The identity comparison leaves exactly one day selected, even if two models are
                // equal.
                dates.forEach { it.selected = it === date }
                // Another day starts at its first slot
                times = vas?.getTimeList(date.name ?: "", false) ?: arrayListOf()
                refresh()
            }
            dateLl.addView(itemTv)
        }
        val timeLl = view?.findViewById<LinearLayout>(R.id.timeRv) ?: return
        timeLl.removeAllViews()
        times.forEach { time ->
            val itemView = SendCallTimeView(requireContext(), null, 0)
            itemView.bind(time)
            itemView.setOnClickListener {
                // Slots follow the same single-selection rule; the redraw also rebuilds the day
                // row.
                times.forEach { it.selected = it === time }
                refresh()
            }
            timeLl.addView(itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
