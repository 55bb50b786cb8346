/*
 * Collects a pass code and submits a sign-off for the given express IDs through
 * DispatchRequestHelper, with signer type Pass. A valid code submits right away, and the sign
 * button submits too once a valid code is present. On success the page either moves to the comment
 * QR page, when the response allows a comment, or reports true and closes. On failure it
 * re-enables the button and reports false. Five failures lock the input and button until a
 * five-minute CountDownTimer finishes and resets the count.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DispatchRequestHelper
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.SignerType
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_pass_sign.*
import me.yokeyword.fragmentation.SupportHelper

class DispatchSignPassFragment : BaseTitleFragment() {
    companion object {
        /**
         * The IDs and card number go into the arguments Bundle under EXPRESS_IDS and CARD_NUM,
         * which initStatusBar reads back, while both callbacks are held only in fields.
         */
        fun newInstance(
            expressIds: String,
            cardNum: String,
            checkResultCallback: (Boolean) -> Unit,
            completeCallback: (() -> Unit)?
        ): DispatchSignPassFragment {
            val signByPassFragment = DispatchSignPassFragment()
            val args = Bundle()
            args.putString("EXPRESS_IDS", expressIds)
            args.putString("CARD_NUM", cardNum)
            signByPassFragment.arguments = args
            signByPassFragment.checkResultCallback = checkResultCallback
            signByPassFragment.completeCallback = completeCallback
            return signByPassFragment
        }
    }

    private var completeCallback: (() -> Unit)? = null
    private var checkResultCallback: ((Boolean) -> Unit)? = null
    // 是否输入有效口令，用于确定发货是否可用
    private var passwordValid = false
    // 用户输入的口令
    private var password = ""
    // 卡号
    private var cardNum = ""
    // 本次签收的快件ID
    private var expressIds = ""
    // 输错密码次数，每输错5次，禁用密码框、禁用发货按钮，并开始倒计时5分钟
    private var failCount = 0

    // 错误次数达到5次后，会开始启动5分钟倒计时，倒计时结束时，解锁密码框和发货按钮
    private val countDownTimer: CountDownTimer = object : CountDownTimer(5 * 60 * 1000, 1000) {

        // Runs when the five-minute lock ends: it hides the tip, resets failCount to zero so the
        // next five failures are counted afresh, and unlocks the button and the input.
        override fun onFinish() {
            tipTv?.gone()
            tipIv?.gone()
            failCount = 0
            goDispatchSignTv?.isEnabled = true
            passWordView?.setInputEnabled(true)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining time into whole minutes and seconds, for example 185000 ms
            // gives 185 s, so minute 3 and second 5; ticks arrive every 1000 ms.
            val minute = ((millisUntilFinished / 1000) / 60).toInt()
            val second = ((millisUntilFinished / 1000) % 60).toInt()
            tipTv?.text = getString(R.string.you_have_fail_five_count_1) + "，$minute${getString(R.string.minute)}$second${getString(
                R.string.second)}${getString(R.string.you_have_fail_five_count_2)}"
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pass_sign, container, false)
    }

    fun shouldTrackPage(): Boolean {
        return true
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatUtil.mtjPointStart(context, "receivepasswordpg show 口令页面曝光")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        StatUtil.mtjPointEnd(context, "receivepasswordpg show 口令页面曝光")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onTick and onFinish from running after the fragment is destroyed.
        countDownTimer.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        initTitleView()
    }

    /**
     * 读取页面参数，缺少快件ID时关闭页面
     */
    private fun initStatusBar() {
        // If EXPRESS_IDS is missing, the page closes itself and reports false. A missing card
        // number just falls back to an empty string.
        arguments?.getString("EXPRESS_IDS")?.let {
            expressIds = it
        } ?: run {
            popChildFragment()
            checkResultCallback?.invoke(false)
        }
        cardNum = arguments?.getString("CARD_NUM") ?: ""
    }

    private fun initTitleView() {
        titleView.hideLeftText()
        titleView.setTitle(getString(R.string.ensure_sign))
        titleView.setRightText(getString(R.string.cancel))
        // The listener receives whether the input is a valid code, along with its text. A valid
        // code submits at once, so the button is disabled right after being enabled, which blocks
        // a second submission while the request runs, and the keyboard is hidden.
        passWordView?.setOnInputListener { validate, password ->
            this@DispatchSignPassFragment.password = password
            passwordValid = validate
            goDispatchSignTv?.isEnabled = validate
            if (validate) {
                goDispatchSignTv?.isEnabled = false
                SupportHelper.hideSoftInput(passWordView)
                updateStatusBarVisibility()
            }
        }
        // Cancel opens a confirm dialog. Continuing only dismisses it, while giving up closes the
        // page and calls completeCallback instead of checkResultCallback.
        titleView.setRightClickListener {
            StatUtil.mtjPoint(context, "giveupdeliverymd show 放弃并返回弹窗曝光", mapOf("source" to 4.toString()))
            DialogHelper.instance
                .newMessageConfirmBuilder(requireActivity())
                .setTitle(getString(R.string.give_up_sign_tip))
                .setContent(getString(R.string.give_up_sign_tip_message_in_pass_name))
                .centerContent()
                .addButton(ButtonMessageWrapper(
                    getString(R.string.continue_sign),
                    ButtonStatus.BlackStatus.instance,
                    { it.dismissAllowingStateLoss() }))
                .addButton(ButtonMessageWrapper(
                    getString(R.string.give_up),
                    ButtonStatus.ThemeColorStatus.instance,
                    {
                        it.dismissAllowingStateLoss()
                        StatUtil.mtjPoint(context, "giveupdeliverymd.confirmbt click 放弃并返回弹窗，放弃并返回按钮点击")
                        popChildFragment()
                        completeCallback?.invoke()
                    }))
                .build().showDialog()
        }

        // Clicks within 1000 ms of each other are throttled. A valid code here is one whose
        // submission failed, since the failure path re-enables the button for a retry.
        goDispatchSignTv?.setOnThrottleClickListener(1000L) {
            // validate确定密码框是否有输入合法密码
            // 若没有输入有效口令，在点击发货时，提示输入6位口令
            if (passwordValid) {
                goDispatchSignTv?.isEnabled = false
                updateStatusBarVisibility()
            } else {
                ToastManager.instance.showWarning(getString(R.string.input_six_pass))
            }
        }
    }


    /**
     * 接口数据请求
     */
    private fun updateStatusBarVisibility() {
        // Sends the stored IDs, pass code and card number with SignerType.Pass; the lambda chooses
        // the next page or the failure handling.
        DispatchRequestHelper().submitSign(
            this,
            expressIds,
            "",
            password,
            cardNum,
            SignerType.Pass.value,
            "",
            "",
            true
        ) { signed, signModel ->
            if (signed == true) {
                // When commenting is possible, reporting true and closing wait until the comment
                // page's callback runs.
                if (signModel?.canComment == true) { // 可评价时跳转到评价扫码页
                    replaceFragment(
                        CommentQRFragment.newInstance(signModel.commentOrderId) {
                            checkResultCallback?.invoke(true)
                            popChildFragment()
                        }
                    )
                } else {
                    checkResultCallback?.invoke(true)
                    popChildFragment()
                }
            } else {
                // Each failure re-enables retry and reports false, so the caller can receive false
                // several times before a success.
                goDispatchSignTv?.isEnabled = true
                checkResultCallback?.invoke(false)
                // 口令输入错误，用失败次数自增，判断输错次数是否大于等于5次
                if (++failCount > 4) {
                    tipIv?.visible()
                    tipTv?.visible()
                    // 输错5次，锁密码框和按钮，开启5分钟倒计时
                    countDownTimer.start()
                    // Disabling the button again after the timer starts undoes the re-enable
                    // above, so the button stays locked until onFinish.
                    goDispatchSignTv?.isEnabled = false
                    passWordView?.setInputEnabled(false)
                }
            }
        }
    }
}
