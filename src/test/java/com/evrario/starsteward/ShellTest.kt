/*
 * Exercises shell-level behaviour under Robolectric with StubServer: the user-status check after
 * loading user info, the page loading dialog's count of open requests, the linked wheel picker,
 * WeChat auth replies, bar-gun and typed scan input, and the upgrade download service. Small host
 * classes give BaseFragment and BaseScanFragment an activity to live in. Node feeds the picker a
 * two-level tree, and Events collects every Msg posted on EventManager so tests can assert on what
 * the app broadcast. Before each test the server is reset and the stored login cleared; a test
 * that needs a session opens one itself and copies its uid and stoken into LoginSession.
 * Asynchronous results are awaited with waitFor, which idles the main looper between sleeps.
 */
package com.evrario.starsteward

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.event.EventManager
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseScanFragment
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFLoadingDialogFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.WeChatUtil
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.support.widget.pickerview.assist.WheelView
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode
import com.evrario.starsteward.wxapi.WXEntryActivity
import com.evrario.upgrade.foregroundservice.DownloadApkService
import com.evrario.upgrade.network.model.Upgrade
import lib.upgrade.core.IntentFactory
import com.tencent.mm.opensdk.modelmsg.SendAuth
import login.session.LoginSession
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The shell's own jobs: the user check after the user info, page loading, scan pages (bar gun, typed), WeChat results. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    /**
     * A host built on fragment_base_web only to give Page an activity to be added to.
     */
    class Host : BaseActivity(R.layout.fragment_base_web)

    class Page : BaseFragment()

    /**
     * Uses activity_main, which supplies the contentFl container the scan test loads into and
     * hosts the picker dialog.
     */
    class MainHost : BaseActivity(R.layout.activity_main)

    /**
     * A scan page in bar-gun mode that records each code it is handed, paired with true when it
     * came from the scanner and false when it was typed.
     */
    class ScanPage : BaseScanFragment(ScanType.BarGun) {
        val codes = mutableListOf<Pair<String, Boolean>>()
        /**
         * The content is an empty View; the manualInputTv button the test clicks is still found in
         * the page's view around it.
         */
        override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(requireContext())
        override fun handleScannedCode(code: String, isAutoScanned: Boolean) {
            codes += code to isAutoScanned
        }
    }

    /**
     * A picker entry whose children form the next level; leaves default to no children and no node
     * reports itself selected.
     */
    class Node(private val name: String, private val kids: List<PickerNode> = emptyList()) : PickerNode {
        override fun getChild() = kids
        override fun isSelected() = false
        override fun getShowText() = name
    }

    /**
     * An EventBus subscriber that keeps every Msg it receives, in arrival order, while registered
     * with EventManager.
     */
    class Events {
        val got = mutableListOf<Msg>()

        @Subscribe
        fun on(msg: Msg) {
            got += msg
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls check up to 100 times, 50 ms apart (about 5 s), idling the main looper before each try
     * so posted callbacks run; a final check fails with "timed out".
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        assertTrue("timed out", check())
    }

    @Before
    fun setUp() {
        // Clearing LoginSession keeps a login from one test out of the next.
        StubServer.reset()
        LoginSession.INSTANCE.clearAll()
    }

    @Test
    fun userInfoThenUserCheckOffersLogoutWhenTheCodeChanged() {
        // openSession returns the account record; the test later edits its user object to change
        // what the server reports.
        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        val events = Events().also { EventManager.instance.register(it) }
        // Type 1000 loads the user info, and the test waits for the type 1001 message that follows
        // once it is in.
        EventManager.instance.postEvent(Msg(1000))
        waitFor { events.got.any { it.type == 1001 } }
        assertEquals("755AB001", UserInfoManager.instance.getUserInfo()?.sfUCode)

        // Changing the code on the server after the load makes checkUserStatus find a mismatch
        // with the stored user info.
        account.getAsJsonObject("user").addProperty("sf_ucode", "755AB999")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        OrderActions.checkUserStatus(host)
        waitFor { host.supportFragmentManager.fragments.any { it is SFMessageConfirmDialogFragment } }
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The dialog must carry the changed-code message together with the logout button text.
        assertTrue(shown.contains("您的网点编码已变更，请重新登录"))
        assertTrue(shown.contains(host.getString(R.string.log_in_out)))
        // Unregistering keeps this subscriber from collecting messages in later tests.
        EventManager.instance.unregister(events)
    }

    @Test
    fun pageLoadingShowsUntilEveryRequestEnded() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = Page().also { host.supportFragmentManager.beginTransaction().add(it, "page").commitNow() }
        // True while a loading dialog fragment is added to the host.
        val loading = { host.supportFragmentManager.fragments.any { it is SFLoadingDialogFragment && it.isAdded } }
        // Two shows stand for two open requests. The dialog must survive the first dismiss and
        // close only after the second, so shows and dismisses are counted rather than toggled.
        page.showLoadingDialog()
        page.showLoadingDialog()
        // idle() lets the dialog's fragment transaction commit before the check.
        idle()
        assertTrue(loading())
        page.dismissLoadingDialog()
        idle()
        assertTrue(loading())
        page.dismissLoadingDialog()
        idle()
        assertFalse(loading())
    }

    @Test
    fun pickerFollowsTheDraggedWheelAcrossLinkedLevels() {
        val host = Robolectric.buildActivity(MainHost::class.java).setup().get()
        // Two provinces, the first with two cities and the second with one, so a change on level
        // one must refill level two.
        val provinces = listOf(Node("广东", listOf(Node("深圳"), Node("广州"))), Node("湖南", listOf(Node("长沙"))))
        var picked: Pair<String?, String?>? = null
        // A level count of 2 matches the tree depth; the listener keeps the labels chosen on the
        // first two levels.
        PickerFactory.instance.createBuilder<Node>(host).setLevelCount(2).setDataSets(provinces)
            .setResultListener { one, two, _, _ -> picked = one?.showText to two?.showText }.build().showDialog()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<WheelView>(R.id.wv_one)
        // Dragging up by more than one row moves to the next province; level two follows it.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)) {
            // Down at y 200, then move and up at y 150: a 50 px upward drag on the first wheel,
            // with x fixed at 10 and every event at time 0.
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        }
        // Confirming must report the second province and its only city, showing the second wheel
        // was refilled from the newly chosen province.
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals("湖南" to "长沙", picked)
    }

    @Test
    fun weChatAuthPassesTheCodeOnAndEveryResultCloses() {
        val events = Events().also { EventManager.instance.register(it) }
        // WeChat is installed: the login request goes out with its state, and the reply carries it back
        val app = RuntimeEnvironment.getApplication()
        // The WeChat SDK's expected app signature is read by reflection so that the package
        // installed next passes the SDK's installed check.
        val wxSignature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(wxSignature)) })
        // pullUpLogin sends the auth request and stores the state that a valid reply must echo.
        WeChatUtil.INSTANCE.pullUpLogin(app)
        val ok = Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup().get()
        // A success reply with the stored state must be forwarded as message 3003 carrying the
        // code, and the entry activity must finish.
        ok.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code"; state = WeChatUtil.INSTANCE.loginState })
        assertEquals(Msg(3003, "wx-code"), events.got.last())
        assertTrue(ok.isFinishing)

        val other = Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup().get()
        // An error reply must also close the entry activity.
        other.onResp(SendAuth.Resp().apply { errCode = -5 })
        assertTrue(other.isFinishing)
        EventManager.instance.unregister(events)
    }

    @Test
    fun weChatAuthWithAnotherStateIsAFailedLogin() {
        val events = Events().also { EventManager.instance.register(it) }
        val page = Robolectric.buildActivity(WXEntryActivity::class.java, Intent()).setup().get()
        // A success reply whose state differs from the stored one must post no message at all, yet
        // the activity still finishes.
        page.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code"; state = "another" })
        // Unregistering before the assert freezes the list, so nothing posted afterwards can
        // change it.
        EventManager.instance.unregister(events)
        assertEquals(emptyList<Msg>(), events.got)
        assertTrue(page.isFinishing)
    }

    @Test
    fun scanPageTakesBarGunAndTypedCodes() {
        // The device model is set before the activity is built, so the scan page's setup sees it.
        ShadowBuild.setModel("HHT7-A")
        val host = Robolectric.buildActivity(MainHost::class.java).setup().get()
        val page = ScanPage()
        // The scan page is loaded as the root fragment into contentFl.
        host.loadRootFragment(R.id.contentFl, page, false, false)
        idle()
        // The scanner delivers a code by broadcast in the "scannerdata" extra; the page must
        // record it as auto-scanned.
        host.sendBroadcast(Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "SF1"))
        idle()
        // The manual input panel opens as a dialog, and a code confirmed there is recorded as
        // typed.
        page.requireView().findViewById<View>(R.id.manualInputTv).performClick()
        idle()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<EditText>(R.id.numEt).setText("SF2")
        panel.findViewById<View>(R.id.okTv).performClick()
        idle()
        // Order and flags are checked together: the broadcast code first as scanned, then the
        // typed code as not scanned.
        assertEquals(listOf("SF1" to true, "SF2" to false), page.codes)
    }

    @Test
    fun theUpgradeDownloadLetsGoOfItsRetryReceiverWhenItStops() {
        val app = RuntimeEnvironment.getApplication()
        // Create, one start command and destroy run in a row; after destroy no receiver for
        // DOWNLOAD_RETRY may remain registered.
        Robolectric.buildService(DownloadApkService::class.java, download(app)).create().startCommand(0, 1).destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction("DOWNLOAD_RETRY") })
    }

    @Test
    fun startingTheUpgradeDownloadAgainWhileItRunsLeavesItRunning() {
        val app = RuntimeEnvironment.getApplication()
        // The service is left running after its first start command.
        val service = Robolectric.buildService(DownloadApkService::class.java, download(app)).create().startCommand(0, 1)
        // A second download request for the same upgrade arrives while the first is running.
        IntentFactory.instance.startDownload(app, Upgrade("1.1.0", "", StubServer.url() + "/apk/1.1.0.apk"))
        service.destroy()
        // The test expects exactly one progress broadcast for the whole run.
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "UPDATE_DOWNLOAD_PROGRESS" })
    }

    /**
     * Builds the service's start intent: the upgrade model, the APK URL on StubServer, and the
     * cache directory and file name to save into.
     */
    private fun download(app: android.content.Context): Intent {
        val url = StubServer.url() + "/apk/1.1.0.apk"
        return Intent(app, DownloadApkService::class.java).putExtra("DATA", Upgrade("1.1.0", "", url)).putExtra("DOWNLOAD_URL", url)
            .putExtra("DOWNLOAD_FILE_PATH", app.cacheDir.path).putExtra("DOWNLOAD_FILE_NAME", "1.1.0.apk")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
