/*
 * Hosts the app's main screen and reacts to events from EventManager. dispatch picks the root page
 * (team-quit, home or register-success) from UserInfoManager state and shows a dialog for the
 * safety-check status. It also closes the activity, shows push banners and prompts for upgrades.
 * onCreate registers for events and onDestroy unregisters, so dispatch runs only between those
 * calls. onResume posts Msg(1000) on every resume and, after the storage permission request, runs
 * an upgrade check at most once per idleTimer window.
 */
package com.evrario.starsteward

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.event.BaseEvent
import app.event.EventManager
import app.event.EventReceiver
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.fragmentation.AbsFragmentationFragment
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.message.model.MessageSourceType
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel
import com.evrario.starsteward.module.home.message.view.MessagePushView
import com.evrario.starsteward.module.identity.RegisterSuccessFragment
import com.evrario.starsteward.module.identity.TeamQuitFragment
import com.evrario.starsteward.module.identity.certificate.CertificateInfoFragment
import com.evrario.starsteward.module.identity.face.task.FaceScanManager
import com.evrario.starsteward.module.identity.safecheck.SafeCheckFragment
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.AccountStatus
import com.evrario.starsteward.support.pass.model.NavStatus
import com.evrario.starsteward.support.pass.model.SafeCheckStatus
import com.evrario.starsteward.support.pass.model.UserInfoExtKt
import com.evrario.starsteward.support.util.WBH5FaceVerifySDK
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.util.requestPermission
import com.tencent.bugly.crashreport.CrashReport
import com.melvozo.lib_base_common.dialog.UpgradeDialog
import com.melvozo.lib_base_common.dialog.UpgradeManager
import com.melvozo.lib_base_common.dialog.util.UpgradeEvent
import com.melvozo.lib_base_common.logging.Throttle
import com.melvozo.lib_base_common.logging.ApkUtilsKt
import com.melvozo.lib_base_common.upgrade.entity.UpgradeInfo
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity(R.layout.activity_main), EventReceiver<BaseEvent> {

    companion object {
        /**
         * Starts a plain MainActivity intent from the given activity, with no extras or flags.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var lastBackPressTime = 0L   // 上次点击返回键时刻
    /**
     * Each safety-check dialog is kept so a repeated status can be detected through isShowing, and
     * so the other statuses can dismiss it.
     */
    private var successDialog: SFMessageConfirmDialogFragment? = null
    private var failureDialog: SFMessageConfirmDialogFragment? = null
    private var unknownDialog: SFMessageConfirmDialogFragment? = null
    /**
     * Created on the first upgrade prompt and reused for later ones.
     */
    private var upgradeDialog: UpgradeDialog? = null
    private val idleTimer: Throttle

    init {
        // 30 × 60 × 1000 = 1,800,000 ms, the window that gates checkUpgrade in onResume.
        val thirtyMinutes = 30 * 60 * 1000L
        idleTimer = Throttle(thirtyMinutes)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Reuses an existing root page when there is one, so new pages stack under it instead of
     * replacing the root.
     */
    private fun showInitialFragment(initialFragment: ISupportFragment) {
        val fragments = supportFragmentManager.fragments
        // Only these three fragment types serve as the root. If one exists, the new page becomes
        // its child. Otherwise it is loaded as the root into contentFl.
        if (fragments.any { it is HomeFragment || it is TeamQuitFragment || it is RegisterSuccessFragment }) {
            (fragments.firstOrNull { it is HomeFragment || it is TeamQuitFragment || it is RegisterSuccessFragment } as AbsFragmentationFragment).startChildFragment(
                initialFragment
            )
        } else {
            loadRootFragment(R.id.contentFl, initialFragment, true, false)
        }
    }

    /**
     * data is only tested for null, and only in the Success branch. The other statuses act without
     * it.
     */
    private fun showSafeStatusDialog(data: Any?) {
        // No dialog while SafeCheckFragment is open or when no user info is stored.
        if (supportFragmentManager.fragments.any { it is SafeCheckFragment }) return
        val userInfo = UserInfoManager.instance.getUserInfo()?:return
        when (userInfo.punchSafeInfo?.safeStatus) {
            SafeCheckStatus.Success -> {
                // Success shows a dialog only when the event carried data. The other two dialogs
                // are dismissed either way.
                data?.let {
                    // This return leaves the whole method, so the dismiss calls below are skipped
                    // while the success dialog is showing.
                    if (successDialog?.dialog?.isShowing == true) return
                    val builder = DialogHelper.instance.newMessageConfirmBuilder(this)
                    builder.setContent(SafeCheckStatus.Success.desc)
                    builder.centerContent()

                    builder.addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus.instance) {
                        it.dismissAllowingStateLoss()
                    })
                    this.successDialog = builder.build()
                    successDialog?.showDialog()
                }
                this.failureDialog?.dismiss()
                this.unknownDialog?.dismiss()
            }

            SafeCheckStatus.Unknown -> {
                if (unknownDialog?.dialog?.isShowing == true) return
                val builder = DialogHelper.instance.newMessageConfirmBuilder(this)
                builder.setContent(SafeCheckStatus.Unknown.desc)
                builder.centerContent()

                builder.addButton(
                    ButtonMessageWrapper(
                        getString(R.string.log_in_out),
                        ButtonStatus.BlackStatus.instance
                    ) {
                        // Msg(1002) reaches this activity's dispatch, which calls finish().
                        EventManager.instance.postEvent(Msg(1002))
                        it.dismissAllowingStateLoss()
                    })
                builder.addButton(ButtonMessageWrapper(getString(R.string.go_input_and_submit), ButtonStatus.ThemeColorStatus.instance) {
                    // User info is read again at tap time. Missing url, appId or content is passed
                    // as an empty string.
                    startFragment(
                        SafeCheckFragment.companion.newInstance(
                            UserInfoManager.instance.getUserInfo()?.punchSafeInfo?.url ?: "",
                            UserInfoManager.instance.getUserInfo()?.punchSafeInfo?.appId ?: "",
                            UserInfoManager.instance.getUserInfo()?.punchSafeInfo?.content ?: ""
                        )
                    )
                    it.dismissAllowingStateLoss()
                })
                this.unknownDialog = builder.build()
                unknownDialog?.showDialog()
                this.failureDialog?.dismiss()
                this.successDialog?.dismiss()
            }

            SafeCheckStatus.Fail -> {
                // Fail offers only the log-out button, so the user cannot go on from here to the
                // check page.
                if (failureDialog?.dialog?.isShowing == true) return
                val builder = DialogHelper.instance.newMessageConfirmBuilder(this)
                builder.setContent(SafeCheckStatus.Fail.desc)
                builder.centerContent()

                builder.addButton(
                    ButtonMessageWrapper(
                        getString(R.string.log_in_out),
                        ButtonStatus.ThemeColorStatus.instance
                    ) {
                        EventManager.instance.postEvent(Msg(1002))
                        it.dismissAllowingStateLoss()
                    }
                )
                this.failureDialog = builder.build()
                failureDialog?.showDialog()
                successDialog?.dismiss()
                unknownDialog?.dismiss()
            }

            // NoNeed shows nothing and only closes any dialog left from an earlier status.
            SafeCheckStatus.NoNeed -> {
                successDialog?.dismiss()
                failureDialog?.dismiss()
                unknownDialog?.dismiss()
            }
            else -> return
        }
    }

    override fun dispatch(eventBean: BaseEvent) {
        when (eventBean) {
            is Msg -> {
                when (eventBean.type) {
                    // Events 1001 and 1003 refresh the user status and the safety dialog, then
                    // choose the root page.
                    1001, 1003 -> {
                        OrderActions.checkUserStatus(this)
                        showSafeStatusDialog(eventBean.data)

                        val newFragment: BaseFragment =
                            UserInfoManager.instance.getUserInfo()?.accountStatus.let {
                                if (it == AccountStatus.TeamQuit) {
                                    if (supportFragmentManager.fragments.any { it is TeamQuitFragment }) {
                                        // This return, like those at 190 and 193, leaves dispatch
                                        // itself, so no page is pushed when the chosen page
                                        // already exists.
                                        return
                                    }
                                    return@let TeamQuitFragment.newInstance()
                                }
                                // With no user info the nav status is null rather than Available,
                                // so RegisterSuccessFragment is chosen.
                                UserInfoManager.instance.getUserInfo()?.let { UserInfoExtKt.getNavStatus(it) }
                                    .let {
                                        if (it == NavStatus.Available) {
                                            if (supportFragmentManager.fragments.any { it is HomeFragment }) return
                                            HomeFragment.newInstance()
                                        } else {
                                            if (supportFragmentManager.fragments.any { it is RegisterSuccessFragment }) return
                                            RegisterSuccessFragment.createInstance()
                                        }
                                    }
                            }
                        showInitialFragment(newFragment)
                    }

                    1002 -> {
                        finish()
                    }

                    4000 -> {
                        // 当有新的派单时弹窗提醒
                        val pushView = this.findViewById<MessagePushView>(R.id.pushToastView) ?: return
                        pushView.showPush(this, MessageSourceType.NEW_SEND_TASK)
                    }
                    4001 -> {
                        // 当有新用户通知派单时弹窗提醒
                        val messageUserVoiceModel = eventBean.data as MessageUserVoiceModel
                        // Shows the banner only when isToast() is true. A false result returns
                        // early.
                        if (messageUserVoiceModel.isToast() == false){
                            return
                        }

                        val pushView =
                            this.findViewById<MessagePushView>(R.id.pushToastView) ?: return
                        pushView.showPush(this, MessageSourceType.NEW_USER_VOICE)
                    }

                }
            }
            is UpgradeEvent -> {
                // Only upgrade events of type 1000 are handled. Others are ignored.
                if (eventBean.type != 1000) {
                    return
                }
                // runOnUiThread keeps the dialog work on the UI thread whichever thread delivered
                // the event.
                runOnUiThread {
                    val upgradeInfo = eventBean.data as UpgradeInfo
                    if (upgradeInfo.isUpgrade()) {
                        if (upgradeDialog == null) {
                            upgradeDialog = UpgradeDialog(this)
                        }
                        upgradeDialog?.showUpgradePrompt()
                        upgradeDialog?.show()
                    }

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The face-verify SDK gets the result first. When it reports the result as its own,
        // nothing is forwarded.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return
        }
        var certificateInfoFragment =
            supportFragmentManager.fragments.firstOrNull { it is CertificateInfoFragment } as? BaseFragment
        certificateInfoFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The double-tap exit applies only at a back stack depth of one, and not when
        // DepositFragment or RegisterSuccessFragment is on top.
        if (supportFragmentManager.backStackEntryCount == 1
            && this.getTopFragment() !is DepositFragment
            && this.getTopFragment() !is RegisterSuccessFragment
        ) {
            val currentTime = System.currentTimeMillis()
            // With lastBackPressTime starting at 0, the first press always shows the toast.
            // Example: a press at 10,000 ms shows it and stores 10,000. A press at 11,500 ms is
            // 1,500 ms later (not over 2,000), so it falls through to super.onBackPressed.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(baseContext, getString(R.string.exit_app_tap_again), Toast.LENGTH_SHORT).show()
                lastBackPressTime = currentTime
                return
            }
        }
        super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers only when not already registered, so a repeated onCreate does not subscribe
        // twice.
        if (!isEventBusRegistered()) {
            EventManager.instance.register(this)
        }

        // Face configuration starts loading when the activity is created.
        FaceScanManager.instance.loadFaceConfig()

        // Upgrade checks need this configure call first. onResume calls checkUpgrade later and
        // relies on it. The version name comes from the installed package.
        UpgradeManager.getInstance().configure(System.getProperty("starsteward.server", "https://upgrade.example"), "YOUR_APP_ID", ApkUtilsKt.getVersionName(this))

        // Any error while reading user info or setting the crash-report user id is swallowed, so
        // it cannot stop onCreate.
        try {
            val userInfo = UserInfoManager.instance.getUserInfo()
            CrashReport.setUserId(userInfo?.phone)
        } catch (_: Throwable) {
        }
    }

    /**
     * Matches the registration in onCreate, so no events reach the activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()) {
            EventManager.instance.unregister(this)
        }
    }

    @Subscribe
    override fun onEvent(eventBean: BaseEvent) {
        super<EventReceiver>.onEvent(eventBean)
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume, including a return from another screen.
        EventManager.instance.postEvent(Msg(1000))
        PermissionHelper.instance.requestPermission(
            this,
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // tryAcquire spaces out checkUpgrade. Resumes that come within the 30-minute idleTimer
            // window do not check again.
            if (idleTimer.tryAcquire()){
                UpgradeManager.getInstance().checkUpgrade()
            }
        }
    }

}
