/*
 * A fragment for choosing or editing a sender or receiver address, in one of four modes. SEND and
 * RECEIVE show a paged list of saved addresses to pick from. NEW and EDIT show a form that is
 * saved through the network, and EDIT can also delete the address. onViewCreated loads the
 * optional AddressModel argument, initViews fills the form and builds the region picker,
 * updateStatusBarVisibility wires the buttons and fields, and the list modes then fetch page one.
 * Every field listener writes straight into addressModel and re-checks isCanSubmit to enable the
 * submit button, and results go back through onSelectListener.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.toast.ToastManager
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.AttachListener
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel
import com.evrario.starsteward.module.home.gettask.send.self.address.model.SelfSendAddressListModel
import com.evrario.starsteward.module.home.gettask.send.self.address.task.SelfSendAddressDeleteRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.address.task.SelfSendAddressDeleteTask
import com.evrario.starsteward.module.home.gettask.send.self.address.task.SelfSendAddressListRequestModel
import com.evrario.starsteward.module.home.gettask.send.self.address.task.SelfSendAddressListTask
import com.evrario.starsteward.module.home.gettask.send.self.address.task.SelfSendAddressSaveTask
import com.evrario.starsteward.module.home.gettask.send.self.address.view.SelfSendAddressItemView
import com.evrario.starsteward.module.identity.basicinfo.model.AddressItemModel
import com.evrario.starsteward.module.identity.basicinfo.model.DistrictCodeModel
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.usercentre.store.loader.StoreDataLoader
import com.evrario.starsteward.module.usercentre.store.loader.StorePickerHelper
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.support.widget.pickerview.views.PickerView
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.onTextChanged
import network.client.NetManager

/**
 * One class serves all four PageMode layouts, so visibility, button text and submit behaviour all
 * branch on pageMode.
 */
class SelfSendCustomerFragment : BaseTitleFragment() {


    companion object {

        /**
         * Puts the mode and the optional model in the arguments Bundle as Serializable values. The
         * listener is set on the instance field instead, so it lives only on this object and is
         * not part of the arguments.
         */
        fun newInstance(pageMode: PageMode = PageMode.SEND, wrapper: AddressModel? = null, onSelectListener: ((AddressModel) -> Unit)? = null): SelfSendCustomerFragment {
            val page = SelfSendCustomerFragment()
            val args = Bundle()
            args.putSerializable(PAGE_MODE, pageMode)
            // When wrapper is null no "model" key is written, so onViewCreated keeps the blank
            // default AddressModel.
            wrapper?.let {
                args.putSerializable("model", it)
            }
            page.arguments = args
            page.onSelectListener = onSelectListener
            return page
        }

        const val PAGE_MODE = "pageMode"

        /**
         * SEND and RECEIVE are list-and-pick modes that hand back an address without saving. NEW
         * and EDIT are form modes that save before handing back.
         */
        enum class PageMode(val value: Int) {
            SEND(1),
            RECEIVE(2),
            NEW(3),
            EDIT(4),
        }
    }

    /**
     * Receives the address that was picked, saved or deleted. Pages opened from this list set it
     * to reload page one here.
     */
    private var onSelectListener: ((AddressModel) -> Unit)? = null
    /**
     * The last page that loaded successfully. It changes only on a successful response, so a
     * failed load-more asks for the same next page again.
     */
    private var pageIndex: Int = 1
    /**
     * Live form state: every edit listener, the picker and the map result mutate it, and
     * saveAddress sends it as it stands.
     */
    private var addressModel = AddressModel()
    /**
     * Backing list for the RecyclerView adapter. A refresh replaces it and a load-more appends to
     * it.
     */
    private val addressList = ArrayList<AddressModel>()

    /**
     * Read once on first access. A missing or non-PageMode argument falls back to SEND.
     */
    private val pageMode by lazy {
        arguments?.getSerializable(PAGE_MODE) as? PageMode ?: PageMode.SEND
    }

    /**
     * Built by updateTitleVisibility and rebuilt each time it runs. It stays null until that
     * method has run.
     */
    private var pickerView: PickerView<AddressItemModel>? = null

    /**
     * Snapshot compared with addressModel in exitPage. With no model argument, both start as
     * separately created AddressModel() values.
     */
    private var originalAddress = AddressModel()

    /**
     * Always consumes the back press and lets exitPage decide whether to leave or ask first.
     */
    override fun onBackPressed(): Boolean {
        exitPage()
        return true
    }

    /**
     * Shows a loading dialog, posts the current addressModel and dismisses the dialog in the
     * callback whatever the outcome. onSaveSuccess runs only for TaskResult.Success.
     */
    private fun saveAddress(onSaveSuccess: (() -> Unit)?) {
        showLoadingDialog()
        NetManager.getClient(this).execute(
            SelfSendAddressSaveTask.RequestParam(
                addressModel
            ),
            SelfSendAddressSaveTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            // extStatus turns the finished task into either TaskResult.Success or
            // TaskResult.Failure, and the two when branches cover both.
            val result = TaskResultExtKt.extStatus(task)
            when (result) {
                is TaskResult.Success -> {
                    ToastManager.showError(getString(R.string.save_success))
                    onSaveSuccess?.invoke()
                }
                is TaskResult.Failure -> {
                    // On failure the server message is shown, the callback is skipped and the page
                    // stays open with its edits.
                    ToastManager.showNormal(result.errMsg)
                }
            }
        }
    }

    /**
     * Same flow as saveAddress, but the request carries only the id. Callers pass an empty string
     * when the model has no addressId.
     */
    private fun deleteAddress(addressId: String, onDeleteSuccess: (() -> Unit)?) {
        showLoadingDialog()
        NetManager.getClient(this).execute(
            SelfSendAddressDeleteTask.RequestParam(
                SelfSendAddressDeleteRequestModel(addressId)
            ),
            SelfSendAddressDeleteTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(task)
            when (result) {
                is TaskResult.Success -> {
                    ToastManager.showError(getString(R.string.delete_success))
                    onDeleteSuccess?.invoke()
                }
                is TaskResult.Failure -> {
                    ToastManager.showNormal(result.errMsg)
                }
            }
        }
    }

    /**
     * Fetches one page of 20 addresses. A refresh requests page 1; a load-more requests pageIndex
     * + 1, for example page 3 after pages 1 and 2 have loaded. The list widget is reset before the
     * request is sent.
     */
    private fun loadAddressList(isFromLoadMore: Boolean) {
        showLoadingDialog()
        view?.findViewById<RecyclerView>(ViewIds.addressRv)?.reset()
        val currentPageIndex = if (!isFromLoadMore) 1 else pageIndex + 1
        NetManager.getClient(this).execute(
            SelfSendAddressListTask.RequestParam(
                SelfSendAddressListRequestModel(
                    currentPageIndex,
                    20
                )
            ),
            SelfSendAddressListTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(task)
            when (result) {
                is TaskResult.Success -> {
                    // A missing response body or a null addressList is treated as an empty page,
                    // so success never fails on null data.
                    val model = task.response?.data ?: SelfSendAddressListModel()
                    val list = model.addressList ?: ArrayList()
                    // Commit the page number only now, after success, so a failed load-more can be
                    // retried.
                    pageIndex = currentPageIndex
                    // A refresh scrolls to the top and clears the old rows before the new page is
                    // added, so it replaces the list instead of appending.
                    if (!isFromLoadMore) {
                        view?.findViewById<RecyclerView>(ViewIds.addressRv)?.scrollToItem(0)
                        addressList.clear()
                    }
                    addressList.addAll(list)
                    // With a total, paging continues while fewer rows are held than the server
                    // reports. For example, with total 45, 40 rows after page 2 gives true and 45
                    // after page 3 gives false.
                    view?.findViewById<RecyclerView>(ViewIds.addressRv)?.apply {
                        // Without a total, a full page of 20 means more may follow
                        canLoadMore =
                            if (model.total != null) addressList.size < (model.total ?: 0)
                            else list.size >= 20
                    }
                    view?.findViewById<RecyclerView>(ViewIds.addressRv)?.notifyDataChanged()
                }
                is TaskResult.Failure -> {
                    ToastManager.showNormal(result.errMsg)
                }
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the returned view is handed back to the base class.
        return inflater.inflate(R.layout.fragment_self_send_customer, parent, false)
    }

    /**
     * The model must be loaded before initViews, because initViews fills the fields from
     * addressModel and builds the picker with its region codes preselected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable("model") as? AddressModel)?.let {
            addressModel = it
            // A copy is kept, so later edits to addressModel leave the snapshot unchanged and
            // exitPage can detect them.
            originalAddress = addressModel.copy()
        }
        initViews()
        // Wires the submit, delete, add, field and location listeners. It uses requireView, so it
        // runs only after the view exists.
        updateStatusBarVisibility()
        // Only the list modes fetch data; NEW and EDIT work on the passed model alone.
        if (pageMode == PageMode.SEND ||
            pageMode == PageMode.RECEIVE
        ) {
            loadAddressList(false)
        }
    }

    /**
     * List modes leave at once. Form modes leave at once only when addressModel still equals
     * originalAddress; otherwise they ask first.
     */
    private fun exitPage() {
        if (pageMode == PageMode.SEND || pageMode == PageMode.RECEIVE) {
            popChildFragment()
            return
        }
        // Ask before discarding unsaved edits
        if (addressModel != originalAddress) {
            // The first button discards the edits and leaves; the second only closes the dialog
            // and keeps the form open.
            DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                setContent(getString(R.string.address_not_create_continue))
                centerContent()
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.edit_cancel),
                        ButtonStatus.BlackStatus
                    ) {
                            it.dismissAllowingStateLoss()
                            popChildFragment()
                        }
                )
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.edit_continue),
                        ButtonStatus.ThemeColorStatus
                    ) { it.dismissAllowingStateLoss() }
                )
            }.build().showDialog()
            return
        }
        popChildFragment()
        return
    }

    @SuppressLint("SetTextI18n")
    private fun updateStatusBarVisibility() {
        // Submit requires an 11-character phone; the phone listener has already stripped spaces.
        // List modes hand the address back at once, while form modes hand it back only after
        // saveAddress succeeds.
        requireView().findViewById<TextView>(ViewIds.submitTv)?.setOnThrottleClickListener {
            if (addressModel.phone?.length == 11) {
                // Pops this page first and then passes addressModel to onSelectListener.
                fun selectAndExit() {
                    popChildFragment()
                    onSelectListener?.invoke(addressModel)
                }
                if (pageMode == PageMode.SEND ||
                    pageMode == PageMode.RECEIVE) selectAndExit()
                else saveAddress {
                    selectAndExit()
                }
            } else {
                ToastManager.showNormal(getString(R.string.plz_type_right_phone_num))
            }
        }
        // The delete button is visible only in EDIT mode. After a confirmed, successful delete,
        // the page closes and reports the deleted model, which a parent list uses as its cue to
        // reload.
        requireView().findViewById<TextView>(ViewIds.deleteTv)?.setOnThrottleClickListener {
            DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                setContent(getString(R.string.sure_to_delete_address))
                centerContent()
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.cancel),
                        ButtonStatus.BlackStatus
                    ) { it.dismissAllowingStateLoss() }
                )
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.confirm_item_name),
                        ButtonStatus.ThemeColorStatus
                    ) {
                            it.dismissAllowingStateLoss()
                            deleteAddress(addressModel.addressId ?: "") {
                                popChildFragment()
                                onSelectListener?.invoke(addressModel)
                            }
                        }
                )
            }.build().showDialog()
        }
        // Opens a blank NEW page whose listener reloads page one here after that page saves and
        // closes.
        requireView().findViewById<TextView>(ViewIds.addTv)?.setOnThrottleClickListener {
            replaceFragment(
                newInstance(
                    pageMode = PageMode.NEW,
                    onSelectListener = { loadAddressList(false) }
                )
            )
        }
        requireView().findViewById<StoreItemView?>(ViewIds.nameView)?.apply {
            setOnEditListener {
                addressModel.userName = it
                requireView().findViewById<TextView?>(ViewIds.submitTv)?.setEnabled(
                    addressModel.isCanSubmit
                )
            }
        }
        requireView().findViewById<StoreItemView?>(ViewIds.phoneView)?.apply {
            setOnEditListener {
                // Spaces are removed before storing, so "123 4567 8901" becomes 11 characters and
                // passes the submit check.
                addressModel.phone = it.replace(" ", "")
                requireView().findViewById<TextView?>(ViewIds.submitTv)?.setEnabled(
                    addressModel.isCanSubmit
                )
            }
        }
        // If the cached region list is empty or no picker exists yet, region data is loaded first
        // and the picker is rebuilt from it. Otherwise the existing picker opens directly.
        requireView().findViewById<StoreItemView?>(ViewIds.liveBlockView)
            ?.setOnThrottleClickListener {
                if (StorePickerHelper.INSTANCE.getAddressList()?.list.isNullOrEmpty() || pickerView == null)
                    StorePickerHelper.INSTANCE.loadAddressList(this) {
                        updateTitleVisibility()
                        pickerView?.showDialog()
                    }
                else pickerView?.showDialog()
            }
        // The detail text is re-read from the EditText on every change. A null text becomes an
        // empty string, so address is never null after an edit here.
        requireView().findViewById<EditText?>(ViewIds.liveDetailContentEt)
            ?.onTextChanged { _, _, _, _ ->
                addressModel.address =
                    requireView().findViewById<EditText>(ViewIds.liveDetailContentEt)?.text?.toString()
                        ?: ""
                requireView().findViewById<TextView?>(ViewIds.submitTv)?.setEnabled(
                    addressModel.isCanSubmit
                )
            }
        // The location entry is visible only in SEND mode. It needs location permission before it
        // opens the map page.
        requireView().findViewById<ConstraintLayout>(ViewIds.locationCl)
            ?.setOnThrottleClickListener {
                PermissionHelper.requestPermissions(
                    requireActivity(),
                    listOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    // One accepted permission, fine or coarse, is enough to continue.
                    if (it.acceptedPermissions.isNotEmpty()) {
                        // Fields from the map callback's two values are joined into one string,
                        // which loadDistrictCodes resolves to region codes and names. The detail
                        // address is then set from snippet followed by title.
                        replaceFragment(
                            MapPoiFragment.factory.newInstance { t, u ->
                                StoreDataLoader.INSTANCE.loadDistrictCodes(
                                    this,
                                    "${t?.provinceName}${t?.cityName}${t?.adName}${u?.township}${t?.snippet}"
                                ) { codeModel: DistrictCodeModel? ->
                                    addressModel.apply {
                                        // A null codeModel clears all six region fields on the
                                        // model.
                                        provinceCode = codeModel?.provinceCode
                                        province = codeModel?.provinceName
                                        cityCode = codeModel?.cityCode
                                        city = codeModel?.cityName
                                        countyCode = codeModel?.countyCode
                                        county = codeModel?.countyName
                                        address = "${t?.snippet}${t?.title}"
                                    }
                                    // The region label and the detail field are updated together
                                    // with the model, so the form shows what will be saved.
                                    view?.findViewById<StoreItemView?>(ViewIds.liveBlockView)
                                        ?.setContent("${codeModel?.provinceName}${codeModel?.cityName}${codeModel?.countyName}")
                                    view?.findViewById<EditText?>(ViewIds.liveDetailContentEt)
                                        ?.setText("${t?.snippet}${t?.title}")
                                    // Rebuilding the picker makes its preselection follow the
                                    // codes that came from the map.
                                    updateTitleVisibility()
                                    view?.findViewById<TextView?>(ViewIds.submitTv)
                                        ?.setEnabled(addressModel.isCanSubmit)
                                }
                            }
                        )
                    } else {
                        ToastManager.showNormal(getString(R.string.no_location_permission))
                    }
                }
            }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleVisibility() {
        // Marks the model's current codes as selected in the shared helper, then builds a fresh
        // three-level picker over the cached region list.
        StorePickerHelper.INSTANCE.selectAddress(
            addressModel.provinceCode,
            addressModel.cityCode,
            addressModel.countyCode
        )
        val builder = PickerFactory.instance.createBuilder<AddressItemModel>(context as FragmentActivity)
        builder.setTitle(getString(R.string.address_select), R.color.color_ff5c19, true)
        // An empty list is used when region data has not loaded yet. The liveBlockView click
        // checks for exactly this and reloads.
        builder.setDataSets(StorePickerHelper.INSTANCE.getAddressList()?.list ?: arrayListOf())
        builder.setLevelCount(3)
        // The first three result values fill province, city and county, their display names joined
        // in that order. A missing level leaves its code and name null and adds nothing to the
        // label.
        builder.setResultListener { p0, p1, p2, p3 ->
            requireView().findViewById<StoreItemView>(ViewIds.liveBlockView)
                ?.setContent("${p0?.distCnName ?: ""}${p1?.distCnName ?: ""}${p2?.distCnName ?: ""}")
            addressModel.apply {
                provinceCode = p0?.distCode
                cityCode = p1?.distCode
                countyCode = p2?.distCode
                province = p0?.distCnName
                city = p1?.distCnName
                county = p2?.distCnName
            }
            // The helper selection is re-synced so that reopening the picker starts from the
            // levels just chosen.
            StorePickerHelper.INSTANCE.selectAddress(
                addressModel.provinceCode,
                addressModel.cityCode,
                addressModel.countyCode
            )
            requireView().findViewById<TextView>(ViewIds.submitTv)
                ?.setEnabled(addressModel.isCanSubmit)
        }
        // Replaces any earlier picker, so later calls to pickerView?.showDialog use the latest
        // data and preselection.
        pickerView = builder.build()
    }

    private fun initViews() {
        // The title comes from pageMode, and the when covers all four modes.
        titleView.setTitle(
            getString(when (pageMode) {
                PageMode.SEND -> R.string.sender_info
                PageMode.RECEIVE -> R.string.receiver_info
                PageMode.NEW -> R.string.add_address
                PageMode.EDIT -> R.string.edit_address
            }))
        titleView.setLeftClickListener {
            exitPage()
        }
        // The list header and list appear only in list modes, delete only in EDIT, and location
        // only in SEND.
        requireView().findViewById<ConstraintLayout>(ViewIds.addressTitleCl)
            ?.isVisible = pageMode == PageMode.SEND ||
                pageMode == PageMode.RECEIVE
        requireView().findViewById<RecyclerView>(ViewIds.addressRv)
            ?.isVisible = pageMode == PageMode.SEND ||
                pageMode == PageMode.RECEIVE
        requireView().findViewById<TextView>(ViewIds.deleteTv)
            ?.isVisible = pageMode == PageMode.EDIT
        requireView().findViewById<ConstraintLayout>(ViewIds.locationCl)
            ?.isVisible = pageMode == PageMode.SEND
        (requireView().findViewById<TextView?>(ViewIds.submitTv)
            ?.setText(
                getString(
                if (pageMode == PageMode.SEND ||
                    pageMode == PageMode.RECEIVE) R.string.ok
                else R.string.save
        )))
        requireView().findViewById<StoreItemView?>(ViewIds.phoneView)?.setPhoneMode(true)
        requireView().findViewById<StoreItemView?>(ViewIds.liveBlockView)
            ?.setContent("${addressModel.province ?: ""}${addressModel.city ?: ""}${addressModel.county ?: ""}")
        requireView().findViewById<EditText?>(ViewIds.liveDetailContentEt)
            ?.setText(addressModel.address)
        // The initial enabled state reflects the passed model, so an EDIT page with complete data
        // can submit without any changes.
        requireView().findViewById<TextView?>(ViewIds.submitTv)
            ?.setEnabled(addressModel.isCanSubmit)

        // The picker is built up front, so the first region tap can open it without loading when
        // region data is already cached.
        updateTitleVisibility()

        requireView().findViewById<StoreItemView?>(ViewIds.nameView)
            ?.setContent(addressModel.userName ?: "")
        requireView().findViewById<StoreItemView?>(ViewIds.phoneView)
            ?.setContent(addressModel.phone ?: "")

        requireView().findViewById<RecyclerView?>(ViewIds.addressRv)?.apply {
            // Starts as true; the first response from loadAddressList then sets it from total or
            // page size.
            canLoadMore = true
            canRefresh = true
            emptyView = RecyclerViewEmptyView(requireContext()).apply {
                setPromptText("")
            }
            // onAttach loads the next page and onDetach reloads from page 1.
            refreshListener = object : AttachListener {
                override fun onAttach(recyclerView: NXRecyclerView) {
                    loadAddressList(true)
                }

                override fun onDetach(recyclerView: NXRecyclerView) {
                    loadAddressList(false)
                }
            }
            setViewAdapter(object : ViewAdapter<SelfSendAddressItemView> {
                override fun getItemCount(): Int {
                    return addressList.size
                }

                override fun createView(i: Int, viewGroup: ViewGroup): SelfSendAddressItemView {
                    return SelfSendAddressItemView(viewGroup.context)
                }

                // Each row gets three actions. Edit opens an EDIT page that reloads this list
                // after it saves or deletes. Delete asks for confirmation, deletes by id and
                // reloads page one. Tapping the row picks it.
                override fun bindView(itemView: SelfSendAddressItemView, position: Int) {
                    itemView.bind(addressList[position], {
                        replaceFragment(
                            newInstance(
                                pageMode = PageMode.EDIT,
                                wrapper = addressList[position],
                                onSelectListener = { loadAddressList(false) }
                            )
                        )
                    }, {
                        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                            setContent(getString(R.string.sure_to_delete_address))
                            centerContent()
                            addButton(
                                ButtonMessageWrapper(
                                    getString(R.string.cancel),
                                    ButtonStatus.BlackStatus
                                ) { it.dismissAllowingStateLoss() }
                            )
                            addButton(
                                ButtonMessageWrapper(
                                    getString(R.string.confirm_item_name),
                                    ButtonStatus.ThemeColorStatus
                                ) {
                                        it.dismissAllowingStateLoss()
                                        // A missing id is sent as an empty string, and the list
                                        // reloads only after a successful delete.
                                        deleteAddress(
                                            addressList[position].addressId ?: ""
                                        ) {
                                            loadAddressList(false)
                                        }
                                    }
                            )
                        }.build().showDialog()
                    })
                    // Picking a row pops this page and then passes the chosen AddressModel to
                    // onSelectListener, with no save request.
                    itemView.setOnThrottleClickListener {
                        popChildFragment()
                        onSelectListener?.invoke(addressList[position])
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
