/*
 * Walks the home hub end to end from MainActivity with StubServer behind it. It covers the task
 * counts on both tabs and in the filter chips, the loan form and the lender page it opens, the
 * study-and-exam row with no address, the SMS notice, the customer-voice layout, the search and
 * scan pages, and the dispatch detail's return to the net dot. Screens are driven through real
 * views, clicks and text, with UserCentreHost helpers to start the main activity, find the top
 * page, click by text, wait and check toasts. Seeded server data is reset before every test; tests
 * steer the app by changing it through UserCentreHost.user(), StubServer.list and
 * StubServer.route, then read it back to check what was sent.
 */
package com.evrario.starsteward.module.home

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.starsteward.MainActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.dispatchrefund.DispatchRefundChoiceFragment
import com.evrario.starsteward.module.home.search.SearchFragment
import com.evrario.starsteward.module.home.search.SearchScanFragment
import com.evrario.starsteward.module.home.sendrefund.SendRefundChoiceFragment
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.studyexam.StudyExamWebFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.home.tasklist.DispatchVoiceFragment
import com.evrario.starsteward.module.home.tasklist.view.DispatchVoiceCardView
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.topPage
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.loan.LoanFragment
import com.evrario.starsteward.module.usercentre.loan.LoanWebFragment
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import me.yokeyword.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.routes.Routes
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * The home hub from the program's start: MainActivity with a stored login, its lists' counts, user-centre rows (loan,
 * study and exam), the SMS notice, customer voices, the search page's dispatch/refund and send sheets and the dispatch detail's
 * return behind the daily face check (and its re-upload picker), the scan search's detail pages.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The server starts once for the class; reset() restores its seeded data before each test.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    @Before fun reset() = StubServer.reset()

    /** MainActivity with the stored login (its storage prompt granted), with a front camera for the face check. */
    private fun start(): Pair<MainActivity, HomeFragment> {
        // Camera and storage permissions are granted up front, so the face check and the storage
        // prompt go ahead without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // One front-facing camera at orientation 270 gives the face check a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        return startMain()
    }

    @Test
    fun homeShowsBothTabsWithCounts() {
        // Uses startMain directly because the counts need neither the camera nor the permissions.
        val (_, home) = startMain()
        val root = home.requireView()
        // 6 dispatch tasks in delivery; 4 send tasks of the seed courier (a collected one, status 70, is done)
        val tabs = { "${root.findViewById<TextView>(R.id.deliveryMissionTv).text} ${root.findViewById<TextView>(R.id.sendMissionTv).text}" }
        // A timeout here is swallowed so that the assert below reports the actual tab text next to
        // the expected one.
        runCatching { waitFor { tabs() == "派件(6) 收件(4)" } }
        assertEquals("派件(6) 收件(4)", tabs())
        // the filter panel's status chips carry /app/delivery/ordercount's numbers
        root.findViewById<View>(R.id.deliveryFilterTv).performClick()
        val chips = root.findViewById<RecyclerView>(R.id.deliverStatusRecyclerView)
        // A holder for position 0 is created and bound by hand on every try, so the check reads
        // the adapter's current data without waiting for layout.
        waitFor("filter counts") {
            val holder = chips.adapter!!.createViewHolder(chips, 0)
            chips.adapter!!.bindViewHolder(holder, 0)
            (holder.itemView as TextView).text == "全部(6)"
        }
    }

    @Test
    fun loanFormFromTheHubIsSubmittedAndOpensTheLendersPage() {
        // The user is marked able to apply before the hub opens, so the loan row is shown.
        UserCentreHost.user().addProperty("can_apply_credit", 1)
        val (main, home) = startMain()
        waitFor("loan row") { home.requireView().findViewById<View>(R.id.loanView).visibility == View.VISIBLE }
        home.requireView().findViewById<View>(R.id.loanView).performClick()
        waitFor("loan page") { main.topFragment is LoanFragment }
        val loan = main.topFragment as LoanFragment
        // with a model the form is open, not the "not open" notice
        assertEquals(View.VISIBLE, loan.requireView().findViewById<View>(R.id.enabledGroup).visibility)
        val field = { id: Int -> loan.requireView().findViewById<View>(id).findViewById<EditText>(R.id.contentEt) }
        field(R.id.storeDetailAddressView).setText("北京市朝阳区建国路88号")
        field(R.id.storeSquareView).setText("3000") // over the 300 m² bound: refused
        // The refused value is cleared from the field.
        assertEquals("", field(R.id.storeSquareView).text.toString())
        field(R.id.storeSquareView).setText("30")
        field(R.id.storeRentView).setText("8000")
        field(R.id.storeEmployeeView).setText("3")
        // With the renovation amount still empty, the submit button stays disabled.
        assertEquals(false, loan.requireView().findViewById<View>(R.id.submitTv).isEnabled)
        field(R.id.storeRenovationView).setText("50000")
        UserCentreHost.user().addProperty("can_apply_credit", 0) // the offer was withdrawn meanwhile
        // Submitting checks with the server again; with the offer withdrawn, it only toasts.
        loan.requireView().findViewById<View>(R.id.submitTv).performClick()
        toasted("暂不满足申请条件")

        UserCentreHost.user().addProperty("can_apply_credit", 1)
        // With the offer back, the same form submits and the lender's page opens.
        loan.requireView().findViewById<View>(R.id.submitTv).performClick()
        waitFor("the lender's page") { main.topFragment is LoanWebFragment }
        val sent = StubServer.list("userCentre", "loanApplications")[0].asJsonObject
        // The test expects area and money to go out scaled by 100 (30 → 3000, 8000 → 800000, 50000
        // → 5000000), while the employee count goes as typed.
        assertEquals(listOf("3000", "800000", "3", "5000000"), listOf("shop_area", "shop_rent", "shop_employees", "shop_invest").map { sent.get(it).asString })
        // the form closed itself: the lender's page is over the hub, which is hidden
        val web = main.topFragment as LoanWebFragment
        val page = web.requireView().findViewById<WebView>(R.id.mWebView).url
        // The lender's page URL carries the apply_id the server gave the application.
        assertEquals("${StubServer.url()}/h5/credit/apply?apply_id=${sent.get("apply_id").asString}", page)
        // The page served for that id shows the typed area and rent again, not the scaled values
        // that were sent.
        assertTrue(URL(page).readText().contains("门店地址：北京市朝阳区建国路88号</p><p>面积：30㎡ 月租金：8000元"))
        // Only the hub and the lender's page remain among the fragments, in that order.
        assertEquals(listOf(home, web), main.supportFragmentManager.fragments.filterIsInstance<ISupportFragment>())
        assertTrue(home.isHidden)
        // Popping back to the hub, not including it, must show its counts again.
        web.popTo(HomeFragment::class.java, false)
        waitFor("back home") { main.topFragment === home }
        assertTrue(texts(home.view).contains("派件(6)"))
    }

    @Test
    fun studyExamWithoutAnAddressClosesAndTheHubStays() {
        // With an empty exam address, the exam page closes itself right after opening.
        UserCentreHost.user().addProperty("exam_h5_url", "")
        val (main, home) = startMain()
        var opened = false
        // The callback records whether the exam page's view was ever created, since the page may
        // be gone before any poll sees it; once true, opened stays true.
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, s: Bundle?) { opened = opened || f is StudyExamWebFragment }
        }, false)
        home.requireView().findViewById<View>(R.id.studyAndExamView).performClick()
        // Success needs both facts: the page opened, and it is no longer among the fragments.
        waitFor("the exam page closed") { opened && main.supportFragmentManager.fragments.none { it is StudyExamWebFragment } }
        assertTrue(main.topFragment === home && home.isAdded && !home.isHidden)
        // Exactly one back-stack entry is left after the exam page has closed.
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun smsNoticeOfVersion250OpensTheSmsSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The installed app reports version 2.5.0 before MainActivity starts.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.5.0"
        val (main, _) = startMain()
        // the seeded message is sent today, the day the list opens on
        StubServer.list("userCentre", "smsSent")[0].asJsonObject.addProperty("sendTime", SimpleDateFormat("yyyy-MM-dd 09:12:00").format(Date()))
        // The notice is the last showing dialog that has a goSetTv button.
        val notice = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.goSetTv) != null } }
        waitFor("the notice") { notice() != null }
        notice()!!.findViewById<View>(R.id.goSetTv).performClick()
        waitFor("the SMS settings") { main.topFragment is SmsManagerFragment }
        // below the dashboard the sent list shows the day's message
        val list = (main.topFragment as SmsManagerFragment).requireView().findViewById<View>(R.id.smsRv)
        // The message row must be visible and laid out with a height, not merely present in the
        // list.
        waitFor("the sent list") { find(list) { it is TextView && it.text == "SF1000000000001" && it.isShown && it.height > 0 } != null }
    }

    @Test
    fun customerVoicesListCardsWithTheirRowsApart() {
        val (main, home) = start()
        val entry = home.requireView().findViewById<View>(R.id.userVoiceLl)
        waitFor("the voice entry") { entry.isShown }
        entry.performClick()
        val card = { (main.topFragment as? DispatchVoiceFragment)?.view?.let { find(it) { v -> v is DispatchVoiceCardView && v.isShown } } }
        waitFor("the voice list") { card() != null }
        // top gives a view's y position on screen, and bottom adds its height, so the asserts
        // below compare edges.
        val top = { id: Int -> IntArray(2).also { card()!!.findViewById<View>(id).getLocationOnScreen(it) }[1] }
        val bottom = { id: Int -> top(id) + card()!!.findViewById<View>(id).height }
        assertEquals("SF1431000000001", card()!!.findViewById<TextView>(R.id.expressIdTv).text.toString())
        // the consignee under the waybill number, the address under the consignee
        assertTrue(top(R.id.consigneeNameTv) >= bottom(R.id.expressIdTv))
        assertTrue(top(R.id.consigneeAddressTv) >= bottom(R.id.consigneeNameTv))
    }

    /** Passes the spot check FaceRecFragment shows: the front camera sees a face. */
    private fun passFaceCheck(main: MainActivity) {
        // Waits until the camera page has opened its camera.
        waitFor("face check") { faceScan(main)?.camera != null }
        // The size of a 640×480 YUV 4:2:0 preview frame, 640 × 480 × 3 / 2 = 460800 bytes, filled
        // with one repeated byte.
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        val camera = faceScan(main)!!.camera!!
        // Two preview frames are handed to the camera page before waiting for it to close.
        shadowOf(camera).invokePreviewCallback(frame)
        shadowOf(camera).invokePreviewCallback(frame)
        // The check has passed once the camera page is gone.
        waitFor("face checked") { faceScan(main) == null }
    }

    /** The face check's camera page shown in [main], if any. */
    private fun faceScan(main: MainActivity): FaceScanFragment? {
        // Walks every fragment and, recursively, the fragments of its child fragment manager,
        // depth first, so a camera page nested inside another fragment is found.
        fun shown(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + shown(it.childFragmentManager.fragments) }
        // The first camera page in that order, or null when none is shown.
        return shown(main.supportFragmentManager.fragments).filterIsInstance<FaceScanFragment>().firstOrNull()
    }

    @Test
    fun searchPagesButtonAsksTheDailyFaceCheckThenOpensTheSheetWhichDoneCloses() {
        val (main, home) = start()
        home.requireView().findViewById<View>(R.id.searchLl).performClick()
        waitFor("search page") { main.topFragment is SearchFragment }
        val search = main.topFragment as SearchFragment
        // Tapping the result asks for the daily face check before anything else opens.
        search.requireView().findViewById<View>(R.id.dragView).performClick()
        // no face check passed today: the spot check comes first; after three faces the server does not find, 重新上传 opens the camera
        StubServer.route("/app/starmanager/facecheck") { StubServer.fail(600011, "未检测到人脸") }
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        // Each try feeds one frame while the camera page is open, until the face page offers its
        // re-upload button.
        waitFor("re-upload offered") {
            faceScan(main)?.camera?.let { shadowOf(it).invokePreviewCallback(frame) }
            (main.topFragment as? FaceRecFragment)?.view?.findViewById<View>(R.id.reUploadFaceTv)?.isShown == true
        }
        // Registering all routes again replaces the failing face-check route, so the next check
        // can pass.
        Routes.registerAll()
        assertTrue(click(topPage(main).view, "重新上传人脸照片"))
        // cameraBtn appearing shows the camera picker opened; back closes it.
        waitFor("camera picker") { main.findViewById<View>(R.id.cameraBtn) != null }
        main.onBackPressed()
        // The spot check is passed, and after the half-second delay the dispatch/refund sheet
        // opens.
        passFaceCheck(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the hub opens half a second after the check
        waitFor("dispatch hub after the check") { main.topFragment is DispatchRefundChoiceFragment }
        val sheet = (main.topFragment as DispatchRefundChoiceFragment).requireView()
        // The refund choice switches the sheet's title to the express-refund text; cancel then
        // returns to the search page.
        sheet.findViewById<View>(R.id.refundSelectIv).performClick()
        assertEquals(main.getString(R.string.express_refund), sheet.findViewById<TextView>(R.id.titleTv).text.toString())
        sheet.findViewById<View>(R.id.cancelTv).performClick()
        waitFor("search again") { main.topFragment === search }
        Thread.sleep(1000) // the button drops taps within a second of the last one
        // the send tab's hub opens at once: its header names the mode, 取消 closes it
        search.requireView().findViewById<View>(R.id.sendTabTv).performClick()
        // A name search on the send tab must find a task whose result can be tapped.
        search.requireView().findViewById<EditText>(R.id.searchEt).setText("黄蓉")
        search.requireView().findViewById<View>(R.id.searchTv).performClick()
        waitFor("send found") { search.requireView().findViewById<View>(R.id.dragView).isShown }
        search.requireView().findViewById<View>(R.id.dragView).performClick()
        // Unlike the dispatch tab, no face check comes first on this path.
        waitFor("send hub at once") { main.topFragment is SendRefundChoiceFragment }
        val hub = (main.topFragment as SendRefundChoiceFragment).requireView()
        assertEquals(main.getString(R.string.red_handover), hub.findViewById<TextView>(R.id.titleTv).text.toString())
        hub.findViewById<View>(R.id.refundSelectIv).performClick()
        // The refund choice switches the title to the send-refund text.
        assertEquals(main.getString(R.string.send_refund), hub.findViewById<TextView>(R.id.titleTv).text.toString())
        hub.findViewById<View>(R.id.cancelTv).performClick()
        waitFor("search after 取消") { main.topFragment === search }
    }

    @Test
    fun dispatchDetailShowsTheHandoverAndGivesTheParcelBackToTheNetDot() {
        val (main, home) = start()
        // Clicking the row by its text is retried until the list has loaded it.
        waitFor("the list") { click(home.view, "王芳") }
        // The detail counts as ready once its handover line is among its texts.
        waitFor("the detail with its handover") { "李明 20001" in texts((main.topFragment as? DetailDispatchFragment)?.view) }
        (main.topFragment as DetailDispatchFragment).requireView().findViewById<View>(R.id.returnTv).performClick()
        // The return asks for the face check first, then for confirmation in a dialog.
        passFaceCheck(main)
        clickInDialog(main.getString(R.string.refund_ensure))
        toasted(main.getString(R.string.handover_refund_station_success))
        // The server's record for this waybill must now carry status "300".
        assertEquals("300", StubServer.findIn(StubServer.list("home", "dispatchTasks"), "express_id", "SF1431000000001")["status"].asString)
    }

    @Test
    fun scannedOrTypedWaybillOpensItsDetailWithItsPeople() {
        val (main, home) = start()
        home.requireView().findViewById<View>(R.id.scanLl).performClick()
        waitFor("the scan page") { main.topFragment is SearchScanFragment }
        val scan = main.topFragment as SearchScanFragment
        // the dispatch detail's handover (net dot, courier) and the send detail's addressee and collector
        for ((waybill, shown) in listOf("SF1431000000001" to listOf("网点", "李明 20001"),
                "SF1552000000002" to listOf("建国路1号 01087654321  北京收件中心", "李明  20001"))) {
            Thread.sleep(1000) // the button drops taps within a second of the last one
            // Each waybill is typed into the manual input dialog and confirmed.
            scan.requireView().findViewById<View>(R.id.manualInputTv).performClick()
            ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.numEt).setText(waybill); findViewById<View>(R.id.okTv).performClick() }
            // The detail counts as open once the top page is no longer the scan page and shows
            // every expected text.
            waitFor("the detail of $waybill") { main.topFragment !== scan && texts(topPage(main).view).containsAll(shown) }
            // Back returns to the scan page for the next waybill.
            main.onBackPressed()
            waitFor("the scan page again") { main.topFragment === scan }
        }
    }
}
