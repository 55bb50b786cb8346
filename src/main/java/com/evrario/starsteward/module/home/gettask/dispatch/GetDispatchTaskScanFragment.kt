/*
 * Runs a scan screen that collects dispatch tasks in three modes: waybill, handover and self-pick.
 * Codes from BaseScanFragment go to handleScannedCode, which routes them by codeType. A handover
 * code gets one asynchronous check, and a pass moves the screen into waybill mode with that code
 * attached. Waybill and self-pick codes are validated locally, added as Checking cards at the top
 * of dispatchTasks, then checked on a thread pool, with results applied inside lifecycleScope.
 * codeType must first be set from the user's permissions in applyScanTypeStyle; until then scans,
 * the Done button and the closing stats do nothing.
 */
package com.evrario.starsteward.module.home.gettask.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.dispatch.model.GetDispatchInfoModel
import com.evrario.starsteward.module.home.gettask.dispatch.task.CheckDispatchHandoverTask
import com.evrario.starsteward.module.home.gettask.dispatch.task.CheckDispatchOrderCodeTask
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.support.base.page.BaseScanFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.DeviceInfo
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.util.getBoolean
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setDrawables
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.isSfNumLegal
import com.evrario.starsteward.util.visible
import network.client.NetManager
import app.toast.ToastManager
import app.ext.wrap
import app.ext.setMarginBottomDp
import app.ext.setMarginEndDp
import app.ext.setMarginStartDp
import app.ext.setMarginTopDp
import kotlinx.android.synthetic.main.fragment_dispatch_handover_scan.*
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The scan source is fixed when the fragment is built. Bar-gun input is used only when the device
 * is a bar gun and the "BarGun_Infrared_Status" flag is on (it defaults to true); otherwise the
 * camera is used.
 */
class GetDispatchTaskScanFragment : BaseScanFragment(
    if (DeviceInfo.isBarGun() && "BarGun_Infrared_Status".getBoolean(true)) {
        BaseScanFragment.ScanType.BarGun
    } else {
        BaseScanFragment.ScanType.Camera
    }
) {
    // Sets how the next scanned code is treated. Waybill and self-pick both go through
    // handleWaybillScan and differ only in the request flag in checkWaybillCode and in their
    // icons.
    enum class ScanCodeType {
        WaybillCode,    //运单码
        HandoverCode,   //交接码
        SelfPickCode    //自提件
    }

    // Stays null until setCodeType runs, which happens only when user info is available.
    private var codeType: ScanCodeType? = null
    // Lets only one handover check run at a time. Extra handover scans are dropped until the
    // response callback clears it.
    private var handoverChecking = false
    // Becomes true after a handover check passes. After that, waybill mode no longer shows the
    // store-code prompt, and the waybill page-end event reports source "2" instead of "1".
    private var handoverVerified = false
    // Sent with every waybill check. It keeps its initial value until a handover check succeeds.
    private var handoverCode = ""
    // Cards are kept newest first because each is inserted at index 0. The adapter reads this list
    // directly, so every change must be followed by notifyDataChanged.
    private val dispatchTasks = arrayListOf<GetDispatchTaskCardView.CardViewModel>()
    // Ten fixed threads with an unbounded queue. Threads also exit after 5 seconds idle because
    // core timeout is allowed. The Done button treats taskCount minus completedTaskCount as the
    // number of waybill checks still pending.
    private val executor = ThreadPoolExecutor(
        10, 10,
        5L, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dispatch_handover_scan, container, false)
    }

    // Only bar-gun scans play the scan sound here. Scans that arrive before a mode is set are
    // dropped.
    override fun handleScannedCode(content: String, isBarGun: Boolean) {
        if (isBarGun) SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan)
        when (codeType ?: return) {
            ScanCodeType.HandoverCode -> checkHandoverCode(content)
            ScanCodeType.WaybillCode, ScanCodeType.SelfPickCode -> handleWaybillScan(content)
        }
    }

    // super runs first so the synthetic views exist. The style step then sets the default mode
    // before the listeners can switch it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyScanTypeStyle()
        bindListeners()
    }

    // Ends the timing event for the current mode. For waybill mode, the source value records
    // whether a handover was verified first.
    override fun onDestroyView() {
        super.onDestroyView()
        when (codeType ?: return) {
            ScanCodeType.WaybillCode -> {
                StatUtil.mtjPointEnd(context, ScanWaybillPageShowEvent, mapOf("source" to if (handoverVerified) "2" else "1"))
            }

            ScanCodeType.HandoverCode -> {
                StatUtil.mtjPointEnd(context, ScanTransferPageShowEvent)
            }

            else -> {}
        }
    }

    // Turns off refresh and load-more, sets an empty-state prompt, and attaches an adapter backed
    // by dispatchTasks.
    private fun initViews() {
        dispatchHandoverRv?.let { recyclerView ->
            recyclerView.canRefresh = false
            recyclerView.canLoadMore = false
            recyclerView.emptyView = RecyclerViewEmptyView(recyclerView.context).apply {
                setPromptText(getString(R.string.has_no_mission))
            }
            recyclerView.setViewAdapter(DispatchTaskAdapter(
                recyclerView = recyclerView,
                fragment = this
            ))
        }
    }

    // titleTv acts as the Done button. In waybill and self-pick modes it closes only when no check
    // is pending. For example, with 3 checks submitted and 2 completed the difference is 1, so
    // waybill mode logs an ignore click and stays open. Handover mode closes at once.
    private fun bindListeners() {
        titleTv?.setOnClickListener {
            when (codeType ?: return@setOnClickListener) {
                ScanCodeType.WaybillCode -> {
                    if (executor.taskCount - executor.completedTaskCount == 0L) {
                        popChildFragment()
                        StatUtil.mtjPoint(context, ScanWaybillPageCompleteClickEvent, mapOf("count" to getSuccessfulTaskCount().toString()))
                    } else {
                        StatUtil.mtjPoint(context, ScanWaybillPageIgnoreClickEvent)
                    }
                }

                ScanCodeType.HandoverCode -> {
                    popChildFragment()
                    StatUtil.mtjPoint(context, ScanTransferPageCompleteClickEvent)
                }

                ScanCodeType.SelfPickCode -> {
                    if (executor.taskCount - executor.completedTaskCount == 0L) {
                        popChildFragment()
                    }
                }
            }
        }
        // Each entry switches the mode, which also restarts that mode's page timing event.
        wayBillCodeIv?.setOnClickListener { setCodeType(ScanCodeType.WaybillCode) }
        handoverCodeIv?.setOnClickListener { setCodeType(ScanCodeType.HandoverCode) }
        selfPickCodeIv?.setOnClickListener { setCodeType(ScanCodeType.SelfPickCode) }
    }

    private fun applyScanTypeStyle() {
        setHintResId(2)
        titleTv?.text = getString(R.string.done)
        initViews()
        // The default mode follows the first permission held, checked in the order courier,
        // transfer, dept. A user with none of them gets waybill mode. If there is no user info,
        // codeType stays null.
        UserInfoManager.instance.getUserInfo()?.let { userInfo ->
            updateSelectedIcons(userInfo.hasDispatchCourierPermission, userInfo.hasDispatchTransferPermission, userInfo.hasDispatchDeptPermission)
            updateEntryVisibility(userInfo.hasDispatchCourierPermission, userInfo.hasDispatchTransferPermission, userInfo.hasDispatchDeptPermission)
            val defaultCodeType = when {
                userInfo.hasDispatchCourierPermission -> ScanCodeType.WaybillCode
                userInfo.hasDispatchTransferPermission -> ScanCodeType.HandoverCode
                userInfo.hasDispatchDeptPermission -> ScanCodeType.SelfPickCode
                else -> ScanCodeType.WaybillCode
            }
            setCodeType(defaultCodeType)
        }
        // The bar-gun tip is hidden in camera mode.
        barGunTipsTv.setHidden(scanType == ScanType.Camera)
    }

    // Sets the starting highlight before setCodeType runs. setCodeType then selects exactly one
    // icon.
    private fun updateSelectedIcons(hasCourier: Boolean, hasHandover: Boolean, hasSelfPick: Boolean) {
        wayBillCodeIv?.isSelected = hasCourier && (hasHandover || hasSelfPick)
        handoverCodeIv?.isSelected = hasHandover && hasSelfPick
        selfPickCodeIv?.isSelected = false
    }

    // An entry is shown only when the user has its permission plus at least one other. A user with
    // a single permission therefore sees no mode switch; for example, transfer permission alone
    // hides all three entries. Passing all false hides every entry.
    private fun updateEntryVisibility(hasCourier: Boolean, hasHandover: Boolean, hasSelfPick: Boolean) {
        handoverCodeIvCl?.visibility = if (hasHandover && (hasCourier || hasSelfPick)) View.VISIBLE else View.GONE
        wayBillCodeCl?.visibility = if (hasCourier && (hasHandover || hasSelfPick)) View.VISIBLE else View.GONE
        selfPickCl?.visibility = if (hasSelfPick && (hasCourier || hasHandover)) View.VISIBLE else View.GONE
    }

    // Updates the icon selection and picks the tip text and top drawable for camera or bar gun. It
    // also starts the page timing event for the chosen mode.
    private fun setCodeType(type: ScanCodeType) {
        codeType = type
        when (codeType ?: return) {
            ScanCodeType.WaybillCode -> {
                wayBillCodeIv?.isSelected = true
                handoverCodeIv?.isSelected = false
                selfPickCodeIv?.isSelected = false
                tip1Tv?.text = if (scanType == ScanType.Camera) {
                    getString(R.string.scan_waybill_code_to_record_mission)
                } else {
                    getString(R.string.please_click_scan_to_input)
                }
                tip1Tv?.setDrawables(top = if (scanType == ScanType.Camera) {
                    R.drawable.icon_express_barcode
                } else {
                    R.drawable.icon_scan_bargun
                })
                StatUtil.mtjPointStart(context, ScanWaybillPageShowEvent)
                tip1Tv?.wrap()?.setMarginBottomDp(110f)
                // Before any handover is verified, waybill mode shows the store-code prompt. On
                // bar-gun devices scanning with the camera, the tip icon is removed and its bottom
                // margin set to zero to fit that prompt.
                if (!handoverVerified) {
                    promptCl.visible()
                    storeCodeTv.visible()
                    storeCodeTv.text = getString(R.string.store_code, UserInfoManager.instance.getUserInfo()?.sfStoreCode)
                    if (DeviceInfo.isBarGun() && scanType == ScanType.Camera) {
                        tip1Tv?.setCompoundDrawables(null, null, null, null)
                        tip1Tv?.wrap()?.setMarginBottomDp(0f)
                    }
                }
            }

            ScanCodeType.HandoverCode -> {
                wayBillCodeIv?.isSelected = false
                handoverCodeIv?.isSelected = true
                selfPickCodeIv?.isSelected = false
                tip1Tv?.text = getString(
                    if (scanType == ScanType.Camera) {
                        R.string.scan_hanover_code_to_record_mission
                    } else {
                        R.string.please_click_scan_to_scan_handover
                    })
                tip1Tv?.setDrawables(top = if (scanType == ScanType.Camera) {
                    R.drawable.bg_handover_code
                } else {
                    R.drawable.icon_scan_bargun
                })
                StatUtil.mtjPointStart(context, ScanTransferPageShowEvent)
                promptCl.gone()
                storeCodeTv.gone()
                tip1Tv?.wrap()?.setMarginBottomDp(110f)
            }

            ScanCodeType.SelfPickCode -> {
                wayBillCodeIv?.isSelected = false
                handoverCodeIv?.isSelected = false
                selfPickCodeIv?.isSelected = true
                tip1Tv?.text = if (scanType == ScanType.Camera) {
                    getString(R.string.scan_waybill_code_to_record_mission)
                } else {
                    getString(R.string.please_click_scan_to_input)
                }
                tip1Tv?.setDrawables(top = if (scanType == ScanType.Camera) {
                    R.drawable.bg_selfmention
                } else {
                    R.drawable.icon_scan_bargun
                })
                StatUtil.mtjPointStart(context, ScanWaybillPageShowEvent)
                promptCl.gone()
                storeCodeTv.gone()
                tip1Tv?.wrap()?.setMarginBottomDp(110f)
            }
        }
    }

    // isSfNumLegal reports whether the code is valid and the expressId to use. For duplicates, a
    // card that is Checking or Successful blocks the rescan with a warning. A Failed card is
    // removed so the code can be checked again as a new card at the top.
    private fun handleWaybillScan(content: String) {
        content.isSfNumLegal { isValid, expressId ->
            if (!isValid) {
                ToastManager.showNormal(getString(R.string.express_illegal))
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            } else {
                val existsTask = dispatchTasks.firstOrNull { it.orderInfoModel.expressId == expressId }
                if (existsTask != null) {
                    if (existsTask.orderCheckStatusEnum != GetDispatchTaskCardView.CheckStatus.Failed) {
                        ToastManager.showWarning(getString(R.string.mission_has_existed))
                        SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                        return@isSfNumLegal
                    } else {
                        dispatchTasks.remove(existsTask)
                    }
                }
                // The first accepted scan replaces the mode selector with the task list and
                // counter.
                codeTypeSelectView?.gone()
                dispatchHandoverRv?.visible()
                scannedCountTv?.visible()
                dispatchTasks.add(0, GetDispatchTaskCardView.Companion.create(
                    GetDispatchInfoModel(expressId = expressId),
                    GetDispatchTaskCardView.CheckStatus.Checking, "", false
                ))
                updateScannedCount()
                // The check is a synchronous network call, so it runs on the pool rather than the
                // calling thread.
                executor.execute {
                    checkWaybillCode(expressId)
                }
            }
        }
    }

    // The loading dialog and the in-flight flag are both cleared before the result is read, so
    // either outcome allows another scan. On success the handover code is stored in the same
    // callback that switches to waybill mode, so later waybill checks carry it. All entries are
    // then hidden so the mode cannot be switched back.
    private fun checkHandoverCode(code: String) {
        if (handoverChecking) return

        handoverChecking = true
        showLoadingDialog()

        val task = CheckDispatchHandoverTask.RequestParam(code)
        NetManager.getClient(this)
            .execute(task, CheckDispatchHandoverTask::class.java) {
                dismissLoadingDialog(false)
                handoverChecking = false
                when (val result = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success -> {
                        handoverVerified = true
                        setCodeType(ScanCodeType.WaybillCode)
                        handoverCode = code
                        updateEntryVisibility(hasCourier = false, hasHandover = false, hasSelfPick = false)
                        StatUtil.mtjPointEnd(context, ScanTransferPageShowEvent)
                    }

                    is TaskResult.Failure -> {
                        ToastManager.showNormal(result.errMsg)
                        SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                    }
                }
            }
    }

    // The request carries the handover code, the expressId, and a flag that is 1 in self-pick mode
    // and null otherwise.
    private fun checkWaybillCode(expressId: String) {
        val task = CheckDispatchOrderCodeTask.RequestParam(
            handoverCode,
            expressId,
            if (codeType == ScanCodeType.SelfPickCode) {
                1
            } else {
                null
            }
        )
        // Runs on the executor thread; the result is handled on the main thread
        val result = NetManager.getClient(this).executeSync(task, CheckDispatchOrderCodeTask::class.java)
        // The card is looked up again by expressId because the list may have changed while the
        // request ran. If the card was ignored in the meantime, cardModel is null; the sound still
        // plays, and on success the count is still refreshed.
        lifecycleScope.launch {
            val cardModel = dispatchTasks.firstOrNull { it.orderInfoModel.expressId == expressId }
            when (val taskResult = TaskResultExtKt.extStatus(result)) {
                is TaskResult.Success -> {
                    // Sound is picked from the response's first action tag before the card takes
                    // the response data.
                    playTagSound(result.response?.data)
                    cardModel?.apply {
                        // The card's model is replaced only when the response has data; otherwise
                        // the placeholder model is kept.
                        result.response?.data?.let { orderInfoModel = it }
                        orderCheckStatusEnum = GetDispatchTaskCardView.CheckStatus.Successful
                        isTransfer2Successful = true
                    }
                    // Refreshes both the counter and the list, so the card shows as Successful.
                    updateScannedCount()
                }

                is TaskResult.Failure -> {
                    // A failed check keeps its card as Failed with the server message, so scanning
                    // the same waybill again replaces it.
                    SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFail)
                    cardModel?.apply {
                        errorMsg = taskResult.errMsg
                        orderCheckStatusEnum = GetDispatchTaskCardView.CheckStatus.Failed
                    }
                    dispatchHandoverRv?.notifyDataChanged()
                }
            }
        }
    }

    // Only the first action tag picks a sound. NEED_TO_DOOR and FY share one sound, and a null
    // model, no tags or any other tag stays silent.
    private fun playTagSound(orderInfo: GetDispatchInfoModel?) {
        when (orderInfo?.actionTags?.firstOrNull()) {
            TaskTag.NEED_TO_DOOR, TaskTag.FY -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanNeedDoor)
            TaskTag.NEED_PHOTOS -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanNeedPhotos)
            TaskTag.IMPORTANT -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanImportant)
            TaskTag.FRESH -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFresh)
            TaskTag.NEED_PHONE -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanNeedPhone)
            TaskTag.MOTHER_CHILD -> SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanMotherChild)
            TaskTag.USER_VOICE -> SoundUtil.INSTANCE.play(SoundUtil.MP3.UserVoiceThis)
            else -> {}
        }
    }

    // The counter counts only Successful cards, so Checking and Failed cards do not add to it.
    private fun updateScannedCount() {
        scannedCountTv?.text =
            getString(R.string.have_recorded, getSuccessfulTaskCount())
        dispatchHandoverRv?.notifyDataChanged()
    }

    private fun getSuccessfulTaskCount(): Int {
        return dispatchTasks.count { it.orderCheckStatusEnum == GetDispatchTaskCardView.CheckStatus.Successful }
    }

    // Has no list of its own; size and items come from the fragment's dispatchTasks.
    private class DispatchTaskAdapter(
        private val recyclerView: RecyclerView,
        private val fragment: GetDispatchTaskScanFragment
    ) : ViewAdapter<GetDispatchTaskCardView> {
        override fun getItemCount(): Int {
            return fragment.dispatchTasks.size
        }

        /**
         * Each card fills the width and gets 10dp top and 12dp side margins.
         */
        override fun createView(viewType: Int, parent: ViewGroup): GetDispatchTaskCardView {
            return GetDispatchTaskCardView(recyclerView.context, null, 0)
                .apply {
                    layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.wrap().setMarginTopDp(10f)
                    this.wrap().setMarginBottomDp(0f)
                    this.wrap().setMarginStartDp(12f)
                    this.wrap().setMarginEndDp(12f)
                }
        }

        /**
         * The ignore action removes the card at this bound position and refreshes the whole list.
         */
        override fun bindView(view: GetDispatchTaskCardView, position: Int) {
            view.setIgnoreCallback {
                fragment.dispatchTasks.removeAt(position)
                recyclerView.notifyDataChanged()
            }
            view.bindViewModel(fragment.dispatchTasks[position])
        }
    }

    // These are event names passed to StatUtil for page timing and button clicks.
    companion object {
        private const val ScanTransferPageCompleteClickEvent =
            "scantransfercodepg.close click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u4ea4\u63a5\u7801\u9875\u9762\uff0c\u5b8c\u6210\u6309\u94ae\u70b9\u51fb"
        private const val ScanWaybillPageCompleteClickEvent =
            "scandtaskwaybillpg.close click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5b8c\u6210\u6309\u94ae\u70b9\u51fb"
        private const val ScanWaybillPageIgnoreClickEvent =
            "scandtaskwaybillpg.ignore click \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\uff0c\u5ffd\u7565\u6309\u94ae\u70b9\u51fb"
        private const val ScanWaybillPageShowEvent =
            "getdtaskscanwaybillpg show \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u8fd0\u5355\u7801\u9875\u9762\u66dd\u5149"
        private const val ScanTransferPageShowEvent =
            "scantransfercodepg show \u83b7\u53d6\u6d3e\u4ef6\u4efb\u52a1\u626b\u63cf\u4ea4\u63a5\u7801\u9875\u9762\u66dd\u5149"

        fun newInstance() = GetDispatchTaskScanFragment()
    }
}
