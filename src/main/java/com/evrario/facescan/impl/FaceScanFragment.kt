/*
 * Runs a front-camera face liveness scan inside a Fragment and reports progress, success, timeout
 * and cancel through faceScanResultCallBack. newInstance places the fragment in a parent's child
 * fragment manager with a FaceScanStyle argument. onViewCreated initialises the face SDK and then
 * the camera, while onAttach, onResume and surfaceChanged start the preview. Each preview frame
 * goes to a LivenessStrategy that is created lazily, and the strategy answers through
 * onLivenessCompletion. The shared state (camera, cameraParam, isOnPreview, iLivenStrategy,
 * isCompletion) is set up by initCamera and the first frame, and torn down by onPause.
 */
package com.evrario.facescan.impl

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import facesdk.FaceSDKManager
import facesdk.LiveType
import facesdk.LivenessCallback
import facesdk.LivenessStrategy
import facesdk.LivenessView
import facesdk.ToastConfig
import facesdk.model.FaceImage
import facesdk.model.FaceInfo
import facesdk.utils.DeviceUtil

import com.evrario.facescan.R
import com.evrario.facescan.helper.FaceScanCameraHelper
import com.evrario.facescan.helper.FaceScanHelper
import com.evrario.facescan.helper.FaceScanResHelper
import com.evrario.facescan.helper.FaceScanVolumeHelper
import com.evrario.facescan.helper.dp2px
import com.evrario.facescan.helper.getScreenHeight
import com.evrario.facescan.helper.getScreenWidth
import com.evrario.facescan.helper.height
import com.evrario.facescan.helper.isVisible
import com.evrario.facescan.helper.setAppBrightness
import com.evrario.facescan.helper.setAppBrightnessOff
import com.evrario.facescan.helper.setVisible
import com.evrario.facescan.helper.toast
import com.evrario.facescan.helper.width
import com.evrario.facescan.impl.coverview.FaceRecCoverView
import com.evrario.facescan.model.FaceScanResult
import com.evrario.facescan.model.FaceScanStyle
import com.evrario.facescan.model.FaceScanTip
import com.evrario.lib.androidx.permission.PermissionHelper

/**
 * One instance is registered as surface callback, preview and error callback, volume listener and
 * SDK view/callback at once; open so subclasses can override onSuccess and onTimeout.
 */
open class FaceScanFragment : Fragment(), SurfaceHolder.Callback, Camera.PreviewCallback, Camera.ErrorCallback, FaceScanVolumeHelper.VolumeCallback, LivenessView, LivenessCallback {

    /**
     * Set by initCamera as (0, 0, previewHeight, previewWidth), so a 1280x720 preview gives a rect
     * 720 wide and 1280 tall; passed to the strategy as the full frame area.
     */
    val previewRect: Rect = Rect()
    var style: FaceScanStyle = FaceScanStyle()
    /**
     * Becomes true once a best image is reported or the scan times out; after that onPreviewFrame
     * and onLivenessCompletion drop their work. It is volatile so a write on one thread is seen by
     * reads on another.
     */
    @Volatile
    var isCompletion = false
    /**
     * True once startPreview has started the camera, which makes later startPreview calls return
     * early; cleared in stopPreview.
     */
    private var isOnPreview: Boolean = false
    var surfaceHeight: Int = 0
    var isCreateSurface: Boolean = false
    var surfaceWidth: Int = 0
    var camera: Camera? = null
    var surfaceHolder: SurfaceHolder? = null
    var cameraId: Int = 0
    var cameraParam: Camera.Parameters? = null
    var displayWidth: Int = 0
    var displayHeight: Int = 0
    var previewWidth: Int = 0
    var previewHeight: Int = 0
    var previewDegree: Int = 0
    /**
     * Assigned only by buildRect, which runs at the end of a successful initCamera; reading it
     * earlier throws.
     */
    lateinit var detectRectF: RectF
    /**
     * Created on the first frame after SDK init and set to null by reset, so the next frame builds
     * a fresh strategy with current settings.
     */
    var iLivenStrategy: LivenessStrategy? = null
    @Volatile
    var isEnableSound = true
    var faceScanResultCallBack: ((result: FaceScanResult) -> Unit)? = null
    var volumeReceiver: BroadcastReceiver? = null

    companion object {
        /**
         * Creates the instance through its no-arg constructor. The commit only schedules the
         * replace transaction, so the arguments and callback set right after are in place before
         * the lifecycle callbacks run.
         */
        internal fun <Clazz : FaceScanFragment> newInstance(fragment: androidx.fragment.app.Fragment, clazz: Class<Clazz>, style: FaceScanStyle, @IdRes containerId: Int, faceScanResultCallBack: (result: FaceScanResult) -> Unit): Clazz {
            return clazz.newInstance().apply {
                fragment.childFragmentManager.beginTransaction().replace(containerId, this).commitAllowingStateLoss()
                this.arguments = Bundle().apply {
                    putSerializable("UI_STYLE", style)
                }
                this.faceScanResultCallBack = faceScanResultCallBack
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screen size must be known before initCamera, which sizes the SurfaceView from
        // displayWidth.
        displayWidth = view.context.getScreenWidth()
        displayHeight = view.context.getScreenHeight()
        initUIStyle()
        FaceScanHelper.setFaceConfig()
        // Camera setup waits for SDK init; on success it runs on the UI thread, and on failure the
        // screen is closed through a back press.
        FaceScanHelper.init(requireActivity()) {
            if (it) {
                (context as FragmentActivity).runOnUiThread {
                    FaceScanResHelper.initializeResId()
                    initCamera()
                }
            } else {
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Raises the window brightness to full; onPause turns it off again.
        activity?.setAppBrightness(1f)
        PermissionHelper.instance.requestPermissions(requireActivity(), listOf(Manifest.permission.CAMERA)) {
            // Preview starts only when at least one permission was accepted; otherwise the screen
            // closes and a toast explains why.
            if (it.acceptedPermissions.isNotEmpty()) {
                startPreview()
            } else {
                requireActivity().onBackPressed()
                requireContext().toast(getString(R.string.lib_facescan_please_enable_camera_permission))
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The keep-screen-on flag is added to the host activity's window and is not cleared here.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return inflater.inflate(R.layout.lib_facescan_fragment_facescan, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so Cancel is reported even after a Success or TimeOut result.
        faceScanResultCallBack?.invoke(FaceScanResult.Cancel.INSTANCE)
    }

    private fun buildRect() {
        // Example: screen width 1080 and coverViewDetectRadio 0.6 give radius 324, so left 216 and
        // right 864.
        val circleRadius = requireActivity().getScreenWidth() * style.coverViewDetectRadio / 2
        val mPreviewDisplayWidth = (displayWidth * style.previewRadio).toInt()
        // Scales the display width by the preview aspect ratio: 1080 wide with a 1280x720 preview
        // gives 1080 / 720 * 1280 = 1920.
        val mPreviewDisplayHeight = (mPreviewDisplayWidth.toFloat() / previewHeight.toFloat() * previewWidth.toFloat()).toInt()
        detectRectF = RectF().apply {
            left = requireActivity().getScreenWidth() / 2 - circleRadius
            right = requireActivity().getScreenWidth() / 2 + circleRadius
            // Centres the square vertically in the part of the preview that is taller than wide,
            // then moves it down 20dp: (1920 - 1080) / 2 = 420, plus 20dp.
            top = (mPreviewDisplayHeight - mPreviewDisplayWidth) / 2.toFloat() + requireActivity().dp2px(20f)
            bottom = top + circleRadius * 2
        }
        if (style.showCoverView) {
            view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.drawRect(detectRectF, style)
        }
    }

    /**
     * 启动预览
     */
    fun startPreview() {
        //开启相机
        if (camera == null) {
            // Opens the camera and reads its parameters first when an earlier stopPreview or
            // failure left camera null.
            initCamera()
        }
        try {
            //设置相机预览
            if (view!!.findViewById<SurfaceView>(R.id.detectSurfaceView) != null && view!!.findViewById<SurfaceView>(R.id.detectSurfaceView).holder != null) {
                // The holder is rebound to the camera on every call, even when the preview is
                // already running.
                surfaceHolder = view!!.findViewById<SurfaceView>(R.id.detectSurfaceView).holder
                surfaceHolder?.addCallback(this)
                camera?.setPreviewDisplay(surfaceHolder)
            }
            // Once running, later calls (surfaceChanged, onResume) stop here, after the display
            // has been rebound.
            if (camera != null && isOnPreview) {
                return
            }
            if (camera != null) {
                isOnPreview = true
            }
            // Stops any running preview before callbacks are set, so starting again is valid.
            camera?.stopPreview()
            camera?.setErrorCallback(this)
            camera?.setPreviewCallback(this)
            camera?.startPreview()
            // Normal exit; the release below runs only when a step above threw, so the next call
            // reopens the camera.
            return
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        FaceScanCameraHelper.releaseCamera(camera)
        camera = null
    }


    /**
     * 计算相机矫正旋转角度
     *
     * @param context Context
     * @return Int
     */
    private fun displayOrientation(context: Context): Int {
        // Converts display rotation to degrees; other values keep 0.
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        var rotateDegrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> rotateDegrees = 0
            Surface.ROTATION_90 -> rotateDegrees = 90
            Surface.ROTATION_180 -> rotateDegrees = 180
            Surface.ROTATION_270 -> rotateDegrees = 270
        }
        //计算出除SurfaceView之外还需要旋转的角度
        // 计算相机预览的旋转角度
        var result = (0 - rotateDegrees + 360) % 360
        if (DeviceUtil.hasCameraInfo()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            // Front camera with orientation 270 at rotation 0: (360 - 270) % 360 = 90. Back camera
            // with orientation 90 at rotation 90: (90 - 90 + 360) % 360 = 0.
            result = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                (360 - (info.orientation + rotateDegrees) % 360) % 360
            } else {
                (info.orientation - rotateDegrees + 360) % 360
            }
        }
        return result
    }

    /**
     * 开启摄像头
     */
    private fun open(): Camera? {
        // With no camera, null is returned and initCamera stops without a camera.
        val numCameras = Camera.getNumberOfCameras()
        if (numCameras == 0) {
            return null
        }
        var index = 0
        // Finds the first front-facing index; if the loop ends with index == numCameras, camera 0
        // is used instead.
        while (index < numCameras) {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(index, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                break
            }
            index++
        }
        val camera: Camera
        if (index < numCameras) {
            // Camera.open can throw; initCamera catches it. cameraId is read later by
            // displayOrientation.
            camera = Camera.open(index)
            //记录开启的是那个摄像头
            cameraId = index
        } else {
            camera = Camera.open(0)
            //记录开启的是那个摄像头
            cameraId = 0
        }
        return camera
    }

    /**
     * 停止预览
     */
    fun stopPreview() {
        camera?.let {
            try {
                // Callbacks are cleared before stopping, so no more frames or errors reach this
                // fragment.
                it.setErrorCallback(null)
                it.setPreviewCallback(null)//把之前的previewcallback给置为null
                it.stopPreview()//停掉原来摄像头的预览
                if (camera != null) {
                    isOnPreview = false
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even if stopping threw, so the camera is always released and nulled.
                // cameraParam is kept, so a later initCamera reuses it.
                FaceScanCameraHelper.releaseCamera(camera)
                camera = null
            }
        }
        surfaceHolder?.removeCallback(this)
        // Also drops the liveness strategy, so a restarted preview begins a new detection.
        reset()
    }

    /**
     * 创建Surface之后回调
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        isCreateSurface = true
    }

    /**
     * Surface变化之后回调
     *
     * @param holder Surface控制类
     * @param format 图像格式
     * @param width  Surface的宽
     * @param height Surface的高
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Stores the size, then starts the preview; startPreview returns early if it is already
        // running.
        surfaceWidth = width
        surfaceHeight = height
        if (holder.surface == null) {
            return
        }
        startPreview()
    }

    /**
     * Surface销毁时回调
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        isCreateSurface = false
    }


    override fun onResume() {
        super.onResume()
        // Volume keys act on the music stream, which is also the stream volumeChanged checks.
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        volumeReceiver = FaceScanVolumeHelper.registerVolumeReceiver(requireActivity(), this)
        // After onPause released the camera, this reopens it through initCamera.
        startPreview()
    }

    override fun onPause() {
        // The strategy is reset before the receiver is removed and the camera is stopped;
        // stopPreview resets it again.
        reset()
        FaceScanVolumeHelper.unRegisterVolumeReceiver(requireActivity(), volumeReceiver)
        volumeReceiver = null
        stopPreview()
        activity?.setAppBrightnessOff()
        super.onPause()
    }


    /**
     * 初始化相机参数
     */
    fun initCamera() {
        if (camera == null) {
            try {
                // Exceptions from opening are only logged; the null check below then ends setup.
                camera = open()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (camera == null) return

        // Parameters are read only once per cameraParam lifetime; a failure shows a toast and
        // stops setup.
        if (cameraParam == null) {
            runCatching {
                cameraParam = camera?.parameters
            }.onFailure {
                requireContext().toast(getString(R.string.lib_facescan_enable_camera_fail))
            }
        }
        if (cameraParam == null) return
        if (cameraParam?.isZoomSupported == true) {
            cameraParam?.zoom = 0
        }
        cameraParam?.pictureFormat = ImageFormat.JPEG
        // Preview size chosen for the screen size; x is used as the long side below.
        val previewSize = FaceScanCameraHelper.getBestPreview(cameraParam, Point(displayWidth, displayHeight))
        val mPreviewDisplayWidth = (displayWidth * style.previewRadio).toInt()
        // Example: width 1080 with preview 1280x720 gives a SurfaceView 1080 x 1920.
        val mPreviewDisplayHeight = (mPreviewDisplayWidth.toFloat() / previewSize.y.toFloat() * previewSize.x.toFloat()).toInt()

        view!!.findViewById<SurfaceView>(R.id.detectSurfaceView)?.width(mPreviewDisplayWidth)
        view!!.findViewById<SurfaceView>(R.id.detectSurfaceView)?.height(mPreviewDisplayHeight)

        previewWidth = previewSize.x
        previewHeight = previewSize.y
        previewRect.set(0, 0, previewHeight, previewWidth)

        // The order matters here: rotation goes into the parameters before they are applied.
        // buildRect comes last because it reads previewWidth and previewHeight. Any failure only
        // shows a toast and leaves the camera open.
        cameraParam?.setPreviewSize(previewWidth, previewHeight)
        val rotateDegree = displayOrientation(requireActivity())
        try {
            camera?.setDisplayOrientation(rotateDegree)
            cameraParam?.set("rotation", rotateDegree)
            previewDegree = rotateDegree
            camera?.parameters = cameraParam
            iLivenStrategy?.setPreviewDegree(rotateDegree)
            buildRect()
        } catch (exception: Exception) {
            exception.printStackTrace()
            requireContext().toast(getString(R.string.lib_facescan_enable_camera_fail))
        }
    }

    /**
     * 初始化UI参数
     */
    private fun initUIStyle() {
        (arguments?.getSerializable("UI_STYLE") as? FaceScanStyle)?.let {
            // The default style stays when the argument is missing or of another type.
            style = it
        }
        view!!.findViewById<ImageView>(R.id.closeIv)?.setVisible(style.showCloseBtn)
        // The close listener is attached only when style shows the button.
        if (view!!.findViewById<ImageView>(R.id.closeIv)?.isVisible() == true) {
            view!!.findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
                style.closeBtnOnClick()
            }
        }
        view!!.findViewById<ImageView>(R.id.voiceIv)?.setVisible(style.showVolumeBtn)
        if (view!!.findViewById<ImageView>(R.id.voiceIv)?.isVisible() == true) {
            initVolumeStyle()
        }
        view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.setVisible(style.showCoverView)
    }

    private fun initVolumeStyle() {
        // Sound starts on only if the music volume is above 0 and the SDK config enables sound;
        // clicks toggle it and pass the new value to the strategy.
        isEnableSound = if ((context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) > 0) FaceSDKManager.getInstance().faceConfig.isSound else false
        view!!.findViewById<ImageView>(R.id.voiceIv)?.setImageResource(if (isEnableSound) R.drawable.lib_facescan_icon_voice_high else R.drawable.lib_facescan_selector_voice)
        view!!.findViewById<ImageView>(R.id.voiceIv)?.setOnClickListener {
            isEnableSound = !isEnableSound
            view!!.findViewById<ImageView>(R.id.voiceIv)?.setImageResource(if (isEnableSound) R.drawable.lib_facescan_icon_voice_high else R.drawable.lib_facescan_selector_voice)
            iLivenStrategy?.setSoundEnable(isEnableSound)
        }
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        // Frames are dropped until the SDK is initialised and after the scan has completed.
        if (!FaceScanHelper.isInit()) return
        if (isCompletion) return
        if (iLivenStrategy == null) {
            //初始化活体算法
            iLivenStrategy = FaceSDKManager.getInstance().createLivenessStrategy(this)
            iLivenStrategy?.setPreviewDegree(previewDegree)
            iLivenStrategy?.setSoundEnable(isEnableSound)
            // The field previewHeight goes into the parameter named previewWidth, matching the
            // portrait previewRect.
            val previewDetectRect: Rect = getPreviewDetectRect(displayWidth, previewHeight, previewWidth)
            iLivenStrategy?.setLivenessConfig(FaceSDKManager.getInstance().faceConfig.livenessTypeList, previewRect, previewDetectRect, this)
        }
        // Every frame goes to the strategy; results come back through onLivenessCompletion.
        iLivenStrategy?.processFrame(data)
    }


    private fun reset() {
        iLivenStrategy?.reset()
        iLivenStrategy = null
    }

    /**
     * Hook called on overall timeout, before the TimeOut result is sent.
     */
    open fun onTimeout() {
    }

    /**
     * Hook called after the Success result and the cover view update.
     */
    open fun onSuccess() {

    }

    override fun animStop() {

    }

    /**
     * Camera errors are ignored, as are the SDK view calls below.
     */
    override fun onError(error: Int, camera: Camera?) {

    }

    override fun onLivenessCompletion(code: ToastConfig?, message: String?, imageMap: HashMap<String, FaceImage>?, extraImageMap: HashMap<String, FaceImage>?, extra: Int) {
        // Results arriving after a completed scan are ignored.
        if (isCompletion) return
        when (code) {
            // A null message is sent as an empty string in the NoFace tip; the cover view gets the
            // same tip.
            ToastConfig.DetectRemindCodeNoFaceDetected -> {
                faceScanResultCallBack?.invoke(FaceScanResult.Process(FaceScanTip.NoFace(message ?: "")))
                if (style.showCoverView) {
                    view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.onRefreshView(FaceScanTip.NoFace(message ?: ""))
                }
            }
            ToastConfig.FaceLivenessActionTypeLiveEye,
            ToastConfig.FaceLivenessActionTypeLiveMouth,
            ToastConfig.FaceLivenessActionTypeLivePitchUp,
            ToastConfig.FaceLivenessActionTypeLivePitchDown,
            ToastConfig.FaceLivenessActionTypeLiveYawLeft,
            ToastConfig.FaceLivenessActionTypeLiveYawRight,
            ToastConfig.FaceLivenessActionTypeLiveYaw -> {
                faceScanResultCallBack?.invoke(FaceScanResult.Process(FaceScanTip.Action(message ?: "")))
                if (style.showCoverView) {
                    view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.onRefreshView(FaceScanTip.Action(message ?: ""))
                }
            }
            // Completion is set first so frames and callbacks stop while the result is built.
            ToastConfig.OK -> {
                //活体回调成功
                isCompletion = true
                if (!imageMap.isNullOrEmpty()) {
                    // Sorts descending by the third "_"-separated key segment read as a float,
                    // with unparsable values counted as 0: "a_b_0.9" comes before "a_b_0.4". A key
                    // with fewer than three segments throws.
                    var sort = ArrayList<Map.Entry<String, FaceImage>>(imageMap.entries)
                    //按key中以"_"分隔的第三段数值降序排序
                    sort.sortWith(Comparator<Map.Entry<String, FaceImage>> { left, right ->
                        val first = left.key.split("_").toTypedArray()[2]
                        val second = right.key.split("_").toTypedArray()[2]
                        (second.toFloatOrNull() ?: 0f).compareTo(first.toFloatOrNull() ?: 0f)
                    })
                    //获取第一张
                    val bestFaceIndex: String? = if (FaceSDKManager.getInstance().faceConfig.imageType == 1) {
                        sort.first().value.alternateImage
                    } else {
                        sort.first().value.image
                    }
                    // If the best image is empty, the code falls through to isCompletion = false
                    // and scanning continues.
                    if (!bestFaceIndex.isNullOrEmpty()) {
                        //基础图片
                        var imgMap = hashMapOf<String, String>()
                        for ((key, faceImage) in sort) {
                            imgMap[key] = if (FaceSDKManager.getInstance().faceConfig.imageType == 1) {
                                faceImage.alternateImage
                            } else {
                                faceImage.image
                            }
                        }

                        faceScanResultCallBack?.invoke(FaceScanResult.Success(bestFaceIndex))
                        if (style.showCoverView) {
                            view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.onSuccess()
                        }
                        onSuccess()
                        return
                    }
                }
                isCompletion = false
            }
            else -> {
                // Any other code, including both timeout codes, is first reported as an Error tip.
                faceScanResultCallBack?.invoke(FaceScanResult.Process(FaceScanTip.Error(message ?: "")))
                if (style.showCoverView) {
                    view!!.findViewById<FaceRecCoverView>(R.id.coverView)?.onRefreshView(FaceScanTip.Error(message ?: ""))
                }
            }
        }
        // An overall timeout ends the scan: completion stays set, the hook runs, then TimeOut is
        // reported.
        if (code == ToastConfig.DetectRemindCodeTimeout) {
            isCompletion = true
            onTimeout()
            faceScanResultCallBack?.invoke(FaceScanResult.TimeOut.INSTANCE)
        } else if (code == ToastConfig.FaceLivenessActionCodeTimeout || code == ToastConfig.DetectRemindCodeTimeout) {
            isCompletion = false
        }
    }

    override fun setCurrentLiveType(liveType: LiveType?) {

    }

    override fun viewReset() {

    }

    override fun setFaceInfo(faceInfo: FaceInfo?) {

    }

    private fun getPreviewDetectRect(displayWidth: Int, previewWidth: Int, previewHeight: Int): Rect {
        val mPreviewDisplayRadio = style.coverViewDetectRadio
        // Equals half the display width times coverViewDetectRadio: 1080 and 0.6 give 324.
        val cut = ((displayWidth / 2).toFloat() - (1 - mPreviewDisplayRadio) * ((displayWidth / 2).toFloat()))
        val heightCenter = (previewWidth / 2).toFloat()
        val widthCenter = previewHeight / 2f
        // The radius is capped at cut. With parameters previewWidth 720 and previewHeight 1280,
        // centre x is 360 and centre y is 640; since 360 > 324 the radius is 324, giving left 36,
        // right 684, top 316, bottom 964.
        val realDetectRadio = if (heightCenter > cut) cut else previewWidth / 2f
        val top = widthCenter - realDetectRadio
        val bottom = widthCenter + realDetectRadio
        val left = heightCenter - realDetectRadio
        val right = heightCenter + realDetectRadio
        // Top and bottom are each widened by 20dp only when they stay inside 0..previewHeight. At
        // 60px per 20dp this gives Rect(36, 256, 684, 1024).
        return Rect(left.toInt(), (if (top - requireContext().dp2px(20f) >= 0) top - requireContext().dp2px(20f) else top).toInt(), right.toInt(), (if (bottom + requireContext().dp2px(20f) <= previewHeight) bottom + requireContext().dp2px(20f) else bottom).toInt())
    }

    override fun volumeChanged() {
        try {
            (context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.run {
                // Sound follows only whether the music volume is above 0, without the SDK sound
                // setting used in initVolumeStyle.
                isEnableSound = this.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
                if (view!!.findViewById<ImageView>(R.id.voiceIv)?.isVisible() == true) {
                    view!!.findViewById<ImageView>(R.id.voiceIv)?.setImageResource(if (isEnableSound) R.drawable.lib_facescan_icon_voice_high else R.drawable.lib_facescan_icon_voice_low)
                }
                iLivenStrategy?.setSoundEnable(isEnableSound)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
