/*
 * Lets the user add or change a phone number bound for calls. An optional JSON argument is parsed
 * into an existing binding, which picks the title and pre-fills the phone field. The user first
 * requests a verification code for a valid number; this stores the returned verification id and
 * starts a countdown on the get-code button. Confirming sends the star id, binding id, phone, code
 * and verification id to the save task. On success the fragment pops itself and reports true
 * through the callback given to newInstance.
 */
package com.evrario.starsteward.module.usercentre.callSetting

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneModel
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneParam
import com.evrario.starsteward.module.usercentre.callSetting.model.SaveBindPhoneRequest
import com.evrario.starsteward.module.usercentre.callSetting.model.VerIdModel
import com.evrario.starsteward.module.usercentre.callSetting.task.GetVerCodeTask
import com.evrario.starsteward.module.usercentre.callSetting.task.SaveCallBindPhoneTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.afterTextChanged
import com.evrario.starsteward.util.hasValidText
import com.evrario.starsteward.util.isPhoneNumber
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.melvozo.lib_base_common.logging.CountdownHelper
import network.client.NetManager

class CallBindPhoneFragment : BaseTitleFragment() {

    companion object {
        /**
         * The JSON text goes into the arguments bundle under jsonModel for onViewCreated to parse,
         * while the callback is kept only in a field.
         */
        fun newInstance(jsonModel: String?, requestCallback: (Boolean) -> Unit) = CallBindPhoneFragment().apply {
            arguments = Bundle().apply {
                putString("jsonModel", jsonModel)
            }
            this.resultCallback = requestCallback
        }
    }

    /**
     * Invoked, with true, only after a successful save.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Stays null when no jsonModel was passed, which puts the page in add mode.
     */
    private var bindModel: CallBindPhoneModel? = null
    /**
     * Set by a successful code request and cleared by a failed one; confirm is refused while it is
     * null, and its verId goes into the save.
     */
    private var verCodeResult: VerIdModel? = null
    private var countDownTimer: CountdownHelper? = null

    /**
     * Every lookup uses requireView, so this must run after the view is created; it wires both
     * text watchers, both buttons and the add-or-modify title.
     */
    private fun initStatusBar() {
        requireView().findViewById<EditText>(ViewIds.phoneEt).afterTextChanged {
            // Parses as (isPhoneNumber, or false if the field is missing) && hasValidText on the
            // code field, so confirm needs both.
            requireView().findViewById<TextView>(ViewIds.confirmTv).isEnabled =
                    requireView().findViewById<EditText>(ViewIds.phoneEt)?.isPhoneNumber()
                            ?: false &&
                    requireView().findViewById<EditText>(ViewIds.codeEt).hasValidText()
        }
        // Same check as the phone watcher, so editing either field re-evaluates the button.
        requireView().findViewById<EditText>(ViewIds.codeEt).afterTextChanged {
            requireView().findViewById<TextView>(ViewIds.confirmTv).isEnabled =
                    requireView().findViewById<EditText>(ViewIds.phoneEt)?.isPhoneNumber()
                            ?: false &&
                    requireView().findViewById<EditText>(ViewIds.codeEt).hasValidText()
        }
        requireView().findViewById<TextView>(ViewIds.confirmTv).setOnClickListener {
            // A code typed without a successful request has no verId to send, so no save is
            // attempted.
            if (verCodeResult == null) {
                ToastManager.instance.showNormal(getString(R.string.get_ver_code_prompt))
                return@setOnClickListener
            }
            // Sends the save request with the current field values.
            initTitleView()
        }
        requireView().findViewById<TextView>(ViewIds.getCodeTv).setOnThrottleClickListener {
            if (requireView().findViewById<EditText>(ViewIds.phoneEt)?.isPhoneNumber() == true) {
                // The trimmed text is sent, so surrounding spaces do not reach the request.
                requestVerCode(requireView().findViewById<EditText>(ViewIds.phoneEt).text.toString().trim())
            } else {
                ToastManager.instance.showNormal(getString(R.string.input_phone_number_error_prompt))
            }
        }
        // Only the phone is pre-filled; the code field always starts empty.
        if (bindModel != null) {
            titleView.setTitle(getString(R.string.midofy_phone_number))
            requireView().findViewById<EditText>(ViewIds.phoneEt).setText(bindModel?.phone)
        } else {
            titleView.setTitle(getString(R.string.add_phone_number))
        }
    }

    private fun requestVerCode(phoneNumber: String) {
        showLoadingDialog()
        // starId is passed as-is and may be null here, unlike the save, which substitutes an empty
        // string.
        val param = CallBindPhoneParam(phoneNumber, UserInfoManager.instance.getUserInfo()?.starId)
        NetManager.instance.getClient(this).execute(
                GetVerCodeTask.RequestParam(param),
                GetVerCodeTask::class.java
        ) { task ->
            dismissLoadingDialog()
            TaskResultExtKt.extStatus(task).let {
                when (it) {
                    is TaskResult.Success<*> -> {
                        // If the response carries no data this stays null and confirm stays
                        // refused.
                        verCodeResult = task.response?.data
                        // Restarts the countdown after each successful request.
                        updateStatusBarVisibility()
                        ToastManager.instance.showSuccess(getString(R.string.get_ver_code_success))
                    }
                    is TaskResult.Failure<*> -> {
                        // A failed later request discards the earlier id, so confirm is refused
                        // until a new request succeeds.
                        verCodeResult = null
                        ToastManager.instance.showNormal(it.errMsg)
                    }
                }
            }
        }
    }

    private fun initTitleView() {
        showLoadingDialog()
        val starId = UserInfoManager.instance.getUserInfo()?.starId ?: ""
        // "0" is sent as the binding id when no existing binding was passed, i.e. the add case.
        val bindId = bindModel?.id ?: "0"
        val phoneNumber = requireView().findViewById<EditText>(ViewIds.phoneEt).text.toString().trim()
        val verCode = requireView().findViewById<EditText>(ViewIds.codeEt).text.toString().trim()
        val verId = verCodeResult?.verId
        val param = SaveBindPhoneRequest(starId, bindId, phoneNumber, verCode, verId)
        NetManager.instance.getClient(this).execute(
                SaveCallBindPhoneTask.RequestParam(param),
                SaveCallBindPhoneTask::class.java
        ) { task ->
            dismissLoadingDialog()
            TaskResultExtKt.extStatus(task).let {
                when (it) {
                    is TaskResult.Success<*> -> {
                        // The page is popped before the toast and callback, so the caller receives
                        // true after leaving this screen.
                        popChildFragment()
                        ToastManager.instance.showSuccess(getString(R.string.save_success))
                        resultCallback?.invoke(true)
                    }
                    is TaskResult.Failure<*> -> {
                        // Failure keeps the page open with its input and does not invoke the
                        // callback.
                        ToastManager.instance.showNormal(it.errMsg)
                    }
                }
            }
        }
    }

    private fun updateStatusBarVisibility() {
        // Built once and reused, so repeated code requests restart the same helper.
        if (countDownTimer == null) {
            countDownTimer = CountdownHelper(
                    getString(R.string.get_ver_code),
                    getString(R.string.surplus_count_frmat)
            )
        }
        // Starts a countdown of 60 on the get-code button, using the two strings given at
        // construction.
        countDownTimer!!.start(60L, requireView().findViewById(ViewIds.getCodeTv))
    }

    private fun updateTitleVisibility() {
        // Does nothing if no code was ever requested, since the helper is created lazily.
        countDownTimer?.cancel()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_call_bind_phone, container, false)
    }

    override fun onDestroy() {
        updateTitleVisibility()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty or missing string leaves bindModel null, and initStatusBar then sets the
        // add-number title.
        val jsonModelString = arguments?.getString("jsonModel")
        if (!TextUtils.isEmpty(jsonModelString)) {
            bindModel = Gson().fromJson(jsonModelString, CallBindPhoneModel::class.java)
        }
        // 初始化标题栏
        initStatusBar()
    }

}
