/*
 * Shows the user's salary account and links to the withdrawal, signing, history and detail
 * screens. When the view is created, the cash-out button is disabled and salary info is fetched
 * through SalaryTask. On success the signing state, binding state, withdrawal cycle and WeChat
 * profile are stored in fields. Then refreshViews fills in amounts and visibility, and
 * bindClickListeners wires up navigation that reads those fields. A failure shows the error and
 * leaves the screen. The signing and WeChat-switch screens receive a callback that reloads this
 * data, and the settle method passed to newInstance decides whether the commission detail row
 * appears.
 */
package com.evrario.starsteward.module.usercentre.salary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.resources.dp2px
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.salary.history.HistoryRecordFragment
import com.evrario.starsteward.module.usercentre.salary.list.SalaryListFragment
import com.evrario.starsteward.module.usercentre.salary.model.SalaryInfoModel
import com.evrario.starsteward.module.usercentre.salary.model.SettleMethod
import com.evrario.starsteward.module.usercentre.salary.sign.SignFragment
import com.evrario.starsteward.module.usercentre.salary.sign.SwitchWeChatFragment
import com.evrario.starsteward.module.usercentre.salary.task.SalaryTask
import com.evrario.starsteward.module.usercentre.salary.withdrawal.SalaryWithdrawalListFragment
import com.evrario.starsteward.module.usercentre.security.SecurityDetailFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.setOnThrottleClickListener
import network.client.NetManager

class SalaryManagerFragment : BaseFragment() {
    /**
     * True only when the server reports chuangyun_status 2. Together with wxBound it decides
     * between withdrawal and signing and whether the extra account rows show.
     */
    private var chuangyunSigned: Boolean = false
    private var wxBound: Boolean = false
    private var nickname: String? = null
    private var headImgUrl: String? = null
    /**
     * Stays 1 until a load succeeds. In showSettleDialog, -1 selects the per-month text and any
     * other value is formatted into the waiting-settle text.
     */
    private var withdrawalCycle: Int = 1

    /**
     * Receives response data that may be null. formatYuan is then given null amounts, and the
     * cash-out checks treat missing amounts as 0.
     */
    private fun refreshViews(model: SalaryInfoModel?) {
        requireView().findViewById<TextView>(R.id.availableMoneyTv)?.text = model?.balance.formatYuan()
        requireView().findViewById<TextView>(R.id.availableMoneyNormalTv)?.text = model?.balance.formatYuan()
        requireView().findViewById<TextView>(R.id.waitCalculateMoneyValueTv)?.text = model?.waitSettle.formatYuan()
        requireView().findViewById<TextView>(R.id.waitCalculateMoneyValueNormalTv)?.text = model?.waitSettle.formatYuan()
        // A positive service fee gets a leading plus sign; a fee of 500 shows as a plus followed
        // by the formatted 500. Zero, negative or missing fees show without the sign.
        requireView().findViewById<TextView>(R.id.insureMoneyValueTv)?.text = if ((model?.serviceFee ?: 0) > 0) {
            "+${model?.serviceFee.formatYuan()}"
        } else {
            model?.serviceFee.formatYuan()
        }

        requireView().findViewById<TextView>(R.id.cashOutTv)?.let {
            // Cash-out is enabled when balance plus service fee is above zero. For example,
            // balance 0 and fee 300 give 300, so it is enabled. A negative fee can cancel a
            // positive balance.
            val canCashOut = (model?.balance ?: 0) + (model?.serviceFee ?: 0) > 0
            it.isEnabled = canCashOut
        }
        requireView().findViewById<TextView>(R.id.banTipTv)?.let {
            // The tip shows exactly when cash-out is disabled. It reads the isEnabled value set
            // just above, so these two steps must stay in this order.
            it.isVisible = requireView().findViewById<TextView>(R.id.cashOutTv)?.isEnabled?.not() ?: false
        }
        requireView().findViewById<TextView>(R.id.banTipTv)?.text = when {
            // The zero-amount tip is used only when a model exists and both fee and balance are
            // exactly 0. Every other case, including a null model, gets the general tip.
            model != null && model.serviceFee == 0 && model.balance == 0 -> getString(R.string.ban_cash_out_zero_tip)
            else -> getString(R.string.ban_cash_out_tip)
        }
        requireView().findViewById<TextView>(R.id.totalMoneyValueTv)?.text = model?.totalCommission.formatYuan()

        requireView().findViewById<TextView>(R.id.todayMoneyValueTv)?.text = model?.todayCommission.formatYuan()

        // The extra account and record rows appear only when the user is both signed and bound.
        requireView().findViewById<LinearLayout>(R.id.otherAccountLl)?.isVisible = chuangyunSigned && wxBound

        requireView().findViewById<LinearLayout>(R.id.cashOutRecordLl)?.isVisible = chuangyunSigned && wxBound

        // Reads back the settle method that newInstance stored. Commission detail is shown only
        // for online settling.
        requireView().findViewById<ConstraintLayout>(R.id.commissionDetailCl)?.isVisible =
                (arguments?.getSerializable("settleMethod") as SettleMethod) == SettleMethod.OnLineSettle


        // Outsource users see the prompt and outsourceGroup. Everyone else, including when no user
        // info is loaded, sees normalGroup.
        requireView().findViewById<View>(R.id.promptCl).visibility = if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) View.VISIBLE else View.GONE
        requireView().findViewById<Group>(R.id.normalGroup).visibility = if (UserInfoManager.instance.getUserInfo()?.isOutSource() != true) View.VISIBLE else View.GONE
        requireView().findViewById<Group>(R.id.outsourceGroup).visibility = if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) View.VISIBLE else View.GONE
        // For the normal layout, the cash-out button is re-anchored below the normal
        // waiting-settle value with a 37.5dp top margin converted to pixels.
        if (UserInfoManager.instance.getUserInfo()?.isOutSource() != true) {
            ConstraintSet().apply {
                clone(requireView().findViewById<ConstraintLayout>(R.id.accountCl))
                connect(requireView().findViewById<TextView>(R.id.cashOutTv).id, ConstraintSet.TOP, requireView().findViewById<TextView>(R.id.waitCalculateMoneyValueNormalTv).id, ConstraintSet.BOTTOM, 37.5f.dp2px())
                applyTo(requireView().findViewById<ConstraintLayout>(R.id.accountCl))
            }
        }
    }

    /**
     * Called after every successful load, so each set call replaces the previous listener. The
     * lambdas read the state fields when clicked, not when bound.
     */
    private fun bindClickListeners() {
        requireView().findViewById<TextView>(R.id.cashOutTv)?.setOnThrottleClickListener {
            // Withdrawal needs both signing and WeChat binding. Otherwise SignFragment receives
            // the current signing state and a callback that reloads this screen.
            if (chuangyunSigned && wxBound) {
                replaceFragment(SalaryWithdrawalListFragment.newInstance())
            } else {//未签约或未绑定微信，去签约界面
                replaceFragment(SignFragment.create(chuangyunSigned) {
                    loadSalaryInfo()
                })
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.commissionDetailCl)?.setOnThrottleClickListener {
            replaceFragment(SalaryListFragment.newInstance())

        }

        requireView().findViewById<LinearLayout>(R.id.waitCalculateMoneyLl)?.setOnThrottleClickListener {
            showSettleDialog()
        }

        // This one uses a plain click listener, unlike the throttled ones around it, but opens the
        // same settle dialog.
        requireView().findViewById<TextView>(R.id.waitCalculateMoneyNormalTv)?.setOnClickListener {
            showSettleDialog()
        }

        requireView().findViewById<LinearLayout>(R.id.cashOutRecordLl)?.setOnThrottleClickListener {
            replaceFragment(HistoryRecordFragment.newInstance())
        }

        requireView().findViewById<LinearLayout>(R.id.otherAccountLl)?.setOnThrottleClickListener {
            // Passes the stored WeChat profile, which is an empty string when the server gave
            // none, plus a reload callback.
            replaceFragment(SwitchWeChatFragment.newInstance(nickname, headImgUrl) {
                loadSalaryInfo()
            })
        }


        requireView().findViewById<LinearLayout>(R.id.insureMoneyLl)?.setOnThrottleClickListener {
            replaceFragment(SecurityDetailFragment.newInstance())
        }
    }

    private fun loadSalaryInfo() {
        // The loading dialog is dismissed first in the callback, so it closes on both success and
        // failure.
        showLoadingDialog()
        NetManager.getClient(this).send(SalaryTask.RequestParam(), SalaryTask::class.java) {
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success<*> -> {
                    // Missing data leaves both flags false and the cycle at 1. Nickname and avatar
                    // fall back to empty strings.
                    chuangyunSigned = it.response?.data?.chuangyun_status == 2
                    wxBound = it.response?.data?.wx_status == 1
                    withdrawalCycle = it.response?.data?.withdrawalCycle ?: 1
                    nickname = it.response?.data?.wxInfo?.nickname ?: ""
                    headImgUrl = it.response?.data?.wxInfo?.headImgUrl ?: ""
                    refreshViews(it.response?.data)
                    // Listeners are bound only here, so before the first success, taps on these
                    // views do nothing.
                    bindClickListeners()
                }
                is TaskResult.Failure<*> -> {
                    ToastManager.showError(result.errMsg)
                    // On failure this screen is popped after the error toast instead of staying
                    // empty.
                    popChildFragment()
                }
            }
        }
    }

    private fun showSettleDialog() {
        DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
            // The title is blank, so the dialog shows only the centred content and a single
            // acknowledge button.
            setTitle("")
            setContent(
                if (withdrawalCycle == -1) {
                    getString(R.string.settel_pre_month)
                } else {
                    getString(R.string.wait_settel_info, withdrawalCycle)
                }
            )
            centerContent()
            addButton(ButtonMessageWrapper(getString(R.string.aware), ButtonStatus.ThemeColorStatus) {
                // dismissAllowingStateLoss lets the dialog close even if the fragment state has
                // already been saved.
                it.dismissAllowingStateLoss()
            })
        }.build().showDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_salary_show, container, false).also {
            // Sizes the placeholder view to the status bar height so the content starts below it.
            it.findViewById<View>(R.id.statusView).apply {
                layoutParams = layoutParams.apply {
                    height = requireActivity().getStatusBarHeight()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled so cash-out cannot be tapped before the first load sets its real state.
        requireView().findViewById<TextView>(R.id.cashOutTv)?.isEnabled = false
        loadSalaryInfo()
        requireView().findViewById<ImageView>(R.id.backTv)?.setOnThrottleClickListener {
            popChildFragment()
        }
    }

    companion object {
        /**
         * Stores the settle method under the key that refreshViews reads back when the data
         * arrives.
         */
        fun newInstance(settleMethod: SettleMethod): SalaryManagerFragment {
            return SalaryManagerFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("settleMethod", settleMethod)
                arguments = bundle
            }
        }
    }

}
