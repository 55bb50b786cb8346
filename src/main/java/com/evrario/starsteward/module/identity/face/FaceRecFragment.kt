/*
 * Runs a face-scan check inside a child page, sends each captured face to the server, and switches
 * the page's buttons and dialogs on the outcome. newInstance stores the check type, name and ID
 * number in the arguments, and onViewCreated reads them before the scanner is bound. Each
 * successful scan goes through checkFace. A pass posts an event and closes the page. A failure
 * restarts the preview and raises retryCount, which the scanner's progress events then use to show
 * the fallback buttons. A spot check also polls a countdown config, and it reports to the caller's
 * callback with true on a pass and false when the user leaves or a blocking dialog closes.
 */
package com.evrario.starsteward.module.identity.face

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.resources.getColor
import app.toast.ToastManager
import app.event.EventManager
import com.evrario.facescan.FaceScan
import com.evrario.facescan.impl.FaceScanFragment
import com.evrario.facescan.model.FaceScanResult
import com.evrario.facescan.model.FaceScanStyle
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.identity.face.task.FaceCheckTask
import com.evrario.starsteward.module.identity.face.task.FacePhotoUpdateTask
import com.evrario.starsteward.module.identity.face.task.FaceScanManager
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.conifg.task.CountStatus
import com.evrario.starsteward.support.pass.verify.PassIdentityChecker
import com.evrario.starsteward.support.util.FileUtil
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.setInvisible
import com.evrario.starsteward.util.visible
import network.client.NetManager

class FaceRecFragment : BaseTitleFragment() {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Check type from the arguments, compared against FaceCheckType values; "0" means none was
     * given, and initArguments closes the page in that case.
     */
    private var faceRecType: String = "0"
    private var userName = ""
    private var idCardNum = ""
    private var faceScanFragment: FaceScanFragment? = null
    /**
     * Held only on this instance rather than in the arguments, and only invoked when faceRecType
     * is the spot-check type.
     */
    private var callback: ((assistant: Boolean) -> Unit)? = null
    /**
     * Failed scan checks since the last successful photo upload; once it reaches 3 the progress
     * handler flips which fallback buttons are shown.
     */
    private var retryCount = 0

    companion object {
        /**
         * Writes the three values under the keys that initArguments reads back, so the key strings
         * in both places must match.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(type: String, name: String = "", idCardNum: String = "", callback: ((assistant: Boolean) -> Unit)? = null): FaceRecFragment {
            val fragment = FaceRecFragment()
            fragment.arguments = Bundle().apply {
                putString("Face_Rec_Type", type)
                putString("Face_Rec_Name", name)
                putString("Face_Rec_Id_Card_Num", idCardNum)
            }
            fragment.callback = callback
            return fragment
        }
    }

    /**
     * Left-pads a one-character number for the timer text: "5" becomes "05" while "12" stays;
     * values of three digits or more are left as they are.
     */
    private fun String.add0IfNecessary(): String {
        if (this.length < 2) {
            return "0$this"
        }
        return this
    }

    /**
     * Cancels any running timer first, so calling this again restarts the countdown instead of
     * running two timers that write to the same label.
     */
    private fun startCountdown(second: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(second * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) { // 倒计时
                // Splits the remaining time into minutes and seconds, e.g. 125000 ms gives 125 s,
                // minute 2 and second 5, shown as "(02:05)".
                val totalSecond = millisUntilFinished / 1000
                val minute = totalSecond / 60
                val second = totalSecond % 60
                view?.findViewById<TextView>(ViewIds.laterVerifyTv)
                    ?.text = getString(R.string.verify_later) + " （${minute.toString().add0IfNecessary()}:${
                    second.toString().add0IfNecessary()
                }）"
            }

            override fun onFinish() {
                // The timer can finish after the fragment is detached, so the config is only
                // refetched while it is added; the result may start a new countdown or show the
                // timeout dialog.
                if (isAdded) {
                    fetchFaceCheckConfig()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun showMessageDialog(title: String, content: String) {
        // Stops the camera while the dialog is up; the only button closes the whole page instead
        // of resuming the scan.
        faceScanFragment?.stopPreview()
        val builder = DialogHelper.newMessageConfirmBuilder(requireActivity())
        builder.setTitle(title)
        builder.setContent(content)
        builder.centerContent()
        builder.addButton(ButtonMessageWrapper(getString(R.string.alright), ButtonStatus.ThemeColorStatus) { dialog ->
            dialog.dismissAllowingStateLoss()
            popChildFragment()
            // For a spot check, confirming the dialog counts as not passing, so the caller gets
            // false.
            if (faceRecType == FaceCheckType.FaceSpotCheck.typeValue) {
                callback?.invoke(false)
            }
        })
        builder.build().showDialog()
    }

    // 验签接口
    // 成功后 调用 FacePhotoUpdateTask 覆盖
    private fun checkFace(faceCheckType: String, faceToken: String, callback: (result: Boolean, base: String) -> Unit) {
        showLoadingDialog()
        NetManager.with(this)
            .execute(FaceCheckTask.RequestParam(faceCheckType, faceToken, idCardNum, userName), FaceCheckTask::class.java) { faceCheckTask ->
                dismissLoadingDialog()
                // The callback is invoked before any error dialog or toast, with an empty string
                // as the url on failure and, on success, when the response carries no url.
                when (val result = TaskResultExtKt.extStatus(faceCheckTask)) {
                    is TaskResult.Success -> {
                        val param = faceCheckTask.response?.data
                        callback.invoke(true, param?.url ?: "")
                    }
                    is TaskResult.Failure -> {
                        callback.invoke(false, "")
                        when (result.code) {
                            // These two codes get a blocking dialog that closes the page; any
                            // other failure only shows the server message as a toast.
                            600012 -> {
                                showMessageDialog(
                                    getString(R.string.face_out_of_bounds_tip_title),
                                    getString(R.string.face_out_of_bounds_tip_message)
                                )
                            }
                            600013 -> {
                                showMessageDialog(
                                    getString(R.string.face_update_failed_tip_title),
                                    getString(R.string.face_update_failed_tip_message)
                                )
                            }
                            else -> {
                                ToastManager.showNormal(result.errMsg)
                            }
                        }
                    }
                }
            }
    }

    private fun uploadPhoto(faceToken: String) {
        showLoadingDialog()
        NetManager.with(this)
            .execute(FacePhotoUpdateTask.RequestParam(faceToken), FacePhotoUpdateTask::class.java) { faceCheckTask ->
                dismissLoadingDialog()
                // The preview is restarted whether or not the upload succeeded.
                faceScanFragment?.startPreview()
                when (val result = TaskResultExtKt.extStatus(faceCheckTask)) {
                    is TaskResult.Success -> {
                        ToastManager.showSuccess(getString(R.string.update_success))
                        // A successful upload clears the scanner's completion flag and the retry
                        // count, and hides the retry views, so the user scans again from a clean
                        // state.
                        faceScanFragment?.isCompletion = false
                        retryCount = 0
                        view?.findViewById<TextView>(ViewIds.retryFailTv)?.invisible()
                        view?.findViewById<TextView>(ViewIds.reUploadFaceTv)?.invisible()
                    }
                    is TaskResult.Failure -> {
                        ToastManager.showNormal(result.errMsg)
                    }
                }
            }
    }

    private fun initListeners() {
        view?.findViewById<ImageView>(ViewIds.closeIv)?.setOnClickListener {
            popChildFragment()
        }
        // Closes this page first and then opens the manual review page with the same name and ID
        // number.
        view?.findViewById<TextView>(ViewIds.auditManuallyTv)?.setOnClickListener {
            popChildFragment()
            replaceFragment(FaceRecManuallyFragment.newInstance(userName, idCardNum))
        }
        view?.findViewById<TextView>(ViewIds.reUploadFaceTv)?.setOnClickListener {
            // Hides the scan frame and stops the camera while the picker is open; the picker's own
            // callbacks show the frame again and restart the preview.
            view?.findViewById<FrameLayout>(ViewIds.faceScanFl)?.invisible()
            faceScanFragment?.stopPreview()
            openImagePicker()
        }
        view?.findViewById<TextView>(ViewIds.laterVerifyTv)?.setOnClickListener {
            popChildFragment()
            if (faceRecType == FaceCheckType.FaceSpotCheck.typeValue) {
                callback?.invoke(false)
            }
        }
    }

    private fun initArguments() {
        faceRecType = arguments?.getString("Face_Rec_Type") ?: "0"
        userName = arguments?.getString("Face_Rec_Name") ?: "0"
        idCardNum = arguments?.getString("Face_Rec_Id_Card_Num") ?: "0"
        // A missing type falls back to "0" and closes the page before the scanner is set up.
        if (faceRecType == "0") {
            popChildFragment()
        }
    }

    private fun initFaceScan() {
        setHideTitle(true)
        FaceScan.init(
            "FACE_LICENSE_ID_PLACEHOLDER",
            "idl-license.faces-android212",
            FaceScanManager.createScanSetting(faceRecType)
        )
        val style = FaceScanStyle()
            .setPreviewRadio(0.66f)
            .showCloseBtn(false) {}
            .showVolumeBtn(false)
            .setCoverView(0.66f, degreeStyle = Paint.Cap.ROUND)
        // Binds the scanner into the faceScanFl container; every result from it, whether success,
        // progress or timeout, goes through this lambda.
        faceScanFragment = FaceScan.bind<FaceScanFragment>(
            this, FaceScanFragment::class.java, R.id.faceScanFl, style = style
        ) { result ->
            when (result) {
                is FaceScanResult.Success -> {
                    // The scanner's result string is sent as the face token together with this
                    // page's check type.
                    checkFace(faceRecType, result.result) { res, url ->
                        if (res) {
                            // On a pass, broadcasts the returned url in a message with code 2000
                            // before closing the page.
                            val message = Msg(2000, url)
                            EventManager.postEvent(message)
                            popChildFragment()
                            if (faceRecType == FaceCheckType.FaceSpotCheck.typeValue) {
                                callback?.invoke(true)
                            }
                        } else {
                            // On a failed check, clears the completion flag and restarts the
                            // preview so a new scan can be taken, then counts the failure.
                            faceScanFragment?.isCompletion = false
                            faceScanFragment?.startPreview()
                            retryCount += 1
                        }
                    }
                    faceScanFragment?.stopPreview()
                }
                is FaceScanResult.Process -> {
                    // For authentication, the manual-review button depends on retryCount; for
                    // other types, retry and re-upload depend on it instead. In both, retryCount <
                    // 3 is passed to setInvisible, so the flag is true at 2 and false from 3 on.
                    if (faceRecType == FaceCheckType.FaceAuthenticate.typeValue) {
                        view?.findViewById<TextView>(ViewIds.retryFailTv)?.invisible()
                        view?.findViewById<TextView>(ViewIds.reUploadFaceTv)?.invisible()
                        view?.findViewById<TextView>(ViewIds.auditManuallyTv)?.setInvisible(retryCount < 3)
                    } else {
                        view?.findViewById<TextView>(ViewIds.auditManuallyTv)?.invisible()
                        view?.findViewById<TextView>(ViewIds.retryFailTv)?.setInvisible(retryCount < 3)
                        view?.findViewById<TextView>(ViewIds.reUploadFaceTv)?.setInvisible(retryCount < 3)
                    }
                }
                is FaceScanResult.TimeOut -> {
                    popChildFragment()
                    ToastManager.showWarning(getString(R.string.lib_facescan_timeout_fail))
                }
            }
        }
    }

    private fun fetchFaceCheckConfig() {
        // Does nothing when the config or its faceCheck part is missing, which leaves the "later"
        // button in whatever state it had.
        PassIdentityChecker.instance.fetchConfigInfo(this) { config ->
            config?.faceCheck?.let {
                when (it.countDownType) {
                    CountStatus.COUNTING -> {
                        // remainTime is in seconds; a null value gives a zero-length countdown
                        // whose finish fetches the config again.
                        startCountdown(it.remainTime?.toLong() ?: 0L)
                        view?.findViewById<TextView>(ViewIds.laterVerifyTv)?.visible()
                    }
                    CountStatus.COUNTED -> {
                        showMessageDialog(
                            getString(R.string.face_timeout_tip_title),
                            getString(R.string.face_timeout_tip_message)
                        )
                        view?.findViewById<TextView>(ViewIds.laterVerifyTv)?.invisible()
                    }
                    else -> {
                        view?.findViewById<TextView>(ViewIds.laterVerifyTv)?.invisible()
                    }
                }
            }
        }
    }


    private fun openImagePicker() {
        PictureUploadHelper.instance.requestPermissionAndOpenUploader(
            requireActivity() as AppCompatActivity,
            PrimaryVision.Camera,
            { images ->
                FileUtil.INSTANCE.imageToBase64(images[0])?.also { base ->
                    checkFace(FaceCheckType.FaceAuthenticate.typeValue, base) { result, url ->
                        if (result) {
                            uploadPhoto(url)
                        } else {
                            faceScanFragment?.startPreview()
                        }
                    }
                } ?: kotlin.run {
                    faceScanFragment?.startPreview()
                }
            },
            android.R.id.content,
            1,
            getColor(R.color.color_ff5c19),
            {
                // Shows the scan frame again, undoing the hide done by the re-upload button.
                view?.findViewById<FrameLayout>(ViewIds.faceScanFl)?.visible()
            },
            OptionResource(0, R.drawable.selector_camera_confirm, R.drawable.selector_album_choose, R.drawable.shape_album_confirm, null, null, 17, null),
            requireActivity().getStatusBarHeight(),
            1,
            false,
            true,
            null,
            {
            },
            null
        )
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_face_rec, container, false)
    }

    override fun onBackPressed(): Boolean {
        // Lets the picker consume the back press first; if it did, the camera is resumed because
        // the picker had stopped it.
        val res = PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
        if (res) {
            faceScanFragment?.startPreview()
        }
        return res
    }

    override fun onDestroy() {
        // Cancels the countdown so onFinish cannot fire for a destroyed fragment.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the arguments must be read before initFaceScan uses faceRecType, and the
        // listeners need the inflated view. Only a spot check fetches the countdown config.
        initArguments()
        initFaceScan()
        initListeners()
        if (faceRecType == FaceCheckType.FaceSpotCheck.typeValue) {
            fetchFaceCheckConfig()
        }
    }
}
