package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.exception.ExceptionSendDialogFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.module.usercentre.printer.PrinterManagerFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.view.gone
import com.evrario.starsteward.util.view.setOnThrottleClickListener
import com.evrario.starsteward.util.view.visible
import device.Device
import app.printer.PrinterManager
import app.device2.ConfiguredDevice
import lib.common.core.res.util.getDrawable
import app.toast.ToastManager

/**
 * This fragment edits a send-call task, and its action buttons change with the task state.
 */
class SendCallTaskEditFragment : BaseFragment() {

    private var connectedPrinter: ConfiguredDevice? = null
    private var expressId = ""
    private var orderId = ""
    private var payModels: ArrayList<SendToPayModel>? = null

    private fun setupActionViews() {
        // Setup always starts the save button disabled, and nothing here turns it back on.
        view?.findViewById<TextView>(R.id.navRightTv)?.isEnabled = false
        val taskState = getViewModel().expressInfo().taskState
        val userInfo = UserInfoManager.getUserInfo()
        // The outsourced flag is false when there is no user info, so such users get the
        // collect-back refund flow rather than the exception dialog.
        val bo = userInfo != null && userInfo.isOutSource
        // The return button is shown only in Pay, and only when an exception may be set.
        view?.findViewById<TextView>(R.id.returnTv)?.isVisible =
            taskState == SendWaitStatus.Pay && getViewModel().expressInfo().isCanSetException
        view?.findViewById<TextView>(R.id.returnTv)?.text =
            getString(if (bo) R.string.mark_abnormal else R.string.send_collect_back)
        view?.findViewById<TextView>(R.id.returnTv)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            getDrawable(if (bo) R.drawable.icon_exception_call else R.drawable.icon_send_return),
            null,
            null
        )

        // The save button is invisible but still takes up space unless the task can be edited and
        // is either in Pay, or in HandOver with a pay method other than SendPay.
        view?.findViewById<TextView>(R.id.navRightTv)?.isInvisible =
            !((taskState == SendWaitStatus.Pay && getViewModel().expressInfo().canEdit) || (taskState == SendWaitStatus.HandOver && getViewModel().expressInfo().payMethod != PayMethod.SendPay && getViewModel().expressInfo().canEdit))
        // States other than Collect, Pay and HandOver leave btn1Tv and btn2Tv as they were in the
        // layout.
        when (taskState) {
            SendWaitStatus.Collect -> {
                view?.findViewById<TextView>(R.id.btn1Tv)?.visible()
                view?.findViewById<TextView>(R.id.btn1Tv)?.text =
                    getString(R.string.only_collect)
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.only_collect_and_print)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    invokeAction {
                        handleVasFlag(true) {
                            popChildFragment()
                            // The success message depends on the pay method. SendPay asks for
                            // payment, monthly and third-party pay mention the month card, and any
                            // other method gives a plain success message.
                            val stringRes = when (getViewModel().expressInfo().payMethod) {
                                PayMethod.SendPay -> R.string.collect_success_and_plz_pay
                                PayMethod.SendMonthPay, PayMethod.ThirdPay -> R.string.collect_success_and_pay_month_card
                                else -> R.string.collect_success
                            }
                            ToastManager.showError(getString(stringRes))
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    invokeAction {
                        handleVasFlag(true) {
                            startAction {
                                setResult(it)
                            }
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.specialBtnExecTv)?.setOnThrottleClickListener {
                    invokeAction {
                        handleWithCallback {
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.visible()
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.text =
                                    when {
                                        getViewModel().expressInfo().isPDD -> getString(R.string.pdd_pay_toast)
                                        getViewModel().expressInfo().isDY -> getString(R.string.dy_pay_toast)
                                        else -> ""
                                    }
                            // The hint hides after 7000 ms. The view is looked up again at that
                            // point, so nothing happens if the view is gone by then.
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.postDelayed({
                                view?.findViewById<TextView>(R.id.specialPayToastTv)?.gone()
                            }, 7000L)
                            setResult()
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.normalRedExecTv)?.setOnThrottleClickListener {
                    handleWithCallback {
                        // it is compared with true so that both null and false take the plain
                        // collect path without payment.
                        if (it == true) {
                            // Missing ids become empty strings and a missing task type becomes 0.
                            val payFragment = SendPayFragment.newInstance(
                                getViewModel().expressInfo().orderId ?: "",
                                getViewModel().expressInfo().expressId ?: "",
                                getViewModel().expressInfo().sendTaskType?.value ?: 0,
                                ""
                            ) {
                                // After a failed payment the button stays disabled until checkThen
                                // runs its callback.
                                if (it) {
                                    popChildFragment()
                                    pendingAction?.invoke()
                                    ToastManager.showError(getString(R.string.pay_and_collect_success))
                                } else {
                                    view?.findViewById<TextView>(R.id.normalRedExecTv)?.isEnabled = false
                                    checkThen {
                                        view?.findViewById<TextView>(R.id.normalRedExecTv)?.isEnabled = true
                                    }
                                }
                            }
                            replaceFragment(payFragment)
                        } else {
                            popChildFragment()
                            pendingAction?.invoke()
                            ToastManager.showError(getString(R.string.collect_success))
                        }
                    }
                }
            }
            SendWaitStatus.Pay -> {
                view?.findViewById<TextView>(R.id.btn1Tv)?.visible()
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.print_order)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    // A task that cannot be edited finishes with true straight away and skips the
                    // save step.
                    if (!getViewModel().expressInfo().canEdit) {
                        setResult(true)
                    } else {
                        handleWithCallback {
                            setResult(it)
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    setPrinter()
                }
                // This runs once during setup, not on a click. A special order that still needs
                // payment starts polling. Otherwise the page closes with an already-paid warning.
                if (getViewModel().expressInfo().isSpecial) {
                    if (getViewModel().expressInfo().isNeedPay) {
                        startPayResultPolling()
                    } else {
                        popChildFragment()
                        ToastManager.showWarning(getString(R.string.have_pay))
                    }
                }
            }
            SendWaitStatus.HandOver -> {
                // In HandOver, btn1Tv is reused for collect-back and is shown only when an
                // exception may be set.
                view?.findViewById<TextView>(R.id.btn1Tv)?.isVisible = getViewModel().expressInfo().isCanSetException
                view?.findViewById<TextView>(R.id.btn1Tv)?.text =
                    getString(R.string.send_collect_back)
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.print_order)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    val fragment = SendRefundConfirmFragment.newInstance(
                        getViewModel().expressInfo().expressId,
                        getViewModel().expressInfo().orderId
                    ) {
                        popChildFragment()
                    }
                    replaceFragment(fragment)
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    setPrinter()
                }
            }
            else -> {
            }
        }
        view?.findViewById<TextView>(R.id.returnTv)?.setOnThrottleClickListener {
            // The exception dialog takes the orderId and expressId fields of this fragment, while
            // the refund page reads both ids from expressInfo.
            val fragment: BaseTitleFragment = if (bo)
                ExceptionSendDialogFragment.newInstance(
                    this,
                    orderId,
                    expressId,
                    getViewModel().expressInfo().exceptionCode,
                    getViewModel().expressInfo().exceptionMsg,
                    0,
                    getViewModel().expressInfo().sendTaskType,
                    null,
                    getViewModel().expressInfo().isWphReturn
                ) {
                    popChildFragment()
                }
            else
                SendRefundConfirmFragment.newInstance(
                    getViewModel().expressInfo().expressId,
                    getViewModel().expressInfo().orderId
                ) {
                    popChildFragment()
                }
            replaceFragment(fragment)
        }
        view?.findViewById<TextView>(R.id.navRightTv)?.setOnThrottleClickListener {
            handleWithCallback {
                popChildFragment()
                ToastManager.showError(getString(R.string.save_success))
            }
        }
        view?.findViewById<TextView>(R.id.printSettingTv)?.setOnThrottleClickListener {
            replaceFragment(PrinterManagerFragment.create())
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Only the first connected printer is kept, and it is null when none is connected.
        PrinterManager.getPrinters().observe(viewLifecycleOwner, Observer {
            val printer = it.firstOrNull { it.status == Device.ConnectionState.Connected }
            this.connectedPrinter = printer
            view?.findViewById<TextView>(R.id.printSettingTv)?.isSelected = connectedPrinter != null
        })
    }

}
