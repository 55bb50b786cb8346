/*
 * Drives the account-and-password login screen. When the view is created, it fills the logo, title
 * and switch-button texts from PassUiManager.passUIConfig, restores the last saved username and
 * loads a captcha. It also keeps the login button enabled only while the username, password and
 * captcha fields are all filled. A tap encodes and encrypts the password, then starts
 * LoginPasswordTask through TaskLauncher, with loginResultCallback receiving the finished task.
 * That callback stores session values and dispatches success, routes to device verification or
 * password reset depending on errno, or shows the error and reloads the captcha. Switching to SMS
 * or CAS login is passed to the host through two listener fields.
 */
package com.evrario.pass.ui.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import login.session.LoginSession
import login.session.ImageUtils
import app.net.TaskLauncher
import app.crypto.AesCrypto
import com.evrario.pass.core.model.request.LoginPasswordRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import app.remote.bitmap.LoginPasswordTask
import com.evrario.pass.ui.LayoutIds
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.PassTitleItem
import com.evrario.pass.ui.StringIds
import com.evrario.pass.ui.ViewIds
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment
import com.evrario.pass.ui.forgetpassword.ValidatePhoneFragment
import com.evrario.pass.ui.util.PassPrefs
import com.evrario.pass.ui.util.ToastHelper
import com.evrario.pass.ui.verify.PwdVerifyDeviceFragment
import com.evrario.pass.ui.view.CaptchaImageView
import com.evrario.pass.ui.view.PasswordEditor
import com.evrario.pass.ui.view.QuickDelEditView
import com.evrario.pass.ui.view.TextFieldGroup

/**
 * Forgot-password, device-verification and reset-password navigation all cast parentFragment to
 * PassBaseFragment, so this fragment must be hosted inside one; any other parent makes those taps
 * throw.
 */
class LoginPwdFragment : PassBaseFragment() {

    companion object {
        fun newInstance(): LoginPwdFragment {
            return LoginPwdFragment()
        }
    }

    // 短信切换回调
    var smsSwitchListener: (() -> Unit)? = null
    // CAS 登录切换回调
    var casSwitchListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.lib_pass_fragment_login_pwd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every helper looks views up with requireView(), so setup can only start here, once the
        // view exists. The captcha is loaded once now and again after each failed attempt.
        setupSwitchButtons()
        requireView().findViewById<CaptchaImageView>(ViewIds.img_view_captcha).loadCaptcha()
    }

    /**
     * Order matters: the labels are set first, and setupLoginButton disables the button before
     * setupInputWatchers attaches the listener that enables it again once all three fields are
     * filled.
     */
    private fun setupSwitchButtons() {
        // 登录类型标题
        updateLoginTypeLabels()
        
        restoreSavedUsername()
        setupLoginButton()
        setupInputWatchers()
        setForgotPasswordVisible(PassUiManager.passUIConfig.forgetPasswordEnable)

        // 密码登录点击短信登录
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login).setOnClickListener {
            // The preference is saved before the listener runs, so it is recorded even when no
            // listener is set.
            PassUiManager.instance.setDefaultLoginType("SMS")
            smsSwitchListener?.invoke()
        }
        // 密码登录点击 CAS 登录
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login).setOnClickListener {
            PassUiManager.instance.setDefaultLoginType("CAS")
            casSwitchListener?.invoke()
        }

        // 检查是否有其他可用的登录类型
        val hasSmsLoginType = PassUiManager.passUIConfig.supportLoginTypeList.any { it is PassTitleItem.FooterItem }
        val hasCasLoginType = PassUiManager.passUIConfig.supportLoginTypeList.any { it is PassTitleItem.TextItem }

        // 短信登录按钮显示/隐藏
        val btnSmsLogin = requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login)
        btnSmsLogin.visibility = if (hasSmsLoginType) View.VISIBLE else View.GONE

        // CAS 登录按钮显示/隐藏
        val btnCasLogin = requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login)
        btnCasLogin.visibility = if (hasCasLoginType) View.VISIBLE else View.GONE

        // 间隙显示/隐藏（只有两个按钮都显示时才显示间隙）
        val gap = requireView().findViewById<View>(ViewIds.btn_switch_gap)
        // The gap shows only between two visible buttons. For example, a list holding only a
        // FooterItem shows the SMS button and hides both the CAS button and the gap.
        gap.visibility = if (btnSmsLogin.visibility == View.VISIBLE && 
                       btnCasLogin.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun setupLoginButton() {
        val btnLogin = requireView().findViewById<Button>(ViewIds.btn_login)
        // The button starts disabled; the TextFieldGroup listener enables it once every field has
        // text.
        btnLogin.isEnabled = false
        btnLogin.setBackgroundDrawable(PassUiManager.passUIConfig.loginButtonBackgroundDrawable)
        btnLogin.setTextColor(resources.getColorStateList(PassUiManager.passUIConfig.loginButtonTextColor))
        btnLogin.setOnClickListener {
            clearErrorMessage()
            val uName = requireView().findViewById<QuickDelEditView>(ViewIds.et_username).editableText.toString()
            val uPass = requireView().findViewById<PasswordEditor>(ViewIds.et_password).editableText.toString()
            val captcha = requireView().findViewById<QuickDelEditView>(ViewIds.et_captcha).editableText.toString()
            // Checked again even though the button is gated: if any field is empty, only a toast
            // appears, and no dialog or request is started.
            if (uName.isEmpty() || uPass.isEmpty() || captcha.isEmpty()) {
                ToastHelper.show(getString(StringIds.please_input_complete_info))
                return@setOnClickListener
            }
            // The progress dialog opened here is closed at the start of loginResultCallback, so
            // each request opens and closes exactly one dialog.
            showDialog()
            // In debug mode the last request field carries "2"; otherwise it carries an empty
            // string.
            val isDebugToken = if (LoginSession.instance.isDebugMode()) {
                "2"
            } else {
                ""
            }
            // The password is passed through ImageUtils.encode, then AesCrypto, and a null
            // encryption result is sent as an empty string. The captcha token comes from the image
            // view, so the typed answer travels with the token of the image currently shown.
            TaskLauncher.instance.executeAsync(
                LoginPasswordTask::class.java,
                LoginPasswordRequestModel(
                    uName,
                    AesCrypto.encryptString(
                        "YOUR_CIPHER_KEY_",ImageUtils.encode(uPass)) ?: "",
                    captcha,
                    requireView().findViewById<CaptchaImageView>(ViewIds.img_view_captcha).captchaToken,
                    isDebugToken
                ),
                ::loginResultCallback
            )
        }
    }

    private fun restoreSavedUsername() {
        // Reads the key that loginResultCallback writes only after a successful login; the empty
        // default leaves the username field as it is.
        val savedUsername = PassPrefs.companion.getString(
            "login_user_name",
            ""
        )
        if (savedUsername.isNotEmpty()) {
            requireView().findViewById<QuickDelEditView>(ViewIds.et_username).setText(savedUsername)
        }
    }

    /**
     * 更新登录类型标签
     */
    private fun updateLoginTypeLabels() {
        // 更新 logo
        val logo = PassUiManager.passUIConfig.logo
        val ivLogo = requireView().findViewById<ImageView>(ViewIds.iv_logo)
        // With no configured logo, the image view is removed from the layout instead of staying
        // empty.
        if (logo == null) {
            ivLogo.visibility = View.GONE
        } else {
            ivLogo.visibility = View.VISIBLE
            ivLogo.setImageDrawable(PassUiManager.passUIConfig.logo)
        }
        
        // 密码登录标题
        val tvLoginTitle = requireView().findViewById<TextView>(ViewIds.tv_loginTitle)
        // Uses the first HeaderItem's title. If that title is empty, or there is no HeaderItem,
        // the account_password_login string is shown instead.
        val titleText = PassUiManager.passUIConfig.supportLoginTypeList.let {
            if (it.any { it is PassTitleItem.HeaderItem }) {
                (it.first { it is PassTitleItem.HeaderItem } as PassTitleItem.HeaderItem).title.let {
                    if (it.isNotEmpty()) it else getString(StringIds.account_password_login)
                }
            } else {
                getString(StringIds.account_password_login)
            }
        }
        tvLoginTitle.text = titleText
        
        // 切换到短信登录
        val btnSmsLogin = requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login)
        val smsButtonText = PassUiManager.passUIConfig.supportLoginTypeList.let {
            if (it.any { it is PassTitleItem.FooterItem }) {
                (it.first { it is PassTitleItem.FooterItem } as PassTitleItem.FooterItem).title.let {
                    // A non-empty FooterItem title is shown after the switch_to prefix, for
                    // example prefix plus that title. Otherwise the fixed SMS switch text is used.
                    if (it.isNotEmpty()) getString(StringIds.switch_to) + it else getString(StringIds.switch_to_sms_login_type_text)
                }
            } else {
                getString(StringIds.switch_to_sms_login_type_text)
            }
        }
        btnSmsLogin.text = smsButtonText
        
        // 切换到 CAS 登录
        val btnCasLogin = requireView().findViewById<TextView>(ViewIds.btn_switch_to_cas_login)
        val casButtonText = PassUiManager.passUIConfig.supportLoginTypeList.let {
            if (it.any { it is PassTitleItem.TextItem }) {
                (it.first { it is PassTitleItem.TextItem } as PassTitleItem.TextItem).title.let {
                    // Same rule as the SMS button, but it uses the first TextItem and falls back
                    // to the CAS switch text.
                    if (it.isNotEmpty()) getString(StringIds.switch_to) + it else getString(StringIds.switch_to_cas_account_password_login_type_text)
                }
            } else {
                getString(StringIds.switch_to_cas_account_password_login_type_text)
            }
        }
        btnCasLogin.text = casButtonText
    }

    private fun setupInputWatchers() {
        // TextFieldGroup reports whether every added field is filled, and these two callbacks
        // simply mirror that state onto the login button.
        val editListener = object : TextFieldGroup.GroupListener {
            override fun onAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = true
            }

            override fun onNotAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = false
            }

        }
        val textWatchHelper = TextFieldGroup(editListener)
        textWatchHelper.addField(requireView().findViewById<QuickDelEditView>(ViewIds.et_username), "account")
        // For the password, the inner editor field is registered, not the PasswordEditor wrapper
        // itself.
        textWatchHelper.addField(requireView().findViewById<PasswordEditor>(ViewIds.et_password).editor, "pwd")
        textWatchHelper.addField(requireView().findViewById<QuickDelEditView>(ViewIds.et_captcha), "captcha")
    }

    private fun setForgotPasswordVisible(showForgotPwd: Boolean) {
        // The click listener is attached only when the flag is on; otherwise the link is hidden
        // with GONE.
        if (showForgotPwd) {
            requireView().findViewById<TextView>(ViewIds.btn_forgot_pwd).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    (parentFragment as PassBaseFragment).startFragment(
                        ValidatePhoneFragment.Companion.create(), true, true
                    )
                }
            }
        } else {
            requireView().findViewById<TextView>(ViewIds.btn_forgot_pwd).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * 清除错误信息
     */
    private fun clearErrorMessage() {
        // The view is looked up with safe calls, so this does nothing if the view is gone.
        // INVISIBLE keeps the error line's space in the layout, so the form does not shift.
        view?.findViewById<TextView>(ViewIds.txt_error)?.text = ""
        view?.findViewById<TextView>(ViewIds.txt_error)?.visibility = View.INVISIBLE
    }

    /**
     * 处理登录结果回调
     */
    private fun loginResultCallback(task: LoginPasswordTask) {
        // The dialog is hidden first, whatever the outcome.
        hideDialog()
        // The username is taken from the request held by the task, not from the field, so the
        // value saved is the one actually submitted.
        val uName = task.request.uname
        val status = task.getResponse().status
        if (status is NetStatusSuccess) {
            val loginPwdResponseModel = task.getResponse().jsonData!!
            if (loginPwdResponseModel.isResultSuccessful()) {
                // Only a successful login persists the username that restoreSavedUsername reads
                // next time.
                PassPrefs.companion.putString(
                    "login_user_name",
                    uName
                )
                LoginSession.instance.apply {
                    // Any session field missing from the response data is stored as an empty
                    // string.
                    setSTokenValue(loginPwdResponseModel.data?.stoken ?: "")
                    setUid(loginPwdResponseModel.data?.uid ?: "")
                    setSTokenKey(loginPwdResponseModel.data?.stokenKey ?: "")
                }
                PassUiManager.instance.saveLoginPhone(loginPwdResponseModel.data?.phone)
                // Success ends here; the errno branches below run only for unsuccessful results.
                PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE)
                return
            }
            when(loginPwdResponseModel.errno){
                // For this code a confirmation dialog appears. OK opens PwdVerifyDeviceFragment
                // with the username, validateToken and maskPhone, each null replaced by an empty
                // string. Cancel only dismisses. Nothing is shown when there is no activity, and
                // the captcha is not reloaded.
                30004 -> {
                    val validateToken = loginPwdResponseModel.data?.validateToken
                    val maskPhone = loginPwdResponseModel.data?.phone
                    activity?.let { pActivity ->
                        AlertDialog.Builder(pActivity)
                            .setMessage(getString(StringIds.new_device_sms_verification_tip))
                            .setNegativeButton(getString(StringIds.cancel)) { di, _ -> di.dismiss() }
                            .setPositiveButton(getString(StringIds.ok), object : DialogInterface.OnClickListener{
                                override fun onClick(di: DialogInterface?, i: Int) {
                                    di?.dismiss()
                                    (parentFragment as PassBaseFragment).startFragment(
                                        PwdVerifyDeviceFragment.companion.newInstance(uName, validateToken?: "", maskPhone?: ""), true, true
                                    )
                                }
                            }).create().show()
                    }
                }

                30002 -> {
                    val data = loginPwdResponseModel.data
                    // Only a "token" entry that is a non-null string leads to
                    // ResetPasswordFragment, which receives the token, the username and errmsg.
                    // invokeFlowCallback(true) is called first. Otherwise this code falls through
                    // to the usual error display and captcha reload.
                    if (data != null && data.containsKey("token")) {
                        val resetPasswordToken = loginPwdResponseModel.data!!["token"] as String?
                        if (resetPasswordToken != null) {
                            PassUiManager.instance.invokeFlowCallback(true)
                            (parentFragment as PassBaseFragment).startFragment(
                                ResetPasswordFragment.companion.newInstanceWithError(resetPasswordToken, uName, loginPwdResponseModel.errmsg), true, true
                            )
                            return
                        }
                    }
                    showErrorMessage(loginPwdResponseModel.errmsg)
                    view?.findViewById<CaptchaImageView>(ViewIds.img_view_captcha)?.loadCaptcha()
                }

                else -> {
                    // Any other errno shows the server message and loads a new captcha, so the
                    // next attempt sends a fresh image token.
                    showErrorMessage(loginPwdResponseModel.errmsg)
                    view?.findViewById<CaptchaImageView>(ViewIds.img_view_captcha)?.loadCaptcha()
                }
            }
        } else if (status is NetStatusFailed) {
            showErrorMessage(status.errorMessage)
            view?.findViewById<CaptchaImageView>(ViewIds.img_view_captcha)?.loadCaptcha()
        }
    }

    private fun showErrorMessage(info: String?) {
        // Counterpart of clearErrorMessage, which runs on every login tap, so an old message never
        // outlives a new attempt.
        view?.findViewById<TextView>(ViewIds.txt_error)?.text = info
        view?.findViewById<TextView>(ViewIds.txt_error)?.visibility = View.VISIBLE
    }

    /**
     * Only delegates to the superclass; no listeners or tasks are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
