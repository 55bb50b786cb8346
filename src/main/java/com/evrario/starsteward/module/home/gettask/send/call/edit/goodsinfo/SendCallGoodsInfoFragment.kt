/*
 * Shows a bottom popup for entering a goods name, suggests matching goods from a network lookup
 * while the user types, and writes the chosen name and category into the shared view model. Text
 * edits drive three listeners: one sets the list and delete-icon visibility, and one schedules a
 * delayed message on the main-thread handler. That message calls loadAssociates, which refills the
 * associates list that the adapter reads. Picking a suggestion or confirming fills the EditText as
 * "name(category)". Confirming splits that text back into cargoInfo fields, passes the full text
 * to refreshCallback and dismisses.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.device.KeyboardUtils
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.CallViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.model.AssociateModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.task.AssociateTask
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.AssociateView
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.util.afterTextChanged
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.onTextChanged
import com.evrario.starsteward.util.subString
import com.evrario.starsteward.util.visible
import network.client.NetManager

class SendCallGoodsInfoFragment : BaseBtmPopFragment() {

    companion object Factory {
        /**
         * The callback is stored only on this instance's field, not in the arguments bundle;
         * refreshCallback is invoked through ?. so a null callback is simply skipped.
         */
        fun newInstance(refreshCallBack: (calOrderNumber: String) -> Unit)
                : SendCallGoodsInfoFragment {
            val fragment = SendCallGoodsInfoFragment()
            fragment.refreshCallback = refreshCallBack
            return fragment
        }
    }

    private var refreshCallback: ((calOrderNumber: String) -> Unit)? = null

    // The view model is shared with the parent page
    private val viewModel by viewModels<CallViewModel>({ parentFragment as BaseFragment })

    /**
     * Holds the last successful lookup result; the adapter reads its size and items directly, so
     * it must only change just before notifyDataChanged is called.
     */
    private var associates = ArrayList<AssociateModel>()

    /**
     * Message 1002 runs a lookup for the current text. A non-empty result refreshes and shows the
     * list, and an empty one hides it. A failed lookup leaves the list as it was. View access goes
     * through view?. because the message can arrive after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            1002 -> {
                loadAssociates {
                    if (it) {
                        if (!associates.isNullOrEmpty()) {
                            view?.findViewById<RecyclerView>(ViewIds.associateRv)?.notifyDataChanged()
                            view?.findViewById<RecyclerView>(ViewIds.associateRv)?.visible()
                        } else {
                            view?.findViewById<RecyclerView>(ViewIds.associateRv)?.invisible()
                        }
                    }
                }
            }
        }
        false
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_send_call_goods_info, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed lookup so it cannot run once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // cargoInfo is created here so later writes through cargoInfo?. land on a real object.
        if (viewModel.expressInfo.cargoInfo == null) {
            viewModel.expressInfo.cargoInfo = SendCallCargoInfoModel()
        }
        initViews()
        bindListeners()
    }

    private fun loadAssociates(callback: (loaded: Boolean) -> Unit) {
        // Sends the EditText's current text as the query, or an empty string if the view no longer
        // exists; the result goes through handleTaskResult.
        NetManager.instance.getClient(this)
            .runWithCallback(
                AssociateTask.RequestParam(
                    view?.findViewById<EditText>(ViewIds.itemNameEt)?.text?.toString() ?: ""
                ), AssociateTask::class.java
            ) {
                handleTaskResult(it, callback)
            }
    }

    private fun handleTaskResult(
        task: AssociateTask,
        callback: (loaded: Boolean) -> Unit
    ) {
        // On success the list is replaced, becoming empty when the response has no data, and the
        // callback still gets true. On failure the list is kept and the callback gets false.
        when (TaskResultExtKt.extStatus(task)) {
            is TaskResult.Success -> {
                associates.clear()
                associates.addAll(
                    task.response?.data ?: ArrayList()
                )
                callback.invoke(true)
            }
            is TaskResult.Failure -> {
                callback.invoke(false)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // A null or empty category gives no suffix. Otherwise it is wrapped in parentheses, so
        // name "Shoes" with category "Sports" shows as "Shoes(Sports)". That is the same shape the
        // confirm handler splits apart.
        val offset = viewModel.expressInfo.cargoInfo?.secondCategory?.let {
            if (it.isEmpty()){
                ""
            }else{
                "(${viewModel.expressInfo.cargoInfo?.secondCategory})"
            }
        }?:""

        requireView().findViewById<EditText>(ViewIds.itemNameEt)?.setText("${viewModel.expressInfo.cargoInfo?.name?:""}$offset")

        requireView().findViewById<RecyclerView>(ViewIds.associateRv)?.apply {
            // The list is a plain suggestion list, so pull-to-refresh and load-more are turned
            // off.
            canRefresh = false
            canLoadMore = false
            setViewAdapter(object : ViewAdapter<AssociateView> {
                override fun getItemCount() = associates.size

                override fun createView(viewType: Int, parent: ViewGroup): AssociateView {
                    return AssociateView(requireContext(), null, 0)
                }

                override fun bindView(itemView: AssociateView, position: Int) {
                    // Each row shows "consName(secondCategory)" and highlights the text currently
                    // typed in the EditText.
                    val content =
                        "${associates[position].consName}(${associates[position].secondCategory})"
                    itemView.setHighlightedContent(
                        content,
                        requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()
                    )
                }

                // This callback acts as the row-selection handler. Focus is cleared before
                // setText, so afterTextChanged sees an unfocused field and schedules no new
                // lookup. onTextChanged then takes its last branch and hides the delete icon and
                // the list.
                override fun notifyItemRemoved(position: Int) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    requireView().findViewById<EditText>(ViewIds.itemNameEt)?.clearFocus()
                    requireView().findViewById<EditText>(ViewIds.itemNameEt)?.setText("${associates[position].consName}(${associates[position].secondCategory})")
                }
            })
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        // Only gaining focus is handled: the delete icon shows if there is already text. Losing
        // focus leaves the icon as it is.
        requireView().findViewById<EditText>(ViewIds.itemNameEt)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<ImageView>(ViewIds.deleteIv).isVisible =
                    requireView().findViewById<EditText>(ViewIds.itemNameEt)?.text?.isNotEmpty()
                        ?: false
            }
        }

        // Empty text hides the list and the icon. Focused, non-empty text shows the icon and
        // leaves the list to the lookup. Non-empty text set while unfocused, as after a selection,
        // hides both.
        requireView().findViewById<EditText>(ViewIds.itemNameEt)
            ?.onTextChanged { old, new, count, fuck ->
                if (requireView().findViewById<EditText>(ViewIds.itemNameEt)?.text.isNullOrEmpty()) {
                    requireView().findViewById<RecyclerView>(ViewIds.associateRv)?.invisible()
                    requireView().findViewById<ImageView>(ViewIds.deleteIv)?.gone()
                } else if (requireView().findViewById<EditText>(ViewIds.itemNameEt)
                        ?.isFocused == true
                ) {
                    requireView().findViewById<ImageView>(ViewIds.deleteIv)?.isVisible =
                        requireView().findViewById<EditText>(ViewIds.itemNameEt)?.text?.isNotEmpty()
                            ?: false
                } else {
                    requireView().findViewById<ImageView>(ViewIds.deleteIv)?.gone()
                    requireView().findViewById<RecyclerView>(ViewIds.associateRv)?.invisible()
                }
            }

        // Debounce the lookup: only the last edit within a second triggers a request
        requireView().findViewById<EditText>(ViewIds.itemNameEt)?.afterTextChanged {
            if (handler.hasMessages(1002)) {
                handler.removeMessages(1002)
            }
            val itemNameEt = requireView().findViewById<EditText>(ViewIds.itemNameEt)
            // Edits made while the field is unfocused, or that leave it empty, cancel any pending
            // lookup and schedule none.
            if (itemNameEt?.isFocused == true && !itemNameEt.text.isNullOrEmpty()) {
                handler.sendEmptyMessageDelayed(1002, 1000)
            }
        }

        requireView().findViewById<ImageView>(ViewIds.deleteIv)?.setOnClickListener {
            // Clearing the text runs onTextChanged, which hides the list and icon, and drops any
            // pending lookup.
            requireView().findViewById<EditText>(ViewIds.itemNameEt).text.clear()
        }

        requireView().findViewById<ImageView>(ViewIds.closeIv)?.setOnClickListener {
            dismiss()
        }

        // An empty name only shows a warning. Otherwise the keyboard is hidden and cargoInfo is
        // recreated if needed before the text is split into its fields.
        requireView().findViewById<TextView>(ViewIds.confirmItemTv)?.setOnClickListener {
            if (requireView().findViewById<EditText>(ViewIds.itemNameEt)?.text.isNullOrEmpty()) {
                ToastManager.instance.showWarning(getString(R.string.plz_input_goods_name))
            } else {
                KeyboardUtils.hideKeyboard(requireActivity())
                if (viewModel.expressInfo.cargoInfo == null) {
                    viewModel.expressInfo.cargoInfo = SendCallCargoInfoModel()
                }

                // When subString finds no parenthesised part, the whole text becomes the name and
                // the category is cleared. Otherwise, for "Shoes(Sports)", the name is the text
                // before the first "(", giving "Shoes", and the category is what subString returns
                // for "(" and ")".
                if (requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()
                        .subString("(", ")") == ""
                ) {
                    viewModel.expressInfo.cargoInfo?.name =
                        requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()

                    viewModel.expressInfo.cargoInfo?.secondCategory = ""
                } else {
                    viewModel.expressInfo.cargoInfo?.name =
                        requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()
                            .substringBefore("(")

                    viewModel.expressInfo.cargoInfo?.secondCategory =
                        requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()
                            .subString("(", ")")
                }

                // The parent receives the full unsplit text, such as "Shoes(Sports)", not the
                // separate name and category.
                refreshCallback?.invoke(
                    requireView().findViewById<EditText>(ViewIds.itemNameEt).text.toString()
                )
                dismissAllowingStateLoss()
            }
        }
    }

}
