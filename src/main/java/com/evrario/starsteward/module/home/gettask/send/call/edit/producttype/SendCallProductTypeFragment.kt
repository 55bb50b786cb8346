/*
 * Shows a bottom popup where the user picks one product type from a list, then writes the choice
 * into the shared call view model. newInstance puts the list into the fragment arguments and keeps
 * the callback in a plain field. onViewCreated then runs initData, initView and initEvent in that
 * order. initData copies the list and preselects the item whose code matches
 * expressInfo.productCode. The two-column grid toggles the selection in place. Save copies the
 * first selected item's code and name into expressInfo, passes the name to the callback and closes
 * the popup.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.producttype

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ext.setMarginBottomDp
import app.ext.setMarginEndDp
import app.ext.wrap
import app.resources.dp2px
import app.resources.getColor
import app.resources.getDrawable
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.recyclerview.LayoutType
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.CallViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.ProductTypeModel
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import kotlinx.android.synthetic.main.fragment_send_call_product_type.*

class SendCallProductTypeFragment : BaseBtmPopFragment() {
    // The callback is set only by newInstance and is not stored in the arguments, so a fragment
    // rebuilt from its arguments alone has none, and save then only updates the view model.
    private var refreshCallBack: ((String) -> Unit)? = null
    companion object {
        fun newInstance(list: ArrayList<ProductTypeModel>?, refreshCallBack: (String) -> Unit): SendCallProductTypeFragment {
            return SendCallProductTypeFragment().apply {
                this.arguments = Bundle().apply {
                    this.putSerializable("productListData", list)
                }
                this.refreshCallBack = refreshCallBack
            }
        }
    }
    private var productList: ArrayList<ProductTypeModel> = arrayListOf()
    // The view model is scoped to the parent fragment, so the popup and its host share one
    // expressInfo. The popup must be shown as a child of a BaseFragment, or this cast fails on
    // first access.
    private val callViewModel by viewModels<CallViewModel>({ parentFragment as BaseFragment })

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_call_product_type, container, false )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initEvent()
    }

    private fun initData() {
        // Clearing first keeps the items from being added twice when the view is created again for
        // the same fragment instance.
        productList.clear()
        // The list given to newInstance must be non-null, because a null argument makes this cast
        // throw.
        productList.addAll(this.arguments?.getSerializable("productListData") as ArrayList<ProductTypeModel>)
        // For example, if expressInfo.productCode is "B", only items with code "B" start selected.
        // If no code matches, nothing is selected and save shows a warning.
        productList.forEach {
            it.selected = it.productCode == callViewModel.expressInfo.productCode
        }
    }

    private fun initView() {
        productTypeRv?.let {
            // Two columns, with the margins from createItemView giving the gaps.
            it.layoutType = LayoutType.GridLayoutType(2)
            it.canRefresh = false
            it.canLoadMore = false
            it.emptyView = RecyclerViewEmptyView(it.context).apply {
                setIconMarginTop(30f)
                setPromptText(this@SendCallProductTypeFragment.getString(R.string.no_product_type))
                setLayoutBackgroundColor(getColor(R.color.white))
            }
            it.setViewAdapter(object : ViewAdapter<TextView> {
                override fun getItemCount(): Int {
                    return productList.size
                }

                override fun createView(viewType: Int, parent: ViewGroup): TextView {
                    return createItemView(it.context)
                }

                override fun bindView(itemView: TextView, index: Int) {
                    val item = productList[index]
                    itemView.text = item.productName
                    itemView.isSelected = item.selected
                    // Marks every item that has the clicked item's code and clears the rest, then
                    // redraws all items so the selectors follow isSelected.
                    itemView.setOnClickListener { _ ->
                        // 单选：只有被点击的产品类型保持选中
                        productList.forEach { m ->
                            m.selected = m.productCode == productList[index].productCode
                        }
                        it.notifyDataChanged()
                    }
                }
            })
        }
    }

    private fun initEvent() {
        closeIv.setOnClickListener {
            dismissAllowingStateLoss()
        }
        saveTv.setOnClickListener {
            // At least one item must be selected before anything is written.
            if (productList.any { it.selected } == false) {
                ToastManager.showWarning("请选择产品类型")
                return@setOnClickListener
            }
            // find takes the first selected item, so if items share a code, the earliest one
            // supplies both the code and the name.
            callViewModel.expressInfo.apply {
                this.productCode = productList.find { it.selected == true }?.productCode
            }
            callViewModel.expressInfo.apply {
                this.productName = productList.find { it.selected == true }?.productName
            }
            // A selected item with a null name reaches the callback as an empty string.
            refreshCallBack?.invoke(productList.find { it.selected == true }?.productName ?: "")
            dismissAllowingStateLoss()
        }

    }

    // The text color selector and background drawable change with isSelected, which bindView sets
    // from the model.
    private fun createItemView(c: Context): TextView {
        return TextView(c).apply {
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            this.gravity = Gravity.CENTER
            this.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 40f.dp2px())
            this.setTextColor(AppCompatResources.getColorStateList(c, R.color.selector_color_service))
            this.setBackground(getDrawable(R.drawable.selector_rb_question_type))
            this.wrap().setMarginBottomDp(12f)
            this.wrap().setMarginEndDp(16f)
        }
    }
}
