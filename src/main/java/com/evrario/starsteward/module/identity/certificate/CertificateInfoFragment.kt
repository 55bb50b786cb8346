/*
 * Collects the ID card, the working role and its certificate picture into the VerifyViewModel
 * shared with the parent wizard. Each card side goes from the OCR camera through onActivityResult
 * to IdCardRecognizer. upload then stores the file key and the read fields in the identity, and
 * refreshViews redraws from it. The role radio group sets certificateEnum, and refreshViews shows
 * the company certification entry only for regional outsourcing; openBusinessLicense fetches that
 * page's address and opens it. isBackEnabled copies the typed name, the number and the certificate
 * picture state into the identity, then checks the step.
 */
package com.evrario.starsteward.module.identity.certificate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.image.ImageLoader
import app.toast.ToastManager
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.identity.PageController
import com.evrario.starsteward.module.identity.VerifyViewModel
import com.evrario.starsteward.module.identity.certificate.task.QueryBusinessLicenseUploadPathTask
import com.evrario.starsteward.module.identity.model.IdentityRole
import com.evrario.starsteward.module.identity.model.VerifyStatus
import com.evrario.starsteward.module.identity.verify.IdCardRecognizer
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.FileUtil
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.requestCameraPermission
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import network.client.NetManager

/**
 * Step 2 of the identity wizard (证件信息): the ID card (both sides photographed and read by OCR:
 * name, number and validity, editable), the role the courier works in (certificate_type) with a
 * picture of its certificate, and for regional outsourcing the company certification, done on the
 * contract page whose address QueryBusinessLicenseUploadPathTask gives. isBackEnabled() checks the
 * step and writes it into the shared identity.
 */
class CertificateInfoFragment : BaseFragment(), PageController {
    companion object {
        @JvmStatic
        fun newInstance(): CertificateInfoFragment = CertificateInfoFragment()

        /**
         * Request code that marks the camera result for either card side.
         */
        private const val REQUEST_ID_CARD = 102
    }

    /**
     * Owned by the parent fragment, so the wizard and its steps share one identity; a parent that
     * is not a BaseFragment makes the cast fail.
     */
    private val viewModel by viewModels<VerifyViewModel>(ownerProducer = { parentFragment as BaseFragment })

    override fun getCurrentFragment(): BaseFragment = this

    /**
     * Typed text is copied into the identity before any check, so it is kept even when the step
     * fails. The checks run in order, and the first one that fails shows its warning and returns
     * false.
     */
    override fun isBackEnabled(): Boolean {
        val model = viewModel.identityModel
        val root = view ?: return false
        model.realName = root.findViewById<EditText>(R.id.realNameEt)?.text?.toString()?.trim()
        model.idCardNum = root.findViewById<EditText>(R.id.idCardNumEt)?.text?.toString()?.trim()
        // Only the first selected picture counts. An uploaded one (URL) is stored and no picture
        // clears the field. A local picture still uploading leaves the field as it was and stops
        // at the uploading check.
        val certificate = PictureUploadHelper.instance.getSelectedPictures(this, R.id.certificatePicFl).firstOrNull()
        if (certificate is PicSource.UrlPicSource) {
            model.certificatePic = certificate.location
        } else if (certificate == null) {
            model.certificatePic = null
        }
        when {
            model.idCardFrontPic.isNullOrEmpty() -> ToastManager.showWarning(getString(R.string.please_upload_id_card_font))
            model.idCardBackPic.isNullOrEmpty() -> ToastManager.showWarning(getString(R.string.please_upload_id_card_back))
            (model.realName?.length ?: 0) < 2 -> ToastManager.showWarning(getString(R.string.plz_input_real_name))
            // The name check above needs at least two characters, with a null name counting as 0.
            // The number must be exactly 18 characters, and a null number fails.
            model.idCardNum?.length != 18 -> ToastManager.showWarning(getString(R.string.plz_input_18_id_num))
            model.certificateEnum == null -> ToastManager.showWarning(getString(R.string.please_choose_role))
            certificate is PicSource.PathPicSource -> ToastManager.showWarning(getString(R.string.uploading))
            model.certificatePic.isNullOrEmpty() -> ToastManager.showWarning(getString(R.string.please_upload_certificate))
            else -> return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_certificate_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The token is requested each time the view is created; success needs no action, and a
        // failure only shows a toast.
        OCR.getInstance(requireContext()).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
            }

            override fun onError(error: OCRError) {
                ToastManager.showNormalToast("获取token失败: ${error.message}")
            }
        }, requireContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY")
        // The content type names the card side for the camera; onActivityResult reads it back from
        // the result intent.
        view.findViewById<ImageView>(ViewIds.idCardFrontIv)?.setOnThrottleClickListener { takeIdCard("IDCardFront") }
        view.findViewById<ImageView>(ViewIds.idCardBackIv)?.setOnThrottleClickListener { takeIdCard("IDCardBack") }
        // Any other id clears the role, and refreshViews then shows or hides the company entry.
        view.findViewById<RadioGroup>(R.id.roleRadioGroup)?.setOnCheckedChangeListener { _, checkedId ->
            viewModel.identityModel.certificateEnum = when (checkedId) {
                R.id.communityManagerRb -> IdentityRole.CommunityManager
                R.id.houseOwnerRb -> IdentityRole.HouseOwner
                R.id.houseTenantRb -> IdentityRole.HouseTenant
                R.id.regionalOutsourcingRb -> IdentityRole.RegionalOutsourcing
                else -> null
            }
            refreshViews()
        }
        view.findViewById<TextView>(ViewIds.companyCertificationTv)?.setOnThrottleClickListener { openBusinessLicense() }
        // An existing certificate URL is preloaded as the only picture, so returning to this step
        // shows it.
        val pictures = viewModel.identityModel.certificatePic?.takeIf { it.isNotEmpty() }?.let { arrayListOf<PicSource>(PicSource.UrlPicSource(it)) }
        PictureUploadHelper.instance.addPicViewContainer(
            this, R.id.certificatePicFl, { _: List<String> -> ToastManager.showWarning(getString(R.string.please_turn_photo_permission)) },
            Option(
                requireContext().getColor(R.color.color_ff5c19), PicStyle.FixedPicStyle(100, 100, 5f, R.drawable.icon_photo_delete_yellow),
                System.getProperty("starsteward.server", "https://uploads.example") + "/uploadmanager/app/serverUploadImg", "file",
                UploadPicModel::class.java, 1, null, false, true, false, 0, PrimaryVision.Camera, null, null, null, OptionResource()
            ),
            pictures, null, false, 0, 0
        )
        // Restores the saved role; the when covers all four roles. check fires the change
        // listener, which sets the same role again and redraws.
        viewModel.identityModel.certificateEnum?.let {
            val id = when (it) {
                IdentityRole.CommunityManager -> R.id.communityManagerRb
                IdentityRole.HouseOwner -> R.id.houseOwnerRb
                IdentityRole.HouseTenant -> R.id.houseTenantRb
                IdentityRole.RegionalOutsourcing -> R.id.regionalOutsourcingRb
            }
            view.findViewById<RadioGroup>(R.id.roleRadioGroup)?.check(id)
        }
        // Redraws even without a saved role, so the ID images, texts and company entry match the
        // identity.
        refreshViews()
    }

    private fun takeIdCard(contentType: String) {
        // The camera opens only after the permission is granted, and it writes to the save file
        // from FileUtil.
        PermissionHelper.instance.requestCameraPermission(requireActivity()) {
            val intent = Intent(context, CameraActivity::class.java)
            intent.putExtra("outputFilePath", FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath)
            intent.putExtra("contentType", contentType)
            startActivityForResult(intent, REQUEST_ID_CARD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, cancelled captures and results without data.
        if (requestCode != REQUEST_ID_CARD || resultCode != Activity.RESULT_OK || data == null) return
        // Any content type other than IDCardFront is handled as the back side.
        val front = data.getStringExtra("contentType") == "IDCardFront"
        // The same save-file path as the capture, so each side reads and uploads the latest photo
        // written there.
        val path = FileUtil.INSTANCE.getSaveFile(requireContext()).absolutePath
        // A failed recognition or a null result asks for a new photo of that side, and nothing is
        // uploaded.
        IdCardRecognizer.shared.recognizeIdCard(if (front) "front" else "back", path) { ok, result ->
            if (ok && result != null) {
                upload(front, result, path)
            } else {
                ToastManager.showNormalToast(if (front) "人像照片不合规范，请重拍" else "国徽照片不合规范，请重拍")
            }
        }
    }

    /**
     * A failed upload leaves the identity unchanged. The front side fills the picture key and
     * overwrites the name and number with the OCR values, replacing any typed text. The back side
     * fills the picture key and sets the validity to signDate and expiryDate joined by a hyphen.
     */
    private fun upload(front: Boolean, result: IDCardResult, path: String) {
        OrderActions.uploadFile(this, path) { ok, fileKey ->
            if (!ok) {
                ToastManager.showWarningToast("身份证信息上传失败")
                return@uploadFile
            }
            viewModel.identityModel.apply {
                if (front) {
                    idCardFrontPic = fileKey
                    realName = result.name.toString()
                    idCardNum = result.idNumber.toString()
                } else {
                    idCardBackPic = fileKey
                    idCardValidTerm = "${result.signDate}-${result.expiryDate}"
                }
            }
            refreshViews()
        }
    }

    /**
     * The typed name and number are saved first and sent with the request; a null value is sent as
     * an empty string.
     */
    private fun openBusinessLicense() {
        val model = viewModel.identityModel
        view?.let { root ->
            model.realName = root.findViewById<EditText>(R.id.realNameEt)?.text?.toString()?.trim()
            model.idCardNum = root.findViewById<EditText>(R.id.idCardNumEt)?.text?.toString()?.trim()
        }
        NetManager.getClient(this).execute(
            QueryBusinessLicenseUploadPathTask.RequestParam(model.realName ?: "", model.idCardNum ?: ""),
            QueryBusinessLicenseUploadPathTask::class.java
        ) { task ->
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    val url = task.response?.data?.url
                    // A successful reply with an empty or missing address does nothing; otherwise
                    // the address opens through an ACTION_VIEW intent.
                    if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
    }

    /**
     * Redraws the step from the identity; without a view it does nothing.
     */
    private fun refreshViews() {
        val root = view ?: return
        val model = viewModel.identityModel
        // Images load only for non-empty keys, so a missing key leaves the current image in place.
        model.idCardFrontPic?.takeIf { it.isNotEmpty() }?.let { ImageLoader.load(root.findViewById(ViewIds.idCardFrontIv), it, 5f) }
        model.idCardBackPic?.takeIf { it.isNotEmpty() }?.let { ImageLoader.load(root.findViewById(ViewIds.idCardBackIv), it, 5f) }
        // The text is set only when it differs, so the cursor and input are left alone when
        // nothing changed.
        root.findViewById<EditText>(R.id.realNameEt)?.let { if (it.text.toString() != model.realName) it.setText(model.realName) }
        root.findViewById<EditText>(R.id.idCardNumEt)?.let { if (it.text.toString() != model.idCardNum) it.setText(model.idCardNum) }
        root.findViewById<TextView>(ViewIds.validityPeriodTv)?.text = model.idCardValidTerm
        val company = root.findViewById<TextView>(ViewIds.companyCertificationTv)
        if (model.certificateEnum == IdentityRole.RegionalOutsourcing) {
            company?.visible()
            root.findViewById<TextView>(ViewIds.businessLicenseDescTv)?.visible()
            // A null status, or any status not listed, shows the prompt to start the
            // certification.
            company?.text = when (model.companyCertificationStatusEnum) {
                VerifyStatus.Authenticating -> getString(R.string.company_certification_authenticating)
                VerifyStatus.Successful -> getString(R.string.company_certification_successful)
                VerifyStatus.Failed -> getString(R.string.company_certification_failed)
                else -> getString(R.string.company_certification_go)
            }
        } else {
            // Both company views are hidden for every other role and when no role is chosen.
            company?.gone()
            root.findViewById<TextView>(ViewIds.businessLicenseDescTv)?.gone()
        }
    }
}
