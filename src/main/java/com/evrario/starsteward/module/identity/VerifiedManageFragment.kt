/*
 * Runs a three-step identity verification flow (basic info, certificate info, face recognition)
 * inside one host fragment. onViewCreated copies an optional IdentityModel from the arguments into
 * the fragment-scoped VerifyViewModel and loads all three step pages into containerFl. It then
 * wires the title bar, the back and next buttons and the audit-rejection tip. Next checks the
 * current page's isBackEnabled, then either submits through IdentityRequester or opens
 * FaceRecFragment for the last step. Face results arrive as Msg events in dispatch, which fills
 * the model and submits. On success the step advances and initStatusBar shows the matching page,
 * while the final step is replaced by ApprovalStatusFragment.
 */
package com.evrario.starsteward.module.identity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.event.EventManager
import app.event.EventReceiver
import app.ext.BarStyle
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.starsteward.R
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.setTextStyle
import com.evrario.starsteward.util.visible
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.approvalstatus.ApprovalStatusFragment
import com.evrario.starsteward.module.identity.basicinfo.BasicInfoFragment
import com.evrario.starsteward.module.identity.certificate.CertificateInfoFragment
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.face.FaceRecTipFragment
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.model.InfoType
import com.evrario.starsteward.module.identity.verify.IdentityRequester
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.StewardType
import kotlinx.android.synthetic.main.fragment_verified_manage.*
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts the three identification step pages in containerFl and moves
 * viewModel.identityModel.stepEnum forward or back through them. Face results arrive as Msg
 * events.
 */
class VerifiedManageFragment : BaseTitleFragment(), EventReceiver<Msg> {

    /**
     * When true, the next tap on auditFailedTipCl shows the down arrow and turns single-line off,
     * and the flag is then flipped, so successive taps alternate between the two states.
     */
    private var expanded: Boolean = true

    companion object {
        /**
         * The model is stored under "args_identity_info" even when null; onViewCreated then keeps
         * the view model's own model and leaves isEditing untouched.
         */
        fun newInstance(identityInfo: IdentityModel?): VerifiedManageFragment {
            val fragment = VerifiedManageFragment()
            val bundle = Bundle()
            bundle.putSerializable("args_identity_info", identityInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * identityModel.stepEnum here is the one record of the current step, read and written by
     * initStatusBar, goNextStep, submitStep and the back button.
     */
    private val viewModel: VerifyViewModel by viewModels()

    /**
     * The pages are created once per fragment instance. Their order 0, 1, 2 must match BasicInfo,
     * CertificateInfo and FaceInfo, because showingIndex, goNextStep and initStatusBar all index
     * this array by that order.
     */
    private val stepFragments = arrayOf<PageController>(
        BasicInfoFragment.newInstance(),
        CertificateInfoFragment.newInstance(),
        FaceRecTipFragment.newInstance()
    )


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is guarded the same way as the register call in onViewCreated, so
        // registration survives view recreation and ends only in onDestroy.
        if (isEventBusRegistered()) {
            EventManager.unregister(this)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dispatch(eventBean: Msg) {
        when (eventBean.type) {
            // face verification result: face picture, real name, ID card number
            2001 -> {
                // The data is read as a list of face picture (PicSource), real name and ID card
                // number. A null list turns all three fields into "", and submitStep(true) then
                // sends the face-auth flag 1.
                val info = eventBean.data as ArrayList<*>?
                viewModel.identityModel.facePic = (info?.get(0) as PicSource?)?.location ?: ""
                viewModel.identityModel.realName = info?.get(1) as String? ?: ""
                viewModel.identityModel.idCardNum = info?.get(2) as String? ?: ""
                submitStep(true)
            }
            // face recognition result: face picture only
            2000 -> {
                // Type 2000 carries the picture location directly as a String, and
                // submitStep(false) sends flag 0.
                viewModel.identityModel.facePic = eventBean.data as String
                submitStep(false)
            }
        }
    }

    @Subscribe
    override fun onEvent(eventBean: Msg) {
        // The @Subscribe annotation makes EventBus deliver Msg here; the event is passed on to the
        // EventReceiver default implementation.
        super<EventReceiver>.onEvent(eventBean)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isEventBusRegistered()) {
            EventManager.register(this)
        }

        (arguments?.getSerializable("args_identity_info") as? IdentityModel)?.let {
            // This runs on every view creation, so a recreated view reassigns the argument model
            // to the view model each time.
            viewModel.identityModel = it
            viewModel.isEditing = true
        }

        // For example, a saved stepEnum of CertificateInfo gives index 1, so the certificate page
        // is shown first; any other value maps to 0.
        val showingIndex = when (viewModel.identityModel.stepEnum) {
            InfoType.BasicInfo -> 0
            InfoType.CertificateInfo -> 1
            InfoType.FaceInfo -> 2
            else -> 0
        }
        // 优先显示 showingIndex 对应的 fragment
        loadMultipleRootFragments(
            R.id.containerFl, showingIndex,
            stepFragments[0].getCurrentFragment(),
            stepFragments[1].getCurrentFragment(),
            stepFragments[2].getCurrentFragment()
        )
        // The step pages must be added before initStatusBar shows the current one.
        childFragmentManager.executePendingTransactions()

        updateTitleVisibility()
    }

    private fun updateTitleVisibility() {
        // The warning shows only when the logged-in user has a known bizType that differs from the
        // model's. For example, a Deliver user editing a StarSteward model sees
        // switch_star_steward. A bizType matching neither branch produces a warning with empty
        // text.
        if (UserInfoManager.instance.userInfo?.bizType != null && UserInfoManager.instance.userInfo?.bizType != StewardType.Unknown && UserInfoManager.instance.userInfo?.bizType != viewModel.identityModel.bizType) {
            ToastManager.showWarning(when (viewModel.identityModel.bizType) {
                StewardType.Deliver -> getString(R.string.switch_deliver)
                StewardType.StarSteward -> getString(R.string.switch_star_steward)
                else -> ""
            })
        }
        // Every bizType other than Deliver gets the star steward title.
        titleView.setTitle(if (viewModel.identityModel.bizType == StewardType.Deliver) getString(R.string.auth_be_deliver) else getString(
            R.string.auth_be_star_steward
        ))
        titleView.setTitleColor(R.color.white)
        // The title's left button and the system back press (onBackPressed) both lead to the same
        // exit confirmation.
        titleView.setLeftClickListener {
            showExitDialog()
        }
        statusBarView.setBackgroundResource(R.drawable.shape_register_title)
        titleView.setBackgroundRes(R.drawable.shape_register_title)
        titleView.setLeftDrawableResId(R.drawable.icon_navbar_return_light)

        initStatusBar()
        updateAuditTip()
        // 返回上一步
        step2LastTv?.setOnThrottleClickListener(1000L) {
            // Going back only moves stepEnum locally and nothing is submitted. BasicInfo has no
            // earlier step, and its back button is already hidden by initStatusBar.
            when (viewModel.identityModel.stepEnum) {
                InfoType.BasicInfo -> {

                }
                InfoType.CertificateInfo -> {
                    viewModel.identityModel.stepEnum = InfoType.BasicInfo
                }
                InfoType.FaceInfo -> {
                    viewModel.identityModel.stepEnum = InfoType.CertificateInfo
                }
                null -> {}
            }
            // This runs even when the step did not change, which re-shows the current page.
            initStatusBar()
        }
        // 下一步
        step2NextTv?.setOnThrottleClickListener(1000L) {
            goNextStep()
        }
        // 审批失败 提示框
        auditFailedTipCl?.setOnClickListener {
            if (expanded) {
                arrowIv?.setImageResource(R.drawable.icon_audit_arrow_down)
            } else {
                arrowIv?.setImageResource(R.drawable.icon_audit_arrow_up)
            }
            // isSingleLine is taken from the flag before it flips, so the text layout and the
            // arrow change together on each tap.
            promptTv?.isSingleLine = !expanded
            expanded = !expanded
        }
    }

    private fun goNextStep() {
        // isBackEnabled acts as the current page's gate: false blocks any advance. A null step
        // yields true, and submitStep then changes nothing on success.
        val isNext = when (viewModel.identityModel.stepEnum) {
            InfoType.BasicInfo -> stepFragments[0].isBackEnabled()
            InfoType.CertificateInfo -> stepFragments[1].isBackEnabled()
            InfoType.FaceInfo -> stepFragments[2].isBackEnabled()
            else -> true
        }
        if (isNext) {
            if (viewModel.identityModel.stepEnum == InfoType.FaceInfo) {
                // Nothing is submitted here. FaceRecFragment gets the FaceAuthenticate type plus
                // the name and ID number ("" when null), and submission later happens in dispatch
                // when a face Msg arrives.
                replaceFragment(FaceRecFragment.newInstance(FaceCheckType.FaceAuthenticate.typeValue, viewModel.identityModel.realName ?: "", viewModel.identityModel.idCardNum ?: ""))
            } else {
                submitStep(false)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_verified_manage, container, false)
    }

    override fun onBackPressed(): Boolean {
        showExitDialog()
        // Returning true consumes the back press, so leaving is possible only through the dialog's
        // OK button.
        return true
    }

    private fun showExitDialog() {
        DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(getString(R.string.exit_not_save))
            centerContent()
            addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) {
                it.dismissAllowingStateLoss()
            })
            addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus) {
                // The dialog is dismissed before the child page is popped, then Msg(1000) is
                // posted.
                it.dismissAllowingStateLoss()
                popChildFragment()
                EventManager.postEvent(Msg(1000))
            })
        }.build().showDialog()
    }

    private fun initStatusBar() {
        // Both buttons are made visible first, so the gone() applied on BasicInfo does not carry
        // over to later steps. Each branch enables exactly one step icon, gives its label the
        // Light style and starts its page. A null step leaves only the two buttons visible.
        step2LastTv?.visible()
        step2NextTv?.visible()
        when (viewModel.identityModel.stepEnum) {
            InfoType.BasicInfo -> {
                step2NextTv?.text = getString(R.string.next_step)
                step2LastTv?.gone()
                step1Iv?.isEnabled = true
                step2Iv?.isEnabled = false
                step3Iv?.isEnabled = false
                step1Tv?.setTextStyle(BarStyle.Light.INSTANCE)
                step2Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                step3Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                startFragment(stepFragments[0].getCurrentFragment())
            }
            InfoType.CertificateInfo -> {
                step2NextTv?.text = getString(R.string.next_step)
                step1Iv?.isEnabled = false
                step2Iv?.isEnabled = true
                step3Iv?.isEnabled = false
                step1Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                step2Tv?.setTextStyle(BarStyle.Light.INSTANCE)
                step3Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                startFragment(stepFragments[1].getCurrentFragment())
            }
            InfoType.FaceInfo -> {
                step2NextTv?.text = getString(R.string.start_rec)
                step1Iv?.isEnabled = false
                step2Iv?.isEnabled = false
                step3Iv?.isEnabled = true
                step1Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                step2Tv?.setTextStyle(BarStyle.Dark.INSTANCE)
                step3Tv?.setTextStyle(BarStyle.Light.INSTANCE)
                startFragment(stepFragments[2].getCurrentFragment())
            }
            null -> {}
        }
    }

    private fun submitStep(isFaceAuth: Boolean?) {
        // The flag is 1 only when isFaceAuth is exactly true; false and null both send 0.
        IdentityRequester.shared.submitIdentity(this, viewModel.identityModel, if (isFaceAuth == true) {
            1
        } else {
            0
        }) { result, identityResultModel ->
            if (result) {
                // The step is read when the callback runs. A failed result leaves the step and the
                // page unchanged, so the user can retry.
                when (viewModel.identityModel.stepEnum) {
                    InfoType.BasicInfo -> {
                        viewModel.identityModel.stepEnum = InfoType.CertificateInfo
                        initStatusBar()
                    }
                    InfoType.CertificateInfo -> {
                        viewModel.identityModel.stepEnum = InfoType.FaceInfo
                        initStatusBar()
                    }
                    InfoType.FaceInfo -> {
                        // On the last step the child page is popped before ApprovalStatusFragment
                        // replaces this flow, receiving the model and the server result.
                        popChildFragment()
                        replaceFragment(ApprovalStatusFragment.newInstance(viewModel.identityModel, identityResultModel))
                    }
                    null -> {}
                }
            }
        }
    }

    private fun updateAuditTip() {
        // This is the same bizType mismatch test that triggers the warning in
        // updateTitleVisibility. On a mismatch the rejection tip is hidden whatever the remark
        // says.
        if (!(UserInfoManager.instance.userInfo?.bizType == null || UserInfoManager.instance.userInfo?.bizType == StewardType.Unknown || UserInfoManager.instance.userInfo?.bizType == viewModel.identityModel.bizType)) {
            auditFailedTipCl?.gone()
            return
        }

        // A null approveRemark returns without touching auditFailedTipCl, so its layout-defined
        // visibility stays.
        val promptTxt = viewModel.identityModel.approveRemark ?: return
        if (promptTxt.isNotEmpty()) {
            auditFailedTipCl?.visible()
            promptTv?.text = promptTxt
            // The paint is given the view's own text size (12f only when the view is absent), so
            // measureText returns the remark's full single-line width in pixels. A missing view
            // gives a width of 0.
            val paint = promptTv?.paint?.apply { textSize = promptTv?.textSize ?: 12f }
            val width = paint?.measureText(promptTxt) ?: 0f
            // The check runs on every layout pass of promptTv. For example, a remark 500px wide in
            // a 300px-wide view makes the arrow visible, while a 200px remark keeps it invisible.
            promptTv?.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                // show the arrow only when the remark does not fit on one line
                if (width > view!!.width) {
                    arrowIv?.visible()
                } else {
                    arrowIv?.invisible()
                }
            }
        } else {
            auditFailedTipCl?.gone()
        }
    }
}
