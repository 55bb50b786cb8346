/*
 * Lets the user pick packaging materials and their quantities for a send task, then saves the
 * choice and hands it back through a callback. On view creation it parses the JSON argument,
 * fetches the package data and, on success, builds a recommended class followed by the server's
 * classes. Two lists show this data: a class list and a material list for whichever class is
 * marked selected. All quantity edits, whether from the material list or the selected-materials
 * panel, go through one update routine. That routine keeps selectedMaterials, every class's items
 * and the counters in step, and sets hasChanges so that leaving asks for confirmation. Materials
 * for a class are fetched page by page when the class is chosen, on load-more and on retry.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialSelectedModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackageResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendPackageClassModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view.SendCallPackClassView
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view.SendCallPackView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import app.resources.getColor
import app.resources.getString
import app.toast.ToastManager
import kotlinx.android.synthetic.main.fragment_send_call_pack.*

class SendCallPackFragment : BaseFragment() {

    /**
     * 是否产生过改变
     */
    private var hasChanges: Boolean = false

    /**
     * 传递信息
     */
    private var expressInfo: SendCallExpressInfoModel? = null

    /**
     * 完成的回调
     */
    private var ensureCallBack: ((ArrayList<SendCallMaterialModel>) -> Unit)? = null

    /**
     * 包材列表
     */
    private val packClassList = ArrayList<SendPackageClassModel>()

    /**
     * 已选择的包材
     */
    private val selectedMaterials = ArrayList<SendCallMaterialModel>()

    // Inflates the layout and gives statusBarBgView a white background and a height equal to the
    // status bar height, so the content starts below the status bar.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_send_call_pack, container, false).apply {
            this.findViewById<View>(R.id.statusBarBgView)?.apply {
                setBackgroundColor(Color.WHITE)
                val lp = layoutParams
                lp.height = requireActivity().getStatusBarHeight()
                layoutParams = lp
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //解析传递过来的信息
        val jsonModel = arguments?.getString("jsonModel")
        val expressInfoModel = SendCallExpressInfoModel.parseExpressInfo(jsonModel)
        // parseExpressInfo returning null, for a missing or unusable "jsonModel" argument, closes
        // the page before any request is sent, so later code can expect expressInfo to be set.
        if (expressInfoModel != null) {
            expressInfo = expressInfoModel
        } else {
            popChildFragment()
            return
        }
        //请求数据
        requestPackageData()
    }

    /**
     * 请求数据
     */
    private fun requestPackageData() {
        // Missing ids are sent as empty strings and missing enum values as 0. The callback
        // receives null on failure, which selects the failure layout below.
        SendCallEditTasks.instance.getPackage(
            this,
            SendCallPackRequestModel(
                order_id = expressInfo?.orderId ?: "",
                express_id = expressInfo?.expressId ?: "",
                pay_method = expressInfo?.payMethod?.value ?: 0,
                product_code = expressInfo?.productCode,
                pay_month_card = expressInfo?.payMonthCard,
                task_type = expressInfo?.sendTaskType?.value ?: 0,
                addressee = expressInfo?.receivePerson,
                consignor = expressInfo?.sendPerson,
                cargo_info = expressInfo?.cargoInfo
            )
        ) { model ->
            shadowView?.apply {
                // shadowView and pageCl show only on success and loadFailCl only on failure, so
                // the content and the failure page are never visible together.
                isVisible = model != null
            }
            //请求成功，显示页面
            pageCl?.apply {
                this.isVisible = model != null
            }
            //请求失败，显示失败页面，并且页面可以重新加载
            loadFailCl?.apply {
                this.isVisible = model == null
            }
            // The order matters: applyPackageResponse fills packClassList and selectedMaterials,
            // which the adapters and counters set up next read from.
            if (model != null) {
                //解析包材信息
                applyPackageResponse(model)
                //添加类别和包材列表
                setupRecyclerViews()
                //添加点击事件
                setupClickListeners()
            } else {
                //显示错误页面,可以继续重新加载
                reloadTv?.setOnThrottleClickListener {
                    // Retry repeats the whole initial request. A later success rebuilds
                    // packClassList from scratch and installs the adapters and listeners again.
                    requestPackageData()
                }
                navBackTv?.setOnThrottleClickListener {
                    // Back from the failure page goes through the same exit path, which closes at
                    // once while hasChanges is still false.
                    removeChildFragments()
                }
            }
        }
    }

    /**
     * 解析包材信息
     */
    private fun applyPackageResponse(model: SendCallPackageResponseModel) {
        // Clearing first keeps a repeated successful response from duplicating classes.
        packClassList.clear()
        //处理原包材
        val list = ArrayList<SendCallMaterialModel>().apply {
            val originList = model.originPackList ?: ArrayList()
            addAll(originList)
            //原包的标识设置为1
            forEach {
                // The original items are flagged before the recommended items are appended, so
                // only entries from originPackList carry isOriginal = 1.
                it.isOriginal = 1
            }
        }
        //将推荐包材集合原包材集合合并到一起
        list.addAll(model.recommendPackList ?: ArrayList())
        //将所有原包材和推荐合并的列表设定当前所选的包材的数量
        list.forEach { materialModel ->
            val selectedModel = model.selectedPackList?.find {
                it.materialCode == materialModel?.materialCode
            }
            // Each merged item takes its quantity from the selected entry with the same
            // materialCode, and every other item is set to 0. Example: if selected holds A with
            // num 2 and the merged list holds A and B, then A gets 2 and B gets 0.
            if (selectedModel != null) {
                materialModel?.num = selectedModel.num
            } else {
                materialModel?.num = 0
            }
        }
        // The merged list becomes a synthetic class with id "tuijian", always at index 0, ahead of
        // the server's classes.
        packClassList.add(SendPackageClassModel("tuijian", getString(R.string.recommend_pack), list, true))
        packClassList.addAll(model.packClassList ?: ArrayList())
        //添加所选的包材列表
        selectedMaterials.clear()
        selectedMaterials.addAll(model.selectedPackList ?: ArrayList())
        //初始化异常类别
        selectedMaterials.forEach { selectedSendCallMaterialModel ->
            val list = packClassList.map { it.classId }
            // A selected entry gets the exception tag when its classId matches no class id in
            // packClassList. Example: with classes tuijian, c1 and c2, a selected entry of class
            // c3 is tagged and its quantity counts toward the exception total.
            selectedSendCallMaterialModel.isShowExceptionTag = !list.contains(selectedSendCallMaterialModel.classId)
        }
    }

    /**
     * 添加类别和包材列表
     */
    private fun setupRecyclerViews() {
        // The class list is a fixed list, so pull-to-refresh and load-more are both off.
        classRv?.apply {
            canRefresh = false
            canLoadMore = false
            setViewAdapter(object : ViewAdapter<SendCallPackClassView> {

                override fun getItemCount(): Int = packClassList.size

                override fun createView(viewType: Int, parent: ViewGroup): SendCallPackClassView = SendCallPackClassView(requireContext(), null, 0)

                override fun bindView(itemView: SendCallPackClassView, position: Int) {
                    val model = packClassList[position]
                    // Each class row gets its own class, the shared selected list and the
                    // recommended class's items.
                    itemView.bindData(model, selectedMaterials, packClassList.find { it.isRecommendClass() }?.packList)
                }

                // After the default call, position is taken as the newly chosen class. Only that
                // class gets isSelect = true, and the material list is then set up for it.
                override fun notifyItemRemoved(position: Int) {
                    super.notifyItemRemoved(position)
                    packClassList.forEachIndexed { index, model ->
                        //设定这个位置为选择状态
                        model.isSelect = (index == position)
                    }
                    //包材可以加载更多，设定可以继续加载更多的条件->
                    //1.不是推荐类别
                    //2.包材列表的数目小于包材的总数
                    packRv?.apply {
                        // Paging stays on only for a non-recommended class that has loaded fewer
                        // items than its total. Example: 20 loaded of 45 gives true, and 45 of 45
                        // gives false.
                        this.canLoadMore =
                            (packClassList[position].classId != "tuijian")
                                    && (packClassList[position].packList.size < packClassList[position].total)
                    }
                    val failRecyclerViewLay = packRvFailLl
                    // There are three cases. If the class has items, the failure layout is hidden.
                    // If it is empty and has no failures yet, page 1 is fetched, except for the
                    // recommended class. If it is empty after failures, the failure layout is
                    // shown.
                    if (packClassList[position].packList.isNotEmpty()) {
                        //包材类表不会空，则不需要显示失败布局
                        failRecyclerViewLay.gone()
                    } else if (packClassList[position].requestFailCount == 0) {
                        //列表为空，并且请求失败次数为0，主动请求数据
                        failRecyclerViewLay.gone()
                        if (packClassList[position].classId != "tuijian") {
                            //只有当前类别不是推荐类别的时候，才会主动触发请求
                            requestPackPage(packClassList[position], false)
                        }
                    } else {
                        //列表为空,并且请求失败次数不为零，显示失败布局
                        failRecyclerViewLay.visible()
                        packRvFailEv.apply {
                            setPromptText(
                                if (packClassList[position].requestFailCount > 3) {
                                    // The stronger message appears once requestFailCount is above
                                    // 3, that is, from the fourth failed attempt on.
                                    getString(R.string.data_load_fail_three_times)
                                } else {
                                    getString(R.string.data_load_fail)
                                }
                            )
                        }
                    }
                    //让类别和包材刷新一次
                    classRv?.notifyDataChanged()
                    // Both lists are refreshed so that the selection highlight and the material
                    // list follow the newly chosen class.
                    packRv?.notifyDataChanged()
                }
            })
        }

        packRv?.apply {
            canRefresh = false
            canLoadMore = false
            // The empty view shows when the selected class has no items, since the item count
            // below is then 0.
            emptyView =
                RecyclerViewEmptyView(requireContext()).apply {
                    setPromptText(getString(R.string.pack_empty))
                }
            refreshListener = object : AttachListener {
                // This listener serves as load-more: it asks for the next page of whichever class
                // is currently selected.
                override fun onAttach(recyclerView: NXRecyclerView) {
                    val model = packClassList.find { it.isSelect == true }
                    requestPackPage(model, true)
                }

                override fun onDetach(recyclerView: NXRecyclerView) {
                }
            }
            setViewAdapter(object : ViewAdapter<SendCallPackView> {
                override fun getItemCount(): Int {
                    // With no class selected the count is 0, so bindView below only runs for items
                    // of a selected class.
                    return packClassList.find { it.isSelect == true }?.packList?.size ?: 0
                }

                override fun createView(viewType: Int, parent: ViewGroup): SendCallPackView {
                    return SendCallPackView(requireContext(), null, 0)
                }

                override fun bindView(itemView: SendCallPackView, position: Int) {
                    val sendCallMaterialModel = packClassList.find { it.isSelect == true }?.packList?.get(position)
                    // Quantity changes made in a row are routed into updateSelectedMaterial, which
                    // keeps every other copy of that material in sync.
                    itemView.bind(sendCallMaterialModel) {
                        updateSelectedMaterial(it)
                    }
                }
            })
        }
        //更新选择包材的数量和异常包材的数量
        updateCountViews()
    }

    // Adds a new material or updates the quantity of a known one, drops zero-quantity entries, and
    // writes the new quantity into every item with the same code in every class. Example: A
    // appears in the recommended class and in c1, and the user sets A to 3 in c1. The selected
    // entry and both copies then read 3, and setting A to 0 removes it from selectedMaterials.
    private fun updateSelectedMaterial(model: SendCallMaterialModel?) {
        hasChanges = true
        //如何已经选择的列表中存在这个包材，则直接跟新这个包材的数量
        if (selectedMaterials.any { it.materialCode == model?.materialCode }) {
            selectedMaterials.forEach {
                if (model?.materialCode == it.materialCode) {
                    it.num = model?.num
                }
            }
        } else {
            model?.apply {
                selectedMaterials.add(this)
            }
        }
        //删除所有已经选择的数量为0的包材
        selectedMaterials.removeAll {
            it.num == 0
        }
        //跟新类别列表和包材列表中数据的数量
        packClassList.forEach {
            it.packList.forEach { materialModel ->
                if (materialModel != null) {
                    if (model?.materialCode == materialModel.materialCode) {
                        materialModel.num = model?.num
                    }
                }
            }
        }
        classRv?.notifyDataChanged()
        packRv?.notifyDataChanged()
        updateCountViews()
    }

    /**
     * 更新选择包材的数量和异常包材的数量
     */
    private fun updateCountViews() {
        // Null quantities count as 0. The exception count adds only tagged entries. Example: A
        // with 2 and a tagged B with 3 give a total of 5 and an exception count of 3.
        var totleCount = 0
        var exceptionCount = 0
        selectedMaterials.forEach {
            totleCount += (it.num ?: 0)
            if (it.isShowExceptionTag) {
                exceptionCount += (it.num ?: 0)
            }
        }
        //选择包材的数量
        val totleCountStr = getString(R.string.have_select_num, totleCount)
        countTv?.apply {
            val spanCount = SpannableString(totleCountStr)
            // The colour span covers the formatted text from index 3 to two characters before its
            // end. This relies on have_select_num producing exactly three characters before the
            // number and two after it, and on the text being at least five characters long.
            spanCount.setSpan(
                ForegroundColorSpan(getColor(R.color.color_ff3b30)),
                3, totleCountStr.length - 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = spanCount
        }
        //异常包材的数量
        exceptionCountTv?.apply {
            // The exception label is hidden when no selected quantity is tagged.
            isVisible = exceptionCount != 0
        }

        exceptionCountTv?.text = getString(R.string.pack_exception_count, exceptionCount)
    }

    /**
     * 初始化点击事件
     */
    private fun setupClickListeners() {
        //点击退出
        navBackTv?.setOnThrottleClickListener {
            // Once the page is loaded, back uses the same confirm-on-changes exit as the system
            // back key.
            removeChildFragments()
        }
        //已选择包材的点击事件
        selectedPackLl?.setOnThrottleClickListener {
            //判断已选包材视图时显示还是影藏
            if (arrowIv?.isSelected == true) {
                selectedPackFl?.gone()
                selectedPackFl?.removeAllViews()
            } else {
                selectedPackFl?.visible()
                // The detail fragment receives a Gson JSON snapshot of selectedMaterials taken
                // when it opens. Its close callback hides the panel and flips the arrow. Its
                // change callback feeds edits back through updateSelectedMaterial.
                val fragment = SendCallPackDetailFragment.companion.newInstance(Gson().toJson(selectedMaterials), {
                    selectedPackFl?.gone()
                    selectedPackFl?.removeAllViews()
                    arrowIv?.apply {
                        isSelected = arrowIv?.isSelected != true
                    }
                }) { materialModel ->
                    //已选择的列表内部改变了数据，需要更新现在的列表
                    updateSelectedMaterial(materialModel)
                }
                // commitAllowingStateLoss lets the add go through even after the host state was
                // saved, at the cost that this transaction may not be restored.
                childFragmentManager.beginTransaction()
                    .add(R.id.selectedPackFl, fragment)
                    .commitAllowingStateLoss()
            }
            arrowIv?.apply {
                // The arrow flips after either branch, so each click alternates between opening
                // and closing.
                isSelected = arrowIv?.isSelected != true
            }
        }
        //加载失败后重新请求数据
        reloadPackRvTv?.setOnThrottleClickListener {
            val model = packClassList.find { it.isSelect == true }
            // Retry reloads page 1 of the selected class and replaces its items, rather than
            // appending.
            requestPackPage(model, false)
        }
        //保存包材的网络请求以及状态
        saveTv?.setOnThrottleClickListener {
            // The save request carries only materialCode, classId and num for each selected entry.
            val list = ArrayList<SendCallMaterialSelectedModel>()
            selectedMaterials.forEach { selectedMaterialModel ->
                list.add(
                    SendCallMaterialSelectedModel(
                        selectedMaterialModel.materialCode,
                        selectedMaterialModel.classId,
                        selectedMaterialModel.num
                    )
                )
            }
            //判断是不是第三方外协账号的选包逻辑 包材总数不能大于1
            var pkgTotalNum = 0
            list.forEach {
                // Null pkg_num values count as 0 in the total checked below.
                pkgTotalNum += (it.pkg_num ?: 0)
            }
            UserInfoManager.instance.getUserInfo()?.apply {
                // The save is blocked with a warning only when user info exists, isOutSource() is
                // true and the summed pkg_num is above 1. With no user info the check is skipped.
                if (isOutSource() && pkgTotalNum > 1) {
                    ToastManager.instance.showWarning(getString(R.string.not_support_choose_more))
                    return@setOnThrottleClickListener
                }
            }
            //保存选择的包材
            SendCallEditTasks.instance.savePackage(
                this,
                SendCallPackSaveRequestModel(
                    order_id = expressInfo?.orderId ?: "",
                    express_id = expressInfo?.expressId ?: "",
                    task_type = expressInfo?.sendTaskType?.value ?: 0,
                    current_selected_material_list = list
                )
            ) {
                // On a successful save the page closes, then the live selectedMaterials list is
                // handed to the callback given to create.
                popChildFragment()
                ensureCallBack?.invoke(selectedMaterials)
            }
        }
    }

    /**
     * 获取某个类别的包材信息
     */
    private fun requestPackPage(sendCallPackModel: SendPackageClassModel?, isLoadMore: Boolean) {
        // Nothing is requested when no class is selected.
        sendCallPackModel ?: return
        //加载更多时 页码 = 当前的页码 + 1
        val pageNo = if (isLoadMore) sendCallPackModel.pageNo + 1 else 1
        // Load-more asks for the stored page plus one, and any other call asks for page 1.
        // Example: a class at pageNo 2 asks for 3 on load-more and 1 on retry.
        SendCallEditTasks.instance.getPackList(
            this,
            expressInfo?.orderId ?: "",
            expressInfo?.expressId ?: "",
            sendCallPackModel.classId,
            expressInfo?.sendTaskType?.value ?: 0,
            pageNo
        ) { packListResult ->
            packRv?.reset()
            // On failure, the matching class's failure counter goes up by one and the failure
            // layout shows. The message switches once the counter is above 3.
            if (packListResult == null) {
                //加载失败
                var failCount = 0
                packClassList.forEach {
                    if (it.classId == sendCallPackModel.classId) {
                        //请求失败次数 + 1 存储这个次数
                        it.requestFailCount += 1
                        failCount = it.requestFailCount
                    }
                }
                packRvFailLl?.visible()
                packRvFailEv.setPromptText(
                    if (failCount > 3) {
                        getString(R.string.data_load_fail_three_times)
                    } else {
                        getString(R.string.data_load_fail)
                    }
                )
            } else {
                //加载成功
                packRvFailLl?.gone()
                //剔除推荐列表中的数据
                val materialList = packListResult.materialList?.let { origin ->
                    ArrayList(origin.filterNot { model ->
                        collectRecommendCodes().contains(model.materialCode)
                    })
                }
                // materialList already excludes every code held by the recommended class, so those
                // items appear only under it. total is the server's figure, defaulting to 0.
                // Example: total 10 with 2 recommended codes among them leaves 8 loaded items,
                // which is below 10.
                val total = packListResult.total ?: 0
                packClassList.forEach { materialClassModel ->
                    if (materialClassModel.classId == sendCallPackModel.classId) {
                        //当前类别的请求失败次数重置为0
                        materialClassModel.requestFailCount = 0
                        //更新类别对应的页码
                        materialClassModel.pageNo = pageNo
                        //更新类别的总数
                        materialClassModel.total = total
                        // Page 1 replaces the class's items and later pages append to them, which
                        // keeps pageNo and packList consistent.
                        if (!isLoadMore) {
                            materialClassModel.packList.clear()
                        }
                        materialClassModel.packList.addAll(materialList ?: ArrayList())
                        //如果已经选过数量的，则需要展示已选的数量
                        materialClassModel.packList.forEach { sendCallMaterialModel ->
                            val selectedModel = selectedMaterials.find { sendCallMaterialModel?.materialCode == it.materialCode }
                            // Loaded items that are already selected show the selected quantity.
                            // Unselected items keep the quantity the server sent.
                            if (selectedModel != null && sendCallMaterialModel != null) {
                                sendCallMaterialModel.num = selectedModel.num
                            }
                        }
                        packRv?.apply {
                            //列表中的数目如果小于总数，则 可以加载更多
                            this.canLoadMore = materialClassModel.packList.size < total
                        }

                        // This re-checks the exception tag of selected entries belonging to this
                        // class. The tag clears if the code is among this class's loaded items or
                        // the recommended items. A missing recommended class counts as found,
                        // which also clears it. Example: a selected c1 item that is on no loaded
                        // page and not recommended stays tagged.
                        selectedMaterials.forEach { selectedMaterialModel ->
                            if (selectedMaterialModel.classId == materialClassModel.classId) {
                                val formClassListState = materialClassModel.packList.map { model -> model?.materialCode }.contains(selectedMaterialModel.materialCode)
                                val formRecommendListState = packClassList.find { classModel -> classModel.isRecommendClass() == true }?.packList?.map {
                                    it?.materialCode
                                }?.contains(selectedMaterialModel.materialCode) ?: true
                                selectedMaterialModel.isShowExceptionTag = !(formClassListState || formRecommendListState)
                            }
                        }
                    }
                }
                classRv?.notifyDataChanged()
                packRv?.notifyDataChanged()
                updateCountViews()
            }
        }
    }

    /**
     * 是否处理完事件，处理完事件返回 true,没有处理完 返回 false
     */
    override fun onBackPressed(): Boolean {
        // Back is always consumed here and handled by the same exit path as the back button, so
        // the host never pops this page on its own.
        removeChildFragments()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // With unsaved changes a dialog offers exit, which dismisses and closes, or continue editing,
    // which only dismisses. Without changes the page closes at once.
    private fun removeChildFragments() {
        //如果选择数据有改变，则需要弹框提示
        if (hasChanges) {
            DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                setTitle(getString(R.string.prompt))
                setContent(Html.fromHtml("<font color = \"#666666\">${getString(R.string.pack_exit_tip)}</font>"))
                centerContent()
                addButton(ButtonMessageWrapper(getString(R.string.exit_full_screen), ButtonStatus.BlackStatus.instance, {
                    it.dismissAllowingStateLoss()
                    popChildFragment()
                }))
                addButton(ButtonMessageWrapper(getString(R.string.edit_continue), ButtonStatus.ThemeColorStatus.instance, {
                    it.dismissAllowingStateLoss()
                }))
            }.build().showDialog()
        } else {
            popChildFragment()
        }
    }

    /**
     * 收集推荐列表的code
     */
    private fun collectRecommendCodes(): ArrayList<String?> {
        val recommendClassModel = packClassList.find { it.isRecommendClass() }
        // The force-unwrap requires the recommended class to be present. applyPackageResponse
        // always puts it at index 0, and this method is only reached from a successful page load
        // that comes after it.
        val packList = recommendClassModel?.packList!!
        val codeList = packList.map { it?.materialCode }
        return ArrayList(codeList)
    }

    companion object Factory {
        /**
         * The JSON travels in the arguments under "jsonModel", the key onViewCreated reads. The
         * callback is kept only in this instance's field, not in the arguments.
         */
        fun create(jsonModel: String, ensureCallBack: (ArrayList<SendCallMaterialModel>) -> Unit): SendCallPackFragment {
            return SendCallPackFragment().apply {
                arguments = Bundle().apply {
                    putString("jsonModel", jsonModel)
                }
                this.ensureCallBack = ensureCallBack
            }
        }
    }
}
