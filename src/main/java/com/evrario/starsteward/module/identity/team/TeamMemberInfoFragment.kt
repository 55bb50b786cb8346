/*
 * Collects a team member's ID card photos and face photo for identity verification and submits
 * them. Each card image launches the camera activity with request code 101; onActivityResult
 * writes a rotated copy, runs OCR on the capture and, once the copy uploads, writes the file key
 * and recognized fields into identityModel before refreshViews redraws the form. The start button
 * checks that both photos are present and opens face recognition. Msg events handled in dispatch
 * then fill in the face photo, and submitIdentity sends the record and swaps in the approval
 * status page. The event bus is registered in onViewCreated and unregistered in onDestroy, and a
 * rejection remark from an earlier audit is shown in a collapsible banner.
 */
package com.evrario.starsteward.module.identity.team

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.approvalstatus.ApprovalStatusFragment
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.face.FaceRecPrivacyFragment
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.verify.IdCardRecognizer
import com.evrario.starsteward.module.identity.verify.IdentityRequester
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.util.FileUtil
import com.evrario.starsteward.support.widget.PicturePlaceHolderView
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.requestCameraPermission
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import app.image.ImageLoader
import app.event.EventManager
import app.event.EventReceiver
import app.toast.ToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class TeamMemberInfoFragment : BaseFragment(), EventReceiver<Msg> {

    /**
     * Banner state flag, starting as true; each banner tap sets the arrow icon and line mode from
     * the current value and then flips it.
     */
    private var expanded = true
    /**
     * One mutable record shared by every step: OCR fields, uploaded file keys and the face photo
     * are written into it, and refreshViews, isInfoComplete and submitIdentity read from it.
     */
    private var identityModel: IdentityModel = IdentityModel()

    companion object Factory {
        // Stores the model under args_identity_info, the same key onViewCreated reads back;
        // putSerializable only accepts it because IdentityModel is Serializable.
        fun newInstance(identityModel: IdentityModel): TeamMemberInfoFragment {
            val fragment = TeamMemberInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("args_identity_info", identityModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_team_member_crt_info, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded to match the guarded register in onViewCreated, so a fragment that never
        // registered does not try to unregister.
        if (isEventBusRegistered()) {
            EventManager.instance.unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // so the check keeps it from registering twice.
        if (!isEventBusRegistered()) {
            EventManager.instance.register(this)
        }
        // If the argument is missing or is not an IdentityModel, the default-constructed model
        // stays in place.
        arguments?.getSerializable("args_identity_info")?.let {
            if (it is IdentityModel) {
                identityModel = it
            }
        }
        // The OCR token request starts before the user can capture a card; refreshViews and
        // showAuditRemark need requireView, so they can only run from here, after the view exists.
        initOcr()
        refreshViews()
        showAuditRemark()
        bindClickListeners()

    }

    /**
     * verifyPass becomes the flag 1 or 0 for the request; only the type 2001 event passes true. On
     * failure nothing happens, and the page stays as it is.
     */
    private fun submitIdentity(verifyPass: Boolean = false) {
        IdentityRequester.shared.submitTeamIdentity(this, identityModel, if (verifyPass) 1 else 0) { success, identityResultModel ->
            if (success) {
                // The child page is popped first, and then the approval status page is opened with
                // both the submitted model and the server's result.
                popChildFragment()
                replaceFragment(ApprovalStatusFragment.newInstance(identityModel, identityResultModel))
            }
        }
    }

    @Subscribe
    override fun onEvent(eventBean: Msg) {
        super.onEvent(eventBean)
    }

    override fun dispatch(eventBean: Msg) {
        // Any type other than 2000 or 2001 is ignored.
        when (eventBean.type) {
            // 携带人脸照片的事件
            2000 -> {
                // The hard cast throws if data is null or is not a String.
                identityModel.facePic = eventBean.data as String
                submitIdentity()
            }
            // 携带人脸照片、姓名和身份证号的事件
            2001 -> {
                // The list is read by position: index 0 is a PicSource whose location becomes
                // facePic, index 1 is the name, and index 2 is the ID number. A null list or null
                // entries fall back to empty strings, but a list shorter than three items makes
                // get throw.
                val picList = eventBean.data as ArrayList<*>?
                identityModel.facePic = (picList?.get(0) as PicSource?)?.location ?: ""
                identityModel.realName = (picList?.get(1) as String?) ?: ""
                identityModel.idCardNum = (picList?.get(2) as String?) ?: ""
                submitIdentity(true)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 101 is the request code that both camera launches use; the contentType extra in the
        // result tells front and back apart.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val contenType = data.getStringExtra("contentType") // IDCardFront / IDCardBack
                // This is the same save file passed as outputFilePath when the camera was
                // launched, so it holds the photo just taken. Both sides share it, so each capture
                // overwrites the last one.
                val path = FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath

                var outputPath = requireContext().filesDir.absolutePath
                // A millisecond timestamp gives each capture its own rotated copy in filesDir, and
                // that copy is what gets uploaded. Recognition below still reads the unrotated
                // file at path.
                val outputName = "${System.currentTimeMillis()}.jpg"
                PictureUploadHelper.instance.rotateImageToFile(path, outputPath, outputName, 1200, 900)

                // If contentType is null, empty or any other value, no recognition runs, but the
                // rotated copy has already been written.
                if (!contenType.isNullOrEmpty()) {
                    if ("IDCardFront" == contenType) {
                        // When recognition reports failure, only the reshoot toast appears;
                        // identityModel and the views stay unchanged.
                        IdCardRecognizer.shared.recognizeIdCard("front", path) { successRec, iDCardResult ->
                            if (successRec) {
                                // 上传身份证正面照
                                handleIdCardResult(true, iDCardResult, "$outputPath/$outputName")
                            } else {
                                ToastManager.instance.showNormalToast("人像照片不合规范，请重拍")
                            }
                        }
                    } else if ("IDCardBack" == contenType) {
                        // Same flow as the front side with side "back"; a successful result fills
                        // the back photo key and the validity term instead.
                        IdCardRecognizer.shared.recognizeIdCard("back", path) { successRec, iDCardResult ->
                            if (successRec) {
                                // 上传身份证反面照
                                handleIdCardResult(false, iDCardResult, "$outputPath/$outputName")
                            } else {
                                ToastManager.instance.showNormalToast("国徽照片不合规范，请重拍")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result returns silently, with no toast, even when recognition reported success. The
     * model is only changed after the upload returns a file key, so a failed upload leaves the
     * earlier photo and fields in place.
     */
    private fun handleIdCardResult(isFront: Boolean, iDCardResult: IDCardResult?, localPath: String) {
        if (iDCardResult != null) {
            // 上传身份证照片
            OrderActions.uploadFile(this, localPath) { uploadOK, fileKey ->
                if (uploadOK) {
                    identityModel.apply {
                        if (isFront) {
                            idCardFrontPic = fileKey
                            // toString() on a null name or number stores the text "null" rather
                            // than an empty string.
                            realName = iDCardResult.name.toString()
                            idCardNum = iDCardResult.idNumber.toString()
                        } else {
                            idCardBackPic = fileKey
                            // The term joins the two dates with a hyphen: a signDate of A and an
                            // expiryDate of B give "A-B".
                            idCardValidTerm = "${iDCardResult.signDate}-${iDCardResult.expiryDate}"
                        }
                    }

                    // Redraws every field and both photos from the updated model, not just the
                    // side that changed.
                    refreshViews()
                } else {
                    ToastManager.instance.showWarningToast("身份证信息上传失败")
                }
            }
        }
    }

    /**
     * The back photo is checked first, so when both are missing only the back warning is shown.
     * The name and ID number are not checked here.
     */
    private fun isInfoComplete(): Boolean {
        // 身份证正反面照片必填
        if (identityModel.idCardBackPic.isNullOrEmpty()) {
            ToastManager.instance.showWarningToast(getString(R.string.please_upload_id_card_back))
            return false
        }
        if (identityModel.idCardFrontPic.isNullOrEmpty()) {
            ToastManager.instance.showWarningToast(getString(R.string.please_upload_id_card_font))
            return false
        }
        return true
    }

    private fun bindClickListeners() {
        // Both card buttons open the camera activity from the permission helper's callback.
        requireView().findViewById<ImageView>(ViewIds.idCardFrontIv)?.setOnThrottleClickListener {
            PermissionHelper.instance.requestCameraPermission(requireActivity()) {
                val intent = Intent(context, CameraActivity::class.java)
                // The camera activity reads outputFilePath and contentType; contentType comes back
                // in the result data that onActivityResult reads.
                intent.putExtra("outputFilePath", FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath)
                intent.putExtra("contentType", "IDCardFront")
                startActivityForResult(intent, 101)
            }
        }

        requireView().findViewById<ImageView>(ViewIds.idCardBackIv)?.setOnThrottleClickListener {
            PermissionHelper.instance.requestCameraPermission(requireActivity()) {
                val intent = Intent(context, CameraActivity::class.java)
                intent.putExtra("outputFilePath", FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath)
                intent.putExtra("contentType", "IDCardBack")
                startActivityForResult(intent, 101)
            }
        }

        // 开始识别
        requireView().findViewById<ConstraintLayout>(ViewIds.startRecCl)?.setOnThrottleClickListener {
            if (isInfoComplete()) {
                // A null name or ID number is passed on as an empty string.
                replaceFragment(FaceRecFragment.newInstance(FaceCheckType.FaceAuthenticate.typeValue, identityModel.realName ?: "", identityModel.idCardNum ?: ""))
            }
        }

        // 人脸识别规则
        requireView().findViewById<TextView>(ViewIds.privateAgreementTv)?.setOnThrottleClickListener {
            replaceFragment(FaceRecPrivacyFragment.newInstance())
        }

        // 返回
        requireView().findViewById<TextView>(ViewIds.backTv)?.setOnThrottleClickListener {
            // The back text and the system back key (onBackPressed) both lead to the same confirm
            // dialog.
            showExitConfirmDialog()
        }

        // 审核失败提示
        requireView().findViewById<ConstraintLayout>(ViewIds.auditFailedTipCl)?.setOnThrottleClickListener {
            // Worked example: with expanded true, a tap shows the down arrow, sets isSingleLine to
            // false so the text can wrap, and sets expanded to false. The next tap shows the up
            // arrow, returns the text to a single line, and sets expanded back to true.
            if (expanded) {
                requireView().findViewById<ImageView>(ViewIds.arrowIv)?.setImageResource(R.drawable.icon_audit_arrow_down)
            } else {
                requireView().findViewById<ImageView>(ViewIds.arrowIv)?.setImageResource(R.drawable.icon_audit_arrow_up)
            }

            requireView().findViewById<TextView>(ViewIds.promptTv)?.isSingleLine = !expanded

            expanded = !expanded
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the fragment only through the reference
     * passed in. The text width is measured once, while the view width is only known after layout,
     * so the check runs on every layout pass.
     */
    private class PromptLayoutChangeListener(
            private val textWidth: Float?,
            private val fragment: TeamMemberInfoFragment
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // 文字宽度超过控件宽度时显示展开箭头
            if (textWidth!! > v!!.width) {
                fragment.requireView().findViewById<ImageView>(ViewIds.arrowIv)?.visible()
            } else {
                fragment.requireView().findViewById<ImageView>(ViewIds.arrowIv)?.invisible()
            }
        }
    }

    private fun showAuditRemark() {
        // 显示审核失败提示
        val approveRemark = identityModel.approveRemark
        // A null remark leaves the banner at its layout default, an empty one hides it, and a
        // non-empty one shows it with the text.
        if (approveRemark != null) {
            if (approveRemark.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(ViewIds.auditFailedTipCl)?.visible()
                requireView().findViewById<TextView>(ViewIds.promptTv)?.text = approveRemark

                // getPaint returns the TextView's own TextPaint, so setting the view's text size
                // on it first makes measureText match the rendered width. If the view is missing,
                // textWidth is null.
                var textWidth: Float? = requireView().findViewById<TextView>(ViewIds.promptTv)?.paint?.also {
                    val promptTextSize = requireView().findViewById<TextView>(ViewIds.promptTv)?.textSize ?: 0f
                    it.textSize = promptTextSize
                }?.measureText(approveRemark)
                requireView().findViewById<TextView>(ViewIds.promptTv)?.addOnLayoutChangeListener(PromptLayoutChangeListener(textWidth, this))
            } else {
                requireView().findViewById<ConstraintLayout>(ViewIds.auditFailedTipCl)?.gone()
            }
        }
    }

    private fun refreshViews() {
        // 顶部占位布局
        requireView().findViewById<View>(ViewIds.statusBarView)!!.apply {
            // Assigning layoutParams again after changing the height makes the view request a new
            // layout.
            layoutParams = layoutParams.apply {
                height = this@TeamMemberInfoFragment.requireActivity().getStatusBarHeight()
            }
        }

        requireView().findViewById<ConstraintLayout>(ViewIds.identityInfoCl)?.visible()

        // 姓名
        val realName = identityModel.realName
        // Each text field follows the same rule: null leaves the views as they are, empty hides
        // the value and its label, and non-empty sets the value and shows both.
        if (realName != null) {
            if (realName.isEmpty()) {
                requireView().findViewById<TextView>(ViewIds.realNameTv)?.gone()
                requireView().findViewById<TextView>(ViewIds.realNameDescTv)?.gone()
            } else {
                requireView().findViewById<TextView>(ViewIds.realNameTv)?.text = realName
                requireView().findViewById<TextView>(ViewIds.realNameTv)?.visible()
                requireView().findViewById<TextView>(ViewIds.realNameDescTv)?.visible()
            }
        }

        // 身份证号码
        val idCardNum = identityModel.idCardNum
        if (idCardNum != null) {
            if (idCardNum.isEmpty()) {
                requireView().findViewById<TextView>(ViewIds.idCardNoTv)?.gone()
                requireView().findViewById<TextView>(ViewIds.idCardNoDescTv)?.gone()
            } else {
                requireView().findViewById<TextView>(ViewIds.idCardNoTv)?.text = idCardNum
                requireView().findViewById<TextView>(ViewIds.idCardNoTv)?.visible()
                requireView().findViewById<TextView>(ViewIds.idCardNoDescTv)?.visible()
            }
        }

        // 有效期
        val idCardValidTerm = identityModel.idCardValidTerm
        if (idCardValidTerm != null) {
            if (idCardValidTerm.isEmpty()) {
                requireView().findViewById<TextView>(ViewIds.validityPeriodTv)?.gone()
                requireView().findViewById<TextView>(ViewIds.validityPeriodDescTv)?.gone()
            } else {
                requireView().findViewById<TextView>(ViewIds.validityPeriodTv)?.text = idCardValidTerm
                requireView().findViewById<TextView>(ViewIds.validityPeriodTv)?.visible()
                requireView().findViewById<TextView>(ViewIds.validityPeriodDescTv)?.visible()
            }
        }

        // 身份证正面照
        val idCardFrontPic = identityModel.idCardFrontPic
        if (idCardFrontPic != null) {
            // A non-empty key is loaded into the image and swaps the placeholder for the re-upload
            // label; an empty key does the reverse, and null changes nothing.
            if (idCardFrontPic.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.idCardFrontIv)!!.let {
                    ImageLoader.load(it, idCardFrontPic, 5f)
                }
                requireView().findViewById<PicturePlaceHolderView>(ViewIds.idCardFrontHolderView)?.gone()
                requireView().findViewById<TextView>(ViewIds.reUploadIdCardFrontTv)?.visible()
            } else {
                requireView().findViewById<PicturePlaceHolderView>(ViewIds.idCardFrontHolderView)?.visible()
                requireView().findViewById<TextView>(ViewIds.reUploadIdCardFrontTv)?.gone()
            }
        }

        // 身份证反面照
        val idCardBackPic = identityModel.idCardBackPic
        if (idCardBackPic != null) {
            if (idCardBackPic.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.idCardBackIv)!!.let {
                    ImageLoader.load(it, idCardBackPic, 5f)
                }
                requireView().findViewById<PicturePlaceHolderView>(ViewIds.idCardBackHolderView)?.gone()
                requireView().findViewById<TextView>(ViewIds.reUploadIdCardBackTv)?.visible()
            } else {
                requireView().findViewById<PicturePlaceHolderView>(ViewIds.idCardBackHolderView)?.visible()
                requireView().findViewById<TextView>(ViewIds.reUploadIdCardBackTv)?.gone()
            }
        }
    }

    private fun initOcr() {
        // Asks the OCR SDK for an access token using the key pair; the outcome arrives in
        // OcrTokenListener.
        OCR.getInstance(requireContext()).initAccessTokenWithAkSk(OcrTokenListener(), requireContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY")
    }

    private class OcrTokenListener : OnResultListener<AccessToken> {
        override fun onResult(result: AccessToken) {
            result.accessToken
            // On success only debug mode is switched on for the recognizer; the token itself is
            // not stored here.
            IdCardRecognizer.shared.setDebugMode(true)
        }

        override fun onError(error: OCRError) {
            error.printStackTrace()
            try {
                // The toast is launched on the main dispatcher, so it runs on the main thread
                // whichever thread delivers the error callback.
                MainScope().launch {
                    withContext(Dispatchers.Main) {
                        ToastManager.instance.showNormalToast("获取token失败: ${error.message}")
                    }
                }
            } catch (e: Exception) {
                // 忽略提示失败
            }
        }
    }

    override fun onBackPressed(): Boolean {
        showExitConfirmDialog()
        // Always returns true after opening the dialog, so the back key never leaves the page
        // directly; the page only closes through the dialog's confirm button.
        return true
    }

    private fun showExitConfirmDialog() {
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(getString(R.string.exit_not_save))
            centerContent()
            // Cancel only dismisses the dialog, leaving the page and the model unchanged.
            addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus, DismissDialogAction))
            // Confirm dismisses the dialog, pops this page, and then posts Msg(1000).
            addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus, {
                it.dismissAllowingStateLoss()
                this@TeamMemberInfoFragment.popChildFragment()
                EventManager.instance.postEvent(Msg(1000))
            }))
        }.build().showDialog()
    }

    /**
     * A single stateless action shared by every dialog's cancel button; dismissAllowingStateLoss
     * avoids the exception a plain dismiss throws after the activity state has been saved.
     */
    private object DismissDialogAction : Function1<DialogFragment, Unit> {
        override fun invoke(dialogFragment: DialogFragment) {
            dialogFragment.dismissAllowingStateLoss()
        }
    }

}
