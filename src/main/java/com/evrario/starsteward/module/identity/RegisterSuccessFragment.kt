/*
 * Shows the post-registration step guide and a single navigation button, both tailored to the
 * signed-in user's role, business type and navigation status. All state comes from the stored user
 * info: the business type is resolved first, then the step texts and button label are set, then
 * the identity record is fetched if the approval status calls for it. The same refresh runs when
 * the view is created and again when a type 1001 message arrives. The button's click handler needs
 * the fetched identity model before it opens the identity or approval pages, and a type 2002
 * message moves on to the deposit or home page.
 */
package com.evrario.starsteward.module.identity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.event.EventManager
import app.event.EventReceiver
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.identity.approvalstatus.ApprovalStatusFragment
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.studyexam.StudyExamWebFragment
import com.evrario.starsteward.module.identity.team.TeamMemberInfoFragment
import com.evrario.starsteward.module.identity.verify.IdentityRequester
import com.evrario.starsteward.module.identity.view.StepConfirmView
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import com.evrario.starsteward.module.usercentre.team.model.TeamRole
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.ApproveStatus
import com.evrario.starsteward.support.pass.model.NavStatus
import com.evrario.starsteward.support.pass.model.StewardType
import com.evrario.starsteward.support.pass.model.UserInfoExtKt
import org.greenrobot.eventbus.Subscribe

class RegisterSuccessFragment : BaseFragment(), EventReceiver<Msg> {
    /**
     * Never left as Unknown by either resolve step; updateStepViews compares it only against
     * StarSteward, so every other type gets the delivery wording.
     */
    private var bizType: StewardType? = null
    /**
     * Starts empty so the click handler can read starId before any fetch finishes; it is replaced
     * by the fetch result, or by a fresh empty model when the result is null.
     */
    private var identityModel: IdentityModel = IdentityModel()

    companion object Factory {
        fun createInstance(): RegisterSuccessFragment {
            return RegisterSuccessFragment()
        }
    }

    override fun dispatch(msg: Msg) {
        when (msg.type) {
            // Repeats the refresh from onViewCreated but does not attach the change-account
            // listener again, since that listener is already set on the existing view.
            1001 -> {
                // A missing or unknown business type falls back to StarSteward
                bizType = when (UserInfoManager.instance.getUserInfo()?.bizType) {
                    StewardType.Unknown, null -> {
                        StewardType.StarSteward
                    }
                    else -> {
                        UserInfoManager.instance.getUserInfo()?.bizType
                    }
                }
                updateStepViews()
                updateNavButton()
                loadIdentityIfNeeded()
            }

            2002 -> {
                // The cast throws if the payload is missing or not a Boolean.
                val isPay = msg.data as Boolean
                startChildFragment(if (isPay) DepositFragment() else HomeFragment.createInstance())
            }

            else -> {}
        }
    }

    @Subscribe
    override fun onEvent(eventBean: Msg) {
        super.onEvent(eventBean)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, and onViewCreated can run
        // again on the same instance when its view is recreated.
        if (!isEventBusRegistered()) {
            EventManager.register(this)
        }
        bizType = when (UserInfoManager.instance.getUserInfo()?.bizType) {
            StewardType.Unknown, null -> {
                StewardType.StarSteward
            }
            else -> {
                UserInfoManager.instance.getUserInfo()?.bizType
            }
        }
        updateStepViews()
        updateNavButton()
        // Despite its name, this call only wires the change-account text to the logout
        // confirmation dialog.
        removeChildFragments()
        loadIdentityIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_success, container, false)
    }

    /**
     * Unregistration happens in onDestroy rather than onDestroyView, so messages can still arrive
     * while no view exists; the view lookups in the refresh use view?. and then do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()) {
            EventManager.unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dismiss happens before the post in the confirm button, so the dialog is gone before any
     * receiver reacts to the logout.
     */
    private fun removeChildFragments() {
        view?.findViewById<TextView>(ViewIds.changeAccountTv)?.setOnClickListener {
            DialogHelper.newMessageConfirmBuilder(requireActivity()).also {
                it.setContent("是否确定退出当前账号")
                it.centerContent()
                it.addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) { dialog ->
                    dialog.dismissAllowingStateLoss()
                })
                it.addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus) { dialog ->
                    dialog.dismissAllowingStateLoss()
                    // Message 1002 falls into the else branch of this fragment's own dispatch, so
                    // some other receiver has to handle the logout.
                    EventManager.postEvent(Msg(1002))
                })
            }.build().showDialog()
        }
    }

    /**
     * A fetch happens only when the status is UnSubmit or Rejected; for any other status,
     * including missing user info, identityModel stays as it is. The loading dialog stays up until
     * the callback runs.
     */
    private fun loadIdentityIfNeeded() {
        if (UserInfoManager.instance.getUserInfo()?.approveStatusEnum == ApproveStatus.UnSubmit || UserInfoManager.instance.getUserInfo()?.approveStatusEnum == ApproveStatus.Rejected) {
            showLoadingDialog()
            IdentityRequester.shared.fetchIdentity(this) {
                dismissLoadingDialog()
                identityModel = it ?: IdentityModel()
                // The resolved type is copied onto the model so the pages opened from the button
                // receive it, even when the fetch returned null.
                identityModel.bizType = bizType
            }
        }
    }

    private fun updateStepViews() {
        // The third step is hidden only for MEMBER; a null user info or any other role keeps it
        // visible.
        view?.findViewById<StepConfirmView>(ViewIds.stepThirdView)?.isVisible = UserInfoManager.instance.getUserInfo()?.roleType != TeamRole.MEMBER

        // Members get fixed member texts and only two steps, so step two shows its divider; other
        // roles pick star or delivery texts and end the divider run at step three.
        if (UserInfoManager.instance.getUserInfo()?.roleType == TeamRole.MEMBER) {
            view?.findViewById<TextView>(ViewIds.descTv)?.text = getString(R.string.member_register_title)
            view?.findViewById<StepConfirmView>(ViewIds.stepOneView)?.setSubTitle(getString(R.string.step1_introduce_for_member))
            view?.findViewById<StepConfirmView>(ViewIds.stepTwoView)?.setSubTitle(getString(R.string.step2_introduce_for_member))
            view?.findViewById<StepConfirmView>(ViewIds.stepTwoView)?.setDividerHidden(false)
        } else {
            view?.findViewById<TextView>(ViewIds.descTv)?.text = if (bizType == StewardType.StarSteward) getString(R.string.register_success_content_for_star_steward) else getString(R.string.register_success_content_for_delivery)
            view?.findViewById<StepConfirmView>(ViewIds.stepOneView)?.setSubTitle(if (bizType == StewardType.StarSteward) getString(R.string.step1_introduce_for_star) else getString(R.string.step1_introduce_for_delivery))
            view?.findViewById<StepConfirmView>(ViewIds.stepTwoView)?.setSubTitle(if (bizType == StewardType.StarSteward) getString(R.string.step2_introduce_for_star) else getString(R.string.step2_introduce_for_delivery))
            view?.findViewById<StepConfirmView>(ViewIds.stepThirdView)?.setSubTitle(if (bizType == StewardType.StarSteward) getString(R.string.step3_introduce_for_star) else getString(R.string.step3_introduce_for_delivery))
            view?.findViewById<StepConfirmView>(ViewIds.stepTwoView)?.setDividerHidden(true)
            view?.findViewById<StepConfirmView>(ViewIds.stepThirdView)?.setDividerHidden(false)
        }
    }

    /**
     * The label and the click action each call getNavStatus separately, and the click reads it
     * again at tap time instead of reusing the label's value.
     */
    private fun updateNavButton() {
        view?.findViewById<TextView>(ViewIds.navPageTv)?.text = when (UserInfoManager.instance.getUserInfo()?.let { UserInfoExtKt.getNavStatus(it) }) {
            NavStatus.Identity -> {
                if (UserInfoManager.instance.getUserInfo()?.roleType == TeamRole.MEMBER) {
                    getString(R.string.go_type_info)
                } else {
                    getString(R.string.confirm_finish_info)
                }
            }

            NavStatus.StudyAndExam -> {
                getString(R.string.go_to_training)
            }

            NavStatus.Approving -> {
                getString(R.string.go_to_check_audit_status)
            }

            else -> {
                getString(R.string.confirm_finish_info)
            }
        }

        view?.findViewById<TextView>(ViewIds.navPageTv)?.setOnThrottleClickListener {
            when (UserInfoManager.instance.getUserInfo()?.let { UserInfoExtKt.getNavStatus(it) }) {
                NavStatus.Identity -> {
                    // With no starId, the tap starts a fetch and returns, so the user has to tap
                    // again. If the status is neither UnSubmit nor Rejected, loadIdentityIfNeeded
                    // does nothing and the tap has no effect.
                    if (identityModel.starId.isNullOrEmpty()) {
                        loadIdentityIfNeeded()
                        return@setOnThrottleClickListener
                    }
                    if (UserInfoManager.instance.getUserInfo()?.roleType == TeamRole.MEMBER) {
                        replaceFragment(TeamMemberInfoFragment.newInstance(identityModel))
                    } else {
                        replaceFragment(VerifiedManageFragment.newInstance(identityModel))
                    }
                }

                NavStatus.StudyAndExam -> {
                    replaceFragment(StudyExamWebFragment.companion.newInstance())
                }

                NavStatus.Approving -> {
                    // Only a rejected application without a loaded starId is held back for a
                    // fetch. Every other approving case opens the status page with whatever model
                    // is present, even an empty one.
                    if (UserInfoManager.instance.getUserInfo()?.approveStatusEnum == ApproveStatus.Rejected && identityModel.starId.isNullOrEmpty()) {
                        loadIdentityIfNeeded()
                        return@setOnThrottleClickListener
                    }
                    replaceFragment(ApprovalStatusFragment.createInstance(identityModel))
                }

                else -> {}
            }
        }
    }

}
