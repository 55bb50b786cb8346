/*
 * A screen for marking a delivery order with an exception reason, clearing that mark, or handing
 * an outsourced order on to a refund or send-back flow. onViewCreated reads the ids and asks the
 * server for the exception groups, filling exceptionList, collectTime and timePickerList. When
 * that data arrives, initTitleView picks which reasons to show as tags and initStatusBar wires the
 * buttons. Tag clicks, the clear button and the time picker all write to the shared fields
 * exceptionCode, exceptionMsg and collectTime, and then call refreshButtons. The ok button reads
 * those fields to choose between submitSetException, clearException, submitSendBack or the refund
 * confirm page.
 */
package com.evrario.starsteward.module.home.detail.exception

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import app.resources.dp2px
import app.resources.getDrawable
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.detail.model.ExceptionModel
import com.evrario.starsteward.module.home.detail.model.ExceptionMsgModel
import com.evrario.starsteward.module.home.detail.model.ExceptionTimePickerModel
import com.evrario.starsteward.module.home.detail.task.ExceptionSendListTask
import com.evrario.starsteward.module.home.detail.task.SendClearExceptionTask
import com.evrario.starsteward.module.home.detail.task.SendSetExceptionTask
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment
import com.evrario.starsteward.module.home.sendrefund.refund.task.SendBackTask
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.util.TimeUtil
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.fragment_exception_send.*
import network.client.NetManager

class ExceptionSendDialogFragment : BaseTitleFragment() {
    private var orderId: String? = null
    private var expressId: String? = null
    /**
     * Host page whose loading dialog covers the set, clear and load requests. It is set only by
     * newInstance and is not stored in the arguments.
     */
    private var parentFragment: BaseFragment? = null
    private var exceptionCode: ExceptionType? = null
    private var exceptionMsg: String? = null
    private var taskType: CaseType? = null
    private var callTaskStatus: SendWaitStatus? = null
    /**
     * Run after a successful set or clear, or when the refund confirm page reports done, just
     * before this page pops itself.
     */
    private var onConfirm: (() -> Unit)? = null
    /**
     * Only a non-zero value turns on the exposure statistics below. newInstance maps a null source
     * to 0.
     */
    private var source: Int? = 0
    /**
     * Chosen dispatch time in the form "<date> <hour>", or empty. It is first loaded from the
     * server and later replaced by the picker or reset by a click.
     */
    private var collectTime = ""

    /**
     * Every exception group returned by the server. Each group's reasons are stamped with the
     * group's code after loading.
     */
    private var exceptionList = arrayListOf<ExceptionModel>()
    /**
     * Two-level date/hour options for the picker. The isChoose flags remember the last pick, so
     * the picker opens on it next time.
     */
    private var timePickerList = arrayListOf<ExceptionTimePickerModel>()
    /**
     * The reasons that are shown right now. Its order matches the children of exceptionReasonLl
     * one to one, which the index lookups in the reset loops rely on.
     */
    private val reasonList = arrayListOf<ExceptionMsgModel>()
    private val wphReturnExchange by lazy { arguments?.getBoolean("isWphReturnExchange") ?: false }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exception_send, container, false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (source != 0) {
            StatUtil.mtjPointStart(context, "abnormalmarkpg show 标记异常浮层曝光")
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (source != 0) {
            StatUtil.mtjPointEnd(context, "abnormalmarkpg show 标记异常浮层曝光", mapOf("source" to source.toString()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt falls back to 0 when the key is missing, so a fragment built without newInstance
        // records no exposure.
        source = arguments?.getInt("source")
        orderId = arguments?.getString("order_id")
        expressId = arguments?.getString("express_id")
        titleView.setTitle(getString(R.string.choice_exception_type))

        // Everything that depends on the loaded groups runs inside this callback. That includes
        // wiring the buttons, so clicks cannot act on empty lists.
        loadExceptionList {
            if (it.isEmpty()) {
                popChildFragment()
            }
            exceptionList.clear()
            exceptionList.addAll(it)
            // The map result is thrown away; it is used only for its side effect. Each reason gets
            // its parent's exceptionCode, which the Collect tag click and the promptCl check read
            // later.
            exceptionList.map {
                it.sendExceptionReasons?.forEach { m -> m.exceptionCode = it.exceptionCode }
            }

            timePickerList.clear()
            timePickerList.addAll(ExceptionTimePickerModel.Companion.buildTimeOptions())
            // A 16-character collectTime is split at the separator built in showTimePicker's
            // caller. Characters 0–9 become the date and 11–15 the hour. Any other length leaves
            // the date empty and falls back to the next half hour.
            val defaultTime = if (collectTime.length == 16) collectTime.subSequence(0, 10) else ""  //默认日期
            val defaultHour = if (collectTime.length == 16) collectTime.subSequence(11, 16) else TimeUtil.INSTANCE.currentNext30MinuteTime()   //默认时分

            // Only options under the date that matches get their hour marks set. With an empty
            // default date, no date is marked unless an option's text is itself empty.
            timePickerList.forEach {
                it.isChoose = (defaultTime == it.showText)
                if (defaultTime == it.showText) {
                    it.children?.forEach { h ->
                        h.isChoose = (defaultHour == h.showText)
                    }
                }
            }
            // initTitleView must run before initStatusBar. It fills exceptionCode, callTaskStatus
            // and reasonList, which the button handlers and refreshButtons read.
            initTitleView()
            initStatusBar()
        }
    }

    private fun initTitleView() {
        exceptionCode = arguments?.getSerializable("exception_code") as? ExceptionType
        exceptionMsg = arguments?.getString("exception_msg")
        taskType = arguments?.getSerializable("task_type") as? CaseType
        callTaskStatus = arguments?.getSerializable("call_task_status") as? SendWaitStatus
        // A Normal or missing code means there is no current exception, so any message passed in
        // is dropped and not prefilled.
        if (exceptionCode == ExceptionType.Normal || exceptionCode == null) exceptionMsg = ""
        // In Collect the text field is not prefilled. There the message is the chosen reason's
        // text, not free input.
        if (callTaskStatus != SendWaitStatus.Collect) {
            descEt.text = exceptionMsg ?: ""
        }

        reasonList.clear()
        // Which reasons to show. Outsourced in Collect: the reasons of every group, flattened.
        // Outsourced otherwise: only the DelayOrCancel group. Not outsourced: the DelayDispatch
        // group in Collect, otherwise DelayOrCancel. A missing group gives an empty list.
        if (isOutSource()) {
            if (callTaskStatus == SendWaitStatus.Collect) {
                exceptionList.forEach { it.sendExceptionReasons?.let { reasonList.addAll(it) } }
            } else {
                reasonList.addAll(exceptionList.firstOrNull { it.exceptionCode == ExceptionType.DelayOrCancel }?.sendExceptionReasons
                        ?: arrayListOf())
            }
        } else {
            val exceptionType = if (callTaskStatus == SendWaitStatus.Collect) ExceptionType.DelayDispatch else ExceptionType.DelayOrCancel
            reasonList.addAll(exceptionList.firstOrNull { it.exceptionCode == exceptionType }?.sendExceptionReasons ?: arrayListOf())
        }
        showReasons(reasonList)
        okTv?.text = if (exceptionCode != ExceptionType.Normal) getString(R.string.change_exception) else getString(R.string.ok)
        // The prompt shows for outsourced users only when no listed reason belongs to a group
        // other than DelayOrCancel. An empty reasonList also counts.
        promptCl?.isVisible = isOutSource() && reasonList.firstOrNull { it.exceptionCode != ExceptionType.DelayOrCancel } == null
        refreshButtons()
    }

    private fun initStatusBar() {
        // Clicks within 2000 ms are throttled. The three branches are tested in order: outsourced
        // with DelayOrCancel outside Collect, then outsourced with DelayOrCancel inside Collect,
        // then every other case.
        okTv?.setOnThrottleClickListener(2000) {
            when {
                // `and` evaluates both sides, which is harmless here since both are pure checks.
                // This branch opens the refund confirm page instead of calling the server
                // directly; its callback runs onConfirm and then closes this page.
                updateStatusBarVisibility() and updateTitleVisibility() -> {
                    val fragment = SendRefundConfirmFragment.newInstance(expressId ?: "", orderId, exceptionCode?.value, exceptionMsg) {
                        onConfirm?.invoke()
                        popChildFragment()
                    }
                    replaceFragment(fragment)
                }
                updateStatusBarVisibility() and (callTaskStatus == SendWaitStatus.Collect) -> {
                    // For the return-exchange flag, the user must confirm in a dialog before the
                    // send-back request goes out. Cancel only closes the dialog.
                    if (isWphReturnExchange()) {
                        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                            this.setContent(getString(R.string.plz_ensure_customer_return_avoid_complaint))
                            centerContent()
                            addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus.instance) {
                                it.dismissAllowingStateLoss()

                            })

                            addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus.instance) {
                                it.dismissAllowingStateLoss()
                                submitSendBack()
                            })
                        }.build().showDialog()
                    }else{
                        submitSendBack()
                    }

                }
                else -> {
                    // 填写了描述却未选择异常类型时提示；描述为空且为正常时清除异常
                    val descText = if (callTaskStatus != SendWaitStatus.Collect) descEt?.text else null
                    when {
                        descText != null && descText.isNotEmpty() &&
                                (exceptionCode == null || exceptionCode == ExceptionType.Normal) -> {
                            ToastManager.instance.showSuccess(getString(R.string.must_choose_exc_type), 2000)
                        }
                        // Normal with an empty description means the user cleared everything, so
                        // the existing mark is removed rather than a new one set.
                        descText != null && descText.isEmpty() && exceptionCode == ExceptionType.Normal -> {
                            clearException()
                        }
                        else -> {
                            submitSetException()
                        }
                    }
                }
            }
        }
        cleanTv?.setOnThrottleClickListener {
            // In Collect the code stays as it is, and only the message and time are reset.
            if (callTaskStatus != SendWaitStatus.Collect) exceptionCode = ExceptionType.Normal
            collectTime = ""
            exceptionMsg = ""
            // Each tag loses its selection and gets back the plain "code-value" text, which drops
            // any appended collect time. The children are indexed against reasonList because
            // showReasons built them from it.
            exceptionReasonLl?.forEachIndexed { index, child ->
                child.isSelected = false
                (child as TextView).text = "${reasonList[index].msgCode}-${reasonList[index].msgValue}"
            }
            refreshButtons()
            descEt?.clear()
        }
    }


    /**
     * 底部看按钮的显示
     */
    private fun refreshButtons() {
        // The exception-type block is hidden in Collect and for outsourced users outside Collect.
        excLl?.setHidden(callTaskStatus == SendWaitStatus.Collect || updateTitleVisibility())
        cleanTv?.setHidden(updateTitleVisibility())
        // Ok is disabled only when the user is in Collect or outsourced, the outsourced
        // DelayOrCancel case does not apply, and no reason has been picked. Example: a
        // non-outsourced user in Collect with no tag selected has an empty exceptionMsg, so the
        // button stays disabled.
        okTv?.isEnabled = !((callTaskStatus == SendWaitStatus.Collect || isOutSource()) && !updateStatusBarVisibility() && exceptionMsg.isNullOrEmpty())
        okTv?.text = if (updateTitleVisibility()) getString(R.string.next_step) else getString(R.string.change_exception)
    }

    /**
     * True for an outsourced user whose current code is DelayOrCancel. The button and branch logic
     * reads it that way whatever the name suggests.
     */
    private fun updateStatusBarVisibility(): Boolean {
        return isOutSource() && exceptionCode == ExceptionType.DelayOrCancel
    }

    /**
     * True for an outsourced user outside Collect. In that case the clear button and the type
     * block are hidden and ok reads "next step".
     */
    private fun updateTitleVisibility(): Boolean {
        return isOutSource() and (callTaskStatus != SendWaitStatus.Collect)
    }

    private fun isOutSource(): Boolean {
        // A missing user info counts as not outsourced.
        return (UserInfoManager.instance.getUserInfo()?.isOutSource() == true)
    }

    private fun isWphReturnExchange(): Boolean {
        return wphReturnExchange
    }

    /**
     * 异常标签
     */
    @SuppressLint("SetTextI18n")
    private fun showReasons(list: ArrayList<ExceptionMsgModel>?) {
        // Tags are rebuilt from scratch on each call, so the list passed in alone decides the
        // children.
        exceptionReasonLl?.removeAllViews()
        list?.forEach { model ->
            exceptionReasonLl?.let {
                val tagView = TextView(context)
                styleTagView(tagView, "ExceptionReasonStyle")
                // Initial selection. In Collect, it is the tag whose text equals the current
                // message. Outside Collect, every tag is selected or none is, depending on whether
                // the code is DelayOrCancel.
                tagView.isSelected = if (callTaskStatus == SendWaitStatus.Collect) {
                    model.msgValue == exceptionMsg
                } else {
                    exceptionCode == ExceptionType.DelayOrCancel
                }
                // Selected tags show the time as well. For example, code C, value V and
                // collectTime "D H" give "C-V D H"; an unselected tag shows "C-V".
                tagView.text = "${model.msgCode}-${if (tagView.isSelected) "${model.msgValue} $collectTime" else model.msgValue}"

                if (callTaskStatus == SendWaitStatus.Collect) {
                    tagView.setOnThrottleClickListener {
                        // A change-time reason applies only after the picker returns both a date
                        // and an hour; closing it with either one empty changes nothing. The code
                        // is forced to DelayDispatch rather than the reason's own code.
                        if (model.isChangeTimeReason) {
                            showTimePicker { date, hour ->
                                if (date.isNotEmpty() and hour.isNotEmpty()) {
                                    exceptionReasonLl?.forEachIndexed { index, child ->
                                        child.isSelected = false
                                        (child as TextView).text = "${list[index].msgCode}-${list[index].msgValue}"
                                    }
                                    tagView.isSelected = true
                                    collectTime = "$date $hour"
                                    exceptionMsg = model.msgValue
                                    exceptionCode = ExceptionType.DelayDispatch
                                    tagView.text = "${model.msgCode}-${model.msgValue} $collectTime"
                                    refreshButtons()
                                }
                            }
                        } else {
                            // Other Collect reasons take the code copied from their group during
                            // loading, and clear any time picked earlier.
                            exceptionReasonLl?.forEachIndexed { index, child ->
                                child.isSelected = false
                                (child as TextView).text = "${list[index].msgCode}-${list[index].msgValue}"
                            }
                            collectTime = ""
                            tagView.isSelected = true
                            exceptionMsg = model.msgValue
                            exceptionCode = model.exceptionCode
                            refreshButtons()
                        }
                    }
                } else {
                    // Outside Collect, clicking a tag that is already selected does nothing, so a
                    // selection cannot be toggled off here. Picking one always sets DelayOrCancel.
                    tagView.setOnClickListener { view ->
                        if (!view.isSelected) {
                            exceptionReasonLl?.forEachIndexed { index, child ->
                                child.isSelected = false
                                (child as TextView).text = "${list[index].msgCode}-${list[index].msgValue}"
                            }
                            collectTime = ""
                            tagView.isSelected = true
                            exceptionMsg = model.msgValue
                            exceptionCode = ExceptionType.DelayOrCancel
                            refreshButtons()
                        }
                    }
                }

                it.addView(tagView)
            }
        }
    }

    /**
     * 样式
     */
    private fun styleTagView(view: TextView, style: String) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        view.background = getDrawable(R.drawable.selector_common_tag)
        view.setTextColor(AppCompatResources.getColorStateList(view.context, R.color.selector_exception_type))
        // ExceptionTypeStyle makes equal-width cells 40 dp high through weight 1 with zero width.
        // ExceptionReasonStyle makes full-width rows with padding and a 10 dp bottom gap.
        if (style == "ExceptionTypeStyle") {
            view.layoutParams = LinearLayout.LayoutParams(0, dp2px(40f), 1f)
            view.gravity = Gravity.CENTER
        }
        if (style == "ExceptionReasonStyle") {
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            view.setPadding(dp2px(12f), dp2px(10f), dp2px(12f), dp2px(10f))
            view.gravity = Gravity.CENTER_VERTICAL
            view.setMargin(0, 0, 0, dp2px(10f))
        }
    }


    //标记异常
    private fun submitSetException() {
        parentFragment?.showLoadingDialog()
        // The message is the typed text outside Collect and the chosen reason inside it. The
        // collect time is sent only in Collect and is empty otherwise.
        val task = SendSetExceptionTask.RequestParam(
                orderId,
                expressId,
                exceptionCode?.value,
                if (callTaskStatus != SendWaitStatus.Collect) descEt?.text else exceptionMsg,
                taskType?.value,
                if (callTaskStatus != SendWaitStatus.Collect) "" else collectTime
        )
        NetManager.getClient(this).execute(task, SendSetExceptionTask::class.java) { response ->
            parentFragment?.dismissLoadingDialog(false)
            // The click statistic is recorded once the response arrives, whether it succeeded or
            // failed, with the code that was current at that moment.
            StatUtil.mtjPoint(context, "abnormalmarkpg.submitbt click 异常类型提交按钮点击", mapOf("type" to exceptionCode.toString()))
            when (val result = TaskResultExtKt.extStatus(response)) {
                is TaskResult.Success -> {
                    onConfirm?.invoke()
                    popChildFragment()
                }
                is TaskResult.Failure -> {
                    ToastManager.instance.showNormal(result.errMsg)
                }
            }
        }
    }

    private fun loadExceptionList(callback: (ArrayList<ExceptionModel>) -> Unit) {
        parentFragment?.showLoadingDialog()
        // The order id defaults to empty, and taskType is whatever the field holds when this runs.
        val task = ExceptionSendListTask.Params(orderId ?: "", taskType?.value)
        NetManager.getClient(this).execute(task, ExceptionSendListTask::class.java) { response ->
            parentFragment?.dismissLoadingDialog(false)
            when (val result = TaskResultExtKt.extStatus(response)) {
                is TaskResult.Success -> {
                    // collectTime is set before the callback runs, because the callback derives
                    // the default picker date and hour from it.
                    collectTime = response.response?.data?.collectTimeChange ?: ""
                    callback(response.response?.data?.exceptionList ?: arrayListOf())
                }
                is TaskResult.Failure -> {
                    ToastManager.instance.showNormal(result.errMsg)
                    // A failed load still calls back, with an empty list. The callback then pops
                    // the page after the error toast.
                    callback(arrayListOf())
                }
            }
        }
    }

    private fun showTimePicker(onPicked: (String, String) -> Unit) {
        val builder = PickerFactory.instance.createBuilder<ExceptionTimePickerModel>(requireActivity())
        builder.setDataSets(timePickerList)
        // Level one holds dates and level two holds the hours under each date, taken from each
        // option's children.
        builder.setLevelCount(2)
        builder.setTitle(getString(R.string.choose_dispatch_time), R.color.color_ff5c19, true)
        builder.setResultListener { dateModel, timeModel, _, _ ->
            timePickerList.forEach {
                it.isChoose = (dateModel?.showText == it.showText)
                it.children?.forEach { m ->
                    m.isChoose = (timeModel?.showText == m.showText)
                }
            }
            onPicked(dateModel?.showText ?: "", timeModel?.showText ?: "")
        }

        builder.build().showDialog()
    }

    private fun submitSendBack() {
        // The loading dialog here is this page's own, not the host's.
        showLoadingDialog()
        val task = SendBackTask.RequestParam(expressId ?: "", orderId, "", exceptionCode?.value, 0, exceptionMsg)
        NetManager.getClient(this).execute(task, SendBackTask::class.java) { response ->
            dismissLoadingDialog(false)
            when (val result = TaskResultExtKt.extStatus(response)) {
                is TaskResult.Success -> {
                    ToastManager.instance.showSuccess(getString(R.string.refund_success))
                    // On success the stack returns to HomeFragment, not just back one step, since
                    // the order has left this flow.
                    popTo(HomeFragment::class.java, false)
                }
                is TaskResult.Failure -> {
                    ToastManager.instance.showNormal(result.errMsg)
                }
            }
        }
    }

    /**
     * 标记异常 重置
     */
    private fun clearException() {
        parentFragment?.showLoadingDialog()
        // Only reached when the description is empty, so exceptionMsg ends up with that empty
        // text. The request itself carries neither a code nor a message.
        exceptionMsg = descEt?.text
        val task = SendClearExceptionTask.RequestParam(
            orderId,
            expressId,
            taskType?.value
        )
        NetManager.getClient(this).execute(task, SendClearExceptionTask::class.java) { response ->
            parentFragment?.dismissLoadingDialog(false)
            StatUtil.mtjPoint(context, "abnormalmarkpg.submitbt click 异常类型提交按钮点击", mapOf("type" to exceptionCode.toString()))
            when (val result = TaskResultExtKt.extStatus(response)) {
                is TaskResult.Success -> {
                    onConfirm?.invoke()
                    popChildFragment()
                }
                is TaskResult.Failure -> {
                    ToastManager.instance.showNormal(result.errMsg)
                }
            }
        }
    }

    companion object {
        fun newInstance(fragment: BaseFragment,
                        orderId: String?,
                        expressId: String?,
                        code: ExceptionType?,
                        msg: String?,
                        source: Int?,
                        taskType: CaseType?,
                        callTaskStatus: SendWaitStatus?,
                        isWphReturnExchange: Boolean?,
                        onConfirm: (() -> Unit)?): ExceptionSendDialogFragment {
            // The plain values go into the arguments bundle, with null source saved as 0 and null
            // flag as false. The callback and host page are set as fields, because they cannot be
            // placed in a Bundle.
            return ExceptionSendDialogFragment().apply {
                val bundle = Bundle()
                bundle.putInt("source", source ?: 0)
                bundle.putString("order_id", orderId)
                bundle.putString("express_id", expressId)
                bundle.putSerializable("exception_code", code)
                bundle.putSerializable("task_type", taskType)
                bundle.putSerializable("call_task_status", callTaskStatus)
                bundle.putString("exception_msg", msg)
                bundle.putBoolean("isWphReturnExchange", isWphReturnExchange ?: false)
                arguments = bundle
                this.onConfirm = onConfirm
                this.parentFragment = fragment
            }
        }
    }
}
