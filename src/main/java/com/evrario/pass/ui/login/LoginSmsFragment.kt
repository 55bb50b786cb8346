/*
 * Shows a login screen where the user enters a phone number, requests an SMS code and then submits
 * phone and code to log in, or to auto-register when the shared UI config asks for it.
 * onViewCreated wires everything in a fixed order: it fills texts and the logo from
 * PassUiManager's config, restores the last phone from PassPrefs, then sets up the send-code
 * button, the watchers that enable login and the agreement link. Both network calls go through
 * TaskLauncher and report back to callbacks that update one error line. A successful login stores
 * the phone, fills LoginSession with token, uid and key, and dispatches a success result.
 * Switching to another login type is handed to the host through the two callback properties.
 */
package com.evrario.pass.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import login.session.LoginSession
import com.evrario.pass.core.model.request.AutoRegisterLoginRequestModel
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.LoginSmsRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.GetSmsTaskModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.net.BaseNetworkTask
import app.net.TaskLauncher
import app.remote.bitmap.AutoRegisterLoginTask
import app.remote.bitmap.GetSmsTask
import app.remote.bitmap.LoginTask
import com.evrario.pass.ui.LayoutIds
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.PassTitleItem
import com.evrario.pass.ui.StringIds
import com.evrario.pass.ui.ViewIds
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment
import com.evrario.pass.ui.util.PassPrefs
import com.evrario.pass.ui.util.ToastHelper
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.QuickDelEditView
import com.evrario.pass.ui.view.TextFieldGroup
import com.evrario.pass.ui.webview.PassWebviewFragment

class LoginSmsFragment : PassBaseFragment() {
    companion object {
        fun newInstance() = LoginSmsFragment()
    }

    /**
     * Each is invoked only after PassUiManager's defaultLoginType has been set, so the host sees
     * the new type; when a callback is null, a click only records the type.
     */
    var passLoginCallback: (() -> Unit)? = null
    var casLoginCallback: (() -> Unit)? = null

    /**
     * Reads the phone field anew on every access, so it must only be used while the view exists,
     * because requireView throws otherwise.
     */
    private val phone2: String
        get() {
            return requireView().findViewById<QuickDelEditView>(ViewIds.edt_phone).text.toString()
        }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                LayoutIds.lib_pass_fragment_login_sms,
                container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every setup step calls requireView, so none of them can move before onViewCreated.
        // restorePhone runs before setupSendSms, so a restored number already enables the
        // send-code button, and it fills the field before the text watcher is attached.
        refreshSwitchTexts()
        restorePhone()
        setupSendSms()
        setupInputWatchers()
        setupLoginButton()
        setupProtocol()
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).setOnClickListener {
            PassUiManager.instance.defaultLoginType = "PASSWORD"
            passLoginCallback?.invoke()
        }
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login).setOnClickListener {
            PassUiManager.instance.defaultLoginType = "CAS"
            casLoginCallback?.invoke()
        }
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).also {
            // The password-switch button shows only if the config list holds a HeaderItem. The CAS
            // button below does the same for a TextItem.
            it.visibility = if (PassUiManager.instance.passUIConfig.supportLoginTypeList.any { masterItem -> masterItem is PassTitleItem.HeaderItem }) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login).also {
            it.visibility = if (PassUiManager.instance.passUIConfig.supportLoginTypeList.any { masterItem -> masterItem is PassTitleItem.TextItem }) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        requireView().findViewById<View>(ViewIds.btn_switch_gap).also {
            // The gap between the switch buttons appears only when both are visible, so this must
            // run after both visibilities are set above.
            it.visibility = if ((requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).visibility == View.VISIBLE && requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login).visibility == View.VISIBLE)) {
                View.VISIBLE
            } else View.GONE
        }
    }

    private fun setupProtocol() {
        // The agreement row is shown only when auto-register is on and an agreement model exists.
        if (PassUiManager.instance.passUIConfig.autoRegisterLogin && PassUiManager.instance.passUIConfig.loginAgreementModel != null) {
            val agreement = PassUiManager.instance.passUIConfig.loginAgreementModel!!
            requireView().findViewById<TextView>(ViewIds.tv_protocol_url).also {
                it.text = agreement.agreementName
                it.setTextColor(agreement.agreementNameTextColor)
                // The web page opens through the parent fragment, so this fragment must be hosted
                // inside a PassBaseFragment or the cast throws.
                it.setOnClickListener {
                    (parentFragment as PassBaseFragment).startFragment(
                            PassWebviewFragment.Companion.newInstance(agreement.agreementUrl, agreement.agreementName), true, true
                    )
                }
            }

            requireView().findViewById<FlexboxLayout>(ViewIds.ll_protocol).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FlexboxLayout>(ViewIds.ll_protocol).visibility = View.GONE
        }
    }

    private fun setupLoginButton() {
        requireView().findViewById<Button>(ViewIds.btn_login).setBackgroundDrawable(PassUiManager.instance.passUIConfig.loginButtonBackgroundDrawable)
        // The config value is used as a color resource id, not as a color int.
        requireView().findViewById<Button>(ViewIds.btn_login).setTextColor(resources.getColorStateList(PassUiManager.instance.passUIConfig.loginButtonTextColor))

        requireView().findViewById<Button>(ViewIds.btn_login).setOnClickListener {
            clearError()
            val phoneStr = requireView().findViewById<QuickDelEditView>(ViewIds.edt_phone).text.toString()
            val smsCodeStr = requireView().findViewById<QuickDelEditView>(ViewIds.edt_sms_code).text.toString()
            // Only emptiness is checked here. Either field being empty shows a toast and sends no
            // request.
            if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(smsCodeStr)) {
                ToastHelper.show(getString(StringIds.please_input_correct_info))
                return@setOnClickListener
            }
            // The progress dialog stays up until loginResultCallback hides it, which it does first
            // for every outcome.
            showDialog()
            // Auto-register sends AutoRegisterLoginTask and otherwise LoginTask. Both feed the
            // same callback, which reads the phone back from whichever request type was sent.
            if (PassUiManager.instance.passUIConfig.autoRegisterLogin) {
                TaskLauncher.instance.executeAsync(AutoRegisterLoginTask::class.java, AutoRegisterLoginRequestModel(phoneStr, smsCodeStr)) {
                    loginResultCallback(it)
                }
            } else {
                TaskLauncher.instance.executeAsync(LoginTask::class.java, LoginSmsRequestModel(phoneStr, smsCodeStr)) {
                    loginResultCallback(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the send-code button's countdown each time the screen resumes.
        requireView().findViewById<CountDownButton>(ViewIds.btn_send_sms).updateCountdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshSwitchTexts() {
        if (PassUiManager.instance.passUIConfig.logo == null) {
            requireView().findViewById<ImageView>(ViewIds.iv_logo).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(ViewIds.iv_logo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.iv_logo).setImageDrawable(PassUiManager.instance.passUIConfig.logo)
        }
        // The title comes from the FooterItem's title. A missing FooterItem or an empty title both
        // fall back to sms_login_text.
        requireView().findViewById<TextView>(ViewIds.tv_loginTitle).text = PassUiManager.instance.passUIConfig.supportLoginTypeList.find { it is PassTitleItem.FooterItem }?.let { (it as PassTitleItem.FooterItem).title.run { if (isEmpty()) getString(StringIds.sms_login_text) else this } }
                ?: getString(StringIds.sms_login_text)
        // A HeaderItem titled "Email" gives switch_to followed by "Email". A missing item or an
        // empty title uses the default string. The CAS button below follows the same pattern with
        // TextItem.
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).text =
                PassUiManager.instance.passUIConfig.supportLoginTypeList.find { it is PassTitleItem.HeaderItem }?.let { header ->
                    (header as PassTitleItem.HeaderItem).run { if (title.isEmpty()) getString(StringIds.switch_to_account_password_login_type_text) else getString(StringIds.switch_to) + title }
                } ?: getString(StringIds.switch_to_account_password_login_type_text)
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login).text =
                PassUiManager.instance.passUIConfig.supportLoginTypeList.find { it is PassTitleItem.TextItem }?.let { fotter ->
                    (fotter as PassTitleItem.TextItem).run { if (title.isEmpty()) getString(StringIds.switch_to_cas_account_password_login_type_text) else getString(StringIds.switch_to) + title }
                } ?: getString(StringIds.switch_to_cas_account_password_login_type_text)
    }

    private fun restorePhone() {
        // The key is written by loginResultCallback after a successful login. With nothing saved,
        // the default "" leaves the field untouched.
        PassPrefs.companion.getString("login_user_phone_clear", "").let {
            if (!TextUtils.isEmpty(it)) {
                requireView().findViewById<QuickDelEditView>(ViewIds.edt_phone).setText(it)
            }
        }
    }

    private fun setupSendSms() {
        // The initial state follows the current phone text, which restorePhone may already have
        // filled.
        requireView().findViewById<CountDownButton>(ViewIds.btn_send_sms).setPublicEnableFlag(isPhoneFilled())
        requireView().findViewById<CountDownButton>(ViewIds.btn_send_sms).setOnClickListener {
            clearError()
            // The phone is read at click time, so edits made before sending are included.
            TaskLauncher.instance.executeAsync(GetSmsTask::class.java, GetSmsRequestModel(phone2)) { netTaskResponse ->
                when (val status = netTaskResponse.getResponse().status) {
                    // A successful network status is taken to carry a body; the non-null assertion
                    // throws if jsonData is null.
                    NetStatusSuccess -> {
                        val result = netTaskResponse.getResponse().jsonData!! as BaseResponseModel<*>
                        // A count of "90" gives a 90-second countdown. Text such as "1m" also
                        // falls back to 60, since toIntOrNull returns null for it.
                        if (result.isResultSuccessful()) {
                            // Count down for the interval the server sent, 60 seconds if it sent none
                            view?.findViewById<CountDownButton>(ViewIds.btn_send_sms)?.startCountdown((result.data as GetSmsTaskModel?)?.count?.toIntOrNull() ?: 60)
                        } else {
                            showError(result.errmsg)
                        }
                    }
                    is NetStatusFailed -> {
                        showError(status.errorMessage)
                    }
                }
            }
        }

        requireView().findViewById<QuickDelEditView>(ViewIds.edt_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The button is updated on every edit of the phone field, using
                // ToastHelper.isInputEmpty rather than isPhoneFilled.
                requireView().findViewById<CountDownButton>(ViewIds.btn_send_sms).setPublicEnableFlag(!ToastHelper.isInputEmpty(requireView().findViewById<QuickDelEditView>(ViewIds.edt_phone), false))
            }
        })
    }

    private fun setupInputWatchers() {
        // Login stays disabled until the group reports every field filled, and even then it also
        // requires a non-empty phone.
        TextFieldGroup(object : TextFieldGroup.GroupListener {
            override fun onNotAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = isPhoneFilled()
            }

        }).also {
            it.addField(requireView().findViewById(ViewIds.edt_phone), "phone")
            it.addField(requireView().findViewById(ViewIds.edt_sms_code), "vcode")
        }
    }

    private fun isPhoneFilled(): Boolean {
        return !TextUtils.isEmpty(phone2)
    }

    /**
     * Both login paths finish here on the callback that TaskLauncher invokes.
     */
    private fun loginResultCallback(it: BaseNetworkTask<*, BaseResponseModel<PassAccountModel>>) {
        hideDialog()
        // The phone is recovered from the request that was sent. Any other request type yields an
        // empty string.
        val phone = when (val request = it.request) {
            is AutoRegisterLoginRequestModel -> request.phone
            is LoginSmsRequestModel -> request.uname
            else -> ""
        }
        when (val status = it.getResponse().status) {
            is NetStatusSuccess -> {
                val result = it.getResponse().jsonData!! as BaseResponseModel<PassAccountModel>
                if (result.isResultSuccessful()) {
                    // The phone is stored under two keys. The second one is read by restorePhone
                    // to prefill the field next time.
                    PassPrefs.companion.putString("login_user_name", phone)
                    PassPrefs.companion.putString("login_user_phone_clear", phone)
                    val data = it.getResponse().jsonData as BaseResponseModel<PassAccountModel>?
                    if (data != null) {
                        // Null token, uid and key fields become empty strings. The return below
                        // skips the error handling that follows.
                        LoginSession.instance.setSTokenValue(data.data?.stoken ?: "")
                        LoginSession.instance.uid = data.data?.uid ?: ""
                        LoginSession.instance.sTokenKey = data.data?.stokenKey ?: ""
                        PassUiManager.instance.saveLoginPhone(data.data?.phone)
                        PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE)
                        return
                    }
                }
                // errno 30002 with a token in the data opens the password reset page
                if (result.errno == 30002 && (result.data as PassAccountModel?)?.containsKey("token") == true) {
                    // The key can be present while its value is null or not a String, and in that
                    // case flow falls through to showError.
                    val token = (result.data!! as PassAccountModel).get("token") as String?
                    if (token != null) {
                        // The flow callback fires before the reset page opens. That page receives
                        // the token, the phone and the server's message.
                        PassUiManager.instance.invokeFlowCallback(true)
                        (parentFragment as PassBaseFragment).startFragment(
                                ResetPasswordFragment.companion.newInstanceWithError(token, phone, result.errmsg), true, true
                        )
                        return
                    }
                }
                // Every unsuccessful result ends here unless it took the reset path. For example,
                // errno 30002 without a token still just shows errmsg.
                showError(result.errmsg)
            }
            is NetStatusFailed -> {
                // A network-level failure shows the failure's own message, not a server errmsg.
                showError(status.errorMessage)
            }
        }
    }

    private fun showError(errMsg: String) {
        // A response that arrives after the view is gone is dropped here rather than throwing.
        view?.findViewById<TextView>(ViewIds.txt_error)?.let {
            it.text = errMsg
            it.visibility = View.VISIBLE
        }
    }

    private fun clearError() {
        view?.findViewById<TextView>(ViewIds.txt_error)?.let {
            it.text = ""
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift when an error appears.
            it.visibility = View.INVISIBLE
        }
    }
}
