/*
 * Reads a four-character query when the search text is tapped and sends it with SmsSearchTask. On
 * success it rebuilds the result list from scratch. A failed search only shows a toast and leaves
 * the last results on screen.
 */
package com.evrario.starsteward.module.usercentre.sms.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSearchTask
import com.evrario.starsteward.module.usercentre.sms.manager.view.SmsCardView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.setHidden
import network.client.NetManager

/**
 * Search of the sent SMS by the last four digits of the customer's phone (opened from SmsManagerFragment): SmsSearchTask,
 * one SmsCardView per message.
 */
class SmsSearchFragment : BaseTitleFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SmsSearchFragment()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.sms_search))
        view.findViewById<TextView>(R.id.searchTv).setOnClickListener { search(view) }
    }

    private fun search(view: View) {
        // Only leading and trailing spaces are trimmed, and length is the only check. Any four
        // characters pass: " 1234 " becomes "1234" and is sent, while "123" shows the hint.
        val lastFour = view.findViewById<EditText>(R.id.searchEt).text.toString().trim()
        if (lastFour.length != 4) {
            ToastManager.showWarning(getString(R.string.sms_search_hint))
            return
        }
        showLoadingDialog()
        // The loading dialog is closed first in the callback, whatever the outcome.
        NetManager.getClient(this).execute(SmsSearchTask.RequestParam(lastFour), SmsSearchTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    val list = view.findViewById<LinearLayout>(R.id.listLl)
                    // Previous results are dropped before the new cards are added, so a repeated
                    // search never mixes two result sets.
                    list.removeAllViews()
                    task.response?.data?.forEach { model ->
                        list.addView(SmsCardView(requireContext(), null, 0).apply { bindModel(model) })
                    }
                    // Checked after filling. A null or empty data list leaves zero children, so
                    // the empty notice stays visible. One or more cards hide it.
                    view.findViewById<TextView>(R.id.emptyTv).setHidden(list.childCount > 0)
                }
                is TaskResult.Failure<*> -> ToastManager.showWarning(result.errMsg)
                else -> Unit
            }
        }
    }
}
