/*
 * Shows the send-task search results for the current keyword as one list. refreshData loads
 * matches over the network, tags and splits the response into unfinished and history tasks, and
 * flattens them into items as section-title strings followed by their models. SearchResultAdapter
 * reads items directly, picks a card type from each entry's kind, and sends taps to other screens
 * through the parent fragment's replaceFragment. The owner must set keyword before refreshing, and
 * it learns whether the list ended up empty through the callback passed to create.
 */
package com.evrario.starsteward.module.home.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.dp2px
import app.ext.setMarginBottomDp
import app.ext.setMarginEndDp
import app.ext.setMarginStartDp
import app.ext.setMarginTopDp
import app.ext.wrap
import app.toast.ToastManager
import network.client.NetManager
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.detail.DetailSendFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionSendDialogFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.remarkinfo.SendCallRemarkInfoFragment
import com.evrario.starsteward.module.home.gettask.send.call.verify.SendCallCodeVerifyFragment
import com.evrario.starsteward.module.home.search.model.SearchExpressModel
import com.evrario.starsteward.module.home.search.task.SearchSendExpressTask
import com.evrario.starsteward.module.home.search.view.SearchExpressTitleView
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.module.home.tasklist.model.TaskListType
import com.evrario.starsteward.module.home.tasklist.view.SendExpressCardView
import com.evrario.starsteward.module.usercentre.history.detail.HistorySendDetailFragment
import com.evrario.starsteward.module.usercentre.history.view.HistoryTaskCardView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.visible

class SearchSendListFragment : BaseFragment() {

    companion object Factory {
        /**
         * The callback is kept only in a field, not in the fragment arguments, so an instance the
         * system recreates through the no-argument constructor has a null callback, and the
         * ?.invoke in refreshData then skips every emptiness report.
         */
        fun create(isListEmptyCallBack: (Boolean) -> Unit): SearchSendListFragment {
            return SearchSendListFragment().apply {
                listEmptyCallback = isListEmptyCallBack
            }
        }
    }

    /**
     * This is the search text sent with the request and passed to each card's bind call; while it
     * is empty, loadExpresses does nothing.
     */
    var keyword = ""
    /**
     * Holds a mix of String section titles and ExpressModel rows in display order, and the adapter
     * indexes into it directly, so any change must be followed by notifyDataChanged.
     */
    val items = ArrayList<Any>()
    private var listEmptyCallback: ((Boolean) -> Unit)? = null

    /**
     * Continuation is passed as a callback: when a pickup code must be checked, the verify screen
     * receives the callback and decides what to pass; otherwise the callback runs at once with
     * true.
     */
    private fun verifyPickupCode(model: ExpressModel, callback: (Boolean) -> Unit) {
        if (model.isCheckPickupCode) {
            (parentFragment as BaseFragment).replaceFragment(
                SendCallCodeVerifyFragment.FACTORY.newInstance(model.orderId, model.expressId, model.pickupCodeLength, callback)
            )
        } else {
            callback(true)
        }
    }


    /**
     * Hands the result to callback: a model on success, null on failure, and an empty-constructed
     * model when the contract-insure check is on.
     */
    private fun loadExpresses(callback: (SearchExpressModel?) -> Unit) {
        // With an empty keyword no callback fires, so items, the list and the emptiness report all
        // stay as they were.
        if (keyword.isEmpty()) return
        // Users flagged by isContractInsureCheck get no request; the list is reset and an
        // empty-constructed model is returned, whose null lists refreshData turns into empty ones.
        if (UserInfoManager.instance.getUserInfo()?.isContractInsureCheck() == true) {
            view?.findViewById<RecyclerView>(ViewIds.expressRv)?.reset()
            callback(SearchExpressModel())
            return
        }
        showLoadingDialog()
        val task = SearchSendExpressTask.Params(keyword, 1)
        NetManager.getClient(this)
            .execute(task, SearchSendExpressTask::class.java) { task ->
                dismissLoadingDialog(false)
                view?.findViewById<RecyclerView>(ViewIds.expressRv)?.reset()
                // Only Success and Failure are handled; any other status leaves the callback
                // uncalled.
                val taskResult = TaskResultExtKt.extStatus(task)
                if (taskResult is TaskResult.Success<*>) {
                    val data = task.response?.data
                    // Every returned model, unfinished or history, is tagged as a Send task before
                    // it reaches refreshData.
                    data?.unFinishList?.forEach {
                        it.taskType = HomeFragment.TabType.Send
                    }
                    data?.historyList?.forEach {
                        it.taskType = HomeFragment.TabType.Send
                    }
                    callback(data)
                } else if (taskResult is TaskResult.Failure<*>) {
                    // Null makes refreshData skip rebuilding, so the previous items stay on
                    // screen, and the emptiness report describes those old items.
                    callback(null)
                    ToastManager.showNormal(taskResult.errMsg)
                }
            }
    }


    /**
     * Pull-to-refresh is on and load-more is off, so a single request fills the whole list, and a
     * 20dp blank footer pads the bottom.
     */
    private fun setupRecyclerView() {
        requireView().findViewById<TextView>(ViewIds.filterNamePromptTv).text = getString(R.string.sender_name)
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)?.canRefresh = true
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)?.canLoadMore = false
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)?.emptyLayoutId = R.layout.view_recyclerview_empty
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)?.footers?.let {
            it.add(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20f.dp2px())
            })
        }
        // Refreshing goes through onDetach, which calls refreshData; onAttach does nothing.
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)?.refreshListener = object : AttachListener {
            override fun onAttach(recyclerView: NXRecyclerView) {
            }

            override fun onDetach(recyclerView: NXRecyclerView) {
                refreshData()
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.expressRv)
            ?.setViewAdapter(SearchResultAdapter())
    }

    fun refreshData() {
        this.popBack()
        loadExpresses { data ->
            data?.let {
                view?.findViewById<RecyclerView>(ViewIds.expressRv)?.visible()
                view?.findViewById<ConstraintLayout>(ViewIds.promptCl)?.gone()
                //未完成单子
                val unFinishList: ArrayList<ExpressModel> = it.unFinishList ?: arrayListOf()
                //历史单子
                val historyList: ArrayList<ExpressModel> = it.historyList ?: arrayListOf()
                // modelType decides the card type in getItemViewType: unfinished rows get the
                // editable send card, opened by default, and history rows get the history card.
                unFinishList.forEach { model ->
                    model.modelType = TaskListType.Normal
                    model.isOpen = true
                }
                historyList.forEach { model -> model.modelType = TaskListType.History }
                // Rebuilt from scratch each time; for example, 2 unfinished and 0 history models
                // give 3 entries, [unfinished title, m1, m2], with no history title.
                items.clear()
                if (unFinishList.isNotEmpty()) {
                    items.add(getString(R.string.un_finish_send_task))
                    items.addAll(unFinishList)
                }

                if (historyList.isNotEmpty()) {
                    items.add(getString(R.string.history_send_task))
                    items.addAll(historyList)
                }
                view?.findViewById<RecyclerView>(ViewIds.expressRv)?.notifyDataChanged()
            }
            // Runs even when data is null, so the owner hears about emptiness after every
            // completed load.
            listEmptyCallback?.invoke(items.isEmpty())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_express_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    /**
     * An inner class, so it reads the fragment's live items and keyword rather than a copy.
     */
    inner class SearchResultAdapter : ViewAdapter<View> {
        override fun getItemCount() = items.size

        /**
         * 1 is an unfinished card and 2 is a history card; title strings, and ExpressModel rows
         * with any other modelType, fall to 0.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = items[position]) {
                is ExpressModel -> if (item.modelType == TaskListType.Normal) {
                    1
                } else if (item.modelType == TaskListType.History) {
                    2
                } else {
                    0
                }
                else -> 0
            }
        }

        /**
         * Each type sets RecyclerView layout params with match-parent width; the history and title
         * views also get 12dp side margins.
         */
        override fun createView(viewType: Int, parent: ViewGroup): View {
            return when (viewType) {
                1 -> SendExpressCardView(
                    requireContext()
                ).apply {
                    layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                2 -> HistoryTaskCardView(requireContext(), null, 0).apply {
                    layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    wrap().setMarginStartDp(12f)
                    wrap().setMarginBottomDp(10f)
                    wrap().setMarginEndDp(12f)
                    // The row position is looked up when the click happens, not when the view is
                    // created, because a created view can be bound to different rows later.
                    findViewById<TextView>(ViewIds.commentQRTv)?.setOnClickListener {
                        requireView().findViewById<RecyclerView>(ViewIds.expressRv)
                            ?.getItemPosition(this)
                            ?.let { position ->
                            (parentFragment as? BaseFragment)?.replaceFragment(
                                CommentQRFragment.newInstance(
                                    (items[position] as ExpressModel).orderId
                                )
                            )
                        }
                    }
                }
                else -> SearchExpressTitleView(
                    requireContext(), null, 0
                ).apply {
                    layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    wrap().setMarginStartDp(12f)
                    wrap().setMarginTopDp(10f)
                    wrap().setMarginEndDp(12f)
                    wrap().setMarginBottomDp(10f)
                }
            }
        }

        /**
         * Dispatches on the concrete view class that createView built, so the cast at each branch
         * matches the entry kind that getItemViewType chose.
         */
        override fun bindView(itemView: View, position: Int) {
            when (itemView) {
                is SearchExpressTitleView -> {
                    // Only String entries map to type 0 in normal use, which makes this cast hold.
                    itemView.setTitle(items[position] as String)
                }
                is SendExpressCardView -> {
                    val model = (items[position] as ExpressModel)
                    itemView.bindExpress(model, this@SearchSendListFragment.keyword)
                    // Outsourced users always go through pickup-code verification to the edit
                    // screen. Others go straight to the detail page when the task is HandOver on a
                    // Red case, and otherwise take the same verification path.
                    itemView.setOnClickListener {
                        if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) {
                            verifyPickupCode(model) {
                                if (it) {
                                    (parentFragment as BaseFragment).replaceFragment(
                                        SendCallTaskEditFragment.create(
                                            model.orderId,
                                            model.expressId,
                                            model.appointmentId
                                        )
                                    )
                                }
                            }
                        } else {
                            //接待完成，跳发件详情页
                            if (model.taskState == SendWaitStatus.HandOver &&
                                model.sendTaskType == CaseType.Red
                            ) {
                                (parentFragment as BaseFragment).replaceFragment(
                                    DetailSendFragment.newInstance(
                                        model.orderId,
                                        model.expressId,
                                        2
                                    )
                                )
                            } else {
                                verifyPickupCode(model) {
                                    if (it) {
                                        (parentFragment as BaseFragment).replaceFragment(
                                            SendCallTaskEditFragment.create(
                                                model.orderId,
                                                model.expressId,
                                                model.appointmentId
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // refreshData is passed to the exception dialog so that the search results
                    // reload after an exception is marked.
                    itemView.markExceptionListener = { exception ->
                        (parentFragment as BaseFragment)
                            .replaceFragment(
                                ExceptionSendDialogFragment.newInstance(
                                    this@SearchSendListFragment,
                                    model.orderId,
                                    model.expressId,
                                    model.exceptionCode,
                                    model.exceptionMsg,
                                    2,
                                    model.sendTaskType,
                                    model.taskState,
                                    model.isWphReturn,
                                    { refreshData() }
                                )
                            )
                    }
                    // The remark is shown as a dialog in this fragment's childFragmentManager
                    // instead of replacing the page, so the list stays underneath.
                    itemView.remarkInfoListener = {
                        SendCallRemarkInfoFragment.companion.newInstance(model.cargoInfo?.remark, model.cargoInfo?.picUrl)
                            .show(childFragmentManager, "RemarkInfoFragment")
                    }
                }
                is HistoryTaskCardView -> {
                    // History rows open the history detail page; collectType may be null, in which
                    // case a null value is passed.
                    val model = items[position] as ExpressModel
                    itemView.bindModel(model, keyword)
                    itemView.setOnClickListener {
                        (parentFragment as? BaseFragment)?.replaceFragment(
                            HistorySendDetailFragment.newInstance(
                                model.orderId,
                                model.expressId,
                                model.collectType?.value
                            )
                        )
                    }
                }
            }
        }
    }

}
