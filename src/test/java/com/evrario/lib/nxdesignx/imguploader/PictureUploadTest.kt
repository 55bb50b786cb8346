/*
 * Robolectric tests of PictureUploadHelper's picture grid, run with native graphics. openGrid
 * starts StubServer, grants the camera and storage permissions and puts a page with a photoFl
 * container in a host. It builds an Option that uploads to the server's serverUploadImg path and
 * adds the grid. openCamera registers a back camera, taps the grid's "+" and fires the surface
 * callbacks by hand, so the camera's preview starts. JpegCamera's takePicture answers every shot
 * with a JPEG, or with data when a test set it. Gallery answers MediaStore queries with one
 * picture. The tests capture, fail captures, switch cameras, delete while saving and pick from the
 * album, then check the thumbnail strip, the shutter and the uploaded URL.
 */
package com.evrario.lib.nxdesignx.imguploader

import android.Manifest
import app.base.BaseApplication
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrario.lib.nxdesignx.imguploader.camera.CameraButton
import com.evrario.lib.nxdesignx.imguploader.upload.PictureListPreviewFragment
import com.evrario.lib.nxdesignx.imguploader.view.PicContainerView
import com.evrario.lib.nxdesignx.imguploader.view.PlaceHolderView
import com.evrario.starsteward.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import server.StubServer
import java.io.ByteArrayOutputStream
import java.io.File

/** Embedded picture grid: "+" opens the camera or the album, the picture is uploaded to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PictureUploadTest.App::class, shadows = [PictureUploadTest.JpegCamera::class])
class PictureUploadTest {
    /** The image loader reads BaseApplication.instance. */
    class App : BaseApplication()

    /** The camera hands over a real JPEG (Robolectric's gives an empty one). */
    @Implements(Camera::class)
    class JpegCamera : ShadowCamera() {
        /**
         * The Camera this shadow belongs to, passed back with the picture.
         */
        @RealObject lateinit var real: Camera

        /** When set, the next picture hands over these bytes instead. */
        companion object { var data: ByteArray? = null }

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val out = ByteArrayOutputStream()
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
            jpeg?.onPictureTaken(data ?: out.toByteArray(), real)
            data = null
        }
    }

    /**
     * Gives the page a contentFl container to be added into.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.contentFl })
        }
    }

    class Page : Fragment() {
        /**
         * The grid is added into this photoFl view.
         */
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = R.id.photoFl }
    }

    /**
     * Up to 200 rounds of main-looper work and 20 ms sleeps, about 4 s. It returns quietly on
     * timeout, so the assertion that follows is what fails.
     */
    private fun idleUntil(check: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    private fun openGrid(vision: PrimaryVision, max: Int = 1): Pair<Host, Page> {
        StubServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = Page()
        // commitNow so the page's view exists before addPicViewContainer looks up photoFl.
        host.supportFragmentManager.beginTransaction().add(R.id.contentFl, page).commitNow()
        // The upload URL is the starsteward.server system property plus the upload path. max and
        // vision come from the caller.
        val option = Option(0xFF4C19, PicStyle.FixedPicStyle(60, 60, 0f, R.drawable.icon_upload_delete_square),
            System.getProperty("starsteward.server") + "/uploadmanager/app/serverUploadImg", "file", DefaultUrlModel::class.java,
            max, null, false, true, true, 0, vision, null, null, null, OptionResource())
        PictureUploadHelper.instance.addPicViewContainer(page, R.id.photoFl, { _: List<String> -> }, option, null, null, false, 0, 0)
        // The grid is ready once llContainer holds exactly one child.
        idleUntil { page.view?.let { it.findViewById<ViewGroup>(R.id.llContainer)?.childCount == 1 } == true }
        return host to page
    }

    /**
     * The grid is the first child of llContainer.
     */
    private fun grid(page: Page) = page.requireView().findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as PicContainerView

    /** The grid with its back camera: "+" -> permissions granted -> the camera opens over the page, its preview shown. */
    private fun openCamera(max: Int = 1): Pair<Host, Page> {
        // Back camera with id 0 and orientation 90, registered before the camera screen opens.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val (host, page) = openGrid(PrimaryVision.Camera, max)
        (grid(page).getChildAt(0) as PlaceHolderView).performClick()
        idleUntil { host.findViewById<View>(R.id.cameraBtn) != null }
        val surface = host.findViewById<SurfaceView>(R.id.surfaceView)
        // The fake holder never creates a surface on its own. Calling surfaceCreated lets the
        // camera screen start its preview.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        return host to page
    }

    /** The front camera chosen with the switch opens again when the app comes back from the background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun frontCameraStaysAfterBackground() {
        // A front camera with id 1, registered in addition to the back one that openCamera adds.
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val host = openCamera().first
        val surface = host.findViewById<SurfaceView>(R.id.surfaceView)
        val callbacks = shadowOf(surface).fakeSurfaceHolder.callbacks
        // The switch selects the front camera. The surface is then destroyed and created, as when
        // the app goes to the background and back.
        host.findViewById<View>(R.id.ivCameraSwitch).performClick()
        // background and back: the surface goes and comes again
        callbacks.forEach { it.surfaceDestroyed(surface.holder) }
        callbacks.forEach { it.surfaceCreated(surface.holder) }
        // The camera opened last is id 1, so the front choice survived.
        assertTrue(ShadowCamera.getLastOpenedCameraId() == 1)
    }

    private fun uploadedUrl(page: Page): String? {
        // Waits until the first selected picture has become a URL source, that is, after its
        // upload.
        idleUntil { PictureUploadHelper.instance.getSelectedPictures(page, R.id.photoFl).firstOrNull() is PicSource.UrlPicSource }
        // null unless exactly one picture is selected.
        return PictureUploadHelper.instance.getSelectedPictures(page, R.id.photoFl).singleOrNull()?.location
    }

    /** With the storage folder gone, a capture fails without crashing the app. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captureWithoutStorageFolderDoesNotCrash() {
        val host = openCamera().first
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Catches crashes on background threads as well, by replacing the process-wide handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        // Removes the folder the capture would be saved under.
        Environment.getExternalStorageDirectory().deleteRecursively()
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        idleUntil { crash != null || host.findViewById<ViewGroup>(R.id.llPicWrapper).childCount == 0 }
        // Restored before asserting, so a failure does not leave the test handler in place.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertTrue("$crash", crash == null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun takenPictureIsUploaded() {
        val (host, page) = openCamera()
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        // tvNext is enabled once the picture is saved. Its click closes the camera and hands the
        // picture to the grid.
        idleUntil { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        host.findViewById<TextView>(R.id.tvNext).performClick()

        // the picture lands in the grid, uploads, and reads back as the stand-in's URL
        assertTrue(uploadedUrl(page)!!.startsWith(StubServer.url() + "/files/"))
        // The uploader fragment left the host.
        assertTrue(host.supportFragmentManager.fragments.none { it is NXImageUploaderFragment })
    }

    /** A capture whose picture cannot be made leaves no thumbnail behind, and the shutter takes the next one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun failedCaptureFreesTheShutter() {
        val host = openCamera().first
        val strip = host.findViewById<ViewGroup>(R.id.llPicWrapper)
        // Zero bytes cannot be decoded, so this shot's thumbnail must go away.
        JpegCamera.data = ByteArray(0)
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        idleUntil { strip.childCount == 0 }
        // data was cleared by the failed shot, so this one gets the default JPEG.
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        idleUntil { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        // The shutter worked again: one thumbnail, and next enabled.
        assertTrue(host.findViewById<TextView>(R.id.tvNext).isEnabled && strip.childCount == 1)
    }

    /** The album lists the gallery (one picture), which is chosen, uploaded, then previewed and closed with back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun albumPictureIsUploadedAndPreviewed() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")
        // The gallery file is a 40×30 JPEG at quality 90, like a captured one.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Gallery.path = file.absolutePath
        // Registered under the "media" authority, MediaStore's own, so the album's queries reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val (host, page) = openGrid(PrimaryVision.Album)

        (grid(page).getChildAt(0) as PlaceHolderView).performClick()
        // the first cell opens the camera, the second is the gallery's picture
        idleUntil { (host.findViewById<RecyclerView>(R.id.albumPhotosRv)?.childCount ?: 0) == 2 }
        // Selecting the gallery picture and committing hands it to the grid, which uploads it.
        host.findViewById<RecyclerView>(R.id.albumPhotosRv).getChildAt(1).findViewById<View>(R.id.selectorIv).performClick()
        host.findViewById<TextView>(R.id.commitBtnTv).performClick()
        assertTrue(uploadedUrl(page)!!.startsWith(StubServer.url() + "/files/"))

        grid(page).getChildAt(0).performClick()
        // The first grid cell now opens the preview, showing "1/1" for one picture of one.
        idleUntil { host.findViewById<TextView>(R.id.tvNumberOf)?.text == "1/1" }
        // handleBackPress reports true when it closes the preview.
        assertTrue(PictureUploadHelper.instance.handleBackPress(host))
        idleUntil { host.supportFragmentManager.fragments.none { it is PictureListPreviewFragment } }
        assertTrue(host.supportFragmentManager.fragments.none { it is PictureListPreviewFragment })
    }

    /** A picture is deleted from the preview while the next one is still being saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureIsDeletedWhileNextOneSaves() {
        // A limit of 2 allows the second capture.
        val host = openCamera(2).first
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        idleUntil { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        // the second thumbnail is shown at once, its picture is saved after the delete
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        val strip = host.findViewById<ViewGroup>(R.id.llPicWrapper)
        strip.getChildAt(0).performClick()
        // The first thumbnail is opened and deleted while the second picture is still being saved.
        host.findViewById<View>(R.id.ivDelete).performClick()
        idleUntil { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        // After the save, one thumbnail remains and next is enabled.
        assertTrue(host.findViewById<TextView>(R.id.tvNext).isEnabled && strip.childCount == 1)
    }

    /** MediaStore's images: the one picture of the test. */
    class Gallery : ContentProvider() {
        companion object { var path = "" }
        override fun onCreate() = true
        /**
         * Ignores projection, selection and order. Every query gets one row: id 1, the gallery
         * path, size 2048, its name and datetaken 0.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id", "_data", "_size", "_display_name", "datetaken")).apply { addRow(arrayOf(1, path, 2048, "gallery.jpg", 0)) }
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
