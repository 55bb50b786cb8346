/*
 * Shows a bottom popup where the user picks at most one packaging material for a call, then saves
 * the call's whole value-added service list. On creation, the arguments fill vasList, and the
 * package entry's materialInfo is marked so that the material matching attr1 is selected.
 * MaterialItemAdapter draws those materials and toggles their selected flags in place.
 * updatePackageValueText and the save handler then read the same flags. A successful save writes
 * the package back to the shared CallViewModel, whose store comes from the parent fragment, and
 * reports the chosen material's name through refreshCallBack.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.createViewModelLazy
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.CallViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasSaveRequestModel
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.util.formatYuan
import app.resources.dp2px
import app.resources.getColor
import app.resources.getDrawable
import app.ext.setMarginBottomDp
import app.ext.wrap
import kotlinx.android.synthetic.main.fragment_send_call_package.*

class SendCallVasPackageFragment : BaseBtmPopFragment() {

    // Refers to the package entry inside vasList itself, so selection changes made through it are
    // seen when vasList is rebuilt on save.
    private var packageVas: SendCallVasModel? = null
    private var uuid = ""
    private var taskType: Int = 0
    private var vasList = arrayListOf<SendCallVasModel>()
    // Resolves the view model from the parent fragment's store, so the parent must be a
    // BaseFragment and this popup shares its expressInfo.
    private val callViewModel by createViewModelLazy(CallViewModel::class, ViewModelStoreProducer { parentFragment as BaseFragment })

    companion object {
        // The callback is stored on the instance rather than in the bundle, so a fragment
        // recreated only from its arguments has no callback and the invoke on save is skipped.
        fun newInstance(uuid: String?, list: ArrayList<SendCallVasModel>?, taskType: Int, refreshCallBack: (String) -> Unit): SendCallVasPackageFragment {
            val fragment = SendCallVasPackageFragment()
            fragment.arguments = Bundle().also {
                it.putInt("taskType", taskType)
                it.putString("uuid", uuid)
                it.putSerializable("vasListData", list)
            }
            fragment.refreshCallBack = refreshCallBack
            return fragment
        }
    }

    private var refreshCallBack: ((packageName: String) -> Unit)? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_call_package, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArguments()
        setupRecyclerView()
        bindClickListeners()
        updatePackageValueText()
    }

    private fun setupRecyclerView() {
        val rv = packageRv ?: return
        rv.canRefresh = false
        rv.canLoadMore = false
        // Shown in place of the list when packageVas is missing or has no materials.
        rv.emptyView = rv.context.let {
            RecyclerViewEmptyView(it).apply {
                setIconMarginTop(30f)
                setPromptText(getString(R.string.no_package_type))
                setLayoutBackgroundColor(getColor(R.color.white))
            }
        }
        rv.setViewAdapter(MaterialItemAdapter(rv, this@SendCallVasPackageFragment))
    }

    private fun createMaterialItemView(context: Context): TextView {
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            gravity = Gravity.CENTER
            minHeight = dp2px(40f)
            layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextColor(AppCompatResources.getColorStateList(context, R.color.selector_color_service))
            background = getDrawable(R.drawable.selector_rb_question_type)
            wrap().setMarginBottomDp(12f)
        }
    }

    private fun bindClickListeners() {
        closeIv.setOnClickListener {
            dismissAllowingStateLoss()
        }
        saveTv.setOnClickListener {
            // Captured before vasList is changed, and used both to build the request and to update
            // the view model after the response.
            val selectPackageInfo = packageVas?.materialInfo?.firstOrNull {
                it.selected
            }
            // Drops any existing package entry, so the list ends with at most one. If nothing is
            // selected, the package is left out of the request entirely.
            vasList.firstOrNull { vas ->
                vas.vasCode == ServiceItem.Package
            }?.let { it ->
                vasList.remove(it)
            }
            if (selectPackageInfo != null) {
                val packageItemVas = selectPackageInfo.run {
                    SendCallVasModel(
                        vasCode = ServiceItem.Package,
                        vasName = ServiceItem.Package.serviceName,
                        attr1 = materialCode,
                        amt = fee,
                        selected = "1"
                    )
                }
                vasList.add(packageItemVas)
            }

            val itemList = arrayListOf<SendCallVasItemSaveRequestModel>()
            vasList.forEach {
                // Only entries that pass isVasSelected become request items, with vasCode sent as
                // its value.
                if (it.isVasSelected) {
                    itemList.add(SendCallVasItemSaveRequestModel(it.amt, it.vasCode?.value, it.attr1, it.attr2))
                }
            }

            // Disabling the button blocks repeat taps while the request is in flight; the failure
            // branch enables it again.
            saveTv.run {
                isEnabled = false
                text = "请求保存中，请稍后"
            }
            // The order and express ids come from the shared expressInfo, while taskType and uuid
            // come from this fragment's arguments.
            SendCallEditTasks.instance.saveVas(this@SendCallVasPackageFragment, SendCallVasSaveRequestModel(callViewModel.expressInfo.orderId, callViewModel.expressInfo.expressId, itemList, taskType, uuid)) {
                if (it) {
                    if (selectPackageInfo != null) {
                        callViewModel.expressInfo.updatePackageVasModel(
                            SendCallVasModel(vasCode = ServiceItem.Package,
                                vasName = ServiceItem.Package.serviceName,
                                amt = selectPackageInfo.fee, attr1 = selectPackageInfo.materialCode)
                        )
                    } else {
                        callViewModel.expressInfo.updatePackageVasModel(null)
                    }
                    // Passes an empty name when the package was cleared.
                    refreshCallBack?.invoke(selectPackageInfo?.materialName ?: "")
                    dismissAllowingStateLoss()
                } else {
                    saveTv.run {
                        isEnabled = true
                        text = "保存"
                    }
                }
            }
        }
    }


    private fun updatePackageValueText() {
        // isSelected drives the selector styling and decides the text below. With no material
        // selected, the text stays "¥0.00".
        packageValueTv?.isSelected = packageVas?.materialInfo?.any { it.selected } ?: false
        packageValueTv?.text = if (packageValueTv?.isSelected == true) {
            "¥" + packageVas?.materialInfo?.firstOrNull { it.selected }?.fee.formatYuan()
        } else {
            "¥0.00"
        }
    }

    private fun initArguments() {
        vasList.clear()
        // The cast needs the bundle to hold a list under "vasListData".
        vasList.addAll(arguments?.getSerializable("vasListData") as ArrayList<SendCallVasModel>)
        uuid = arguments?.getString("uuid") ?: ""
        taskType = arguments?.getInt("taskType", 0) ?: 0
        packageVas = vasList.firstOrNull {
            it.vasCode == ServiceItem.Package
        }
        packageVas?.materialInfo?.forEach {
            // If attr1 is "B" and the materials are A, B and C, only B ends up selected, and every
            // other flag is reset.
            it.selected = it.materialCode == packageVas?.attr1
        }
    }

    private class MaterialItemAdapter(private val recyclerView: RecyclerView, private val fragment: SendCallVasPackageFragment) : ViewAdapter<TextView> {
        /**
         * Every row is a plain TextView built by the fragment, and bindView fills it for each
         * position.
         */
        override fun createView(position: Int, parent: ViewGroup): TextView = fragment.createMaterialItemView(recyclerView.context)

        override fun getItemCount(): Int = fragment.packageVas?.materialInfo?.size ?: 0

        override fun bindView(itemView: TextView, position: Int) {
            // Reads from the same list that getItemCount sizes, so every valid position has an
            // item.
            val item = fragment.packageVas?.materialInfo?.get(position)
            itemView.text = item?.materialName
            itemView.isSelected = item?.selected ?: false
            itemView.setOnClickListener {
                // Tapping the selected material clears it, leaving none chosen. Tapping A while B
                // is selected selects A and clears B. At most one flag stays true.
                fragment.packageVas?.materialInfo?.forEach { material ->
                    material.selected = if (material.materialCode == item?.materialCode) {
                        !material.selected
                    } else {
                        false
                    }
                }
                // Rebinds every row so the old selection is cleared visually, then refreshes the
                // price text.
                recyclerView.notifyDataChanged()
                fragment.updatePackageValueText()
            }
        }
    }
}
