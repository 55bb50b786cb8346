package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.common.util.formatMoney
import com.evrario.starsteward.common.util.getBoolean
import com.evrario.starsteward.common.util.isNullOrZero
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.SendCallLWHView
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardView
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.widget.ExpressTagView
import java.math.BigDecimal

class SendCallTaskEditFragment : BaseFragment() {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     */
    private val handler = Handler()

    /**
     * Deprecation is suppressed for the single-argument setTextAppearance and
     * BigDecimal.ROUND_HALF_UP used below.
     */
    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun updateViews() {
        refreshExpressInfoViews()

        refreshGoodsNameViews()

        refreshCargoViews()

        refreshPromptViews()

        //region 页面状态相关
        val viewModel = getViewModel().getExpressInfo()

        view?.findViewById<ConstraintLayout>(ViewIds.basicCl)?.isEnabled = viewModel.canEdit
        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setEnable(viewModel.canEdit && !viewModel.isCargoReadOnly)
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setEnable(viewModel.canEdit && !viewModel.isProductReadOnly)
        view?.findViewById<EditItemView>(ViewIds.authEv)?.apply {
            setEnable(viewModel.canEdit)
            // Missing user info hides the auth row.
            isVisible = UserInfoManager.instance.getUserInfo()?.isOutSource ?: false
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.setEnable(viewModel.canEdit && !viewModel.isPackReadOnly)
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            setEnable(viewModel.canEdit && viewModel.insured?.isReadOnly != true)
        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            setEnable(viewModel.canEdit && !viewModel.isBSP)
        }

        view?.findViewById<TextView>(ViewIds.sendPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        // Exactly one of the three pay buttons or this read-only label set is shown, driven by the
        // same condition.
        view?.findViewById<TextView>(ViewIds.cannotEditPTTv)?.isVisible = !viewModel.canEdit || viewModel.isPayMethodReadOnly

        // Editable weight/volume controls and their read-only counterparts below are complementary
        // on canEdit.
        view?.findViewById<ConstraintLayout>(ViewIds.weightCl)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.volumeTv)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.cannotEditWeightTv)?.isVisible = !viewModel.canEdit
        view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.isVisible = viewModel.canEdit
        view?.findViewById<ConstraintLayout>(ViewIds.cannotEditVolumeCl)?.isVisible = !viewModel.canEdit
        view?.findViewById<FrameLayout>(ViewIds.picContainerFl)?.isVisible = viewModel.canEdit

        view?.findViewById<LinearLayout>(ViewIds.normalRedBtnLl)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            // Comparing with false hides the row when user info is missing, as well as for
            // outsourced users.
            isVisible = userInfo?.isOutSource == false && viewModel.sendTaskType == CaseType.Red
        }
        // Hidden in HandOver; the tip and exec button below need the Collect state.
        view?.findViewById<LinearLayout>(ViewIds.specialBtnLl)?.isVisible =
                viewModel.isSpecial && viewModel.taskState != SendWaitStatus.HandOver
        view?.findViewById<TextView>(ViewIds.specialBtnTipTv)?.isVisible =
                viewModel.isSpecial && viewModel.taskState == SendWaitStatus.Collect
        view?.findViewById<TextView>(ViewIds.specialBtnExecTv)?.isEnabled =
                viewModel.isSpecial && viewModel.taskState == SendWaitStatus.Collect


        // Runs after the two button rows above get their visibility, because it reads their
        // current visibility rather than recomputing the conditions.
        view?.findViewById<ConstraintLayout>(ViewIds.actionCl)?.apply {
            // Shown only when both button rows exist and are hidden
            val specialBtnLl = view?.findViewById<LinearLayout>(ViewIds.specialBtnLl)
            val normalRedBtnLl = view?.findViewById<LinearLayout>(ViewIds.normalRedBtnLl)
            isVisible = specialBtnLl != null && specialBtnLl.visibility != View.VISIBLE
                    && normalRedBtnLl != null && normalRedBtnLl.visibility != View.VISIBLE
        }

        //endregion

        //region hint
        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.apply {
            // Non-editable rows show "无" as the hint instead of an input prompt.
            setHint(if (viewModel.canEdit && !viewModel.isCargoReadOnly) getString(R.string.plz_input) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isProductReadOnly) getString(R.string.plz_input) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isPackReadOnly) getString(R.string.plz_choice) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            setHint(if (viewModel.canEdit && viewModel.insured?.isReadOnly != true) getString(R.string.plz_input) else "无")

        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isBSP) getString(R.string.plz_choice) else "无")

        }
        //endregion

        //region 单号
        view?.findViewById<TextView>(ViewIds.expressIdTv)?.text = viewModel.expressId

        //endregion

        //region 寄件卡片信息
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeTv)?.apply {
            // Null person fields are not filtered out; string templates render them as "null".
            text = "${viewModel.receivePerson?.addresseeProvince} ${viewModel.receivePerson?.addresseeCity} ${viewModel.receivePerson?.addresseeCounty}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.apply {
            text = "${viewModel.receivePerson?.addresseeAddress} ${viewModel.receivePerson?.addresseeMobile} ${viewModel.receivePerson?.addresseeName}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.apply {
            text = "${viewModel.sendPerson?.consignorProvince} ${viewModel.sendPerson?.consignorCity} ${viewModel.sendPerson?.consignorCounty}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendFromDetailTv)?.apply {
            text = "${viewModel.sendPerson?.consignorAddress}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.apply {
            text = "${viewModel.sendPerson?.consignorMobile} ${viewModel.sendPerson?.consignorName}"
        }

        view?.findViewById<ImageView>(ViewIds.sendEditIv)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            // Sender edit needs an outsourced user and the Collect state; the consignee edit below
            // needs only the outsourced user.
            isVisible = (userInfo?.isOutSource ?: false) && viewModel.taskState == SendWaitStatus.Collect
        }
        view?.findViewById<ImageView>(ViewIds.consigneeEditIv)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            isVisible = (userInfo?.isOutSource ?: false)
        }
        //endregion

        //region 商品信息
        val secondCategory = viewModel.cargoInfo?.secondCategory

        // Non-empty secondCategory is appended in parentheses; name "Book" with "Novel" gives
        // "Book(Novel)".
        val secondCategoryStr = if (secondCategory.isNullOrEmpty()) {
            ""
        } else {
            "(${viewModel.cargoInfo?.secondCategory})"
        }

        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.apply {
            val name = viewModel.cargoInfo?.name ?: ""
            setContent("$name$secondCategoryStr")
        }

        view?.findViewById<TextView>(ViewIds.cannotEditWeightTv)?.apply {
            // Float division by 1000 with a "kg" suffix; 2500 shows as "2.5kg", and a null weight
            // shows "0.0kg".
            text = "${(viewModel.cargoInfo?.metaWeight ?: 0) / 1000f}kg"
        }

        val volume = viewModel.cargoInfo?.volume ?: 0
        view?.findViewById<TextView>(ViewIds.cannotEditVolumeTv)?.apply {
            // Divides by 10^6 to print m³ at 4 decimals, half-up. Example: 1234567 gives 1.2346m³.
            // Division by a power of ten always terminates, so the unscaled divide cannot throw.
            text = "${BigDecimal(volume).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP)}m³"
        }
        view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.apply {
            // Final say on volumeCl, overriding the canEdit-only visibility set earlier. A null
            // volume compares unequal to 0, so it counts as present here.
            isVisible = viewModel.cargoInfo?.volume != 0 && viewModel.canEdit
        }
        view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.apply {
            // Selected state follows the same non-zero check as volumeCl; a null volume also
            // counts as non-zero here.
            isSelected = viewModel.cargoInfo?.volume != 0
        }
        view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)?.apply {
            // Null or zero dimensions show an empty field instead of "0".
            setContent(if (viewModel.cargoInfo?.length.isNullOrZero()) "" else viewModel.cargoInfo?.length.toString())
        }
        view?.findViewById<SendCallLWHView>(ViewIds.widthTv)?.apply {
            setContent(if (viewModel.cargoInfo?.width.isNullOrZero()) "" else viewModel.cargoInfo?.width.toString())
        }
        view?.findViewById<SendCallLWHView>(ViewIds.heightTv)?.apply {
            setContent(if (viewModel.cargoInfo?.height.isNullOrZero()) "" else viewModel.cargoInfo?.height.toString())
        }
        //endregion

        //region 支付方式
        view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = viewModel.payMethod == PayMethod.SendPay
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = viewModel.payMethod == PayMethod.ToPay
        // Both ThirdPay and SendMonthPay select the same monthly button.
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected =
                viewModel.payMethod == PayMethod.ThirdPay || viewModel.payMethod == PayMethod.SendMonthPay

        // The month card shows only for the monthly methods and only while the pay method can be
        // changed.
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.apply {
            isVisible = (viewModel.payMethod == PayMethod.ThirdPay || viewModel.payMethod == PayMethod.SendMonthPay)
                    && viewModel.canEdit
                    && !viewModel.isPayMethodReadOnly
        }
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.apply {
            setMonthCardNum(viewModel.payMonthCard ?: "")
        }
        view?.findViewById<TextView>(ViewIds.specialBtnTipTv)?.apply {
            text = when {
                viewModel.isPDD -> getString(R.string.go_pdd_pay_tip)
                viewModel.isDY -> getString(R.string.go_dy_pay_tip)
                else -> ""
            }
        }
        view?.findViewById<TextView>(ViewIds.cannotEditPTTv)?.apply {
            text = when {
                viewModel.isPDD -> getString(R.string.need_go_pdd_pay)
                viewModel.isDY -> getString(R.string.need_go_dy_pay)
                else -> viewModel.payMethod?.payName
            }
            // Special orders use the grey style, others the dark bold style.
            setTextAppearance(if (viewModel.isSpecial) R.style.s14_c999_n else R.style.s14_c333_b)
        }
        //endregion

        //region 商品信息
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.apply {
            setContent(viewModel.productName ?: "")
        }
        //endregion

        //region 认证
        view?.findViewById<EditItemView>(ViewIds.authEv)?.apply {
            setContent(if (viewModel.isAuth) {
                getString(R.string.has_authenticated)
            } else {
                ""
            })
        }
        //endregion

        //region 包装
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.apply {
            setContent(viewModel.packageVasName)
        }
        //endregion

        //region 保价
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            val insuredValue = viewModel.insured?.insuredDeclaredValue
            // The explicit null check lets insuredValue be smart-cast for formatMoney; null or
            // zero shows "0.00".
            setContent(getString(R.string.statement_value) + if (insuredValue != null && !insuredValue.isNullOrZero()) {
                insuredValue.formatMoney()
            } else {
                "0.00"
            })
        }
        //endregion

        //region 增值服务
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            chageValueAddedServices(viewModel.vasNameList)
        }
        //endregion

        //region 价格信息
        view?.findViewById<TextView>(ViewIds.priceWeightTv)?.apply {
            // Same conversion as the weight: chargeable weight divided by 1000 as a float, null
            // treated as 0.
            text = "${getString(R.string.charge_weight)}：${(viewModel.chargeableWeight ?: 0).toFloat() / 1000}kg"
        }
        view?.findViewById<TextView>(ViewIds.totalTv)?.apply {
            // Fee title and total are shown only once the task is no longer editable; while
            // editing both are blank.
            text = if (!viewModel.canEdit) {
                viewModel.feeDetail?.totalFeeTitle(viewModel.payMethod)
            } else {
                ""
            }
        }
        view?.findViewById<TextView>(ViewIds.toPayValueTv)?.apply {
            text = if (!viewModel.canEdit) viewModel.feeDetail?.totalFee() else ""
        }
        //endregion

        view?.findViewById<View>(ViewIds.printerTipCl)?.apply {
            // The stored flag defaults to true, so the tip shows until false is saved under that
            // key.
            isVisible = viewModel.taskState == SendWaitStatus.Collect && !viewModel.isSpecial
                    && getBoolean("NEED_SHOW_PRINT_TIP", true)
        }
        // Being clickable, the tip consumes taps so they do not reach views underneath.
        view?.findViewById<View>(ViewIds.printerTipCl)?.apply {
            isClickable = true
        }

        //region 称重
        view?.findViewById<TextView>(ViewIds.countWeightTv)?.apply {
            text = "${(viewModel.cargoInfo?.metaWeight ?: 0) / 1000f}"
        }
        view?.findViewById<TextView>(ViewIds.countVolumeTv)?.apply {
            text = BigDecimal(viewModel.cargoInfo?.volume ?: 0).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP).toString()
        }
        //endregion

        view?.findViewById<TextView>(ViewIds.specialBtnExecTv)?.apply {
            // Exec button text switches between collect and wait-for-pay based on the Collect
            // state.
            text = getString(if (viewModel.taskState == SendWaitStatus.Collect) R.string.collect else R.string.wait_client_pay)
        }

        // The tag view is visible whenever at least one of the three tag cases below applies.
        view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.isVisible = viewModel.run {
            isShowBspTag || isShowSelfSendTag || sendTaskType == CaseType.Self
        }

        // When several tag conditions hold, updateTag is called for each, in this order.
        if (!viewModel.clientName.isNullOrEmpty() && viewModel.isShowBspTag) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(viewModel.clientName, isBold = true)
        }
        if (viewModel.isShowSelfSendTag) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(getString(R.string.fc_self_send_on_seal), isBold = true)

        }
        if (viewModel.sendTaskType == CaseType.Self) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(getString(R.string.self_way), isBold = true)
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

}
