/*
 * Runs the login and account screens end to end in Robolectric against StubServer, each test
 * starting SFPassActivity and then typing into and clicking its views by id. Server state is read
 * and changed through the JSON of StubServer's "pass" part and its account records, and local
 * state through LoginSession; both are cleared before each test. Server replies arrive in real
 * time, so the helpers poll with waitFor, which keeps idling the main looper, instead of idling
 * once. Views are looked up only among those shown, so the same id on a hidden page or tab is
 * never picked.
 */
package com.evrario.pass

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.evrario.pass.ui.AgreementModel
import com.evrario.pass.ui.PassConfig
import com.evrario.pass.ui.PassExtraInfo
import com.evrario.pass.ui.PassFlow
import com.evrario.pass.ui.PassResult
import com.evrario.pass.ui.PassTitleItem
import com.evrario.pass.ui.PassUIConfigBuilder
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.R
import com.evrario.pass.ui.forgetpassword.ValidatePhoneFragment
import com.evrario.pass.ui.view.CaptchaImageView
import com.evrario.pass.ui.view.PasswordEditor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import login.session.LoginSession
import app.event.EventManager
import app.net.AppConfig
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.support.pass.SFPassActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.routes.Routes
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The login and account flows: SFPassActivity (as SfApplication configures the pass screens) and its fragments,
 * against the stand-in login API and CAS server.
 */
@RunWith(RobolectricTestRunner::class)
class PassFlowsTest {
    private lateinit var activity: SFPassActivity
    private var result: PassResult? = null
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the server's current JSON; tests change it to add devices or to
     * require a password reset.
     */
    private val pass get() = StubServer.part("pass")
    /**
     * Re-read on every use; once the account's phone is no longer PHONE, as after a phone change,
     * accountByPhone gives null and the lookup falls back to the account whose uid is UID.
     */
    private val account get() = StubServer.accountByPhone(PHONE) ?: StubServer.findIn(StubServer.accounts(), "uid", UID)

    @Before
    fun setUp() {
        StubServer.reset()
        LoginSession.INSTANCE.clearAll()
        PassUiManager.instance.setDefaultLoginType(null)
    }

    /** SFPassActivity as the app opens it (1001 login, 1002 modify password); a config here replaces the app's. */
    private fun start(passType: Int = 1001, builder: (PassUIConfigBuilder.() -> Unit)? = null, cas: Boolean = false) {
        // Without a builder the PassUiManager config already in place is used; with one, a fresh
        // builder with three title items is made, the test's builder is applied to it and
        // PassUiManager is initialized again.
        if (builder != null) {
            val ui = PassUIConfigBuilder(app).setSupportLoginTypeList(arrayListOf(PassTitleItem.HeaderItem(""),
                PassTitleItem.FooterItem(""), PassTitleItem.TextItem(""))).apply(builder)
            val extra = if (cas) PassExtraInfo(AppConfig.casUrl, "starsteward-app", "SVC-STAR-001") else null
            PassUiManager.instance.init(PassConfig(StubServer.url(), null, "APP", LoginSession.instance.cuid, ui, extra, false, null))
        }
        val intent = Intent(app, SFPassActivity::class.java).putExtra("PASS_TYPE", passType)
        activity = Robolectric.buildActivity(SFPassActivity::class.java, intent).setup().get()
        idle()
    }

    /** The next screen the app opened. */
    private fun nextScreen() = shadowOf(app).nextStartedActivity?.component?.className

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 20 ms between checks so
     * work finishing on other threads can post back; it throws AssertionError when time runs out.
     */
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
        // isShown is true only when the view and all its ancestors are visible, so a match inside
        // a hidden page is passed over.
        if (root.id == id && root.isShown) return root as T
        // Depth first: the root, then each child subtree in order, returning the first shown match
        // or null.
        if (root is ViewGroup) for (i in 0 until root.childCount) find<T>(root.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The shown view with that id (hidden tabs and pages below the top one are skipped). */
    private fun <T : View> v(id: Int): T = find(activity.window.decorView, id) ?: throw AssertionError("no view shown: $id")

    private fun type(id: Int, text: String) {
        // PasswordEditor wraps an EditText, so the text goes into that; any other view must itself
        // be an EditText or the cast fails.
        val view = v<View>(id)
        (if (view is PasswordEditor) view.editText else view as EditText).setText(text)
    }

    private fun click(id: Int) {
        v<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = v<TextView>(id).text.toString()

    /**
     * Uses find rather than v, so a view that is not shown yet means keep waiting instead of
     * failing at once.
     */
    private fun waitText(id: Int, expected: String) = waitFor { find<TextView>(activity.window.decorView, id)?.text?.toString() == expected }

    private fun confirmDialog() {
        // Waits until the latest dialog is a showing AlertDialog, then presses its positive
        // button.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun sendCode(codeField: Int, code: String = CODE) {
        click(R.id.btn_send_sms)
        // The send button turning disabled is taken as the sign that the code request went
        // through, before the code is typed.
        waitFor { !v<Button>(R.id.btn_send_sms).isEnabled }
        type(codeField, code)
    }

    private fun passwordLogin(password: String = PASSWORD, captcha: String = CAPTCHA) {
        // The captcha image must hold a token from the server before the form is sent; until then
        // the token is empty.
        waitFor { find<CaptchaImageView>(activity.window.decorView, R.id.img_view_captcha)?.captchaToken?.isNotEmpty() == true }
        type(R.id.et_username, PHONE)
        type(R.id.et_password, password)
        type(R.id.et_captcha, captcha)
        click(R.id.btn_login)
    }

    /**
     * The server's known devices for UID become exactly these cuids; with only "OTHER" listed,
     * this device's cuid is absent and the login counts as from a new device.
     */
    private fun devices(vararg cuids: String) =
        pass.getAsJsonObject("devices").add(UID, JsonArray().apply { cuids.forEach { add(it) } })

    /** A good login: the session holds the server's tokens and MainActivity opens in the login screen's place. */
    private fun assertLoggedIn() {
        // The login screen finishes on success, so its finishing is the point after which the
        // started activity and the session are checked.
        waitFor { activity.isFinishing }
        assertEquals("com.evrario.starsteward.MainActivity", nextScreen())
        assertEquals(account.get("stoken").asString, LoginSession.instance.sToken)
        assertEquals(account.get("uid").asString, LoginSession.instance.uid)
        assertEquals(account.get("uss").asString, LoginSession.instance.uss)
    }

    @Test
    fun passwordLoginWithCaptcha() {
        start()
        val firstToken = v<CaptchaImageView>(R.id.img_view_captcha).also { waitFor { it.captchaToken.isNotEmpty() } }.captchaToken
        passwordLogin(captcha = "0000")
        waitText(R.id.txt_error, "图形验证码错误")
        // A wrong captcha must bring a new token, different from the one kept above, before the
        // next try.
        waitFor { v<CaptchaImageView>(R.id.img_view_captcha).captchaToken.let { it.isNotEmpty() && it != firstToken } }
        passwordLogin()
        assertLoggedIn()
    }

    @Test
    fun smsLoginRegistersANewPhone() {
        start(builder = {
            setAutoRegisterLogin(true)
            setLoginAgreementModel(AgreementModel("https://portal.example/agreement", "用户协议", 0))
        })
        click(R.id.btn_switch_to_sms_login)
        type(R.id.edt_phone, NEW_PHONE)
        // "111111" is a wrong code, so the first login attempt must fail with an error.
        sendCode(R.id.edt_sms_code, "111111")
        click(R.id.btn_login)
        waitText(R.id.txt_error, "短信验证码错误")
        type(R.id.edt_sms_code, CODE)
        click(R.id.tv_protocol_url)
        assertEquals("用户协议", text(R.id.tv_title))
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        click(R.id.btn_login)
        waitFor { activity.isFinishing }
        // The uid now stored in the session belongs to a server account with NEW_PHONE, which
        // shows the phone was registered.
        assertEquals(NEW_PHONE, StubServer.findIn(StubServer.accounts(), "uid", LoginSession.instance.uid).get("phone").asString)
    }

    @Test
    fun casLoginChecksANewDevice() {
        start(builder = {}, cas = true)
        devices("OTHER")
        click(R.id.btn_switch_to_cas_login)
        type(R.id.et_username, "E20001")
        type(R.id.et_password, PASSWORD)
        click(R.id.btn_login)
        confirmDialog()
        // The phone shown is PHONE with its middle four digits masked: 13800138000 becomes
        // 138****8000.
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
        start()
        devices("OTHER")
        passwordLogin()
        confirmDialog()
        waitText(R.id.tv_phone, "138****8000")
        // There is no click on send here: the button already being disabled shows a code was
        // requested when the page opened.
        waitFor { !v<Button>(R.id.btn_send_sms).isEnabled }
        type(R.id.et_captcha, "000000")
        click(R.id.btn_login)
        waitText(R.id.txt_error, "短信验证码错误")
        type(R.id.et_captcha, CODE)
        click(R.id.btn_login)
        assertLoggedIn()
        assertTrue(pass.getAsJsonObject("devices").getAsJsonArray(UID).contains(com.google.gson.JsonPrimitive(LoginSession.instance.cuid)))
    }

    @Test
    fun forgotPasswordIsReset() {
        start()
        click(R.id.btn_forgot_pwd)
        type(R.id.et_mobile_num, PHONE)
        sendCode(R.id.et_sms_code)
        click(R.id.btn_switch)
        waitFor { find<View>(activity.window.decorView, R.id.btn_confirm) != null }
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass124")
        // The two passwords differ only in the last character, so confirm must be refused with a
        // toast.
        click(R.id.btn_confirm)
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_confirm)
        waitFor { find<View>(activity.window.decorView, R.id.img_view_captcha) != null }
        assertEquals("Newpass123", account.get("password").asString)
    }

    /** The reset page is left while its SMS code is on the way: the reply finds no page and is dropped. */
    @Test
    fun forgotPasswordPageLeftBeforeTheCodeIsSent() {
        val reply = CountDownLatch(1)
        // The SMS route now blocks on the latch for up to ten seconds before replying, so the
        // reply can be held back until the page is gone.
        StubServer.route("/api/getsmscode") { reply.await(10, TimeUnit.SECONDS); StubServer.ok(mapOf("count" to "60")) }
        try {
            start()
            click(R.id.btn_forgot_pwd)
            type(R.id.et_mobile_num, PHONE)
            click(R.id.btn_send_sms)
            // Exactly one ValidatePhoneFragment must exist among all fragments, nested ones
            // included; single() throws otherwise.
            val page = pages(activity.supportFragmentManager.fragments).filterIsInstance<ValidatePhoneFragment>().single()
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            waitFor { page.view == null }
            reply.countDown()
            // About two seconds of idling with real sleeps lets the released reply arrive and run.
            repeat(100) { idle(); Thread.sleep(20) }
            assertTrue(find<View>(activity.window.decorView, R.id.btn_forgot_pwd) != null)
        } finally {
            // Puts the normal routes back so the blocking SMS route does not reach later tests.
            Routes.registerAll()
        }
    }

    private fun pages(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + pages(it.childFragmentManager.fragments) }

    @Test
    fun expiredPasswordIsSetAgainAndLogsIn() {
        start()
        // UID in resetRequired makes the login go to the set-password page instead of finishing.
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
        start()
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
        waitFor { activity.isFinishing }
        assertEquals("com.evrario.starsteward.MainActivity", nextScreen())
        assertEquals("Newpass123", StubServer.accountByPhone(NEW_PHONE).get("password").asString)
    }

    /** The stored login of a courier with a session on the server. */
    private fun loggedIn() {
        // The session is opened on the server and the same token is stored locally, so both sides
        // hold the user as logged in.
        StubServer.openSession(account)
        LoginSession.instance.setSTokenKey("STOKEN")
        LoginSession.instance.setSTokenValue(account.get("stoken").asString)
        LoginSession.instance.setUid(UID)
    }

    @Test
    fun modifyPasswordChecksTheOldOneThenLogsOut() {
        loggedIn()
        start(1002)
        type(R.id.et_old_pwd, "Wrong1234")
        type(R.id.et_new_pwd, "Newpass123")
        type(R.id.et_confirm_new_pwd, "Newpass123")
        click(R.id.btn_modify)
        waitText(R.id.tv_error, "原密码错误")
        type(R.id.et_old_pwd, PASSWORD)
        click(R.id.btn_modify)
        // Waits for both the screen closing and the server dropping the account's session token.
        waitFor { activity.isFinishing && account.get("stoken").asString.isEmpty() }
        assertEquals("Newpass123", account.get("password").asString)
        assertEquals(SFPassActivity::class.java.name, nextScreen())
        assertEquals("", LoginSession.instance.sToken)
    }

    @Test
    fun modifyPhoneRefusesAPhoneInUse() {
        start()
        // Here the session is stored after the activity starts, and the phone flow is then started
        // into this activity's flContent.
        loggedIn()
        PassUiManager.instance.startFlow(PassFlow.PhoneCheckFlow(), activity, { result = it; Unit }, com.evrario.starsteward.R.id.flContent)
        idle()
        waitText(R.id.tv_phone, "验证手机号 138****8000")
        sendCode(R.id.et_sms_code)
        click(R.id.btn_switch)
        waitFor { find<View>(activity.window.decorView, R.id.btn_modify_phone) != null }
        // PHONE is already this account's own number, so the server must refuse it as in use.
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

    @Test
    fun logoutOpensTheLoginScreen() {
        loggedIn()
        EventManager.postEvent(Msg(1002))
        waitFor { account.get("stoken").asString.isEmpty() }
        assertEquals(SFPassActivity::class.java.name, nextScreen())
        assertEquals("", LoginSession.instance.uid)
        // a second logout finds no session: no second login screen
        EventManager.postEvent(Msg(1002))
        idle()
        // nextStartedActivity removed the first login intent when it was read, so null here means
        // the second event started nothing.
        assertEquals(null, nextScreen())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }

        const val PHONE = "13800138000"
        const val NEW_PHONE = "13900139000"
        const val UID = "20001"
        const val PASSWORD = "Abc123456"
        const val CAPTCHA = "7429"
        const val CODE = "246810"
    }
}
