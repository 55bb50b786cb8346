/*
 * Shows a list of express items that carry user voice messages. DispatchVoiceTask fetches them
 * into expressList, and that list backs the RecyclerView adapter. onViewCreated registers for
 * events, builds the title and the list, and then loads. A Msg of type 4001 whose payload reports
 * isToast triggers a reload. Opening an item marks it read and shows its detail page, whose
 * callback removes that item again, and every change to expressList is followed by a full
 * notifyDataChanged.
 */
package com.evrario.starsteward.module.home.tasklist

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.event.EventManager
import app.event.EventReceiver
import app.resources.dp2px
import app.toast.ToastManager
import network.client.NetManager
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.isEventBusRegistered
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.task.DispatchVoiceTask
import com.evrario.starsteward.module.home.tasklist.view.DispatchVoiceCardView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import org.greenrobot.eventbus.Subscribe

/**
 * 用户留言
 */
class DispatchVoiceFragment : BaseTitleFragment(),EventReceiver<Msg> {
    companion object {
        fun newInstance(): DispatchVoiceFragment = DispatchVoiceFragment()
    }

    /**
     * Backing data for the adapter. Each load replaces it, the bind and open callbacks flag items
     * in place, and it shrinks when a detail page reports back.
     */
    val expressList = arrayListOf<ExpressModel>()

        /**
         * Every lookup here goes through requireView, so this must run after the view exists.
         * onViewCreated calls it before the first load, so the adapter is in place when data
         * arrives.
         */
        private fun initTitleView() {
            val title = getString(R.string.user_voice)
           requireView().findViewById<BaseTitleView>(ViewIds.titleView).apply {
              setTitle(title)
            }
            requireView().findViewById<BaseTitleView>(ViewIds.titleView).setRightTextSize(16f)
        requireView().findViewById<BaseTitleView>(ViewIds.titleView).setRightTextColor(R.color.color_666666)


        requireView().findViewById<RecyclerView>(ViewIds.voiceRv)?.apply {
            // Refresh and paging are off, because the whole list comes from the single request in
            // loadVoiceList.
            canRefresh = false
            canLoadMore = false

            // This view is shown while expressList is empty, for example after a load that
            // returned a null list.
            emptyView = RecyclerViewEmptyView(context).apply {
                setPromptText(getString(R.string.has_no_voice))
            }
            // Adds 20dp of blank space after the last card.
            footers.add(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20f.dp2px())
            })
            setViewAdapter(object : ViewAdapter<DispatchVoiceCardView> {
                override fun getItemCount(): Int {
                    return expressList.size
                }

                override fun createView(position: Int, parent: ViewGroup): DispatchVoiceCardView {
                    return DispatchVoiceCardView(requireContext(), null, 0).apply {
                        layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                }

                override fun bindView(itemView: DispatchVoiceCardView, position: Int) {
                    // The card reports its new open state. The item is also marked read, and the
                    // whole list is redrawn rather than only this row.
                    itemView.bindExpress(expressList[position]) {
                        expressList[position].userVoiceRead = 1
                        expressList[position].isVoiceOpen = it
                        this@DispatchVoiceFragment.view?.findViewById<RecyclerView>(ViewIds.voiceRv)?.notifyDataChanged()
                    }
                }

                // Nothing is removed at this point: the item is marked read, the list is redrawn
                // and its detail page is opened.
                override fun notifyItemRemoved(position: Int) {
                    expressList[position].userVoiceRead = 1
                    this@DispatchVoiceFragment.view?.findViewById<RecyclerView>(ViewIds.voiceRv)?.notifyDataChanged()
                    // The item is captured now so the detail callback removes this exact entry. By
                    // the time the callback fires, a reload may have shifted positions, and
                    // removing by index could then drop the wrong item.
                    val item = expressList[position]
                    replaceFragment(DetailDispatchFragment.newInstance(
                            expressList[position].orderId,
                            expressList[position].expressId,
                            0,
                            ""
                    ){
                        expressList.remove(item)
                        this@DispatchVoiceFragment.view?.findViewById<RecyclerView>(ViewIds.voiceRv)?.notifyDataChanged()
                    })
                }
            })
            addItemDecoration2(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Gives each card 12dp margins on the left and right, with no vertical gap
                    // between cards.
                    outRect.set(12f.dp2px(), 0f.dp2px(), 12f.dp2px(), 0)
                }
            })
        }
    }

    private fun loadVoiceList() {
        // The dialog is dismissed at the start of the callback, so it closes on both success and
        // failure.
        showLoadingDialog()
        NetManager.getClient(this).execute(DispatchVoiceTask.RequestParam(), DispatchVoiceTask::class.java) { task ->
            dismissLoadingDialog(false)
            when (val taskResult = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success -> {
                    // The title's right text shows the number of returned items followed by a
                    // unit; a missing list shows 0.
                    view?.findViewById<BaseTitleView>(ViewIds.titleView)?.setRightText("${task.response?.data?.list?.size ?: 0}票")

                    // Clearing first makes each load replace the list rather than append to it.
                    // For example, 5 cached items and 3 returned leave 3.
                    expressList.clear()

                    expressList.addAll(task.response?.data?.list ?: arrayListOf())
                    view?.findViewById<RecyclerView>(ViewIds.voiceRv)?.notifyDataChanged()
                    // Jumps back to the first item so a reload does not leave the list scrolled
                    // partway down.
                    view?.findViewById<RecyclerView>(ViewIds.voiceRv)?.scrollToItem(0)
                }
                is TaskResult.Failure -> ToastManager.showNormal(taskResult.errMsg)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_user_voice_list, container, false)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again when the view is recreated, and registration is only undone
        // in onDestroy. This check therefore stops a second registration.
        if (!isEventBusRegistered()){
            EventManager.register(this)}

        initTitleView()
        loadVoiceList()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isEventBusRegistered()){
            EventManager.unregister(this)}
    }


    /**
     * EventBus delivers posted Msg objects here while the fragment is registered.
     */
    @Subscribe
    override fun onEvent(message: Msg) {
        super.onEvent(message)
    }

    override fun dispatch(eventBean: Msg) {
        when(eventBean.type){
            // Type 4001 carries a MessageUserVoiceModel. The list is fetched again only when its
            // isToast flag is set, and that reload also refreshes the count in the title.
            4001->{
                if ((eventBean.data as MessageUserVoiceModel).isToast()){
                    loadVoiceList()
                }
            }
        }
    }


}
