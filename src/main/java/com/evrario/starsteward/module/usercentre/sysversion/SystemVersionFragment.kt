/*
 * Shows the system version screen: a version label, three tappable rows and the result of an
 * upgrade check. The history row only shows a warning toast, the agreement row replaces this
 * screen with ServiceAgreementFragment, and the upgrade row asks UpgradeManager to check for
 * updates. The fragment registers on the event bus once its view exists and unregisters in
 * onDestroy, and upgrade results reach it as UpgradeEvent through onEvent and dispatch.
 */
package com.evrario.starsteward.module.usercentre.sysversion

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.event.EventManager
import app.event.EventReceiver
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.melvozo.lib_base_common.dialog.UpgradeManager
import com.melvozo.lib_base_common.dialog.util.UpgradeEvent
import com.melvozo.lib_base_common.upgrade.entity.UpgradeInfo
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 系统版本
 */
class SystemVersionFragment : BaseTitleFragment(), EventReceiver<UpgradeEvent> {
    companion object {
        fun newInstance() = SystemVersionFragment()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_system_version, container, false)

    private fun initStatusBar() {
        // 历史版本跳转
        requireView().findViewById<ConstraintLayout>(ViewIds.historyVersionCl).setOnThrottleClickListener(1500L) {
            ToastManager.showWarning(getString(R.string.need_to_do), 1500)
        }
        // 服务协议跳转
        requireView().findViewById<ConstraintLayout>(ViewIds.serviceAgreementCl).setOnClickListener {
            replaceFragment(ServiceAgreementFragment())
        }
        // 版本检查升级
        requireView().findViewById<ConstraintLayout>(ViewIds.checkUpgradeCl).setOnClickListener {
            UpgradeManager.getInstance().checkUpgrade()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTitleView() {
        // The version number is a fixed literal appended to the localized label, so the
        // SetTextI18n lint warning is suppressed.
        requireView().findViewById<TextView>(ViewIds.versionTv).text =
            "${getString(R.string.version)} 5.3.0"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BaseTitleView>(ViewIds.titleView).setTitle(getString(R.string.system_version))
        initTitleView()
        initStatusBar()
        // Registration lasts until onDestroy rather than onDestroyView, so a recreated view would
        // register again without this guard.
        if (!isEventBusRegistered()) {
            EventManager.instance.register(this)
        }
    }

    @Subscribe
    override fun onEvent(eventBean: UpgradeEvent) {
        super.onEvent(eventBean)
    }

    override fun dispatch(eventBean: UpgradeEvent) {
        // Only events of type 1000 are handled here, and all other types are ignored.
        if (eventBean.type == 1000) {
            // The toast is posted to the UI thread, and nothing is shown if the fragment is no
            // longer attached to an activity.
            activity?.runOnUiThread {
                val checkInfo = eventBean.data as UpgradeInfo
                // This method reports only the case where no upgrade is needed, and does nothing
                // when isUpgrade() is true.
                if (!checkInfo.isUpgrade()) {
                    ToastManager.showWarning("当前已是最新版本,无需更新!")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the guarded registration in onViewCreated.
        if (isEventBusRegistered()) {
            EventManager.instance.unregister(this)
        }
    }
}
