/*
 * Shows and edits the value-added services of one send/call task: pickup verification, signed
 * return receipt, fresh goods, and pickup at a set time or after a phone notice. The service list
 * comes in through the fragment arguments and is copied into vasList, and every handler changes
 * the items of that list. startFragment redraws the views from vasList and recomputes the amount
 * to pay. Each click changes attr1, attr2 or selected on the matching items and then calls
 * startFragment for that code. Confirm sends the chosen items through SendCallEditTasks.saveVas,
 * and on success hands a joined service description and the same list to the callback before
 * closing the page.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resources.getColor
import app.resources.getDrawable
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasSaveRequestModel
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_send_call_service_info.*

class SendCallVasFragment : BaseTitleFragment() {

    companion object {
        /**
         * Puts the ids, task type and service list into the arguments Bundle, where initArguments
         * reads them back. refreshCallBack is set directly on the instance and is not part of the
         * Bundle.
         */
        fun newInstance(orderId: String?, expressId: String?, taskType: Int, uuid: String?, vasList: ArrayList<SendCallVasModel>?, refreshCallBack: (serviceDesc: String, vasList: ArrayList<SendCallVasModel>) -> Unit): SendCallVasFragment {
            val kv = SendCallVasFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("expressId", expressId)
            bundle.putInt("taskType", taskType)
            bundle.putString("uuid", uuid)
            // A null list is stored as null and leaves vasList empty after initArguments.
            bundle.putSerializable("vasListData", vasList)
            kv.arguments = bundle
            kv.refreshCallBack = refreshCallBack
            return kv
        }
    }

    // These start empty, are filled by initArguments and are only passed on to the save request.
    private var orderId: String = ""
    private var expressId: String = ""
    private var uuid: String = ""

    private var taskType: Int = 0
    // The working copy of the services. Click handlers edit its items in place, and this same
    // instance is passed to refreshCallBack on success.
    private var vasList = ArrayList<SendCallVasModel>()

    // 刷新回调 (服务说明 , 服务数据)
    private var refreshCallBack: ((serviceDesc: String, vasList: ArrayList<SendCallVasModel>) -> Unit)? = null

    /**
     * Reads the page arguments
     */
    @Suppress("UNCHECKED_CAST")
    private fun initArguments() {
        orderId = arguments?.getString("orderId") ?: ""
        expressId = arguments?.getString("expressId") ?: ""
        uuid = arguments?.getString("uuid") ?: ""
        // getInt already falls back to 0; the elvis covers a null arguments Bundle.
        taskType = arguments?.getInt("taskType", 0) ?: 0
        // A missing vasListData leaves vasList empty. vasList is cleared first, so it holds only
        // the argument items.
        vasList.clear()
        vasList.addAll(arguments?.getSerializable("vasListData") as? ArrayList<SendCallVasModel> ?: arrayListOf())
    }

    // Redraws the row for the given service code from vasList, then always recomputes the amount
    // to pay. A null code, or one with no branch below, only updates the amount.
    @SuppressLint("SetTextI18n")
    private fun startFragment(confirm: ServiceItem?) {
        confirm?.let {
            /**
             * 刷新指定 提货验证
             */
            fun refreshKeyAuth() {
                // attr1 holds a comma-separated list of option numbers: 1 is the code box and 2 is
                // the ID box, whose digits are kept in attr2. The row counts as selected whenever
                // attr1 is non-empty, whatever the selected flag says. Example: attr1 "1,2" checks
                // both boxes and shows idView filled with attr2.
                vasList.firstOrNull { it.vasCode == ServiceItem.KeyAuth }?.let { vas ->
                    //更新金额
                    keyAuthValueTv.text = "¥${vas.amt?.formatMoney()}"
                    //更新选中
                    setVasRowSelected(ServiceItem.KeyAuth, vas.attr1.isNullOrEmpty().not())
                    //更新服务
                    signConfirmCodeCb.checked = false
                    // Every option is cleared first, so any option missing from attr1 shows
                    // unchecked. idView stays hidden unless option 2 shows it again below.
                    signConfirmIDCb.checked = false
                    idView?.gone()
                    if(vas.attr1?.split(",")?.contains("1") == true){
                        signConfirmCodeCb.checked = true
                        idView?.gone()
                    }
                    if(vas.attr1?.split(",")?.contains("2") == true){
                        signConfirmIDCb.checked = true
                        idView?.visible()
                        idView?.code = vas.attr2 ?: ""

                    }
                }
            }

            /**
             * 刷新指定 签回单
             */
            fun refreshSignReturn() {
                // Uses the same attr1 scheme as pickup verification, with four options: 1 sign
                // name, 2 stamp, 3 login ID, 4 ID copy. For example, attr1 "2,4" checks only
                // stampCb and idCopyCb.
                vasList.firstOrNull { it.vasCode == ServiceItem.SignReturn }?.let { vas ->
                    //更新金额
                    signReturnValueTv.text = "¥${vas.amt?.formatMoney()}"
                    //更新选中
                    setVasRowSelected(ServiceItem.SignReturn, vas.attr1.isNullOrEmpty().not())
                    //更新服务
                    signNameCb.checked = false
                    stampCb.checked = false
                    loginIdCb.checked = false
                    idCopyCb.checked = false
                    if(vas.attr1?.split(",")?.contains("1") == true){
                        signNameCb.checked = true
                    }
                    if(vas.attr1?.split(",")?.contains("2") == true){
                        stampCb.checked = true
                    }
                    if(vas.attr1?.split(",")?.contains("3") == true){
                        loginIdCb.checked = true
                    }
                    if(vas.attr1?.split(",")?.contains("4") == true){
                        idCopyCb.checked = true
                    }
                }
            }

            /**
             * 刷新指定 生鲜
             */
            fun refreshFresh() {
                // Fresh has no options, so its row follows isVasSelected instead of attr1.
                vasList.firstOrNull { it.vasCode == ServiceItem.Fresh }?.let { vas ->
                    //更新金额
                    freshValueTv.text = "¥${vas.amt?.formatMoney()}"
                    //更新选中
                    setVasRowSelected(ServiceItem.Fresh, vas.isVasSelected)
                }
            }

            /**
             * 刷新 指定时间取件 && 等候电话通知
             */
            fun refreshTimeSend() {
                // TimeSend and TimeWaitNotify share one row. It is selected when a time is
                // complete (attr1 and attr2 both non-empty) or when waiting for the phone notice
                // is selected. Both items also write their amount to timeSendValueTv, so when both
                // exist the TimeWaitNotify amount is the one left shown.
                val isTimeComplete = vasList.firstOrNull { it.vasCode == ServiceItem.TimeSend }?.let { vas ->
                    vas.attr1.isNullOrEmpty().not() && vas.attr2.isNullOrEmpty().not()
                } ?: false
                val isWaitNotifyComplete = vasList.firstOrNull { it.vasCode == ServiceItem.TimeWaitNotify }?.isVasSelected ?: false
                //更新选中
                setVasRowSelected(ServiceItem.TimeSend, isTimeComplete || isWaitNotifyComplete)

                //刷新指定 时间取件
                vasList.firstOrNull { it.vasCode == ServiceItem.TimeSend }?.let { vas ->
                    //更新金额
                    timeSendValueTv.text = "¥${vas.amt?.formatMoney()}"
                    //更新选中
                    timeConCb.setImageResource(R.drawable.icon_un_select_rectangle)
                    // The time line is reset to its placeholder text, grey colour and no arrow.
                    // Only a complete time replaces these.
                    timeConDescTv.setTextColor(getColor(R.color.color_999999))
                    timeConDescTv.text = getString(R.string.selected_time_desc)
                    timeConDescTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    //是否选中
                    if (vas.attr1.isNullOrEmpty().not() && vas.attr2.isNullOrEmpty().not()) {
                        timeConCb.setImageResource(R.drawable.icon_selected_rectangle)
                        timeConDescTv.setTextColor(getColor(R.color.color_ff5c19))
                        // attr1 names a day that is matched against timeList.childList, and attr2
                        // is a 1-based index into that day's value list, so attr2 "2" shows
                        // value[1]. A non-numeric attr2 becomes index -1, and such an index or an
                        // out-of-range one throws. The empty catch then keeps the placeholder
                        // text, while the checkbox, colour and arrow still show the selected
                        // state.
                        try {
                            timeConDescTv.text =
                                "${vas.attr1} ${vas.timeList?.childList?.firstOrNull { it.name == vas.attr1 }?.week ?: ""} ${vas.timeList?.childList?.firstOrNull { it.name == vas.attr1 }?.value?.get((vas.attr2?.toIntOrNull() ?: 0) - 1) ?: ""}"
                        } catch (e: Exception) {
                        }
                        timeConDescTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.drawable.icon_arrow_down_main_color), null)
                    }
                }
                //刷新指定 等候电话通知
                vasList.firstOrNull { it.vasCode == ServiceItem.TimeWaitNotify }?.let { vas ->
                    //更新金额
                    timeSendValueTv.text = "¥${vas.amt?.formatMoney()}"
                    //更新指定
                    waitNotifyCb.checked = vas.isVasSelected
                }
            }

            // Both time codes lead to the shared row refresh. Any other code draws nothing here.
            when (it) {
                ServiceItem.KeyAuth -> refreshKeyAuth()
                ServiceItem.SignReturn -> refreshSignReturn()
                ServiceItem.Fresh -> refreshFresh()
                ServiceItem.TimeSend, ServiceItem.TimeWaitNotify -> refreshTimeSend()
                else -> {
                }
            }
        }
        //刷新待支付金额
        val toPayAmt = vasList.filter { it.vasCode == ServiceItem.KeyAuth || it.vasCode == ServiceItem.SignReturn || it.vasCode == ServiceItem.Fresh || it.vasCode == ServiceItem.TimeSend || it.vasCode == ServiceItem.TimeWaitNotify }.sumBy { if (it.isVasSelected) it.amt ?: 0 else 0 }
        // The total adds amt for the selected items among the five row codes only, counting a
        // missing amt as 0. For example, KeyAuth 200 selected plus Fresh 300 unselected gives 200
        // before formatYuan. The total view is marked selected only when the sum is positive.
        toPayValueTv.text = "¥${toPayAmt.formatYuan()}"
        toPayValueTv.isSelected = toPayAmt > 0
    }

    /**
     * 设置ROW 指定状态
     */
    private fun setVasRowSelected(code: ServiceItem, isSelected: Boolean) {
        // Maps a code to its row container, amount text and row checkbox. Both time codes map to
        // the same row, and any other code yields null, so nothing changes. isChecked is set here
        // in code, which brings the row checkbox back in line with vasList on each redraw.
        when (code) {
            ServiceItem.KeyAuth -> Triple<ConstraintLayout, TextView, CheckBox>(keyAuthCl, keyAuthValueTv, keyAuthRbCb)
            ServiceItem.SignReturn -> Triple<ConstraintLayout, TextView, CheckBox>(signReturnCl, signReturnValueTv, signReturnRbCb)
            ServiceItem.Fresh -> Triple<ConstraintLayout, TextView, CheckBox>(freshCl, freshValueTv, freshRbCb)
            ServiceItem.TimeSend, ServiceItem.TimeWaitNotify -> Triple<ConstraintLayout, TextView, CheckBox>(timeSendCl, timeSendValueTv, timeSendRbCb)
            else -> null
        }?.apply {
            first.isSelected = isSelected
            second.isSelected = isSelected
            third.isChecked = isSelected
        }
    }

    /**
     * show time selected Dialog
     */
    private fun updateTitleVisibility() {
        // Opens the time picker with the current TimeSend item, which may be null. The callback
        // stores the picked day and index only when both are non-empty, and it then clears
        // TimeWaitNotify, which keeps the two time choices exclusive.
        val vas = vasList.firstOrNull { it.vasCode == ServiceItem.TimeSend }
        SendCallVasTimeSelFragment.newInstance(vas) { attr1, attr2 ->
            //更新选中
            if (attr1.isNotEmpty() && attr2.isNotEmpty()) {
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.TimeSend) {
                        vas.attr1 = attr1
                        vas.attr2 = attr2
                        vas.selected = if (attr1.isNotEmpty() && attr2.isNotEmpty()) "1" else "0"
                    }
                    if (vas.vasCode == ServiceItem.TimeWaitNotify) {
                        vas.selected = "0"
                    }
                }
            }

            // The redraw runs even when nothing was stored, so the row checkbox again reflects
            // vasList.
            startFragment(ServiceItem.TimeSend)
        }.show(childFragmentManager, "SendCallVasTimeSelFragment")
    }

    /**
     * Binds the click listeners of the page
     */
    private fun initStatusBar() {
        // Tapping the title bar closes the page without calling saveVas or refreshCallBack.
        titleView.setOnClickListener {
            popBack()
        }
        //提货验证 > 刷新KEY_AUTH选中状态
        keyAuthRbCb?.setOnClickListener {
            // Checking the row checkbox turns the service on with only option 1 (the code check);
            // unchecking clears every option. The redraw then sets the option boxes from attr1.
            vasList.forEach { vas ->
                if (vas.vasCode == ServiceItem.KeyAuth) {
                    vas.attr1 = if (keyAuthRbCb.isChecked) "1" else ""
                    vas.selected = if (keyAuthRbCb.isChecked) "1" else "0"
                }
            }
            startFragment(ServiceItem.KeyAuth)
        }
        //提货验证 > 绑定 是否选中监听
        val confirmCbViewArray = arrayListOf(signConfirmCodeCb, signConfirmIDCb)
        // Each option box flips its own state and adds or removes its number, index + 1, in attr1.
        // selected then follows whether any option remains. Example: with attr1 "1", tapping the
        // ID box (index 1) gives "1,2", and tapping the code box afterwards gives "2".
        confirmCbViewArray.forEachIndexed { index, sendCallVasCheckBoxView ->
            sendCallVasCheckBoxView.setOnClickListener {
                sendCallVasCheckBoxView.checked = !sendCallVasCheckBoxView.checked
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.KeyAuth) {
                        var attrList = arrayListOf<String>()
                        vas.attr1?.split(",")?.forEach {
                            if(it.isNotEmpty()) attrList.add(it)
                        }
                        if (sendCallVasCheckBoxView.checked) {
                            attrList.add("${index + 1}")
                        }else{
                            attrList.remove("${index + 1}")
                        }
                        vas.attr1 = attrList.joinToString(",")
                        vas.selected = if (vas.attr1.isNullOrEmpty()) "0" else "1"
                    }
                }
                startFragment(ServiceItem.KeyAuth)
            }
        }

        //提货验证 > 刷新输入框变化
        idView?.setOnInputListener { _, idNum ->
            vasList.forEach { vas ->
                if (vas.vasCode == ServiceItem.KeyAuth) {
                    // Only the typed digits are stored. No redraw is needed because idView already
                    // shows them, and Confirm checks their length.
                    vas.attr2 = idNum
                }
            }
        }

        //签回单 - 刷新SignReturn选中状态
        signReturnRbCb?.setOnClickListener {
            vasList.forEach { vas ->
                if (vas.vasCode == ServiceItem.SignReturn) {
                    // As with pickup verification, turning the row on selects option 1 (sign name)
                    // alone, and turning it off clears every option.
                    vas.attr1 = if (signReturnRbCb.isChecked) "1" else ""
                    vas.selected = if (signReturnRbCb.isChecked) "1" else "0"
                }
            }
            startFragment(ServiceItem.SignReturn)
        }

        //签回单 > 绑定 是否选中监听
        val signCbViewArray = arrayListOf(signNameCb, stampCb, loginIdCb, idCopyCb)
        // Toggles the same way as the pickup options, numbered 1 to 4 in the order of
        // signCbViewArray.
        signCbViewArray.forEachIndexed { index, sendCallVasCheckBoxView ->
            sendCallVasCheckBoxView.setOnClickListener {
                sendCallVasCheckBoxView.checked = !sendCallVasCheckBoxView.checked
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.SignReturn) {
                        var attrList = arrayListOf<String>()
                        vas.attr1?.split(",")?.forEach {
                            if(it.isNotEmpty()) attrList.add(it)
                        }
                        if (sendCallVasCheckBoxView.checked) {
                            attrList.add("${index + 1}")
                        }else{
                            attrList.remove("${index + 1}")
                        }
                        vas.attr1 = attrList.joinToString(",")
                        vas.selected = if (vas.attr1.isNullOrEmpty()) "0" else "1"
                    }
                }
                startFragment(ServiceItem.SignReturn)
            }
        }
        //生鲜 - Fresh 选中状态
        freshRbCb?.setOnClickListener {
            // Fresh only toggles the selected flag.
            vasList.forEach { vas ->
                if (vas.vasCode == ServiceItem.Fresh) {
                    vas.selected = if (freshRbCb.isChecked) "1" else "0"
                }
            }
            startFragment(ServiceItem.Fresh)
        }
        //指定时间取件
        timeSendRbCb?.setOnClickListener {
            // When the row is checked and a TimeSend item exists, the time picker opens and the
            // handler returns before the redraw, leaving the data change to the picker callback.
            // Without TimeSend, checking the row selects waiting for the phone notice instead.
            // Unchecking clears the time and the waiting choice together.
            if (timeSendRbCb.isChecked) {
                val showTimeDialog = vasList.any { it.vasCode == ServiceItem.TimeSend }
                if (showTimeDialog) {
                    updateTitleVisibility()
                    return@setOnClickListener
                }
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.TimeWaitNotify) {
                        vas.selected = if (timeSendRbCb.isChecked) "1" else "0"
                    }
                }
            } else {
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.TimeSend) {
                        vas.attr1 = ""
                        vas.attr2 = ""
                        vas.selected = "0"
                    }
                    if (vas.vasCode == ServiceItem.TimeWaitNotify) {
                        vas.selected = "0"
                    }
                }
            }
            startFragment(ServiceItem.TimeSend)
        }
        //指定时间取件 time 选中
        timeConCl.setOnClickListener {
            // The time line acts as a toggle: a complete time is cleared, leaving TimeWaitNotify
            // as it is, and otherwise the picker opens.
            val isTimeExists = vasList.any { it.vasCode == ServiceItem.TimeSend && it.attr1.isNullOrEmpty().not() && it.attr2.isNullOrEmpty().not() }
            if (isTimeExists) {
                vasList.forEach { vas ->
                    if (vas.vasCode == ServiceItem.TimeSend) {
                        vas.attr1 = ""
                        vas.attr2 = ""
                        vas.selected = "0"
                    }
                }
                startFragment(ServiceItem.TimeSend)
            } else {
                updateTitleVisibility()
            }
        }
        //指定时间取件 time 弹窗
        timeConDescTv.setOnClickListener {
            // Tapping the description text always reopens the picker, so an existing time can be
            // changed without clearing it first.
            updateTitleVisibility()
        }
        //指定时间取件 更新 WaitNotify 选中状态
        waitNotifyCb.setOnClickListener {
            // Checking wait-for-notice clears any chosen time, so only one of the two choices is
            // set; unchecking it leaves TimeSend untouched.
            waitNotifyCb.checked = !waitNotifyCb.checked
            vasList.forEach { vas ->
                if (vas.vasCode == ServiceItem.TimeWaitNotify) {
                    vas.selected = if (waitNotifyCb.checked) "1" else "0"
                }
                if (vas.vasCode == ServiceItem.TimeSend) {
                    if (waitNotifyCb.checked) vas.attr1 = ""
                    if (waitNotifyCb.checked) vas.attr2 = ""
                    if (waitNotifyCb.checked) vas.selected = "0"
                }
            }
            startFragment(ServiceItem.TimeSend)
        }
        //确认
        confirmTv?.setOnThrottleClickListener {
            // When the ID option is on, the entered code must be exactly 6 characters before
            // anything is sent.
            if (signConfirmIDCb.checked && idView.code.length != 6) {
                ToastManager.showWarning(getString(R.string.plz_input_id_last_num))
                return@setOnThrottleClickListener
            }
            val list = ArrayList<SendCallVasItemSaveRequestModel>()
            // An item is sent when it is selected or still has options in attr1; only items with
            // neither are skipped. This also covers codes that this page never redraws, such as
            // Package or Insurance, if they arrive selected.
            vasList.forEach { vas ->
                // 未选择 或 参数为空
                if (vas.isVasSelected.not() && vas.attr1.isNullOrEmpty()) {
                    return@forEach
                }
                list.add(SendCallVasItemSaveRequestModel(vas.amt, vas.vasCode?.value, vas.attr1, vas.attr2))
            }
            // The loading dialog is dismissed in the callback for both outcomes. On failure the
            // page stays open with its edits.
            showLoadingDialog()
            SendCallEditTasks.instance.saveVas(this, SendCallVasSaveRequestModel(orderId, expressId, list, taskType, uuid)) { isSuccess ->
                dismissLoadingDialog(false)
                if (isSuccess) {
                    // The summary lists the vasName of each chosen service other than Package,
                    // Insurance and Insurance2, joined with a full-width comma. An item with a
                    // null vasName adds an empty part.
                    val serviceDesc = vasList.filter {
                        it.vasCode != ServiceItem.Package && it.vasCode != ServiceItem.Insurance && it.vasCode != ServiceItem.Insurance2
                                && (it.isVasSelected || it.attr1.isNullOrEmpty().not())
                    }.joinToString("，") {
                        it.vasName ?: ""
                    }
                    // The caller receives the same vasList instance that was edited here, and then
                    // the page closes.
                    refreshCallBack?.invoke(serviceDesc, vasList)
                    popBack()
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_call_service_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // initArguments must run first because row visibility and the first redraw read vasList. The
    // listeners are bound after that.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        updateStatusBarVisibility()
        initStatusBar()
    }

    /**
     * Sets the title, shows only the rows present in vasList and refreshes them
     */
    private fun updateStatusBarVisibility() {
        // A row is shown only when its code is in vasList. The shared time row appears for either
        // time code, while its time line and its wait box each need their own code.
        titleView.setTitle(getString(R.string.added_service))
        keyAuthCl?.isVisible = vasList.any { it.vasCode == ServiceItem.KeyAuth }
        signReturnCl?.isVisible = vasList.any { it.vasCode == ServiceItem.SignReturn }
        freshCl?.isVisible = vasList.any { it.vasCode == ServiceItem.Fresh }
        timeSendCl?.isVisible = vasList.any { it.vasCode == ServiceItem.TimeSend } || vasList.any { it.vasCode == ServiceItem.TimeWaitNotify }
        timeConCl?.isVisible = vasList.any { it.vasCode == ServiceItem.TimeSend }
        waitNotifyCb?.isVisible = vasList.any { it.vasCode == ServiceItem.TimeWaitNotify }
        // Redraws each item's row once, so every row and the total start out matching the
        // arguments; the total is recomputed on each call.
        vasList.forEach { vas ->
            startFragment(vas.vasCode)
        }
    }

}
