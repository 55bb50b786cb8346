/*
 * Receives the selected tasks as a JSON string in its arguments and adds one
 * SendPayCombineDetailView to the list for each parsed model. The close callback is kept only in a
 * field. A fragment recreated by the system keeps its list but has no callback.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.module.home.gettask.send.call.pay.view.SendPayCombineDetailView
import com.evrario.starsteward.support.base.page.BaseFragment

/**
 * Fee panel of the combined payment: one card per selected task. A tap outside the cards closes it
 * through the caller's closeCallback.
 */
class SendPayCombineDetailFragment : BaseFragment() {

    companion object {
        fun newInstance(selectedJson: String, closeCallback: () -> Unit): SendPayCombineDetailFragment {
            return SendPayCombineDetailFragment().apply {
                arguments = Bundle().apply { putString("selected", selectedJson) }
                this.closeCallback = closeCallback
            }
        }
    }

    private var closeCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_combine_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the shadow view is absent from the layout, no outside tap closes the panel.
        view.findViewById<View>(ViewIds.shadowView)?.setOnClickListener { closeCallback?.invoke() }
        // Without the list container nothing is drawn, but the shadow tap is already wired at this
        // point.
        val listLl = view.findViewById<LinearLayout>(ViewIds.feeDetailLl) ?: return
        // When parseList returns null, no card is added.
        SendToPayModel.parseList(arguments?.getString("selected"))?.forEach { model ->
            listLl.addView(SendPayCombineDetailView(requireContext(), null, 0).apply { bindModel(model) })
        }
    }
}
