/*
 * Shows a fragment's history of dispatch or send tasks, grouped by day, in a refreshable list.
 * loadAggregation runs when the page becomes visible with no data, or on pull-to-refresh. It
 * fetches per-day totals using the current filter fields, replaces historyList, reports the summed
 * count and then loads the first day's entries. Expanding a row calls loadDayList for that row,
 * which fills its dayList and marks it open. Tapping an entry opens a comment QR page or a detail
 * page through the parent fragment. Both loads read missionType, which onViewCreated sets from the
 * arguments.
 */
package com.evrario.starsteward.module.usercentre.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.usercentre.history.detail.HistoryDispatchDetailFragment
import com.evrario.starsteward.module.usercentre.history.detail.HistorySendDetailFragment
import com.evrario.starsteward.module.usercentre.history.model.HistoryDataModel
import com.evrario.starsteward.module.usercentre.history.model.HistoryDayDataModel
import com.evrario.starsteward.module.usercentre.history.model.HistoryListModel
import com.evrario.starsteward.module.usercentre.history.task.HistoryAggregationTask
import com.evrario.starsteward.module.usercentre.history.task.HistoryDayListTask
import com.evrario.starsteward.module.usercentre.history.view.HistoryFootersView
import com.evrario.starsteward.module.usercentre.history.view.HistoryStatusFilter
import com.evrario.starsteward.module.usercentre.history.view.HistoryTaskItemView
import com.evrario.starsteward.module.usercentre.history.view.TaskStatusItem
import com.evrario.starsteward.module.usercentre.history.view.TaskType
import com.evrario.starsteward.module.usercentre.history.view.TaskTypeItem
import com.evrario.starsteward.module.usercentre.history.view.TeamItem
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import kotlinx.android.synthetic.main.fragment_history_task_list.*
import network.client.NetManager

class HistoryTaskListFragment : BaseFragment() {
    companion object {
        /**
         * Only the mission type goes into the arguments bundle; the callback is kept in a field,
         * so an instance built without newInstance has no callback and count reports are skipped.
         */
        fun newInstance(missionTypeEnum: HomeFragment.TabType, countCallBack:(Int)->Unit) : HistoryTaskListFragment {
            val fragment = HistoryTaskListFragment()
            val bundle = Bundle().apply {
                putSerializable("MISSION_TYPE", missionTypeEnum)
            }
            fragment.arguments = bundle
            fragment.countCallback = countCallBack
            return fragment
        }
    }

    private lateinit var missionType: HomeFragment.TabType

    /**
     * Filter values are set from outside. Each request copies them when it starts, so later
     * changes only affect the next load.
     */
    var filterStatus: Int? = null

    var starId: String? = null

    var collectEnum: TaskType? = TaskType.ALL

    /**
     * Receives the total task count summed over all days after each successful aggregation load.
     */
    private var countCallback:((Int)->Unit)? = null

    val items = ArrayList<TeamItem>()

    /**
     * Holds one entry per day, in server order. The adapter's row index is an index into this
     * list, and each entry's dayList stays empty until loadDayList fills it.
     */
    private val historyList = arrayListOf<HistoryListModel>()

    private fun initRecyclerView() {
        historyTaskRv?.emptyLayoutId = R.layout.view_recyclerview_empty
        // The whole history comes in one aggregation response, so paging is turned off and only
        // pull-to-refresh is enabled.
        historyTaskRv?.canLoadMore = false
        historyTaskRv?.canRefresh = true
        historyTaskRv?.footers?.add(HistoryFootersView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        historyTaskRv.refreshListener = object : AttachListener {
            override fun onAttach(recyclerView: NXRecyclerView) {
            }

            // The refresh reload is triggered from onDetach; onAttach does nothing.
            override fun onDetach(recyclerView: NXRecyclerView) {
                loadAggregation()
            }

        }
        historyTaskRv.setViewAdapter(object : ViewAdapter<HistoryTaskItemView> {
            override fun getItemCount(): Int = historyList.size

            override fun createView(viewType: Int, parent: ViewGroup): HistoryTaskItemView {
                return HistoryTaskItemView(requireContext()).apply {
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }

            override fun bindView(itemView: HistoryTaskItemView, index: Int) {
                val dataModel = historyList[index]
                // bind receives three handlers. The first expands this day row. The second and
                // third receive a position inside this row's dayList; a missing orderId or
                // expressId is passed on as "".
                itemView.bind(dataModel,{
                    loadDayList(index)
                },{ position ->
                    (parentFragment as? BaseFragment)?.replaceFragment(CommentQRFragment.newInstance(historyList[index].dayList?.get(position)?.orderId ?:""))
                }){ position ->
                    if (historyList[index].dayList?.get(position)?.taskType == HomeFragment.TabType.Dispatch){
                        (parentFragment as? BaseFragment)?.replaceFragment(HistoryDispatchDetailFragment.newInstance(historyList[index].dayList?.get(position)?.orderId ?: "", historyList[index].dayList?.get(position)?.expressId ?:""))
                    }else{
                        (parentFragment as? BaseFragment)?.replaceFragment(HistorySendDetailFragment.newInstance(historyList[index].dayList?.get(position)?.orderId ?: "", historyList[index].dayList?.get(position)?.expressId ?:"",historyList[index].dayList?.get(position)?.collectType?.value ?:0))
                    }
                }
            }
        })
    }

    /**
     * The first item of each filter list is preselected, matching the ALL default of collectEnum.
     */
    val collectFilters = arrayListOf<TaskTypeItem>(
            TaskTypeItem(TaskType.ALL, true),
            TaskTypeItem(TaskType.CALL),
            TaskTypeItem(TaskType.SCAN)
    )

    /**
     * Status filters used for dispatch history; sendStatusFilters below holds the send-side
     * statuses.
     */
    val dispatchStatusFilters =
            arrayListOf<TaskStatusItem>(
                    TaskStatusItem(HistoryStatusFilter.ALL, true),
                    TaskStatusItem(HistoryStatusFilter.Sign),
                    TaskStatusItem(HistoryStatusFilter.AbnormalEnd),
                    TaskStatusItem(HistoryStatusFilter.Return)
            )

    val sendStatusFilters =
            arrayListOf<TaskStatusItem>(
                    TaskStatusItem(HistoryStatusFilter.SendALL, true),
                    TaskStatusItem(HistoryStatusFilter.SendDone),
                    TaskStatusItem(HistoryStatusFilter.Sending),
                    TaskStatusItem(HistoryStatusFilter.SendException),
                    TaskStatusItem(HistoryStatusFilter.SendReturn)
            )

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Loads only while the list is empty, so returning to the page keeps the data already
        // shown; later reloads come from pull-to-refresh.
        if (historyList.isEmpty()) {
            loadAggregation()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_history_task_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast to a non-null type throws if the argument is missing.
        missionType = arguments?.getSerializable("MISSION_TYPE") as HomeFragment.TabType
        initRecyclerView()
    }

    /**
     * 初次加载全部数据
     */
    fun loadAggregation() {
        // The dialog is dismissed in the response callback on both success and failure. The
        // follow-up loadDayList(0) dismisses it again without showing a new one.
        showLoadingDialog()
        // filterStatus, starId and collectEnum are read once here, so changing them while the request
        // runs does not affect this request.
        val status = filterStatus
        val ownStarId = starId
        val taskType = collectEnum
        // The endpoint path is picked by mission type and passed inside the request parameters.
        val type = when (missionType) {
            HomeFragment.TabType.Dispatch ->"/app/delivery/historyaggrbyday"
            HomeFragment.TabType.Send -> "/task/app/send/historyCountByDay"
        }
        NetManager.getClient(this)
                .execute(HistoryAggregationTask.RequestParam(status, ownStarId, taskType?.value, type), HistoryAggregationTask::class.java) { task ->
                    dismissLoadingDialog()
                    // Ends the pull-to-refresh state whatever the result.
                    historyTaskRv?.reset()

                    when (val result = TaskResultExtKt.extStatus(task)) {
                        is TaskResult.Success -> {
                            // The list is cleared only on success, so a failed refresh keeps the
                            // previous days on screen.
                            historyList.clear()
                            val response = task.response as ApiResponse<HistoryDataModel>?
                            val list = response?.data?.list ?: arrayListOf()
                            historyList.addAll(list)
                            historyTaskRv?.notifyDataChanged()
                            // Null counts count as 0. For example, days with counts 3, null and 5
                            // report 8, and an empty response reports 0.
                            countCallback?.invoke(list.sumOf { it.count ?: 0 })
                            if (!historyList.isNullOrEmpty()) {
                                // The first day is expanded automatically after each successful
                                // aggregation load.
                                loadDayList(0)
                            }
                        }
                        is TaskResult.Failure -> {
                            ToastManager.showNormal(result.errMsg)
                        }
                    }

                }
    }

    /**
     * 加载天数据
     */
    private fun loadDayList(index:Int){
        // The filters are read again here, so a day list uses the filter values current at expand
        // time, which can differ from those of the aggregation it belongs to.
        val status = filterStatus
        val ownStarId = starId
        val taskType = collectEnum

        // The day model is captured before the request, and the result is written into that object
        // rather than looked up by index when the response arrives.
        val dayModel = historyList[index]
        val taskDay = dayModel.date
        val type = when (missionType) {
            HomeFragment.TabType.Dispatch ->"/app/delivery/historydaylist"
            HomeFragment.TabType.Send -> "/task/app/send/historyListByDay"
        }
        NetManager.getClient(requireContext())
                .execute(HistoryDayListTask.RequestParam(status, ownStarId, taskType?.value, taskDay,type), HistoryDayListTask::class.java) { task ->
                    dismissLoadingDialog()
                    when (val result = TaskResultExtKt.extStatus(task)) {
                        is TaskResult.Success -> {
                            // On this path the payload is taken from result.data and cast as
                            // non-null, unlike the nullable task.response cast used in
                            // loadAggregation.
                            val response = result.data as ApiResponse<HistoryDayDataModel>
                            val dataList = (response.data)?.list ?: arrayListOf()
                            dataList
                                    .forEach {
                                        // Stamping the mission type here is what lets bindView
                                        // route each entry to the dispatch or send detail page.
                                        it.taskType = missionType
                                    }
                            dayModel.dayList = dataList
                            // Marks the row as expanded, and notifyDataChanged rebinds it so the
                            // loaded entries appear.
                            dayModel.isOpen = true
                            historyTaskRv?.notifyDataChanged()
                        }
                        is TaskResult.Failure -> {
                            // On failure the row's existing dayList and open state are left as
                            // they were.
                            ToastManager.showNormal(result.errMsg)
                        }
                    }

                }
    }

}
