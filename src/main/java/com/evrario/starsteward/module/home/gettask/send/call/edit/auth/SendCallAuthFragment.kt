/*
 * Collects real-name identity details for a send call, either for the sender alone or for the
 * sender plus another person, and submits them to the server. Arguments written by newInstance are
 * read in onViewCreated, and then the OCR token request, the view setup and the listener wiring
 * run in that order. Typed text goes through bindTextWatcher into selfAuthModel or othersAuthModel
 * as manual entries. A camera capture returned in onActivityResult replaces the matching model
 * with OCR fields. sendAuthRequest posts the models through NetManager; success reports to
 * resultCallback and pops the fragment, and a failure with code 201029 can be resent with fault
 * set to true after the user confirms.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.ui.camera.CameraActivity
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task.AuthRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task.AuthSubjectType
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task.AuthVerifyMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task.SendAuthRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task.SendCallSendAuthTask
import com.evrario.starsteward.module.identity.verify.IdCardRecognizer
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.FileUtil
import com.evrario.starsteward.util.afterTextChanged
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.requestCameraPermission
import com.evrario.starsteward.util.setTextStyle
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import network.client.NetManager
import app.toast.ToastManager
import app.ext.BarStyle
import kotlinx.android.synthetic.main.fragment_send_call_auth.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendCallAuthFragment : BaseFragment() {

    companion object Factory {
        /**
         * Sets the callback directly on the instance and puts the other values in the arguments
         * bundle, under the keys that onViewCreated reads back. The callback is not in the bundle,
         * so an instance the system recreates from saved state has a null resultCallback, and the
         * invoke on success then does nothing.
         */
        fun newInstance(
            auth: Boolean,
            appointmentId: String,
            expressId: String,
            phone: String,
            otherAuthEdit: Boolean,
            taskType: Int,
            callback: (Boolean) -> Unit
        ): SendCallAuthFragment {
            val fragment = SendCallAuthFragment().apply { resultCallback = callback }
            val bundle = Bundle()
            bundle.putBoolean("AUTH", auth)
            bundle.putBoolean("otherAuthEdit", otherAuthEdit)
            bundle.putString("appointmentId", appointmentId)
            bundle.putString("expressId", expressId)
            bundle.putString("phone", phone)
            bundle.putInt("taskType", taskType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Receives true when the request was sent with the others tab selected, and false when it was
     * sent for self.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * When true, the self inputs are locked and masked, and save just closes the page while self
     * is selected.
     */
    private var isSelfAuth: Boolean = false

    /**
     * When true, the others inputs are locked and masked, and save just closes the page while
     * others is selected.
     */
    private var isOthersAuthEdit: Boolean = false

    private lateinit var appointmentId: String

    private lateinit var expressId: String

    private lateinit var phone: String

    private var taskType: Int = 0

    /**
     * Starts true and is set to true again by the callOnClick in initListeners, so the self tab is
     * always the first one shown.
     */
    private var isSelfSelected: Boolean = true

    /**
     * Null until a self text edit or a self OCR result creates it; it is sent with every request,
     * whichever tab is selected.
     */
    private var selfAuthModel: SendAuthRequestModel? = null

    /**
     * Filled like selfAuthModel, but sendAuthRequest includes it only while the others tab is
     * selected.
     */
    private var othersAuthModel: SendAuthRequestModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_call_auth, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to false, "" or 0. These fields must be set before
        // initViews, which branches on the two flags.
        isSelfAuth = arguments?.getBoolean("AUTH") ?: false
        isOthersAuthEdit = arguments?.getBoolean("otherAuthEdit") ?: false
        appointmentId = arguments?.getString("appointmentId") ?: ""
        expressId = arguments?.getString("expressId") ?: ""
        phone = arguments?.getString("phone") ?: ""
        taskType = arguments?.getInt("taskType", 0) ?: 0
        // Starts the asynchronous OCR token request; its outcome goes to AccessTokenListener, not
        // back to this fragment.
        initOCR()
        initViews()
        initListeners()
    }

    private fun initOCR() {
        OCR.getInstance(requireContext()).initAccessTokenWithAkSk(
            AccessTokenListener(),
            requireContext(),
            "YOUR_OCR_API_KEY",
            "YOUR_OCR_SECRET_KEY"
        )
    }

    private fun initViews() {
        mTitleView.setTitle(getString(R.string.real_name_authentication))
        mTitleView.setLeftClickListener { popChildFragment() }
        // initViews runs before bindTextWatcher, so these masked setText calls do not reach
        // selfAuthModel, which stays null unless OCR or an edit sets it.
        if (isSelfAuth) {
            selfOcrIv.isEnabled = false
            selfNameEt.isEnabled = false
            selfIdCardEt.isEnabled = false
            selfNameEt.setText(getString(R.string.six_stars))
            selfIdCardEt.setText(getString(R.string.six_stars))
        }
        if (isOthersAuthEdit) {
            othersOcrIv.isEnabled = false
            othersNameEt.isEnabled = false
            othersIdCardEt.isEnabled = false
            othersNameEt.setText(getString(R.string.six_stars))
            othersIdCardEt.setText(getString(R.string.six_stars))
        }
    }

    private fun initListeners() {
        selfSendTv.setOnClickListener {
            isSelfSelected = true
            selfSendTv.isSelected = true
            otherSendTv.isSelected = false
            othersCl.gone()
            updateSaveEnabled()
        }
        // Must come after setOnClickListener. It runs the self tab logic once, so the self tab
        // starts selected, the others block is hidden and save is enabled from the current texts.
        selfSendTv.callOnClick()
        otherSendTv.setOnClickListener {
            isSelfSelected = false
            selfSendTv.isSelected = false
            otherSendTv.isSelected = true
            othersCl.visible()
            updateSaveEnabled()
        }
        bindTextWatcher(selfNameEt)
        bindTextWatcher(othersNameEt)
        bindTextWatcher(selfIdCardEt)
        bindTextWatcher(othersIdCardEt)
        // The request code, 101 for self or 102 for others, is the only thing that tells
        // onActivityResult which side to fill. Both launches point the camera at the same FileUtil
        // save file.
        selfOcrIv?.setOnThrottleClickListener {
            PermissionHelper.requestCameraPermission(requireActivity()) {
                startActivityForResult(Intent(context, CameraActivity::class.java).apply {
                    putExtra("outputFilePath", FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath)
                    putExtra("contentType", "IDCardFront")
                }, 101)
            }
        }
        othersOcrIv?.setOnThrottleClickListener {
            PermissionHelper.requestCameraPermission(requireActivity()) {
                startActivityForResult(Intent(context, CameraActivity::class.java).apply {
                    putExtra("outputFilePath", FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath)
                    putExtra("contentType", "IDCardFront")
                }, 102)
            }
        }
        saveTv.setOnClickListener {
            // && binds tighter than ||. For example, self selected with isSelfAuth true just
            // closes the page, while others selected with isOthersAuthEdit false sends a request.
            if (isSelfSelected && isSelfAuth || !isSelfSelected && isOthersAuthEdit) {
                popChildFragment()
            } else {
                // The first attempt always sends fault as false; only the confirm dialog resends
                // with true.
                sendAuthRequest(false)
            }
        }
    }

    private fun sendAuthRequest(fault: Boolean) {
        // The loading dialog shown here is dismissed first thing in the network callback, before
        // the result is examined.
        showLoadingDialog()
        val subjectType = if (isSelfSelected) AuthSubjectType.SELF.value else AuthSubjectType.OTHERS.value
        // If the user typed into the others fields and then switched back to self, only
        // selfAuthModel is sent and the others data is dropped.
        val postData =
            AuthRequestModel(
                appointmentId,
                expressId,
                phone,
                subjectType,
                selfAuthModel,
                if (!isSelfSelected) othersAuthModel else null,
                fault,
                taskType
            )
        val param = SendCallSendAuthTask.RequestParam(postData)
        NetManager.getClient(this@SendCallAuthFragment).execute(param, SendCallSendAuthTask::class.java) { task ->
            dismissLoadingDialog(false)
            when (val taskResult = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success -> {
                    // Passes true when the request was for others and false when it was for self.
                    resultCallback?.invoke(!isSelfSelected)
                    popChildFragment()
                }
                is TaskResult.Failure -> {
                    // Only this code opens the confirm dialog, which shows the server message.
                    // Every other failure shows that message as a toast.
                    if (taskResult.code == 201029) {
                        showConfirmDialog(taskResult.errMsg)
                    } else {
                        ToastManager.show(taskResult.errMsg)
                    }
                }
            }
        }
    }

    /**
     * The first button only closes the dialog so the user can edit the fields. The second button
     * closes it and repeats the whole request with fault set to true.
     */
    private fun showConfirmDialog(message: String) {
        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
        builder.setTitle(getString(R.string.is_continue_save))
        builder.setContent(message)
        builder.centerContent()
        builder.addButton(
            ButtonMessageWrapper(
                getString(R.string.modify_auth_info),
                ButtonStatus.BlackStatus
            ) { dialog ->
                dialog.dismissAllowingStateLoss()
            }
        )
        builder.addButton(
            ButtonMessageWrapper(
                getString(R.string.continue_save),
                ButtonStatus.ThemeColorStatus
            ) { dialog ->
                dialog.dismissAllowingStateLoss()
                sendAuthRequest(true)
            }
        )
        builder.build().showDialog()
    }

    /**
     * On each change, this recomputes save, styles the field by whether it is empty, and rewrites
     * both name and ID of the matching side from the current texts. The when block matches the
     * views by equals.
     */
    private fun bindTextWatcher(editText: EditText) {
        editText.afterTextChanged {
            updateSaveEnabled()
            editText.setTextStyle(if (editText.text.isNotEmpty()) BarStyle.Light.INSTANCE else BarStyle.Dark.INSTANCE)
            when (editText) {
                selfNameEt, selfIdCardEt -> {
                    if (selfAuthModel == null) selfAuthModel = SendAuthRequestModel()
                    // Any edit marks the model as manual even if OCR created it. The gender,
                    // ethnic, birthday and address fields set by OCR stay on the same object.
                    selfAuthModel?.verify_type = AuthVerifyMethod.Manual.value
                    selfAuthModel?.card_name = selfNameEt.text.toString()
                    selfAuthModel?.card_id = selfIdCardEt.text.toString()
                }
                othersNameEt, othersIdCardEt -> {
                    if (othersAuthModel == null) othersAuthModel = SendAuthRequestModel()
                    othersAuthModel?.verify_type = AuthVerifyMethod.Manual.value
                    othersAuthModel?.card_name = othersNameEt.text.toString()
                    othersAuthModel?.card_id = othersIdCardEt.text.toString()
                }
            }
        }
    }

    private fun updateSaveEnabled() {
        // The self fields are always required. For example, with the others tab selected, both
        // self fields filled and the others name empty, save is disabled.
        val selfInputValid = selfNameEt.text.isNotEmpty() && selfIdCardEt.text.isNotEmpty()
        saveTv.isEnabled = if (isSelfSelected) {
            selfInputValid
        } else {
            selfInputValid && othersNameEt.text.isNotEmpty() && othersIdCardEt.text.isNotEmpty()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other request codes, cancelled captures and results without data.
        if ((requestCode == 101 || requestCode == 102) && resultCode == Activity.RESULT_OK && data != null) {
            val contentType = data.getStringExtra("contentType")
            // The path is rebuilt from FileUtil rather than read from the result, so the
            // recognizer reads whatever file getSaveFile returns at this point.
            val filePath = FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath
            if (!contentType.isNullOrEmpty()) {
                if ("IDCardFront" == contentType) {
                    // A failed recognition shows a toast. A successful recognition with a null
                    // idCard changes nothing.
                    IdCardRecognizer.shared.recognizeIdCard("front", filePath) { success, idCard ->
                        if (success) {
                            if (idCard != null) {
                                when (requestCode) {
                                    101 -> {
                                        // The setText calls fire the watcher first, which writes a
                                        // manual model. The assignment just below then replaces
                                        // it, so the side ends with an OCR model holding all
                                        // recognized fields.
                                        selfNameEt.setText(idCard.name.toString())
                                        selfIdCardEt.setText(idCard.idNumber.toString())
                                        selfAuthModel = SendAuthRequestModel(
                                            AuthVerifyMethod.OCR.value,
                                            idCard.idNumber.toString(),
                                            idCard.name.toString(),
                                            idCard.gender.toString(),
                                            idCard.ethnic.toString(),
                                            idCard.birthday.toString(),
                                            idCard.address.toString()
                                        )
                                    }
                                    102 -> {
                                        othersNameEt.setText(idCard.name.toString())
                                        othersIdCardEt.setText(idCard.idNumber.toString())
                                        othersAuthModel = SendAuthRequestModel(
                                            AuthVerifyMethod.OCR.value,
                                            idCard.idNumber.toString(),
                                            idCard.name.toString(),
                                            idCard.gender.toString(),
                                            idCard.ethnic.toString(),
                                            idCard.birthday.toString(),
                                            idCard.address.toString()
                                        )
                                    }
                                }
                            }
                        } else {
                            ToastManager.show("人像照片不合规范，请重拍")
                        }
                    }
                }
            }
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the fragment. A successful token
     * only switches the recognizer into debug mode.
     */
    class AccessTokenListener : OnResultListener<AccessToken> {
        override fun onResult(result: AccessToken) {
            result.accessToken
            IdCardRecognizer.shared.setDebugMode(true)
        }

        override fun onError(error: OCRError) {
            error.printStackTrace()
            try {
                // Launches on MainScope with Dispatchers.Main, so the failure toast is shown on
                // the main thread whichever thread calls onError.
                MainScope().launch {
                    withContext(Dispatchers.Main) {
                        ToastManager.show("获取token失败: ${error.message}")
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
