/*
 * Drives the identity-verification pages end to end under Robolectric against StubServer, which
 * starts once per class and is reset before each test. Each test logs an account in through
 * LoginSession, then opens a page in the Host activity, or through UserCentreHost.main for the
 * wizard. It presses views by id or text and polls with waitFor until the UI or the server's
 * stored records reach the expected state. Wizard steps are set up by editing the server's account
 * and identity JSON directly before the pages load. The helpers search the whole fragment tree and
 * view tree, so pages inside child fragment managers and dialogs are found too.
 */
package com.evrario.starsteward.module.identity

import android.Manifest
import android.app.Application
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.event.EventManager
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.facescan.model.FaceScanResult
import com.evrario.facescan.model.FaceScanStyle
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.approvalstatus.ApprovalStatusFragment
import com.evrario.starsteward.module.identity.certificate.CertificateInfoFragment
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.identity.map.view.PoiView
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.lib.nxdesignx.imguploader.PictureUploadTest
import com.evrario.starsteward.module.identity.face.FaceRecManuallyFragment
import com.evrario.starsteward.module.identity.face.FaceRecTipFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.pass.model.StewardType
import com.google.gson.JsonObject
import facesdk.ToastConfig
import facesdk.model.FaceImage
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
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import server.StubServer
import server.routes.Routes

/** Identity jobs against the stand-in: the wizard's first step with a place picked on the map, the face step (from MainActivity) to the review page, manual review. */
@RunWith(RobolectricTestRunner::class)
class IdentityJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once for the class; per-test data is cleared by StubServer.reset() in setUp
            // instead.
            StubServer.start()
        }
    }

    /**
     * open() loads pages into R.id.rootcontainerFl of this activity's layout.
     */
    class Host : BaseActivity(R.layout.fragment_nximg_root)

    /**
     * EventBus subscriber that keeps every Msg posted while it is registered; each test registers
     * it for a span and unregisters it afterwards.
     */
    class Events {
        val got = mutableListOf<Msg>()

        @Subscribe
        fun on(msg: Msg) {
            got += msg
        }
    }

    /**
     * Session JSON from StubServer.openSession. Tests change its user object to set up state and
     * read approve_status back to see what the server recorded.
     */
    private lateinit var account: JsonObject
    /**
     * openWizard replaces it with the activity UserCentreHost.main returns, so shown() and host
     * lookups search whichever activity is current.
     */
    private lateinit var host: BaseActivity

    @Before
    fun setUp() {
        // Reset comes before login so each test starts from fresh accounts and identities.
        StubServer.reset()
        account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        // Copies the opened session's uid and stoken into LoginSession before any page is created.
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        val app = RuntimeEnvironment.getApplication() as Application
        // Granted up front so runtime permission checks on the map, face and upload pages pass
        // without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // setup() takes the activity through create, start and resume, so its container exists
        // before open() loads a page.
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Loads the page as the host's root fragment, then idle() drains the main looper so the page
     * has a view before the test touches it. A Fragment that is not an ISupportFragment fails the
     * cast with ClassCastException.
     */
    private fun open(page: Fragment) {
        host.loadRootFragment(R.id.rootcontainerFl, page as me.yokeyword.fragmentation.ISupportFragment, true, false)
        idle()
    }

    /**
     * Returns the last fragment of type T that is added, not hidden and has a view. all() also
     * searches nested child fragments. It returns null while no such page is visible, which the
     * waitFor loops rely on.
     */
    private inline fun <reified T : Fragment> shown(): T? = all(host.supportFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isAdded && !it.isHidden && it.view != null }

    /**
     * Depth first: each fragment comes right before all of its children, recursively, in each
     * manager's order.
     */
    private fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /**
     * Reads the identity record for the logged-in uid from StubServer on every call, so assertions
     * see what the app submitted.
     */
    private fun identity(): JsonObject = StubServer.part("identity").getAsJsonObject("identities").getAsJsonObject(account.get("uid").asString)

    /**
     * Collects the text of every TextView at any depth; EditText and Button count too because they
     * extend TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun firstStepTakesThePlacePickedOnTheMapAndIsSubmitted() {
        // VerifiedManageFragment hosts the wizard, and its first step is BasicInfoFragment.
        open(VerifiedManageFragment.newInstance(IdentityModel(starId = "20001", bizType = StewardType.StarSteward)))
        val basic = waitForPage<com.evrario.starsteward.module.identity.basicinfo.BasicInfoFragment>()
        // locationIv on the basic-info step opens MapPoiFragment.
        basic.requireView().findViewById<View>(ViewIds.locationIv).performClick()
        waitFor("map page") { shown<MapPoiFragment>() != null }
        val map = shown<MapPoiFragment>()!!
        // the stand-in location (civic centre) moves the camera; the nearby search fills the list
        waitFor("nearby places") { poiViews(map).isNotEmpty() }
        // first throws NoSuchElementException if the nearby results lack this place, so the test
        // fails there and not at the later asserts.
        poiViews(map).first { it.viewModel?.poi?.title == "深圳书城中心城" }.performClick()
        idle()
        // navRightTv confirms the picked place; the basic-info page then fills its area, street
        // and address fields from it.
        map.requireView().findViewById<View>(R.id.navRightTv).performClick()
        waitFor("area filled") { basic.requireView().findViewById<TextView>(ViewIds.liveAreaValueTv).text.toString() == "广东省深圳市福田区" }
        assertEquals("莲花街道", basic.requireView().findViewById<TextView>(ViewIds.liveStreetValueTv).text.toString())
        assertEquals("福中一路2014号深圳书城中心城", basic.requireView().findViewById<TextView>(ViewIds.liveAddressValueEt).text.toString())

        // Picks notRelativeRb, then submits through the wizard's own step2NextTv button, which
        // lives on VerifiedManageFragment and not on the step.
        basic.requireView().findViewById<View>(ViewIds.notRelativeRb).performClick()
        shown<VerifiedManageFragment>()!!.requireView().findViewById<View>(R.id.step2NextTv).performClick()
        waitFor("certificate step") { shown<CertificateInfoFragment>() != null }
        // The server stored district and street codes for the picked place and moved the identity
        // on to step 2.
        assertEquals("440304", identity().get("district_code").asString)
        assertEquals("440304002", identity().get("street").asString)
        assertEquals("2", identity().get("step").asString)
    }

    @Test
    fun aSearchWithNoPlacesEmptiesTheShownList() {
        // Map page opened alone, with a pick callback that ignores its arguments.
        open(MapPoiFragment.newInstance { _, _ -> })
        val map = waitForPage<MapPoiFragment>()
        waitFor("nearby places") { poiViews(map).isNotEmpty() }
        // A query that matches nothing must clear the list, not leave the earlier nearby results
        // on screen.
        map.requireView().findViewById<TextView>(ViewIds.searchEt).text = "无此地点"
        idle()
        // descendants() includes poiRv itself, so none {} checks every view at any depth.
        assertTrue(descendants(map.requireView().findViewById(R.id.poiRv)).none { it is PoiView })
    }

    /** A courier not yet approved, whose steps before [step] are on file (name and ID number too): from MainActivity's first page the wizard opens on that step. */
    private fun openWizard(step: String, more: JsonObject.() -> Unit = {}): RegisterSuccessFragment {
        // Marks the account unapproved, then files an identity record under star id 20001 at the
        // given step; more() adds fields before the record is stored.
        account.getAsJsonObject("user").addProperty("approve_status", "0")
        StubServer.part("identity").getAsJsonObject("identities").add("20001", JsonObject().apply {
            addProperty("star_id", "20001"); addProperty("step", step); addProperty("real_name", "张三")
            addProperty("id_card_num", "440304199001011234"); addProperty("approve_statue", "0")
            more()
        })
        // UserCentreHost.main opens the app on RegisterSuccessFragment and becomes the new host
        // for every later lookup.
        host = UserCentreHost.main(RegisterSuccessFragment::class.java)
        val first = shown<RegisterSuccessFragment>()!!
        // the button waits for the identity to load (it starts the load and is dropped within a second of the last tap)
        waitFor("wizard") { shown<VerifiedManageFragment>() != null || first.requireView().findViewById<View>(ViewIds.navPageTv).performClick() && false }
        return first
    }

    /** The wizard opened on the face step, which starts. */
    private fun startFaceStep(): RegisterSuccessFragment {
        // startFaceStep waits for FaceScanFragment.camera to be non-null, so a front camera must
        // be registered first.
        addFrontCamera()
        val first = openWizard("3")
        waitFor("face tip") { shown<FaceRecTipFragment>() != null }
        // step2NextTv on the face tip starts the scan. The wait ends once the scan page has opened
        // a camera.
        shown<VerifiedManageFragment>()!!.requireView().findViewById<View>(R.id.step2NextTv).performClick()
        waitFor("face page") { shown<FaceScanFragment>()?.camera != null }
        return first
    }

    /** On the certificate step, 区域外包's company certification opens the stand-in's page for the application in the browser. */
    @Test
    fun regionalOutsourcingOpensTheCompanyCertificationPage() {
        openWizard("2")
        val page = waitForPage<CertificateInfoFragment>().requireView()
        page.findViewById<View>(R.id.regionalOutsourcingRb).performClick()
        page.findViewById<android.widget.EditText>(R.id.realNameEt).setText("李四") // typed, not yet saved by 下一步
        page.findViewById<View>(ViewIds.companyCertificationTv).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below reads
        // that same ACTION_VIEW intent.
        waitFor("contract page") { app.peekNextStartedActivity()?.action == android.content.Intent.ACTION_VIEW }
        val url = app.nextStartedActivity.data.toString()
        assertTrue(url.startsWith(StubServer.url() + "/h5/contract/"))
        // Fetches the page from StubServer over HTTP. It must carry the name typed but not yet
        // saved, along with the ID number on file.
        val text = java.net.URL(url).readText()
        assertTrue(text.contains("企业资质认证") && text.contains("李四") && text.contains("440304199001011234") && text.contains("待上传营业执照"))
    }

    @Test
    fun faceStepChecksTheFaceSubmitsAndShowsTheReview() {
        val first = startFaceStep()
        val scan = shown<FaceScanFragment>()!!
        // Buffer sized as a 640x480 YUV 4:2:0 preview frame: 307200 luma bytes plus 153600 chroma
        // bytes = 460800.
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        // Frames reach the scan page through the preview callback it set on the shadow camera.
        shadowOf(scan.camera).invokePreviewCallback(frame)
        shadowOf(scan.camera).invokePreviewCallback(frame)
        waitFor("review page") { shown<ApprovalStatusFragment>() != null }
        val review = shown<ApprovalStatusFragment>()!!
        assertTrue(texts(review.requireView()).contains("资料已提交，正在审核中"))
        assertTrue(identity().get("face_pic").asString.contains("/files/face_"))
        // approve_status became 1 on the same user object that openWizard set to 0.
        assertEquals("1", account.getAsJsonObject("user").get("approve_status").asString)
        // the wizard closed itself: the review is over the first page, which is hidden
        assertEquals(listOf(first, review), host.supportFragmentManager.fragments.filterIsInstance<ISupportFragment>())
        assertTrue(first.isHidden)
    }

    @Test
    fun spotCheckReportsTheResultAndTheDailyLimitEndsIt() {
        addFrontCamera()
        val results = mutableListOf<Boolean>()
        val events = Events().also { EventManager.instance.register(it) }
        // The callback gets each spot-check outcome, and results collects them in order.
        open(FaceRecFragment.newInstance(FaceCheckType.FaceSpotCheck.typeValue) { results += it })
        // the face check config gives the time left to verify later (300 s)
        val later = { shown<FaceRecFragment>()?.view?.findViewById<TextView>(ViewIds.laterVerifyTv) }
        // The label must show the verify-later string followed by a countdown; startsWith checks
        // only that prefix and the time's first digit.
        waitFor("verify later") { later()?.visibility == View.VISIBLE && later()!!.text.startsWith(host.getString(R.string.verify_later) + " （0") }
        waitFor("camera") { shown<FaceScanFragment>()?.camera != null }
        val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
        shown<FaceScanFragment>()!!.camera!!.let { shadowOf(it).invokePreviewCallback(frame); shadowOf(it).invokePreviewCallback(frame) }
        waitFor("spot check result") { results.isNotEmpty() }
        assertEquals(listOf(true), results)
        // A Msg of type 2000 carries the uploaded face picture's path.
        assertTrue(events.got.any { it.type == 2000 && (it.data as String).contains("/files/face_") })
        EventManager.instance.unregister(events)

        // With face_checks_left set to 0 on the identity record, the same scan must end in the
        // limit dialog, not in a result.
        identity().addProperty("face_checks_left", 0)
        open(FaceRecFragment.newInstance(FaceCheckType.FaceSpotCheck.typeValue) { results += it })
        waitFor("camera again") { shown<FaceScanFragment>()?.camera != null }
        shown<FaceScanFragment>()!!.camera!!.let { shadowOf(it).invokePreviewCallback(frame); shadowOf(it).invokePreviewCallback(frame) }
        waitFor("limit dialog") { all(host.supportFragmentManager.fragments).any { it is SFMessageConfirmDialogFragment } }
        // The last dialog fragment found is the newest one; its window's decor view holds the
        // texts checked.
        val dialog = all(host.supportFragmentManager.fragments).filterIsInstance<SFMessageConfirmDialogFragment>().last().dialog!!
        assertTrue(texts(dialog.window!!.decorView).contains(host.getString(R.string.face_out_of_bounds_tip_title)))
    }

    /** A certificate picture on file that the user deletes is asked for again: 下一步 does not submit the old one. */
    @Test
    fun deletedCertificatePictureIsAskedForAgain() {
        openWizard("2") {
            addProperty("id_card_front_pic", "front.jpg"); addProperty("id_card_back_pic", "back.jpg")
            // The certificate picture is a full StubServer URL, so the page can load and show it.
            addProperty("certificate_type", "2"); addProperty("certificate_pic", StubServer.url() + "/files/certificate.jpg")
        }
        val page = waitForPage<CertificateInfoFragment>().requireView()
        // The picture view appearing inside certificatePicFl shows that the filed picture loaded.
        waitFor("certificate shown") { descendants(page.findViewById(R.id.certificatePicFl)).any { it is com.evrario.lib.nxdesignx.imguploader.PicView } }
        // ivDelete inside certificatePicFl removes the shown picture.
        descendants(page.findViewById(R.id.certificatePicFl)).first { it.id == R.id.ivDelete }.performClick()
        idle()
        shown<VerifiedManageFragment>()!!.requireView().findViewById<View>(R.id.step2NextTv).performClick()
        // The toast shows that validation saw an empty slot and did not submit the URL still on
        // file.
        assertEquals(host.getString(R.string.please_upload_certificate), UserCentreHost.toast())
    }

    /** Of the pictures a passed liveness check gives, the one with the best score is the face reported. */
    @Test
    fun faceScanReportsTheBestScoredPicture() {
        var got: FaceScanResult? = null
        val scan = FaceScanFragment().apply { style = FaceScanStyle().showCoverView(false); faceScanResultCallBack = { got = it } }
        // Each key ends in its score, so the 0.9 image wins over 0.6 and 0.4 whatever order the
        // map iterates in.
        scan.onLivenessCompletion(ToastConfig.OK, "", hashMapOf("bestImage_0_0.4" to FaceImage("low", ""), "bestImage_1_0.9" to FaceImage("best", ""),
            "bestImage_2_0.6" to FaceImage("middle", "")), hashMapOf(), 0)
        assertEquals("best", (got as FaceScanResult.Success).result)
    }

    /** The face check fails three times; 申请人工审核 then takes a face photo and submits the face step. */
    @Test
    @Config(shadows = [PictureUploadTest.JpegCamera::class])
    fun manualReviewAfterThreeFailedChecksSubmitsTheFaceStep() {
        // Back-facing camera id 1 sits beside the front camera id 0 that startFaceStep adds.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // the server finds no face in the pictures the liveness check passes
        StubServer.route("/app/starmanager/facecheck") { StubServer.fail(600011, "未检测到人脸") }
        try {
            startFaceStep()
            val frame = ByteArray(640 * 480 * 3 / 2) { 0x50 }
            // Each poll feeds one more frame, so checks keep failing until the manual-review
            // button shows.
            waitFor("manual review offered") {
                shown<FaceScanFragment>()?.camera?.let { shadowOf(it).invokePreviewCallback(frame) }
                shown<FaceRecFragment>()?.view?.findViewById<View>(ViewIds.auditManuallyTv)?.isShown == true
            }
            assertTrue(click(shown<FaceRecFragment>()!!.view, "申请人工审核"))
            val manual = waitForPage<FaceRecManuallyFragment>()
            assertTrue(click(manual.view, host.getString(R.string.upload_face)))
            waitFor("camera") { host.findViewById<View>(R.id.cameraBtn) != null }
            val surface = host.findViewById<android.view.SurfaceView>(R.id.surfaceView)
            // The SurfaceView has no real surface under Robolectric. surfaceCreated is called on
            // every registered callback so the preview starts before the shutter is pressed.
            shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
            host.findViewById<View>(R.id.cameraBtn).performClick()
            // tvNext is enabled once a shot has been taken.
            waitFor("shot") { host.findViewById<TextView>(R.id.tvNext).isEnabled }
            host.findViewById<View>(R.id.tvNext).performClick()
            // submitTv is clicked on every poll until the upload finishes and the server records
            // approve_status 1.
            waitFor("uploaded and submitted") {
                manual.view?.findViewById<View>(ViewIds.submitTv)?.performClick()
                account.getAsJsonObject("user").get("approve_status").asString == "1"
            }
            waitFor("review page") { shown<ApprovalStatusFragment>() != null }
            assertTrue(identity().get("face_pic").asString.startsWith(StubServer.url() + "/files/"))
        } finally {
            // Restores the default routes even when the test fails, so the failing face-check
            // route does not leak into later tests on the shared StubServer.
            Routes.registerAll()
        }
    }

    private inline fun <reified T : Fragment> waitForPage(): T {
        // The simple class name labels the wait.
        waitFor(T::class.java.simpleName) { shown<T>() != null }
        return shown<T>()!!
    }

    /**
     * RecyclerView creates item views only during layout, so the list is measured and laid out at
     * a fixed 1080x1600 before its PoiView children are collected.
     */
    private fun poiViews(map: MapPoiFragment): List<PoiView> {
        val rv = map.requireView().findViewById<ViewGroup>(R.id.poiRv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1600)
        return descendants(rv).filterIsInstance<PoiView>()
    }

    /**
     * Returns v itself first, then every descendant depth first.
     */
    private fun descendants(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { descendants(v.getChildAt(it)) } else emptyList()

    private fun addFrontCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
    }
}
