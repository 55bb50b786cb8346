/*
 * Preselects two radio choices from the stored user info. On save, it turns the checked buttons
 * back into the two codes sent by SMSSendTypeTask. Each choice is read from a single button: save
 * checks only smsOnlyRb and confirmRb, and any other state counts as the alternative.
 */
package com.evrario.starsteward.module.usercentre.sms.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.event.EventManager
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.sms.template.task.SMSSendTypeTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.UserInfoExtKt
import network.client.NetManager

/**
 * SMS send type (opened from SmsManagerFragment's set-up row): how customers are told (notificationType 0 only SMS,
 * 1 SMS and cloud call) and when (triggerType 0 after a second confirm, 1 at once), the user info's sms_info values.
 * Saving sends SMSSendTypeTask and reloads the user info (Msg 1000), which SmsManagerFragment shows.
 */
class SMSTypeSettingsFragment : BaseTitleFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = SMSTypeSettingsFragment()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_type_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.sms_send_type))
        val user = UserInfoManager.instance.getUserInfo()
        // Without stored user info both flags are false. The page then opens with SMS plus cloud
        // call and with sending at once.
        val onlySms = user != null && UserInfoExtKt.isOnlySmsNotice(user)
        val confirm = user != null && UserInfoExtKt.isOpenSendSmsConfirm(user)
        // This line only checks one button of each pair. Nothing here unchecks its partner.
        view.findViewById<RadioButton>(if (onlySms) R.id.smsOnlyRb else R.id.smsAndCloudRb).isChecked = true
        view.findViewById<RadioButton>(if (confirm) R.id.confirmRb else R.id.directRb).isChecked = true
        view.findViewById<TextView>(R.id.saveTv).setOnClickListener { save(view) }
    }

    private fun save(view: View) {
        // Example: with smsOnlyRb and directRb checked, the request carries notificationType 0 and
        // triggerType 1.
        val notificationType = if (view.findViewById<RadioButton>(R.id.smsOnlyRb).isChecked) 0 else 1
        val triggerType = if (view.findViewById<RadioButton>(R.id.confirmRb).isChecked) 0 else 1
        showLoadingDialog()
        NetManager.getClient(this).execute(SMSSendTypeTask.RequestParam(notificationType, triggerType), SMSSendTypeTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    // The user info reload lets pages that show these settings pick up the new
                    // values. The page closes only on success, and a failure keeps the choices on
                    // screen.
                    ToastManager.showSuccess(getString(R.string.save_success))
                    EventManager.instance.postEvent(Msg(1000))
                    popBack()
                }
                is TaskResult.Failure<*> -> ToastManager.showWarning(result.errMsg)
                else -> Unit
            }
        }
    }
}
