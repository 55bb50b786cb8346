/*
 * Tracks courier items scanned for handover: each scanned code becomes a card at the top of a
 * list, and a network request reports whether that handover worked. Scanned codes arrive in
 * onCodeScanned, which adds the card and calls requestHandover. The request's callback marks the
 * item Normal or Error and refreshes the screen through updateSummary. For error code 201009, a
 * confirm dialog can resend the request with the repeat flag. The scannedItems list and the
 * requesting flag are shared by all of these methods, and requesting blocks new scans while a
 * request or its dialog is still open.
 */
package com.evrario.starsteward.module.home.sendrefund.send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.ResultState
import com.evrario.starsteward.module.home.sendrefund.send.model.SendHandoverScanModel
import com.evrario.starsteward.module.home.sendrefund.send.task.SendHandoverScanTask
import com.evrario.starsteward.module.home.sendrefund.send.view.SendHandoverItemCardView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.widget.RecyclerView
import network.client.NetManager

class SendHandoverScanFragment : BaseFragment() {
    companion object {
        /**
         * The callback is kept in a field, not in arguments. updateSummary calls it with whether
         * the list has any items.
         */
        fun newInstance(showMeCallback: (Boolean) -> Unit): SendHandoverScanFragment {
            val fm = SendHandoverScanFragment()
            fm.handoverCallback = showMeCallback
            return fm
        }
    }

    private var handoverCallback: ((Boolean) -> Unit)? = null
    /**
     * Newest items come first. The adapter reads this list directly, so each change must be
     * followed by updateSummary, or the list, the count and the callback fall out of step.
     */
    private val scannedItems = arrayListOf<SendHandoverItemCardView.ViewModel>()
    private var confirmDialog: SFMessageConfirmDialogFragment? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_send_handover_scan, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * The item count and the binding both read scannedItems at the time of the call, so the
     * adapter keeps no copy of its own.
     */
    inner class HandoverAdapter : ViewAdapter<SendHandoverItemCardView> {
        override fun getItemCount() = scannedItems.size

        override fun createView(viewType: Int, parent: ViewGroup): SendHandoverItemCardView {
            val view = SendHandoverItemCardView(context!!, null, 0)

            // The position is looked up on each click, not stored when the card is built. Inserts
            // at index 0 shift every card's index, so a stored one would remove the wrong item.
            view.findViewById<TextView>(ViewIds.ignoreBtn)?.setOnClickListener {
                val idx = (requireView().findViewById<RecyclerView>(ViewIds.handoverNXRv))
                    .getItemPosition(view)
                scannedItems.removeAt(idx)
                updateSummary()
            }
            return view
        }

        override fun bindView(itemView: SendHandoverItemCardView, position: Int) {
            itemView.bindViewModel(scannedItems[position])
        }


    }

    private fun setupRecyclerView() {
        // Refresh and load-more are turned off because only scans fill this list.
        requireView().findViewById<RecyclerView>(ViewIds.handoverNXRv)?.canRefresh = false
        requireView().findViewById<RecyclerView>(ViewIds.handoverNXRv)?.canLoadMore = false

        requireView().findViewById<RecyclerView>(ViewIds.handoverNXRv)
            ?.setViewAdapter(HandoverAdapter())
    }

    /**
     * Set at the start of requestHandover. It is cleared when the callback ends, or, for code
     * 201009, only when a dialog button is pressed. While it is true, onCodeScanned refuses new
     * codes.
     */
    private var requesting = false

    private fun showConfirmDialog(expressId: String, message: String) {
        // Stops a second dialog from opening on top of one that is already showing.
        if (confirmDialog?.dialog?.isShowing == true) return
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(message)
            centerContent()
            addButton(
                ButtonMessageWrapper(
                    getString(R.string.cancel),
                    ButtonStatus.BlackStatus.instance
                ) { dialog ->
                    dialog.dismissAllowingStateLoss()
                    // Cancel leaves the item in Error state and lets scanning go on.
                    requesting = false
                }
            )
            addButton(
                ButtonMessageWrapper(
                    getString(R.string.cancel_mark_continue),
                    ButtonStatus.ThemeColorStatus.instance
                ) { dialog ->
                    dialog.dismissAllowingStateLoss()
                    requesting = false
                    // Continue marks the item Loading before the resend, so the card shows
                    // progress and removeChildFragments reports work in progress.
                    scannedItems.firstOrNull { it.scanModel.expressId == expressId }
                        ?.scanModel?.errorNo = ResultState.Loading
                    updateSummary()
                    requestHandover(expressId, true)
                }
            )
            confirmDialog = build()
        }
        confirmDialog?.showDialog()
    }

    /**
     * The item is found once, before the request. The callback then changes that same object, so a
     * later edit to the list does not change which item it updates.
     */
    private fun requestHandover(expressId: String, repeatFlag: Boolean = false) {
        requesting = true
        val item = scannedItems.firstOrNull { it.scanModel.expressId == expressId }
        // A retry sends "1" as the repeat marker, and a first attempt sends an empty string.
        val param = SendHandoverScanTask.RequestParam(expressId, if (repeatFlag) "1" else "", null)
        NetManager
            .instance
            .getClient(this)
            .request(param, SendHandoverScanTask::class.java) {
                // extStatus turns the raw reply into Success or Failure, and the branches below
                // match on that.
                val taskResult = TaskResultExtKt.extStatus(it)
                when (taskResult) {
                    is TaskResult.Success<*> -> {
                        // On success the item becomes Normal and takes the returned consignor
                        // address. Normal items are counted in the summary and make a rescan of
                        // the same code count as a repeat.
                        val response = it.response as ApiResponse<SendHandoverScanModel>?
                        val model = response?.data
                        item?.also { viewModel ->
                            viewModel.scanModel.errorNo = ResultState.Normal
                            viewModel.scanModel.consignorAddress = model?.consignorAddress
                            viewModel.isTransfer2Successful = true
                        }
                        requesting = false
                    }
                    is TaskResult.Failure<*> -> {
                        // A failure plays the fail sound and stores the server message on the card
                        // before the code is checked.
                        SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFail)
                        item?.also { model ->
                            model.scanModel?.errorNo = ResultState.Error
                            model.scanModel?.errMsg = taskResult.errMsg
                        }
                        if (taskResult.code == 201009){  // ask before resubmitting with the repeat flag
                            showConfirmDialog(expressId, taskResult.errMsg)
                        }else{
                            requesting = false
                        }
                    }
                }
                // Runs on both success and failure, so the card and the count show the new state.
                updateSummary()
            }
    }

    /**
     * Only Normal items are counted. For example, one Normal, one Error and one Loading item show
     * 1. The callback still gets true when every item failed, because it checks only that the list
     * is not empty.
     */
    private fun updateSummary() {
        view?.findViewById<TextView>(ViewIds.scannedCountTv)?.also {
            it.text = getString(R.string.have_handover,
                scannedItems.count { it.scanModel.errorNo == ResultState.Normal })
        }
        view?.findViewById<RecyclerView>(ViewIds.handoverNXRv)?.notifyDataChanged()
        handoverCallback?.invoke(scannedItems.isNotEmpty())
    }

    /**
     * True while any item is Loading, meaning a resend after the confirm dialog has not yet
     * returned.
     */
    fun removeChildFragments(): Boolean =
        scannedItems.any { it.scanModel.errorNo == ResultState.Loading }

    fun onCodeScanned(code: String) {
        // The duplicate check comes before the busy check, so a code already handed over is
        // reported as a repeat even while a request is running.
        when {
            scannedItems.any {
                (it.scanModel.expressId == code) && (it.scanModel.errorNo == ResultState.Normal)
            } -> {
                ToastManager.instance.showNormal(getString(R.string.repetition_scan))
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            }
            requesting -> {
                ToastManager.instance.showWarning(
                    getString(R.string.plz_wait_request)
                )
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            }
            else -> {
                // A code that is in the list but not Normal, such as a failed one, is removed. A
                // new model built from the code alone then goes to the top, so each code has at
                // most one card.
                val item = scannedItems.firstOrNull { it.scanModel.expressId == code }
                item?.also { scannedItems.remove(it) }
                scannedItems.add(
                    0,
                    SendHandoverItemCardView.ViewModel(
                        SendHandoverScanModel(code), false
                    )
                )
                updateSummary()
                requestHandover(code)
            }
        }
    }
}
