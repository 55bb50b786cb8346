/*
 * Runs the SMS device check that a CAS login must pass before the session is issued. newInstance
 * stores the account and password in the arguments, and loadUserInfo reads them back. Once the
 * view is created, the code fetches the user's phone, shows it masked and sends a code at once.
 * The login button then chains four async calls: code validation, config check, password login,
 * and a LoginCasTask built from the returned ticket. Its callback writes the tokens into the
 * shared LoginSession.instance and dispatches the success result. A progress dialog is opened
 * before each network chain and closed in its callbacks.
 */
package com.evrario.pass.ui.verify

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean
import com.solrodor.sdk_login.constant.LoginResTypeEnum
import login.session.LoginSession
import app.net.TaskLauncher
import com.evrario.pass.core.model.request.LoginCasRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.remote.bitmap.LoginCasTask
import app.remote.bitmap.LoginUtilsKt.checkConfig
import app.remote.bitmap.LoginUtilsKt.fetchUserInfo
import app.remote.bitmap.LoginUtilsKt.loginWithPassword
import app.remote.bitmap.LoginUtilsKt.sendSms
import app.remote.bitmap.LoginUtilsKt.toErrorMessage
import app.remote.bitmap.LoginUtilsKt.validateCode
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.R
import com.evrario.pass.ui.util.PassPrefs
import com.evrario.pass.ui.util.ToastHelper
import com.evrario.pass.ui.view.TextFieldGroup
import android.widget.Button
import android.widget.TextView
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.QuickDelEditView

/**
 * Fragment Description:
 * CAS 登录设备校验
 */
class CasVerifyDeviceFragment : PassTitleFragment() {

    /**
     * Holds the argument keys that newInstance writes and loadUserInfo reads back.
     */
    companion object Factory {
        private const val CAS_ACCOUNT = "VERIFY_CAS_ACCOUNT"
        private const val CAS_PASS = "VERIFY_CAS_PASS"

        /**
         * The account and pass put here are needed later for the password login, and the account
         * is also saved to preferences after a successful CAS login.
         */
        fun newInstance(account: String, pass: String): CasVerifyDeviceFragment {
            val fragment = CasVerifyDeviceFragment()
            val bundle = Bundle()
            bundle.putString(CAS_ACCOUNT, account)
            bundle.putString(CAS_PASS, pass)
            fragment.arguments = bundle
            return fragment
        }
    }

    // The views of lib_pass_fragment_verify; txt_error is null once the view is gone
    private val btn_send_sms get() = requireView().findViewById<CountDownButton>(R.id.btn_send_sms)
    /**
     * Each of these getters looks the view up again on every access and throws through requireView
     * if the view does not exist; txt_error returns null instead, so error display is skipped
     * silently after the view is gone.
     */
    private val btn_login get() = requireView().findViewById<Button>(R.id.btn_login)
    private val titleView get() = requireView().findViewById<PassTitleBar>(R.id.titleView)
    private val et_captcha get() = requireView().findViewById<QuickDelEditView>(R.id.et_captcha)
    private val tv_phone get() = requireView().findViewById<TextView>(R.id.tv_phone)
    private val txt_error get() = view?.findViewById<TextView>(R.id.txt_error)

    /**
     * Both start empty and are refilled from the arguments on every loadUserInfo call, including
     * resends.
     */
    private var account: String = ""
    private var password: String = ""

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lib_pass_fragment_verify, container, false)
    }

    /**
     * Asks the send button to update its countdown on each resume, so its state follows time spent
     * away from the screen.
     */
    override fun onResume() {
        super.onResume()
        btn_send_sms.updateCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar()
        setupCaptchaWatcher()
        // Calling this on creation means an SMS is sent as soon as the screen opens, without a
        // tap.
        loadUserInfo()
    }

    fun setupTitleBar() {
        // Login stays disabled until the captcha watcher reports input.
        btn_login.isEnabled = false
        btn_login.setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable())
        btn_login.setTextColor(this.resources.getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()))
        titleView.setLeftOnClickListener {
            popFragment()
        }
        // Resend reruns the whole user-info fetch rather than only sendSms, so the masked phone is
        // refreshed as well.
        btn_send_sms.setOnClickListener {
            clearError()
            loadUserInfo()
        }
        btn_login.setOnClickListener {
            ToastHelper.hideKeyboard(activity)
            verifyCodeAndLogin()
        }
    }

    private fun setupCaptchaWatcher() {
        val textFieldGroup = TextFieldGroup(object : TextFieldGroup.GroupListener {
            // With only the captcha field in the group, this enables login exactly when the
            // captcha text is non-empty.
            override fun onAllFilled() {
                btn_login.isEnabled = hasCaptchaInput()
            }

            override fun onNotAllFilled() {
                btn_login.isEnabled = false
            }
        })
        textFieldGroup.addField(et_captcha, "captcha")
    }

    /**
     * Each step runs only if the one before it succeeds. A rejected code shows the verification
     * error and stops before any login call. The checkConfig result is ignored; it only gates the
     * password login. A failed password login shows the mapped status message.
     */
    private fun verifyCodeAndLogin() {
        clearError()
        validateCode(LoginSession.instance, et_captcha.editableText.toString()) { messageValidateRsBean: MessageValidateRsBean? ->
            if (messageValidateRsBean != null
                    && messageValidateRsBean.status == LoginResTypeEnum.SUCCESS.getName()) {
                checkConfig(LoginSession.instance) { _: AppGetConfigureRsBean? ->
                    loginWithPassword(LoginSession.instance, account, password) { appLoginBean: AppLoginRsBean? ->
                        hideDialog()
                        if (appLoginBean?.status == LoginResTypeEnum.SUCCESS.getName()) {
                            showDialog()
                            // A missing st becomes an empty ticket, which is still sent to the CAS
                            // task.
                            val ticket = appLoginBean?.st ?: ""
                            // The dialog opened here stays up until loginResultCallback hides it.
                            TaskLauncher.instance.executeAsync(LoginCasTask::class.java, LoginCasRequestModel(ticket, "JSON", LoginSession.instance.casService), this::loginResultCallback)
                        } else {
                            showError(toErrorMessage(appLoginBean?.status))
                        }
                    }
                }
            } else {
                showError(getString(R.string.verification_code_error))
            }
        }
    }

    private fun loginResultCallback(task: LoginCasTask) {
        hideDialog()
        when (val status = task.getResponse().status) {
            is NetStatusSuccess -> {
                // The non-null assertion throws if a success status arrives without jsonData.
                val responseModel = task.getResponse().jsonData!! as BaseResponseModel<*>
                if (responseModel.isResultSuccessful) {
                    // The account is saved before the tokens are read, so it is stored even when
                    // the typed cast below yields null.
                    PassPrefs.companion.putString("login_cas_name", account)
                    // The second, typed cast reads the data. If it gives null, no tokens are
                    // stored and no result is dispatched. Missing fields are stored as empty
                    // strings.
                    val loginCasBean =  task.getResponse().jsonData as? BaseResponseModel<PassAccountModel>
                    loginCasBean?.let {
                        LoginSession.instance.setSTokenValue(it.data?.stoken.orEmpty())
                        LoginSession.instance.uid = it.data?.uid.orEmpty()
                        LoginSession.instance.sTokenKey = it.data?.stokenKey.orEmpty()
                        PassUiManager.instance.saveLoginPhone(it.data?.phone)
                        PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE)
                    }
                } else {
                    showError(responseModel.errmsg)
                }
            }
            is NetStatusFailed -> {
                showError(status.errorMessage)
            }
        }
    }

    private fun hasCaptchaInput(): Boolean {
        return !TextUtils.isEmpty(et_captcha.editableText.toString())
    }

    private fun loadUserInfo() {
        // Missing arguments fall back to empty strings.
        account = arguments?.getString(CAS_ACCOUNT) ?: ""
        password = arguments?.getString(CAS_PASS) ?: ""
        showDialog()
        fetchUserInfo(LoginSession.instance) { serviceToken: GetUserInfoRsBean? ->
            if (view == null) return@fetchUserInfo hideDialog()
            if (serviceToken != null && serviceToken.phone.isNotEmpty()) {
                showPhoneAndSendCode(serviceToken.phone)
            } else {
                hideDialog()
                resetSendButton()
                showError(getString(R.string.failed_to_get_login_information))
            }
        }
    }

    /**
     * Masks positions 3 to 6 only when the length is over 7. For example, "12345678901" becomes
     * "123****8901", "12345678" becomes "123****8", and a 7-character string is returned
     * unchanged.
     */
    private fun maskPhone(phone: String): String {
        return if (phone.length > 7) {
            phone.replaceRange(3, 7, "****").toString()
        } else {
            phone
        }
    }

    private fun showPhoneAndSendCode(phone: String?) {
        // A null phone would clear the text; the only caller passes a non-empty value.
        tv_phone.text = phone?.let { maskPhone(it) }
        //显示手机后，就发送个短信为验证账号
        sendSms(LoginSession.instance) { sendMessageRsBean: SendMessageRsBean? ->
            hideDialog()
            // The dialog is closed before this check so it never stays open after the view is
            // gone.
            if (view == null) return@sendSms
            if (sendMessageRsBean != null && sendMessageRsBean.status == LoginResTypeEnum.SUCCESS.getName()) {
                // The countdown on the send button starts only after the server confirms the SMS
                // was sent.
                btn_send_sms.startCountdown(60)
            } else {
                showError(toErrorMessage(sendMessageRsBean?.status))
                // On failure, the button is re-enabled so the user can request a new code.
                resetSendButton()
            }
        }
    }

    /**
     * Stops any running countdown, restores the default label and re-enables the button.
     */
    private fun resetSendButton() {
        btn_send_sms.cancelCountdown()
        btn_send_sms.text = getString(R.string.vcode)
        btn_send_sms.isEnabled = true
    }

    /**
     * INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift when
     * an error appears.
     */
    private fun clearError() {
        txt_error?.text = ""
        txt_error?.visibility = View.INVISIBLE
    }

    /**
     * A null message leaves the label empty but still visible.
     */
    private fun showError(message: String?) {
        txt_error?.text = message
        txt_error?.visibility = View.VISIBLE
    }

}
