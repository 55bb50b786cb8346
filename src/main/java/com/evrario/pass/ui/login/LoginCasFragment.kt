/*
 * Shows a CAS account-and-password login form and carries a login through to a stored session.
 * onViewCreated runs initViews to fill labels, restore the last username and wire the buttons,
 * then calls tryAutoLogin. A login click checks the config through checkConfig, then calls
 * loginWithPassword with a LoginRequestHandler. On a SUCCESS status the handler runs a
 * LoginCasTask through TaskLauncher, and LoginResultCallback routes that task back into
 * handleLoginResult, which writes the tokens into LoginSession.instance and dispatches success
 * through PassUiManager.instance. On DEVICE_ERROR it offers a dialog that opens
 * CasVerifyDeviceFragment in the parent fragment.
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
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean
import com.solrodor.sdk_login.constant.LoginResTypeEnum
import login.session.LoginSession
import com.evrario.pass.core.model.request.LoginCasRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.net.AppConfig
import app.net.TaskLauncher
import app.remote.bitmap.LoginCasTask
import app.remote.bitmap.LoginUtilsKt.checkConfig
import app.remote.bitmap.LoginUtilsKt.fetchCasConfig
import app.remote.bitmap.LoginUtilsKt.loginWithPassword
import app.remote.bitmap.LoginUtilsKt.toErrorMessage
import com.evrario.pass.ui.LayoutIds
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.PassTitleItem
import com.evrario.pass.ui.StringIds
import com.evrario.pass.ui.ViewIds
import com.evrario.pass.ui.util.PassPrefs
import com.evrario.pass.ui.util.ToastHelper
import com.evrario.pass.ui.verify.CasVerifyDeviceFragment
import com.evrario.pass.ui.view.PasswordEditor
import com.evrario.pass.ui.view.QuickDelEditView
import com.evrario.pass.ui.view.TextFieldGroup

class LoginCasFragment : PassBaseFragment() {
    /**
     * Invoked by the password-switch button after defaultLoginType is set to "PASSWORD"; when
     * null, the button only changes defaultLoginType.
     */
    var passwordSwitchCallback: (() -> Unit)? = null
    var smsSwitchCallback: (() -> Unit)? = null

    companion object Factory {
        fun newInstance() = LoginCasFragment()
    }

    /**
     * Uses INVISIBLE rather than GONE, so txt_error keeps its space and the form does not shift
     * when an error is shown or cleared.
     */
    private fun clearError() {
        view?.findViewById<TextView>(ViewIds.txt_error)?.text = ""
        view?.findViewById<TextView>(ViewIds.txt_error)?.visibility = View.INVISIBLE
    }

    /**
     * Final step of a login. It hides the progress dialog first so every branch, including the
     * empty else, leaves no dialog open. The username is saved only when the server reports
     * isResultSuccessful, and a business failure shows errmsg rather than a network error.
     */
    private fun handleLoginResult(task: LoginCasTask) {
        hideDialog()

        when (task.getResponse().status) {
            is NetStatusSuccess -> {
                val response = task.getResponse().jsonData as BaseResponseModel<*>
                if (response.isResultSuccessful) {
                    view?.findViewById<QuickDelEditView>(ViewIds.et_username)?.let { et_username ->
                        PassPrefs.companion.putString("login_cas_name", et_username.text.toString())
                    }

                    (task.getResponse().jsonData as? BaseResponseModel<PassAccountModel>)?.let {
                        LoginSession.instance.let { loginSession ->
                            loginSession.setSTokenValue(it.data?.stoken ?: "")
                            // Missing data or missing fields are stored as empty strings, so the
                            // session fields are never set to null here.
                            loginSession.uid = it.data?.uid ?: ""
                            loginSession.sTokenKey = it.data?.stokenKey ?: ""
                        }
                        // saveLoginPhone receives null when the response carries no data.
                        PassUiManager.instance.saveLoginPhone(it.data?.phone)

                        // Success is dispatched only in this branch, after the session fields are
                        // written, so a listener can read the new tokens from LoginSession.
                        PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE)
                    }
                } else {
                    showError(response.errmsg)
                }

            }

            is NetStatusFailed -> {
                // A transport-level failure shows the task's errorMessage in the same error text
                // as server errors.
                showError((task.getResponse().status as NetStatusFailed).errorMessage)
            }
            else -> {
            }
        }
    }

    private fun showError(message: String) {
        view?.findViewById<TextView>(ViewIds.txt_error)?.text = message
        view?.findViewById<TextView>(ViewIds.txt_error)?.visibility = View.VISIBLE
    }

    /**
     * The handler keeps username and password so the device-verification screen can reuse them if
     * the server answers DEVICE_ERROR.
     */
    private fun login(username: String, password: String) {
        ToastHelper.hideKeyboard(activity)
        //使用账号+密码登录
        loginWithPassword(LoginSession.instance, username, password, LoginRequestHandler(this, username, password))
    }

    /**
     * Runs only when the UI config lists a TextItem login type and casServiceId, AppConfig.casUrl
     * and casService are all non-empty. The config callback discards the result.
     */
    private fun tryAutoLogin() {
        val hasCasLoginType = PassUiManager.instance.passUIConfig.supportLoginTypeList.any { it is PassTitleItem.TextItem }
        val loginSession = LoginSession.instance
        if (hasCasLoginType &&
                loginSession.casServiceId.isNotEmpty() && AppConfig.casUrl.isNotEmpty() &&
                loginSession.casService.isNotEmpty()
        ) {
            fetchCasConfig(loginSession, ConfigureNoOpCallback)
        }
    }

    /**
     * The login button is enabled only while both the account and password fields are filled, as
     * reported by TextFieldGroup.
     */
    private fun setupInputWatchers() {
        val inputValid = TextFieldGroup(object : TextFieldGroup.GroupListener {
            override fun onNotAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(ViewIds.btn_login).isEnabled = true
            }
        })

        inputValid.addField(requireView().findViewById<QuickDelEditView>(ViewIds.et_username),"account")
        inputValid.addField(requireView().findViewById<PasswordEditor>(ViewIds.et_password).editor,"pwd")
    }

    /**
     * Stateless callback for fetchCasConfig that ignores whatever config it is given.
     */
    private object ConfigureNoOpCallback : (AppGetConfigureRsBean?) -> Unit {
        override fun invoke(bean: AppGetConfigureRsBean?) {
        }
    }
    /**
     * Reads the "login_cas_name" key, which handleLoginResult writes after a successful login.
     * With the empty default, the field is left untouched on first use.
     */
    private fun restoreSavedUsername() {
        val name = PassPrefs.companion.getString("login_cas_name", "")
        if (name.isNotEmpty()) {
            requireView().findViewById<QuickDelEditView>(ViewIds.et_username).setText(name)
        }
    }

    private fun setupLoginButton() {
        val btn = requireView().findViewById<Button>(ViewIds.btn_login)
        // Starts disabled; setupInputWatchers then toggles it from the field contents.
        btn.isEnabled = false
        btn.background = PassUiManager.instance.passUIConfig.commonButtonBackgroundDrawable
        val textColor = PassUiManager.instance.passUIConfig.commonButtonTextColor
        // commonButtonTextColor is used as a color resource id, not as a color value.
        btn.setTextColor(resources.getColorStateList(textColor))

        btn.setOnClickListener {
            clearError()
            val name = requireView().findViewById<QuickDelEditView>(ViewIds.et_username).text.toString()
            val password = requireView().findViewById<PasswordEditor>(ViewIds.et_password).editableText.toString()

            // Both fields must be non-empty. Otherwise no request is made and only the
            // incomplete-info error is shown.
            if (name.isNotEmpty() && password.isNotEmpty()) {
                showDialog()
                // A null config hides the dialog and shows the initialization error. Otherwise the
                // dialog stays up through login until a handler hides it.
                checkConfig(LoginSession.instance) {
                    if (it == null) {
                        hideDialog()
                        showError(getString(StringIds.cas_initialization_configuration_failed))
                    } else {
                        login(name, password)
                    }
                }
            } else {
                showError(getString(StringIds.please_input_complete_info))
            }
        }
    }

    /**
     * Each label comes from the first item of its type in supportLoginTypeList. An empty title on
     * that item keeps the built-in string. For example, with [TextItem(""), TextItem("Staff")] the
     * title stays cas_account_password_login, because the loop breaks at the first TextItem.
     */
    private fun updateLoginLabels() {
        val uiConfig = PassUiManager.instance.passUIConfig

        val iLogo = uiConfig.logo
        if (iLogo == null) {
            requireView().findViewById<View>(ViewIds.iv_logo).visibility = View.GONE
        } else {
            requireView().findViewById<View>(ViewIds.iv_logo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.iv_logo).setImageDrawable(uiConfig.logo)
        }

        // Only the first matching login type decides the label
        var title: String = getString(StringIds.cas_account_password_login)
        for (loginTypeItem: PassTitleItem in uiConfig.supportLoginTypeList) {
            if (loginTypeItem is PassTitleItem.TextItem) {
                if (loginTypeItem.title.isNotEmpty()) {
                    title = loginTypeItem.title
                }
                break
            }
        }

        requireView().findViewById<TextView>(ViewIds.tv_loginTitle).text = title

        // A FooterItem named "SMS" gives switch_to + "SMS". Without a FooterItem the default text
        // stays, but initViews then hides the button.
        var switchToSmsLoginText = getString(StringIds.switch_to_sms_login_type_text)
        for (loginTypeItem: PassTitleItem in uiConfig.supportLoginTypeList) {
            if (loginTypeItem is PassTitleItem.FooterItem) {
                if (loginTypeItem.title.isNotEmpty()) {
                    switchToSmsLoginText = getString(StringIds.switch_to) + loginTypeItem.title
                }
                break
            }
        }
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login).text = switchToSmsLoginText

        // HeaderItem drives the password-switch label the same way that FooterItem drives the SMS
        // one.
        var switchToPasswordLoginText = getString(StringIds.switch_to_account_password_login_type_text)
        for (loginTypeItem: PassTitleItem in uiConfig.supportLoginTypeList) {
            if (loginTypeItem is PassTitleItem.HeaderItem) {
                if (loginTypeItem.title.isNotEmpty()) {
                    switchToPasswordLoginText = getString(StringIds.switch_to) + loginTypeItem.title
                }
                break
            }
        }
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).text = switchToPasswordLoginText
    }



    /**
     * Labels and the saved username are set before the button and watchers are wired; the switch
     * buttons' visibility is set last.
     */
    private fun initViews() {
        updateLoginLabels()
        restoreSavedUsername()
        setupLoginButton()
        setupInputWatchers()

        requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login).setOnClickListener {
            PassUiManager.instance.defaultLoginType = "SMS"
            smsSwitchCallback?.invoke()
        }

        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).setOnClickListener {
            PassUiManager.instance.defaultLoginType = "PASSWORD"
            passwordSwitchCallback?.invoke()
        }

        val uiConfig = PassUiManager.instance.passUIConfig
        // Each switch button is shown only if its item type exists in the config, matching the
        // items its label is built from.
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login).visibility = if (uiConfig.supportLoginTypeList.any { it is PassTitleItem.FooterItem }) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).visibility = if (uiConfig.supportLoginTypeList.any { it is PassTitleItem.HeaderItem }) View.VISIBLE else View.GONE

        // The gap between the switch buttons shows only when both are visible, so a lone button
        // has no stray spacer.
        requireView().findViewById<View>(ViewIds.btn_switch_gap).visibility = if(requireView().findViewById<TextView>(ViewIds.btn_switch_to_sms_login).visibility==View.VISIBLE
                && requireView().findViewById<TextView>(ViewIds.btn_switch_to_pass_login).visibility==View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.lib_pass_fragment_login_cas, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before tryAutoLogin because both depend on the inflated view and the UI
        // config.
        initViews()
        tryAutoLogin()
    }

    /**
     * Callback for loginWithPassword. It keeps the owner fragment for UI updates and the
     * credentials for device verification.
     */
    private class LoginRequestHandler(
            val owner: LoginCasFragment,
            val username: String,
            val password: String
    ) : (AppLoginRsBean?) -> Unit {
        override fun invoke(response: AppLoginRsBean?) {
            owner.hideDialog()
            // LoginSession.configure is cleared on every response, including null, before the
            // status is read.
            LoginSession.instance.configure = null
            response?.let {
                // A null response or a null status ends here with the dialog already hidden and no
                // error shown.
                val status = response.status ?: return
                when (status) {
                    LoginResTypeEnum.SUCCESS.getName() -> {
                        owner.showDialog()
                        // The dialog is shown again for the second step, which sends the returned
                        // st with "JSON" and the session's casService. handleLoginResult hides the
                        // dialog again when the task finishes.
                        TaskLauncher.instance.executeAsync(
                                LoginCasTask::class.java,
                                LoginCasRequestModel(response.st, "JSON", LoginSession.instance.casService),
                                LoginResultCallback(owner))
                    }

                    LoginResTypeEnum.DEVICE_ERROR.getName() -> {
                        // If the fragment is no longer attached to an activity, no verification
                        // dialog is shown.
                        val activity = owner.activity ?: return
                        val dialog = AlertDialog.Builder(activity)
                                .setMessage(owner.getString(StringIds.new_device_sms_verification_tip))
                                .setNegativeButton(owner.getString(StringIds.cancel), DismissClickListener())
                                .setPositiveButton(owner.getString(StringIds.ok), VerifyDeviceClickListener(this))
                                .create()
                        dialog.show()
                    }

                    else -> {
                        // Any other status is turned into a message by toErrorMessage and shown in
                        // the error text.
                        owner.showError(toErrorMessage(status))
                    }
                }
            }
        }

        /**
         * Opens CasVerifyDeviceFragment with the same credentials. The cast requires the owner's
         * parent to be a PassBaseFragment, since the new screen is started there and not in this
         * fragment.
         */
        private class VerifyDeviceClickListener(val handler: LoginRequestHandler) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
                val parent = handler.owner.parentFragment as PassBaseFragment
                parent.startFragment(CasVerifyDeviceFragment.newInstance(
                        handler.username, handler.password), true, true)
            }

        }

        private class DismissClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog?.dismiss()
            }
        }

        /**
         * Routes the finished LoginCasTask back to the owner's handleLoginResult.
         */
        private class LoginResultCallback(private val owner: LoginCasFragment) : (LoginCasTask) -> Unit {
            override fun invoke(task: LoginCasTask) {
                owner.handleLoginResult(task)
            }
        }
    }
}
