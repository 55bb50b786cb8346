/*
 * Runs a hand-signature page for dispatching parcels. The user draws on a canvas, chooses whether
 * they or another person signs, and attaches photos through the shared picture uploader.
 * onViewCreated reads the arguments, builds the views and the uploader container, and then wires
 * the listeners. On submit the page checks the photos and the drawing, gets write permission and
 * asks the server whether a signature image is needed. It then either renders the canvas to a JPEG
 * and uploads it before submitting, or submits straight away. The outcome goes back through the
 * callbacks given to newInstance.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.ImageUtils
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderListener
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DispatchRequestHelper
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignNeedPicTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.OssImageUploader
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.SignerType
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SignCanvasView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.lib.nxdesignx.imguploader.UploadModelObserver
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.requestWritePermission
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.R
import network.client.NetManager
import app.resources.getColor
import app.resources.getDrawable
import app.toast.ToastManager
import java.util.ArrayList

class DispatchSignNameFragment : BaseFragment() {
    companion object {
        /**
         * Puts the ids, card number, source and minimum photo count into the arguments bundle,
         * under keys that readArguments and minPhotosLimit read back. The callbacks and
         * isOtherSignEnabled are set as plain fields, not bundle entries, so they exist only on
         * the instance built here.
         */
        fun newInstance(source: Int?, expressIds: String, cardNum: String,
                        minPhotosLimit: Int,
                        checkResultCallback: (flag: Boolean) -> Unit,
                        giveUpCallback: (() -> Unit)?,
                        isOtherSignEnabled: Boolean
        ): DispatchSignNameFragment {
            return DispatchSignNameFragment().apply {
                val argExpressIds = "EXPRESS_IDS"
                val argCardNum = "CARD_NUM"
                val argSource = "SOURCE"
                val argMinPhotosLimit = "arg_min_photos_limit"
                val bundle = Bundle()
                bundle.putString(argExpressIds, expressIds)
                bundle.putString(argCardNum, cardNum)
                // A null source is stored as 0, and onSupportVisible and onSupportInvisible treat
                // 0 as "record no exposure statistics".
                bundle.putInt(argSource, source ?: 0)
                bundle.putInt(argMinPhotosLimit, minPhotosLimit)
                this.arguments = bundle
                this.checkResultCallback = checkResultCallback
                this.giveUpCallback = giveUpCallback
                this.isOtherSignEnabled = isOtherSignEnabled
            }
        }
    }

    private var isFullScreen = false
    private var giveUpCallback: (() -> Unit)? = null
    private var checkResultCallback: ((flag: Boolean) -> Unit)? = null
    /**
     * Passed to OssImageUploader on each signature upload and then set to the negation of that
     * upload's status, so after a failed upload the next attempt passes true.
     */
    private var needCheck = false
    private var source: Int? = 0
    private var cardNum = ""
    private var expressIds = ""
    /**
     * The remote path returned by a successful signature upload; submitSign sends it only when
     * called with true.
     */
    private var signName = ""
    /**
     * Filled from the identity fragment's callback and cleared again when the user switches back
     * to signing themselves.
     */
    private var otherSignName = ""
    private var signerType: SignerType = SignerType.Self
    /**
     * Empty until initViews fills it with the two submit buttons, so bindClickListeners must run
     * after initViews or no submit listener is attached.
     */
    private var submitViews: List<View> = listOf()
    private var isOtherSignEnabled = true
    /**
     * Read once on first access; a missing bundle or key yields 0, which makes photos optional.
     * With a value of 2, submitting needs at least two photos.
     */
    private val minPhotosLimit: Int by lazy {
        arguments?.getInt("arg_min_photos_limit", 0) ?: 0
    }

    /**
     * Draws the signature view onto a bitmap of the view's size and saves it as a timestamped JPEG
     * in external storage. It then uploads that file: on success it keeps the returned path and
     * submits with the signature, and on failure it closes the loading dialog and re-enables the
     * main submit button.
     */
    private fun saveSignAndUpload() {
        val signView = view?.findViewById<SignCanvasView>(ViewIds.signView)
        val bitmap = Bitmap.createBitmap(
            signView?.width ?: 0,
            signView?.height ?: 0,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        signView?.draw(canvas)

        val file = ImageUtils.saveBitmap(
            ImageUtils.getExternalStoragePath(),
            "sign_bitmap_${System.currentTimeMillis()}.jpg",
            bitmap
        )
        val url = file?.absolutePath
        if (url != null) {
            OssImageUploader.instance.uploadPic(this, url, needCheck) { status, path ->
                try {
                    // The local JPEG is deleted whatever the upload result, and any exception from
                    // the delete is swallowed.
                    file?.delete()
                } catch (e: Exception) {
                }
                if (status) {
                    signName = path
                    submitSign(true)
                } else {
                    dismissLoadingDialog()
                    view?.findViewById<TextView>(ViewIds.goDispatchSignTv)?.isEnabled = true
                }
                needCheck = !status
            }
        }
    }

    /**
     * Asks the server whether the signature must be uploaded as an image. The callback gets true
     * only when uploadSignUrl equals 1 and false for any other value. On failure it shows the
     * error, closes the loading dialog, re-enables the button and passes null, so the caller only
     * has to stop.
     */
    private fun checkNeedPic(callback: (needUpload: Boolean?) -> Unit) {
        val client = NetManager.getClient(this)
        val request = DispatchSignNeedPicTask.RequestParam()
        client.request(request, DispatchSignNeedPicTask::class.java) {
            val result = TaskResultExtKt.extStatus(it)
            when (result) {
                is TaskResult.Success<*> -> {
                    val needUpload =
                        it.response?.data?.uploadSignUrl == 1
                    callback(needUpload)
                }
                is TaskResult.Failure<*> -> {
                    ToastManager.showError(result.errMsg)
                    dismissLoadingDialog()
                    view?.findViewById<TextView>(ViewIds.goDispatchSignTv)?.isEnabled = true
                    callback(null)
                }
            }
        }
    }

    /**
     * Handed to the picture helper as its camera-permission failure handler. It shows a dialog
     * whose confirm button opens this app's system settings page.
     */
    private fun cameraPermissionRequestFailed(refusedPermissions: List<String>) {
        DialogHelper.newMessageConfirmBuilder(requireActivity())
            .setContent(getString(R.string.please_turn_photo_permission))
            .centerContent()
            .addButton(
                ButtonMessageWrapper(
                    getString(R.string.cancel),
                    ButtonStatus.BlackStatus
                ) {
                    it.dismissAllowingStateLoss()
                }
            )
            .addButton(
                ButtonMessageWrapper(
                    getString(R.string.go_turn_on),
                    ButtonStatus.ThemeColorStatus
                ) {
                    it.dismissAllowingStateLoss()
                    PermissionHelper.openAppDetailsSettings(requireActivity())
                }
            )
            .build()
            .showDialog()
    }

    /**
     * Sends the ids, the signature path or an empty string, the card number, the signer type, the
     * other signer's name and the photo locations as a JSON array. The loading dialog closes in
     * every case.
     */
    private fun submitSign(useSignName: Boolean) {
        val orderHelper = DispatchRequestHelper()
        orderHelper.submitSign(
            this,
            expressIds,
            if (useSignName) signName else "",
            "",
            cardNum,
            signerType.value,
            otherSignName,
            Gson().toJson(getPicList().map { it.location }),
            false
        ) { status, model ->
            dismissLoadingDialog()
            // On success with canComment, the QR comment page is shown and success is reported
            // only when that page calls back; otherwise success is reported and this page pops at
            // once.
            if (status == true) {
                if (model?.canComment == true) {
                    replaceFragment(CommentQRFragment.newInstance(model.commentOrderId) {
                        checkResultCallback?.invoke(true)
                        popChildFragment()
                    })
                } else {
                    checkResultCallback?.invoke(true)
                    popChildFragment()
                }
            } else {
                // On failure the page stays open with the main submit button enabled again, so the
                // user can retry.
                view?.findViewById<TextView>(ViewIds.goDispatchSignTv)?.isEnabled = true
            }
        }
    }

    /**
     * Both submit buttons are enabled only when the photo list, counting every entry, reaches
     * minPhotosLimit and the canvas has been drawn on. For example, with a limit of 2 and one
     * photo, both stay disabled.
     */
    private fun updateSubmitButtons() {
        val satisfied = getPicList().size >= minPhotosLimit
                && view?.findViewById<SignCanvasView>(ViewIds.signView)!!.isEdited()
        view?.findViewById<TextView>(ViewIds.goDispatchSignTv)?.isEnabled = satisfied
        view?.findViewById<TextView>(ViewIds.signGoDispatchSignTv)?.isEnabled = satisfied
    }

    private fun buildPhotoTitle(): CharSequence {
        // The denominator is fixed at 5, the same number passed to the uploader Option in
        // initViews.
        val base = "${getString(R.string.sign_take_photo)}(${getPicList().size}/5)"
        // A colored asterisk is put in front of the title only when photos are required.
        return if (minPhotosLimit > 0) {
            Html.fromHtml("<font color='#FF5C19'>*</font>$base")
        } else {
            base
        }
    }

    private fun bindClickListeners() {
        view?.findViewById<TextView>(ViewIds.cancelTv)?.setOnClickListener {
            StatUtil.mtjPoint(
                context,
                "giveupdeliverymd show 放弃并返回弹窗曝光",
                mapOf("source" to "3")
            )
            // "Continue" only closes the dialog; "give up" pops this page first and then invokes
            // giveUpCallback.
            DialogHelper.newMessageConfirmBuilder(requireActivity())
                .setTitle(getString(R.string.give_up_sign_tip))
                .setContent(getString(R.string.give_up_sign_tip_message_in_pass_name))
                .centerContent()
                .addButton(
                    ButtonMessageWrapper(
                        getString(R.string.continue_sign),
                        ButtonStatus.BlackStatus
                    ) {
                        it.dismissAllowingStateLoss()
                    }
                )
                .addButton(
                    ButtonMessageWrapper(
                        getString(R.string.give_up),
                        ButtonStatus.ThemeColorStatus
                    ) {
                        it.dismissAllowingStateLoss()
                        StatUtil.mtjPoint(
                            context,
                            "giveupdeliverymd.confirmbt click 放弃并返回弹窗，放弃并返回按钮点击"
                        )
                        popChildFragment()
                        giveUpCallback?.invoke()
                    }
                )
                .build()
                .showDialog()
        }
        // Choosing self-signing resets signerType and drops any name taken from the identity page.
        view?.findViewById<TextView>(ViewIds.selfSignTv)?.setOnClickListener {
            view?.findViewById<TextView>(ViewIds.selfSignTv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.otherSignTv)?.isSelected = false
            view?.findViewById<ImageView>(ViewIds.otherSignSelectIv)
                ?.setImageDrawable(getDrawable(R.drawable.icon_more_un_select))
            signerType = SignerType.Self
            otherSignName = ""
        }
        // When signing by another person is disabled, the button is disabled and promptCl's hidden
        // state follows the same flag.
        view?.findViewById<TextView>(ViewIds.otherSignTv)?.isEnabled = isOtherSignEnabled
        view?.findViewById<ConstraintLayout>(ViewIds.promptCl)
            ?.setHidden(isOtherSignEnabled)
        view?.findViewById<TextView>(ViewIds.otherSignTv)?.setOnClickListener {
            StatUtil.mtjPoint(
                context,
                "signuppg.submitbt click 手签页面，确认按钮点击"
            )
            // signerType becomes Other only inside the identity page's callback, not on this
            // click, so leaving that page without a callback keeps the current choice.
            replaceFragment(
                DispatchSignIdentityFragment
                    .newInstance {
                        signerType = SignerType.Other
                        otherSignName = it
                        view?.findViewById<TextView>(ViewIds.selfSignTv)?.isSelected =
                            false
                        view?.findViewById<TextView>(ViewIds.otherSignTv)?.isSelected =
                            true
                        view?.findViewById<ImageView>(ViewIds.otherSignSelectIv)
                            ?.setImageDrawable(getDrawable(R.drawable.icon_more_select))
                    })
        }
        // Clearing also forgets any uploaded signature path, so a later submit cannot reuse an old
        // image.
        view?.findViewById<LinearLayout>(ViewIds.clearLl)?.setOnClickListener {
            view?.findViewById<SignCanvasView>(ViewIds.signView)?.clear()
            signName = ""
        }
        // The listener's flag hides the hint while it is true and re-evaluates both submit
        // buttons.
        view?.findViewById<SignCanvasView>(ViewIds.signView)?.setOnEditListener {
            view?.findViewById<TextView>(ViewIds.signTipTv)?.isVisible = !it
            updateSubmitButtons()
        }
        // Each submit button ignores repeat clicks within 1000 ms. The checks run in order: no
        // PathPicSource entries, enough UrlPicSource entries, then an edited canvas.
        submitViews.forEach { element ->
            element.setOnThrottleClickListener(1000) {
                if (getPicList().any { it is PicSource.PathPicSource }) {
                    ToastManager.showWarning(getString(R.string.uploading))
                    return@setOnThrottleClickListener
                }
                // Unlike updateSubmitButtons, this check counts only UrlPicSource entries; see
                // isPhotoCountReached.
                if (!isPhotoCountReached()) {
                    ToastManager.showWarning(
                        getString(R.string.photo_count_limit_prompt,
                        minPhotosLimit)
                    )
                    return@setOnThrottleClickListener
                }
                // If the canvas is not edited the click does nothing, with no message.
                if (view?.findViewById<SignCanvasView>(ViewIds.signView)?.isEdited() == true) {
                    PermissionHelper
                        .requestWritePermission(requireActivity()) {
                            // The main button is disabled before any network work; each failure
                            // path in checkNeedPic, saveSignAndUpload and submitSign re-enables
                            // it.
                            view?.findViewById<TextView>(ViewIds.goDispatchSignTv)?.isEnabled =
                                false
                            showLoadingDialog()
                            checkNeedPic {
                                // A null result means checkNeedPic has already cleaned up after a
                                // failure.
                                if (it == null) {
                                    return@checkNeedPic
                                }
                                if (it) {
                                    saveSignAndUpload()
                                } else {
                                    submitSign(false)
                                }
                            }
                        }
                }
            }
        }
        view?.findViewById<LinearLayout>(ViewIds.fullScreenLl)?.setOnClickListener {
            isFullScreen = !isFullScreen
            updateFullScreen()
        }
    }

    /**
     * If the express ids are missing, the page pops and reports false, but the rest of this method
     * still runs. The keys must match those written in newInstance.
     */
    private fun readArguments() {
        val argExpressIds = "EXPRESS_IDS"
        val argCardNum = "CARD_NUM"
        val argSource = "SOURCE"
        arguments?.getString(argExpressIds)?.also { expressIds = it } ?: kotlin.run {
            popChildFragment()
            checkResultCallback?.invoke(false)
        }
        // getInt gives 0 for a missing key, so source is null only when there is no arguments
        // bundle at all.
        source = arguments?.getInt(argSource)
        cardNum = arguments?.getString(argCardNum) ?: ""
    }

    /**
     * Sets the initial title, marks self-signing as selected and shows the count prompt only when
     * photos are required. It fills submitViews with force-unwrapped lookups, so both buttons must
     * exist in the layout. Then it builds the uploader options and registers the photo container.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        refreshPhotoTitle()
        view?.findViewById<TextView>(ViewIds.selfSignTv)?.isSelected = true
        view?.findViewById<TextView>(ViewIds.countLimitTv)!!.apply {
            setHidden(minPhotosLimit == 0)
            text = getString(R.string.photo_count_limit_prompt, minPhotosLimit)
        }
        view?.findViewById<SignCanvasView>(ViewIds.signView)?.isDrawingCacheEnabled = true
        submitViews =
            listOf<View>(
                view?.findViewById<TextView>(ViewIds.goDispatchSignTv)!!,
                view?.findViewById<TextView>(ViewIds.signGoDispatchSignTv)!!
            )
        // Uploader options are positional. The upload endpoint is the server from the
        // "starsteward.server" system property, falling back to a built-in default, with a fixed
        // path appended. The thumbnails are 60 by 60 with a delete icon, offset 6.
        val opt = Option(
            getColor(R.color.color_ff5c19),
            PicStyle.AdjustablePicStyle(
                60,
                60,
                5f,
                R.drawable.icon_pic_delete
            ).also {
                it.setOffset(6)
            },
            System.getProperty("starsteward.server", "https://upload.example") + "/uploadmanager/app/serverUploadImg",
            "file",
            UploadPicModel::class.java,
            5,
            null,
            false, true, true, 0,
            PrimaryVision.Camera, null, null, UploadModelObserver { call ->
                OrderActions.requestUploadToken(this) { model ->
                    if (model == null) {
                        // If no upload token can be fetched, the uploader receives null instead of
                        // OSS credentials.
                        call.invoke(null)
                    } else {
                        // Each upload reports failure with the token model's id, or an empty
                        // string when the id is null.
                        model.uploadListener = { isSuccess, _ ->
                            if (!isSuccess) {
                                OrderActions.reportUploadFailure(this, model.id ?: "")
                            }
                        }
                        call.invoke(model.ossInfo)
                    }
                }
            },
            OptionResource(
                0,
                R.drawable.selector_camera_confirm,
                R.drawable.selector_album_choose,
                R.drawable.shape_album_confirm,
                null,
                PicViewPlaceHolderView(
                    requireContext(),
                    PicViewPlaceHolderView.PicViewStyle.SMALL,
                    getString(R.string.upload_pic),
                    null, 0
                ),
                17, null
            )
        )
        // Registers the uploader under takePicContainerFl, the same id that getPicList queries.
        // Both listener events refresh the title, which also re-evaluates the submit buttons.
        PictureUploadHelper.instance.addPicViewContainer(
            this, R.id.takePicContainerFl,
            this::cameraPermissionRequestFailed,
            opt,
            null,
            NXImageUploaderListener(
                { refreshPhotoTitle() },
                { _ -> refreshPhotoTitle() },
                null
            ),
            false, 0, 0
        )
    }

    /**
     * Only UrlPicSource entries count toward the minimum here.
     */
    private fun isPhotoCountReached(): Boolean {
        val urlCount = getPicList().filterIsInstance<PicSource.UrlPicSource>().size
        return urlCount >= minPhotosLimit
    }

    /**
     * Full screen hides the page chrome and the bottom submit row and shows the alternative submit
     * button instead. promptCl shows only outside full screen and only when signing by another
     * person is disabled.
     */
    private fun updateFullScreen() {
        view?.findViewById<ConstraintLayout>(ViewIds.titleView)?.isVisible = !isFullScreen
        view?.findViewById<ConstraintLayout>(ViewIds.promptCl)
            ?.isVisible = !isFullScreen && !isOtherSignEnabled
        view?.findViewById<TextView>(ViewIds.selfSignTv)?.isVisible = !isFullScreen
        view?.findViewById<TextView>(ViewIds.otherSignTv)?.isVisible = !isFullScreen
        view?.findViewById<LinearLayout>(ViewIds.goDispatchSignLl)?.isVisible = !isFullScreen
        view?.findViewById<View>(ViewIds.shadowView)?.isVisible = !isFullScreen
        view?.findViewById<TextView>(ViewIds.photoTitleTv)?.isVisible = !isFullScreen
        view?.findViewById<FrameLayout>(ViewIds.takePicContainerFl)
            ?.isVisible = !isFullScreen
        view?.findViewById<TextView>(ViewIds.signGoDispatchSignTv)?.isVisible = isFullScreen
        view?.findViewById<LinearLayout>(ViewIds.fullScreenLl)?.isSelected = isFullScreen
        view?.findViewById<TextView>(ViewIds.fullScreenTv)?.text =
            getString(if (isFullScreen) R.string.exit_full_screen else R.string.full_screen)
    }

    /**
     * Reads the current selection from the shared helper, keyed by this fragment and the container
     * id.
     */
    private fun getPicList(): ArrayList<PicSource> {
        return PictureUploadHelper.instance.getSelectedPictures(this, R.id.takePicContainerFl)
    }


    /**
     * Called by initViews and by the uploader listener whenever photos change. It keeps the title
     * count, the limit prompt and the submit buttons in step.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshPhotoTitle() {
        view?.findViewById<TextView>(ViewIds.photoTitleTv)?.text = buildPhotoTitle()
        view?.findViewById<TextView>(ViewIds.countLimitTv)!!.apply {
            setHidden(minPhotosLimit == 0)
        }
        updateSubmitButtons()
    }

    /**
     * Starts the exposure statistic; onSupportInvisible ends it with the source attached. Both
     * skip a source of 0.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (source == 0) return
        StatUtil.mtjPointStart(context, "signuppg show 手签页面曝光")
    }

    /**
     * Back presses always go to the picture helper and are always consumed, so this page does not
     * close on back by default.
     */
    override fun onBackPressed(): Boolean {
        PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
        return true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (source == 0) return
        StatUtil.mtjPointEnd(
            context,
            "signuppg show 手签页面曝光",
            mapOf("source" to "$source")
        )
    }

    /**
     * Sets the status bar spacer's height to the activity's status bar height so the content
     * starts below it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_name_sign, container, false)
        root.findViewById<View>(R.id.statusBarView)?.apply {
            layoutParams = layoutParams.apply {
                height = requireActivity().getStatusBarHeight()
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The order matters: arguments first, then the views that fill submitViews, then the listeners
     * that use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
        bindClickListeners()
    }
}
