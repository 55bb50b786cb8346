/*
 * Runs a one-screen form for building a self-send express order and saving it. The draft lives in
 * viewModel.expressInfo, and dispatchEditStep refreshes server data in a cascade. Changes to
 * parties, goods, payment, weight or volume reload product types. A product change reloads
 * value-added services, and each path ends in a fee calculation. Typed weight and volume reach the
 * cascade only through a delayed handler message. submitOrder uses the calculating and
 * feeCalculated flags to hold or redo the fee before saving, and leaving compares the draft with a
 * baseline built in initData.
 */
package com.evrario.starsteward.module.home.gettask.send.self

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import app.toast.ToastManager
import com.evrario.starsteward.module.home.gettask.send.call.edit.CallViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.SendCallFeeDetailFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.SendCallGoodsInfoFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.insurance.SendCallInsuranceFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallInsuredModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.SendCallProductTypeFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallVasFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallVasPackageFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel
import com.evrario.starsteward.module.home.gettask.send.self.address.SelfSendCustomerFragment
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendFeeRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendProductRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendVasRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.task.SelfSendTaskRunner
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.afterTextChanged
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.getDoubleOrDefault
import com.evrario.starsteward.util.getFloatOrDefault
import com.evrario.starsteward.util.getIntOrDefault
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.isNullOrZero
import com.evrario.starsteward.util.setNumberFilter
import com.evrario.starsteward.util.onTextChanged
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_self_send.*
import java.math.BigDecimal

class SelfSendFragment : BaseTitleFragment() {

    companion object Factory {
        fun newInstance(): SelfSendFragment {
            return SelfSendFragment()
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so expressInfo lives as long as the fragment. Every
     * request model below is built from it at call time, so each request sends the draft as it
     * stands at that moment.
     */
    private val viewModel by viewModels<CallViewModel>()
    //计算运费
    private var calculating = false
    //修改前的数据
    private lateinit var modelOrigin: SendCallExpressInfoModel
    //运费是否已计算完成
    private var feeCalculated = true
    /**
     * Message 1004 debounces typed weight and volume. Each edit removes any pending 1004 and posts
     * a new one 3000 ms later, so the Basic step runs once, 3 s after the last change. Other codes
     * are ignored. Returning false leaves the message unhandled by this callback, so
     * Handler.handleMessage still runs.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        if (it.what == 1004) {
            dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
        }
        return@Handler false
    }
    /**
     * Built once per fragment instance from the user's starId followed by the current time in
     * milliseconds. It is sent as send_order_uuid by the product, VAS, fee and save requests and
     * passed to both VAS pages, so all of them share one id for this draft. With no user info, the
     * string template writes the text null as the prefix.
     */
    private var requestId = "${UserInfoManager.instance.getUserInfo()?.starId}${System.currentTimeMillis()}"//requestId

    /**
     * 根据编辑步骤刷新产品类型、增值服务和运费
     */
    private fun dispatchEditStep(page: SendCallTaskEditFragment.EditPage) {
        // Each step redoes what it invalidates and everything after it. Basic fetches products,
        // then VAS, then the fee. ProductType skips the product fetch, and VASOrKeepPrice only
        // recalculates. Validation here is silent, and OTHER requires a product code, so no step
        // fetches anything until a product has been chosen.
        when (page) {
            SendCallTaskEditFragment.EditPage.Basic -> {
                if (!validateFields(SendGoodsType.OTHER, false)) {
                    return
                }
                fetchProductTypes {
                    // The cascade goes on only if the product already chosen is still offered for
                    // the new addresses, goods or payment. A null response or list counts as not
                    // offered and takes the else branch.
                    if (it?.list?.any { it1 -> it1.productCode == viewModel.expressInfo.productCode } == true) {
                        // The toast appears after every successful VAS refresh, whether or not the
                        // list really changed, because fetchVasList rebuilds the selection from
                        // the response each time.
                        fetchVasList {
                            Toast.makeText(context, getString(R.string.vas_changed_plz_check), Toast.LENGTH_SHORT).show()
                            calculateFee(false)//计算金额和转化重量
                        }
                    } else {
                        // With the product cleared, later Basic or ProductType steps fail
                        // validation and stop until the user picks a product again.
                        viewModel.expressInfo.productCode = ""
                        viewModel.expressInfo.productName = ""
                        productTypeEv?.setContent("")
                        Toast.makeText(context, getString(R.string.plz_select_pt_again), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            SendCallTaskEditFragment.EditPage.ProductType -> {
                if (!validateFields(SendGoodsType.OTHER, false)) {
                    return
                }
                fetchVasList {
                    Toast.makeText(context, getString(R.string.vas_changed_plz_check), Toast.LENGTH_SHORT).show()
                    calculateFee(false)
                }
            }
            SendCallTaskEditFragment.EditPage.VASOrKeepPrice -> {
                if (!validateFields(SendGoodsType.OTHER, false)) {
                    return
                }
                calculateFee(false)
            }
            else -> {//do nothing
            }
        }
    }

    /***************接口处理*********/

    /**
     * 查询产品类型
     */
    private fun fetchProductTypes(callback: (SendCallPTResponseModel?) -> Unit) {
        val requestModel =
            SelfSendProductRequestModel(
                consignor = viewModel.expressInfo.sendPerson,
                addressee = viewModel.expressInfo.receivePerson,
                cargo_info = viewModel.expressInfo.cargoInfo,
                pay_method = viewModel.expressInfo.payMethod?.value,
                send_order_uuid = requestId
            )
        // The product query carries no product code. Callers treat a null result as no products.
        SelfSendTaskRunner.INSTANCE.requestProduct(this, requestModel) { callback(it) }
    }

    /**
     * 计算运费、转化重量
     */
    @SuppressLint("SetTextI18n")
    private fun calculateFee(showTip: Boolean, callback: ((SendCallFeeResponseModel?) -> Unit)? = null) {
        // Preconditions are checked in form order, and the first missing one stops the request.
        // With showTip false, as in every cascade call, they fail silently. Neither flag is
        // touched on this path, so feeCalculated keeps its previous value.
        if (viewModel.expressInfo.cargoInfo?.name?.isEmpty() == true) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_name))
            }
            return
        }
        if (viewModel.expressInfo.cargoInfo?.metaWeight.isNullOrZero()) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_weight))
            }
            return
        }
        if (viewModel.expressInfo.productCode.isNullOrEmpty()) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_select_pt))
            }
            return
        }
        if (viewModel.expressInfo.payMethod == null) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_select_pay_method))
            }
            return
        }
        // calculating blocks submitOrder while this request is in flight. feeCalculated stays
        // false until a non-null response arrives, so after a failed request the next submit
        // recalculates first.
        calculating = true
        feeCalculated = false
        val requestModel = SelfSendFeeRequestModel(
            consignor = viewModel.expressInfo.sendPerson,
            addressee = viewModel.expressInfo.receivePerson,
            cargo_info = viewModel.expressInfo.cargoInfo,
            pay_method = viewModel.expressInfo.payMethod?.value,
            product_code = viewModel.expressInfo.productCode,
            insured_declared_value = viewModel.expressInfo.insured?.insuredDeclaredValue,
            vas_list = viewModel.expressInfo.formatRequestVasModel,
            send_order_uuid = requestId
        )
        SelfSendTaskRunner.INSTANCE.requestFee(this, requestModel) {
            // Cleared before the result is inspected, so a null (failed) result also lets
            // submitting go ahead again.
            calculating = false
            if (it != null) {
                feeCalculated = true
                viewModel.expressInfo.freight = it.freight
                viewModel.expressInfo.chargeableWeight = it.weight
                viewModel.expressInfo.thirdPartyPayFee = it.thirdPartyPayFee
                // insured is created on demand so the returned insurance fee has an object to land
                // in, even when no declared value was ever entered.
                if (viewModel.expressInfo.insured == null) {
                    viewModel.expressInfo.insured = SendCallInsuredModel()
                }
                viewModel.expressInfo.insured?.insuredFee = it.insuredFee
                // Charge weight is shown divided by 1000 with a kg suffix. For example, 2500 shows
                // as 2.5kg, and a null weight shows as 0.0kg.
                priceWeightTv?.apply {
                    text = "${getString(R.string.charge_weight)}：${(viewModel.expressInfo.chargeableWeight ?: 0) / 1000f}kg"
                }
                toPayValueTv?.apply {
                    text = it.calculateTotalPrice().formatMoney()
                }
                // A different non-empty product code in the response means the server priced
                // another product. The draft adopts that code with a fixed name resource, and the
                // ProductType step reloads VAS and recalculates with no callback. A caller waiting
                // here, such as submitOrder or the fee detail panel, is therefore not called back
                // this time.
                if (!it.productCode.isNullOrEmpty() && it.productCode != viewModel.expressInfo.productCode) {
                    ToastManager.showWarning(
                        (viewModel.expressInfo.productName
                            ?: "") + getString(R.string.product_error)
                    )
                    viewModel.expressInfo.productCode = it.productCode
                    viewModel.expressInfo.productName = getString(R.string.tag_sfbk)
                    productTypeEv?.apply {
                        setContent(viewModel.expressInfo.productName ?: "")
                    }
                    dispatchEditStep(SendCallTaskEditFragment.EditPage.ProductType)
                } else {
                    callback?.invoke(it)
                }
            } else {
                feeCalculated = false
            }
        }
    }

    /**
     * 校验寄收件人、物品名称和产品类型
     */
    private fun validateFields(goodsType: SendGoodsType, showTip: Boolean = true): Boolean {
        // Checks add up by goodsType. GOODS needs only both parties, PRODUCT_TYPE also needs a
        // goods name, and OTHER also needs a product code. Each failing check returns false, after
        // a warning only when showTip is true.
        if (viewModel.expressInfo.sendPerson == null || viewModel.expressInfo.receivePerson == null) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_type_send_receive_info))
            }
            return false
        }
        if (goodsType != SendGoodsType.GOODS) {
            if (viewModel.expressInfo.cargoInfo?.name.isNullOrEmpty()) {
                if (showTip) {
                    ToastManager.showWarning(getString(R.string.plz_type_goods_name))
                }
                return false
            }
        }
        if (goodsType == SendGoodsType.GOODS || goodsType == SendGoodsType.PRODUCT_TYPE) {
            return true
        }
        if (viewModel.expressInfo.productCode.isNullOrEmpty()) {
            if (showTip) {
                ToastManager.showWarning(getString(R.string.plz_type_pt))
            }
            return false
        }
        return true
    }

    /**
     * 查询增值服务
     */
    private fun fetchVasList(callback: (SendCallVasResponseModel?) -> Unit) {
        val requestModel =
            SelfSendVasRequestModel(
                consignor = viewModel.expressInfo.sendPerson,
                addressee = viewModel.expressInfo.receivePerson,
                cargo_info = viewModel.expressInfo.cargoInfo,
                pay_method = viewModel.expressInfo.payMethod?.value,
                product_code = viewModel.expressInfo.productCode,
                pay_month_card = viewModel.expressInfo.payMonthCard,
                send_order_uuid = requestId
            )
        SelfSendTaskRunner.INSTANCE.requestVas(this, requestModel) {
            // Only a non-null response replaces vasList, refreshes the package and service fields
            // and calls the callback. A failed query keeps the previous selection and stops any
            // cascade waiting on it.
            if (it != null) {
                viewModel.expressInfo.vasList?.clear()
                viewModel.expressInfo.vasList = arrayListOf()
                it.list?.forEach {
                    // Kept entries are the services the server marks as selected plus those
                    // carrying attr1. packageEv later reads attr1 back through packageVasModel as
                    // the chosen package code.
                    if (it.isVasSelected || !it.attr1.isNullOrEmpty()) {
                        viewModel.expressInfo.vasList?.add(SendCallVasModel(vasCode = it.vasCode, vasName = it.vasName, amt = it.amt, attr1 = it.attr1, attr2 = it.attr2, materialInfo = it.materialInfo))
                    }
                }
                packageEv?.apply {
                    setContent(viewModel.expressInfo.packageVasModel?.selectedPackageName ?: "")
                }
                servicesEv?.apply {
                    setContent(viewModel.expressInfo.vasNameList)
                }
                callback.invoke(it)
            }
        }
    }

    /**
     * 退出前若数据有修改则弹窗确认
     */
    private fun exitPage() {
        // != uses equals, so whether the dialog appears depends on how the type of expressInfo
        // defines equality against the baseline from initData. The first button dismisses the
        // dialog and pops the page, and the second only dismisses it.
        if (viewModel.expressInfo != modelOrigin) {
            DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                setContent(getString(R.string.ensure_cancel_self_send))
                centerContent()
                addButton(ButtonMessageWrapper(getString(R.string.exit_full_screen), ButtonStatus.BlackStatus) {
                    it.dismissAllowingStateLoss()
                    popBack()
                })
                addButton(ButtonMessageWrapper(getString(R.string.again_send), ButtonStatus.ThemeColorStatus) {
                    it.dismissAllowingStateLoss()
                })
            }.build().showDialog()
        } else {
            popBack()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_self_send, container, false)

    /**
     * Consumes every back press; exitPage alone decides whether to pop now or after confirmation.
     */
    override fun onBackPressed(): Boolean {
        exitPage()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first: initViews reads the payment method it sets, and the listeners
        // write into the sub-objects it creates.
        initData()
        initViews()
        initListeners()
    }

    private fun initViews() {
        view?.requestFocus()
        titleView.setTitle(getString(R.string.self_send_express))
        // Only the sender-pays chip follows the draft. The other two are always cleared, which
        // matches the SendPay default set in initData.
        sendPayTv?.apply {
            isSelected = viewModel.expressInfo.payMethod == PayMethod.SendPay
        }
        receiverPayTv?.apply {
            isSelected = false
        }
        monthPayTv?.apply {
            isSelected = false
        }
    }

    /**
     * 初始化数据并记录原始数据
     */
    private fun initData() {
        // Resets the shared draft each time the view is created. It gets fresh lists and
        // sub-objects, a metaWeight of 1000 (a typed 1 in the weight field's ×1000 scale) and
        // sender-pays.
        viewModel.expressInfo.vasList = arrayListOf()
        viewModel.expressInfo.packInfoList = arrayListOf()
        viewModel.expressInfo.cargoInfoList = arrayListOf()
        viewModel.expressInfo.insured = SendCallInsuredModel()
        viewModel.expressInfo.cargoInfo = SendCallCargoInfoModel()
        viewModel.expressInfo.feeDetail = SendCallFeeResponseModel()
        viewModel.expressInfo.cargoInfo?.metaWeight = 1000
        viewModel.expressInfo.payMethod = PayMethod.SendPay
        // The baseline is a copy given its own new lists and sub-objects with the same defaults.
        // In-place edits to the draft's cargo info or lists therefore never reach the baseline, so
        // exitPage can detect them.
        modelOrigin = viewModel.expressInfo.copy().also {
            it.vasList = arrayListOf()
            it.packInfoList = arrayListOf()
            it.cargoInfoList = arrayListOf()
            it.insured = SendCallInsuredModel()
            it.cargoInfo = SendCallCargoInfoModel()
            it.feeDetail = SendCallFeeResponseModel()
            it.cargoInfo?.metaWeight = 1000
            it.payMethod = PayMethod.SendPay
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListeners() {
        // The customer page gets the current address model and returns a new one. A fresh sender
        // object is wrapped around it each time, then the summary lines are filled and the Basic
        // step runs.
        senderView?.setOnThrottleClickListener {
            startChildFragment(SelfSendCustomerFragment.newInstance(SelfSendCustomerFragment.Companion.PageMode.SEND, viewModel.expressInfo.sendPerson?.addModel) {
                viewModel.expressInfo.sendPerson = SendCallSendPerson()
                viewModel.expressInfo.sendPerson?.addModel = it
                sendCardSendFromDetailTv?.visible()
                sendCardSendFromTv?.text = "${viewModel.expressInfo.sendPerson?.consignorProvince} " +
                    "${viewModel.expressInfo.sendPerson?.consignorCity} ${viewModel.expressInfo.sendPerson?.consignorCounty}"
                sendCardSendFromDetailTv?.text = "${viewModel.expressInfo.sendPerson?.consignorAddress} " +
                    "${viewModel.expressInfo.sendPerson?.consignorMobileDesensitization} ${viewModel.expressInfo.sendPerson?.consignorName}"
                dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
            })
        }
        receiverView?.setOnThrottleClickListener {
            // Same flow as the sender block, applied to the receiver fields and receivePerson.
            startChildFragment(SelfSendCustomerFragment.newInstance(SelfSendCustomerFragment.Companion.PageMode.RECEIVE, viewModel.expressInfo.receivePerson?.addModel) {
                viewModel.expressInfo.receivePerson = SendCallReceiverPerson()
                viewModel.expressInfo.receivePerson?.addModel = it
                sendCardConsigneeDetailTv?.visible()
                sendCardConsigneeTv?.text = "${viewModel.expressInfo.receivePerson?.addresseeProvince} " +
                    "${viewModel.expressInfo.receivePerson?.addresseeCity} ${viewModel.expressInfo.receivePerson?.addresseeCounty}"
                sendCardConsigneeDetailTv?.text = "${viewModel.expressInfo.receivePerson?.addresseeAddress} " +
                    "${viewModel.expressInfo.receivePerson?.addresseeMobileDesensitization} ${viewModel.expressInfo.receivePerson?.addresseeName}"
                dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
            })
        }

        //运费部分
        //弹出数量输入框
        countVolumeLl?.setOnClickListener {
            initFragmentView(countVolumeEt)
        }
        countWeightLl?.setOnClickListener {
            initFragmentView(countWeightEt)
        }
        //重量自增自减按钮响应
        reduceWeightTv?.setOnClickListener {
            countWeightEt?.let {
                // Changes the typed number by 1, not metaWeight; for example, 2.5 becomes 1.5.
                // setText then fires the weight listener, which stores the value and restarts the
                // debounce.
                val count = getDoubleOrDefault(countWeightEt?.text?.toString())
                it.setText("${count - 1}")
            }
        }
        addWeightTv?.setOnClickListener {
            countWeightEt?.let {
                val count = getDoubleOrDefault(countWeightEt?.text.toString())
                it.setText("${count + 1}")
            }
        }
        //体积自增自减按钮响应
        reduceVolumeTv?.setOnClickListener {
            countVolumeEt?.let {
                // Same as the weight buttons but parsed as Float on the volume field. The new text
                // passes through the volume listener, which may clear length, width and height
                // when they no longer match.
                val count = getFloatOrDefault(countVolumeEt?.text.toString())
                it.setText("${count - 1}")
            }
        }
        addVolumeTv?.setOnClickListener {
            countVolumeEt?.let {
                val count = getFloatOrDefault(countVolumeEt?.text.toString())
                it.setText("${count + 1}")
            }
        }
        //体积输入区域展开收起
        volumeClickView?.setOnClickListener {
            volumeEnterIv?.let {
                it.isSelected = !(volumeEnterIv?.isSelected ?: true)
            }
            volumeCl?.let {
                it.isVisible = !(volumeCl?.isVisible ?: true)
            }
        }
        //重量输入
        countWeightEt?.let {
            it.setNumberFilter(1, 9999)
        }
        countWeightEt?.let {
            // Stores the typed number ×1000 as metaWeight, truncated by toInt. For example, 2.5
            // gives 2500, and an empty field gives 0, which calculateFee and submitOrder reject as
            // no weight. Button states are refreshed before the debounce is rescheduled.
            it.afterTextChanged { text ->
                viewModel.expressInfo.cargoInfo?.metaWeight = if ((text?.length ?: 0) > 0) (getDoubleOrDefault(countWeightEt?.text.toString()) * 1000).toInt() else 0
                updateButtonStates()
                if (handler.hasMessages(1004)) {
                    handler.removeMessages(1004)
                }
                handler.sendEmptyMessageDelayed(1004, 3000)
            }
        }
        //长宽高
        val lwhList = arrayListOf(lengthEt, widthEt, heightEt)
        //体积输入
        countVolumeEt?.let {
            it.setNumberFilter(4, 99)
        }
        countVolumeEt?.let {
            // Stores the typed number ×1,000,000 as volume, truncated through Float. For example,
            // 0.5 gives 500000, and an empty field gives 0.
            it.afterTextChanged { text ->
                viewModel.expressInfo.cargoInfo?.volume =
                    if ((text?.length ?: 0) > 0) (getFloatOrDefault(countVolumeEt?.text.toString()) * 1000000).toInt() else 0
                // The product of the three dimension fields is scaled down by 1,000,000 to four
                // decimals and compared with the typed volume at four decimals. When they differ,
                // the fields are cleared so they never sit beside a volume they don't produce. For
                // example, 50, 40 and 30 give 0.0600, which equals the 0.0600 the dimension
                // listener writes, so the fields stay.
                val cubic =
                    (getIntOrDefault(lengthEt?.text.toString())) * (getIntOrDefault(widthEt?.text.toString())) * (getIntOrDefault(heightEt?.text.toString()))
                val decimal = BigDecimal(cubic).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_DOWN)
                val countDecimal = BigDecimal(
                    if (countVolumeEt.text.isEmpty()) {
                        "0"
                    } else {
                        countVolumeEt.text.toString()
                    }
                )
                countDecimal.setScale(4, BigDecimal.ROUND_DOWN)
                lwhList.forEach { it2 ->
                    if (countDecimal.setScale(4, BigDecimal.ROUND_DOWN).compareTo(decimal) != 0) {
                        // Clearing a field fires its own listener, which does nothing because it
                        // only acts when all three fields are filled.
                        it2.text.clear()
                    }
                }
                updateButtonStates()
                if (handler.hasMessages(1004)) {
                    handler.removeMessages(1004)
                }
                handler.sendEmptyMessageDelayed(1004, 3000)
            }
        }
        lwhList.forEach { it1 ->
            it1.setNumberFilter(0, 999)
            it1.afterTextChanged {
                if (!lengthEt?.text.isNullOrEmpty() &&
                    !widthEt?.text.isNullOrEmpty() &&
                    !heightEt?.text.isNullOrEmpty()
                ) {
                    // This product uses the same scale as cargo volume: one typed volume unit
                    // equals 1,000,000 of it.
                    val calVolume =
                        (getIntOrDefault(lengthEt?.text.toString()) *
                            getIntOrDefault(widthEt?.text.toString()) *
                            getIntOrDefault(heightEt?.text.toString()))
                    // 99,000,000 is also where updateButtonStates disables the plus button. Above
                    // it, the volume is pinned to 99 and the dimensions are not stored. The
                    // setText fires the volume listener, which finds, for example, 500×500×400
                    // giving 100.0000 against 99.0000 and clears all three fields.
                    if (calVolume > 99000000) {
                        ToastManager.showNormal(getString(R.string.package_volume_oversize_tip))
                        countVolumeEt?.setText("99")
                        viewModel.expressInfo.cargoInfo?.volume = 99000000
                    } else {
                        // Dividing by a power of ten always terminates, so divide without a scale
                        // cannot throw. It is cut to the four decimals the field's filter lets
                        // in, and toPlainString avoids exponent notation.
                        val cubic = BigDecimal(calVolume).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_DOWN).toPlainString()
                        // setText fires the volume listener synchronously, and it stores a volume
                        // converted through Float. The next line then overwrites it with the exact
                        // integer product, so that order matters.
                        countVolumeEt?.setText(cubic)
                        viewModel.expressInfo.cargoInfo?.volume = calVolume
                        viewModel.expressInfo.cargoInfo?.let {
                            it.length = getIntOrDefault(lengthEt?.text.toString())
                        }
                        viewModel.expressInfo.cargoInfo?.let {
                            it.width = getIntOrDefault(widthEt?.text.toString())
                        }
                        viewModel.expressInfo.cargoInfo?.let {
                            it.height = getIntOrDefault(heightEt?.text.toString())
                        }
                    }
                }
            }
        }
        //物品
        goodsEv?.setOnThrottleClickListener {
            // GOODS needs only both parties, so goods can be entered before a product exists.
            // After the dialog returns, the Basic step refreshes everything only if a product is
            // already set.
            if (!validateFields(SendGoodsType.GOODS)) {
                return@setOnThrottleClickListener
            }
            SendCallGoodsInfoFragment.newInstance {
                goodsEv?.setContent(it)
                dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
            }.show(childFragmentManager, "SendCallGoodsInfoFragment")
        }
        //产品类型
        productTypeEv?.setOnThrottleClickListener {
            // Needs both parties and a goods name, the inputs of the product query. The list
            // dialog gets an empty list when the query yields none, and a choice runs the
            // ProductType step.
            if (!validateFields(SendGoodsType.PRODUCT_TYPE)) {
                return@setOnThrottleClickListener
            }
            fetchProductTypes {
                SendCallProductTypeFragment.newInstance(it?.list ?: arrayListOf()) { inner ->
                    productTypeEv?.setContent(inner)
                    dispatchEditStep(SendCallTaskEditFragment.EditPage.ProductType)
                }.show(childFragmentManager, "SendCallProductTypeFragment")
            }
        }
        //SendPay
        sendPayTv?.setOnThrottleClickListener {
            // Each payment chip sets the method, shows the card field only for ThirdPay and keeps
            // one chip selected. It then runs the Basic step, because pay_method is part of the
            // product query.
            viewModel.expressInfo.payMethod = PayMethod.SendPay
            monthCardNumEt?.gone()
            monthCardDeleteIv?.gone()
            sendPayTv?.isSelected = true
            receiverPayTv?.isSelected = false
            monthPayTv?.isSelected = false
            dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
        }
        //ReceiverPay
        receiverPayTv?.setOnThrottleClickListener {
            viewModel.expressInfo.payMethod = PayMethod.ToPay
            monthCardNumEt?.gone()
            monthCardDeleteIv?.gone()
            sendPayTv?.isSelected = false
            receiverPayTv?.isSelected = true
            monthPayTv?.isSelected = false
            dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
        }
        //MonthPay
        monthPayTv?.setOnThrottleClickListener {
            viewModel.expressInfo.payMethod = PayMethod.ThirdPay
            // The delete icon follows whether a card number is already typed. Switching away later
            // only hides the field, so payMonthCard keeps its last text.
            monthCardNumEt?.visible()
            monthCardDeleteIv?.isVisible = !monthCardNumEt?.text.isNullOrEmpty()
            sendPayTv?.isSelected = false
            receiverPayTv?.isSelected = false
            monthPayTv?.isSelected = true
            dispatchEditStep(SendCallTaskEditFragment.EditPage.Basic)
        }
        monthCardNumEt?.let {
            it.onTextChanged { _, _, _, _ ->
                monthCardDeleteIv?.let { btn ->
                    btn.isVisible = !monthCardNumEt?.text.isNullOrEmpty()
                }
                // Copied on every change, so VAS and save requests send the latest text.
                viewModel.expressInfo.payMonthCard = monthCardNumEt?.text?.toString()
            }
        }
        monthCardDeleteIv?.setOnClickListener {
            monthCardNumEt?.text?.clear()
        }
        //其他服务
        packageEv?.setOnThrottleClickListener {
            if (!validateFields(SendGoodsType.OTHER)) {
                return@setOnThrottleClickListener
            }
            // Read before fetchVasList rebuilds vasList, so it holds the previous choice. After
            // the fetch, a toast warns when the Package service no longer lists that material
            // code. A null list or a missing Package entry shows no warning.
            val packageCode = viewModel.expressInfo.packageVasModel?.attr1 ?: ""
            fetchVasList {
                if (packageCode.isNotEmpty()) {
                    it?.list?.find { it1 -> it1.vasCode == ServiceItem.Package }?.materialInfo?.map { it1 ->
                        it1.materialCode
                    }?.contains(packageCode)?.let { contains ->
                        if (!contains) {
                            Toast.makeText(context, getString(R.string.vas_changed_plz_check), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                SendCallVasPackageFragment.newInstance(requestId, it?.list ?: arrayListOf(), 0) { inner ->
                    packageEv?.setContent(inner)
                    servicesEv?.apply {
                        setContent(viewModel.expressInfo.vasNameList)
                    }
                    dispatchEditStep(SendCallTaskEditFragment.EditPage.VASOrKeepPrice)
                }.show(childFragmentManager, "SendCallVasPackageFragment")
                // Also runs as soon as the dialog is shown, so the fee is recalculated against the
                // refreshed service list without waiting for a choice.
                dispatchEditStep(SendCallTaskEditFragment.EditPage.VASOrKeepPrice)
            }
        }
        //保价
        keepPriceEv?.setOnThrottleClickListener {
            // Opens without validation. The VAS step that follows validates silently and skips the
            // fee when the form is incomplete.
            SendCallInsuranceFragment.newInstance { inner ->
                keepPriceEv?.setContent("${getString(R.string.statement_value)}$inner")
                dispatchEditStep(SendCallTaskEditFragment.EditPage.VASOrKeepPrice)
            }.show(childFragmentManager, "SendCallInsuranceFragment")
        }
        servicesEv?.setOnThrottleClickListener {
            if (!validateFields(SendGoodsType.OTHER)) {
                return@setOnThrottleClickListener
            }
            fetchVasList {
                startChildFragment(SendCallVasFragment.newInstance(
                    viewModel.expressInfo.orderId,
                    viewModel.expressInfo.expressId,
                    viewModel.expressInfo.sendTaskType?.value ?: 0,
                    requestId,
                    it?.list ?: arrayListOf()
                ) { content, vasList ->
                    servicesEv?.setContent(content)
                    // The returned services are filtered by the same rule fetchVasList uses, and
                    // the package field is then re-read from the rebuilt list.
                    viewModel.expressInfo.vasList?.clear()
                    viewModel.expressInfo.vasList = arrayListOf()
                    vasList.forEach {
                        if (it.isVasSelected || !it.attr1.isNullOrEmpty()) {
                            viewModel.expressInfo.vasList?.add(SendCallVasModel(vasCode = it.vasCode, vasName = it.vasName, amt = it.amt, attr1 = it.attr1, attr2 = it.attr2, materialInfo = it.materialInfo))
                        }
                    }
                    packageEv?.let {
                        it.setContent(viewModel.expressInfo.packageVasModel?.selectedPackageName ?: "")
                    }
                    dispatchEditStep(SendCallTaskEditFragment.EditPage.VASOrKeepPrice)
                })
                // As with the package dialog, the fee is recalculated at once against the
                // refreshed list.
                dispatchEditStep(SendCallTaskEditFragment.EditPage.VASOrKeepPrice)
            }
        }
        //检查明细
        feeDetailTv?.setOnThrottleClickListener {
            if (!validateFields(SendGoodsType.OTHER)) {
                return@setOnThrottleClickListener
            }
            // A selected arrow means the detail panel is open. On close the arrow is toggled at
            // once, while on open it is selected only when the fee arrives and the panel is filled.
            if (totalArrowTv?.isSelected == true) {
                feeDetailFl?.gone()
                feeDetailFl?.removeAllViews()
                totalArrowTv?.let { inner ->
                    inner.isSelected = !(totalArrowTv?.isSelected ?: true)
                }
            } else {
                // With showTip true, missing inputs are reported. The callback runs only on a
                // successful result whose product matches, and it places the detail fragment into
                // feeDetailFl. That fragment's close callback undoes the opening.
                calculateFee(true) {
                    feeDetailFl?.visible()
                    totalArrowTv?.isSelected = true
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.feeDetailFl,
                            SendCallFeeDetailFragment.factory.create(it) {
                                feeDetailFl?.gone()
                                feeDetailFl?.removeAllViews()
                                totalArrowTv?.let { inner ->
                                    inner.isSelected = !(totalArrowTv?.isSelected ?: true)
                                }
                            }
                        ).commitAllowingStateLoss()
                }
            }
        }
        //返回
        titleView.setLeftClickListener {
            exitPage()
        }
        //提交数据
        submitTv?.setOnThrottleClickListener {
            submitOrder()
        }
    }

    /**
     * 根据重量、体积更新加减按钮可用状态
     */
    private fun updateButtonStates() {
        // Limits are in stored units: weight at 1000 per typed unit, volume at 1,000,000. Minus
        // stays enabled only above one typed unit, and plus only while not exactly at 9999 or 99.
        // For example, a weight of 2500 enables both.
        reduceWeightTv?.let {
            it.isEnabled = (viewModel.expressInfo.cargoInfo?.metaWeight ?: 0) > 1000
        }
        addWeightTv?.let {
            it.isEnabled = (viewModel.expressInfo.cargoInfo?.metaWeight ?: 0) != 9999000
        }
        reduceVolumeTv?.let {
            it.isEnabled = (viewModel.expressInfo.cargoInfo?.volume ?: 0) > 1000000
        }
        addVolumeTv?.let {
            it.isEnabled = (viewModel.expressInfo.cargoInfo?.volume ?: 0) != 99000000
        }
    }

    private fun submitOrder() {
        // Checks stop at the first failure, in this order: parties, name and product; a
        // 10-character card number for ThirdPay or SendMonthPay; a weight; no fee request running;
        // a finished fee. When the last fee did not succeed, submitOrder recalculates and
        // re-enters from the callback. That callback fires only on a successful result with an
        // unchanged product, so after a failed or switched calculation the user must tap submit
        // again.
        if (!validateFields(SendGoodsType.OTHER)) {
            return
        }
        if (viewModel.expressInfo.payMethod == PayMethod.ThirdPay || viewModel.expressInfo.payMethod == PayMethod.SendMonthPay) {
            if (monthCardNumEt?.text?.toString()?.length != 10) {
                ToastManager.showWarning(getString(R.string.plz_type_ten_card))
                return
            }
        }
        if (viewModel.expressInfo.cargoInfo?.metaWeight.isNullOrZero()) {
            ToastManager.showWarning(getString(R.string.plz_type_goods_weight))
            return
        }
        if (calculating) {
            ToastManager.showWarning(getString(R.string.calculating_can_not_submit))
            return
        }
        if (!feeCalculated) {
            calculateFee(false) { submitOrder() }
            return
        }
        val requestModel = SelfSendSaveRequestModel(
            consignor = viewModel.expressInfo.sendPerson,
            addressee = viewModel.expressInfo.receivePerson,
            cargo_info = viewModel.expressInfo.cargoInfo,
            pay_method = viewModel.expressInfo.payMethod?.value,
            product_code = viewModel.expressInfo.productCode,
            insured_declared_value = viewModel.expressInfo.insured?.insuredDeclaredValue,
            vas_list = viewModel.expressInfo.formatRequestVasModel,
            pay_month_card = viewModel.expressInfo.payMonthCard,
            send_order_uuid = requestId
        )
        SelfSendTaskRunner.INSTANCE.requestSave(this, requestModel) {
            // The save result may be null. popBack runs before the toast and before the next page
            // opens with the returned order, express and appointment ids, or nulls.
            popBack()
            ToastManager.showWarning(getString(R.string.self_send_success))
            startChildFragment(
                SendCallTaskEditFragment.create(
                    it?.orderId,
                    it?.expressId,
                    it?.appointmentId
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending 1004 debounce so the Basic step does not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
