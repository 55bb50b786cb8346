/*
 * Robolectric tests of the salary pages, each opened in a UserCentreHost against StubServer. The
 * page<T> helper runs a layout pass and then searches the whole nested fragment tree, because the
 * salary pages show their parts as child fragments. acc() gives the salary account JSON on the
 * server, which the tests read and preset. The sign-status poll and WeChat's auth event are driven
 * by hand with poll() and EventManager, with sleeps where the app drops repeats.
 */
package com.evrario.starsteward.module.usercentre

import android.Manifest
import android.app.Application
import android.hardware.Camera
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.event.EventManager
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.app
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.poll
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.salary.SalaryManagerFragment
import com.evrario.starsteward.module.usercentre.salary.history.HistoryDetailFragment
import com.evrario.starsteward.module.usercentre.salary.history.HistoryRecordFragment
import com.evrario.starsteward.module.usercentre.salary.history.view.HistoryRecordCardItem
import com.evrario.starsteward.module.usercentre.salary.list.SalaryListFragment
import com.evrario.starsteward.module.usercentre.salary.model.SettleMethod
import com.evrario.starsteward.module.usercentre.salary.sign.SignFragment
import com.evrario.starsteward.module.usercentre.salary.withdrawal.SalaryWithdrawalListFragment
import com.evrario.starsteward.module.usercentre.security.SecurityDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import server.StubServer
import java.net.URL

/** Salary jobs: overview, list by month/day, insurance detail, sign-up + WeChat bind, withdraw, withdraw history. */
@RunWith(RobolectricTestRunner::class)
class SalaryJobsTest {
    /**
     * Starts the server once for the class; each test's login() resets it.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    /**
     * Tests read and set wx_status and chuangyun_status on this object to steer the cash-out path.
     */
    private fun acc() = StubServer.part("salary").getAsJsonObject("account")

    /**
     * Flattens the fragment tree depth-first, each parent before its children; the recursion ends
     * at fragments with no children.
     */
    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The page of type T on show, after a layout pass (lists make their rows in it). */
    private inline fun <reified T : Fragment> UserCentreHost.page(): T? {
        // Runs the layout pass first because lists only create their rows during layout.
        UserCentreHost.layout(this)
        // Of the matching fragments, the last one that is added, not hidden and has a view is
        // taken, which is the deepest or newest in tree order.
        return all(supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isAdded && !it.isHidden && it.view != null }
    }

    @Test
    fun overviewOpensTheDayListAndTheInsuranceDetail() {
        login()
        val host = open(SalaryManagerFragment.newInstance(SettleMethod.OnLineSettle))
        // balance 20.00 + 15.00 withdrawable; the insurance fee still owed (-5.00) leaves cash-out possible
        waitFor("balance") { host.view<TextView>(R.id.availableMoneyNormalTv).text == "35.00" }
        // The amount still owed for insurance is shown as a negative value.
        assertEquals("-5.00", host.view<TextView>(R.id.insureMoneyValueTv).text.toString())
        // Cash-out stays enabled despite the debt, because the available total is positive.
        assertTrue(host.view<TextView>(R.id.cashOutTv).isEnabled)

        host.view<android.view.View>(R.id.commissionDetailCl).performClick()
        // the month's days, the newest opened with its commissions
        waitFor("today's entries") { host.page<SalaryListFragment>()?.let { "SF1000000002" in texts(it.view) } == true }
        val list = host.page<SalaryListFragment>()!!
        assertTrue(texts(list.view).contains(host.getString(R.string.dispatch_salary)))
        // Goes back to the overview; idle() runs the pop before the next wait.
        list.popChildFragment()
        UserCentreHost.idle()

        waitFor("overview again") { host.page<SalaryManagerFragment>() != null }
        host.view<android.view.View>(R.id.insureMoneyLl).performClick()
        // the newest day opens with its deductions
        waitFor("insurance days") { host.page<SecurityDetailFragment>()?.let { "00:00 - 23:59" in texts(it.view) } == true }
    }

    @Test
    fun cashOutLeadsThroughSigningAndTheWeChatBind() {
        login()
        val host = open(SalaryManagerFragment.newInstance(SettleMethod.OffLineSettle))
        // The same 35.00 total loads under OffLineSettle.
        waitFor("loaded") { host.view<TextView>(R.id.availableMoneyNormalTv).text == "35.00" }
        // With the seed account's status fields as reset, cash-out opens SignFragment.
        host.view<TextView>(R.id.cashOutTv).performClick()
        waitFor("sign page") { host.page<SignFragment>() != null }
        val sign = host.page<SignFragment>()!!
        sign.requireView().findViewById<TextView>(R.id.signTv).performClick()
        // the sign page opens in the browser; signing there ends the status poll
        waitFor("browser") { shadowOf(app as Application).nextStartedActivity?.dataString?.endsWith("/chuangyun/sign") == true }
        // Fetching the sign URL marks the account signed on the server. One round of poll 100100
        // (SignStatusAction) then lets the page move on to the bind step.
        URL(StubServer.url() + "/chuangyun/sign").readText()
        poll(100100, "SignStatusAction", 3000)
        val bind = { sign.requireView().findViewById<TextView>(R.id.bindWeChatTv) }
        waitFor("bind step") { bind().visibility == android.view.View.VISIBLE }

        // WeChat's auth answer arrives as event 3003 (repeats within a second of the page's start are dropped)
        Thread.sleep(1100)
        EventManager.instance.postEvent(Msg(3003, "authcode01"))
        waitFor("bound") { bind().text == host.getString(R.string.bind_done) }
        // The server records the bind by setting wx_status to 1.
        assertEquals(1, acc().get("wx_status").asInt)
        // a used code is refused
        Thread.sleep(1100)
        EventManager.instance.postEvent(Msg(3003, "authcode01"))
        toasted("授权码已使用，请重新授权")
    }

    /**
     * Withdraws everything after a face check, then finds the remittance in the history and opens
     * its detail.
     */
    @Test
    fun withdrawAfterTheFaceCheckShowsInTheHistory() {
        login()
        // Both statuses are preset so the withdrawal list can be opened without the sign and bind
        // steps.
        acc().addProperty("chuangyun_status", 2)
        acc().addProperty("wx_status", 1)
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Face scanning needs a front camera; orientation 270 is set on its info.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val host = open(SalaryWithdrawalListFragment.newInstance())
        waitFor("withdrawable") { host.page<SalaryWithdrawalListFragment>()?.let { "15.00" in texts(it.view) } == true }
        val confirm = host.view<TextView>(R.id.confirmTv)
        // Confirm is disabled until at least one entry is selected.
        assertFalse(confirm.isEnabled)
        host.view<CheckBox>(R.id.selectAllCb).performClick()
        UserCentreHost.idle()
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        waitFor("camera") { host.page<FaceScanFragment>()?.camera != null }
        // A 640x480 YUV 4:2:0 preview frame takes 640*480*3/2 = 460800 bytes, filled here with one
        // constant value.
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        // Two preview frames are delivered to the face-scan camera's callback.
        host.page<FaceScanFragment>()!!.camera!!.let { shadowOf(it).invokePreviewCallback(frame); shadowOf(it).invokePreviewCallback(frame) }
        toasted(host.getString(R.string.withdraw_success))
        assertEquals(1, StubServer.list("salary", "withdrawals").size())
        val withdrawal = StubServer.list("salary", "withdrawals")[0].asJsonObject
        // The recorded withdrawal holds the amount 3000, and the withdrawable list on the server
        // is emptied.
        assertEquals(3000, withdrawal.get("withdraw_amount").asInt)
        assertEquals(0, StubServer.list("salary", "withdrawable").size())

        // The history opens in a second host; the first one stays as it is.
        val history = open(HistoryRecordFragment.newInstance())
        waitFor("record") { history.page<HistoryRecordFragment>()?.let { host.getString(R.string.remittance) in texts(it.view) } == true }
        // Taps the first record card found in the history page's view tree.
        UserCentreHost.find(history.top.view) { it is HistoryRecordCardItem }!!.performClick()
        UserCentreHost.idle()
        waitFor("detail") { history.page<HistoryDetailFragment>()?.let { "SF0900000001" in texts(it.view) } == true }
    }
}
