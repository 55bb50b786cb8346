/*
 * Shows a camera preview on a SurfaceView and turns codes into results, whether they come from the
 * camera, a picked gallery image or text typed in a dialog, and hands each result to a listener
 * taken from ScannerLauncher. onCreateView loads the options and callbacks, and onViewCreated
 * builds either the caller's mask view or the default toolbar and menu. The camera opens only when
 * startCamera has run and a surface exists; whichever of startCamera or surfaceCreated comes
 * second calls initCamera2. initCamera2 opens CameraManager, creates the CaptureHandler and, for
 * the SDK scan kind, configures and starts the shared scanner. The hasSurface and initial flags
 * coordinate these steps, and pauseScanning undoes them on every onPause.
 */
package com.evrario.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.zxing.Result
import com.brivavio.ddscanner.SDScanner
import com.evrario.lib.nxdesign.dialog.ButtonInputWrapper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.scan.barcode.BarcodeDecoder
import com.evrario.scan.camera.CameraManager
import com.evrario.scan.codes.ModeCodeSets
import com.evrario.scan.ui.ScanResult
import java.io.IOException

/**
 * Open so that subclasses can be attached through attachScanner, which creates the given class by
 * reflection.
 */
open class ScannerFragment : Fragment(), SurfaceHolder.Callback {
    /**
     * Assigned in onCreateView, so any method that reads it needs the view to have been created
     * first.
     */
    private lateinit var scannerOptions: ScannerOptions
    /**
     * A true return from the listener re-arms camera decoding in handleDecodeResult. Image and
     * manual-input results go to the same listener, but its return value is ignored there.
     */
    private var resultListener: ((ScanResult) -> Boolean)? = null
    /**
     * Invoked after the scanner has popped itself off the back stack.
     */
    private var leftClickAction: (() -> Unit)? = null
    /**
     * When set, it replaces the built-in image picker on the right toolbar button.
     */
    private var rightClickAction: (() -> Unit)? = null
    /**
     * True between surfaceCreated and surfaceDestroyed. startCamera uses it to choose between
     * opening the camera at once and waiting for the callback.
     */
    private var hasSurface: Boolean = false
    private lateinit var cameraManager: CameraManager
    /**
     * Created in initCamera2 and dropped in pauseScanning. scheduleDecode does nothing while this
     * is null.
     */
    private var handler: CaptureHandler? = null
    /**
     * Created on the first decoded result when scanCount is non-zero, then kept. pauseScanning
     * closes it and startCamera refreshes it.
     */
    private var beepManager: BeepManager? = null
    /**
     * Remembered across camera restarts so that initCamera2 can reapply it to each new
     * CameraManager.
     */
    private var torchOn: Boolean = false
    /**
     * True from onCreateView until the first surfaceCreated. While it is true, onResume and
     * surfaceCreated open the camera whatever beepEnabled is, and startCamera skips refreshing the
     * permission panel.
     */
    private var initial: Boolean = false
    /**
     * Filled by initMenu with exactly MANUAL_INPUT and FLASH_LIGHT. It stays empty when a custom
     * mask view is used, so the flash-button lookups return null in that case.
     */
    private val menuViews = hashMapOf<ScanAction, View>()

    /**
     * Reads the DATA column of the first row for the URI. It returns an empty string when the
     * query gives no cursor or no rows, and closes the cursor in both cases.
     */
    private fun getPathFromUri(uri: Uri): String {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = requireActivity().contentResolver?.query(uri, projection, null, null, null)
        var path = ""
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            path = cursor.getString(columnIndex)
        }
        cursor?.close()
        return path
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts without a surface; surfaceCreated sets the flag.
        hasSurface = false
        // The instance is stored in the companion, so every ScannerFragment shares it, and each
        // onCreate overwrites it.
        scanner = SDScanner.getInstance(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initial = true
        // Options and callbacks are read here, so the values used are the ones set on
        // ScannerLauncher before this view is built.
        scannerOptions = ScannerLauncher.scannerOptions
        resultListener = ScannerLauncher.INSTANCE.scanCompleteListener
        leftClickAction = ScannerLauncher.INSTANCE.onStartListener
        rightClickAction = ScannerLauncher.INSTANCE.onFinishListener
        return inflater.inflate(R.layout.fragment_scanner, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val surfaceView = requireView().findViewById<SurfaceView>(R.id.surfaceView)
        val surfaceHolder = surfaceView.holder
        // Registers for surfaceCreated so the camera can open once the preview surface exists.
        surfaceHolder?.addCallback(this)
        // Request code 33 is answered in the camera branch of onRequestPermissionsResult. The
        // toast only shows while permission is still missing.
        if (!checkOrRequestPermission(Manifest.permission.CAMERA, 33)) {
            Toast.makeText(requireContext(), "没有相机权限", Toast.LENGTH_SHORT).show()
        }
        // In the custom-mask branch the view is first detached from any earlier parent, because
        // addView fails on a view that already has one. The toolbar, menu and permission-button
        // listeners are not set up in this branch.
        if (scannerOptions.maskView != null) {
            requireView().findViewById<RelativeLayout>(R.id.rlDefaultMask).visibility = View.GONE
            if (scannerOptions.maskView?.parent != null) {
                (scannerOptions.maskView?.parent as? ViewGroup)?.removeView(scannerOptions.maskView)
            }
            requireView().findViewById<RelativeLayout>(R.id.rlParent).addView(scannerOptions.maskView)
            scannerOptions.maskView?.onScannerAttached(this)
        } else {
            // The status bar's height is set to maskSize, converted from dp to pixels.
            val laserLp = requireView().findViewById<View>(R.id.statusBar).layoutParams
            laserLp.height = DialogHelper.dpToPx(scannerOptions.maskSize)
            requireView().findViewById<View>(R.id.statusBar).layoutParams = laserLp
            val tvHint = requireView().findViewById<TextView>(R.id.tvTitleView)
            tvHint.text = scannerOptions.helperText
            // initMenu has to run before getMenuViews because it fills menuViews. The menu layout
            // is then cleared and refilled in the order of scannerOptions.modes; modes without a
            // view are skipped.
            initMenu()
            requireView().findViewById<LinearLayout>(R.id.menuLayout).removeAllViews()
            getMenuViews(scannerOptions.modes).forEach {
                requireView().findViewById<LinearLayout>(R.id.menuLayout).addView(it)
            }
            requireView().findViewById<ImageView>(R.id.ivLeftView).setOnClickListener {
                // The scanner is closed before the left callback runs, so that callback sees the
                // scanner already popped.
                closeScanner()
                leftClickAction?.invoke()
            }
            requireView().findViewById<TextView>(R.id.tvRightView).text = scannerOptions.albumLabel
            requireView().findViewById<TextView>(R.id.tvRightView).setOnClickListener {
                onRightClick()
            }
            requireView().findViewById<TextView>(R.id.tvCameraPermissionBtn).setOnClickListener {
                openAppSettings(requireActivity())
            }
        }
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant the
     * permissions the dialogs point to.
     */
    private fun openAppSettings(activity: FragmentActivity) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    private fun hasPermission(permission: String): Boolean {
        // Apps targeting below API 23 are checked through PermissionChecker
        val info = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        val applicationInfo = info.applicationInfo
        val targetSdkVersion = applicationInfo.targetSdkVersion
        // Below API 23 permissions are granted at install time, so no check is made.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                ContextCompat.checkSelfPermission(requireActivity(), permission) == PermissionChecker.PERMISSION_GRANTED
            } else {
                PermissionChecker.checkSelfPermission(requireActivity(), permission) == PermissionChecker.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts the fragment's
     * permission request and returns false, and the answer arrives later in
     * onRequestPermissionsResult under the same request code.
     */
    private fun checkOrRequestPermission(permission: String, requestCode: Int): Boolean {
        val permissions = mutableListOf<String>()
        return if (!hasPermission(permission)) {
            permissions.add(permission)
            requestPermissions(permissions.toTypedArray(), requestCode)
            false
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 33: camera permission, 34: storage permission for the image picker
        when (requestCode) {
            // On a grant, the flash button is enabled and the permission panel hidden. The camera
            // is started here only when beepEnabled is false, because with beepEnabled true
            // onResume starts it. A denial disables the flash button and shows the panel.
            33 -> {
                val flashLightBtn = menuViews[ScanAction.FLASH_LIGHT]
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    flashLightBtn?.isEnabled = true
                    view?.findViewById<LinearLayout>(R.id.llCameraPermission)?.visibility = View.GONE
                    if (!scannerOptions.beepEnabled) {
                        startCamera()
                    }
                } else {
                    flashLightBtn?.isEnabled = false
                    view?.findViewById<LinearLayout>(R.id.llCameraPermission)?.visibility = View.VISIBLE
                }
            }
            // A storage grant opens the picker straight away; a denial shows a dialog that can
            // lead to the app settings.
            34 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage()
                } else {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    /**
     * When selectedIndex is set, it becomes the menu's top margin in pixels. The new params carry
     * over only the old width and height.
     */
    private fun initMenu() {
        scannerOptions.selectedIndex?.let {
            val layoutParams = RelativeLayout.LayoutParams(requireView().findViewById<LinearLayout>(R.id.llMenu).layoutParams.width, requireView().findViewById<LinearLayout>(R.id.llMenu).layoutParams.height)
            layoutParams.topMargin = it
            requireView().findViewById<LinearLayout>(R.id.llMenu).layoutParams = layoutParams
        }
        // Inflates one item for each action and wires its click, then stores it by action for
        // getMenuViews and for the flash-button lookups. The else branch cannot be reached for
        // this list.
        for (action in listOf(ScanAction.MANUAL_INPUT, ScanAction.FLASH_LIGHT)) {
            val menu = View.inflate(requireActivity(), R.layout.item_memu, null)
            val imageView = menu.findViewById<ImageView>(R.id.ivMenuItem)
            val textView = menu.findViewById<TextView>(R.id.tvMenuItem)
            when (action) {
                ScanAction.MANUAL_INPUT -> {
                    imageView.setImageResource(R.drawable.icon_input)
                    textView.text = ScanAction.MANUAL_INPUT.type
                    menu.setOnClickListener {
                        showManualInputDialog()
                    }
                }
                ScanAction.FLASH_LIGHT -> {
                    imageView.setImageResource(R.drawable.selector_image_flashlight)
                    textView.text = ScanAction.FLASH_LIGHT.type
                    menu.setOnClickListener {
                        toggleTorch()
                    }
                }
                else -> {}
            }
            menuViews[action] = menu
        }
    }

    private fun closeScanner() {
        // Pops the top entry of the activity's fragment back stack.
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Enables or disables the torch.
     * @param enabled Whether to enable the torch.
     * @return The ScannerFragment instance.
     */
    fun setTorchEnabled(enabled: Boolean): ScannerFragment {
        // Needs cameraManager, which startCamera assigns, so a call before the first startCamera
        // fails on the lateinit property. toggleTorch goes through here too.
        torchOn = enabled
        cameraManager.setTorch(torchOn)
        return this
    }

    /**
     * Gets the menu views for the given list of menu types.
     * @param menuTypes The list of menu types.
     * @return The list of menu views.
     */
    fun getMenuViews(menuTypes: List<ScanAction>): List<View> {
        // Returns the views in the order of menuTypes, leaving out any type that has no inflated
        // view.
        val items = mutableListOf<View>()
        for (type in menuTypes) {
            val item = menuViews[type]
            item?.let {
                items.add(item)
            }
        }
        return items
    }

    /**
     * Sends an empty message (what = 0) to the capture handler after the given delay.
     * @param delayMS The delay in milliseconds.
     */
    fun scheduleDecode(delayMS: Long) {
        // Does nothing while handler is null, that is before initCamera2 or after pauseScanning.
        handler?.sendEmptyMessageDelayed(0, delayMS)
    }

    private fun pickImage() {
        // The picked image comes back to onActivityResult under request code 258.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 258)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 258 is the request code used by pickImage.
        if (resultCode == Activity.RESULT_OK && requestCode == 258) {
            // A result without a URI is ignored, and nothing is decoded.
            if (data != null && data.data != null) {
                val uri = data.data
                Log.e("onActivityResult", uri.toString())
                setImage(uri)
            }
        }
    }

    private fun setImage(uri: Uri) {
        val filePath = getPathFromUri(uri)
        Log.e("setImage:Path", filePath)
        // The decode result goes straight to resultListener. When the URI has no DATA row, the
        // path passed here is empty.
        BarcodeDecoder.INSTANCE.decodeFile(filePath, resultListener)
    }

    private fun showPermissionDeniedDialog() {
        DialogHelper.newMessageBuilder(requireActivity()).setContent("相册权限未开启，开启后使用相册相关功能").addButton(ButtonMessageWrapper("暂不开启", ButtonStatus.BlackStatus) {
            it.dismiss()
        }).addButton(ButtonMessageWrapper("去开启", ButtonStatus.ThemeColorStatus) {
            it.dismiss()
            openAppSettings(requireActivity())
        }).build().showDialog()
    }

    override fun onResume() {
        super.onResume()
        // The camera is started on the first show (initial) or whenever beepEnabled is true; other
        // resumes leave it closed.
        if (scannerOptions.beepEnabled || initial) {
            startCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause releases the handler, the beep, the camera driver and, for the SDK kind, the
        // scanner. startCamera rebuilds them.
        pauseScanning()
    }

    override fun onDestroyView() {
        // The next onCreateView sets initial again and reloads the callbacks from ScannerLauncher.
        // Until then, decode results reach no listener.
        initial = false
        resultListener = null
        leftClickAction = null
        rightClickAction = null
        val surfaceView = view?.findViewById<SurfaceView>(R.id.surfaceView)
        surfaceView?.holder?.removeCallback(this)
        super.onDestroyView()
    }

    /**
     * Pauses the scanning process.
     */
    fun pauseScanning() {
        // Stopping and dropping the handler makes scheduleDecode a no-op until initCamera2 creates
        // a new one.
        if (handler != null) {
            handler?.stop()
            handler = null
        }
        beepManager?.close()
        // A parent may pause (onSupportVisible) before this child's onResume has started the camera.
        if (::cameraManager.isInitialized) cameraManager.closeDriver()
        val viewfinderView = view?.findViewById<ViewfinderView>(R.id.viewfinderView)
        viewfinderView?.recycleGridBitmap()
        // The SDK scanner is stopped and closed only for the SDK scan kind, the same case in which
        // initCamera2 opened it.
        if (scannerOptions.scanKind is ScannerOptions.ScanKind.SdkScanKind) {
            scanner?.stopScan()
            scanner?.close()
        }
    }

    /**
     * Starts the camera for scanning.
     */
    fun startCamera() {
        // After the first show, the permission may have changed while the fragment was away, so
        // the flash button and the permission panel are refreshed from the current state.
        if (!initial) {
            val flashLightBtn = menuViews[ScanAction.FLASH_LIGHT]
            if (!hasPermission(Manifest.permission.CAMERA)) {
                flashLightBtn?.isEnabled = false
                view?.findViewById<LinearLayout>(R.id.llCameraPermission)?.visibility = View.VISIBLE
            } else {
                flashLightBtn?.isEnabled = true
                view?.findViewById<LinearLayout>(R.id.llCameraPermission)?.visibility = View.GONE
            }
        }

        // A new CameraManager is built on every start, and the handler is cleared so that
        // initCamera2 creates one bound to this manager.
        cameraManager = CameraManager(requireActivity(), scannerOptions)
        val viewfinderView = view?.findViewById<ViewfinderView>(R.id.viewfinderView)
        viewfinderView?.setCameraManager(cameraManager)
        viewfinderView?.setScannerOptions(scannerOptions)
        beepManager?.refreshState()
        handler = null
        val surfaceView = view?.findViewById<SurfaceView>(R.id.surfaceView)
        val surfaceHolder = surfaceView?.holder
        // With a surface already present the camera opens now; otherwise it waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera2(surfaceHolder)
        } else {
            surfaceHolder?.addCallback(this)
        }
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        // Only the first creation after a destroy counts. initial is cleared here, so later
        // surfaces open the camera only when beepEnabled is true.
        if (!hasSurface) {
            hasSurface = true
            if (scannerOptions.beepEnabled || initial) {
                initCamera2(surfaceHolder)
            }
            initial = false
        }
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // Forces the next startCamera to wait for surfaceCreated instead of opening the camera at
        // once.
        hasSurface = false
    }

    /**
     * Opens the camera on the given surface, creates the [CaptureHandler] and, for the SDK scan kind, starts the SDK scanner.
     * @param surfaceHolder
     */
    private fun initCamera2(surfaceHolder: SurfaceHolder?) { // 根据当前选择SDK还是默认摄像头扫码 初始化
        // A null holder is rejected; startCamera can pass null when the view is already gone.
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        // Guards against opening twice when startCamera and a late surface callback both reach
        // this point.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?")
            return
        }
        try {
            cameraManager.openDriver(surfaceHolder)
            cameraManager.setTorch(torchOn)
            if (handler == null) {
                handler = CaptureHandler(this, scannerOptions, cameraManager)
            }
            if (scannerOptions.scanKind is ScannerOptions.ScanKind.SdkScanKind && cameraManager.isOpen()) {
                // Each resolution component falls back to 0 when the camera reports no resolution.
                scanner?.open(cameraManager.getCameraResolution()?.x ?: 0, cameraManager.getCameraResolution()?.y ?: 0)
                scanner?.setParams(5, 8)
                // Codes in the filters are enabled, except code 306
                ModeCodeSets.INSTANCE.getCodesForMode(null)?.forEach { code ->
                    if (scannerOptions.filters?.contains(code) == true && code != 306) {
                        scanner?.setParams(code, 1)
                    } else {
                        scanner?.setParams(code, 0)
                    }
                }
                scanner?.startScan()
            }
        } catch (ioe: IOException) {
            Log.w(TAG, ioe)
        } catch (e: RuntimeException) {
            Log.w(TAG, "Unexpected error initializing camera", e)
        }
    }

    /**
     * Passes a decode result to the listener, shows the bitmap of the codes and plays the feedback.
     * @param rawResult The decode result.
     * @param bitmapOfCodes The bitmap of the decoded codes.
     * @param scaleFactor The scale factor of the bitmap.
     */
    fun handleDecodeResult(rawResult: Result, bitmapOfCodes: Bitmap?, scaleFactor: Float) {
        // A true return schedules the next decode after timeoutMillis. A false return, or no
        // listener, leaves camera decoding stopped until scheduleDecode is called again.
        resultListener?.let {
            if (it.invoke(ScanResult.Success(rawResult.text)) == true) {
                scheduleDecode(scannerOptions.timeoutMillis)
            }
        }
        if (bitmapOfCodes != null) { // Show the bitmap of the decoded codes.
            val viewfinderView = view?.findViewById<ViewfinderView>(R.id.viewfinderView)
            viewfinderView?.showBarcode(bitmapOfCodes)
        }
        // scanCount is passed as the beep resource, and only when the BeepManager is first
        // created, so later option changes do not affect an existing manager.
        if (scannerOptions.scanCount != 0) {
            if (beepManager == null) {
                beepManager = BeepManager(requireActivity())
                beepManager?.setBeepResource(scannerOptions.scanCount)
            }
            beepManager?.playFeedback()
        }
    }

    /**
     * Clears the barcode shown in the viewfinder.
     */
    fun clearViewfinder() {
        view?.findViewById<ViewfinderView>(R.id.viewfinderView)?.clearBarcode()
    }

    private fun showManualInputDialog() {
        // The confirm button sends the typed text, or an empty string when it is null, as a
        // Success; the listener's return value is not used here.
        DialogHelper.createInputConfirm(requireActivity(), scannerOptions.promptText).setHint(scannerOptions.fallbackText).addButton(ButtonInputWrapper("取消", ButtonStatus.BlackStatus) { dialog: SFInputConfirmDialogFragment, _: String? ->
            dialog.dismiss()
        }).addButton(ButtonInputWrapper("确定", ButtonStatus.ThemeColorStatus) { dialog: SFInputConfirmDialogFragment, text: String? ->
            dialog.dismiss()
            resultListener?.invoke(ScanResult.Success(text ?: ""))
        }).build().showDialog()
    }

    fun toggleTorch() {
        // Flips the stored state and applies it through setTorchEnabled, so it needs an
        // initialized cameraManager.
        setTorchEnabled(!torchOn)
    }

    /**
     * Runs the custom right action, or opens the image picker when there is none.
     */
    fun onRightClick() {
        // Without a custom right action, storage permission is checked under request code 34. The
        // picker opens at once when the permission is already granted; otherwise
        // onRequestPermissionsResult opens it after a grant.
        if (rightClickAction == null) {
            if (checkOrRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 34)) {
                pickImage()
            }
        } else {
            rightClickAction?.invoke()
        }
    }

    companion object {
        fun <Clazz : ScannerFragment> attachScanner(fragment: Fragment, clazz: Class<Clazz>, @IdRes containerId: Int): Clazz {
            // newInstance needs a public no-argument constructor on clazz. The transaction is
            // committed asynchronously and may run after state is saved, so the returned fragment
            // has no view yet.
            val scannerFragment = clazz.newInstance()
            fragment.childFragmentManager.beginTransaction().replace(containerId, scannerFragment).commitAllowingStateLoss()
            return scannerFragment
        }

        private val TAG = ScannerFragment::class.java.simpleName

        /**
         * Shared by all instances and written only in onCreate, through the private setter.
         */
        var scanner: SDScanner? = null
            private set
    }
}
