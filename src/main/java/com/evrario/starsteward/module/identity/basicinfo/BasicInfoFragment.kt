/*
 * Collects the residence part of an identity form: an area (province, city, county), a street, a
 * detail address and, for any type other than Deliver, whether the person is a relative. All
 * results are written into the identityModel of a VerifyViewModel shared through the parent
 * fragment. Local copies of the area and street text drive validation. The area can come from the
 * map page (permission request, map pick, district-code lookup) or from a three-level picker over
 * a loaded address tree. The street picker needs a chosen area and loads streets for the current
 * district code. onViewCreated restores saved values before attaching listeners, and isBackEnabled
 * returns the result of validateAddress.
 */
package com.evrario.starsteward.module.identity.basicinfo

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import network.client.NetManager
import app.toast.ToastManager
import app.resources.getColor
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.identity.PageController
import com.evrario.starsteward.module.identity.VerifyViewModel
import com.evrario.starsteward.module.identity.basicinfo.model.AddressItemModel
import com.evrario.starsteward.module.identity.basicinfo.model.AddressListModel
import com.evrario.starsteward.module.identity.basicinfo.model.DistrictCodeModel
import com.evrario.starsteward.module.identity.basicinfo.model.StreetListModel
import com.evrario.starsteward.module.identity.basicinfo.model.StreetModel
import com.evrario.starsteward.module.identity.basicinfo.task.AddressItemTask
import com.evrario.starsteward.module.identity.basicinfo.task.DistrictCodeTask
import com.evrario.starsteward.module.identity.basicinfo.task.StreetTask
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.model.StewardType
import com.evrario.starsteward.support.widget.pickerview.views.PickerView
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.util.afterTextChanged

/**
 * Acts as its own page for PageController; getCurrentFragment returns this instance.
 */
class BasicInfoFragment: BaseFragment(), PageController {
    companion object {
        fun newInstance(): BasicInfoFragment {
            return BasicInfoFragment()
        }
    }

    /**
     * Built by showAddressPicker and reused by the area row until rebuilt; stays null until the
     * first map pick or address-tree load.
     */
    private var addressPicker: PickerView<AddressItemModel>? = null
    private var streetPicker: PickerView<StreetModel>? = null
    /**
     * Cached province→city→county tree; the area row requests it again only while this is null or
     * its list is empty.
     */
    private var addressList: AddressListModel? = null
    /**
     * County code held locally; it selects which streets are requested and is compared with a new
     * picker choice to decide whether the street must be cleared.
     */
    private var districtCode: String? = null
    /**
     * Filled only by the map lookup; empty when the lookup returns no town code.
     */
    private var townCode: String = ""
    /**
     * Validation checks these two fields, not the TextViews, so a value counts as chosen only once
     * it passes through setLiveArea or setLiveStreet.
     */
    private var liveArea = ""
    private var liveStreet = ""
    /**
     * Scoped to the parent fragment so sibling pages share one identityModel; the cast throws if
     * the parent is not a BaseFragment.
     */
    private val viewModel by viewModels<VerifyViewModel>(ownerProducer = { parentFragment as BaseFragment })

    override fun getCurrentFragment(): BaseFragment {
        return this
    }

    /**
     * Besides answering, this marks missing fields red and shows a warning, so each refused back
     * press gives feedback.
     */
    override fun isBackEnabled(): Boolean {
        return validateAddress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_basic_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling runs before listeners are attached, so the initial setText and radio checks do
        // not reach the text watcher or the checked-change listener.
        fillFromModel()

        setupListeners()
    }

    private fun setupListeners() {
        view?.findViewById<ImageView>(ViewIds.locationIv)?.setOnClickListener {
            val requestPermissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )

            PermissionHelper.instance.requestPermissions(requireActivity(), requestPermissions) {
                // The map page opens only when no permission was rejected; a single rejection
                // leads to the toast instead.
                if (it.rejectedPermissions.isEmpty()) {
                    (parentFragment as BaseFragment).replaceFragment(
                        MapPoiFragment.factory.newInstance { poiItem, address ->
                            val adName = poiItem?.provinceName + poiItem?.cityName + poiItem?.adName + address?.township + poiItem?.snippet
                            //根据省市区 获取详细区域ids
                            fetchDistrictCode(adName) { districtModel ->
                                //设置ids
                                districtCode = districtModel?.countyCode
                                // With no town code the street is set to empty below and the saved
                                // street code is cleared, so the user must pick a street by hand.
                                townCode = districtModel?.townCode ?: ""
                                //设置街道
                                setLiveStreet(if (townCode.isNotEmpty()) districtModel?.townName ?: "" else "")
                                //设置区域
                                setLiveArea("${districtModel?.provinceName ?: ""}${districtModel?.cityName ?: ""}${districtModel?.countyName ?: ""}")
                                //设置地址
                                setLiveAddress(poiItem?.snippet + poiItem?.title)
                                //保存选择的省市区id
                                setDistrictCodes(districtModel?.provinceCode, districtModel?.cityCode, districtModel?.countyCode)
                                // Written even when empty, replacing any street code saved for an
                                // earlier area.
                                setStreetCode3(townCode)
                                //保存经纬度
                                setLngLat(poiItem?.latLonPoint?.longitude.toString(), poiItem?.latLonPoint?.latitude.toString())

                                // Rebuilds the area picker after the codes above are saved, so its
                                // marked choices follow the map pick; the dialog is not shown
                                // here.
                                showAddressPicker()
                            }
                        }
                    )
                } else {
                    ToastManager.instance.showNormal(getString(R.string.no_location_permission))
                }
            }
        }

        // First tap loads the tree, then builds and shows the picker; later taps show the cached
        // picker.
        view?.findViewById<ConstraintLayout>(ViewIds.liveAreaCl)?.setOnClickListener {
            if (addressList?.list.isNullOrEmpty()) {
                loadAddressList {
                    addressList = it
                    showAddressPicker()
                    addressPicker?.showDialog()
                }
            } else {
                addressPicker?.showDialog()
            }
        }

        view?.findViewById<ConstraintLayout>(ViewIds.liveStreetCl)?.setOnClickListener {
            // A street can only be chosen after an area, since streets are requested by county
            // code.
            if (liveArea.isEmpty()) {
                ToastManager.instance.showWarning(getString(R.string.first_choose_live_area))
                return@setOnClickListener
            }

            // Streets are requested again on every tap, always for the current local districtCode.
            fetchStreetList(districtCode) { streetListModel ->
                if (!viewModel.identityModel.streetCode.isNullOrEmpty()) {
                    // Marks the saved street so the picker opens on it; when no street code is
                    // saved, flags are left as the server sent them.
                    streetListModel.list?.forEach { streetModel ->
                        streetModel.isChoose = streetModel.distCode == viewModel.identityModel.streetCode
                    }
                }

                // A new one-level picker replaces the previous one each time.
                streetPicker = PickerFactory.instance.createBuilder<StreetModel>(context as FragmentActivity).apply {
                    setTitle(getString(R.string.district_select), R.color.color_ff5c19, true)
                    setDataSets(streetListModel.list)
                    setLevelCount(1)
                    // Only the first-level item matters; its name becomes the street text and its
                    // code the saved street code.
                    setResultListener { selectItem1, _, _, _ ->
                        //将选择的街道name设置为上户地址
                        setLiveStreet(selectItem1?.distCnName ?: "")
                        //将街道代码保存
                        setStreetCode3(selectItem1?.distCode)
                    }
                }.build()

                streetPicker?.showDialog()
            }
        }

        view?.findViewById<EditText>(ViewIds.liveAddressValueEt)?.apply {
            afterTextChanged {
                // The hint is shown only while the field is empty, and its colour is reset to grey
                // on every change, undoing the red set by validateAddress.
                this.hint = if (this.text.isNullOrEmpty()) {
                    getString(R.string.address_hint)
                } else {
                    ""
                }
                this.setHintTextColor(getColor(R.color.color_b2b2b2))
                // Every edit is written straight into the model, so leaving the page keeps the
                // typed text.
                viewModel.identityModel.detailAddress = it.toString()
                // Keeps the cursor at the end after each change.
                this.setSelection(it?.length ?: 0)
            }
        }

        // Stores 1 when the relative button is checked and 0 for any other checked id.
        view?.findViewById<RadioGroup>(ViewIds.sfRelativeRadioGroup)?.setOnCheckedChangeListener { group, checkedId ->
            viewModel.identityModel.isSfRelative = if (checkedId == requireView().findViewById<RadioButton>(ViewIds.relativeRb).id) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Calls back only on success with a non-empty list; an empty list ends silently with no picker
     * and no toast.
     */
    private fun loadAddressList(callback: (AddressListModel) -> Unit) {
        showLoadingDialog()

        NetManager.getClient(this).request(
            AddressItemTask.RequestParam(), AddressItemTask::class.java, {
                dismissLoadingDialog()
                // The loading dialog is dismissed before the branch, so it closes on both success
                // and failure.
                when (val rst = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success -> {
                        val addressListModel = it.response?.data
                        if (!addressListModel!!.list.isNullOrEmpty()) {
                            callback(addressListModel)
                        }
                    }
                    is TaskResult.Failure -> {
                        ToastManager.instance.showNormal(rst.errMsg)
                    }
                }
            }
        )
    }

    /**
     * On success the data is passed on as is, possibly null; on failure a toast is shown and the
     * callback is not called.
     */
    private fun fetchDistrictCode(address: String, callback: (DistrictCodeModel?) -> Unit) {
        showLoadingDialog()

        NetManager.getClient(this).request(
            DistrictCodeTask.RequestParam(address), DistrictCodeTask::class.java, {
                dismissLoadingDialog()
                when (val rst = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success -> {
                        callback(it.response?.data)
                    }
                    is TaskResult.Failure -> {
                        ToastManager.instance.showNormal(rst.errMsg)
                    }
                }
            }
        )
    }

    private fun fetchStreetList(districtCode: String?, callback: (StreetListModel) -> Unit) {
        showLoadingDialog()

        NetManager.getClient(this).request(
            StreetTask.RequestParam(districtCode), StreetTask::class.java, {
                dismissLoadingDialog()
                when (val rst = TaskResultExtKt.extStatus(it)) {
                    is TaskResult.Success -> {
                        val data = it.response?.data
                        // An empty street list is replaced with one placeholder entry named by the
                        // unknown-street string, so the picker always has something to choose.
                        if (!data!!.list.isNullOrEmpty()) {
                            callback(data)
                        } else {
                            val fixStreetModel = StreetModel("", getString(R.string.unknown_street), "", "", false)
                            val mockStreetListModel = StreetListModel(list = arrayListOf(fixStreetModel))
                            callback(mockStreetListModel)
                        }
                    }
                    is TaskResult.Failure -> {
                        ToastManager.instance.showNormal(rst.errMsg)
                    }
                }
            }
        )
    }

    /**
     * Refreshes the choice flags from the saved codes, then builds a three-level picker over the
     * cached tree (an empty list when none is loaded) and keeps it in addressPicker.
     */
    @SuppressLint("SetTextI18n")
    private fun showAddressPicker() {
        updateAddressChoices()

        PickerFactory.instance.createBuilder<AddressItemModel>(context as FragmentActivity).apply {
            setTitle(getString(R.string.address_select), R.color.color_ff5c19, true)
            setDataSets(addressList?.list ?: arrayListOf())
            setLevelCount(3)
            setResultListener { addressItemModel1, addressItemModel2, addressItemModel3, _ ->
                if (addressItemModel3?.distCode != districtCode) {
                    setLiveStreet("")
                    view?.findViewById<TextView>(ViewIds.liveStreetValueTv)?.text = ""
                    setStreetCode3("")
                }
                // Updated after the comparison above, so the comparison sees the previous county.
                districtCode = addressItemModel3?.distCode
                setLiveArea("${addressItemModel1?.distCnName}${addressItemModel2?.distCnName}${addressItemModel3?.distCnName}")
                // Nulls are accepted and stored as they are.
                setDistrictCodes(addressItemModel1?.distCode, addressItemModel2?.distCode, addressItemModel3?.distCode)
                // Re-marks the tree so the next opening of the same picker starts on this choice.
                updateAddressChoices()
            }
        }.build().apply {
            addressPicker = this
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillFromModel() {
        viewModel.identityModel.run {
            // Starts the street request and the county-change check from the saved county code.
            this@BasicInfoFragment.districtCode = this.districtCode
            // Null names count as empty, so an identity without an area leaves the area unchosen.
            // Once an area is held by this fragment, its own area and street are shown instead.
            val hasChosenArea = this@BasicInfoFragment.liveArea.isNotEmpty()
            setLiveArea(this@BasicInfoFragment.liveArea.ifEmpty { "${provinceName ?: ""}${cityName ?: ""}${districtName ?: ""}" })
            setLiveStreet(if (hasChosenArea) this@BasicInfoFragment.liveStreet else streetName ?: "")
            setLiveAddress(detailAddress ?: "")
            // Only 1 and 0 check a button; any other value leaves both unchecked, which
            // validateAddress then rejects for non-Deliver types.
            if (isSfRelative == 1) {
                requireView().findViewById<RadioButton>(ViewIds.relativeRb).isChecked = true
            }
            if (isSfRelative == 0) {
                requireView().findViewById<RadioButton>(ViewIds.notRelativeRb).isChecked = true
            }

            // The relative question is hidden for Deliver, matching validateAddress, which skips
            // it for that type.
            requireView().findViewById<ConstraintLayout>(ViewIds.isSfRelativeCl)?.isVisible = bizType != StewardType.Deliver
        }
    }

    /**
     * Resets every flag on all three levels, then walks down matching saved codes. With saved
     * codes P1, C2 and D3, only P1, the C2 under P1 and the D3 under that C2 end up chosen; a
     * level is searched only under a matched parent.
     */
    private fun updateAddressChoices() {
        //初始化所有值 choose = false
        addressList?.list?.forEach {
            it.isChoose = false
            it.children?.forEach {
                it.isChoose = false
                it.children?.forEach {
                    it.isChoose = false
                }
            }
        }
        //遍历找到省
        addressList?.list?.forEach { addressItemModel1 ->
            if (addressItemModel1.distCode == viewModel.identityModel.provinceCode) {
                addressItemModel1.isChoose = true
                //遍历找到市
                addressItemModel1.children?.forEach { addressItemModel2 ->
                    if (addressItemModel2.distCode == viewModel.identityModel.cityCode) {
                        addressItemModel2.isChoose = true
                        //遍历找到区
                        addressItemModel2.children?.forEach { addressItemModel3 ->
                            addressItemModel3.isChoose = addressItemModel3.distCode == viewModel.identityModel.districtCode
                        }
                    } else {
                        addressItemModel2.isChoose = false
                        addressItemModel2.children?.forEach {
                            it.isChoose = false
                        }
                    }
                }
            } else {
                addressItemModel1.isChoose = false
                addressItemModel1.children?.forEach {
                    it.isChoose = false
                    it.children?.forEach {
                        it.isChoose = false
                    }
                }
            }
        }
    }

    /**
     * An empty value clears the field but leaves the old text on screen, so validation treats the
     * area as missing.
     */
    private fun setLiveArea(liveArea: String) {
        this.liveArea = liveArea

        if (liveArea.isNotEmpty()) {
            view?.findViewById<TextView>(ViewIds.liveAreaValueTv)?.text = liveArea
        }
    }

    /**
     * Same rule as setLiveArea: empty clears the field but not the TextView.
     */
    private fun setLiveStreet(liveStreet: String) {
        this.liveStreet = liveStreet

        if (liveStreet.isNotEmpty()) {
            view?.findViewById<TextView>(ViewIds.liveStreetValueTv)?.text = liveStreet
        }
    }

    /**
     * Empty text is ignored entirely; neither the field nor the model's detailAddress is cleared.
     */
    private fun setLiveAddress(address: String) {
        if (address.isNotEmpty()) {
            view?.findViewById<EditText>(ViewIds.liveAddressValueEt)?.setText(address)
            viewModel.identityModel.detailAddress = address
        }
    }

    /**
     * The three codes are always replaced together, so a partial pick cannot leave codes from
     * different areas mixed.
     */
    private fun setDistrictCodes(provinceCode: String?, cityCode: String?, districtCode: String?) {
        viewModel.identityModel.provinceCode = provinceCode
        viewModel.identityModel.cityCode = cityCode
        viewModel.identityModel.districtCode = districtCode
    }

    private fun setStreetCode3(streetCode: String?) {
        viewModel.identityModel.streetCode = streetCode
    }

    private fun setLngLat(lng: String?, lat: String?) {
        viewModel.identityModel.lng = lng
        viewModel.identityModel.lat = lat
    }

    /**
     * First marks the hint of every empty field red, then warns only about the first missing one,
     * in the order area, street, address, relative choice. With the area set but the street and
     * address empty, both hints turn red and the toast names only the street.
     */
    private fun validateAddress(): Boolean {
        if (liveArea.isEmpty()) {
            view?.findViewById<TextView>(ViewIds.liveAreaValueTv)?.setHintTextColor(getColor(R.color.color_f4333c))
        }
        if (liveStreet.isEmpty()) {
            view?.findViewById<TextView>(ViewIds.liveStreetValueTv)?.setHintTextColor(getColor(R.color.color_f4333c))
        }
        if (view?.findViewById<EditText>(ViewIds.liveAddressValueEt)?.text.isNullOrEmpty()) {
            view?.findViewById<EditText>(ViewIds.liveAddressValueEt)?.setHintTextColor(getColor(R.color.color_f4333c))
        }

        when {
            liveArea.isEmpty() -> {
                ToastManager.instance.showWarning(getString(R.string.please_mark_live_area))
                return false
            }
            liveStreet.isEmpty() -> {
                ToastManager.instance.showWarning(getString(R.string.please_mark_live_street))
                return false
            }
            view?.findViewById<EditText>(ViewIds.liveAddressValueEt)?.text.isNullOrEmpty() -> {
                ToastManager.instance.showWarning(getString(R.string.please_mark_live_address))
                return false
            }
            else -> {
                // Deliver needs no relative answer once the three address parts are filled.
                if (viewModel.identityModel.bizType == StewardType.Deliver) {
                    return true
                } else {
                    //非配送类型需选择是否亲邻
                    if (!view?.findViewById<RadioButton>(ViewIds.relativeRb)?.isChecked!!) {
                        if (!view?.findViewById<RadioButton>(ViewIds.notRelativeRb)?.isChecked!!) {
                            ToastManager.instance.showWarning(getString(R.string.please_choose_is_sf))
                            return false
                        }

                    }

                    return true
                }
            }
        }
    }
}
