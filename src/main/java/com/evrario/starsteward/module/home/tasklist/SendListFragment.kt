/*
 * Shows the courier's pending delivery tasks as one scrolling list split into three sections:
 * waiting to collect, waiting for payment and waiting for hand-over. loadOrders sends the current
 * filters and keyword as a SendExpressTask request, and buildItems turns the reply into a flat
 * `items` list in which each section title is followed by its rows. The adapter picks a view by
 * item class. Tapping a title flips the expansion flag on the title and on its rows, and stores it
 * in a fragment field so reloads keep it. Tapping a card opens the next page through the parent
 * fragment, sometimes after pickup-code verification.
 */
package com.evrario.starsteward.module.home.tasklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.dp2px
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.DetailSendFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionSendDialogFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.remarkinfo.SendCallRemarkInfoFragment
import com.evrario.starsteward.module.home.gettask.send.call.verify.SendCallCodeVerifyFragment
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.HomeSendExpressListModel
import com.evrario.starsteward.module.home.tasklist.model.SendTaskStatusTitleModel
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.module.home.tasklist.task.SendExpressTask
import com.evrario.starsteward.module.home.tasklist.task.TaskKindFilter
import com.evrario.starsteward.module.home.tasklist.task.TaskOperateFilter
import com.evrario.starsteward.module.home.tasklist.view.SendExpressCardTitleView
import com.evrario.starsteward.module.home.tasklist.view.SendExpressCardView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.gone
import kotlinx.android.synthetic.main.fragment_express_list.*
import network.client.NetManager

/**
 * 派件列表
 */
class SendListFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with a callback that gets the number of ExpressModel rows after each
         * load. Without this factory the callback stays null and every count report is skipped.
         */
        fun create(
            callBack: (sendCount: Int) -> Unit
        ): SendListFragment {
            return SendListFragment().apply {
                this.countCallback = callBack
            }
        }
    }

    /**
     * Expansion state for each section. It is set once from the first response and changed
     * afterwards only by title taps, so a reload does not collapse a section the user opened.
     */
    private var collectOpen = false
    private var payOpen = false
    private var handOverOpen = false

    /**
     * Sent as request parameters by loadOrders. They are public so the host can change them and
     * then call loadOrders.
     */
    var stateFilter = TaskOperateFilter.All
    var typeFilter = TaskKindFilter.All
    var keyword = ""
    private var countCallback: ((sendCount: Int) -> Unit)? = null
    /**
     * A mixed list of SendTaskStatusTitleModel and ExpressModel objects in display order. The
     * adapter reads it by position and tells the two kinds apart by class.
     */
    val items = arrayListOf<Any>()

    private var firstLoad = true

    /**
     * Example: Collect has totalCount 0, Pay has 3 rows and HandOver has 2 rows. On first load
     * collectOpen is false, payOpen is true because the Collect details are missing, and
     * handOverOpen is false because the Pay details are not empty. The list then holds the Pay
     * title, 3 rows, the HandOver title and 2 rows, 7 items in all. Only the first entry of each
     * state is used, and a null list leaves `items` empty.
     */
    private fun buildItems(list: ArrayList<HomeSendExpressListModel>?) {
        // Clearing first makes each successful load replace the old rows instead of adding to
        // them.
        items.clear()
        val waitCollect = list?.firstOrNull { it.taskState == SendWaitStatus.Collect }
        val waitPay = list?.firstOrNull { it.taskState == SendWaitStatus.Pay }
        val waitHandOver = list?.firstOrNull { it.taskState == SendWaitStatus.HandOver }
        // 首次加载时决定各分组的默认展开状态
        if (firstLoad) {
            firstLoad = false
            collectOpen = (waitCollect?.totalCount ?: 0) > 0
            // Pay opens by default only when the Collect detail list is missing or empty.
            payOpen = (waitPay?.totalCount ?: 0) > 0 && waitCollect?.detailList.isNullOrEmpty()
            // HandOver opens by default only when both the Collect and Pay detail lists are
            // missing or empty. Otherwise the first non-empty group takes the open state.
            handOverOpen =
                (waitHandOver?.totalCount
                    ?: 0) > 0 && waitCollect?.detailList.isNullOrEmpty() && waitPay?.detailList.isNullOrEmpty()
        }
        // A section shows only when its totalCount is above zero. A positive count with a null
        // detailList still adds the title, just with no rows under it.
        if ((waitCollect?.totalCount ?: 0) > 0) {
            items += SendTaskStatusTitleModel(
                waitCollect?.totalCount,
                SendWaitStatus.Collect,
                collectOpen
            )
            // Copies the section's stored flag onto every row, so rebuilt rows match the section's
            // title.
            waitCollect?.detailList?.forEach {
                it.isOpen = collectOpen
            }
            waitCollect?.detailList?.let { items.addAll(it) }
        }
        if ((waitPay?.totalCount ?: 0) > 0) {
            items += SendTaskStatusTitleModel(
                waitPay?.totalCount,
                SendWaitStatus.Pay,
                payOpen
            )
            waitPay?.detailList?.forEach {
                it.isOpen = payOpen
            }
            waitPay?.detailList?.let { items.addAll(it) }
        }
        if ((waitHandOver?.totalCount ?: 0) > 0) {
            items += SendTaskStatusTitleModel(
                waitHandOver?.totalCount,
                SendWaitStatus.HandOver,
                handOverOpen
            )
            waitHandOver?.detailList?.forEach {
                it.isOpen = handOverOpen
            }
            waitHandOver?.detailList?.let { items.addAll(it) }
        }
    }

    /**
     * When the model needs a pickup code, the caller's callback is handed to the verification
     * page, which decides later. Otherwise the callback runs at once with true. The parent
     * fragment must be a BaseFragment, or the cast throws.
     */
    private fun verifyPickupCode(
        expressModel: ExpressModel,
        callback: (isToSend: Boolean) -> Unit
    ) {
        if (expressModel.isCheckPickupCode) {
            (parentFragment as BaseFragment).replaceFragment(
                SendCallCodeVerifyFragment.FACTORY.newInstance(
                    expressModel.orderId,
                    expressModel.expressId,
                    expressModel.pickupCodeLength,
                    callback
                )
            )
        } else {
            callback(true)
        }
    }

    /**
     * Users for whom isContractInsureCheck is true send no request. The list is only reset, and
     * the count comes from whatever rows `items` already holds.
     */
    fun loadOrders(isShowLoading: Boolean = true) {
        if (UserInfoManager.instance.getUserInfo()?.isContractInsureCheck() == true) {
            orderRv?.reset()
            countCallback?.invoke(items.filterIsInstance(ExpressModel::class.java).size)
        } else {
            if (isShowLoading) {
                showLoadingDialog()
            }
            val param = SendExpressTask.RequestParam(typeFilter.value, stateFilter.value, keyword, null)
            NetManager.instance.getClient(this)
                .execute(param, SendExpressTask::class.java) { task ->
                    if (isShowLoading) {
                        dismissLoadingDialog(false)
                    }
                    // Resets the list widget for both success and failure before the result is
                    // looked at.
                    orderRv?.reset()
                    // On failure `items` is left unchanged, so the count reported after the toast
                    // is the count from the last successful load.
                    when (val result = TaskResultExtKt.extStatus(task)) {
                        is TaskResult.Success -> {
                            buildItems(task.getResponse()?.data)
                            orderRv?.notifyDataChanged()
                            countCallback?.invoke(items.filterIsInstance(ExpressModel::class.java).size)
                        }
                        is TaskResult.Failure -> {
                            ToastManager.instance.showNormal(result.errMsg)
                            countCallback?.invoke(items.filterIsInstance(ExpressModel::class.java).size)
                        }
                    }
                }
        }
    }

    /**
     * Lets the host turn pull-to-refresh on or off after the view exists. Before the view is
     * created this call does nothing.
     */
    fun setRefreshEnabled(enabled: Boolean) {
        orderRv?.canRefresh = enabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_express_list, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        predictTaskMsgLl?.gone()
        // The list is refreshed only as a whole, and load-more is off because the response is not
        // paged here.
        orderRv?.canRefresh = true
        orderRv?.canLoadMore = false
        orderRv?.emptyLayoutId = R.layout.view_main_frament_empty
        // Adds an empty 80dp footer so the last card can scroll up clear of the bottom edge.
        orderRv?.footers?.add(
            View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80f.dp2px())
            }
        )
        // The refresh listener's onDetach reloads the orders with the loading dialog. onAttach
        // does nothing.
        orderRv?.refreshListener = object : AttachListener {
            override fun onDetach(recyclerView: NXRecyclerView) {
                loadOrders()
            }

            override fun onAttach(recyclerView: NXRecyclerView) {
            }
        }
        orderRv?.setViewAdapter(object : ViewAdapter<View> {
            override fun getItemCount() = items.size

            // Type 0 is a section title and type 1 covers all other items. createView must use the
            // same numbering.
            override fun getItemViewType(position: Int): Int {
                return when (items[position]) {
                    is SendTaskStatusTitleModel -> {
                        0
                    }
                    else -> {
                        1
                    }
                }
            }

            override fun createView(viewType: Int, parent: ViewGroup): View {
                return when (viewType) {
                    0 -> SendExpressCardTitleView(requireContext(), null, 0)
                    else -> SendExpressCardView(requireContext()).apply {
                        layoutParams =
                            RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    }
                }
            }

            override fun bindView(itemView: View, position: Int) {
                when (itemView) {
                    is SendExpressCardView -> {
                        // The cast holds because buildItems adds only titles and ExpressModel
                        // rows, and titles get the other view type.
                        val model = items[position] as ExpressModel
                        itemView.bindExpress(model)
                        itemView.setOnClickListener {

                            // For outsourced users every card goes through pickup-code
                            // verification and then the edit page, whatever its state or type.
                            if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) {
                                verifyPickupCode(model) {
                                    if (!it) {
                                        // A false result from verification stops here, so the edit
                                        // page opens only after a pass or when no code is needed.
                                        return@verifyPickupCode
                                    }
                                    (parentFragment as BaseFragment).replaceFragment(
                                        SendCallTaskEditFragment.create(
                                            model.orderId,
                                            model.expressId,
                                            model.appointmentId
                                        )
                                    )
                                }
                            } else {
                                // For other users, only a row that is both in the hand-over state
                                // and of the Red case type skips verification.
                                if (model.taskState == SendWaitStatus.HandOver && model.sendTaskType == CaseType.Red) {
                                    // 红单直接进入派件详情
                                    (this@SendListFragment.parentFragment as BaseFragment).replaceFragment(
                                        DetailSendFragment.newInstance(
                                            model.orderId,
                                            model.expressId,
                                            1
                                        )
                                    )
                                } else {
                                    verifyPickupCode(model) {
                                        if (!it) {
                                            return@verifyPickupCode
                                        }
                                        (this@SendListFragment.parentFragment as BaseFragment).replaceFragment(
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
                        // Opens the exception-marking page for this row with its current exception
                        // code and message. The trailing lambda is an empty callback.
                        itemView.setMarkExceptionListener {
                            (parentFragment as BaseFragment).replaceFragment(
                                ExceptionSendDialogFragment.newInstance(
                                    this@SendListFragment,
                                    model.orderId,
                                    model.expressId,
                                    model.exceptionCode,
                                    model.exceptionMsg,
                                    1,
                                    model.sendTaskType,
                                    model.taskState,
                                    model.isWphReturn,
                                    {},
                                )
                            )
                        }
                        // Shows the row's remark text and picture in a dialog held by this
                        // fragment's child fragment manager.
                        itemView.setRemarkInfoListener {
                            SendCallRemarkInfoFragment.companion.newInstance(
                                model.cargoInfo?.remark,
                                model.cargoInfo?.picUrl
                            ).show(childFragmentManager, "RemarkInfoFragment")
                        }
                    }
                    is SendExpressCardTitleView -> {
                        // The title model and `position` are captured when the view is bound, and
                        // the toggle handler below uses both.
                        val titleModel = items[position] as SendTaskStatusTitleModel
                        itemView.bindTitle(titleModel) { status ->
                            (items[position] as SendTaskStatusTitleModel).isOpen =
                                !titleModel.isOpen
                            // Flips every ExpressModel whose taskState matches the tapped section,
                            // in every section, so rows follow their title: true becomes false,
                            // and false becomes true.
                            items.filterIsInstance(ExpressModel::class.java).forEach {
                                if (it.taskState == status) {
                                    it.isOpen = it.isOpen == false
                                }
                            }
                            // Saves the new title state in the section's field so the next
                            // buildItems call applies it again instead of the first-load default.
                            when (status) {
                                SendWaitStatus.Collect -> collectOpen =
                                    (items[position] as SendTaskStatusTitleModel).isOpen
                                SendWaitStatus.Pay -> payOpen =
                                    (items[position] as SendTaskStatusTitleModel).isOpen
                                SendWaitStatus.HandOver -> handOverOpen =
                                    (items[position] as SendTaskStatusTitleModel).isOpen
                                else -> {
                                }
                            }
                            // Redraws the whole list, since both the title and the section's rows
                            // have changed.
                            orderRv?.notifyDataChanged()
                        }
                    }
                }
            }
        })

        // Starts the first load right after the list is set up. This load also sets the default
        // expansion flags.
        loadOrders()
    }

    fun scrollToTop() {
        // Scrolls to the first item, which is a section title whenever any section has tasks.
        orderRv?.scrollToItem(0)
    }
}
