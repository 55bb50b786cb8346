/*
 * Keeps the package list, the chosen package and the pending bill id as fragment state across the
 * pay flow. pay() stores the bill id and opens WeChat, and the later payment event drives
 * checkPayStatus with that id. Events come in through the event bus and are routed by dispatch.
 * The bus registration is made when the view is created and removed in onDestroy. The remaining
 * SMS count is read from the stored user info, not from any request here.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.event.EventManager
import app.event.EventReceiver
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus
import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargePackageModel
import com.evrario.starsteward.module.usercentre.sms.recharge.task.SMSRechargePackageTask
import com.evrario.starsteward.module.usercentre.sms.recharge.task.SMSRechargePayStatusTask
import com.evrario.starsteward.module.usercentre.sms.recharge.task.SMSRechargeTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.UserInfoExtKt
import com.evrario.starsteward.support.util.WeChatUtil
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.isEventBusRegistered
import network.client.NetManager
import org.greenrobot.eventbus.Subscribe

/**
 * SMS recharge (opened from SmsManagerFragment): the packages of SMSRechargePackageTask, WeChat pay of the chosen one
 * through SMSRechargeTask's pay parameters, then its bill checked with SMSRechargePayStatusTask once WeChat reports the
 * payment (Msg 3000; 3001/3002 failed/cancelled). A paid bill reloads the user info (Msg 1000), which holds the count.
 */
class SmsRechargeFragment : BaseTitleFragment(), EventReceiver<Msg> {
    /**
     * Replaced as a whole on each successful load. showPackages draws one row per entry, in this
     * order.
     */
    private val packages = arrayListOf<SMSRechargePackageModel>()
    /**
     * Set to the first package after a load and changed by row taps. It is null when the server
     * returns no packages, which makes pay() only warn.
     */
    private var chosen: SMSRechargePackageModel? = null
    /**
     * Bill of the last pay request. It is cleared only when the status check reports success, so a
     * failed or pending check can run again on the next 3000 event.
     */
    private var billId: String? = null

    companion object {
        @JvmStatic
        fun newInstance() = SmsRechargeFragment()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_recharge, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.sms_recharge))
        // The guard keeps a recreated view from registering the fragment twice. It stays
        // registered until onDestroy, which outlasts the view.
        if (!isEventBusRegistered()) EventManager.instance.register(this)
        view.findViewById<TextView>(R.id.payTv).setOnClickListener { pay() }
        view.findViewById<TextView>(R.id.historyTv).setOnClickListener {
            startFragment(SmsRechargeHistoryFragment.companion.newInstance())
        }
        showLeft()
        loadPackages()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()) EventManager.instance.unregister(this)
    }

    private fun showLeft() {
        // Without stored user info the count is empty, and only the unit is shown.
        val left = UserInfoManager.instance.getUserInfo()?.let { UserInfoExtKt.getSmsSurplusNum(it) } ?: ""
        view?.findViewById<TextView>(R.id.smsLeftTv)?.text = "$left${getString(R.string.sms_unit)}"
    }

    private fun loadPackages() {
        showLoadingDialog()
        NetManager.getClient(this).execute(SMSRechargePackageTask.RequestParams(), SMSRechargePackageTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    packages.clear()
                    packages.addAll(task.response?.data?.list ?: arrayListOf())
                    chosen = packages.firstOrNull()
                    showPackages()
                }
                is TaskResult.Failure<*> -> ToastManager.showWarning(result.errMsg)
                else -> Unit
            }
        }
    }

    private fun showPackages() {
        // Returns when the view is gone, because this also runs from a network callback.
        val list = view?.findViewById<LinearLayout>(R.id.packageLl) ?: return
        list.removeAllViews()
        packages.forEach { model ->
            val row = layoutInflater.inflate(R.layout.item_sms_recharge_package, list, false) as TextView
            row.text = getString(R.string.sms_package_format, model.smsCount ?: 0, model.amount.formatYuan())
            // Every tap rebuilds all rows. The chosen row is found by comparing each model with ==
            // against chosen.
            row.isSelected = model == chosen
            row.setOnClickListener {
                chosen = model
                showPackages()
            }
            list.addView(row)
        }
    }

    private fun pay() {
        // Without a chosen package, the warning is the return value and no request is sent.
        val model = chosen ?: return ToastManager.showWarning(getString(R.string.sms_choose_package))
        showLoadingDialog()
        NetManager.getClient(this).execute(SMSRechargeTask.RequestParams(model.productCode), SMSRechargeTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> task.response?.data?.takeIf { it.billId != null }?.let {
                    billId = it.billId
                    WeChatUtil.INSTANCE.pullUpWeChatPay(requireContext(), it.partnerId ?: "", it.prepayId ?: "",
                        it.packageValue ?: "", it.nonceStr ?: "", it.timeStamp ?: "", it.sign ?: "")
                }
                is TaskResult.Failure<*> -> ToastManager.showFailure(result.errMsg)
                else -> Unit
            }
        }
    }

    private fun checkPayStatus() {
        // Nothing happens without a stored bill, so a payment event with no pending bill is
        // ignored.
        val bill = billId ?: return
        showLoadingDialog()
        NetManager.getClient(this).execute(SMSRechargePayStatusTask.RequestParams(bill), SMSRechargePayStatusTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> when (task.response?.data?.payStatus) {
                    ResultStatus.Success -> {
                        // Cleared so that a later payment event does not check the same paid bill
                        // again.
                        billId = null
                        ToastManager.showSuccess(getString(R.string.sms_recharge_success))
                        EventManager.instance.postEvent(Msg(1000))
                    }
                    ResultStatus.Fail -> ToastManager.showWarning(getString(R.string.user_fail_pay))
                    else -> ToastManager.showWarning(getString(R.string.sms_pay_waiting))
                }
                is TaskResult.Failure<*> -> ToastManager.showWarning(result.errMsg)
                else -> Unit
            }
        }
    }

    override fun dispatch(eventBean: Msg) {
        when (eventBean.type) {
            3000 -> checkPayStatus()
            3001 -> ToastManager.showWarning(getString(R.string.user_fail_pay))
            3002 -> ToastManager.showWarning(getString(R.string.user_cancel_pay))
            // Redraws the remaining count from the stored user info.
            1001 -> showLeft()
        }
    }

    /**
     * Event bus entry point. It forwards to EventReceiver's default handling.
     */
    @Subscribe
    override fun onEvent(eventBean: Msg) = EventReceiver.EventReceiverDefaults.onEvent(this, eventBean)
}
