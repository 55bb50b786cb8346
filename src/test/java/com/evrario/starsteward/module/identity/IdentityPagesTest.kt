/*
 * Tests the identity module's other pages under Robolectric against StubServer. It covers OCR of
 * both ID card sides through CameraActivity, the exam and safety-check WebViews, the map
 * navigation sheet, and the barcode scanner fed by a camera frame, manual entry and a broadcast.
 * Each test logs an account in during setUp and opens pages in the Host activity. It then drives
 * them by calling view clicks, WebViewClient hooks, shadow camera callbacks or activity results,
 * and polls with waitFor. qrFrame builds a camera frame that, turned upright, holds a QR code
 * inside the scanner's framing rectangle.
 */
package com.evrario.starsteward.module.identity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.event.EventManager
import app.locating.LocatingFacade
import com.baidu.ocr.ui.camera.CameraActivity
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.locating.model.LocatingNavType
import com.evrario.scan.ScannerFragment
import com.evrario.scan.ScannerLauncher
import com.evrario.scan.ScannerOptions
import com.evrario.scan.camera.CameraManager
import com.evrario.scan.ui.ScanResult
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.safecheck.SafeCheckFragment
import com.evrario.starsteward.module.identity.studyexam.StudyExamWebFragment
import com.evrario.starsteward.module.identity.team.TeamMemberInfoFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.scan.receiver.BarcodeReceiver
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import login.session.LoginSession
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** Identity's other pages: the team member's ID card read by OCR, the exam and safety-check web pages, the map nav sheet, the scanner. */
@RunWith(RobolectricTestRunner::class)
class IdentityPagesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class; StubServer.reset() in setUp clears per-test data.
            StubServer.start()
        }
    }

    class Host : BaseActivity(R.layout.fragment_nximg_root)

    /**
     * Its only view is a FrameLayout with id scanFl, the container that ScannerLauncher places the
     * scanner fragment in.
     */
    class ScanPage : BaseFragment() {
        override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, state: android.os.Bundle?): View =
            android.widget.FrameLayout(inflater.context).apply { id = R.id.scanFl }
    }

    class Events {
        val got = mutableListOf<Msg>()

        @Subscribe
        fun on(msg: Msg) {
            got += msg
        }
    }

    private lateinit var host: Host
    /**
     * Re-read on each access from Robolectric's current application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun setUp() {
        StubServer.reset()
        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    private fun open(page: Fragment) {
        host.loadRootFragment(R.id.rootcontainerFl, page as ISupportFragment, true, false)
        idle()
    }

    /**
     * Returns v itself first, then every descendant depth first.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The user info (so the pages read the account's settings). */
    private fun loadUser() {
        val events = Events().also { EventManager.instance.register(it) }
        EventManager.instance.postEvent(Msg(1000))
        waitFor("user info") { events.got.any { it.type == 1001 } }
        EventManager.instance.unregister(events)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun teamMemberReadsBothSidesOfTheIdCard() {
        val page = TeamMemberInfoFragment.newInstance(IdentityModel(starId = "20001"))
        open(page)
        // Each pair holds the button that starts a capture and the contentType extra that
        // CameraActivity must receive.
        for ((button, side) in listOf(ViewIds.idCardFrontIv to "IDCardFront", ViewIds.idCardBackIv to "IDCardBack")) {
            page.requireView().findViewById<View>(button).performClick()
            idle()
            var request = shadowOf(host).nextStartedActivityForResult
            // Skips other activities started for result until it reaches the CameraActivity; the
            // test fails if none was started.
            while (request.intent.component?.className != CameraActivity::class.java.name) request = shadowOf(host).nextStartedActivityForResult
            assertEquals(side, request.intent.getStringExtra("contentType"))
            // Runs CameraActivity with the same intent. Once it has finished with RESULT_OK,
            // receiveResult hands that result to the host as if the activity had returned.
            val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
            assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
            shadowOf(host).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        }
        // Waits for the validity period text, then checks the other fields filled from the card.
        waitFor("card read") { page.requireView().findViewById<TextView>(ViewIds.validityPeriodTv).text.isNotEmpty() }
        assertEquals("张三", page.requireView().findViewById<TextView>(ViewIds.realNameTv).text.toString())
        assertEquals("440304199001011234", page.requireView().findViewById<TextView>(ViewIds.idCardNoTv).text.toString())
        assertEquals("20200101-20400101", page.requireView().findViewById<TextView>(ViewIds.validityPeriodTv).text.toString())
        // The re-upload option for the back side shows once the back has been read.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(ViewIds.reUploadIdCardBackTv).visibility)
    }

    @Test
    fun examPageLeavesForTheDepositAndSafetyCheckSubmitsItsResult() {
        loadUser()
        val events = Events().also { EventManager.instance.register(it) }
        val exam = StudyExamWebFragment.companion.newInstance()
        open(exam)
        val web = views(exam.requireView()).filterIsInstance<WebView>().first()
        // the account's exam page
        assertEquals(StubServer.url() + "/h5/exam?star_id=20001", shadowOf(web).lastLoadedUrl)
        // A main-frame GET with a user gesture, passed straight to the page's WebViewClient.
        val deposits = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(StubServer.url() + "/h5/deposits")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true return from shouldOverrideUrlLoading means the client handled the deposits link
        // itself and did not let the WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, deposits))
        idle()
        // Handling the link posted a Msg of type 2002 whose data is true.
        assertTrue(events.got.any { it.type == 2002 && it.data == true })

        val safe = SafeCheckFragment.companion.newInstance(StubServer.url() + "/h5/safecheck", "9", "755A001")
        open(safe)
        val safeWeb = views(safe.requireView()).filterIsInstance<WebView>().first()
        // The safety-check page is loaded with a callbackUrl parameter added.
        assertTrue(shadowOf(safeWeb).lastLoadedUrl.contains("callbackUrl="))
        // Acts as the page redirecting to a callback URL with status and result. The server must
        // then record safe_status 1 for the account.
        shadowOf(safeWeb).webViewClient.shouldOverrideUrlLoading(safeWeb, "http://callback.example/safe-result?status=200&result=1")
        waitFor("safe status submitted") {
            // Reads the account record afresh from StubServer, not the copy taken in setUp.
            StubServer.accountByPhone("13800138000").getAsJsonObject("user").getAsJsonObject("punch_safe_info").get("safe_status").asString == "1"
        }
        EventManager.instance.unregister(events)
    }

    @Test
    fun navSheetStartsAnInstalledMapAppOnly() {
        LocatingFacade.INSTANCE.showNavDialog(host.supportFragmentManager, "com.evrario.starsteward", LocatingNavType.LocatingDestAddressNav("深圳市福田区福中三路"))
        idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("NavDialogFragment")!!
        sheet.requireView().findViewById<View>(R.id.gdMapTv).performClick()
        idle()
        // Without the map app's package installed, the sheet only shows a toast.
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        sheet.requireView().findViewById<View>(R.id.gdMapTv).performClick()
        idle()
        // Once the package is installed, the same tap starts an activity with a route-plan URI and
        // removes the sheet.
        assertTrue(shadowOf(host).nextStartedActivity.dataString!!.startsWith("androidamap://route/plan/"))
        assertTrue(host.supportFragmentManager.findFragmentByTag("NavDialogFragment") == null)
    }

    @Test
    fun scannerReadsACameraFrameAndManualInput() {
        // Back-facing camera id 0 for the scanner to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val page = ScanPage()
        open(page)
        val codes = mutableListOf<String>()
        val options = ScannerOptions.ScanOptionsBuilder().build(null, ScannerOptions.ScanKind.DefaultScanKind(), "QR_CODE", null, null, null, 300L, false)
        // Records each Success's text and returns false. Any other ScanResult fails the cast with
        // ClassCastException.
        val scanner = ScannerLauncher.INSTANCE.launch(page, ScannerFragment::class.java, R.id.scanFl, options,
            { r: ScanResult -> codes += (r as ScanResult.Success).text; false }, null, null)
        idle()
        val holder = scanner.requireView().findViewById<android.view.SurfaceView>(com.evrario.scan.R.id.surfaceView).holder
        // Called by hand because the test SurfaceView never creates a surface. The camera
        // resolution and framing rect read below are set only after this.
        scanner.surfaceCreated(holder)
        idle()
        // cameraManager and cameraHolder are private, so they are read by reflection; renaming
        // either field breaks this test.
        val manager = ScannerFragment::class.java.getDeclaredField("cameraManager").apply { isAccessible = true }.get(scanner) as CameraManager
        val resolution = manager.cameraResolution!!
        val frame = qrFrame("SF1234567890", resolution.x, resolution.y, manager.framingRectInPreview!!)
        val camera = (CameraManager::class.java.getDeclaredField("cameraHolder").apply { isAccessible = true }.get(manager) as com.evrario.scan.camera2.CameraInfo).camera
        // One frame goes in per poll until the callback has recorded a code.
        waitFor("decoded") {
            shadowOf(camera).invokePreviewCallback(frame)
            codes.isNotEmpty()
        }
        assertEquals("SF1234567890", codes.first())

        // The first child of menuLayout opens the manual-input dialog.
        scanner.requireView().findViewById<ViewGroup>(com.evrario.scan.R.id.menuLayout).getChildAt(0).performClick()
        idle()
        val input = host.supportFragmentManager.fragments.filterIsInstance<SFInputConfirmDialogFragment>().last()
        views(input.dialog!!.window!!.decorView).filterIsInstance<EditText>().first().setText("SF0000000001")
        // The last TextView that reads 确定 is the dialog's confirm button.
        views(input.dialog!!.window!!.decorView).filterIsInstance<TextView>().last { it.text.toString() == "确定" }.performClick()
        idle()
        assertEquals("SF0000000001", codes.last())

        // a bar gun's broadcast
        val gun = BarcodeReceiver.companion.create { codes += it ?: "" }
        gun.register(app, gun)
        // The action and the barcode extra are the ones this receiver listens for.
        app.sendBroadcast(android.content.Intent("android.intent.action.result").putExtra("barcode", "SF0000000002"))
        idle()
        gun.unregister(app, gun)
        assertEquals("SF0000000002", codes.last())
    }

    /** An NV21 frame (camera landscape, width x height) whose picture, turned upright as the decoder does, holds a QR code inside the scan box. */
    private fun qrFrame(text: String, width: Int, height: Int, box: Rect): ByteArray {
        // The code's side is 90% of the box's shorter side; for example, a 600x400 box gives 400 *
        // 9 / 10 = 360.
        val side = minOf(box.width(), box.height()) * 9 / 10
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        // Starts all white, so only dark modules need writing.
        val frame = ByteArray(width * height * 3 / 2) { 0xFF.toByte() }
        // upright picture: height wide, width tall; pixel (c, r) comes from frame[r + (height - 1 - c) * width]
        val left = box.centerX() - side / 2
        val top = box.centerY() - side / 2
        // r runs over the upright rows (width of them) and c over the upright columns (height of
        // them). With width 1920 and height 1080, upright pixel (0, 0) maps to frame[1079 * 1920]
        // = frame[2071680]. The largest index, width*height - 1, is still in the luma plane.
        for (r in 0 until width) for (c in 0 until height) {
            val inside = c - left in 0 until side && r - top in 0 until side
            // BitMatrix.get(x, y) is true for a dark module; pixels outside the box stay white.
            val dark = inside && matrix.get(c - left, r - top)
            frame[r + (height - 1 - c) * width] = if (dark) 0 else 0xFF.toByte()
        }
        return frame
    }
}
