/*
 * Shows past tasks that match a search keyword, either dispatch or send tasks, depending on the
 * argument given to newInstance. onViewCreated reads that type, sets up the NXRecyclerView and its
 * adapter, then calls loadData, which does nothing while keyword is empty, so a caller must set
 * keyword before calling loadData. Each response fills expressList, which the adapter reads for
 * item counts, binding and taps that open detail or comment-QR pages through the parent fragment.
 * Dispatch search is paged 20 items at a time, while send search replaces the whole list in one
 * request.
 */
package com.evrario.starsteward.module.usercentre.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ext.setMarginEndDp
import app.ext.setMarginStartDp
import app.ext.setMarginTopDp
import app.ext.wrap
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.search.task.SearchDispatchHistoryExpressTask
import com.evrario.starsteward.module.home.search.task.SearchSendExpressTask
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.usercentre.history.detail.HistoryDispatchDetailFragment
import com.evrario.starsteward.module.usercentre.history.detail.HistorySendDetailFragment
import com.evrario.starsteward.module.usercentre.history.view.HistoryTaskCardView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_search_history_task_list.*
import network.client.NetManager

/**
 * 历史任务搜索列表界面
 */
class HistorySearchListFragment : BaseFragment() {

    companion object {
        /**
         * The "missionTypeEnum" key must match the one read in onViewCreated.
         */
        fun newInstance(missionTypeEnum: HomeFragment.TabType) = HistorySearchListFragment().apply {
            this.arguments = Bundle().apply { putSerializable("missionTypeEnum", missionTypeEnum) }
        }
    }

    /**
     * Public so a caller can set the search text; while it is empty, loadData returns at once and
     * shows nothing.
     */
    var keyword = ""
    /**
     * The last dispatch page loaded successfully; it changes only on success, so a failed
     * load-more asks for the same next page again.
     */
    private var page = 1
    private var missionType = HomeFragment.TabType.Dispatch

    /**
     * Backing data for the adapter; item positions and click handlers index into it directly.
     */
    private val expressList = ArrayList<ExpressModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_history_task_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to a non-null type, so missing arguments throw here instead of falling back
        // to the default missionType.
        missionType = arguments?.getSerializable("missionTypeEnum") as HomeFragment.TabType

        setupViews()
        loadData()
    }

    private fun setupViews() {
        // Dispatch results are filtered by receiver name and send results by sender name.
        filterNamePromptTv.text =
            if (missionType == HomeFragment.TabType.Dispatch) getString(R.string.receiver_name) else getString(R.string.sender_name)
        historyRv?.canRefresh = true
        // only dispatch history is paged
        historyRv?.canLoadMore = missionType == HomeFragment.TabType.Dispatch
        historyRv?.emptyLayoutId = R.layout.view_recyclerview_empty
        historyRv?.refreshListener = object : AttachListener {
            override fun onAttach(recyclerView: NXRecyclerView) {
                // onAttach fetches the next page and applies only to dispatch, since send results
                // are not paged.
                if (this@HistorySearchListFragment.missionType != HomeFragment.TabType.Dispatch) return
                loadData(loadMore = true)
            }

            override fun onDetach(recyclerView: NXRecyclerView) {
                // onDetach reloads from page 1 for either type.
                loadData()
            }
        }
        historyRv?.setViewAdapter(object : ViewAdapter<HistoryTaskCardView> {

            override fun getItemCount(): Int {
                return expressList.size
            }

            override fun createView(position: Int, parent: ViewGroup): HistoryTaskCardView {
                // Throws if the fragment is no longer attached when a view is created.
                val context = context!!
                return HistoryTaskCardView(context).apply {
                    this.layoutParams = RecyclerView.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.wrap().setMarginTopDp(10f)
                    this.wrap().setMarginStartDp(12f)
                    this.wrap().setMarginEndDp(12f)
                    val cardView = this
                    this.findViewById<TextView>(R.id.commentQRTv)?.setOnClickListener {
                        // The position is looked up when tapped, not when created, because the
                        // recycled card may by then show a different item.
                        val position = historyRv.getItemPosition(cardView)
                        (parentFragment as? BaseFragment)?.let {
                            it.replaceFragment(CommentQRFragment.newInstance(expressList[position].orderId))
                        }
                    }
                }
            }

            override fun bindView(itemView: HistoryTaskCardView, position: Int) {
                val data = expressList[position]
                itemView.bindModel(data)
                // Unlike the QR click, this listener keeps the position from bind time, and each
                // rebind replaces it.
                itemView.setOnClickListener {
                    val taskType = expressList[position].taskType
                    // taskType is set by loadData from the request type and picks which detail
                    // page opens.
                    if (taskType == HomeFragment.TabType.Dispatch) {
                        (parentFragment as? BaseFragment)?.let {
                            it.replaceFragment(
                                HistoryDispatchDetailFragment.newInstance(
                                    orderId = expressList[position].orderId,
                                    expressId = expressList[position].expressId
                                )
                            )
                        }
                    } else {
                        (parentFragment as? BaseFragment)?.let {
                            it.replaceFragment(
                                HistorySendDetailFragment.newInstance(
                                    orderId = expressList[position].orderId,
                                    expressId = expressList[position].expressId,
                                    taskType = expressList[position].collectType?.value
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Dispatch pages are appended or reset based on loadMore, while a send search always reloads
     * fully; the loading dialog is dismissed inside each callback.
     */
    fun loadData(loadMore: Boolean = false) {
        if (keyword.isEmpty()) {
            return
        }
        showLoadingDialog()
        if (missionType == HomeFragment.TabType.Dispatch) {
            // For example, with page 3 a load-more asks for page 4, while a refresh always asks
            // for page 1.
            val curPage = if (loadMore) page + 1 else 1
            // Requests pages of 20 items.
            val param = SearchDispatchHistoryExpressTask.Params(null, null, 1, keyword, 1, "", curPage, 20)
            NetManager.instance.getClient(this)
                .execute(param, SearchDispatchHistoryExpressTask::class.java) {
                    dismissLoadingDialog()
                    // The list is reset on both success and failure so refresh or load-more
                    // indicators stop.
                    historyRv?.reset()

                    when (val result = TaskResultExtKt.extStatus(it)) {
                        is TaskResult.Success -> {
                            historyRv?.visible()
                            promptCl?.gone()

                            // A missing list counts as empty, so a refresh with no data clears the
                            // screen.
                            val listBean = it.getResponse()?.data?.list
                                ?: ArrayList()
                            listBean.forEach { item ->
                                item.taskType = HomeFragment.TabType.Dispatch
                            }
                            val total = it.getResponse()?.data?.total ?: 0
                            // A refresh replaces the data, and a load-more appends to it.
                            if (!loadMore) {
                                expressList.clear()
                            }
                            this.page = curPage
                            expressList.addAll(listBean)
                            // With a total of 45, loading stays enabled after 20 and 40 items and
                            // stops at 45 because 45 < 45 is false.
                            historyRv?.canLoadMore = expressList.size < total
                            historyRv?.notifyDataChanged()
                        }
                        is TaskResult.Failure -> {
                            // On failure expressList and page stay as they were, so the last
                            // results remain.
                            ToastManager.showNormal(result.errMsg)
                        }
                    }
                }
        } else {
            // Send search has no page number, and one call returns the whole result.
            val param = SearchSendExpressTask.Params(keyword, 0)
            NetManager.instance.getClient(this).execute(param, SearchSendExpressTask::class.java) {
                dismissLoadingDialog()
                historyRv?.reset()

                when (val result = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success -> {
                        historyRv?.visible()
                        promptCl?.gone()

                        val listBean: ArrayList<ExpressModel>? =
                            it.getResponse()?.data?.historyList
                        listBean?.forEach { item ->
                            item.taskType = HomeFragment.TabType.Send
                        }
                        // Always replaces the data, so a null historyList leaves the list empty.
                        expressList.clear()
                        expressList.addAll(listBean ?: ArrayList())
                        historyRv?.notifyDataChanged()
                    }
                    is TaskResult.Failure -> {
                        ToastManager.showNormal(result.errMsg)
                    }
                }
            }
        }
    }
}
