package com.evrario.lib.nxdesignx.imguploader

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.evrario.lib.nxdesignx.imguploader.camera.CameraButton
import com.evrario.lib.nxdesignx.imguploader.view.PicContainerView
import com.evrario.lib.nxdesignx.imguploader.view.PlaceHolderView
import com.evrario.starsteward.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import server.StubServer
import java.io.ByteArrayOutputStream

/** Embedded picture grid: "+" opens the camera, a picture is taken and confirmed, then uploaded to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PictureUploadTest.JpegCamera::class])
class PictureUploadTest {
    /** The camera hands over a real JPEG (Robolectric's gives an empty one). */
    @Implements(Camera::class)
    class JpegCamera : ShadowCamera() {
        @RealObject lateinit var real: Camera

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val out = ByteArrayOutputStream()
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
            jpeg?.onPictureTaken(out.toByteArray(), real)
        }
    }

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.contentFl })
        }
    }

    class Page : Fragment() {
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = R.id.photoFl }
    }

    private fun idleUntil(check: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun takenPictureIsUploaded() {
        StubServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = Page()
        host.supportFragmentManager.beginTransaction().add(R.id.contentFl, page).commitNow()
        val option = Option(0xFF4C19, PicStyle.FixedPicStyle(60, 60, 0f, R.drawable.icon_upload_delete_square),
            System.getProperty("starsteward.server") + "/uploadmanager/app/serverUploadImg", "file", DefaultUrlModel::class.java,
            1, null, false, true, true, 0, PrimaryVision.Camera, null, null, null, OptionResource())
        PictureUploadHelper.instance.addPicViewContainer(page, R.id.photoFl, { _: List<String> -> }, option, null, null, false, 0, 0)
        idleUntil { page.view?.let { it.findViewById<ViewGroup>(R.id.llContainer)?.childCount == 1 } == true }

        // "+" -> permissions granted -> the camera opens over the page
        val grid = page.requireView().findViewById<ViewGroup>(R.id.llContainer).getChildAt(0) as PicContainerView
        (grid.getChildAt(0) as PlaceHolderView).performClick()
        idleUntil { host.findViewById<View>(R.id.cameraBtn) != null }
        val surface = host.findViewById<SurfaceView>(R.id.surfaceView)
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        host.findViewById<CameraButton>(R.id.cameraBtn).performClick()
        idleUntil { host.findViewById<TextView>(R.id.tvNext).isEnabled }
        host.findViewById<TextView>(R.id.tvNext).performClick()

        // the picture lands in the grid, uploads, and reads back as the stand-in's URL
        idleUntil { PictureUploadHelper.instance.getSelectedPictures(page, R.id.photoFl).firstOrNull() is PicSource.UrlPicSource }
        val pictures = PictureUploadHelper.instance.getSelectedPictures(page, R.id.photoFl)
        assertEquals(1, pictures.size)
        assertTrue(pictures[0].location, pictures[0].location.startsWith(StubServer.url() + "/files/"))
        assertTrue(host.supportFragmentManager.fragments.none { it is NXImageUploaderFragment })
    }
}
