/*
 * Shows the page for an account in the TeamQuit state. Step texts depend on the user's bizType, a
 * throttled button logs out after confirmation, and the step button opens identity screens. The
 * page keeps the loaded identity in identityModel, which stays null until IdentityRequester
 * returns data. The step button navigates only after that load has finished. The fragment
 * registers for events when its view is created and unregisters in onDestroy, and onEvent receives
 * the bus's Msg events.
 */
package com.evrario.starsteward.module.identity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.event.EventManager
import app.event.EventReceiver
import app.resources.getColor
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.identity.approvalstatus.ApprovalStatusFragment
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.verify.IdentityRequester
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.AccountStatus
import com.evrario.starsteward.support.pass.model.ApproveStatus
import com.evrario.starsteward.support.pass.model.StewardType
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.fragment_team_quit.*
import org.greenrobot.eventbus.Subscribe

/**
 * Page for an account in the TeamQuit state. It reacts to Msg events: 1001 refreshes it, and
 * 2002 leaves it.
 */
class TeamQuitFragment : BaseTitleFragment(), EventReceiver<Msg> {

    /**
     * Stays null until fetchIdentity calls back with non-null data. A null callback leaves the
     * previous value in place.
     */
    private var identityModel: IdentityModel? = null
    companion object Factory {
        fun newInstance(): TeamQuitFragment {
            return TeamQuitFragment()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_team_quit, container, false)
    }

    /**
     * Deliver gets its own title and subtitle. Any other bizType, including a null userInfo, falls
     * to the generic strings. This runs at setup and again on event 1001, so the texts follow a
     * changed bizType.
     */
    private fun initStatusBar() {
        step1ExView.setTitle(
            when (UserInfoManager.instance.userInfo?.bizType) {
                StewardType.Deliver -> getString(R.string.step1_quit_deliver)
                else -> getString(R.string.step1_quit)
            }
        )
        step1ExView.setSubTitle(
            when (UserInfoManager.instance.userInfo?.bizType) {
                StewardType.Deliver -> getString(R.string.step1_quit_deliver_introduce)
                else -> getString(R.string.step1_quit_introduce)
            }
        )
    }

    private fun initTitleView() {

        initStatusBar()
        statusBarView.setBackgroundColor(getColor(R.color.color_f8f8f8))
        // The logout button asks for confirmation first. Only the confirm button posts Msg(1002);
        // cancel just dismisses the dialog.
        changeAccountTv.setOnThrottleClickListener {
            DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
                setContent("是否确定退出当前账号")
                centerContent()
                addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) { popupDialog ->
                    popupDialog.dismissAllowingStateLoss()
                })
                addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus) { popupDialog ->
                    popupDialog.dismissAllowingStateLoss()
                    // confirmed: post the account-exit event
                    EventManager.postEvent(Msg(1002))
                })
            }.build().showDialog()
        }
        // buttonTv is looked up inside step1ExView rather than through synthetic properties,
        // because it belongs to that view's own layout.
        step1ExView.findViewById<TextView>(R.id.buttonTv).setOnThrottleClickListener {

            if (identityModel != null) {
                // UnSubmit and Passed go to VerifiedManageFragment. Every other status, including
                // a null userInfo, goes to ApprovalStatusFragment. Both screens receive the loaded
                // model.
                val fragment = when (UserInfoManager.instance.userInfo?.approveStatusEnum) {
                    ApproveStatus.UnSubmit, ApproveStatus.Passed -> VerifiedManageFragment.newInstance(identityModel)
                    else -> ApprovalStatusFragment.newInstance(identityModel)
                }
                replaceFragment(fragment)
            } else {
                // If the identity has not loaded yet (for example, the first fetch returned null),
                // a tap starts a new fetch instead of navigating. The user must tap again once the
                // fetch succeeds.
                updateStatusBarVisibility()
            }
        }
    }

    private fun updateStatusBarVisibility() {
        // The fetch happens only while accountStatus is TeamQuit. Otherwise nothing is requested
        // and no loading dialog is shown.
        if (UserInfoManager.instance.userInfo?.accountStatus == AccountStatus.TeamQuit) {
            showLoadingDialog()
            IdentityRequester.shared.fetchIdentity(this@TeamQuitFragment) { data ->
                dismissLoadingDialog()
                if (data != null) {
                    identityModel = data
                    // Copies the current user's bizType onto the fetched model before it is passed
                    // to the next screen.
                    identityModel?.bizType = UserInfoManager.instance.userInfo?.bizType
                }
            }
        }
    }

    override fun dispatch(eventBean: Msg) {
        when (eventBean.type) {
            1001 -> {
                initStatusBar()
                updateStatusBarVisibility()
            }
            2002 -> {
                // The payload is cast straight to Boolean, so a non-Boolean or null data value
                // throws. A value of true opens DepositFragment; false opens HomeFragment.
                startChildFragment(if (eventBean.data as Boolean) DepositFragment() else HomeFragment.newInstance())
            }
        }
    }

    @Subscribe
    override fun onEvent(eventBean: Msg) {
        super<EventReceiver>.onEvent(eventBean)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops a second registration when the view is recreated on the same instance,
        // because unregistering waits for onDestroy.
        if (!isEventBusRegistered()) {
            EventManager.register(this)
        }
        setHideTitle(true)
        initTitleView()
        // Starts the first identity load once the click handlers are wired.
        updateStatusBarVisibility()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()) {
            EventManager.unregister(this)
        }
    }
}
