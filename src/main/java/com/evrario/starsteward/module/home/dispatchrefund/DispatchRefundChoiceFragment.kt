/*
 * Hosts a dispatch scan page and a refund scan page in one container and sends each scanned
 * barcode to whichever page is selected. The dispatchFirst flag is flipped by the two selector
 * icons. It decides which child gets codes, which child switchContainer shows, and what back or
 * cancel does. The child pages are created in initViews, after the views exist, and they call back
 * into switchContainer to show or hide the container. Leaving dispatch mode goes through a confirm
 * dialog, while leaving refund mode is refused as long as a refund card is still loading.
 */
package com.evrario.starsteward.module.home.dispatchrefund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchScanDeliverFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchScanFragment
import com.evrario.starsteward.module.home.dispatchrefund.refund.RefundScanFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseScanFragment
import com.evrario.starsteward.support.base.page.BaseScanFragment.ScanType
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.StewardType
import com.evrario.starsteward.support.util.DeviceInfo
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.util.SharedPrefsKt.getBoolean
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setDrawables
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.visible
import com.evrario.starsteward.util.isSfNumLegal
import me.yokeyword.fragmentation.ISupportFragment as c_2
import kotlinx.android.synthetic.main.fragment_dispatch_refund_choose.*
import kotlinx.android.synthetic.main.fragment_dispatch_refund_choose.titleTv as sheetTitleTv

/**
 * The scan type is fixed at construction. takeIf yields BarGun only when the device is a bar gun
 * and the stored "BarGun_Infrared_Status" flag is true, which is its default when unset. Otherwise
 * it yields null and the elvis falls back to Camera.
 */
class DispatchRefundChoiceFragment : BaseScanFragment(ScanType.BarGun.takeIf {
    val condition = DeviceInfo.isBarGun() && getBoolean("BarGun_Infrared_Status", true)
    condition
} ?: ScanType.Camera) {

    // Order matters: index 0 is the dispatch child and index 1 the refund child, and
    // switchContainer relies on that.
    private lateinit var fragmentArray: ArrayList<c_2>
    // Set in initViews, so using it before onViewCreated throws
    // UninitializedPropertyAccessException.
    private lateinit var dispatchScanFragment: BaseFragment
    private lateinit var refundChoiceFragment: RefundScanFragment
    // True means dispatch mode and false means refund mode. It starts in dispatch mode to match
    // the selected icon set in applyScanTypeStyle.
    private var dispatchFirst = true
    private var fromPage: Int? = 0

    companion object {
        /**
         * A null fromPage is stored as 0, so the FROM_PAGE argument is always present.
         */
        fun newInstance(fromPage: Int?): DispatchRefundChoiceFragment {
            return DispatchRefundChoiceFragment().apply {
                val bundle = Bundle()
                bundle.putInt("FROM_PAGE", fromPage ?: 0)
                arguments = bundle
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dispatch_refund_choose, container, false)
    }

    // In dispatch mode this only opens the confirm dialog. In refund mode it refuses to close
    // while a card is loading; otherwise it clears the refund children, logs how many there were,
    // and closes.
    override fun popChildFragment() {
        if (dispatchFirst) {
            startCameraScanner()
        } else {
            if (refundChoiceFragment.hasLoadingCard()) {
                ToastManager.instance.showNormal(getString(R.string.please_wait_response))
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            } else {
                // The returned count is used only as the "count" value of the stat event.
                val refundCodeSize = refundChoiceFragment.removeChildFragments()
                //右上角"完成"
                StatUtil.mtjPoint(
                        context,
                        "returnscanwaybillpg.close click 快递退还扫描运单码页面，完成按钮点击",
                        mapOf("count" to refundCodeSize.toString())
                )
                super.popChildFragment()
            }
        }
    }

    // Only camera scans play the scan sound. isSfNumLegal reports whether the code is legal and
    // passes along sfNum, and that value, not the raw barcode, is what is forwarded.
    override fun handleScannedCode(barcode: String, isCameraScan: Boolean) {
        if (isCameraScan) {
            SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan)
        }
        barcode.isSfNumLegal(
                callBack = { isLegalNum, sfNum ->
                    if (isLegalNum) {
                        if (dispatchFirst) {
                            // This cast holds because initViews picked the child type with the
                            // same bizType check.
                            if (UserInfoManager.instance.getUserInfo()?.bizType == StewardType.Deliver) {
                                (dispatchScanFragment as DispatchScanDeliverFragment).addScannedCode(sfNum)
                            } else {
                                (dispatchScanFragment as DispatchScanFragment).onCodeScanned(sfNum)
                            }

                        } else {
                            refundChoiceFragment.onCodeScanned(sfNum)
                        }
                    } else {
                        // Illegal codes are not forwarded; the user gets a toast and a tip sound.
                        ToastManager.instance.showNormal(getString(R.string.express_illegal))
                        SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                    }
                })

    }

    // Returns true so the event is always consumed; popChildFragment decides whether the page
    // really closes.
    override fun onBackPressed(): Boolean {
        popChildFragment()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the field default. getInt gives 0 if the key is missing, and the result is null
        // only when there are no arguments at all.
        fromPage = arguments?.getInt("FROM_PAGE")
        // Styling and listeners run before initViews, so the selector state exists before the
        // children are loaded.
        applyScanTypeStyle()
        bindListeners()
        initViews()
    }

    private fun applyScanTypeStyle() {
        // Hint 3 goes with dispatch mode and hint 4 with refund mode, as the two selector
        // listeners also show.
        setHintResId(3)
        cancelTv?.text = getString(R.string.cancel)//切换为取消

        sheetTitleTv?.text = getString(R.string.go_door_delivery)

        deliverySelectIv?.setSelected(true)
        refundSelectIv?.setSelected(false)

        // 仅派件员显示派件提示
        deliverPromptCl?.isVisible = UserInfoManager.instance.getUserInfo()?.bizType == StewardType.Deliver
        // Camera mode shows the barcode icon and text, while bar-gun mode shows the bar-gun icon
        // plus the extra bar-gun tips.
        tipTv?.setDrawables(top = if (scanType == ScanType.Camera) R.drawable.icon_express_barcode else R.drawable.icon_scan_bargun)
        barGunTipsTv.setHidden(scanType == ScanType.Camera)
        tipTv?.text = getString(if (scanType == ScanType.Camera) R.string.scan_express_barcode_or_qr_code else R.string.please_click_scan_to_input)

    }

    private fun bindListeners() {
        cancelTv?.setOnClickListener { popChildFragment() }
        // Restores the same dispatch-mode state as applyScanTypeStyle, except for the tip
        // drawable, which never changes after styling.
        deliverySelectIv?.setOnClickListener {
            setHintResId(3)
            dispatchFirst = true
            deliverPromptCl?.isVisible = UserInfoManager.instance.getUserInfo()?.bizType == StewardType.Deliver
            deliverySelectIv?.setSelected(true)
            refundSelectIv?.setSelected(false)
            //右上角"取消"
            cancelTv?.text = getString(R.string.cancel)
            sheetTitleTv?.text = getString(R.string.go_door_delivery)
            tipTv?.let { textView ->
                textView.text = getString(if (scanType == ScanType.Camera) R.string.scan_express_barcode_or_qr_code else R.string.please_click_scan_to_input)
            }
        }

        // Refund mode hides the deliverer prompt for every role and relabels cancel as done, since
        // popChildFragment now finishes the refund batch instead of asking for confirmation.
        refundSelectIv?.setOnClickListener {
            setHintResId(4)
            dispatchFirst = false
            deliverPromptCl?.gone()
            deliverySelectIv?.setSelected(false)
            refundSelectIv?.setSelected(true)
            //右上角"完成"
            cancelTv?.text = getString(R.string.done)
            sheetTitleTv?.text = getString(R.string.express_refund)
            tipTv?.let { textView ->
                textView.text = getString(if (scanType == ScanType.Camera) R.string.scan_express_barcode_or_qr_code_to_refund else R.string.please_click_scan_to_input)
            }
        }
    }

    private fun initViews() {
        // The child type depends on the role. Deliverers get DispatchScanDeliverFragment, which
        // handleScannedCode feeds via addScannedCode.
        dispatchScanFragment = if (UserInfoManager.instance.getUserInfo()?.bizType == StewardType.Deliver) {
            DispatchScanDeliverFragment.createInstance(
                    fromPage,
                    { open: Boolean -> switchContainer(open) },
                    { super.popChildFragment() }
            )
        } else {
            // Both dispatch variants also receive a callback to super.popChildFragment, so they
            // can close this page without the confirm dialog.
            DispatchScanFragment.createInstance(
                    fromPage,
                    { open: Boolean -> switchContainer(open) },
                    { super.popChildFragment() }
            )
        }

        // The refund child gets only the container toggle; this page closes it through
        // popChildFragment.
        refundChoiceFragment = RefundScanFragment.create(
                { open: Boolean -> switchContainer(open) }
        )

        fragmentArray = arrayListOf<c_2>(
                dispatchScanFragment, refundChoiceFragment
        )
        // Both roots load into the same container, and index 0 (dispatch) is the one shown first.
        loadMultipleRootFragments(
                R.id.dispatchRefundContainerFl, 0,
                fragmentArray[0], fragmentArray[1])
    }

    // When open is true, the container becomes visible and the child for the current mode is shown
    // while the other is hidden. When false, the whole container is hidden and the mode is left
    // unchanged.
    private fun switchContainer(open: Boolean) {
        if (open) {
            dispatchRefundContainerFl?.visible()

            if (dispatchFirst) {
                showHideFragment(fragmentArray[0], fragmentArray[1])
            } else {
                showHideFragment(fragmentArray[1], fragmentArray[0])
            }
        } else {
            dispatchRefundContainerFl?.gone()
        }
    }

    // 放弃并返回确认弹窗
    private fun startCameraScanner() {
        //快递派件'放弃并返回'打点
        val from = 1.toString()
        // The source value is always "1" here.
        StatUtil.mtjPoint(context, "giveupdeliverymd show 放弃并返回弹窗曝光", mapOf(Pair<String, String>("source", from)))
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
            setTitle(getString(R.string.give_up_sign_tip))
            setContent(getString(R.string.give_up_sign_tip_message))
            centerContent()
            addButton(ButtonMessageWrapper(
                    getString(R.string.continue_sign),
                    ButtonStatus.BlackStatus,
                    {
                        // Continuing only closes the dialog and stays in dispatch mode.
                        it.dismissAllowingStateLoss()
                    }
            ))
            addButton(ButtonMessageWrapper(
                    getString(R.string.give_up),
                    ButtonStatus.ThemeColorStatus,
                    {
                        it.dismissAllowingStateLoss()
                        StatUtil.mtjPoint(
                                context,
                                "giveupdeliverymd.confirmbt click 放弃并返回弹窗，放弃并返回按钮点击"
                        )
                        // Calls the base pop directly; going through this class's override would
                        // open the dialog again.
                        super.popChildFragment()
                    }
            ))
        }.build().showDialog()
    }

}
