/*
 * Lets the courier pick related parcels and sign them in one batch. onViewCreated sets up the list
 * and calls load, which fills groups from the server, preselects the WaitingDispatch groups and
 * calls refresh. refresh flattens groups into rows, a header followed by its parcels. Taps on
 * headers and on parcels edit the selected set of express ids. confirm sends the chosen ids to
 * DispatchBatchValidDeliverTask. If it reports no failures, confirm goes through
 * DispatchPayFragment when a fee is unpaid and then to sign, which opens the password or name
 * signing page. resultCallback receives true once signing succeeds.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchMode
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchRelatedListModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchBatchValidDeliverTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchRelateFromDetailTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchRecommendItemCardView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchRelateTitleView
import com.evrario.starsteward.module.home.tasklist.model.CheckState
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.google.gson.Gson
import network.client.NetManager

/**
 * Merged signing, opened from the detail page's merge-order prompt: the parcels related to one
 * parcel come grouped by how they may be dispatched (/app/delivery/relatedorderfromdetail); the
 * groups that may be signed together start selected, a Disabled group cannot be chosen. The chosen
 * parcels are checked together (/app/delivery/batchvaliddeliver), then paid and signed like a
 * scanned batch. The callback gets true once they are signed.
 */
class DispatchSignTogetherFragment : BaseTitleFragment() {
    companion object {
        /**
         * The express id goes into the arguments bundle, while the callback is kept in a field.
         */
        fun newInstance(expressId: String, resultCallback: (Boolean) -> Unit): DispatchSignTogetherFragment {
            return DispatchSignTogetherFragment().apply {
                arguments = Bundle().apply { putString("EXPRESS_ID", expressId) }
                this.resultCallback = resultCallback
            }
        }
    }

    private var resultCallback: ((Boolean) -> Unit)? = null
    /**
     * Groups in the order the server returned them. refresh rebuilds rows from this list.
     */
    private val groups = ArrayList<DispatchRelatedListModel>()
    /**
     * What the adapter reads: each DispatchRelatedListModel header is followed by its ExpressModel
     * parcels.
     */
    private val rows = ArrayList<Any>()
    /**
     * Express ids of the chosen parcels. As a set it holds no duplicates, and a null id is stored
     * as "".
     */
    private val selected = LinkedHashSet<String>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sign_together, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.sign_together))
        view.findViewById<RecyclerView>(R.id.expressRv).apply {
            // The whole list comes from one request, so pull-to-refresh and paging are both off.
            canRefresh = false
            canLoadMore = false
            setViewAdapter(object : ViewAdapter<View> {
                override fun getItemCount(): Int = rows.size

                // Type 0 is a group header and 1 is a parcel. createView builds the matching view
                // from this value.
                override fun getItemViewType(position: Int): Int = if (rows[position] is DispatchRelatedListModel) 0 else 1

                override fun createView(viewType: Int, parent: ViewGroup): View =
                    if (viewType == 0) DispatchRelateTitleView(requireContext(), null, 0) else DispatchRecommendItemCardView(requireContext(), null, 0)

                override fun bindView(itemView: View, position: Int) {
                    val row = rows[position]
                    if (itemView is DispatchRelateTitleView && row is DispatchRelatedListModel) {
                        // The first lambda only shows a toast. The second receives `all` and adds
                        // or removes the ids of every parcel in the group, then redraws.
                        itemView.updateView(row, { ToastManager.showNormal(getString(R.string.could_not_be_signed_together)) }) { all ->
                            row.list?.forEach { if (all) selected.add(it.expressId ?: "") else selected.remove(it.expressId) }
                            refresh()
                        }
                    } else if (itemView is DispatchRecommendItemCardView && row is ExpressModel) {
                        itemView.bindModel(row)
                        itemView.isSelected = selected.contains(row.expressId)
                        // Example: a parcel in a Disabled group shows at 0.4 whatever its
                        // selection, a selected parcel shows at 1 and an unselected one at 0.7.
                        itemView.alpha = if (groupOf(row)?.type == DispatchMode.Disabled) 0.4f else if (itemView.isSelected) 1f else 0.7f
                    }
                }

                // The item tap toggles one parcel of a group that may be signed together.
                override fun notifyItemRemoved(position: Int) {
                    // Header rows are not parcels, so a tap on them returns here.
                    val row = rows[position] as? ExpressModel ?: return
                    val group = groupOf(row) ?: return
                    if (group.type == DispatchMode.Disabled) return
                    // Toggles the parcel: remove returns false when the id was absent, and the id
                    // is then added.
                    if (!selected.remove(row.expressId)) selected.add(row.expressId ?: "")
                    // The header turns SELECTED only when every parcel is chosen. Example: 2 of 3
                    // chosen gives UNSELECTED. A null list gives UNSELECTED, while an empty list
                    // counts as all chosen.
                    group.relatedStatus = if (group.list?.all { selected.contains(it.expressId) } == true) CheckState.SELECTED else CheckState.UNSELECTED
                    refresh()
                }
            })
        }
        view.findViewById<View>(R.id.goDispatchTv).setOnThrottleClickListener(1000) { confirm() }
        // Without the argument, an empty id is sent to the server.
        load(arguments?.getString("EXPRESS_ID") ?: "")
    }

    /**
     * Returns the first group whose list holds an equal model, or null. Both binding and the tap
     * handler use it to find the parcel's group.
     */
    private fun groupOf(model: ExpressModel) = groups.firstOrNull { it.list?.contains(model) == true }

    /**
     * The chosen parcels in group order. Through this list the selection drives the counter, the
     * button and confirm.
     */
    private fun chosen(): List<ExpressModel> = groups.flatMap { it.list ?: arrayListOf() }.filter { selected.contains(it.expressId) }

    /**
     * Rebuilds rows from groups on every change, so the list always mirrors groups and selected.
     * The view?. calls do nothing once the view is gone.
     */
    private fun refresh() {
        rows.clear()
        groups.forEach { group ->
            rows.add(group)
            rows.addAll(group.list ?: arrayListOf())
        }
        view?.findViewById<TextView>(R.id.scannedCountTv)?.text = getString(R.string.have_sel_count, chosen().size)
        // The dispatch button is enabled only while at least one parcel is chosen.
        view?.findViewById<View>(R.id.goDispatchTv)?.isEnabled = chosen().isNotEmpty()
        view?.findViewById<RecyclerView>(R.id.expressRv)?.notifyDataChanged()
    }

    private fun load(expressId: String) {
        showLoadingDialog()
        NetManager.getClient(this).execute(DispatchRelateFromDetailTask.RequestParam(expressId), DispatchRelateFromDetailTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    // Cleared first, so loading again does not duplicate the groups.
                    groups.clear()
                    groups.addAll(task.response?.data ?: arrayListOf())
                    groups.forEach { group ->
                        group.relatedStatus = when (group.type) {
                            DispatchMode.Disabled -> CheckState.DISABLED
                            DispatchMode.WaitingDispatch -> CheckState.SELECTED
                            else -> CheckState.UNSELECTED
                        }
                        // Example: a WaitingDispatch group of 2 parcels adds both ids, so the
                        // counter reads 2 and the button is enabled.
                        if (group.relatedStatus == CheckState.SELECTED) group.list?.forEach { selected.add(it.expressId ?: "") }
                    }
                    refresh()
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
    }

    private fun confirm() {
        val models = chosen()
        if (models.isEmpty()) return
        // For example, ids A1 and B2 are sent as "A1,B2". The same string is later passed to
        // signing.
        val expressIds = models.joinToString(",") { it.expressId.orEmpty() }
        showLoadingDialog()
        NetManager.getClient(this).execute(DispatchBatchValidDeliverTask.RequestParam(expressIds), DispatchBatchValidDeliverTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    val failed = task.response?.data?.failedList
                    // Only the first failure is shown, as "id reason", and the flow stops there.
                    // Nothing is paid or signed.
                    if (!failed.isNullOrEmpty()) {
                        ToastManager.showWarning("${failed[0].expressId} ${failed[0].reason}")
                    } else if (models.any { it.payStatus == "0" && it.payPrice() > 0 }) {
                        // One PayOrderModel per chosen parcel, serialised to JSON for the pay
                        // page, alongside the comma-joined order ids.
                        val fees = Gson().toJson(models.map { PayOrderModel(it.expressId, it.deliveryFee, it.codValue, it.taxFee) })
                        // Signing follows only when the pay page reports paid. Its card number is
                        // passed on to signing.
                        replaceFragment(DispatchPayFragment.createInstance(0, models.joinToString(",") { it.orderId.orEmpty() }, fees) { paid, cardNum ->
                            if (paid) sign(models, expressIds, cardNum)
                        })
                    } else {
                        // No parcel needs payment, so signing starts with an empty card number.
                        sign(models, expressIds, "")
                    }
                }
                is TaskResult.Failure<*> -> ToastManager.showNormal(result.errMsg)
            }
        }
    }

    private fun sign(models: List<ExpressModel>, expressIds: String, cardNum: String) {
        // Only a true result shows the success toast and calls resultCallback, so this fragment
        // never passes false to it.
        val signed: (Boolean) -> Unit = { ok ->
            if (ok) {
                ToastManager.showSuccess(getString(R.string.sign_success))
                resultCallback?.invoke(true)
            }
        }
        // A single password parcel sends the whole batch to password signing.
        if (models.any { it.isPasswordExpress }) {
            replaceFragment(DispatchSignPassFragment.newInstance(expressIds, cardNum, signed, null))
        } else {
            // The first parcel tagged NEED_PHOTOS decides the photo code. With none, null tags are
            // passed to resolveNeedPhotosCode.
            val photos = models.firstOrNull { it.actionTags?.contains(TaskTag.NEED_PHOTOS) == true }
            // The last argument is true only when no chosen parcel has canOthersSign equal to 0.
            replaceFragment(DispatchSignNameFragment.newInstance(0, expressIds, cardNum,
                DispatchTaskUtils.resolveNeedPhotosCode(photos?.actionTags), signed, null, models.none { it.canOthersSign == 0 }))
        }
    }
}
