/*
 * Drives the dispatch pay, password and drawn-name signing, signer tag, refund scan and send
 * handover pages on a Robolectric host activity against StubServer, then reads the task rows
 * StubServer keeps to check each outcome. The server starts once for the class; setUp resets it
 * and logs a courier in, so every test begins from the same tasks and user. Each page is opened as
 * the root fragment of a fresh Host, and text-based clicks search that host's fragment views and
 * every shown dialog. Tests both set up cases and check results by reading and editing
 * StubServer's JSON directly.
 */
package com.evrario.starsteward.module.home.dispatchrefund

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchPayFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.ExpressCostCardView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignIdentityFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignNameFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignPassFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchTagItemView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SixNumberPassView
import com.evrario.starsteward.module.home.dispatchrefund.refund.RefundScanFragment
import com.evrario.starsteward.module.home.sendrefund.SendRefundChoiceFragment
import com.evrario.starsteward.module.home.sendrefund.send.SendHandoverScanFragment
import com.evrario.starsteward.module.home.sendrefund.send_dds.SendDDSFragment
import com.evrario.starsteward.module.home.sendrefund.send_self.SendSelfHandoverFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.leaveComment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.pass.UserInfoManager
import com.google.gson.JsonObject
import com.solrodor.polling.PollingHelper
import login.session.LoginSession
import me.yokeyword.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.URL

/** Pay, sign, refund and handover jobs against the stand-in: each ends in the task state the home lists read. */
@RunWith(RobolectricTestRunner::class)
class DispatchRefundJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Starts StubServer once for the whole class; the state each test sees is cleared by
            // StubServer.reset() in setUp instead.
            StubServer.start()
        }
    }

    /**
     * Minimal concrete activity with the activity_main layout, so pages can be loaded into its
     * R.id.contentFl container.
     */
    class Host : BaseActivity(R.layout.activity_main)

    /**
     * Replaced on every open call; click reads fragments and dialogs from it, so calling click
     * before open throws UninitializedPropertyAccessException.
     */
    private lateinit var host: Host

    /**
     * Finds the task with the given express id in one of StubServer's home lists; tests add
     * properties to the returned object to set up a case before a page loads it.
     */
    private fun task(list: String, expressId: String): JsonObject =
        StubServer.findIn(StubServer.list("home", list), "express_id", expressId)

    /**
     * Reads a field of a task as a string; Gson's get returns null for a missing field, so asking
     * for a field the task lacks ends in a NullPointerException.
     */
    private fun state(list: String, expressId: String, field: String) = task(list, expressId).get(field).asString

    /**
     * Flattens a view tree in pre-order, with the group first and then each child's subtree, so
     * despite the name every view is returned and callers filter by type. For example, a
     * LinearLayout holding a TextView and a FrameLayout with an ImageView gives [LinearLayout,
     * TextView, FrameLayout, ImageView].
     */
    private fun texts(view: View): List<View> = when (view) {
        is ViewGroup -> listOf<View>(view) + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /** Clicks the shown view (page or dialog) whose text is [text]. */
    private fun click(text: String) {
        // The roots are the views of the host's top-level fragments, followed by the decor view of
        // each dialog Robolectric records as shown.
        val roots = host.supportFragmentManager.fragments.mapNotNull { it.view } +
            org.robolectric.shadows.ShadowDialog.getShownDialogs().map { it.window!!.decorView }
        // last picks the latest match in that order, so a dialog's button wins over page text with
        // the same label, such as the way chooser's OK over the page's. The text must match whole,
        // and if no shown view matches, a NoSuchElementException is thrown.
        var view = roots.flatMap { texts(it) }.last { it is TextView && it.text.toString() == text && it.isShown }
        // Rows often put the listener on a container, so this climbs from the text to the nearest
        // ancestor with a click listener; if none has one, the climb stops at the root and the
        // click does nothing.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /**
     * Builds a new Host each call, so a second open in the same test replaces host and later
     * clicks search only the new activity.
     */
    private fun open(page: ISupportFragment) {
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Fragmentation's loadRootFragment takes the container id, the page, addToBackStack (true
        // here) and allowAnimation (false here).
        host.loadRootFragment(R.id.contentFl, page, true, false)
        idle()
    }

    @Before
    fun setUp() {
        // Resets the server before logging in, so the session below is opened on fresh state that
        // no earlier test has changed.
        StubServer.reset()
        LoginSession.INSTANCE.clearAll()
        // Opens a server session for the account with that phone and copies its uid and stoken
        // into LoginSession, which was cleared first so nothing from an earlier test remains.
        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        EventManager.instance.postEvent(Msg(1000))
        // setUp returns only once UserInfoManager reports star id 20001, so every test starts with
        // user info loaded. Tests that change out_source later post the same event again and wait
        // on isOutSource.
        waitFor { UserInfoManager.instance.getUserInfo()?.starId == "20001" }
    }

    @Test
    fun payByQrEndsWhenTheCustomerPaid() {
        // The task is set to unpaid with a fee of 1200 before the page is made, matching the fee
        // in the JSON list handed to createInstance.
        task("dispatchTasks", "SF1431000000001").apply { addProperty("pay_status", "0"); addProperty("delivery_fee", 1200) }
        var paid: Boolean? = null
        val page = DispatchPayFragment.createInstance(1, "DO20260001",
            """[{"express_id":"SF1431000000001","delivery_fee":1200}]""") { ok, _ -> paid = ok }
        open(page)
        // The QR drawable appears only after the bill exists, so the bill read below is the one
        // this page made.
        waitFor { (page.requireView().findViewById<ImageView>(R.id.qrCodeIv).drawable) != null }
        assertTrue(page.requireView().findViewById<TextView>(R.id.payLeftTimeTv).text.contains(page.getString(R.string.minute)))
        val bill = StubServer.list("dispatchRefund", "bills")[0].asJsonObject.get("bill_id").asString
        // A GET on /delivery-pay/<bill id> plays the customer paying; the response body is
        // discarded.
        URL(StubServer.url() + "/delivery-pay/" + bill).readText()
        // Calls the polling listener registered under that id directly with the action name
        // instead of waiting for a timer; the !! fails if the page registered none.
        PollingHelper.getListener(100014)!!.onPolling(100014, "PayResultAction")
        waitFor { paid != null }
        assertEquals(true, paid)
        assertEquals("1", state("dispatchTasks", "SF1431000000001", "pay_status"))
    }

    @Test
    fun payPageKeepsItsTotalWhenItsViewIsMadeAgain() {
        // Setting out_source on the account's user and posting the event again turns the courier
        // into an out-sourced one; waitFor blocks until UserInfoManager shows it.
        StubServer.accountByPhone("13800138000").getAsJsonObject("user").addProperty("out_source", 1)
        EventManager.instance.postEvent(Msg(1000))
        waitFor { UserInfoManager.instance.getUserInfo()?.isOutSource() == true }
        val page = DispatchPayFragment.createInstance(1, "DO20260002",
            """[{"express_id":"SF1431000000002","delivery_fee":1200}]""") { _, _ -> }
        open(page)
        fun total() = page.requireView().findViewById<TextView>(R.id.payWayValueTv).text.toString()
        val shown = total()
        // Detaching and then attaching with commitNow destroys and rebuilds the page's view but
        // keeps the same fragment instance, so the total read from the new view must equal the one
        // shown before.
        host.supportFragmentManager.beginTransaction().detach(page).commitNow()
        host.supportFragmentManager.beginTransaction().attach(page).commitNow()
        idle()
        assertEquals(shown, total())
    }

    @Test
    fun anOutSourcedCourierPaysByMonthlyCard() {
        StubServer.accountByPhone("13800138000").getAsJsonObject("user").addProperty("out_source", 1)
        EventManager.instance.postEvent(Msg(1000))
        waitFor { UserInfoManager.instance.getUserInfo()?.isOutSource() == true }
        task("dispatchTasks", "SF1431000000005").addProperty("pay_status", "0")
        var result: Pair<Boolean, String>? = null
        val page = DispatchPayFragment.createInstance(1, "DO20260005",
            """[{"express_id":"SF1431000000005","delivery_fee":1200}]""") { ok, card -> result = ok to card }
        open(page)
        // Opens the way chooser; the OK clicked next is the chooser dialog's, because click
        // prefers dialog views.
        page.requireView().findViewById<View>(R.id.mixWayLl).performClick()
        click(page.getString(R.string.ok)) // the way chooser's 确定
        val card = page.requireView().findViewById<android.widget.EditText>(R.id.cardNumEt)
        assertTrue(card.isShown)
        // the page body takes the page's width
        assertEquals(page.requireView().width, page.requireView().findViewById<View>(R.id.cardCl).width)
        // and the parcels' fee rows take the list's width
        val fees = page.requireView().findViewById<View>(R.id.waitPayRv)
        assertEquals(fees.width, texts(fees).first { it is ExpressCostCardView }.width)
        // A first card number is confirmed; the final assert shows that only the second number
        // reaches the callback.
        card.setText("0123456788")
        click(page.getString(R.string.ok)) // the card's 确定
        card.setText("0123456789")
        // Waits past a second before tapping OK again; the same one-second tap gap is noted for
        // other buttons in these pages.
        Thread.sleep(1100)
        click(page.getString(R.string.ok))
        waitFor { result != null }
        assertEquals(true to "0123456789", result)
        // then signed (a password parcel) with the card: the order is paid by it
        val sign = DispatchSignPassFragment.newInstance("SF1431000000005", result!!.second, { }, null)
        open(sign)
        sign.requireView().findViewById<SixNumberPassView>(R.id.passWordView).setCode("135790")
        leaveComment(host)
        assertEquals("1", state("dispatchTasks", "SF1431000000005", "pay_status"))
    }

    @Test
    fun signByPasswordLocksAfterFiveFailuresAndSignsWithTheRightOne() {
        val results = mutableListOf<Boolean>()
        val page = DispatchSignPassFragment.newInstance("SF1431000000005", "", { results += it }, null)
        open(page)
        val pass = page.requireView().findViewById<SixNumberPassView>(R.id.passWordView)
        // Five wrong codes, 000000 to 000004. Each waits for its own answer before the next is
        // typed, so the attempts never overlap and results grows by exactly one per attempt.
        repeat(5) { n ->
            pass.setCode("00000$n")
            waitFor { results.size == n + 1 }
        }
        assertEquals(List(5) { false }, results)
        assertTrue(page.requireView().findViewById<View>(R.id.tipTv).isShown)
        assertFalse(page.requireView().findViewById<View>(R.id.goDispatchSignTv).isEnabled)
        // After the lock the task keeps status "400"; the later sign with 135790 on a new page
        // instance moves it to "200".
        assertEquals("400", state("dispatchTasks", "SF1431000000005", "status"))

        val second = DispatchSignPassFragment.newInstance("SF1431000000005", "", { results += it }, null)
        open(second)
        second.requireView().findViewById<SixNumberPassView>(R.id.passWordView).setCode("135790")
        leaveComment(host)
        // Waits until the last reported result is true, meaning the right password signed.
        waitFor { results.last() }
        assertEquals("200", state("dispatchTasks", "SF1431000000005", "status"))
    }

    @Test
    fun signByPasswordTurnsTheButtonOffWhileTheTypedPasswordIsSent() {
        var signed: Boolean? = null
        val page = DispatchSignPassFragment.newInstance("SF1431000000005", "", { signed = it }, null)
        open(page)
        page.requireView().findViewById<SixNumberPassView>(R.id.passWordView).setCode("000000")
        // Checked straight after setCode and before anything idles, so it sees the button while
        // the request is still in flight; the false result arrives afterwards.
        assertFalse(page.requireView().findViewById<View>(R.id.goDispatchSignTv).isEnabled)
        waitFor { signed == false }
    }

    @Test
    fun signByNameUploadsTheDrawnSignatureThenSigns() {
        // Grants the storage permissions through Robolectric's shadow of the application before
        // the signature page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        StubServer.part("dispatchRefund").addProperty("uploadSignUrl", 1)
        var signed: Boolean? = null
        val page = DispatchSignNameFragment.newInstance(1, "SF1431000000002", "", 0, { signed = it }, null, true)
        open(page)
        val canvas = page.requireView().findViewById<View>(R.id.signView)
        // A down, move and up event from (10,10) to (40,30) at t, t+10 and t+20 draw one stroke,
        // so the canvas holds a signature when sign is tapped.
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40f, 30f, 0))
        page.requireView().findViewById<View>(R.id.goDispatchSignTv).performClick()
        leaveComment(host)
        waitFor { signed != null }
        assertEquals(true, signed)
        assertEquals("200", state("dispatchTasks", "SF1431000000002", "status"))
        // The drawn signature was uploaded first and its address sent with the sign.
        assertTrue(state("dispatchTasks", "SF1431000000002", "sign_url").isNotEmpty())
    }

    @Test
    fun aSignerTagIsDeletedAndAnotherSignerChosen() {
        var name: String? = null
        val page = DispatchSignIdentityFragment.newInstance { name = it }
        open(page)
        // The title reads 2/10 once the two signer tags are loaded; after 门卫 is deleted,
        // StubServer's signTags list holds one tag.
        waitFor { page.requireView().findViewById<TextView>(R.id.customTitleTv).text.contains("2/10") }
        // 编辑: each tag gets its delete icon; 门卫 is deleted when 完成 ends the edit mode
        click(page.getString(R.string.edit))
        texts(page.requireView()).first { it is DispatchTagItemView && it.findViewById<TextView>(R.id.tagNameTv).text == "门卫" }
            .findViewById<View>(R.id.tagDeleteIv).performClick()
        Thread.sleep(1100) // 编辑/完成 drops taps within a second of the last one
        click(page.getString(R.string.compete))
        // The deletion reaches StubServer only after 完成 ends the edit mode, so this waits for the
        // list to shrink from 2 to 1.
        waitFor { StubServer.list("dispatchRefund", "signTags").size() == 1 }
        click("前台")
        click(page.getString(R.string.ok))
        assertEquals("前台", name)
    }

    @Test
    fun refundScanReturnsTheParcel() {
        val shown = mutableListOf<Boolean>()
        val page = RefundScanFragment.create { shown += it }
        open(page)
        // Feeds the waybill as the scanner would; the parcel's status becomes "300" and the count
        // text reads have_refund for 1.
        page.onCodeScanned("SF1431000000003")
        waitFor { state("dispatchTasks", "SF1431000000003", "status") == "300" }
        waitFor { page.requireView().findViewById<TextView>(R.id.scannedCountTv).text == page.getString(R.string.have_refund, 1) }
        // A waybill that matches no task is scanned next; the list still shows the last reported
        // value as true.
        page.onCodeScanned("SF0000000000")
        waitFor { page.removeChildFragments() == 1 && !page.hasLoadingCard() }
        assertTrue(shown.last())
    }

    @Test
    fun redHandoverAsksOn201009AndResendsWithTheContinueFlag() {
        val page = SendHandoverScanFragment.newInstance { }
        open(page)
        // The scan raises a dialog while task_state is still "10"; choosing cancel_mark_continue
        // resends, after which status becomes "70" and the count reads have_handover for 1.
        page.onCodeScanned("SF1552000000001")
        waitFor { org.robolectric.shadows.ShadowDialog.getShownDialogs().isNotEmpty() }
        assertEquals("10", state("sendTasks", "SF1552000000001", "task_state"))
        click(page.getString(R.string.cancel_mark_continue))
        waitFor { state("sendTasks", "SF1552000000001", "status") == "70" }
        waitFor { page.requireView().findViewById<TextView>(R.id.scannedCountTv).text == page.getString(R.string.have_handover, 1) }
    }

    @Test
    fun ddsHandoverPicksThePlaceThenTheParcels() {
        val page = SendDDSFragment.companion.newInstance("DDS755A01")
        open(page)
        waitFor { texts(page.requireView()).any { it is TextView && it.text.contains("755A001") } }
        // The row text only contains 755A001, and click needs a whole-text match, so the row's
        // full text is read first and clicked.
        click(texts(page.requireView()).first { it is TextView && it.text.contains("755A001") }.let { (it as TextView).text.toString() })
        click("下一步")
        waitFor { texts(page.requireView()).any { it is TextView && it.text == "SF1552000000004" && it.isShown } }
        click("SF1552000000004")
        page.requireView().findViewById<View>(R.id.submitTv).performClick()
        waitFor { state("sendTasks", "SF1552000000004", "status") == "70" }
    }

    @Test
    fun selfHandoverChecksTheNetDotsCodeThenHandsOverTheSelectedParcels() {
        StubServer.accountByPhone("13800138000").getAsJsonObject("user").addProperty("out_source", 1)
        EventManager.instance.postEvent(Msg(1000))
        waitFor { UserInfoManager.instance.getUserInfo()?.isOutSource() == true }
        // On the hub, refundSelectIv is tapped before the scanned QR is handed over, and the
        // self-handover page then opens from that code.
        val hub = SendRefundChoiceFragment.FACTORY.create()
        open(hub)
        hub.requireView().findViewById<View>(R.id.refundSelectIv).performClick()
        hub.handleScannedCode("""{"date":"2026-12-17","deptCode":"755A","mark":"1"}""", false) // the net dot's QR
        // Null until the self-handover page is among the host's fragments, so each waitFor check
        // below keeps failing until the page has opened.
        fun page() = host.supportFragmentManager.fragments.filterIsInstance<SendSelfHandoverFragment>().firstOrNull()?.view
        // total_count for 1 means the single parcel is selected; submitting hands it over, and its
        // status becomes "70".
        waitFor { page()?.findViewById<TextView>(R.id.totalCountTv)?.text == hub.getString(R.string.total_count, 1) }
        page()!!.findViewById<View>(R.id.submitTv).performClick()
        waitFor { state("sendTasks", "SF1552000000004", "status") == "70" }
    }
}
