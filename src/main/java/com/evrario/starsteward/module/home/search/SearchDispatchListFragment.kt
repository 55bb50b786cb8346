/*
 * Searches dispatch records by `keyword` and shows them as a list with sections: a title string,
 * then unfinished models, then a title, then history models. `loadData` hides the keyboard and
 * runs `searchDispatchExpress`. Its callback tags each model with a `modelType`, rebuilds the
 * shared `items` list and redraws. `ExpressListAdapter` reads that same `items` list for counts,
 * view types and binding. Row actions are small callable objects holding the fragment and one
 * model; they either replace the parent fragment's page or change model fields and redraw the
 * list.
 */
package com.evrario.starsteward.module.home.search

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.resources.dp2px
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.module.home.search.model.SearchExpressModel
import com.evrario.starsteward.module.home.search.task.SearchDispatchExpressTask
import com.evrario.starsteward.module.home.search.view.SearchExpressTitleView
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus
import com.evrario.starsteward.module.home.tasklist.model.TaskListType
import com.evrario.starsteward.module.home.tasklist.view.DispatchExpressCardView
import com.evrario.starsteward.module.usercentre.history.detail.HistoryDispatchDetailFragment
import com.evrario.starsteward.module.usercentre.history.view.HistoryTaskCardView
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.OrderOperationType
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.visible
import network.client.NetManager
import app.device.KeyboardUtils

class SearchDispatchListFragment : BaseFragment() {
    companion object Factory {
        /**
         * The callback is stored only in this field, so an instance built with the no-argument
         * constructor has none, and `loadData` then reports nothing.
         */
        fun create(isListEmptyCallBack: (isEmpty: Boolean) -> Unit): SearchDispatchListFragment {
            val fragment = SearchDispatchListFragment()
            fragment.listEmptyCallback = isListEmptyCallBack
            return fragment
        }
    }

    //  关键字
    var keyword: String = ""

    /**
     * Receives whether `items` is empty after each search that calls back. It is not invoked when
     * the keyword is empty.
     */
    private var listEmptyCallback: ((isEmpty: Boolean) -> Unit)? = null

    /**
     * Holds String section titles and `ExpressModel` rows mixed together. The adapter casts by
     * position, so titles and models must stay in the order `loadData` builds.
     */
    val items = ArrayList<Any>()

    /**
     * Reads `fragment.items` directly on every call. Any change to that list needs
     * `notifyDataChanged` on the recycler to show up.
     */
    class ExpressListAdapter(private val fragment: SearchDispatchListFragment) : ViewAdapter<View> {
        // Opens the detail page through the parent fragment. If the parent is not a
        // `BaseFragment`, the click does nothing.
        class DetailClickListener(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) : View.OnClickListener {
            override fun onClick(v: View?) {
                val parent = fragment.parentFragment as? BaseFragment
                parent?.replaceFragment(DetailDispatchFragment.newInstance(model.orderId, model.expressId, 2))
            }
        }

        // A false result leaves the row untouched. The recycler is looked up on each call, so if
        // the fragment's view is gone the model still changes but nothing is redrawn.
        class SmsResultCallback(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) {
            operator fun invoke(result: Boolean) {
                if (result) {
                    model.smsStatus = SmsSendStatus.Sending
                    fragment.view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.notifyDataChanged()
                }
            }
        }

        class SmsClickAction(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) {
            operator fun invoke() {
                SmsSendManager.send(fragment, model.orderId.orEmpty(), "", callBack = SmsResultCallback(fragment, model)::invoke)
            }
        }

        class PhoneCallCallback(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) {
            /**
             * Only on success does it dial the number, log the call and set `phoneCall` to 1. It
             * then redraws the whole list so the card shows the new state.
             */
            operator fun invoke(result: Boolean, num: String) {
                if (result) {
                    fragment.requireContext().call(num)
                    OrderActions.logPhoneCall(model.orderId.orEmpty())
                    model.phoneCall = 1
                    fragment.view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.notifyDataChanged()
                }
            }
        }

        class PhoneClickAction(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) {
            operator fun invoke() {
                // Throws if the host activity is not a `BaseActivity`.
                OrderActions.virtualMobile(fragment, fragment.requireActivity() as BaseActivity, model.orderId.orEmpty(), OrderOperationType.Dispatch.value, PhoneCallCallback(fragment, model)::invoke)
            }
        }

        // The private constructor makes `DISMISS` the only instance, shared by every dialog
        // button. Dismissing while allowing state loss avoids an exception when the dialog is
        // closed after state has been saved.
        class DismissDialogAction private constructor() {
            operator fun invoke(dialog: DialogFragment) {
                dialog.dismissAllowingStateLoss()
            }

            companion object {
                val DISMISS = DismissDialogAction()
            }
        }

        // Reruns the whole search with the current keyword, replacing `items`.
        class RefreshAfterExceptionAction(private val fragment: SearchDispatchListFragment) {
            operator fun invoke() {
                fragment.loadData()
            }
        }

        class MarkExceptionAction(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) {
            operator fun invoke(exceptionType: ExceptionType) {
                // For `ExceptionType.Over`, only an informational dialog is shown and the method
                // returns, so no exception page opens for that type.
                if (exceptionType == ExceptionType.Over) {
                    DialogHelper.instance.newMessageConfirmBuilder(fragment.requireActivity()).apply {
                        setTitle(fragment.getString(R.string.abnormal_finish_dialog_title))
                        setContent(fragment.getString(R.string.abnormal_finish_dialog_message))
                        centerContent()
                        addButton(ButtonMessageWrapper(fragment.getString(R.string.alright), ButtonStatus.BlackStatus.instance, DismissDialogAction.DISMISS::invoke))
                    }.build().showDialog()
                    return
                }
                val parent = fragment.parentFragment as? BaseFragment
                parent?.replaceFragment(ExceptionDispatchDialogFragment.newInstance(fragment, model.expressId, model.exceptionCode, model.exceptionMsg, 2, RefreshAfterExceptionAction(fragment)::invoke))
            }
        }

        // Bound instead of `MarkExceptionAction` for rows whose `isHaveToBox` is true, so marking
        // those rows does nothing.
        class NoOpExceptionAction private constructor() {
            operator fun invoke(exceptionType: ExceptionType) {
            }

            companion object {
                val NO_OP = NoOpExceptionAction()
            }
        }

        class CommentClickListener(private val card: HistoryTaskCardView, private val fragment: SearchDispatchListFragment) : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is looked up at click time because this listener is attached once
                // in `createView` while the card is rebound to different rows. It returns silently
                // if the view is gone. The cast assumes the clicked position holds a model.
                val index = fragment.view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.getItemPosition(card) ?: return
                val parent = fragment.parentFragment as? BaseFragment
                parent?.replaceFragment(CommentQRFragment.newInstance((fragment.items[index] as ExpressModel).orderId))
            }
        }

        class HistoryClickListener(private val fragment: SearchDispatchListFragment, private val model: ExpressModel) : View.OnClickListener {
            override fun onClick(v: View?) {
                val parent = fragment.parentFragment as? BaseFragment
                parent?.replaceFragment(HistoryDispatchDetailFragment.newInstance(model.orderId, model.expressId))
            }
        }

        override fun getItemCount() = fragment.items.size

        // For example, `items` ["title", normal A, "title", history B] yields types 0, 1, 0, 2. A
        // model of any other `modelType` falls into 0 and would fail the String cast in
        // `bindView`.
        override fun getItemViewType(position: Int): Int {
            val item = fragment.items[position]
            return when {
                (item is ExpressModel) && (item.modelType == TaskListType.Normal) -> 1
                (item is ExpressModel) && (item.modelType == TaskListType.History) -> 2
                else -> 0
            }
        }

        override fun getSpanSize(position: Int, spanCount: Int): Int {
            return super.getSpanSize(position, spanCount)
        }

        // View types map to views the same way `getItemViewType` numbers them. Any other number
        // gets a title view.
        override fun createView(viewType: Int, parent: ViewGroup): View {
            return when (viewType) {
                1 -> {
                    DispatchExpressCardView(fragment.requireContext()).apply {
                        // Full width, height from content.
                        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                    }
                }
                2 -> {
                    HistoryTaskCardView(fragment.requireContext(), null, 0).apply {
                        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                        // Set once here rather than in `bindView`, since `CommentClickListener`
                        // resolves the row when clicked.
                        findViewById<TextView>(ViewIds.commentQRTv)?.setOnClickListener(CommentClickListener(this, fragment))
                    }
                }
                else -> {
                    // No layout params are set for titles here, unlike the two card types.
                    SearchExpressTitleView(fragment.requireContext(), null, 0)
                }
            }
        }

        // Branches on the view's class, not the view type. Listeners are rebuilt on every bind so
        // each holds the model now at this position rather than one from an earlier row.
        override fun bindView(itemView: View, position: Int) {
            when (itemView) {
                is SearchExpressTitleView -> {
                    itemView.setTitle(fragment.items[position] as String)
                }
                is DispatchExpressCardView -> {
                    val model = fragment.items[position] as ExpressModel
                    itemView.bindExpress(model,fragment.keyword)
                    itemView.setOnClickListener(DetailClickListener(fragment, model))
                    itemView.setSmsClickListener(SmsClickAction(fragment, model)::invoke)
                    itemView.setTelClickListener(PhoneClickAction(fragment, model)::invoke)
                    itemView.setMarkExceptionListener(if (!model.isHaveToBox) MarkExceptionAction(fragment, model)::invoke else NoOpExceptionAction.NO_OP::invoke)
                }
                is HistoryTaskCardView -> {
                    val model = fragment.items[position] as ExpressModel
                    itemView.bindModel(model,fragment.keyword)
                    itemView.setOnClickListener(HistoryClickListener(fragment, model))
                }
                else -> {
                }
            }
        }

        override fun notifyItemRemoved(position: Int) {
            super.notifyItemRemoved(position)
        }
    }

    //搜索待派件
    private fun searchDispatchExpress(b: ((SearchExpressModel?) -> Unit)) {
        // An empty keyword returns without calling `b`. The list is left as it was and
        // `listEmptyCallback` does not fire.
        if (keyword.isEmpty()) {
            return
        }
        val currentUser = UserInfoManager.instance.userInfo
        // When this check holds, no request is made. The list is reset and a default-constructed
        // model goes through the same path in `loadData` as a server response.
        if (currentUser != null && currentUser.isContractInsureCheck()) {
            view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.reset()
            b(SearchExpressModel())
        } else {
            showLoadingDialog()
            val searchTask = SearchDispatchExpressTask.Params(keyword)
            NetManager.instance.getClient(this).execute(searchTask, SearchDispatchExpressTask::class.java) {
                dismissLoadingDialog(false)
                // The list is reset before branching, so this happens on both success and failure.
                view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.reset()
                when (val result = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success<*> -> {
                        // Null data reaches `b` as null, which `loadData` treats like a failure
                        // and leaves `items` unchanged.
                        val lists = (it.response as ApiResponse<SearchExpressModel>?)?.data
                        // Both lists get the Dispatch `taskType` here. `modelType` is set later in
                        // `loadData`.
                        lists?.unFinishList?.forEach { data ->
                            data.taskType = HomeFragment.TabType.Dispatch
                        }
                        lists?.historyList?.forEach { data ->
                            data.taskType = HomeFragment.TabType.Dispatch
                        }
                        b(lists)
                    }
                    is TaskResult.Failure<*> -> {
                        // `loadData` keeps the previous `items` on null but still reports whether
                        // they are empty, then the error toast appears.
                        b(null)
                        ToastManager.instance.showError(result.errMsg)
                    }
                }
            }
        }
    }

    private fun initView() {
        // Sets the filter prompt label to the receiver-name string.
        requireView().findViewById<TextView>(ViewIds.filterNamePromptTv).text =  getString(R.string.receiver_name)

        requireView().findViewById<NXRecyclerView>(ViewIds.expressRv)?.apply {
            // Pull-to-refresh is enabled and paging is off, so one search returns the whole
            // result.
            canRefresh = true
            canLoadMore = false
            emptyLayoutId = R.layout.view_recyclerview_empty
            // Adds a 20dp blank footer below the last row.
            footers?.apply {
                add(View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20f.dp2px())
                })
            }
            // Refresh reruns `loadData` from `onDetach`. `onAttach` does nothing.
            refreshListener = object : AttachListener {
                override fun onAttach(v: NXRecyclerView) {

                }

                override fun onDetach(v: NXRecyclerView) {
                    loadData()
                }
            }
            setViewAdapter(ExpressListAdapter(this@SearchDispatchListFragment))
            // Every item gets 12dp horizontal insets and 10dp top spacing, with no bottom spacing.
            // The 20dp footer supplies the space below the last row.
            addItemDecoration2(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(12f.dp2px(), 10f.dp2px(), 12f.dp2px(), 0)
                }
            })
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
        // `initView` uses `requireView`, so it must run after the view exists, as it does here.
        initView()
    }

    fun loadData() {
        // The keyboard is hidden even when an empty keyword then skips the search.
        KeyboardUtils.hideKeyboard(requireActivity())
        searchDispatchExpress {
            if (it != null) {
                // A non-null result shows the list and hides the prompt layout, even if both lists
                // turn out empty.
                view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.visible()
                view?.findViewById<ConstraintLayout>(ViewIds.promptCl)?.gone()
                val unfinishedList = it.unFinishList ?: ArrayList()
                val historyList = it.historyList ?: ArrayList()

                // The `modelType` set here is what `getItemViewType` uses to pick a card type.
                unfinishedList.forEach {data ->
                    data.modelType = TaskListType.Normal
                }

                historyList.forEach {data ->
                    data.modelType = TaskListType.History
                }

                // For example, 2 unfinished and 0 history models give 3 items: a title and 2
                // models, with no history title. Empty sections get no header.
                items.clear()
                if (unfinishedList.isNotEmpty()) {
                    items.add(getString(R.string.un_finish_delivery_task))
                    items.addAll(unfinishedList)
                }
                if (historyList.isNotEmpty()) {
                    items.add(getString(R.string.history_delivery_task))
                    items.addAll(historyList)
                }
                view?.findViewById<NXRecyclerView>(ViewIds.expressRv)?.notifyDataChanged()
            }
            // Runs after both success and failure. After a failure it reports on the items left
            // over from the previous search.
            listEmptyCallback?.invoke(items.isEmpty())
        }
    }

}
