package com.evrario.pass

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.evrario.pass.ui.AgreementModel
import com.evrario.pass.ui.PassConfig
import com.evrario.pass.ui.PassExtraInfo
import com.evrario.pass.ui.PassFlow
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassTitleItem
import com.evrario.pass.ui.PassUIConfigBuilder
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.R
import com.evrario.pass.ui.view.CaptchaImageView
import com.evrario.pass.ui.view.PasswordEditor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import login.session.LoginSession
import app.net.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** The login and account flows of the pass screens, against the stand-in login API and CAS server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassFlowsTest {
    class Host : AppCompatActivity() {
        override fun onCreate(b: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(b)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private lateinit var activity: AppCompatActivity
    private var result: PassResult? = null
    private val pass get() = StubServer.part("pass")
    private val account get() = StubServer.accountByPhone(PHONE) ?: StubServer.findIn(StubServer.accounts(), "uid", UID)

    @Before
    fun setUp() {
        StubServer.start()
        StubServer.reset()
    }

    private fun start(flow: PassFlow, builder: PassUIConfigBuilder.() -> Unit = {}, cas: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        // the app's order: password first; SMS and CAS next
        val ui = PassUIConfigBuilder(app).setSupportLoginTypeList(arrayListOf(PassTitleItem.HeaderItem(""),
            PassTitleItem.FooterItem(""), PassTitleItem.TextItem(""))).apply(builder)
        PassUiManager.instance.setDefaultLoginType(null)
        val extra = if (cas) PassExtraInfo(AppConfig.casUrl, "starsteward-app", "SVC-STAR-001") else null
        PassUiManager.instance.init(PassConfig(StubServer.url(), null, "APP", "DEV1", ui, extra, false, null))
        activity = Robolectric.buildActivity(Host::class.java).setup().get()
        PassUiManager.instance.startFlow(flow, activity, { result = it; Unit }, CONTAINER)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idle()
            if (what()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(root: View, id: Int): T? {
        if (root.id == id && root.isShown) return root as T
        if (root is ViewGroup) for (i in 0 until root.childCount) find<T>(root.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The shown view with that id (hidden tabs and pages below the top one are skipped). */
    private fun <T : View> v(id: Int): T = find(activity.window.decorView, id) ?: throw AssertionError("no view shown: $id")

    private fun type(id: Int, text: String) {
        val view = v<View>(id)
        (if (view is PasswordEditor) view.editText else view as EditText).setText(text)
    }

    private fun click(id: Int) {
        v<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = v<TextView>(id).text.toString()

    private fun waitText(id: Int, expected: String) = waitFor { find<TextView>(activity.window.decorView, id)?.text?.toString() == expected }

    private fun confirmDialog() {
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun sendCode(codeField: Int, code: String = CODE) {
        click(R.id.btn_send_sms)
        waitFor { !v<Button>(R.id.btn_send_sms).isEnabled }
        type(codeField, code)
    }

    private fun passwordLogin(password: String = PASSWORD, captcha: String = CAPTCHA) {
        waitFor { find<CaptchaImageView>(activity.window.decorView, R.id.img_view_captcha)?.captchaToken?.isNotEmpty() == true }
        type(R.id.et_username, PHONE)
        type(R.id.et_password, password)
        type(R.id.et_captcha, captcha)
        click(R.id.btn_login)
    }

    private fun devices(vararg cuids: String) =
        pass.getAsJsonObject("devices").add(UID, JsonArray().apply { cuids.forEach { add(it) } })

    private fun assertLoggedIn() {
        waitFor { result != null }
        assertEquals(PassResult.SuccessResult.INSTANCE, result)
        assertEquals(account.get("stoken").asString, LoginSession.instance.sToken)
        assertEquals(account.get("uid").asString, LoginSession.instance.uid)
        assertEquals(account.get("uss").asString, LoginSession.instance.uss)
    }

    @Test
    fun passwordLoginWithCaptcha() {
        start(PassFlow.CallbackFlow())
        val firstToken = v<CaptchaImageView>(R.id.img_view_captcha).also { waitFor { it.captchaToken.isNotEmpty() } }.captchaToken
        passwordLogin(captcha = "0000")
        waitText(R.id.txt_error, "图形验证码错误")
        waitFor { v<CaptchaImageView>(R.id.img_view_captcha).captchaToken.let { it.isNotEmpty() && it != firstToken } }
        passwordLogin()
        assertLoggedIn()
    }

    @Test
    fun smsLoginRegistersANewPhone() {
        start(PassFlow.CallbackFlow(), {
            setAutoRegisterLogin(true)
            setLoginAgreementModel(AgreementModel("https://portal.example/agreement", "用户协议", 0))
        })
        click(R.id.btn_switch_to_sms_login)
        type(R.id.edt_phone, NEW_PHONE)
        sendCode(R.id.edt_sms_code, "111111")
        click(R.id.btn_login)
        waitText(R.id.txt_error, "短信验证码错误")
        type(R.id.edt_sms_code, CODE)
        click(R.id.btn_login)
        waitFor { result != null }
        assertEquals(NEW_PHONE, StubServer.findIn(StubServer.accounts(), "uid", LoginSession.instance.uid).get("phone").asString)
        click(R.id.tv_protocol_url)
        assertEquals("用户协议", text(R.id.tv_title))
    }

    @Test
    fun casLoginChecksANewDevice() {
        start(PassFlow.CallbackFlow(), cas = true)
        devices("OTHER")
        click(R.id.btn_switch_to_cas_login)
        type(R.id.et_username, "E20001")
        type(R.id.et_password, PASSWORD)
        click(R.id.btn_login)
        confirmDialog()
        waitText(R.id.tv_phone, "138****8000")
        type(R.id.et_captcha, "000000")
        click(R.id.btn_login)
        waitText(R.id.txt_error, "验证码错误")
        type(R.id.et_captcha, CODE)
        click(R.id.btn_login)
        assertLoggedIn()
    }

    @Test
    fun passwordLoginOnANewDeviceIsVerifiedBySms() {
        start(PassFlow.CallbackFlow())
        devices("OTHER")
        passwordLogin()
        confirmDialog()
        waitText(R.id.tv_phone, "138****8000")
        waitFor { !v<Button>(R.id.btn_send_sms).isEnabled }
        type(R.id.et_captcha, "000000")
        click(R.id.btn_login)
        waitText(R.id.txt_error, "短信验证码错误")
        type(R.id.et_captcha, CODE)
        click(R.id.btn_login)
        assertLoggedIn()
        assertTrue(pass.getAsJsonObject("devices").getAsJsonArray(UID).contains(com.google.gson.JsonPrimitive("DEV1")))
    }

    @Test
    fun forgotPasswordIsReset() {
        start(PassFlow.CallbackFlow())
        click(R.id.btn_forgot_pwd)
        type(R.id.et_mobile_num, PHONE)
        sendCode(R.id.et_sms_code)
        click(R.id.btn_switch)
        waitFor { find<View>(activity.window.decorView, R.id.btn_confirm) != null }
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass124")
        click(R.id.btn_confirm)
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_confirm)
        waitFor { find<View>(activity.window.decorView, R.id.img_view_captcha) != null }
        assertEquals("Newpass123", account.get("password").asString)
    }

    @Test
    fun expiredPasswordIsSetAgainAndLogsIn() {
        start(PassFlow.CallbackFlow())
        pass.getAsJsonArray("resetRequired").add(UID)
        passwordLogin()
        waitFor { find<View>(activity.window.decorView, R.id.btn_confirm) != null }
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_confirm)
        assertLoggedIn()
        assertEquals("Newpass123", account.get("password").asString)
    }

    @Test
    fun registerNeedsTheAgreement() {
        start(PassFlow.CallbackFlow(), { setRegisterAgreementModel(AgreementModel("https://portal.example/agreement", "注册协议", 0)) })
        click(R.id.pass_btn_right)
        type(R.id.et_phone, NEW_PHONE)
        sendCode(R.id.et_sms_code)
        click(R.id.btn_switch)
        assertEquals("请阅读并同意用户协议", text(R.id.tv_error))
        v<CheckBox>(R.id.cb_agree).isChecked = true
        click(R.id.btn_switch)
        waitFor { find<View>(activity.window.decorView, R.id.btn_register) != null }
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_register)
        waitFor { result != null }
        assertEquals("Newpass123", StubServer.accountByPhone(NEW_PHONE).get("password").asString)
    }

    private fun loggedIn() {
        StubServer.openSession(account)
        start(PassFlow.LoginFlow.INSTANCE)
        LoginSession.instance.setSTokenKey("STOKEN")
        LoginSession.instance.setSTokenValue(account.get("stoken").asString)
        LoginSession.instance.setUid(UID)
    }

    @Test
    fun modifyPasswordChecksTheOldOne() {
        loggedIn()
        type(R.id.et_old_pwd, "Wrong1234")
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_modify)
        waitText(R.id.tv_error, "原密码错误")
        type(R.id.et_old_pwd, PASSWORD)
        click(R.id.btn_modify)
        waitFor { result != null }
        assertEquals("Newpass123", account.get("password").asString)
    }

    @Test
    fun modifyPhoneRefusesAPhoneInUse() {
        StubServer.openSession(account)
        LoginSession.instance.setSTokenKey("STOKEN")
        LoginSession.instance.setSTokenValue(account.get("stoken").asString)
        start(PassFlow.PhoneCheckFlow())
        waitText(R.id.tv_phone, "验证手机号 138****8000")
        sendCode(R.id.et_sms_code)
        click(R.id.btn_switch)
        waitFor { find<View>(activity.window.decorView, R.id.btn_modify_phone) != null }
        type(R.id.et_phone, PHONE)
        sendCode(R.id.et_sms_code)
        click(R.id.btn_modify_phone)
        waitText(R.id.tv_error, "该手机号已被使用")
        type(R.id.et_phone, NEW_PHONE)
        sendCode(R.id.et_sms_code)
        click(R.id.btn_modify_phone)
        waitFor { result != null }
        assertEquals(NEW_PHONE, account.get("phone").asString)
    }

    companion object {
        const val CONTAINER = 0x7f0b0001
        const val PHONE = "13800138000"
        const val NEW_PHONE = "13900139000"
        const val UID = "20001"
        const val PASSWORD = "Abc123456"
        const val CAPTCHA = "7429"
        const val CODE = "246810"
    }
}
