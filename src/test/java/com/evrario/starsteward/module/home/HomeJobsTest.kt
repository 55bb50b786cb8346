package com.evrario.starsteward.module.home

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.starsteward.MainActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.dispatchrefund.DispatchRefundChoiceFragment
import com.evrario.starsteward.module.home.search.SearchFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.loan.LoanFragment
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import login.session.LoginSession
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
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/**
 * The home hub from the program's start: MainActivity with a stored login, its lists' counts, a user-centre row, the
 * search page's dispatch hub and the dispatch detail's return behind the daily face check.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    @Before fun reset() = StubServer.reset()

    /** Stores the seed courier's login (as a past sign-in left it) and starts MainActivity until HomeFragment shows. */
    private fun start(): Pair<MainActivity, HomeFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        LoginSession.INSTANCE.setUid(account["uid"].asString)
        LoginSession.INSTANCE.setSTokenKey("STOKEN")
        LoginSession.INSTANCE.setSTokenValue(account["stoken"].asString)
        LoginSession.INSTANCE.setUssKey("USS")
        LoginSession.INSTANCE.setUssValue(account["uss"].asString)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("home shown") { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        return main to main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    @Test
    fun homeShowsBothTabsWithCounts() {
        val (_, home) = start()
        val root = home.requireView()
        // 6 dispatch tasks in delivery; 4 send tasks of the seed courier (a collected one, status 70, is done)
        val tabs = { "${root.findViewById<TextView>(R.id.deliveryMissionTv).text} ${root.findViewById<TextView>(R.id.sendMissionTv).text}" }
        runCatching { waitFor { tabs() == "派件(6) 收件(4)" } }
        assertEquals("派件(6) 收件(4)", tabs())
        // the filter panel's status chips carry /app/delivery/ordercount's numbers
        root.findViewById<View>(R.id.deliveryFilterTv).performClick()
        val chips = root.findViewById<RecyclerView>(R.id.deliverStatusRecyclerView)
        waitFor("filter counts") {
            val holder = chips.adapter!!.createViewHolder(chips, 0)
            chips.adapter!!.bindViewHolder(holder, 0)
            (holder.itemView as TextView).text == "全部(6)"
        }
    }

    @Test
    fun loanRowOpensTheFormAndPopToFindsHome() {
        StubServer.findIn(StubServer.accounts(), "uid", "20001").getAsJsonObject("user").addProperty("can_apply_credit", 1)
        val (main, home) = start()
        waitFor("loan row") { home.requireView().findViewById<View>(R.id.loanView).visibility == View.VISIBLE }
        home.requireView().findViewById<View>(R.id.loanView).performClick()
        waitFor("loan page") { main.topFragment is LoanFragment }
        val loan = main.topFragment as LoanFragment
        // with a model the form is open, not the "not open" notice
        assertEquals(View.VISIBLE, loan.requireView().findViewById<View>(R.id.enabledGroup).visibility)
        loan.popTo(HomeFragment::class.java, false)
        waitFor("back home") { main.topFragment === home }
        assertTrue(texts(home.view).contains("派件(6)"))
    }

    @Test
    fun smsNoticeOfVersion250OpensTheSmsSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.5.0"
        val (main, _) = start()
        val notice = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.goSetTv) != null } }
        waitFor("the notice") { notice() != null }
        notice()!!.findViewById<View>(R.id.goSetTv).performClick()
        waitFor("the SMS settings") { main.topFragment is SmsManagerFragment }
    }

    /** Passes the spot check FaceRecFragment shows: the front camera sees a face. */
    private fun passFaceCheck(main: MainActivity) {
        fun shown(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + shown(it.childFragmentManager.fragments) }
        waitFor("face check") { shown(main.supportFragmentManager.fragments).any { it is FaceScanFragment && it.camera != null } }
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        val camera = shown(main.supportFragmentManager.fragments).filterIsInstance<FaceScanFragment>().first().camera!!
        shadowOf(camera).invokePreviewCallback(frame)
        shadowOf(camera).invokePreviewCallback(frame)
        waitFor("face checked") { shown(main.supportFragmentManager.fragments).none { it is FaceScanFragment } }
    }

    @Test
    fun searchPagesButtonAsksTheDailyFaceCheckThenOpensTheDispatchHub() {
        val (main, home) = start()
        home.requireView().findViewById<View>(R.id.searchLl).performClick()
        waitFor("search page") { main.topFragment is SearchFragment }
        val search = main.topFragment as SearchFragment
        search.requireView().findViewById<View>(R.id.dragView).performClick()
        // no face check passed today: the spot check comes first
        passFaceCheck(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the hub opens half a second after the check
        waitFor("dispatch hub after the check") { main.topFragment is DispatchRefundChoiceFragment }
        (main.topFragment as DispatchRefundChoiceFragment).popTo(SearchFragment::class.java, false)
        waitFor("search again") { main.topFragment === search }
        Thread.sleep(1000) // the button drops taps within a second of the last one
        search.requireView().findViewById<View>(R.id.dragView).performClick()
        waitFor("dispatch hub at once") { main.topFragment is DispatchRefundChoiceFragment }
    }

    @Test
    fun dispatchDetailShowsTheHandoverAndGivesTheParcelBackToTheNetDot() {
        val (main, home) = start()
        waitFor("the list") { click(home.view, "王芳") }
        waitFor("the detail with its handover") { "李明 20001" in texts((main.topFragment as? DetailDispatchFragment)?.view) }
        (main.topFragment as DetailDispatchFragment).requireView().findViewById<View>(R.id.returnTv).performClick()
        passFaceCheck(main)
        clickInDialog(main.getString(R.string.refund_ensure))
        toasted(main.getString(R.string.handover_refund_station_success))
        assertEquals("300", StubServer.findIn(StubServer.list("home", "dispatchTasks"), "express_id", "SF1431000000001")["status"].asString)
    }
}
