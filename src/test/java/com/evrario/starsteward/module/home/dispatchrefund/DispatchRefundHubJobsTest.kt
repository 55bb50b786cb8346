/*
 * Runs the dispatch and send hub jobs either in a bare Host activity or on the full main screen,
 * against StubServer, which is started once per class and reset before each test. login opens a
 * server session for a fixed account, hands its uid and token to LoginSession, and blocks until
 * the app holds this login's user info. Tests change StubServer's task lists (copies with new ids,
 * shared consignee phones) before opening pages, then read status fields back. The two signing
 * tests draw a stroke on the signature view with synthetic touch events before confirming. Dialogs
 * are searched through the views of each shown window.
 */
package com.evrario.starsteward.module.home.dispatchrefund

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchScanDeliverFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignNameFragment
import com.evrario.starsteward.module.home.search.SearchFragment
import com.evrario.starsteward.module.home.sendrefund.SendRefundChoiceFragment
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.tasklist.view.SendExpressCardView
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.leaveComment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.topPage
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.pass.UserInfoManager
import com.google.gson.JsonObject
import login.session.LoginSession
import me.yokeyword.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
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

/** The scan hubs (dispatch batch, courier cap, send hub QR), merged signing and the send refund: their pages wait on home/detail files still out. */
@RunWith(RobolectricTestRunner::class)
class DispatchRefundHubJobsTest {
    companion object {
        /**
         * The server is started once for the whole class; setUp only resets its state between
         * tests.
         */
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    /**
     * Bare activity with the main layout, which supplies the contentFl container that open loads
     * pages into.
     */
    class Host : BaseActivity(R.layout.activity_main)

    /**
     * Assigned only by open; reading it before open throws, because it is lateinit.
     */
    private lateinit var host: Host

    /**
     * Finds a dispatch task by express_id; tests both read the returned object and change it with
     * addProperty.
     */
    private fun task(expressId: String): JsonObject = StubServer.findIn(StubServer.list("home", "dispatchTasks"), "express_id", expressId)

    /**
     * Lists a view and all its descendants depth-first, each parent before its children; for
     * example, a group with two leaf children yields three views.
     */
    private fun all(view: View): List<View> = if (view is ViewGroup) listOf<View>(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    /**
     * The user lambda can change the account's user JSON before the session is used, as the
     * courier test does by setting biz_type.
     */
    private fun login(user: (JsonObject) -> Unit = {}) {
        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        user(account.getAsJsonObject("user"))
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        // the info a test before left is not this login's
        val before = UserInfoManager.instance.getUserInfo()
        EventManager.instance.postEvent(Msg(1000))
        // Waits until getUserInfo returns a different object with starId 20001, so the test goes
        // on only after this login's info has loaded.
        waitFor { UserInfoManager.instance.getUserInfo().let { it !== before && it?.starId == "20001" } }
    }

    private fun open(page: ISupportFragment) {
        // Builds a fresh activity on each call; setup drives it to resumed before the page is
        // loaded as root into contentFl, and idle lets the fragment transaction run.
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.loadRootFragment(R.id.contentFl, page, true, false)
        idle()
    }

    @Before
    fun setUp() {
        // Resets server state and clears the session, so no test sees another test's data or
        // login.
        StubServer.reset()
        LoginSession.INSTANCE.clearAll()
    }

    @Test
    fun generalBatchTakesTheConsigneesOtherParcelThenSignsBoth() {
        login()
        val tasks = StubServer.list("home", "dispatchTasks")
        // Three copies with new ids: the second gets the first's consignee phone, so it counts as
        // the same consignee's other parcel, and the third belongs to another star id.
        tasks.add(task("SF1431000000001").deepCopy().apply { addProperty("express_id", "SF1431000001001") })
        tasks.add(task("SF1431000000002").deepCopy().apply { addProperty("express_id", "SF1431000002001"); addProperty("consignee_phone", "13911110001") })
        tasks.add(task("SF1431000000003").deepCopy().apply { addProperty("express_id", "SF1431000003001"); addProperty("own_star_id", "20009") })
        val hub = DispatchRefundChoiceFragment.newInstance(0)
        open(hub)
        hub.handleScannedCode("SF1431000001001", false)
        // The first scan opens the container that holds the scan list.
        waitFor { hub.requireView().findViewById<View>(R.id.dispatchRefundContainerFl).isShown }
        hub.handleScannedCode("SF1431000002001", false)
        idle()
        hub.handleScannedCode("SF1431000003001", false) // another courier's parcel stays out
        toasted("该快件不属于当前派件员")
        // The scan page is the child fragment that has a goDispatchTv button.
        val scan = hub.childFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.goDispatchTv) != null }
        // The count reads 2: the first two parcels, with the other courier's parcel left out.
        assertEquals(scan.getString(R.string.have_scanned) + "（2）", scan.requireView().findViewById<TextView>(R.id.scannedCountTv).text.toString())
        scan.requireView().findViewById<View>(R.id.goDispatchTv).performClick()
        idle()
        // The sign page may be a top-level fragment or a child of one, so both levels are
        // searched.
        val sign = host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<DispatchSignNameFragment>().first()
        val canvas = sign.requireView().findViewById<View>(R.id.signView)
        val t = SystemClock.uptimeMillis()
        // A down, move and up from (10, 10) to (40, 30) draws one stroke, so the signature is not
        // empty.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40f, 30f, 0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        sign.requireView().findViewById<View>(R.id.goDispatchSignTv).performClick()
        // Both parcels reach status "200" on the server.
        waitFor { task("SF1431000001001").get("status").asString == "200" && task("SF1431000002001").get("status").asString == "200" }
    }

    @Test
    fun courierBatchStopsAtTenParcels() {
        login { it.addProperty("biz_type", "2") }
        // Setting biz_type to "2" must turn this user into the Deliver type before the hub opens.
        waitFor { UserInfoManager.instance.getUserInfo()?.bizType == com.evrario.starsteward.support.pass.model.StewardType.Deliver }
        val tasks = StubServer.list("home", "dispatchTasks")
        val base = task("SF1431000000001")
        // Adds eleven copies, n from 10 to 20; for n = 10 the express id is SF1431000010001.
        for (n in 10..20) tasks.add(base.deepCopy().apply { addProperty("express_id", "SF14310000${n}001"); addProperty("order_id", "DO202600$n") })
        val hub = DispatchRefundChoiceFragment.newInstance(0)
        open(hub)
        val scan = hub.childFragmentManager.fragments.filterIsInstance<DispatchScanDeliverFragment>().first()
        // Scans ten parcels, n from 10 to 19; after each scan the count must read n - 9, going
        // from 1 up to 10.
        for (n in 10..19) {
            hub.handleScannedCode("SF14310000${n}001", false)
            waitFor { scan.requireView().findViewById<TextView>(R.id.scannedCountTv).text.endsWith("（${n - 9}）") }
        }
        // The eleventh scan (n = 20) leaves the count at 10.
        hub.handleScannedCode("SF1431000020001", false)
        idle()
        assertTrue(scan.requireView().findViewById<TextView>(R.id.scannedCountTv).text.endsWith("（10）"))
    }

    @Test
    fun sendHubShowsTheNetDotQrWithTheWaitingCount() {
        org.robolectric.shadows.ShadowBuild.setModel("N60")
        StubServer.accountByPhone("13800138000").getAsJsonObject("user").addProperty("out_source", 1)
        // today's face check passed: the search page's button opens the send hub at once
        StubServer.part("identity").getAsJsonObject("identities").add("20001", JsonObject().apply { addProperty("face_checked_on", java.time.LocalDate.now().toString()) })
        // Starts the main screen and returns its activity and home page.
        val (main, home) = startMain()
        home.requireView().findViewById<View>(R.id.searchLl).performClick()
        waitFor("search page") { main.topFragment is SearchFragment }
        val search = main.topFragment as SearchFragment
        search.requireView().findViewById<View>(R.id.sendTabTv).performClick()
        search.requireView().findViewById<EditText>(R.id.searchEt).setText("黄蓉")
        search.requireView().findViewById<View>(R.id.searchTv).performClick()
        waitFor("send found") { search.requireView().findViewById<View>(R.id.dragView).isShown }
        search.requireView().findViewById<View>(R.id.dragView).performClick()
        waitFor("send hub") { main.topFragment is SendRefundChoiceFragment }
        val hub = main.topFragment as SendRefundChoiceFragment
        // Joins every text under the count's parent, so the number and its label are checked as
        // one string.
        waitFor { texts(hub.requireView().findViewById<View>(R.id.callToHandoverNumTv).parent as View).joinToString("") == "1件待交接" }
        fun header() = hub.requireView().findViewById<TextView>(R.id.titleTv).text.toString()
        // When the prompt is hidden, takeIf gives null and toString on null yields the string
        // "null", so a hidden prompt never matches a real prompt text.
        fun prompt() = hub.requireView().findViewById<TextView>(R.id.promptTv).takeIf { it.isShown }?.text.toString()
        assertEquals(hub.getString(R.string.net_dot_handle), header())
        assertNotNull(hub.requireView().findViewById<ImageView>(R.id.qrCodeIv).drawable)
        // the title's two tabs show their text whole
        for (id in listOf(R.id.netTitleTv, R.id.ddsTitleTv)) {
            val tab = hub.requireView().findViewById<TextView>(id)
            val shown = android.graphics.Rect()
            // A tab passes when it is at least one line tall and its visible rectangle is as tall
            // as the tab, so it is not clipped.
            assertTrue(tab.height >= tab.lineHeight && tab.getGlobalVisibleRect(shown) && shown.height() == tab.height)
        }
        // 快件交接 (DDS) tapped: its underline shows, the net-dot one's goes
        hub.requireView().findViewById<View>(R.id.ddsTitleView).performClick()
        idle()
        assertEquals(View.VISIBLE, hub.requireView().findViewById<View>(R.id.ddsTitleBottomView).visibility)
        assertEquals(View.INVISIBLE, hub.requireView().findViewById<View>(R.id.netTitleBottomView).visibility)
        assertEquals(hub.getString(R.string.express_handover), header())
        assertEquals(hub.getString(R.string.plz_scan_dds_code), prompt())
        // 批量自寄交接 (from 网点交接): its header and prompt; 取消 closes the sheet
        hub.requireView().findViewById<View>(R.id.netTitleView).performClick()
        // Back on the net-dot tab, this icon switches to batch self handover, which brings its own
        // header and prompt.
        hub.requireView().findViewById<View>(R.id.refundSelectIv).performClick()
        idle()
        assertEquals(hub.getString(R.string.batch_self_warehouse), header())
        assertEquals(hub.getString(R.string.plz_scan_self_code), prompt())
        hub.requireView().findViewById<View>(R.id.cancelTv).performClick()
        // Cancel takes the user back to the search page.
        waitFor("search again") { main.topFragment === search }
    }

    @Test
    fun signTogetherSignsTheConsigneesParcelsAtOnce() {
        login()
        // Two more parcels get the first parcel's consignee phone; the page's selected count must
        // then format to 2.
        task("SF1431000000002").addProperty("consignee_phone", "13911110001")
        task("SF1431000000005").addProperty("consignee_phone", "13911110001")
        var result: Boolean? = null
        val page = com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignTogetherFragment.newInstance("SF1431000000001") { result = it }
        open(page)
        waitFor { page.requireView().findViewById<TextView>(R.id.scannedCountTv).text == page.getString(R.string.have_sel_count, 2) }
        page.requireView().findViewById<View>(R.id.goDispatchTv).performClick()
        waitFor { host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.any { it is DispatchSignNameFragment && it.view != null } }
        val sign = host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<DispatchSignNameFragment>().first()
        val canvas = sign.requireView().findViewById<View>(R.id.signView)
        val t = SystemClock.uptimeMillis()
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40f, 30f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40f, 30f, 0))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        sign.requireView().findViewById<View>(R.id.goDispatchSignTv).performClick()
        // Handles the comment step that follows signing, before the page reports its result.
        leaveComment(host)
        waitFor { result == true }
        assertEquals("200", task("SF1431000000002").get("status").asString)
        // The second parcel is signed, with status "200", while the fifth keeps status "400".
        assertEquals("400", task("SF1431000000005").get("status").asString)
    }

    @Test
    fun sendRefundConfirmRetriesWithAutoExceptionAfterTheQuestion() {
        var done = false
        // The page is created before login but opened only after it.
        val page = SendRefundConfirmFragment.newInstance("SF1552000000001", "SO20260001") { done = true }
        login()
        open(page)
        waitFor { page.requireView().findViewById<TextView>(R.id.expressIdTv).text == "SF1552000000001" }
        assertEquals("广东省 深圳市 南山区", page.requireView().findViewById<TextView>(R.id.sendFromTv).text.toString())
        // The goods text ends with a space.
        assertEquals("文件 0.00kg ", page.requireView().findViewById<TextView>(R.id.goodsInfoTv).text.toString())
        // the order card takes the page's width
        assertEquals(page.requireView().width, page.requireView().findViewById<View>(R.id.expressInfoCardCl).width)
        page.requireView().findViewById<View>(R.id.submitTv).performClick()
        // Collects the views of every shown dialog's window and picks the last TextView that
        // carries the ensure-refund text.
        fun ensure() = org.robolectric.shadows.ShadowDialog.getShownDialogs().flatMap { all(it.window!!.decorView) }
            .lastOrNull { it is TextView && it.text.toString() == page.getString(R.string.ensure_refund) }
        waitFor { ensure() != null }
        // While the question is showing, the task still has status "40": nothing has been sent
        // yet.
        assertEquals("40", sendTask("SF1552000000001").get("status").asString)
        var button: View = ensure()!!
        // Climbs from the label to the first ancestor that has a click listener, since the label
        // itself may not take the tap.
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
        idle()
        // After confirming, the retry stores status "70" with exception code "1", and the page's
        // callback has not run.
        waitFor { sendTask("SF1552000000001").get("status").asString == "70" }
        assertEquals("1", sendTask("SF1552000000001").get("exception_code").asString)
        assertTrue(!done)
    }

    @Test
    fun sendBackFromTheCollectPageNamesTheReceiver() {
        sendTask("SF1552000000003").addProperty("check_pickup_code", 0)
        val (main, home) = startMain()
        home.requireView().findViewById<View>(R.id.sendTabCl).performClick()
        waitFor("the send list") { find(home.view) { it is RecyclerView && it.isShown && "SF1552000000001" in texts(it) } != null }
        // the task waiting for payment is below the fold: scroll the send list down to its card
        val sendList = find(home.view) { it is RecyclerView && it.isShown && "SF1552000000001" in texts(it) } as RecyclerView
        // Each poll either taps the card once it is found or scrolls the list 100 px further down;
        // waitFor repeats until the card has been found.
        waitFor("the card") {
            val card = find(sendList) { it is SendExpressCardView && "SF1552000000003" in texts(it) }
            card?.performClick() ?: sendList.scrollBy(0, 100)
            card != null
        }
        waitFor("collect page") { topPage(main) is SendCallTaskEditFragment && topPage(main).view?.findViewById<View>(R.id.returnTv)?.isShown == true }
        // the sender paid it in cash at collecting, ¥18.00 freight
        StubServer.part("getTask").getAsJsonObject("details").getAsJsonObject("SF1552000000003").apply {
            addProperty("pay_method", "1"); addProperty("pay_status", "1"); addProperty("freight", 1800) }
        topPage(main).requireView().findViewById<View>(R.id.returnTv).performClick()
        waitFor("confirm page") { (topPage(main) as? SendRefundConfirmFragment)?.view?.findViewById<TextView>(R.id.expressIdTv)?.text == "SF1552000000003" }
        assertTrue(topPage(main).requireView().findViewById<TextView>(R.id.consigneeDetailTv).text.endsWith("北京收件中心"))
        assertEquals(main.getString(R.string.has_paid), topPage(main).requireView().findViewById<TextView>(R.id.payModeTv).text)
        assertEquals("18.00", topPage(main).requireView().findViewById<TextView>(R.id.costTv).text)
    }

    /**
     * Finds a send task by express_id in the home sendTasks list, in the same way that task
     * searches dispatchTasks.
     */
    private fun sendTask(expressId: String): JsonObject = StubServer.findIn(StubServer.list("home", "sendTasks"), "express_id", expressId)
}
