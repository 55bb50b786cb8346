/*
 * Runs order-detail jobs through real pages and dialogs opened by UserCentreHost, then checks the
 * results both on screen and in StubServer's JSON state. setUp logs in before every test. Each
 * test opens a page, acts on its views, and uses idle or waitFor to let asynchronous loading and
 * requests settle before it asserts. The empty Page fragment is a parent for dialogs and
 * startFragment calls that need a BaseFragment. The order helper reads orders back from the server
 * state, so assertions see what the pages' requests changed.
 */
package com.evrario.starsteward.module.home.detail

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PictureUploadTest
import com.evrario.lib.nxdesignx.imguploader.view.PlaceHolderView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.cargocheck.basic.CargoCheckBasicFragment
import com.evrario.starsteward.module.home.cargocheck.intellect.CargoCheckIntellectFragment
import com.evrario.starsteward.module.home.cargocheck.intellect.CargoCheckPicFragment
import com.evrario.starsteward.module.home.detail.dialog.EditPhoneDialog
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.support.base.page.BaseFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** Order-detail jobs through the pages' own code against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PictureUploadTest.JpegCamera::class])
class DetailJobsTest {
    /**
     * Minimal BaseFragment whose view is a bare FrameLayout; it gives EditPhoneDialog and
     * ExceptionDispatchDialogFragment a host fragment that has no UI of its own.
     */
    class Page : BaseFragment() {
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext())
    }

    /**
     * Runs before every test, so each test starts with a logged-in user.
     */
    @Before
    fun setUp() = UserCentreHost.login()

    /**
     * Finds the order by order_id in the home dispatchTasks list of the current server state;
     * first throws if no order matches, so a mistyped id fails here rather than in a later
     * assertion.
     */
    private fun order(id: String): JsonObject = StubServer.state().getAsJsonObject("home").getAsJsonArray("dispatchTasks")
        .map { it.asJsonObject }.first { it.get("order_id").asString == id }

    @Test
    fun changeConsigneePhone() {
        val page = Page()
        UserCentreHost.open(page)
        var refreshed = false
        // The trailing lambda is the only sign the test gets that the change went through; waitFor
        // below polls the flag it sets.
        EditPhoneDialog.INSTANCE.show(page, "DO20260001", "13911110001") { refreshed = true }.show()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val num = dialog.findViewById<EditText>(R.id.numEt)
        // The short number must be rejected: after the tap and idle, the dialog is still showing.
        num.setText("1391111")
        dialog.findViewById<View>(R.id.okTv).performClick()
        idle()
        assertTrue(dialog.isShowing)
        num.setText("13922223333")
        dialog.findViewById<View>(R.id.okTv).performClick()
        // The dialog closes only after the change succeeds, and the server's order holds the new
        // number, so the request reached the server and did not only change the UI.
        waitFor("phone changed") { refreshed }
        assertFalse(dialog.isShowing)
        assertEquals("13922223333", order("DO20260001").get("consignee_phone").asString)
    }

    @Test
    fun markDispatchException() {
        val page = Page()
        val host = UserCentreHost.open(page)
        var submitted = false
        // The express id given here belongs to order DO20260003, which the assertions at the end
        // read back; the lambda sets submitted once the page reports success.
        page.startFragment(ExceptionDispatchDialogFragment.newInstance(page, "SF1431000000003", ExceptionType.DelayOrCancel, "客户要求改天派送", 3) { submitted = true })
        val types = { host.findViewById<LinearLayout>(R.id.exceptionTypeLl) }
        // The type rows are filled asynchronously, so the lambda looks the list up again on each
        // poll and the safe call tolerates its absence until three rows exist.
        waitFor("exception types") { types()?.childCount == 3 }
        // its current type (delay) can't be chosen again, and the notice says so
        assertFalse(types().getChildAt(0).isEnabled)
        assertEquals("*该快件已标记为延迟派送，请选择其他异常类型", host.findViewById<TextView>(R.id.promptTv).text.toString())
        // Picks the second row; the asserts below expect it to be stored on the order as
        // exception_code "2" together with its message.
        types().getChildAt(1).performClick()
        idle()
        host.findViewById<View>(R.id.okTv).performClick()
        waitFor("marked") { submitted }
        assertEquals("2", order("DO20260003").get("exception_code").asString)
        assertEquals("客户拒收", order("DO20260003").get("exception_msg").asString)
    }

    @Test
    fun commentQrShowsTheCodeAndPollsTheStatus() {
        order("DO20260001").addProperty("comment_status", "0") // signed: its comment is open
        val host = UserCentreHost.open(CommentQRFragment.newInstance("DO20260001"))
        // The QR image is set asynchronously, so the wait is on its drawable.
        waitFor("QR code") { host.findViewById<ImageView>(R.id.qrCodeIv)?.drawable != null }
        java.net.URL(StubServer.url() + "/comment/DO20260001").readText() // the customer opens the QR's link
        UserCentreHost.poll(100086, "PledgeStateAction", 3000)
        // The invite text changes and the status icon shows only after the page learns of the
        // comment.
        waitFor("received") { host.findViewById<TextView>(R.id.inviteTv)?.text?.toString() == "已收到评价" }
        assertTrue(host.findViewById<View>(R.id.statusIv).visibility == View.VISIBLE)
    }

    @Test
    fun basicCargoCheck() {
        var checked: ArrayList<SendCallCargoInfoModel>? = null
        // One cargo item with package_number 2; the callback receives the checked list when
        // confirming succeeds.
        val host = UserCentreHost.open(CargoCheckBasicFragment.companion.create("""[{"name":"文件","package_number":2}]""") { checked = it })
        // Confirming before any item is added does not call back, so checked stays null.
        host.findViewById<View>(R.id.ensureTv).performClick(); idle()
        assertEquals(null, checked)
        // After two taps on add, the item's num is 2, which equals its package_number, so the next
        // confirmation passes.
        host.findViewById<View>(R.id.addTv).performClick(); idle()
        host.findViewById<View>(R.id.addTv).performClick(); idle()
        Thread.sleep(1100) // the confirm button ignores taps within a second of the last one
        host.findViewById<View>(R.id.ensureTv).performClick(); idle()
        assertEquals(2, checked!![0].num)
    }

    @Test
    fun intelligentCargoCheckTakesTheScannedSns() {
        var checked: ArrayList<SendCallCargoInfoModel>? = null
        // The item expects the two SNs SN001 and SN002.
        val page = CargoCheckIntellectFragment.newInstance("""[{"name":"手机","package_number":1,"sn_code":["SN001","SN002"]}]""") { checked = it }
        val host = UserCentreHost.open(page)
        host.findViewById<View>(R.id.ensureTv).performClick(); idle()
        assertEquals(null, checked) // two SNs not checked yet: the "go modify" dialog
        // SN003 is not in the item's sn_code list; the result below holds only SN001 and SN002, in
        // that order, so the unknown scan adds nothing.
        page.handleScannedCode("SN003", false)
        page.handleScannedCode("SN001", false)
        page.handleScannedCode("SN002", false)
        // Same one-second guard on the confirm button as in the basic check.
        Thread.sleep(1100)
        host.findViewById<View>(R.id.ensureTv).performClick(); idle()
        assertEquals(listOf("SN001", "SN002"), checked!![0].snList.map { it.typedCode })
    }

    @Test
    fun intelligentCargoCheckTakesAScanOverALowercaseTypedSn() {
        var checked: ArrayList<SendCallCargoInfoModel>? = null
        val page = CargoCheckIntellectFragment.newInstance("""[{"name":"手机","package_number":1,"sn_code":["SN001"]}]""") { checked = it }
        val host = UserCentreHost.open(page)
        // A lowercase typed SN and then a scan of the same code: the result holds a single entry
        // with the scan's casing, with no duplicate.
        host.findViewById<EditText>(R.id.snEt).setText("sn001"); idle()
        page.handleScannedCode("SN001", false); idle()
        host.findViewById<View>(R.id.ensureTv).performClick(); idle()
        assertEquals(listOf("SN001"), checked!![0].snList.map { it.typedCode })
    }

    @Test
    fun dispatchDetailWithoutHandoverPersonShowsNoNull() {
        // Without the handover person fields, the page must not print the literal text "null"
        // anywhere.
        order("DO20260002").run { remove("own_name"); remove("own_star_id") }
        val page = DetailDispatchFragment.newInstance("DO20260002", "SF1431000000002")
        UserCentreHost.open(page)
        // The page has loaded its detail once the express id appears among its texts.
        waitFor("detail") { "SF1431000000002" in UserCentreHost.texts(page.view) }
        assertTrue(UserCentreHost.texts(page.view).none { "null" in it })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cargoPhotoIsTakenUploadedAndReturned() {
        // Registers one back-facing camera at index 0, so the camera page has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var url: String? = null
        val page = CargoCheckPicFragment.newInstance("手机", "") { url = it }
        val host = UserCentreHost.open(page)
        val ensure = { host.findViewById<View>(R.id.ensureTv) }
        // Confirm stays disabled until a picture has been uploaded.
        assertFalse(ensure().isEnabled)
        waitFor("grid") { find(host.findViewById(R.id.takePicContainerFl)) { it is PlaceHolderView } != null }
        find(host.findViewById(R.id.takePicContainerFl)) { it is PlaceHolderView }!!.performClick()
        waitFor("camera") { host.findViewById<View>(R.id.cameraBtn) != null }
        val surface = host.findViewById<SurfaceView>(R.id.surfaceView)
        // Robolectric never creates the surface by itself; calling surfaceCreated on each
        // registered callback lets the camera page go on to take a shot.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        host.findViewById<View>(R.id.cameraBtn).performClick()
        waitFor("shot") { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        host.findViewById<View>(R.id.tvNext).performClick()
        // Uploading is done when the first selected picture has become a UrlPicSource and confirm
        // is enabled.
        waitFor("uploaded") { ensure().isEnabled && PictureUploadHelper.instance.getSelectedPictures(page, R.id.takePicContainerFl).firstOrNull() is PicSource.UrlPicSource }
        ensure().performClick()
        waitFor("returned") { url != null }
        // The returned URL points at the server's /files/ path.
        assertTrue(url!!.startsWith(StubServer.url() + "/files/"))
    }
}
