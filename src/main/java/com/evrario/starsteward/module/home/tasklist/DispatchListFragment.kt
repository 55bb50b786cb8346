/*
 * Shows a paged list of dispatch express tasks in a refreshable recycler view. Each card can dial
 * the customer, send an SMS, open the detail page or mark an exception, and the fragment also
 * manages a predict-task banner and a user-voice entry. As a PagedListAction it is driven by
 * PageRequests: loadData builds a request from the public filter fields, and results come back
 * through requestPageCallback, which resets the view, refreshes the adapter and reports the list
 * size to the count listener. The list returned by getList is the same list the adapter binds
 * from. Every request path first checks isContractInsureCheck and, if it is set, reports a failure
 * instead of loading.
 */
package com.evrario.starsteward.module.home.tasklist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.message.detail.MessagePredictDetailFragment
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel
import com.evrario.starsteward.module.home.message.task.MessageReadTask
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.ExpressListModel
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus
import com.evrario.starsteward.module.home.tasklist.task.DispatchExpressFilter
import com.evrario.starsteward.module.home.tasklist.task.DispatchExpressTask
import com.evrario.starsteward.module.home.tasklist.task.TaskStatusFilter
import com.evrario.starsteward.module.home.tasklist.task.TaskTagFilter
import com.evrario.starsteward.module.home.tasklist.view.DispatchExpressCardView
import com.evrario.starsteward.module.home.tasklist.view.SortType
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager
import com.evrario.starsteward.support.action.PageRequests
import com.evrario.starsteward.support.action.PagedListAction
import com.evrario.starsteward.support.action.UIPageListModel
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.OrderOperationType
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.StatUtil
import app.resources.dp2px
import app.ext.setMarginBottomDp
import app.ext.setMarginEndDp
import app.ext.setMarginStartDp
import app.ext.wrap
import app.toast.ToastManager
import network.client.NetManager
import kotlinx.android.synthetic.main.fragment_express_list.*

class DispatchListFragment : BaseFragment(), PagedListAction<ExpressModel> {
    companion object {
        /**
         * The callback is kept only in a field, not in the arguments bundle, so a fragment the
         * system recreates through its no-arg constructor has no count listener.
         */
        fun newInstance(callBack: ((Int) -> Unit)): DispatchListFragment {
            val instance = DispatchListFragment()
            instance.countListener = callBack
            return instance
        }
    }

    // Set by the host; the banner's detail page gets 0L and "" when these are null, and the read
    // request sends predictTaskId as it stands.
    var predictTaskId: Long? = null
    var predictTaskNote: String? = null
    private var countListener: ((Int) -> Unit)? = null
    // Written through setTotal and compared with the list size in requestPageCallback to decide
    // whether more pages can load.
    var totalCount = 0
    // The search and filter fields are read only when loadData builds a request, so changing them
    // affects the next request, not the rows already shown.
    var keyword: String = ""
    var statusFilter: TaskStatusFilter = TaskStatusFilter.All
    var sortBy: SortType = SortType.Time
    var filterType: DispatchExpressFilter = DispatchExpressFilter.All
    var stateFilter: TaskTagFilter = TaskTagFilter.All

    // Paging position, read and written only through getCurrentPage and setCurrentPage.
    private var pageNo: Int = startPage
    private val expressList = mutableListOf<ExpressModel>()

    override fun setTotal(total: Int) {
        totalCount = total
    }

    // Requests up to 200 items per page. The call succeeds only when the status is Success and the
    // list is non-null; a Success with a null list reports false, and a missing total becomes 0.
    override fun loadData(page: Int, callback: (isSuccess: Boolean, uiModel: UIPageListModel<ExpressModel>?) -> Unit) {
        val requestParam = DispatchExpressTask.RequestParam(
            statusFilter.value, filterType.value, sortBy.value, keyword, 0, "", stateFilter.value,
            page, 200
        )

        NetManager.getClient(this).request(requestParam, DispatchExpressTask::class.java) {
            val data = it.response?.data?.list
            val result = TaskResultExtKt.extStatus(it)
            callback.invoke(result is TaskResult.Success && data != null, UIPageListModel(total = it.response?.data?.total ?: 0, list = data))
            // The toast is shown after the callback, so the list state is already reset when the
            // error appears.
            if (result is TaskResult.Failure) {
                ToastManager.showNormal(result.errMsg)
            }
        }
    }

    override fun getList() = expressList
    override fun getCurrentPage() = pageNo

    override fun setCurrentPage(i: Int) {
        pageNo = i
    }

    override fun getStartPage() = PagedListAction.PageActionDefaults.getDefaultPage(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_express_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both refresh and load-more start enabled; requestPageCallback later turns load-more off
        // once every item is loaded. The blank 80dp footer adds space after the last card.
        orderRv?.apply {
            canRefresh = true
            canLoadMore = true
            emptyLayoutId = R.layout.view_main_frament_empty
            footers.add(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(80F))
            })
            // The two handlers differ only in the second argument to requestPageWithLoading: false
            // for onAttach and true for onDetach. With the contract check set, each one only
            // resets the view and reports the current count.
            refreshListener = object : AttachListener {
                override fun onAttach(recyclerView: NXRecyclerView) {
                    val userInfo = UserInfoManager.instance.getUserInfo()
                    if (userInfo != null && userInfo.isContractInsureCheck()) {
                        requestPageCallback(isSuccess = false, uiModel = null)
                    } else {
                        PageRequests.requestPageWithLoading(this@DispatchListFragment, false, false, this@DispatchListFragment::requestPageCallback)
                    }
                }

                override fun onDetach(recyclerView: NXRecyclerView) {
                    val userInfo = UserInfoManager.instance.getUserInfo()
                    if (userInfo != null && userInfo.isContractInsureCheck()) {
                        requestPageCallback(isSuccess = false, uiModel = null)
                    } else {
                        PageRequests.requestPageWithLoading(this@DispatchListFragment, true, false, this@DispatchListFragment::requestPageCallback)
                    }
                }
            }
            setViewAdapter(object : ViewAdapter<DispatchExpressCardView> {
                override fun getItemCount() = expressList.size

                override fun createView(viewType: Int, parent: ViewGroup): DispatchExpressCardView {
                    // context!! throws if the adapter creates a view while the fragment is
                    // detached.
                    return DispatchExpressCardView(context!!).apply {
                        layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        wrap().setMarginBottomDp(10F)
                        wrap().setMarginStartDp(12F)
                        wrap().setMarginEndDp(12F)
                    }
                }

                override fun bindView(itemView: DispatchExpressCardView, position: Int) {
                    // Listeners are reassigned on every bind because card views are recycled, and
                    // the previous row's handlers must not stay attached.
                    itemView.bindExpress(expressList[position])
                    itemView.setOnClickListener {
                        (parentFragment as BaseFragment).replaceFragment(DetailDispatchFragment.newInstance(orderId = expressList[position].orderId, expressId = expressList[position].expressId, source = 1))
                    }
                    // virtualMobile resolves the number to dial; a null orderId is sent as "".
                    // Only on success is the number dialled, the call logged and phoneCall set to
                    // 1, and the redraw then shows the new state.
                    itemView.telClickListener = {
                        StatUtil.mtjPoint(context, "dtasklistpg.dialbt click 派件任务列表页，拨打电话按钮点击")
                        val telExpress = expressList[position]
                        OrderActions.virtualMobile(this@DispatchListFragment, requireActivity() as BaseActivity, telExpress.orderId ?: "", OrderOperationType.Dispatch.value) { callSuccess, phone ->
                            if (callSuccess) {
                                requireContext().call(phone)
                                OrderActions.logPhoneCall(telExpress.orderId ?: "")
                                telExpress.phoneCall = 1
                                notifyDataChanged()
                            }
                        }

                    }
                    // The row is marked Sending only when send reports true; on false the card
                    // keeps its previous SMS status.
                    itemView.smsClickListener = {
                        val smsExpress = expressList[position]
                        SmsSendManager.send(this@DispatchListFragment, smsExpress.orderId ?: "", "") {
                            if (it) {
                                smsExpress.smsStatus = SmsSendStatus.Sending
                                notifyDataChanged()
                            }
                        }
                    }
                    // Only rows with isHaveToBox false get a working exception handler; other rows
                    // get an empty one, so tapping does nothing. Assigning in both branches stops
                    // a recycled view from keeping the previous row's handler.
                    when (expressList[position].isHaveToBox) {
                        false -> {
                            itemView.markExceptionListener = { exceptionType ->
                                if (exceptionType == ExceptionType.Over) {
                                    val dialogBuilder = DialogHelper.newMessageConfirmBuilder(requireActivity())
                                    dialogBuilder.setTitle(getString(R.string.abnormal_finish_dialog_title))
                                    dialogBuilder.setContent(getString(R.string.abnormal_finish_dialog_message))
                                    dialogBuilder.centerContent()
                                    dialogBuilder.addButton(ButtonMessageWrapper(getString(R.string.alright), ButtonStatus.BlackStatus) {
                                        it.dismiss()
                                    })
                                    dialogBuilder.build().showDialog()
                                } else (parentFragment as BaseFragment).replaceFragment(ExceptionDispatchDialogFragment.newInstance(fragment = this@DispatchListFragment, expressId = expressList[position].expressId, exceptionCode = expressList[position].exceptionCode, exceptionMsg = expressList[position].exceptionMsg, source = 1) {})
                            }
                        }
                        else -> {
                            itemView.markExceptionListener = {
                            }
                        }
                    }

                }
            })
        }
        predictTaskTv?.setOnThrottleClickListener {
            (parentFragment as BaseFragment).replaceFragment(MessagePredictDetailFragment.companion.newInstance(this.predictTaskId ?: 0L, this.predictTaskNote ?: ""))
        }
        // The banner is hidden before the read request is sent and the response is ignored, so it
        // stays hidden even if marking it read fails.
        closeMsg?.setOnThrottleClickListener {
            predictTaskMsgLl?.gone()
            NetManager.getClient(this).request(MessageReadTask.RequestParam(predictTaskId), MessageReadTask::class.java) {
            }
        }
        userVoiceLl?.setOnThrottleClickListener {
            (parentFragment as BaseFragment).replaceFragment(DispatchVoiceFragment.newInstance())
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindVoiceInfo(voiceCount: MessageUserVoiceModel?) {
        userVoiceLl?.apply {
            isVisible = (voiceCount?.voiceCount ?: 0) > 0
        }
        newTagTv?.apply {
            isVisible = voiceCount?.isShowNewTag() == true
        }
        voiceCountTv?.apply {
            text = (voiceCount?.voiceCount ?: 0).toString() + "票"
        }
    }

    fun scrollToTop() {
        orderRv?.scrollToItem(0)
    }

    fun setRefreshEnabled(boolean: Boolean) {
        orderRv?.canRefresh = boolean
    }

    fun setPredictTaskMsgVisible(visible: Boolean) {
        predictTaskMsgLl?.isVisible = visible
    }

    // The view is reset on every outcome, but on failure canLoadMore keeps its old value. On
    // success, loading 200 of 350 leaves load-more on (200 < 350); 350 of 350 turns it off. The
    // count listener always receives the current list size, even after a failure.
    private fun requestPageCallback(isSuccess: Boolean, uiModel: UIPageListModel<ExpressModel>?) {
        orderRv?.reset()
        if (isSuccess) {
            orderRv?.notifyDataChanged()
            orderRv?.canLoadMore = expressList.size < totalCount
        }
        countListener?.invoke(expressList.size)
    }

    // Unlike the refresh listener, this passes true for both flags to requestPageWithLoading and
    // is subject to the same contract check.
    fun requestFirstPage() {
        val userInfo = UserInfoManager.instance.getUserInfo()
        if (userInfo != null && userInfo.isContractInsureCheck()) {
            requestPageCallback(false, null)
        } else {
            PageRequests.requestPageWithLoading(this@DispatchListFragment, true, true, this@DispatchListFragment::requestPageCallback)
        }
    }
}
