/*
 * Lets the user mark one delivery, identified by its express id, with an exception type and a
 * reason, then sends that choice to the server. onViewCreated reads the arguments and loads the
 * available types and reasons through loadExceptionList. When they arrive it fills the two-level
 * time picker data and builds the type tags (initTitleView) and the reason tags
 * (showExceptionReasons), then wires the submit button (initStatusBar). Click handlers share the
 * mutable fields exceptionCode, selectedReason and deliveryTimeChange. Every change calls
 * updateTitleVisibility to enable or disable the button. updateStatusBarVisibility posts the
 * result and, on success, runs the caller's callback and closes the page.
 */
package com.evrario.starsteward.module.home.detail.exception

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.resources.dp2px
import app.resources.getDrawable
import app.toast.ToastManager
import network.client.NetManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.model.ExceptionModel
import com.evrario.starsteward.module.home.detail.model.ExceptionMsgModel
import com.evrario.starsteward.module.home.detail.model.ExceptionTimePickerModel
import com.evrario.starsteward.module.home.detail.task.DispatchSetExceptionTask
import com.evrario.starsteward.module.home.detail.task.ExceptionDispatchListTask
import com.evrario.starsteward.module.home.detail.view.ExceptionWordLimitEditView
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.util.TimeUtil
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_exception_dispatch.*

class ExceptionDispatchDialogFragment : BaseTitleFragment() {

    companion object {
        /**
         * Plain values go into the arguments bundle under the keys that onViewCreated and
         * initTitleView read back. The loading host and the callback are kept only in fields,
         * outside the bundle.
         */
        fun newInstance(
            fragment: BaseFragment,
            expressId: String?,
            exceptionCode: ExceptionType?,
            exceptionMsg: String?,
            source: Int?,
            submit: (() -> Unit)?
        ): ExceptionDispatchDialogFragment {
            val dialogFragment = ExceptionDispatchDialogFragment()
            val arguments = Bundle()
            // A null source is stored as 0, and the exposure statistics in onSupportVisible and
            // onSupportInvisible are skipped for 0.
            arguments.putInt("source", source ?: 0)
            arguments.putString("express_id", expressId)
            arguments.putSerializable("exception_code", exceptionCode)
            arguments.putString("exception_msg", exceptionMsg)
            dialogFragment.arguments = arguments
            // The loading dialog for both network requests is shown on this fragment, not on the
            // page itself.
            dialogFragment.loadingFragment = fragment
            dialogFragment.submitCallback = submit
            return dialogFragment
        }
    }

    private var loadingFragment: BaseFragment? = null
    private var submitCallback: (() -> Unit)? = null

    // Read from the arguments in onViewCreated and sent with both requests; the list request uses
    // an empty string when it is null.
    private var expressId: String? = null

    // The reason that will be submitted: either the msgValue of a preset reason tag or free text
    // from the edit view. When it is null or empty the submit button stays disabled.
    private var selectedReason: String? = null

    // The currently selected type, first taken from the arguments and then replaced by each
    // type-tag click.
    private var exceptionCode: ExceptionType? = null
    // Filled from forbiddenActions in the list response; the type tag whose code equals it is
    // created disabled.
    private var initialExceptionCode: ExceptionType? = null
    // Holds forbiddenNotice from the list response, which is shown in promptTv.
    private var selectedTime: String? = null

    // A value of 0 means no exposure statistics are recorded.
    private var source: Int? = 0

    // Date and time text for the change-time reason. It is appended to that reason's label and
    // sent as startTime. When it is 16 characters long, onViewCreated splits it into a default
    // date and time.
    private var deliveryTimeChange: String = ""

    // The types with their reasons, as returned by the server; filled only inside the load
    // callback.
    private var exceptionList: ArrayList<ExceptionModel> = arrayListOf()

    // Date options, each with time children, used as the two levels of the picker.
    private var timePickerList: ArrayList<ExceptionTimePickerModel> = arrayListOf()


    // Shows the loading dialog, requests the list and dismisses the dialog in the response. On
    // success it stores the forbidden type, the notice and the delivery time before passing the
    // list on. On failure it shows the error and passes an empty list, so b is called once per
    // response either way.
    @SuppressLint("SetTextI18n")
    private fun loadExceptionList(b: (ArrayList<ExceptionModel>) -> Unit) {
        loadingFragment?.showLoadingDialog()
        NetManager.getClient(this).execute(
            ExceptionDispatchListTask.Params(
                expressId ?: ""
            ),
            ExceptionDispatchListTask::class.java
        ) {
            loadingFragment?.dismissLoadingDialog(false)
            when (val data = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success -> {
                    initialExceptionCode = it.response?.data?.forbiddenActions
                    selectedTime = it.response?.data?.forbiddenNotice
                    deliveryTimeChange = it.response?.data?.deliveryTimeChange ?: ""
                    // The prompt is hidden for a null or empty notice; otherwise its text is the
                    // notice with a leading asterisk.
                    promptTv.setHidden(selectedTime.isNullOrEmpty())
                    promptTv.text = "*${selectedTime}"
                    val list = it.response?.data?.exceptionList ?: arrayListOf()
                    b.invoke(list)
                }
                is TaskResult.Failure -> {
                    ToastManager.show(data.errMsg)
                    b.invoke(arrayListOf())
                }
            }
        }
    }


    // The type argument picks the layout. Type tags share a row equally by weight 1 at 40dp high.
    // Reason tags fill the width with 10dp bottom spacing. The other-reason variant uses its own
    // background and no bottom margin.
    private fun applyTagStyle(view: TextView, type: String, noReason: Boolean = false) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        view.background =
            getDrawable(if (noReason) R.drawable.selector_common_tag_other_reason else R.drawable.selector_common_tag)
        view.setTextColor(
            AppCompatResources.getColorStateList(
                view.context,
                R.color.selector_exception_type
            )
        )
        if (type == "ExceptionTypeStyle") {
            view.layoutParams = LinearLayout.LayoutParams(0, dp2px(40f), 1f)
            view.gravity = Gravity.CENTER
        }
        if (type == "ExceptionReasonStyle") {
            view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.setPadding(dp2px(12f), dp2px(10f), dp2px(12f), dp2px(10f))
            view.gravity = Gravity.CENTER_VERTICAL
            view.setMargin(0, 0, 0, dp2px(if (noReason) 0f else 10f))
        }
    }

    // Opens a two-level picker over timePickerList. On a result it rewrites the chosen flags so
    // the next opening starts at the last pick. It then passes both texts, using an empty string
    // for a missing level.
    private fun showTimePicker(b: (String, String) -> Unit) {
        PickerFactory.instance.createBuilder<ExceptionTimePickerModel>(requireActivity()).apply {
            setDataSets(timePickerList)
            setLevelCount(2)
            setTitle(
                getString(R.string.choose_dispatch_time),
                R.color.color_ff5c19,
                true
            )
            setResultListener { level1, level2, _, _ ->
                timePickerList.forEach { model ->
                    model.setChoose(model.showText == level1?.showText)
                    model.children?.forEach { child ->
                        child.setChoose(child.showText == level2?.showText)
                    }
                }
                b.invoke(level1?.showText?:"",level2?.showText?:"")
            }
        }.build().showDialog()
    }

    // Rebuilds the reason area from scratch. Each ordinary reason becomes one tag; an other-reason
    // entry becomes a tag plus a free-text edit view. With needCheck true, the selection is
    // restored from selectedReason. With false (after a type change), the first entry is
    // preselected and becomes the reason.
    @SuppressLint("SetTextI18n")
    private fun showExceptionReasons(list: ArrayList<ExceptionMsgModel>?, needCheck: Boolean) {
        exceptionReasonLl?.removeAllViews()
        list?.forEachIndexed { index, dispatchExceptionReason ->
            if (!dispatchExceptionReason.isOtherReason) {
                //原因按钮
                exceptionReasonLl?.let { ll ->
                    val tag = TextView(context)
                    // For a change-time reason the label also carries the current delivery time,
                    // so code 3 with value V and time T reads "3-V T"; other reasons read "3-V".
                    tag.text =
                        "${dispatchExceptionReason.msgCode}-" + if (dispatchExceptionReason.isChangeTimeReason) "${dispatchExceptionReason.msgValue} $deliveryTimeChange" else dispatchExceptionReason.msgValue
                    applyTagStyle(tag, "ExceptionReasonStyle")
                    if (needCheck) {
                        tag.isSelected = dispatchExceptionReason.msgValue == selectedReason
                    } else {
                        // Only an ordinary reason at index 0 is preselected; if the first entry is
                        // the other-reason one, nothing is selected.
                        if (index == 0) {
                            tag.isSelected = true
                            selectedReason = dispatchExceptionReason.msgValue
                        }
                    }
                    if (dispatchExceptionReason.isChangeTimeReason) {
                        tag.setOnThrottleClickListener {
                            // The picked time is applied only when both date and time are
                            // non-empty; otherwise the previous selection and label stay as they
                            // were.
                            showTimePicker { date, time ->
                                if (date.isNotEmpty() && time.isNotEmpty()) {
                                    // Picking a time replaces any other choice: all tags are
                                    // deselected and the free-text box is hidden.
                                    exceptionReasonLl?.let { exceptionReasonLl ->
                                        for (i in 0 until exceptionReasonLl.childCount) {
                                            val view = exceptionReasonLl.getChildAt(i)
                                            view.isSelected = false
                                            if (view is ExceptionWordLimitEditView) {
                                                view.gone()
                                            }
                                        }
                                    }
                                    tag.isSelected = true
                                    deliveryTimeChange = "$date $time"
                                    selectedReason = dispatchExceptionReason.msgValue
                                    tag.text =
                                        "${dispatchExceptionReason.msgCode}-${dispatchExceptionReason.msgValue} $deliveryTimeChange"
                                    updateTitleVisibility()
                                }
                            }
                        }
                    } else {
                        tag.setOnClickListener {
                            if (!it.isSelected) {
                                // Looks up the change-time reason of the current type, or of the
                                // last type when none matches. Any tag whose label begins with
                                // that reason's "code-" prefix is reset to its plain text without
                                // the time.
                                val timeChangeItem =
                                    (exceptionList.find { item -> item.exceptionCode == exceptionCode } ?: exceptionList.lastOrNull())?.dispatchExceptionReasons?.find { reason -> reason.isChangeTimeReason }
                                exceptionReasonLl
                                    ?.let { exceptionReasonLl ->
                                        for (i in 0 until exceptionReasonLl.childCount) {
                                            val view = exceptionReasonLl.getChildAt(i)
                                            view.isSelected = false
                                            if (view is ExceptionWordLimitEditView) {
                                                view.gone()
                                            } else {
                                                // Only TextView tags and edit views are ever added
                                                // to this container, so any child that is not an
                                                // edit view is a TextView.
                                                val textView = view as TextView
                                                if (textView.text.startsWith("${timeChangeItem?.msgCode}-")) {
                                                    textView.text =
                                                        "${timeChangeItem?.msgCode}-${timeChangeItem?.msgValue}"
                                                }
                                            }
                                        }
                                    }
                                it.isSelected = true
                                selectedReason = dispatchExceptionReason.msgValue
                                updateTitleVisibility()

                            }
                        }
                    }
                    ll.addView(tag)

                }

            } else {
                //其他原因按钮
                exceptionReasonLl?.let { ll ->
                    val tag = TextView(context)
                    tag.text = "${dispatchExceptionReason.msgCode}-${dispatchExceptionReason.msgValue}"
                    applyTagStyle(tag, "ExceptionReasonStyle", true)
                    if (needCheck) {
                        // The other-reason tag is restored as selected when the saved reason is
                        // non-empty and matches none of the preset values, i.e. it is free text.
                        tag.isSelected =
                            selectedReason.isNullOrEmpty().not() && list.map { it.msgValue }
                                .contains(selectedReason).not()
                    }
                    tag.setOnClickListener {
                        if (!it.isSelected) {
                            val timeChangeItem =
                                (exceptionList.find { item -> item.exceptionCode == exceptionCode } ?: exceptionList.lastOrNull())?.dispatchExceptionReasons?.find { reason -> reason.isChangeTimeReason }
                            exceptionReasonLl
                                ?.let { exceptionReasonLl ->
                                    for (i in 0 until exceptionReasonLl.childCount) {
                                        val view = exceptionReasonLl.getChildAt(i)
                                        view.isSelected = false
                                        // Choosing other reason reveals the edit view and takes
                                        // its current text as the reason; if that text is empty,
                                        // the submit button stays disabled.
                                        if (view is ExceptionWordLimitEditView) {
                                            view.visible()
                                            selectedReason = view.getText()
                                        } else {
                                            val textView = view as TextView
                                            if (textView.text.startsWith("${timeChangeItem?.msgCode}-")) {
                                                textView.text =
                                                    "${timeChangeItem?.msgCode}-${timeChangeItem?.msgValue}"
                                            }
                                        }
                                    }
                                }
                            it.isSelected = true
                            updateTitleVisibility()

                        }
                    }
                    ll.addView(tag)
                }
                exceptionReasonLl?.let { ll ->
                    val editView = ExceptionWordLimitEditView(requireContext())
                    editView.setHint(getString(R.string.plz_type_reason))
                    (editView.findCachedView(R.id.contentEt) as EditText).setText(if (needCheck && exceptionCode != ExceptionType.Normal) (if (list.map { it.msgValue }
                            .contains(selectedReason)) "" else selectedReason) else "")
                    editView.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Each edit replaces the reason with the whole current text and re-checks the
                    // submit button.
                    editView.setTextChangeListener { editable, index, delete, add ->
                        selectedReason = editable.toString()
                        updateTitleVisibility()
                    }
                    if (needCheck) {
                        // When restoring, the box is shown only for a non-empty free-text reason.
                        editView.visibility =
                            if (selectedReason.isNullOrEmpty() || list.map { it.msgValue }
                                    .contains(selectedReason)) View.GONE else View.VISIBLE
                    } else {
                        editView.gone()
                    }
                    ll.addView(editView)
                }
            }
        }
    }

    // The submit click is throttled to once per 2 seconds. It checks that a listed type is chosen
    // and that a reason is present before sending.
    private fun initStatusBar() {
        okTv?.setOnThrottleClickListener(2_000L) {
            // A reason exists but the current code is not one of the loaded types, for example
            // still null.
            if (selectedReason.isNullOrEmpty().not() && exceptionList.map { it.exceptionCode }.contains(exceptionCode).not()) {
                ToastManager.showSuccess(getString(R.string.must_choose_exc_type), 2_000)
                return@setOnThrottleClickListener
            }
            // A listed type is chosen but no reason has been picked or typed.
            if (exceptionList.map { it.exceptionCode }.contains(exceptionCode) && selectedReason.isNullOrEmpty()) {
                ToastManager.showSuccess(getString(R.string.plz_type_reason), 2_000)
                return@setOnThrottleClickListener
            }
            updateStatusBarVisibility()
        }
    }

    // Reads the type and reason from the arguments, labels the button, and builds one tag per
    // loaded type. It then shows the reasons of the current type with needCheck true so the
    // passed-in reason is restored.
    private fun initTitleView() {
        exceptionCode = arguments?.getSerializable("exception_code") as? ExceptionType
        selectedReason = arguments?.getString("exception_msg")
        okTv?.text =
            if (exceptionCode != ExceptionType.Normal) getString(R.string.change_exception) else getString(
                R.string.ok
            )
        exceptionTypeLl?.removeAllViews()
        exceptionList.forEach { msg ->
            exceptionTypeLl?.let { ll ->
                val tag = TextView(context)
                tag.text = msg.exceptionName
                applyTagStyle(tag, "ExceptionTypeStyle")
                // The type reported as forbidden by the server cannot be picked.
                tag.isEnabled = msg.exceptionCode != initialExceptionCode
                tag.isSelected = msg.exceptionCode == exceptionCode
                tag.setOnClickListener {
                    // Tapping the already selected type does nothing. Otherwise all type tags are
                    // cleared and this one selected, and its reasons are rebuilt with the first
                    // one preselected.
                    if (!it.isSelected) {
                        exceptionReasonTv?.visible()
                        exceptionReasonLl
                            ?.visible()
                        exceptionTypeLl
                            ?.let { exceptionTypeLl ->
                                for (i in 0 until exceptionTypeLl.childCount) {
                                    exceptionTypeLl.getChildAt(i).isSelected = false
                                }
                            }
                        it.isSelected = true
                        exceptionCode = msg.exceptionCode
                        exceptionsLl
                            ?.setHidden(exceptionCode == ExceptionType.Normal)
                        showExceptionReasons(msg.dispatchExceptionReasons, false)
                        updateTitleVisibility()
                    }
                }
                ll.addView(tag)
            }
        }
        exceptionReasonTv
            ?.setHidden(exceptionCode == ExceptionType.Normal)
        exceptionsLl
            ?.setHidden(exceptionCode == ExceptionType.Normal)
        // A Normal type carries no reason, so clearing it keeps the submit button disabled.
        if (exceptionCode == ExceptionType.Normal) {
            selectedReason = ""
        }
        // When no loaded type matches the code, such as a null code, the last type's reasons are
        // shown.
        showExceptionReasons(
            (exceptionList.find { item -> item.exceptionCode == exceptionCode }
                ?: exceptionList.lastOrNull())?.dispatchExceptionReasons, true
        )
    }

    // Sends the chosen type and reason. startTime is filled from deliveryTimeChange only when the
    // reason equals the change-time reason of the DelayOrCancel type, whichever type is selected.
    private fun updateStatusBarVisibility() {
        loadingFragment?.showLoadingDialog()
        //发送请求
        val reason = selectedReason
        var startTime = ""
        if (reason.isNullOrEmpty().not()) {
            val timeChangeItem =
                exceptionList.find { item -> item.exceptionCode == ExceptionType.DelayOrCancel }?.dispatchExceptionReasons?.find { reason -> reason.isChangeTimeReason }
            // When no such reason exists, the comparison is with an empty string, which a
            // non-empty reason never matches, so startTime stays empty.
            if (reason == (timeChangeItem?.msgValue ?: "")) {
                startTime = deliveryTimeChange
            }
        }
        NetManager.getClient(this).execute(
            DispatchSetExceptionTask.RequestParam(
                expressId,
                exceptionCode?.value,
                selectedReason,
                startTime
            ),
            DispatchSetExceptionTask::class.java
        ) {
            loadingFragment?.dismissLoadingDialog(false)
            // The click statistic is recorded on every response, successful or not, with the type
            // as text.
            StatUtil.mtjPoint(
                context,
                "abnormalmarkpg.submitbt click 异常类型提交按钮点击",
                mapOf(
                    "type" to exceptionCode.toString()
                )
            )
            when (val data = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success -> {
                    // The callback runs before the page is closed.
                    submitCallback?.invoke()
                    popChildFragment()
                }
                is TaskResult.Failure -> {
                    ToastManager.show(data.errMsg)
                }
            }
        }
    }

    // Enabled only for a non-Normal type with a non-empty reason.
    private fun updateTitleVisibility() {
        okTv
            ?.setEnabled(if (exceptionCode == ExceptionType.Normal || selectedReason.isNullOrEmpty()) false else true)
    }


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_exception_dispatch, container, false)
    }

    // The exposure timer starts only for a non-zero source and is ended in onSupportInvisible.
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (source != 0) {
            StatUtil.mtjPointStart(context, "abnormalmarkpg show 标记异常浮层曝光")
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Ends the exposure timer, reporting the source as text.
        if (source != 0) {
            StatUtil.mtjPointEnd(
                context,
                "abnormalmarkpg show 标记异常浮层曝光",
                mapOf("source" to source.toString())
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Reads the source and express id before loading, because loadExceptionList sends the express
    // id.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        source = arguments?.getInt("source")
        expressId = arguments?.getString("express_id")
        titleView.setTitle(getString(R.string.choice_exception_type))
        // The button starts disabled until updateTitleVisibility sees a valid choice.
        okTv?.isEnabled = false
        loadExceptionList {
            // Closes the page for an empty list, which includes the failure path; the following
            // setup still runs on that empty list.
            if (it.isEmpty()) {
                popChildFragment()
            }
            exceptionList.clear()
            exceptionList.addAll(it)
            timePickerList.clear()
            // The time options are rebuilt on each load.
            timePickerList.addAll(ExceptionTimePickerModel.Companion.buildTimeOptions())
            // A 16-character value is split by position: characters 0 to 9 are the date and 11 to
            // 15 the time. Any other length gives an empty date, and the time falls back to the
            // next 30-minute time from TimeUtil.
            val defaultDate = if (deliveryTimeChange.length == 16) deliveryTimeChange.subSequence(
                0,
                10
            ) else ""
            val defaultTime =
                if (deliveryTimeChange.length == 16) deliveryTimeChange.subSequence(11, 16) else TimeUtil.INSTANCE.currentNext30MinuteTime()
            // Marks the default date and, only under that date, the default time, so the picker
            // opens at them.
            timePickerList.forEach { model ->
                model.setChoose(model.showText == defaultDate)
                if (model.showText == defaultDate) {
                    model.children?.forEach { child ->
                        child.setChoose(child.showText == defaultTime)
                    }
                }
            }
            // Type and reason tags need exceptionList and deliveryTimeChange, which are set only
            // after the load, so the views are built here.
            initTitleView()
            initStatusBar()
        }
    }

}
