/*
 * Shows a page where the user reviews a parcel's order details, attaches a photo and submits a
 * send-back request for it. The factory stores the tracking code and optional order and exception
 * data in the arguments. onViewCreated reads them, attaches the photo uploader to the photoFl
 * container and requests the order detail, which renderOrderDetail writes into the views; if that
 * request fails, the page is closed. Upload status controls the submit button, and
 * sendRefundRequest posts the code, order id, first photo location and exception data. One failure
 * code opens a confirmation dialog that resends the request with the confirmed flag set.
 */
package com.evrario.starsteward.module.home.sendrefund.refund

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.resources.getColor
import app.toast.ToastManager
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
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.sendrefund.refund.model.SendRefundOrderDetailModel
import com.evrario.starsteward.module.home.sendrefund.refund.task.SendBackTask
import com.evrario.starsteward.module.home.sendrefund.refund.task.SendRefundOrderDetailTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.lib.nxdesignx.imguploader.PicView
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.util.formatMilli
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_send_refund_confirm.*
import network.client.NetManager

class SendRefundConfirmFragment : BaseTitleFragment(){
    companion object Factory{
        /**
         * The Bundle gets exceptionCode and exceptionMsg only when they are non-null, so the
         * fragment can later tell a missing value from a set one by checking whether the key
         * exists. orderId is stored even when null. doneCallback is kept on the instance, not in
         * the Bundle.
         */
        fun newInstance(code: String, orderId: String? = null, exceptionCode: Int? = null,
                        exceptionMsg: String? = null, doneCallback: (() -> Unit)? = null): SendRefundConfirmFragment{
            val f = SendRefundConfirmFragment()
            f.doneCallback = doneCallback
            val b = Bundle()
            b.putString("code", code)
            b.putString("orderId", orderId)
            exceptionCode?.let { b.putInt("exceptionCode", exceptionCode) }
            exceptionMsg?.let { b.putString("exceptionMsg", exceptionMsg) }
            f.arguments = b
            return f
        }
    }

    /**
     * Set from the arguments in initTitleView; falls back to an empty string when no code was
     * passed, and is sent as-is in both requests.
     */
    private lateinit var code: String
    private var orderId: String? = null
    /**
     * Stays null unless the factory received a value, because initTitleView reads it only when its
     * key exists.
     */
    private var exceptionCode: Int? = null
    private var exceptionMsg: String? = null
    /**
     * Expand state of the express info card, flipped by each arrowIv tap; starts false, so the
     * first tap expands the card.
     */
    private var confirmed = false
    private var doneCallback: (() -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_refund_confirm, container, false)
    }

    /**
     * Back handling goes entirely to the uploader helper, and its answer is returned unchanged.
     */
    override fun onBackPressed(): Boolean {
        return PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initTitleView fills code and orderId, which the requests started from the
        // click handlers later read.
        initTitleView()
        bindClickListeners()
    }

    /**
     * Besides setting the title, this reads the arguments, builds the uploader option, attaches
     * the uploader and starts loading the order detail.
     */
    private fun initTitleView() {
        titleView?.setTitle(getString(R.string.refund_ensure_reverse))
        code = arguments?.getString("code") ?: ""
        orderId = arguments?.getString("orderId")
        if (arguments?.containsKey("exceptionCode") == true) {
            exceptionCode = arguments?.getInt("exceptionCode", 1)
        }
        if (arguments?.containsKey("exceptionMsg") == true) {
            exceptionMsg = arguments?.getString("exceptionMsg")
        }

        val color = getColor(R.color.color_ff5c19)
        val picStyle = PicStyle.AdjustablePicStyle(62,62,5f,R.drawable.icon_pic_delete).apply {
            setOffset(6)
        }
        val statusBarHeight = requireContext().getStatusBarHeight()
        val option = Option(
            color,
            picStyle,
            System.getProperty("starsteward.server", "https://upload.example") + "/uploadmanager/app/serverUploadImg",
            "file",
            UploadPicModel::class.java,
            1,
            null,
            false, true, true,
            statusBarHeight,
            PrimaryVision.Camera,
            null, null, null,
            OptionResource(
                0,
                R.drawable.selector_camera_confirm,
                R.drawable.selector_album_choose,
                R.drawable.shape_album_confirm,
                null,
                PicViewPlaceHolderView(requireContext(), PicViewPlaceHolderView.PicViewStyle.SMALL, getString(R.string.upload_pic), null, 0),
                17, null)
        )

        // Attaches the uploader inside photoFl and sends camera permission failures to
        // cameraPermissionRequestFailed. The status listener disables submit while a picture is
        // uploading and enables it after a success; any other status leaves the button as it was.
        PictureUploadHelper.instance.addPicViewContainer(
            this,
            R.id.photoFl,
            ::cameraPermissionRequestFailed,
            option,
            null,
            NXImageUploaderListener(null, null,
                { status -> if (status == PicView.UploadStatus.SUCCESS) submitTv?.isEnabled = true
                    else if (status == PicView.UploadStatus.UPLOADING) submitTv?.isEnabled = false }
            ),
            false, 0, 0
        )

        loadOrderDetail()
    }

    /**
     * The loading dialog is dismissed in the callback before either branch runs. On failure the
     * server message is shown as a toast and the page is popped; on success the response data,
     * which may be null, goes to renderOrderDetail.
     */
    private fun loadOrderDetail() {
        showLoadingDialog()
        val p = SendRefundOrderDetailTask.RequestParam(code, orderId)
        NetManager.getClient(this).request(p, SendRefundOrderDetailTask::class.java) {
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success<*> -> {
                    val data = it.response?.data
                    renderOrderDetail(data)
                }
                is TaskResult.Failure<*> -> {
                    ToastManager.instance.showNormal(result.errMsg)
                    popChildFragment()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderOrderDetail(model: SendRefundOrderDetailModel?) {
        // A null model leaves every view with the content it already had.
        model ?: return
        val refundType = StringBuilder()
        // Joins service names with commas and skips the separator after the last index: services
        // A, B, C give "A,B,C". An empty or null list gives an empty string.
        model.serviceList?.forEachIndexed { index, serviceListModel ->
            refundType.append(serviceListModel.code?.serviceName)
            if (index != model.serviceList.size - 1) {
                refundType.append(",")
            }
        }
        expressIdTv?.text = code
        sendFromTv?.text = "${model.sendPerson?.originateProvince} ${model.sendPerson?.originateCity} ${model.sendPerson?.originateCounty}"
        sendFromDetailTv?.text = "${model.sendPerson?.originateAddress} ${model.sendPerson?.originateMobile} ${model.sendPerson?.originateContact}"
        consigneeTv?.text = "${model.receivePerson?.destinationProvince} ${model.receivePerson?.destinationCity} ${model.receivePerson?.destinationCounty}"
        consigneeDetailTv?.text = "${model.receivePerson?.destinationAddress} ${model.receivePerson?.destinationMobile} ${model.receivePerson?.destinationContact}"
        goodsInfoTv?.text = "${model.cargoInfo?.name} ${model.weight.formatMilli()}kg "
        goodsTypeTv?.text = model.productName
        keepPriceTv?.text = model.insuredModel?.insuredDeclaredValue.formatYuan()
        expressInfoTv?.text = "${model.cargoInfo?.name} ${model.weight.formatMilli()}kg ${model.productName} ..."
        addedServiceTv?.text = refundType.toString()

        moneyUnitTv?.setTextColor(getColor(R.color.color_ff5c19))
        payModeTv?.setTextColor(getColor(R.color.color_ff5c19))
        costTv?.setTextColor(getColor(R.color.color_ff5c19))

        // The client tag is shown only for a non-empty client name.
        val showClientTag = !model.clientName.isNullOrEmpty()
        clientTagTv?.isVisible = showClientTag
        if (showClientTag) {
            clientTagTv?.updateTag(model.clientName, null, true)
        }

        // Empty when there is no pay mode; the branch below is then skipped, so payModeTv and the
        // cost visibility keep their earlier state.
        payTypeTv?.text = model.payMode?.payName ?: ""

        costTv?.text = model.payedMount.formatYuan()
        // SendPay shows paid or unpaid and hides the cost and its return tip unless payStatus is
        // Success. ToPay, ThirdPay and SendMonthPay always show the cost and remove the tip. Any
        // other mode changes nothing.
        model.payMode?.let {
            when (it) {
                PayMethod.SendPay  -> {
                    payModeTv?.text = getString(if (model.payStatus == ResultStatus.Success)
                        R.string.has_paid else R.string.unpaid)
                    costTv?.setHidden(model.payStatus != ResultStatus.Success)
                    costReturnTipTv?.setHidden(model.payStatus != ResultStatus.Success)

                }
                PayMethod.ToPay -> {
                    payModeTv?.text = getString(R.string.arrived_pay_fee)
                    costTv?.setHidden(false)
                    costReturnTipTv?.gone()
                }
                PayMethod.ThirdPay -> {
                    payModeTv?.text = getString(R.string.third_pay)
                    costTv?.setHidden(false)
                    costReturnTipTv?.gone()
                }
                PayMethod.SendMonthPay -> {
                    payModeTv?.text = getString(R.string.month_pay_fee)
                    costTv?.setHidden(false)
                    costReturnTipTv?.gone()
                }
                else -> {

                }
            }
        }
    }

    private fun bindClickListeners() {
        // When confirmed becomes true, the one-line summary is hidden but keeps its space, the
        // card wraps its full content and the arrow turns 180 degrees. When it becomes false, the
        // card height is fixed at 50dp converted to pixels and the summary shows again.
        // requestLayout is needed because changing layoutParams.height alone does not re-measure
        // the view.
        arrowIv?.setOnClickListener {
            confirmed = !confirmed
            if (confirmed) {
                expressInfoTv?.invisible()
                expressInfoCardCl?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                expressInfoCardCl?.requestLayout()
                arrowIv?.rotation = 180f
            } else {
                expressInfoTv?.visible()
                expressInfoCardCl?.layoutParams?.height = ImageUtils.dpToPx(requireContext(), 50f)
                expressInfoCardCl?.requestLayout()
                arrowIv?.rotation = 0f
            }
        }

        submitTv?.setOnThrottleClickListener {
            // Reads the selection again at tap time, so the check reflects the current upload
            // state rather than the listener's last status.
            val list = PictureUploadHelper.instance.getSelectedPictures(this, R.id.photoFl)
            // a picture is still being uploaded
            if (list.any { it is PicSource.PathPicSource }) {
                ToastManager.instance.showWarning(getString(R.string.uploading))
                return@setOnThrottleClickListener
            }
            sendRefundRequest()
        }
    }

    /**
     * This parameter shadows the card-expansion field of the same name. It is true only when the
     * request is resent from promptNoExceptionConfirm, and it is sent as 1, otherwise 0.
     */
    private fun sendRefundRequest(confirmed: Boolean = false) {
        showLoadingDialog()
        // Only the first selected picture's location is sent; with no picture the URL is an empty
        // string.
        val url = PictureUploadHelper.instance.getSelectedPictures(this, R.id.photoFl).firstOrNull()?.location ?: ""
        val p = SendBackTask.RequestParam(code, orderId, url, exceptionCode, if (confirmed) 1 else 0,
            exceptionMsg)
        NetManager.getClient(this).request(p, SendBackTask::class.java) {
            dismissLoadingDialog()
            when(val t = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success<*> -> {
                    ToastManager.instance.showSuccess(getString(R.string.refund_success))
                    // On success the back stack is unwound to HomeFragment instead of just popping
                    // this page.
                    this.popTo(HomeFragment::class.java, false)
                }
                is TaskResult.Failure<*> -> {
                    // For code 204013 the user is asked to confirm instead of seeing the error
                    // message. Accepting calls this method again with confirmed true, so the
                    // request is the same apart from that flag.
                    if (t.code == 204013) {
                        promptNoExceptionConfirm()
                    } else {
                        ToastManager.instance.showNormal(t.errMsg)
                    }
                }
            }

        }
    }

    /**
     * Called by the uploader when camera permission is refused. Cancel only dismisses the dialog;
     * the second button dismisses it and then opens the app's details settings, where the
     * permission can be turned on.
     */
    private fun cameraPermissionRequestFailed(permissions: List<String>) {
        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
        builder.setContent(getString(R.string.please_turn_photo_permission))
        builder.centerContent()
        builder.addButton(ButtonMessageWrapper(
            getString(R.string.cancel),
            ButtonStatus.BlackStatus.instance,
            DismissCancelAction
        ))
        builder.addButton(ButtonMessageWrapper(getString(R.string.go_turn_on),
            ButtonStatus.ThemeColorStatus.instance, {
                it.dismissAllowingStateLoss()
                PermissionHelper.instance.openAppDetailsSettings(requireActivity())
            }))
        val dialog = builder.build()
        dialog.showDialog()
    }

    /**
     * The continue_send button only dismisses, leaving the user on this page. The ensure_refund
     * button dismisses first and then resends with confirmed true.
     */
    private fun promptNoExceptionConfirm() {
        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
        builder.setContent(getString(R.string.no_exception_confirm_refund))
        builder.centerContent()
        builder.addButton(ButtonMessageWrapper(
            getString(R.string.continue_send),
            ButtonStatus.BlackStatus.instance,
            DismissContinueAction
        ))
        builder.addButton(ButtonMessageWrapper(getString(R.string.ensure_refund),
            ButtonStatus.ThemeColorStatus.instance, {
                it.dismissAllowingStateLoss()
                sendRefundRequest(true)
            }))
        val dialog = builder.build()
        dialog.showDialog()
    }
}
