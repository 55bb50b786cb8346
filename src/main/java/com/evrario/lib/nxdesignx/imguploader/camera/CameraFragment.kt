/*
 * Runs a multi-shot camera screen on the android.hardware.Camera API: it opens a camera when the
 * preview surface exists, takes JPEG pictures, saves and compresses each on a background thread,
 * and lists the compressed files as thumbnails in a horizontal strip. capturedFiles, the thumbnail
 * strip and the preview card are kept in step by reset, removePicture and the picture callback.
 * updateControls then sets the shutter, the Next button and the limit text by comparing the
 * picture count with minPicNumber and maxPicNumber. startCamera sets the display orientation
 * before the preview parameters because the size filter reads displayOrientation, and
 * setPictureParameters runs before every capture. A long press on a thumbnail drags a translucent
 * copy that deletes the picture when dropped on the open garbage bin, and Next hands the absolute
 * paths to the result callback.
 */
package com.evrario.lib.nxdesignx.imguploader.camera

import android.content.Context
import android.os.HandlerThread
import android.media.MediaScannerConnection
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.Camera
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.lib.nxdesignx.imguploader.AbsFunctionFragment
import com.evrario.lib.nxdesignx.imguploader.CameraWindowHelper
import com.evrario.lib.nxdesignx.imguploader.ImageUtils
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderDialogFragment
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderFragment
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.SourceType
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import com.evrario.lib.nxdesignx.imguploader.album.AlbumFragment
import com.evrario.lib.nxdesignx.imguploader.album.AlbumImageThumbnailModel
import com.evrario.lib.nxdesignx.imguploader.album.AlbumType
import com.evrario.lib.nxdesignx.imguploader.view.GarbageCollectionView
import com.evrario.lib.nxdesignx.imguploader.view.RoundImageView
import com.evrario.lib.nxdesignx.imguploader.view.SelectableRoundImageView
import app.image.ImageLoader
import com.evrario.lib.nxdesignx.imguploader.R
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import java.io.File
import java.util.Date
import java.util.Comparator
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

internal class CameraFragment : AbsFunctionFragment() {

    companion object {
        /**
         * Builds the fragment. Counts, colour, inset, switches and saving path go into the
         * arguments bundle, which onViewCreated reads back. uiStyle and the callbacks are set
         * directly on the instance fields instead.
         */
        fun create(
            delegateRst: (List<String>) -> Unit,
            maxPicNumber: Int,
            minPicNumber: Int,
            uiStyle: OptionResource?,
            themeColor: Int,
            questionCallback: (() -> Unit)? = null,
            statusBarHeight: Int = 0,
            showAlbumEntrance: Boolean = false,
            showAlbumSwitch: Boolean,
            savingPath: String? = null,
            onDestroyViewCallback: (() -> Unit)? = null,
            onCloseCallback: (() -> Unit)? = null
        ): CameraFragment {
            val fragment = CameraFragment()
            val bundle = Bundle()
            bundle.putInt(
                "max_pic_number",
                maxPicNumber
            )
            bundle.putInt(
                "min_pic_number",
                minPicNumber
            )
            bundle.putInt(
                "theme_color",
                themeColor
            )
            bundle.putInt(
                "status_bar_height",
                statusBarHeight
            )
            bundle.putBoolean(
                "show_album_switch",
                showAlbumSwitch
            )
            bundle.putBoolean(
                "show_album_entrance",
                showAlbumEntrance
            )
            bundle.putString(
                "saving_path",
                savingPath
            )

            // Only the bundle values are read back in onViewCreated; a missing key there falls
            // back to its default (min 1, max 5, green, inset 0, both switches off, external
            // storage path).
            fragment.arguments = bundle
            fragment.uiStyle = uiStyle
            fragment.mDelegateRst = delegateRst
            fragment.setOnDestroyViewCallback(onDestroyViewCallback)
            fragment.questionCallback = questionCallback
            return fragment
        }
    }

    /**
     * Root layout, set in onCreateView. Its height is passed to the bin animations, and it hosts
     * the dragged copy and the long-press and finger listeners.
     */
    private lateinit var mRootView: CameraRootView
    /**
     * True between showPreview and hidePreview; handleRemovedPicture and thumbnail clicks branch
     * on it.
     */
    private var previewing = false
    /**
     * Receives the absolute paths of capturedFiles when Next is clicked; it is lateinit, so
     * reading it before create sets it throws.
     */
    lateinit var mDelegateRst: (List<String>) -> Unit
    private var questionCallback: (() -> Unit)? = null

    /**
     * Until onViewCreated reads the arguments these hold 1 and 0; only that read gives them the
     * caller's values.
     */
    var minPicNumber = 1
        private set

    var maxPicNumber = 0
        private set

    var themeColor = Color.GREEN
        private set

    var statusBarHeight = 0
        private set

    private var showAlbumEntrance = false
    private var showAlbumSwitch = false

    /**
     * Folder that receives both the original and the compressed JPEG of each capture.
     */
    var savingPath: String = ImageUtils.getExternalStoragePath()
        private set

    private var onDestroyViewCallback: (() -> Unit)? = null
    /**
     * Size last chosen by setPreviewParameters; setPictureParameters first looks for a picture
     * size with exactly these dimensions.
     */
    private var previewSize: Camera.Size? = null

    lateinit var orientationEventListener: OrientationEventListener
    /**
     * Latest angle in degrees from orientationEventListener. OrientationEventListener reports -1
     * when the angle is unknown, and the rounding in setPictureParameters turns that into 0.
     */
    private var deviceOrientation = 0

    private var uiStyle: OptionResource? = null
    /**
     * Degrees last passed to setDisplayOrientation; a value of 180 flips which aspect ratio the
     * preview and picture size filters accept.
     */
    private var displayOrientation = 0

    /**
     * Compressed files of finished captures, appended when saving completes and removed by
     * removePicture. Next sends them in this order.
     */
    private val capturedFiles = LinkedList<File>()
    /**
     * Open camera with its id, facing and info. clearCameraHolder nulls all four, and a null
     * camera turns every camera?. call into a no-op.
     */
    private var cameraHolder = CameraHolder()

    /**
     * Ties the camera to the surface lifecycle: it is opened when the surface exists and released
     * when the surface goes.
     */
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Log.e("CameraFragment", "changed")
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.e("CameraFragment", "sufraceCreated")
            // releaseCamera clears the holder's facing, so the camera the switch shows is opened.
            val front = requireView().findViewById<ImageView>(R.id.ivCameraSwitch).isSelected
            startCamera(if (front) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.e("CameraFragment", "surfaceDestroyed")
            // Releasing here keeps the camera from drawing into a surface that no longer exists.
            releaseCamera()
        }
    }

    /**
     * Shutter guard. It is cleared when a capture starts and set again when saving ends, whether
     * or not a compressed file was made, or when starting the capture throws.
     */
    private var canTakePicture = true
    private val pictureCallback = PictureTakenCallback()

    /**
     * Torch mode keeps the flash lit during the preview. The parameters are read, changed and
     * written back because Camera.Parameters takes effect only when set on the camera.
     */
    private fun turnOnFlash() {
        val cameraContainer = requireView()
        cameraContainer.findViewById<ImageView>(R.id.ivFlashLightOpen).isSelected = true
        val p = cameraHolder.camera?.parameters
        p?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
        cameraHolder.camera?.parameters = p
    }

    /**
     * The preview callback is detached and the preview stopped before release. The holder is then
     * cleared, so a second call finds no camera and does nothing.
     */
    private fun releaseCamera() {
        Log.e("CameraFragment", "releaseCamera")
        cameraHolder.camera?.setPreviewCallback(null)
        cameraHolder.camera?.stopPreview()
        cameraHolder.camera?.release()
        clearCameraHolder()
    }

    /**
     * Shows the bin while a thumbnail is dragged, passing the root height to the bin's animation.
     */
    private fun showGarbageBin() {
        val cameraContainer = requireView()
        cameraContainer.findViewById<GarbageCollectionView>(R.id.garbageCollectionView)
            .animateShow(mRootView.height) {}
    }

    /**
     * Camera.takePicture stops the preview and must not be called again until the JPEG callback
     * returns, so the guard stays off until the image has been saved.
     */
    private fun takePicture() {
        if (canTakePicture) {
            canTakePicture = false
            try {
                // Size, format and rotation are set before every capture so the JPEG follows the
                // device angle at that moment.
                setPictureParameters(cameraHolder)
                cameraHolder.camera?.takePicture(null, null, pictureCallback)
            } catch (e: Exception) {
                e.printStackTrace()
                canTakePicture = true
            }
        }
    }

    /**
     * Marks the thumbnail tagged with filePth as selected and every other one as not, returning
     * its index or -1. A thumbnail still waiting for its file has no tag and is never matched;
     * callers ignore the index.
     */
    private fun findPictureIndex(filePth: File): Int {
        var selectedIndex = -1
        val cameraContainer = requireView()
        with(cameraContainer) {
            val llWrapper = findViewById<LinearLayout>(R.id.llPicWrapper)
            for (i in 0 until llWrapper.childCount) {
                val current = llWrapper.getChildAt(i) as SelectableRoundImageView
                val tagged = current.getTag(R.id.TAG_FILE) as? File
                if (tagged == filePth) {
                    current.setSelectedAndRedraw(true)
                    selectedIndex = i
                } else {
                    current.setSelectedAndRedraw(false)
                }
            }
        }
        return selectedIndex
    }

    /** Returns the thumbnail lying under the given touch point, if any. */
    private fun findPictureViewAt(downX: Int, downY: Int): SelectableRoundImageView? {
        val cameraContainer = requireView()
        cameraContainer.apply {
            // Each box is in root coordinates: thumbnail left minus the scroll offset, and
            // thumbnail top plus the tops of the scroll view and the bottom bar. The test shrinks
            // the box by one pixel per side; e.g. left 120, scrollX 20 and width 150 give xLeft
            // 100 and xRight 250, so x from 101 to 249 hits.
            return if (findViewById<LinearLayout>(R.id.llPicWrapper).childCount > 0) {
                for (i in 0 until findViewById<LinearLayout>(R.id.llPicWrapper).childCount) {
                    val imageView =
                        findViewById<LinearLayout>(R.id.llPicWrapper).getChildAt(i) as SelectableRoundImageView
                    val xLeft = imageView.left - findViewById<HorizontalScrollView>(R.id.scroll).scrollX
                    val xRight = xLeft + imageView.width
                    val yTop = imageView.top +
                            findViewById<HorizontalScrollView>(R.id.scroll).top +
                            findViewById<ConstraintLayout>(R.id.clBottomBar).top
                    val yBottom = yTop + imageView.height
                    UploadLog.helper.log(
                        "area",
                        "downX:$downX,xLeft:$xLeft,xRight:$xRight,downY:$downY,yTop:$yTop,yBottom:$yBottom"
                    )
                    if (xLeft + 1 <= downX && xRight - 1 >= downX && yTop + 1 <= downY && yBottom - 1 >= downY) {
                        UploadLog.helper.log(
                            "areaView",
                            "downX:$downX,xLeft:$xLeft,xRight:$xRight,downY:$downY,yTop:$yTop,yBottom:$yBottom"
                        )
                        return imageView
                    }
                }
                // No thumbnail contains the point.
                null
            } else null
        }
    }

    /** Adds a semi-transparent copy of [sourceView] to [group] that follows the finger while dragging. */
    private fun addDollyView(sourceView: SelectableRoundImageView, group: ViewGroup): SelectableRoundImageView {
        val cameraContainer = requireView()
        // The source must already carry its file tag; provideTargetView checks this before
        // calling.
        val tag = sourceView.getTag(R.id.TAG_FILE) as File
        val preview = SelectableRoundImageView(requireContext(), themeColor).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            isLongClickable = false
        }
        ImageLoader.loadFile(preview, tag)
        val width = ImageUtils.dpToPx(requireContext(), 50f)
        val height = ImageUtils.dpToPx(requireContext(), 50f)
        // The margins place the copy over its source. Downward it is bottom-bar top plus thumbnail
        // top plus scroll top; across it is scroll left plus thumbnail left minus the scroll
        // offset. The finger listener later moves the copy by adding deltas to these margins.
        val params = ConstraintLayout.LayoutParams(width, height).apply {
            topMargin =
                cameraContainer.findViewById<ConstraintLayout>(R.id.clBottomBar).top +
                        sourceView.top +
                        cameraContainer.findViewById<HorizontalScrollView>(R.id.scroll).top
            marginStart = sourceView.left +
                    cameraContainer.findViewById<HorizontalScrollView>(R.id.scroll).left -
                    cameraContainer.findViewById<HorizontalScrollView>(R.id.scroll).scrollX
            topToTop = group.id
            startToStart = group.id
        }
        preview.alpha = 0.8f
        // The copy points back to its source so that a drop on the bin can find which file to
        // remove.
        preview.setTag(R.id.TAG_DOLLY, sourceView)
        group.addView(preview, params)
        return preview
    }

    private fun checkGarbageDrop(
        rawX: Int,
        rawY: Int,
        dollyView: SelectableRoundImageView
    ) {
        // view is null once the view is destroyed, and the drag is then ignored. The bin reports
        // its mode to RemoveFlagSetter, which marks the copy for removal while the bin is open.
        val gc = view?.findViewById<GarbageCollectionView>(R.id.garbageCollectionView)
        gc?.handleDrag(rawX, rawY, RemoveFlagSetter(dollyView))
    }

    /**
     * On IOException the trace is printed and the preview stays off; with a null camera nothing
     * happens.
     */
    private fun startPreview(camera: Camera?, holder: SurfaceHolder?) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Combines the sensor orientation with the screen rotation, mirroring the result for the front
     * camera. E.g. a front sensor at 270 with rotation 0 gives (270+0)%360=270, then
     * (360-270)%360=90. A back sensor at 90 with rotation 90 gives (90-90+360)%360=0.
     */
    private fun setCameraDisplayOrientation(cameraHolder: CameraHolder) {
        val cameraId = cameraHolder.cameraId
        if (cameraId != null) {
            val info = Camera.CameraInfo().also {
                Camera.getCameraInfo(cameraId, it)
            }

            val windowManager = activity?.windowManager
            // Without an activity the rotation counts as ROTATION_0.
            val rotation = windowManager?.defaultDisplay?.rotation ?: 0
            var degrees = 0
            when (rotation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
            }

            var result: Int
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360
                result = (360 - result) % 360       // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360
            }
            // Kept for the aspect filters in setPreviewParameters and setPictureParameters.
            displayOrientation = result
            cameraHolder.camera?.setDisplayOrientation(result)
            return
        }
        // With no camera id, orientation 0 is applied and displayOrientation keeps its previous
        // value.
        cameraHolder.camera?.setDisplayOrientation(0)
    }

    private fun addPictureView(preview: SelectableRoundImageView) {
        val cameraContainer = requireView()
        with(cameraContainer) {
            findViewById<View>(R.id.emptyHolder).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.llPicWrapper)
                .addView(preview)
            findViewById<RoundImageView>(R.id.albumEnterIv).visibility =
                View.GONE
            // Posted so that the scroll to the right end runs after the new thumbnail has been
            // laid out.
            Handler().post {
                findViewById<HorizontalScrollView>(R.id.scroll)
                    .fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        }
    }

    /**
     * cameraSelection defaults to null; callers pass NoSelection, IndexSelection or nothing,
     * depending on where the preview is opened from.
     */
    private fun showPreview(filePath: File, cameraSelection: CameraSelection? = null, animate: Boolean = false) {
        previewing = true
        requireView().findViewById<CameraPreview>(R.id.cameraPreviewCard)
            .show2(filePath, cameraSelection, animate)
    }

    /**
     * Opens the first camera whose facing matches, using back-facing when cameraFacing is null.
     * The display orientation is set before the preview parameters because their size filter reads
     * displayOrientation.
     */
    private fun startCamera(cameraFacing: Int?) {
        var cameraInfo: Camera.CameraInfo? = null
        var cameraId: Int? = null
        val cameraFace = cameraFacing ?: Camera.CameraInfo.CAMERA_FACING_BACK
        for (i in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == cameraFace) {
                cameraId = i
                cameraInfo = info
                break
            }
        }

        if (cameraInfo != null && cameraId != null) {
            try {
                Log.e("CameraFragment", "startCamera")
                cameraHolder.cameraId = cameraId
                cameraHolder.camera = Camera.open(cameraId)
                cameraHolder.facing = cameraFace
                cameraHolder.cameraInfo = cameraInfo
                setCameraDisplayOrientation(cameraHolder)
                setPreviewParameters(cameraHolder)
                // The size is read back from the camera, so the ratio follows what the camera
                // accepted. E.g. 1920x1080 gives the ratio string 1080:1920, short side first, for
                // a portrait surface.
                val previewSizeActual = cameraHolder.camera?.parameters?.previewSize
                if (previewSizeActual != null) {
                    val shortSide = min(previewSizeActual.width, previewSizeActual.height)
                    val longSide = max(previewSizeActual.width, previewSizeActual.height)
                    Log.e(
                        "CameraFragment",
                        "preview size -> ${previewSizeActual.width},${previewSizeActual.height}"
                    )

                    // Done on the UI thread. The layout params are changed and set again so that
                    // the surface relayouts with the new ratio.
                    activity?.runOnUiThread {
                        val layoutParams =
                            requireView().findViewById<SurfaceView>(R.id.surfaceView).layoutParams
                                    as? ConstraintLayout.LayoutParams
                        layoutParams?.dimensionRatio = "${shortSide}:${longSide}"
                        requireView().findViewById<SurfaceView>(R.id.surfaceView)
                            .setLayoutParams(layoutParams)
                    }
                }

                val camera = cameraHolder.camera
                val surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView)
                val holder = surfaceView.holder
                startPreview(camera, holder)
            } catch (e: RuntimeException) {
                Toast.makeText(
                    activity,
                    getString(R.string.failed_to_turn_on_camera),
                    Toast.LENGTH_SHORT
                )
                    .show()
                popFragment()
            }

        } else {
            // No camera with that facing exists: only a toast is shown and the fragment stays.
            Toast.makeText(activity, getString(R.string.system_camera_error), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * At displayOrientation 180 only picture sizes with a width:height of 9:16 pass, otherwise
     * 16:9; e.g. 1920x1080 passes since 1080*1920 == 1920*1080. The kept sizes are then sorted
     * tallest first.
     */
    private fun setPictureParameters(camera: CameraHolder) {
        val p = camera.camera?.parameters
        if (p != null) {
            val sizes = ArrayList(p.supportedPictureSizes.filter {
                if (displayOrientation == 180) {
                    it.height * 1080 == it.width * 1920
                } else it.height * 1920 == it.width * 1080
            })
            sizes.sortWith(Comparator { s1, s2 -> if (s1.height > s2.height) -1 else 1 })
            try {
                // Preference order: the preview's exact dimensions, then the tallest size wider
                // than 1000, then the tallest of all. An empty list throws at sizes[0]; the
                // exception is logged and the picture size stays as it was.
                val targetSize = sizes.firstOrNull {
                    previewSize?.width == it.width && previewSize?.height == it.height
                } ?: sizes.firstOrNull { it.width > 1000 } ?: sizes[0]
                p.setPictureSize(targetSize.width, targetSize.height)
            } catch (e: java.lang.Exception) {
                UploadLog.helper.log("setParamsError", "setPictureSize:${e.message}")
            }
            p.pictureFormat = ImageFormat.JPEG

            // Rounds the device angle to the nearest multiple of 90: 100 gives 145/90*90=90, 320
            // gives 365/90*90=360, and -1 gives 0.
            val rotationBase = (deviceOrientation + 45) / 90 * 90

            // Relative to the sensor orientation, the front camera subtracts the device angle and
            // the back camera adds it. E.g. a back sensor at 90 with the device at 90 gives 180,
            // and a front sensor at 270 with the device at 90 gives (270-90+360)%360=180.
            val rotation =
                if (camera.cameraInfo != null
                    && camera.cameraInfo?.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ) {
                    camera.cameraInfo!!.orientation - rotationBase + 360
                } else {
                    camera.cameraInfo!!.orientation + rotationBase
                }
            p.setRotation(rotation % 360)

            // None of these changes reach the camera until the parameters are written back here.
            camera.camera?.parameters = p
        }
    }

    /**
     * Runs GalleryLoader on a new thread; onLoaded is called on the UI thread with the buckets,
     * the all-images bucket first.
     */
    private fun loadAlbumPictures(onLoaded: ((HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit)) {
        val albumImagesMap = LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>()
        Thread(GalleryLoader(albumImagesMap, onLoaded)).start()
    }

    /**
     * Removes a picture and decides what the preview shows next. If a different thumbnail is
     * selected, that one stays on screen. Otherwise, while previewing, the neighbour returned by
     * removePicture is selected and shown with the back-to-camera controls. With nothing left, the
     * preview is hidden, and in that case or when nothing was previewed the controls return to the
     * ready state.
     */
    private fun handleRemovedPicture(filePath: File) {
        val selected = findSelectedPicture()
        if (selected != null && selected != filePath) {
            // The index is taken before removal so that the preview card learns which position was
            // removed.
            val index = capturedFiles.indexOf(filePath)
            removePicture(filePath)
            showPreview(selected, IndexSelection(index))
        } else {
            val index = capturedFiles.indexOf(filePath)
            val next = removePicture(filePath)
            if (previewing) {
                if (next != null) {
                    findPictureIndex(next)
                    showPreview(next, IndexSelection(index))
                    updateControls(1)
                    return
                }
                hidePreview()
            }
            updateControls(2)
        }
    }

    /** Removes the picture and its thumbnail; returns the picture that should be shown next. */
    private fun removePicture(filePath: File): File? {
        val index = capturedFiles.indexOf(filePath)
        capturedFiles.remove(filePath)
        val cameraContainer = requireView()
        with(cameraContainer) {
            val llWrapper = findViewById<LinearLayout>(R.id.llPicWrapper)
            var index2 = -1
            for (i in 0 until llWrapper.childCount) {
                val current = llWrapper.getChildAt(i) as SelectableRoundImageView
                val tagged = current.getTag(R.id.TAG_FILE) as? File
                if (tagged == filePath) {
                    index2 = i
                }
            }
            if (index2 != -1) {
                llWrapper.removeViewAt(index2)
                // When the strip becomes empty, the album entrance reappears showing the newest
                // gallery image, loaded the same way as in onViewCreated.
                if (findViewById<LinearLayout>(R.id.llPicWrapper).childCount == 0) {
                    loadAlbumPictures { pictureMap ->
                        val allAlbumTitle = getString(R.string.all_images)
                        val allPictures = pictureMap[AlbumType(allAlbumTitle, "")]
                        if (!allPictures.isNullOrEmpty()) {
                            val first = allPictures[0]
                            ImageLoader.loadRoundCorner(
                                findViewById<RoundImageView>(R.id.albumEnterIv),
                                first.uri,
                                10f
                            )
                        }
                        findViewById<RoundImageView>(R.id.albumEnterIv).visibility = View.VISIBLE
                    }
                }
            }
        }
        // The placeholder returns only when no picture is left.
        if (capturedFiles.isEmpty()) {
            cameraContainer.findViewById<View>(R.id.emptyHolder).visibility = View.VISIBLE
        }

        // Picks the file now at the removed position, or the last one if the removed file was
        // last. E.g. removing c (index 2) from [a,b,c] gives b, and removing a gives b, now at
        // index 0.
        return if (capturedFiles.isEmpty()) null else {
            val selectIndex = if (index >= capturedFiles.size) {
                capturedFiles.size - 1
            } else index

            capturedFiles[selectIndex]
        }
    }

    /**
     * At displayOrientation 180 only preview sizes with a width:height of 9:16 pass, otherwise
     * 16:9. After sorting tallest first, the first size wider than 1000 is taken, else the
     * tallest. An empty list throws at sortedSizes[0]; the exception is logged and previewSize
     * keeps its old value.
     */
    private fun setPreviewParameters(camera: CameraHolder) {
        val p = camera.camera?.parameters
        if (p != null) {
            val sizes = p.supportedPreviewSizes.filter {
                if (displayOrientation == 180) {
                    it.width * 1920 == it.height * 1080
                } else it.width * 1080 == it.height * 1920
            }
            var tar: Camera.Size
            ArrayList(sizes).let { sortedSizes ->
                sortedSizes.sortWith(Comparator { s1, s2 -> if (s1.height > s2.height) -1 else 1 })
                try {
                    tar = sortedSizes.firstOrNull { it.width > 1000 } ?: sortedSizes[0]
                    previewSize = tar
                    p.setPreviewSize(tar.width, tar.height)
                    Log.e("previewParams", "${tar.width} ${tar.height}")
                } catch (e: java.lang.Exception) {
                    UploadLog.helper.log("setParamsError", "setPictureSize:${e.message}")
                }
            }
            // The parameters are applied even when choosing a size failed.
            camera.camera?.parameters = p
        }
    }

    /**
     * 2: ready to take pictures, 3: capturing disabled with the remove button shown,
     * any other value: back-to-camera state while a picture is previewed.
     */
    private fun updateControls(status: Int) {
        // Trace for status 2 with min 1 and max 5. No pictures leaves Next disabled. Three
        // pictures enable Next and the shutter. Five pictures enable Next, disable the shutter,
        // show the limit text and return before the shutter is re-enabled.
        with(requireView()) {
            when (status) {
                2 -> {
                    val next = findViewById<TextView>(R.id.tvNext)
                    next.visibility = View.VISIBLE
                    val limitToastTv = findViewById<TextView>(R.id.limitToastTv)
                    limitToastTv.visibility = View.GONE
                    findViewById<ImageView>(R.id.removeIv).visibility = View.GONE
                    val cameraBtn = findViewById<CameraButton>(R.id.cameraBtn)
                    when {
                        capturedFiles.isNotEmpty() -> {
                            val picNum = capturedFiles.size
                            when {
                                picNum >= minPicNumber -> {
                                    if (minPicNumber <= picNum && maxPicNumber > picNum) {
                                        next.isEnabled = true
                                    } else {
                                        if (picNum >= maxPicNumber) {
                                            next.isEnabled = true
                                            cameraBtn.setTakePicEnable(false)
                                            cameraBtn.switchToTakePic()
                                            limitToastTv.visibility = View.VISIBLE
                                            limitToastTv.text =
                                                "${getString(R.string.max_number_remain)}$maxPicNumber${getString(
                                                    R.string.zhang
                                                )}"
                                        }
                                        // The return skips the shutter re-enabling below, so at
                                        // the limit the shutter stays disabled.
                                        return
                                    }
                                }
                                else -> {
                                    next.isEnabled = false
                                }
                            }

                        }
                        else -> {
                            next.isEnabled = false
                        }
                    }

                    cameraBtn.setTakePicEnable(true)
                    cameraBtn.switchToTakePic()
                }
                // Used after a capture when maxPicNumber is 1: the shutter is off and the remove
                // button is shown.
                3 -> {
                    findViewById<CameraButton>(R.id.cameraBtn).setTakePicEnable(false)
                    val next = findViewById<TextView>(R.id.tvNext)
                    next.visibility = View.VISIBLE
                    next.isEnabled = true
                    findViewById<ImageView>(R.id.removeIv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.limitToastTv).visibility = View.GONE
                }
                else -> {
                    findViewById<CameraButton>(R.id.cameraBtn).switchToBackToCamera()
                    findViewById<TextView>(R.id.tvNext).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.limitToastTv).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears the preview, the strip and the list together so the three stay matched; with an empty
     * list, updateControls(2) leaves Next disabled.
     */
    private fun reset() {
        hidePreview()
        val cameraContainer = requireView()
        cameraContainer.findViewById<LinearLayout>(R.id.llPicWrapper)
            .removeAllViews()
        capturedFiles.clear()
        updateControls(2)
    }

    /**
     * Moves the top buttons and the preview card down by the status bar height; at 0 nothing
     * changes.
     */
    private fun applyStatusBarInset() {
        if (statusBarHeight != 0) {
            with(requireView()) {
                (findViewById<ImageView>(R.id.ivBack).layoutParams
                        as ConstraintLayout.LayoutParams).topMargin =
                    statusBarHeight
                (findViewById<ImageView>(R.id.ivCameraSwitch).layoutParams
                        as ConstraintLayout.LayoutParams).topMargin =
                    statusBarHeight
                (findViewById<ImageView>(R.id.ivFlashLightOpen).layoutParams
                        as ConstraintLayout.LayoutParams).topMargin =
                    statusBarHeight
                (findViewById<ImageView>(R.id.ivQuestion).layoutParams
                        as ConstraintLayout.LayoutParams).topMargin =
                    statusBarHeight
                findViewById<CameraPreview>(R.id.cameraPreviewCard).apply {
                    setStatusBarHeight(statusBarHeight)
                }
            }
        }
    }

    private fun clearCameraHolder() {
        cameraHolder.camera = null
        cameraHolder.facing = null
        cameraHolder.cameraId = null
        cameraHolder.cameraInfo = null
    }

    /**
     * Also called before a camera switch, so the torch is off on the camera that is about to be
     * released.
     */
    private fun turnOffFlash() {
        val cameraContainer = requireView()
        cameraContainer.findViewById<ImageView>(R.id.ivFlashLightOpen).isSelected = false
        val p = cameraHolder.camera?.parameters
        p?.flashMode = Camera.Parameters.FLASH_MODE_OFF
        cameraHolder.camera?.parameters = p
    }

    private fun hidePreview() {
        previewing = false
        requireView().findViewById<CameraPreview>(R.id.cameraPreviewCard).hide()
    }

    private fun dismissGarbageBin() {
        requireView().findViewById<GarbageCollectionView>(R.id.garbageCollectionView)
            .animateDismiss(mRootView.height) {}
    }

    /**
     * Returns the file tagged on the first selected thumbnail, or null when no thumbnail is
     * selected.
     */
    private fun findSelectedPicture(): File? {
        val cameraContainer = requireView()
        val llWrapper = cameraContainer.findViewById<LinearLayout>(R.id.llPicWrapper)
        for (i in 0 until llWrapper.childCount) {
            val current = llWrapper.getChildAt(i) as SelectableRoundImageView
            if (current.selected) {
                return current.getTag(R.id.TAG_FILE) as File
            }
        }
        return null
    }

    /**
     * Each thumbnail is 50dp square with 5dp margins on either side and is made long-clickable.
     */
    private fun createPreviewImageView(): SelectableRoundImageView {
        return SelectableRoundImageView(requireContext(), themeColor).also {
            val width = ImageUtils.dpToPx(requireContext(), 50f)
            val height = ImageUtils.dpToPx(requireContext(), 50f)
            val pictureLayoutParams = LinearLayout.LayoutParams(width, height).also {
                it.marginStart = ImageUtils.dpToPx(requireContext(), 5f)
                it.marginEnd = ImageUtils.dpToPx(requireContext(), 5f)
            }
            it.layoutParams = pictureLayoutParams
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.isLongClickable = true
        }
    }

    fun setOnDestroyViewCallback(callback: (() -> Unit)?) {
        onDestroyViewCallback = callback
    }

    /**
     * Called from the save path once a capture is finished, re-arming the shutter.
     */
    fun setCanTakePicture(enable: Boolean) {
        canTakePicture = enable
    }

    fun setDeviceOrientation(orientation: Int) {
        deviceOrientation = orientation
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        UploadLog.helper.log("lifecircle", "onActivityCreated")
    }

    /**
     * The cast result is not used; the cast throws ClassCastException for any other host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the host has to be an AppCompatActivity
        context as AppCompatActivity
        UploadLog.helper.log("lifecircle", "onAttach")
    }

    /**
     * The listener is created here but enabled only in onViewCreated and disabled in
     * onDestroyView, so angles are tracked while the view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientationEventListener =
            object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    setDeviceOrientation(orientation)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UploadLog.helper.log("lifecircle", "onCreateView")
        // The layout's root must be a CameraRootView, or this cast throws.
        mRootView = inflater.inflate(R.layout.fragment_camera, container, false) as CameraRootView
        return mRootView
    }

    /**
     * Releases the camera and stops orientation tracking before the view goes, then runs the
     * caller's callback before calling super.
     */
    override fun onDestroyView() {
        Log.e("CameraFragment", "onDestroyView")
        releaseCamera()
        orientationEventListener.disable()
        CameraWindowHelper.detach(activity)
        onDestroyViewCallback?.invoke()
        super.onDestroyView()
    }

    /**
     * releaseCamera clears facing, so after being hidden the camera reopens with the facing the
     * switch shows. It is opened here only if the surface outlived the hiding; a surface
     * created again on showing opens it in surfaceCreated. reset then discards the captured list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            releaseCamera()
        } else {
            if (requireView().findViewById<SurfaceView>(R.id.surfaceView).holder.surface.isValid) {
                val front = requireView().findViewById<ImageView>(R.id.ivCameraSwitch).isSelected
                startCamera(if (front) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK)
            }
            reset()
        }
    }

    /**
     * reset runs before the arguments are read; with an empty list, its updateControls(2) does not
     * depend on the picture counts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        reset()
        orientationEventListener.enable()
        minPicNumber = arguments?.getInt("min_pic_number", 1) ?: 1
        maxPicNumber = arguments?.getInt("max_pic_number", 5) ?: 5
        themeColor = arguments?.getInt("theme_color", Color.GREEN) ?: Color.GREEN
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        showAlbumEntrance = arguments?.getBoolean("show_album_entrance", false) ?: false
        showAlbumSwitch = arguments?.getBoolean("show_album_switch", false) ?: false
        savingPath = arguments?.getString("saving_path") ?: ImageUtils.getExternalStoragePath()
        CameraWindowHelper.attach(activity)
        applyStatusBarInset()

        with(view) {
            uiStyle?.let {
                findViewById<ImageView>(R.id.removeIv).setBackgroundResource(it.cancelResource)
                findViewById<TextView>(R.id.tvNext).setBackgroundResource(it.confirmResource)
            }
            findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                requireActivity().onBackPressed()
            }
            // A single-picture screen shows no empty placeholder.
            findViewById<View>(R.id.emptyHolder).visibility =
                if (maxPicNumber == 1) View.GONE else View.VISIBLE

            if (showAlbumEntrance) {
                findViewById<RoundImageView>(R.id.albumEnterIv).setOnClickListener {
                    // The album's result goes to the parent fragment as album pictures when the
                    // parent is one of the two uploader hosts; any other parent gets nothing.
                    addFragment(
                        AlbumFragment.newInstance(
                            { pictures: List<String> ->
                                val parent = parentFragment
                                if (parent is NXImageUploaderFragment) {
                                    (parentFragment as NXImageUploaderFragment)
                                        .onPicturesSelected(SourceType.Album, pictures)
                                } else if (parent is NXImageUploaderDialogFragment) {
                                    (parentFragment as NXImageUploaderDialogFragment)
                                        .onPicturesSelected(SourceType.Album, pictures)
                                }
                            },
                            maxPicNumber,
                            minPicNumber,
                            themeColor,
                            uiStyle,
                            statusBarHeight,
                            false,
                            savingPath
                        )
                    )
                }
                // Puts the newest image of the all-images bucket on the entrance. The entrance
                // becomes visible even when the gallery is empty.
                loadAlbumPictures { pictureMap ->
                    val allAlbumTitle = getString(R.string.all_images)
                    val allPictures = pictureMap[AlbumType(allAlbumTitle, "")]
                    if (!allPictures.isNullOrEmpty()) {
                        val first = allPictures[0]
                        ImageLoader.loadRoundCorner(
                            findViewById<RoundImageView>(R.id.albumEnterIv),
                            first.uri,
                            10f
                        )
                    }
                    findViewById<RoundImageView>(R.id.albumEnterIv).visibility = View.VISIBLE
                }
            } else {
                findViewById<RoundImageView>(R.id.albumEnterIv).visibility = View.GONE
            }

            findViewById<ImageView>(R.id.ivCameraSwitch).visibility =
                if (showAlbumSwitch) View.VISIBLE else View.GONE

            if (questionCallback == null) {
                findViewById<ImageView>(R.id.ivQuestion).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivQuestion).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivQuestion).setOnClickListener {
                    questionCallback?.invoke()
                }
            }

            // The button's selected state stands for the flash state.
            findViewById<ImageView>(R.id.ivFlashLightOpen).setOnClickListener {
                if (findViewById<ImageView>(R.id.ivFlashLightOpen).isSelected) {
                    turnOffFlash()
                } else {
                    turnOnFlash()
                }
            }

            val cameraPreview = findViewById<CameraPreview>(R.id.cameraPreviewCard)
            // The preview card receives the capture list and callbacks. Sliding selects the
            // matching thumbnail, dismissing deselects all, delete goes through
            // handleRemovedPicture, and cancel pops this fragment.
            cameraPreview.fileList = capturedFiles
            cameraPreview.childFragmentManager = childFragmentManager
            cameraPreview.delegateOnSlideTo = { file: File ->
                findPictureIndex(file)
            }
            cameraPreview.delegateOnDismiss = {
                val llWrapper = findViewById<LinearLayout>(R.id.llPicWrapper)
                for (i in 0 until llWrapper.childCount) {
                    (findViewById<LinearLayout>(R.id.llPicWrapper).getChildAt(i) as SelectableRoundImageView)
                        .setSelectedAndRedraw(false)
                }
            }
            cameraPreview.delegateOnDeleteClick = { file: File ->
                handleRemovedPicture(file)
            }
            cameraPreview.onCancelClick = { _: File ->
                popFragment()
            }

            // Remove button, shown in single-picture mode: it discards everything and restarts the
            // preview that the capture stopped.
            findViewById<ImageView>(R.id.removeIv).setOnClickListener {
                findViewById<RoundImageView>(R.id.albumEnterIv).visibility = View.VISIBLE
                reset()
                startPreview(
                    cameraHolder.camera,
                    findViewById<SurfaceView>(R.id.surfaceView).holder
                )
            }

            // The flash is turned off and the camera released before the switch flips. The flash
            // button is hidden while the front camera is used, and the switch's selected state is
            // what surfaceCreated and onHiddenChanged read to reopen a camera.
            findViewById<ImageView>(R.id.ivCameraSwitch).setOnClickListener {
                turnOffFlash()
                releaseCamera()
                val switchView = findViewById<ImageView>(R.id.ivCameraSwitch)
                val facing: Int
                if (switchView.isSelected) {
                    facing = Camera.CameraInfo.CAMERA_FACING_BACK
                    switchView.isSelected = false
                    findViewById<ImageView>(R.id.ivFlashLightOpen).visibility = View.VISIBLE
                } else {
                    facing = Camera.CameraInfo.CAMERA_FACING_FRONT
                    switchView.isSelected = true
                    findViewById<ImageView>(R.id.ivFlashLightOpen).visibility = View.GONE
                }
                startCamera(facing)
            }

            findViewById<CameraButton>(R.id.cameraBtn).setTakePicClickListener {
                takePicture()
            }
            findViewById<CameraButton>(R.id.cameraBtn).setBackToCameraClickListener {
                // Closing the preview returns the controls to the ready state for the current
                // count.
                hidePreview()
                updateControls(2)
            }

            // A thumbnail appears at capture time, but its file joins capturedFiles only after
            // saving, so unequal counts mean a save is still running.
            findViewById<TextView>(R.id.tvNext).setOnClickListener {
                if (findViewById<LinearLayout>(R.id.llPicWrapper).childCount != capturedFiles.size) {
                    Toast.makeText(
                        context,
                        getString(R.string.image_processing),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // ignore further clicks once the result has been delivered
                findViewById<TextView>(R.id.tvNext).setOnClickListener { }
                val paths = ArrayList<String>()
                for (file in capturedFiles) {
                    paths.add(file.absolutePath)
                }
                mDelegateRst.invoke(paths)
            }

            findViewById<SurfaceView>(R.id.surfaceView).setOnClickListener {
                // Tapping the preview asks the camera to autofocus; the result is ignored.
                cameraHolder.camera?.autoFocus { _, _ -> }
            }
            // From here on, creating the surface opens a camera and destroying it releases the
            // camera.
            findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(surfaceCallback)
        }

        // Last finger point, shared by the two listeners. It is set when a drag starts and updated
        // on every move to give the delta.
        var lastX = -1
        var lastY = -1
        mRootView.setLongClickListener(object : CameraRootView.LongClickProvider {
            override fun provideTargetView(x: Int, y: Int): SelectableRoundImageView? {
                UploadLog.helper.log("mRootView", "mRootview:onLongclick")
                val picture = findPictureViewAt(x, y)
                // A thumbnail with no saved file yet (or the one of single-picture mode) is not dragged.
                return if (picture != null && picture.getTag(R.id.TAG_FILE) != null) {
                    // The bottom buttons and Next are hidden during the drag; the finger-up branch
                    // shows them again.
                    requireView().findViewById<ConstraintLayout>(R.id.clBtn).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvNext).visibility = View.GONE
                    lastX = x
                    lastY = y
                    // The copy is added to the root. A short vibration (no delay, 40 ms, no
                    // repeat) confirms the pick, and the bin is shown.
                    val dollyView = addDollyView(picture, mRootView)
                    (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                        .vibrate(longArrayOf(0L, 40L), -1)
                    showGarbageBin()
                    dollyView
                } else {
                    null
                }
            }
        })
        mRootView.setFingerListener(object : CameraRootView.FingerListener {
            override fun onFingerEvent(x: Int, y: Int, dollyView: SelectableRoundImageView?, isUp: Boolean) {
                // On release, a copy marked by the bin removes its source picture. The copy is
                // then taken off the root, and the buttons and the bin are restored.
                if (isUp) {
                    if (dollyView != null && dollyView.tobeRemove) {
                        val source = dollyView.getTag(R.id.TAG_DOLLY) as SelectableRoundImageView
                        handleRemovedPicture(source.getTag(R.id.TAG_FILE) as File)
                    }
                    mRootView.removeView(dollyView)
                    requireView().findViewById<ConstraintLayout>(R.id.clBtn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvNext).visibility = View.VISIBLE
                    dismissGarbageBin()
                    return
                }
                // Moves the copy by the change since the last event; e.g. a move from (100,200) to
                // (110,195) shifts the margins by 10 and -5. Events without movement are skipped.
                val dx = x - lastX
                val dy = y - lastY
                lastX = x
                lastY = y
                if (dollyView != null && (dx != 0 || dy != 0)) {
                    // The bin is checked first, so the removal flag follows the current point.
                    checkGarbageDrop(x, y, dollyView)
                    (dollyView.layoutParams as ConstraintLayout.LayoutParams).leftMargin += dx
                    val params = dollyView.layoutParams as ConstraintLayout.LayoutParams
                    params.marginStart = params.marginStart + dx
                    (dollyView.layoutParams as ConstraintLayout.LayoutParams).topMargin += dy
                    dollyView.requestLayout()
                }
            }
        })
    }

    /*
    * 查询相册图片, 并按所在目录分组
    * */
    inner class GalleryLoader(private val map: LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>,
                              private val callback: (LinkedHashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>) -> Unit) : Runnable {
        /**
         * Queries all external images, newest first. Each row joins the all-images bucket and a
         * bucket for its parent folder, and an image joins an existing bucket when an equal
         * AlbumType key is already present. The finished map is handed to callback on the UI
         * thread; with no activity the query is skipped and the callback never runs.
         */
        override fun run() {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN)
            val cursor = activity?.contentResolver?.query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")
            val array = arrayListOf<AlbumImageThumbnailModel>()
            // The all-images bucket is inserted first, so it leads the LinkedHashMap's order. The
            // lookups build the same key from the same string.
            map[AlbumType(getString(R.string.all_images), "")] = array
            cursor?.apply {
                while (moveToNext()) {
                    val id = getInt(getColumnIndex(MediaStore.Images.Media._ID))
                    val path = getString(getColumnIndex(MediaStore.Images.Media.DATA))
                    val size = getInt(getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024
                    val name = getString(getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
                    val uri2 = Uri.withAppendedPath(uri, "$id")
                    val prevPath = File(path).parentFile?.absolutePath
                    array.add(AlbumImageThumbnailModel(id, id, path, uri2, false, false))
                    if (prevPath != null) {
                        val albumType = AlbumType(prevPath.split("/").first(), prevPath)
                        if (map.containsKey(albumType)) {
                            map[albumType]?.add(AlbumImageThumbnailModel(id, id, path, uri2, false, false))
                        } else {
                            val localArray = arrayListOf<AlbumImageThumbnailModel>()
                            localArray.add(AlbumImageThumbnailModel(id, id, path, uri2, false, false))
                            map[albumType] = localArray
                        }
                    }
                }
                // The cursor is closed after the loop; a null cursor leaves only the empty
                // all-images bucket.
                close()
            }
            activity?.runOnUiThread {
                callback(map)
            }
        }

    }

    /*
    * 一些控制拍照预览按钮显示状态的常量,
    *   依次为 无图片:0, 有图片拍照时:1, 有图片预览时:2, 有图片上传时（禁用按钮）:3
    * */
    private val CONTROL_STATE_NO_PIC = 0
    /**
     * These values are passed to updateControls. Only 2 and 3 have their own branches there; 1,
     * like 0, falls into the back-to-camera branch.
     */
    private val CONTROL_STATE_HAS_PIC_SHOWING_CAMERA = 1
    private val CONTROL_STATE_HAS_PIC_PREVIEW = 2
    private val CONTROL_STATE_HAS_PIC_DISABLE = 3

    /*
    * 多个可以共用的OnAutoFocusCallback
    * */
    object AutoFocusCanceller : Camera.AutoFocusCallback {
        /**
         * Cancels autofocus as soon as a focus attempt reports back.
         */
        override fun onAutoFocus(result: Boolean, camera: Camera?) {
            camera?.cancelAutoFocus()
        }
    }

    /*
    * 拍照回调
    * */
    inner class PictureTakenCallback : Camera.PictureCallback {
        /**
         * The empty thumbnail is added at once so the strip shows the capture. A new HandlerThread
         * then writes and compresses the file off the UI thread.
         */
        override fun onPictureTaken(data: ByteArray, camera: Camera?) {
            //1. 创建并添加一个图片view
            val pictureView = createPreviewImageView()
            addPictureView(pictureView)
            //2. 启动另一个线程来存储上面抓拍到的照片
            val savedPath = "$savingPath/original_${System.currentTimeMillis()}.jpg"
            HandlerThread("background").apply {
                this.start()
                val imageSaver = ImageSaver(savedPath, data, pictureView)
                Handler(this.looper).post(imageSaver)
            }
        }

        /*
        * 内部类, 用来真正的存储照片
        * 然后在主线程中更新界面
        * */
        inner class ImageSaver(val path: String, val data: ByteArray, val view: SelectableRoundImageView) : Runnable {
            /**
             * Writes the JPEG bytes, registers the original with the media store and scans its
             * folder, then makes the compressed copy that becomes the picture. Every view change
             * goes back to the UI thread.
             */
            override fun run() {
                val originFile = File(path)
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(originFile)
                    fos.write(data)
                } catch (e: IOException) {
                    // Without a complete original no picture is made, and the capture fails below.
                    e.printStackTrace()
                    originFile.delete()
                } finally {
                    fos?.close()
                }

                //将原图写入媒体库
                try {
                    val values = ContentValues()
                    values.put(MediaStore.MediaColumns.DATE_TAKEN, Date().toString())
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    values.put(MediaStore.MediaColumns.DATA, path)
                    requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    //通知系统扫描图库目录
                    MediaScannerConnection.scanFile(context, arrayOf(originFile.parentFile!!.absolutePath), null, null)
                } catch (e: Exception) {
                    // Media store failures are only printed; the capture carries on.
                    e.printStackTrace()
                }

                //同时生成压缩后的缩略图
                val compressFile = PictureUploadHelper.instance.rotateImageToFile(originFile.absolutePath,
                        savingPath, "compress_${System.currentTimeMillis()}.jpg",
                        1200, 900)
                // A non-null compressed file becomes the picture added to capturedFiles; the
                // original is not listed.
                compressFile?.also {
                    //切换回主线程更新界面
                    activity?.runOnUiThread {
                        // 如果Max数目为1, 使用特别的显示
                        if (maxPicNumber == 1) {
                            // Single-picture mode: the preview opens with animation and the camera
                            // preview is not restarted; the remove button restarts it.
                            capturedFiles.addLast(it)
                            findPictureIndex(it)
                            //直接显示图片预览
                            showPreview(it, NoSelection.INSTANCE, true)
                            updateControls(CONTROL_STATE_HAS_PIC_DISABLE)
                            //如果Max大于1, 重新开始预览, 同时改变图片view中的图片
                        } else {
                            val camera = cameraHolder.camera
                            val surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView)
                            // Restarted because taking a picture stops the preview.
                            startPreview(camera, surfaceView.holder)
                            //显示改变View中的图片
                            ImageLoader.loadFile(view, compressFile)
                            capturedFiles.addLast(it)
                            // The tag links the thumbnail to its file for selection, removal and
                            // dragging; until this point the thumbnail had none.
                            view.setTag(R.id.TAG_FILE, compressFile)
                            //显示控件
                            updateControls(CONTROL_STATE_HAS_PIC_PREVIEW)
                            // Tapping a thumbnail selects it and shows it. When the preview was
                            // closed, the controls also switch to back-to-camera.
                            view.setOnClickListener() {
                                findPictureIndex(compressFile)
                                if (previewing) {
                                    showPreview(compressFile)
                                } else {
                                    showPreview(compressFile, NoSelection.INSTANCE)
                                    updateControls(CONTROL_STATE_HAS_PIC_SHOWING_CAMERA)
                                }
                            }
                        }
                        // Re-arms the shutter guard in both modes.
                        setCanTakePicture(true)
                    }
                } ?: activity?.runOnUiThread {
                    // No picture could be made: its blank thumbnail goes, and the preview and the
                    // shutter are ready for the next capture.
                    requireView().findViewById<LinearLayout>(R.id.llPicWrapper).removeView(view)
                    startPreview(cameraHolder.camera, requireView().findViewById<SurfaceView>(R.id.surfaceView).holder)
                    setCanTakePicture(true)
                }
            }
        }
    }

    /*
    * 不做任何处理的点击监听
    * */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }


    /*
    * 根据垃圾桶的模式设置图片是否待删除
    * */
    private class RemoveFlagSetter(private val view: SelectableRoundImageView) : ((GarbageCollectionView.Mode) -> Unit) {
        /**
         * Marks the dragged copy for removal only while the bin is open. Any other mode clears the
         * mark, so moving away from the bin undoes it.
         */
        override fun invoke(mode: GarbageCollectionView.Mode) {
            view.tobeRemove = mode == GarbageCollectionView.Mode.MODE_OPEN
        }
    }

    //空回调
    object GarbageViewNoOpA : (GarbageCollectionView) -> Unit {
        override fun invoke(view: GarbageCollectionView) {}

    }

    //空回调
    object GarbageViewNoOpB : (GarbageCollectionView) -> Unit {
        override fun invoke(view: GarbageCollectionView) {}

    }

    /*
    * 按照宽度降序排列
    * */

    object PictureSizeComparator : Comparator<Camera.Size> {
        /**
         * Orders by width, widest first: 1920 against 1280 gives -640, so 1920 sorts first, and
         * equal widths give 0.
         */
        override fun compare(size1: Camera.Size, size2: Camera.Size): Int {
            return size2.width - size1.width
        }
    }

    object PreviewSizeComparator : Comparator<Camera.Size> {
        /**
         * Same widest-first ordering as PictureSizeComparator.
         */
        override fun compare(size1: Camera.Size, size2: Camera.Size): Int {
            return size2.width - size1.width
        }
    }
}
