/*
 * Robolectric tests that run the user centre's account pages inside UserCentreHost against
 * StubServer. Each test calls login(), which resets the server and loads the seed courier. It then
 * opens one page as the root of a new host, taps views, and uses waitFor, which idles the main
 * looper and retries, until the page reaches the expected state. Results are checked on both
 * sides: in toasts, view texts and the top fragment, and in the lists and account JSON the server
 * records. Back-office changes are made by writing to user() directly, and status polls are moved
 * on by hand with poll() instead of real timers.
 */
package com.evrario.starsteward.module.usercentre

import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.poll
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.topPage
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.user
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.event.EventManager
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PictureUploadTest
import com.evrario.lib.nxdesignx.imguploader.view.PlaceHolderView
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.app
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.account.AccountSecurityFragment
import com.evrario.starsteward.module.usercentre.callSetting.CallBindPhoneFragment
import com.evrario.starsteward.module.usercentre.callSetting.CallSettingFragment
import com.evrario.starsteward.module.usercentre.callSetting.view.CallBindPhoneTaskItemView
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.account.modifyphone.NewPhoneSetFragment
import com.evrario.starsteward.module.usercentre.account.modifyphone.OldPhoneCheckFragment
import com.evrario.starsteward.module.usercentre.feedback.FeedbackFragment
import com.evrario.starsteward.module.usercentre.sysversion.ServiceAgreementFragment
import com.evrario.starsteward.module.usercentre.sysversion.SystemVersionFragment
import com.evrario.starsteward.support.pass.SFPassActivity
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.solrodor.polling.PollingHelper
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.URL

/** Account-side jobs of the user centre: deposit, account security, call settings, feedback, system version. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureUploadTest.JpegCamera::class])
class AccountJobsTest {
    /**
     * The server is started once for the class; login() calls start again and then reset, so every
     * test begins from the server's reset data.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    /**
     * The full deposit round: pay through a WeChat bill, see the refund label after a pledge-state
     * poll, request the refund, then let the back office finish it.
     */
    @Test
    fun depositIsPaidThroughWeChatThenRefunded() {
        login()
        // Sets the server-side pledge state to "0" before the page loads, so the page's first
        // fetch shows the pay label.
        user().addProperty("cash_pledge_pay", "0")
        val host = open(DepositFragment.newInstance())
        // A lambda rather than a value, because host.view looks in whichever fragment is on top at
        // call time.
        val exec = { host.view<TextView>(R.id.execTv) }
        waitFor { exec().text == "缴纳押金" }
        exec().performClick()
        // One click must record exactly one WeChat bill on the server; a second bill would keep
        // this check from passing.
        waitFor { StubServer.list("userCentre", "wxBills").size() == 1 }
        // WeChat is not installed here: the app says so; the bill is paid on the WeChat side.
        toasted(host.getString(R.string.need_install_we_chat))
        // Paying the bill is done by fetching the server's prepay URL for that bill_id; readText
        // makes the request finish before the poll runs.
        val bill = StubServer.list("userCentre", "wxBills")[0].asJsonObject.get("bill_id").asString
        URL(StubServer.url() + "/wxpay/prepay_$bill").readText()
        // Idles the looper for 3000 ms, then runs one PollingService round with poll id 100099 and
        // action PledgeStateAction, so the page reads the paid state at once.
        poll(100099, "PledgeStateAction", 3000)
        waitFor { exec().text == "退还押金" }
        toasted("押金缴纳成功")

        exec().performClick()
        // A refund asks for confirmation first, so the test waits until the dialog is up before
        // clicking its button.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickInDialog("退还押金")
        waitFor { user().get("cash_pledge_pay").asString == "2" }
        // the new refund record takes an id of its own
        assertEquals(2, StubServer.list("home", "depositRefunds").map { it.asJsonObject.get("refund_id") }.toSet().size)
        toasted(host.getString(R.string.return_deposit_notice))
        poll(100099, "PledgeStateAction", 3000)
        // While the refund is pending, the next pledge-state poll leaves the button disabled.
        waitFor { !exec().isEnabled }
        // The back office ends the refund; the next poll shows it.
        user().addProperty("cash_pledge_pay", "0")
        poll(100099, "PledgeStateAction", 3000)
        waitFor { exec().text == "缴纳押金" }
        toasted("押金退还成功")
    }

    /**
     * With both cash_pledge and cash_pledge_pay at zero, the page must not start the pledge-state
     * poll.
     */
    @Test
    fun depositOfZeroIsNotPolled() {
        login()
        // Any poll 100099 left by login or by an earlier test is stopped first, so a null listener
        // at the end can only mean this page started none.
        PollingHelper.stopPolling(100099)
        user().addProperty("cash_pledge_pay", "0")
        user().addProperty("cash_pledge", 0)
        val host = open(DepositFragment.newInstance())
        waitFor { host.view<TextView>(R.id.titleValueTv).text == host.getString(R.string.no_desposit) }
        // nothing to pay or refund: no status poll runs
        assertNull(PollingHelper.getListener(100099))
    }

    @Test
    fun phoneIsChangedInTwoStepsAndPasswordChangeOpensThePassScreen() {
        login()
        val host = open(AccountSecurityFragment.factory.create())
        // The seed phone 13800138000 is shown with its middle four digits masked: 138****8000.
        assertEquals("138****8000", host.view<TextView>(R.id.phoneTv).text)
        host.view<View>(R.id.changePasswordCl).performClick()
        // nextStartedActivity takes the intent the password row fired off the shadow's queue.
        assertEquals(SFPassActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        host.view<View>(R.id.changePhoneCl).performClick()
        waitFor { host.top is OldPhoneCheckFragment && host.view<TextView>(R.id.tv_phone).text.contains("138****8000") }
        host.view<View>(R.id.btn_send_sms).performClick()
        // The send button turning disabled is the sign that the SMS request went through.
        waitFor { !host.view<View>(R.id.btn_send_sms).isEnabled }
        // The same code, 246810, is used for every SMS step in these tests.
        host.view<EditText>(R.id.et_sms_code).setText("246810")
        host.view<View>(R.id.btn_switch).performClick()
        waitFor { host.top is NewPhoneSetFragment }

        // This is the number the logged-in courier already has, so the request is refused with a
        // toast before any code is sent.
        host.view<EditText>(R.id.et_phone).setText("13800138000")
        host.view<View>(R.id.btn_send_sms).performClick()
        toasted("该手机号已被其他账号使用")
        host.view<EditText>(R.id.et_phone).setText("13900139000")
        Thread.sleep(1000) // the button takes one tap a second
        host.view<View>(R.id.btn_send_sms).performClick()
        waitFor { !host.view<View>(R.id.btn_send_sms).isEnabled }
        host.view<EditText>(R.id.et_sms_code).setText("246810")
        val events = mutableListOf<Int>()
        // Records every Msg type. It is registered before the tap so the 1002 event cannot be
        // missed, and it is unregistered once that event has been seen.
        val receiver = object { @Subscribe fun on(m: Msg) { events += m.type } }
        EventManager.instance.register(receiver)
        host.view<View>(R.id.btn_modify_phone).performClick()
        waitFor { 1002 in events }
        EventManager.instance.unregister(receiver)
        // The server's account must now hold the new number.
        assertEquals("13900139000", user().get("phone").asString)
        toasted("手机号修改成功")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun feedbackIsSentWithATakenPicture() {
        login()
        // One back-facing camera is registered and the permissions are granted, so the camera page
        // can open a device without a prompt.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = open(FeedbackFragment.create())
        // Submitting with no problem type chosen is refused by a toast.
        host.view<View>(R.id.submitTv).performClick()
        toasted("请选择问题类型")
        // This radio button is the choice that turns into feedback_type 3 in the record checked
        // below.
        host.view<View>(R.id.moneyTypeRb).performClick()
        host.view<EditText>(R.id.descEt).setText("佣金少算了一单")
        // "+" -> camera -> shot -> next: the picture is uploaded to the stand-in
        waitFor { find(host.view(R.id.takePicContainerFl)) { it is PlaceHolderView } != null }
        find(host.view(R.id.takePicContainerFl)) { it is PlaceHolderView }!!.performClick()
        waitFor { host.findViewById<View>(R.id.cameraBtn) != null }
        val surface = host.findViewById<SurfaceView>(R.id.surfaceView)
        // Robolectric creates no real surface, so the fake holder's callbacks are called by hand
        // to let the camera page go on.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        host.findViewById<View>(R.id.cameraBtn).performClick()
        waitFor { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        host.findViewById<View>(R.id.tvNext).performClick()
        // Picture selection is kept per fragment and container id, so the feedback fragment is
        // captured before the wait. The wait ends when the first picture is a URL source, that is,
        // once it has been uploaded.
        val feedback = host.top
        waitFor { PictureUploadHelper.instance.getSelectedPictures(feedback, R.id.takePicContainerFl).firstOrNull() is PicSource.UrlPicSource }

        host.view<View>(R.id.submitTv).performClick()
        waitFor { StubServer.list("userCentre", "feedbacks").size() == 1 }
        val sent = StubServer.list("userCentre", "feedbacks")[0].asJsonObject
        assertEquals(3, sent.get("feedback_type").asInt)
        // The uploaded picture's URL must point under the server's /files/ path.
        assertTrue(sent.getAsJsonArray("pictures")[0].asString.startsWith(StubServer.url() + "/files/"))
        toasted("反馈提交成功，感谢您的反馈")
    }

    @Test
    fun systemVersionChecksForAnUpgradeAndOpensTheAgreement() {
        login()
        val (main, home) = startMain() // MainActivity gives the upgrade check the manifest's version
        home.requireView().findViewById<View>(R.id.versionView).performClick()
        // The type is checked together with a non-null view, because a fragment can be on top
        // before its view exists.
        waitFor { topPage(main) is SystemVersionFragment && topPage(main).view != null }
        val page = topPage(main).requireView()
        assertEquals("版本 5.3.0", page.findViewById<TextView>(R.id.versionTv).text)
        page.findViewById<View>(R.id.checkUpgradeCl).performClick()
        // The upgrade check gets the server's answer that no newer version exists.
        toasted("当前已是最新版本,无需更新!")
        page.findViewById<View>(R.id.serviceAgreementCl).performClick()
        waitFor { topPage(main) is ServiceAgreementFragment && topPage(main).view != null }
        // the agreement comes from the server the app is pointed at
        val url = shadowOf(topPage(main).requireView().findViewById<android.webkit.WebView>(R.id.mWebView)).lastLoadedUrl
        assertTrue(url.startsWith(StubServer.url()))
        // The URL is fetched again to show that the server really serves the agreement's HTML.
        assertTrue(URL(url).readText().contains("<h3>服务协议</h3>"))
    }

    @Test
    fun boundCallPhoneIsChangedWithAnSmsCode() {
        login()
        val host = open(CallSettingFragment.factory.newInstance())
        // Finds a CallBindPhoneTaskItemView whose texts include p, or returns null. It is
        // evaluated again on each call, so it tracks list refreshes.
        val phoneShown = { p: String -> find(host.view(R.id.callBindPhoneRv)) { it is CallBindPhoneTaskItemView && p in texts(it) } }
        waitFor { phoneShown("13800138000") != null }
        phoneShown("13800138000")!!.performClick()
        waitFor { host.top is CallBindPhoneFragment }
        host.view<EditText>(R.id.phoneEt).setText("13700137000")
        host.view<View>(R.id.getCodeTv).performClick()
        toasted(host.getString(R.string.get_ver_code_success))
        host.view<EditText>(R.id.codeEt).setText("246810")
        host.view<View>(R.id.confirmTv).performClick()
        // After confirming, the page pops back to CallSettingFragment and the list must show the
        // new number.
        waitFor { host.top is CallSettingFragment && phoneShown("13700137000") != null }
        // The server keeps the new number as the first call_phones entry of account uid 20001.
        assertEquals("13700137000", StubServer.findIn(StubServer.accounts(), "uid", "20001")
            .getAsJsonArray("call_phones")[0].asJsonObject.get("phone").asString)
    }
}
