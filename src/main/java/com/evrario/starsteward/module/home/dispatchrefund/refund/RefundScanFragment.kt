/*
 * Collects scanned waybill codes as cards, checks each code with a blocking network request on a
 * background pool, and shows the results in a list with a count of accepted codes. onCodeScanned
 * puts a fresh card at the top and queues checkScannedCode. That method hands its result to the
 * main thread, which updates the matching card and calls refreshUi. The cards list is shared by
 * the adapter, the counters and that result handler. The host learns through the callback given to
 * create whether the list should be shown, and can ask how many cards are accepted or still
 * loading.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.RefundModel
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.ResultState
import com.evrario.starsteward.module.home.dispatchrefund.refund.task.RefundTask
import com.evrario.starsteward.module.home.dispatchrefund.refund.view.RefundItemCardView
import com.evrario.starsteward.module.home.dispatchrefund.refund.view.RefundItemCardView.ViewModel as CardViewModel
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.RecyclerView
import network.client.NetManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class RefundScanFragment : BaseFragment() {

    /**
     * Set only by create. refreshUi passes whether any cards exist, and onCodeScanned passes true
     * before anything else.
     */
    private var visibilityCallback: ((Boolean) -> Unit)? = null

    companion object FACTORY {
        fun create(showMeCallback: (Boolean) -> Unit): RefundScanFragment {
            return RefundScanFragment().apply { visibilityCallback = showMeCallback }
        }
    }

    /**
     * Ten fixed threads with an unbounded queue, so extra checks wait instead of being rejected.
     * Core threads time out after five idle seconds, which lets the pool shrink to zero between
     * scans.
     */
    private val executor = ThreadPoolExecutor(10, 10, 5L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * Newest scan first, since onCodeScanned inserts at index 0. The adapter binds views by
     * position into this list.
     */
    private val cards = ArrayList<CardViewModel>()

    /**
     * Runs on a pool thread, so the network call blocks there. The result is applied and shown on
     * the main thread, and it is dropped when there is no activity.
     */
    private fun checkScannedCode(code: String) {
        val call = NetManager.getClient(this).executeSync(RefundTask.RequestParam(code), RefundTask::class.java)
        activity?.runOnUiThread {
            // The card is looked up by code only when the result arrives. If the card was ignored
            // meanwhile, card is null, and the result then only plays a sound or triggers a
            // refresh.
            val card = cards.find { it.model.express_id == code }
            val taskResult = TaskResultExtKt.extStatus(call)
            when (taskResult) {
                is TaskResult.Success<*> -> {
                    // Address tail and handover type come from the response body and stay null
                    // when it carries no data.
                    val data = (call.response as ApiResponse<RefundModel>?)?.data
                    card?.model?.let {
                        it.errorNo = ResultState.Normal
                        it.consignee_address_tail = data?.consignee_address_tail
                        it.handoverType = data?.handoverType
                    }
                    card?.isTransferSuccessful = true
                }

                is TaskResult.Failure<*> -> {
                    SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanFail)
                    card?.model?.errorNo = ResultState.Error
                    card?.model?.errMsg = taskResult.errMsg
                }
            }
            // A result can arrive after the view is gone. refreshUi relies on requireView, so the
            // refresh is skipped then, while the card model has still been updated.
            if (view != null) refreshUi()
        }
    }

    inner class CardAdapter : ViewAdapter<RefundItemCardView> {
        override fun getItemCount(): Int {
            return cards.size
        }

        override fun createView(viewType: Int, parent: ViewGroup): RefundItemCardView {
            return RefundItemCardView(context!!).also {
                val ignoreBtn = it.findChildView(ViewIds.ignoreBtn) as TextView
                // Each created view gets one listener that holds the view itself. A click
                // therefore resolves the card from the view's current list position, not from the
                // position it was first bound at.
                ignoreBtn.setOnClickListener(IgnoreClickListener(it))
            }
        }

        override fun bindView(itemView: RefundItemCardView, position: Int) {
            itemView.bindViewModel(cards[position])
        }

        inner class IgnoreClickListener(private val itemView: RefundItemCardView) : View.OnClickListener {
            override fun onClick(v: View?) {
                onIgnoreClick(itemView)
            }
        }

    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.refundNXRv).apply {
            canRefresh = false
            canLoadMore = false
            setViewAdapter(CardAdapter())
        }
    }

    private fun refreshUi() {
        // The counter shows only cards whose check succeeded, not loading or failed ones.
        requireView().findViewById<TextView>(ViewIds.scannedCountTv).text = getString(R.string.have_refund, cards.count { it.model.errorNo == ResultState.Normal })
        requireView().findViewById<RecyclerView>(ViewIds.refundNXRv).notifyDataChanged()
        visibilityCallback?.invoke(cards.isNotEmpty())
    }

    private fun onIgnoreClick(view: View) {
        StatUtil.mtjPoint(context, "returnscanwaybillpg.ignore click 快递退还扫描运单码页面，忽略按钮点击")
        // The clicked view's position in the recycler is used directly as the index into cards,
        // which matches the order bindView reads them in.
        val cardView = view.let { requireView().findViewById<RecyclerView>(ViewIds.refundNXRv).getItemPosition(it) }
        cards.removeAt(cardView)
        refreshUi()
    }


    fun onCodeScanned(code: String) {
        visibilityCallback?.invoke(true)
        val card = cards.find { code == it.model.express_id }
        // A code whose card is Normal or Loading is treated as a duplicate and dropped. Otherwise,
        // for example when a card is in Error or no card exists, any old card is removed and a new
        // one is queued for checking.
        if (card?.model?.errorNo != ResultState.Normal && card?.model?.errorNo != ResultState.Loading) {
            if (card != null)
                cards.remove(card)
            cards.add(0, CardViewModel(RefundModel(code)))
            refreshUi()
            executor.execute { checkScannedCode(code) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refund_scan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
    }

    /**
     * Number of accepted codes, the same figure shown in the counter.
     */
    fun removeChildFragments() = cards.count { it.model.errorNo == ResultState.Normal }

    /**
     * Tells the host whether any check is still waiting for its network result.
     */
    fun hasLoadingCard() = cards.any { it.model.errorNo == ResultState.Loading }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Starts a page-exposure statistic that onSupportInvisible ends under the same key string.
        StatUtil.mtjPointStart(context, "returnscanwaybillpg show 快递退还扫描运单码页面曝光")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        StatUtil.mtjPointEnd(context, "returnscanwaybillpg show 快递退还扫描运单码页面曝光")
    }
}
