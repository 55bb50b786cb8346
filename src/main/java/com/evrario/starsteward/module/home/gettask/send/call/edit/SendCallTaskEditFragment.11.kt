package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.device2.ConfiguredDevice
import com.solrodor.polling.core.PollingHelper
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.order.util.statusBarHeight
import com.evrario.starsteward.support.base.page.BaseFragment
import java.io.Serializable

class SendCallTaskEditFragment : BaseFragment() {

    private var orderId = ""
    private var expressId = ""
    private var appointmentId = ""
    private var calculating = false
    private var payModels = ArrayList<SendToPayModel>()
    private var callViewModel: ConfiguredDevice? = null
    private val handler = Handler()

    companion object Factory {

        // Only the three ids go in the arguments bundle; completeCallback is a plain field and is
        // lost if the system recreates the fragment.
        fun create(orderId: String?, expressId: String?, appointmentId: String?, completeCallback: (() -> Unit)? = null) = SendCallTaskEditFragment().apply {
            val bundle = Bundle().apply {
                putString("orderId", orderId)
                putString("expressId", expressId)
                putString("appointmentId", appointmentId)
            }
            arguments = bundle
            this.completeCallback = completeCallback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_send_call_edit, container, false).apply {
                findViewById<View>(R.id.statusBarBgView)?.apply {
                    setBackgroundColor(Color.WHITE)
                    val layoutParams = layoutParams
                    // Sizes the background view to the status bar height.
                    layoutParams.height = requireActivity().statusBarHeight
                    this.layoutParams = layoutParams
                }            }

    override fun onDestroy() {
        super.onDestroy()
        PollingHelper.stopPolling(111116)
        // A null token removes every pending callback and message, so none runs after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        activity?.let {
            // Order status is queried only when the model holds a non-empty express id.
            if (getViewModel().sendCallModel.expressId.isNullOrEmpty().not())
                OrderActions.queryOrderStatus(it, getViewModel().sendCallModel.expressId ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requestFocus()
        // Missing arguments become empty strings, never null.
        orderId = arguments?.getString("orderId") ?: ""
        expressId = arguments?.getString("expressId") ?: ""
        appointmentId = arguments?.getString("appointmentId") ?: ""
        confirmAction()
    }

    override fun onBackPressed(): Boolean {
        // The upload helper gets the back press first; otherwise the exit is confirmed and the
        // press is always consumed, so back never pops this page directly.
        if (PictureUploadHelper.handleBackPress(requireActivity() as AppCompatActivity)) {
            return true
        }
        confirmExit()
        return true
    }

    enum class EditPage: Serializable {
        Basic,
        ProductType,
        VASOrKeepPrice
    }

    private fun loadPayModels() {
        // Cleared first so a repeated load does not duplicate entries.
        payModels.clear()
        val consignorMobileDesensitization = getViewModel().sendCallModel.sendPerson?.consignorMobileDesensitization ?: ""
        SendCallEditTasks.getToPayExpressList(this, consignorMobileDesensitization) {
            payModels.addAll(it)
        }
    }
}
