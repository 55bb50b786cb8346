/*
 * Loads a store's profile, lets the user edit it, and then either saves it or submits it for
 * audit. The model comes from the JSON argument or, failing that, from StoreDataLoader, and a
 * copy() of it becomes the baseline for the unsaved-changes check. applyEditState fills every
 * widget and locks parts of the form according to isSupportEdit. Only after that does
 * bindListeners attach handlers, and each handler writes straight into storeInfo and recomputes
 * the submit button from isCanSubmit. Address, street and work-time choices go through pickers
 * built on demand, and photos go through PictureUploadHelper containers whose final locations are
 * copied into the model only when saving.
 */
package com.evrario.starsteward.module.usercentre.store

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.image.ImageLoader
import app.resources.dp2px
import app.resources.getColor
import app.resources.getDrawable
import app.resources.px2dp
import app.toast.ToastManager
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderListener
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.basicinfo.model.AddressItemModel
import com.evrario.starsteward.module.identity.basicinfo.model.StreetModel
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.usercentre.store.loader.StoreDataLoader
import com.evrario.starsteward.module.usercentre.store.loader.StorePickerHelper
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel
import com.evrario.starsteward.module.usercentre.store.model.StoreWorkTimePickerModel
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.pass.model.AuditStatusDisplay
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.support.widget.pickerview.views.PickerView
import com.evrario.starsteward.util.EditTextUtils
import com.evrario.starsteward.util.getDoubleOrDefault
import com.evrario.starsteward.util.getScreenWidth
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.fragment_store_manager.*

class StoreManagerFragment : BaseTitleFragment() {

    // The model being edited. Every listener mutates this one instance in place. While it is null,
    // all the `storeInfo?.` writes are skipped. It is internal rather than private, so other code
    // in the module can reach it.
    internal var storeInfo: StoreInfoModel? = null
    // Snapshot taken with copy() right after loading. handleBackPressed compares storeInfo against
    // it through StoreInfoModel equality. Submit reads its audit_status to decide whether to close
    // the page or open the audit page after saving.
    private var originalStoreInfo: StoreInfoModel? = null
    // Rebuilt on every street click, because the street list depends on the district chosen at
    // that moment.
    private var streetPicker: PickerView<StreetModel>? = null
    // Built by setupAddressPicker. It is reused only while StorePickerHelper's shared address list
    // is non-empty and this field is set.
    private var addressPicker: PickerView<AddressItemModel>? = null
    // Built once by showWorkTimePicker and reused while StorePickerHelper.workTimeList is
    // non-empty.
    private var workTimePicker: PickerView<StoreWorkTimePickerModel>? = null
    // District chosen in this session, either from the address picker or from the map lookup. When
    // loading streets, it takes precedence over storeInfo.district_code.
    private var districtCode: String? = null
    // True while the reject reason is collapsed. Each click on the tip sets failedReasonTv's
    // single-line mode to the old value negated and then flips this flag.
    private var isReasonCollapsed = true

    companion object {
        /**
         * The JSON travels under the "storeModelJson" key. With the default "", getString still
         * returns a non-null string, so loadStoreInfo tries to parse it before falling back to the
         * network.
         */
        fun newInstance(storeModelJson: String? = "") = StoreManagerFragment().apply {
            arguments = Bundle().apply {
                putString("storeModelJson", storeModelJson)
            }
        }
    }

    // attachToRoot is false, so the container only supplies layout parameters; the view is
    // returned to the base class rather than added here.
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_store_manager, container, false)
        return contentView
    }

    // Listeners are bound only once the model is available, so the widgets accept no edits that
    // could write into a null model before then.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.store_manage))
        loadStoreInfo()
    }

    // PictureUploadHelper gets the first chance to consume the press. Either way true is returned,
    // so the activity never handles back itself, and leaving always goes through
    // handleBackPressed.
    override fun onBackPressed(): Boolean {
        val getActivity = requireActivity() as AppCompatActivity
        if (PictureUploadHelper.instance.handleBackPress(getActivity)) {
            return true
        }
        handleBackPressed()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Any difference from the baseline shows a two-button dialog. "Exit" dismisses the dialog and
    // pops this fragment, while "continue editing" only dismisses it. With no difference, the
    // fragment pops at once. The title bar's left button uses the same path.
    private fun handleBackPressed() {
        if (storeInfo != originalStoreInfo) {
            DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
                setContent(getString(R.string.exit_will_not_save))
                centerContent()
                addButton(ButtonMessageWrapper(
                    getString(R.string.exit_full_screen),
                    ButtonStatus.BlackStatus
                ) {
                    it.dismissAllowingStateLoss()
                    popChildFragment()
                })
                addButton(ButtonMessageWrapper(
                    getString(R.string.edit_continue),
                    ButtonStatus.ThemeColorStatus
                ) {
                    it.dismissAllowingStateLoss()
                })
            }.also { it.build().showDialog() }
        } else {
            popChildFragment()
        }
    }

    // Submit stays disabled until a model is known and applyEditState has evaluated isCanSubmit.
    private fun loadStoreInfo() {
        submitTv?.isEnabled = false

        // The network fallback after the elvis runs whenever this chain yields null. That happens
        // when there is no argument, when fromJson returns null, or when squareView is null,
        // because postDelayed's Boolean result is the chain's value.
        arguments?.getString("storeModelJson")?.let {
            StoreInfoModel.fromJson(it)?.let { storeModel ->
                storeInfo = storeModel
                originalStoreInfo = storeModel.copy()

                // Posting with zero delay moves applyEditState and bindListeners to a later
                // main-thread turn instead of running them inside onViewCreated. This gives the
                // views a chance to be laid out before setupPhotoUploaders reads container width
                // and height.
                squareView?.postDelayed({
                    applyEditState()
                    bindListeners()
                }, 0L)
            }
        } ?: StoreDataLoader.INSTANCE.loadStoreInfo(this) { isSuccess, model ->
            if (isSuccess) {
                storeInfo = model
                originalStoreInfo = model?.copy()

                applyEditState()
                bindListeners()
                return@loadStoreInfo
            }

            // A failed load closes the page instead of showing an empty form.
            popChildFragment()
        }
    }

    // Street code from the latest map lookup. It is "" when that lookup returned no town code.
    private var streetCode: String = ""

    @SuppressLint("SetTextI18n")
    private fun bindListeners() {
        titleView.setLeftClickListener {
            handleBackPressed()
        }

        storeNameView?.setOnEditListener { context ->
            storeInfo?.shop_name = context
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // A cached picker is shown directly only when both the shared address list and
        // addressPicker exist. Otherwise the list is loaded first, and the picker is built from it
        // and then shown.
        liveBlockView?.setOnThrottleClickListener {
            if (StorePickerHelper.INSTANCE.addressList?.list.isNullOrEmpty().not() && addressPicker != null) {
                addressPicker?.showDialog()
                return@setOnThrottleClickListener
            }
            StorePickerHelper.INSTANCE.loadAddressList(this) {
                setupAddressPicker()
                addressPicker?.showDialog()
            }
        }
        // Streets depend on the district, so the province/city/district text must be filled before
        // the street picker can open.
        liveStrView?.setOnThrottleClickListener {
            if (liveBlockView?.content.isNullOrEmpty()) {
                ToastManager.showWarning(getString(R.string.first_choose_province))
                return@setOnThrottleClickListener
            }

            // In the returned list, only the street whose distCode equals the saved street_code
            // gets isChoose = true. The flags are left untouched when no street is saved or the
            // list is null.
            StoreDataLoader.INSTANCE.loadStreets(this, districtCode ?: storeInfo?.district_code) { streetList ->
                if (!storeInfo?.street_code.isNullOrEmpty() && streetList != null) {
                    streetList.list?.forEach { streetModel ->
                        streetModel.isChoose = streetModel.distCode == storeInfo?.street_code
                    }
                }
                // A single-level picker. A null list becomes an empty data set rather than
                // skipping the dialog.
                PickerFactory.instance.createBuilder<StreetModel>(context as FragmentActivity).apply {
                    setTitle(
                        getString(R.string.district_select),
                        R.color.color_ff5c19,
                        true
                    )
                    setDataSets(streetList?.list ?: arrayListOf())
                    setLevelCount(1)
                    // Writes both the street name and code through setStreet. A null selection
                    // stores "" for each.
                    setResultListener { stressModel: StreetModel?, _, _, _ ->
                        liveStrView?.setContent(stressModel?.distCnName ?: "")
                        setStreet(stressModel?.distCnName, stressModel?.distCode)
                        submitTv?.isEnabled = storeInfo?.isCanSubmit == true
                    }
                }.also { builder ->
                    streetPicker = builder.build()
                    streetPicker?.showDialog()
                }
            }
        }

        // applyEditState has already set the initial text before this watcher exists, so only
        // later changes reach detail_address. These include typing and the text set by the map
        // flow.
        liveDetailContentEt?.let {
            EditTextUtils.addTextChangedListener(
                it
            ) { _, _, _, _ ->
                storeInfo?.detail_address = liveDetailContentEt?.text?.toString() ?: ""
                submitTv?.isEnabled = storeInfo?.isCanSubmit == true
            }
        }
        // Either location permission being granted is enough to open the map. If none is granted,
        // only a toast is shown.
        detailAddEnterIv?.setOnThrottleClickListener {
            PermissionHelper.requestPermissions(
                requireActivity(),
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) { permissionRsp ->

                if (permissionRsp.acceptedPermissions.isNotEmpty()) {
                    // The map callback joins province, city, area name, township and snippet into
                    // one string. loadDistrictCodes then resolves that string into administrative
                    // codes.
                    replaceFragment(MapPoiFragment.factory.newInstance { poiItem, regeocodeAddress ->
                        val cityName = "${poiItem?.provinceName}${poiItem?.cityName}${poiItem?.adName}${regeocodeAddress?.township}${poiItem?.snippet}"
                        // The lookup result overwrites district and street. When the town code is
                        // missing or the result is null, both the street text and the model's
                        // street fields become "".
                        StoreDataLoader.INSTANCE.loadDistrictCodes(this, cityName) { cityModel ->
                            districtCode = cityModel?.countyCode
                            streetCode = cityModel?.townCode ?: ""
                            // Example: townCode is null, so streetCode is ""; the street view
                            // shows "" and setStreet stores "" as both name and code.
                            liveStrView?.setContent(if (streetCode.isNullOrEmpty() || cityModel == null) "" else cityModel.townName ?: "")
                            setStreet(if (streetCode.isNullOrEmpty() || cityModel == null) "" else cityModel.townName ?: "", streetCode)

                            // Names are concatenated with no separator, matching the address
                            // picker's own display format.
                            liveBlockView?.setContent("${cityModel?.provinceName}${cityModel?.cityName}${cityModel?.countyName}")

                            // Only code and name are meaningful in these AddressItemModel
                            // instances; the remaining constructor arguments are null or false.
                            updateAddressFields(
                                AddressItemModel(cityModel?.provinceCode, cityModel?.provinceName, null, null, null, false),
                                AddressItemModel(cityModel?.cityCode, cityModel?.cityName, null, null, null, false),
                                AddressItemModel(cityModel?.countyCode, cityModel?.countyName, null, null, null, false)
                            )
                            // Setting this text fires the watcher, which copies it into
                            // detail_address.
                            liveDetailContentEt?.setText("${poiItem?.snippet}${poiItem?.title}")
                            // Coordinates are stored as strings taken from the POI's point.
                            storeInfo?.longitude = poiItem?.latLonPoint?.longitude.toString()
                            storeInfo?.latitude = poiItem?.latLonPoint?.latitude.toString()

                            // Rebuilds the address picker so that its preselection follows the
                            // codes just written by updateAddressFields.
                            setupAddressPicker()
                            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
                        }
                    })
                } else {
                    ToastManager.showNormal(getString(R.string.no_location_permission))
                }
            }
        }
        communityNameView?.setOnEditListener { context ->
            storeInfo?.community_name = context
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // is_in_community is 1 only when the "yes" button is checked. Any other id, including -1
        // when the group is cleared, stores 0.
        isInCommRg?.setOnCheckedChangeListener { _, isCheckedId ->
            storeInfo?.is_in_community = if (isCheckedId == inCommYesRb.id) {
                1
            } else {
                0
            }
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // Decimal text is stored as an integer in hundredths. For example, "12.345" gives 1234.5,
        // which Math.round turns into 1235. Empty text stores 0, which applyEditState later shows
        // as an empty field.
        gatDistanceView?.setOnEditListener { context ->
            storeInfo?.distance_from_entrance = if (context.isNotEmpty()) {
                Math.round(getDoubleOrDefault(context) * 100).toInt()
            } else {
                0
            }
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // Same hundredths scaling as the distance field: "80.5" is stored as 8050.
        squareView?.setOnEditListener { context ->
            storeInfo?.area = if (context.isNotEmpty()) {
                Math.round(getDoubleOrDefault(context) * 100).toInt()
            } else {
                0
            }
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // Same hundredths scaling: "3000" is stored as 300000.
        rentFeeView?.setOnEditListener { context ->
            storeInfo?.rent = if (context.isNotEmpty()) {
                Math.round(getDoubleOrDefault(context) * 100).toInt()
            } else {
                0
            }
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        contactNameView?.setOnEditListener { context ->
            storeInfo?.contact_name = context
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        contactPhoneView?.setOnEditListener { context ->
            storeInfo?.contact_phone = context
            submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        }
        // The cached picker is reused only when both the shared list and workTimePicker exist.
        // Otherwise the list is built and a new picker is created before showing it.
        workTimeView?.setOnThrottleClickListener {
            if (StorePickerHelper.INSTANCE.workTimeList.isEmpty().not() && workTimePicker != null) {
                workTimePicker?.showDialog()
                return@setOnThrottleClickListener
            }
            StorePickerHelper.INSTANCE.buildWorkTimeList()
            showWorkTimePicker()
            workTimePicker?.showDialog()
        }
        // Reads the current flag before flipping it. When it is collapsed, the down arrow is shown
        // and single-line mode is turned off; the next click reverses both.
        auditFailedTipCl?.setOnClickListener {
            if (isReasonCollapsed) {
                arrowIv?.setImageResource(R.drawable.icon_audit_arrow_down)
            } else {
                arrowIv?.setImageResource(R.drawable.icon_audit_arrow_up)
            }
            failedReasonTv?.isSingleLine = !isReasonCollapsed
            isReasonCollapsed = !isReasonCollapsed
        }
        // Only runs when checkAndCollectPhotos succeeds. It sets audit_status to 0, saves, shows
        // the save-success toast and closes the page.
        saveTv?.setOnThrottleClickListener {
            if (checkAndCollectPhotos()) {
                storeInfo?.audit_status = 0
                StoreDataLoader.INSTANCE.saveStoreInfo(this, storeInfo) {
                    ToastManager.showWarning(getString(R.string.save_success))
                    popChildFragment()
                }
            }
        }
        // A store whose status is Passed is sent with 0, and any other status with 1. After
        // saving, the baseline status decides the outcome. For example, a store loaded as Passed
        // gets the save toast and the page closes, while any other store opens StoreAuditFragment.
        submitTv?.setOnThrottleClickListener {
            if (checkAndCollectPhotos()) {
                storeInfo?.audit_status = if (storeInfo?.audit_status == AuditStatusDisplay.Passed.value) 0 else 1
                StoreDataLoader.INSTANCE.saveStoreInfo(this, storeInfo) {
                    if (originalStoreInfo?.audit_status == AuditStatusDisplay.Passed.value) {
                        ToastManager.showWarning(getString(R.string.save_success))
                        popChildFragment()
                        return@saveStoreInfo
                    }
                    startChildFragment(StoreAuditFragment.newInstance())
                }
            }
        }
    }

    // A non-editable model returns true without reading any container, because read-only mode
    // never registers uploader containers. A null model skips that check and goes on to read the
    // containers.
    private fun checkAndCollectPhotos(): Boolean {
        storeInfo?.also {
            if (!it.isSupportEdit) {
                return true
            }
        }

        // Containers are looked up by the same view ids that setupPhotoUploaders registered.
        val faceUploads = PictureUploadHelper.instance.getSelectedPictures(this, R.id.storePhotoOneFl)
        val shopUploads = PictureUploadHelper.instance.getSelectedPictures(this, R.id.storePhotoTwoFl)
        val distanceUploads = PictureUploadHelper.instance.getSelectedPictures(this, R.id.storePhotoThreeFl)
        val contractUploads = PictureUploadHelper.instance.getSelectedPictures(this, R.id.contractPhotoFl)

        val allUploads = ArrayList<PicSource>().also {
            it.addAll(faceUploads)
            it.addAll(shopUploads)
            it.addAll(distanceUploads)
            it.addAll(contractUploads)
        }
        // If any selection is still a PathPicSource, saving is refused with the "uploading"
        // warning. Only selections of other PicSource kinds reach the getLocation calls below.
        if (allUploads.any { it is PicSource.PathPicSource }) {
            ToastManager.showWarning(getString(R.string.uploading))
            return false
        }

        // Each single-photo slot takes the first selection, or null when the container is empty.
        storeInfo?.shop_picture?.face_photo = faceUploads.firstOrNull()?.getLocation()
        storeInfo?.shop_picture?.store_photo = shopUploads.firstOrNull()?.getLocation()
        storeInfo?.shop_picture?.distant_view_photo = distanceUploads.firstOrNull()?.getLocation()
        // The contract list is cleared and refilled in container order. If contract_picture is
        // null, nothing is stored.
        storeInfo?.contract_picture?.clear()
        contractUploads.forEach {
            storeInfo?.contract_picture?.add(it.getLocation())
        }

        return true
    }

    // Passed to each uploader container as the callback for a denied camera permission. The
    // dialog's second button opens the app's system settings page.
    private fun cameraPermissionRequestFailed(forbiddenPermissions: List<String>) {
        DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(getString(R.string.please_turn_photo_permission))
            centerContent()
            addButton(ButtonMessageWrapper(
                getString(R.string.cancel),
                ButtonStatus.BlackStatus
            ) {
                it.dismissAllowingStateLoss()
            })
            addButton(ButtonMessageWrapper(
                getString(R.string.go_turn_on),
                ButtonStatus.ThemeColorStatus
            ) {
                it.dismissAllowingStateLoss()
                PermissionHelper.openAppDetailsSettings(requireActivity())
            })
        }.also { it.build().showDialog() }
    }

    // Must run before bindListeners and only once per view: the contents it sets do not pass
    // through the listeners, and the card reordering moves a child on every call.
    private fun applyEditState() {
        // Area, rent and distance accept decimals. Area and rent also get input ranges, while
        // distance gets none.
        squareView?.decimalMode = true
        squareView?.setInputRange(0, 300)
        rentFeeView?.decimalMode = true
        rentFeeView?.setInputRange(0, 15000)
        gatDistanceView?.decimalMode = true
        contactPhoneView?.phoneMode = true
        // The draft-save button is hidden once the audit status is Passed.
        saveTv?.isVisible = storeInfo?.audit_status != AuditStatusDisplay.Passed.value
        submitTv?.isEnabled = storeInfo?.isCanSubmit == true
        // Store, address, community, distance, area and rent follow isSupportEdit. Contact name,
        // contact phone and work time are always enabled.
        storeNameView?.setEnable(storeInfo?.isSupportEdit == true)
        liveBlockView?.setEnable(storeInfo?.isSupportEdit == true)
        liveStrView?.setEnable(storeInfo?.isSupportEdit == true)
        liveDetailLl?.isEnabled = storeInfo?.isSupportEdit == true
        liveDetailContentEt?.isEnabled = storeInfo?.isSupportEdit == true
        detailAddEnterIv?.isVisible = storeInfo?.isSupportEdit == true
        communityNameView?.setEnable(storeInfo?.isSupportEdit == true)
        // Editable mode shows the radio group, and read-only mode shows the plain yes/no text
        // instead.
        isInCommRg?.isVisible = storeInfo?.isSupportEdit == true
        inCommTv?.isVisible = storeInfo?.isSupportEdit == false
        gatDistanceView?.setEnable(storeInfo?.isSupportEdit == true)
        squareView?.setEnable(storeInfo?.isSupportEdit == true)
        rentFeeView?.setEnable(storeInfo?.isSupportEdit == true)
        contactNameView?.setEnable(true)
        contactPhoneView?.setEnable(true)
        workTimeView?.setEnable(true)

        canEditStorePhotoCl?.isVisible = storeInfo?.isSupportEdit == true
        cannotEditStorePhotoLl?.isVisible = storeInfo?.isSupportEdit == false

        canEditContractPhotoCl?.isVisible = storeInfo?.isSupportEdit == true
        // The read-only contract block appears only when there is at least one contract picture.
        cannotEditContractPhotoLl?.isVisible = storeInfo?.isSupportEdit == false && storeInfo?.contract_picture.isNullOrEmpty().not()

        // The audit-failure tip is shown only when reject_reason is non-empty.
        auditFailedTipCl?.isVisible = storeInfo?.reject_reason.isNullOrEmpty().not()

        if (storeInfo?.isSupportEdit == false) {
            // 不可编辑时，将第三项移到最前
            val movedView = cardLl?.getChildAt(2)
            cardLl?.removeView(movedView)
            cardLl?.addView(movedView, 0)
        }
        // Applied after any reordering, so these indices refer to the current order. Read-only
        // mode pads these children by 8dp top and bottom, and editable mode pads them by 0.
        cardLl?.getChildAt(1)?.run {
            setPadding(0,
                (if (storeInfo?.isSupportEdit == false) 8f else 0f).dp2px(),
                0,
                (if (storeInfo?.isSupportEdit == false) 8f else 0f).dp2px())
        }
        cardLl?.getChildAt(2)?.run {
            setPadding(0,
                (if (storeInfo?.isSupportEdit == false) 8f else 0f).dp2px(),
                0,
                (if (storeInfo?.isSupportEdit == false) 8f else 0f).dp2px())
        }
        liveDetailTitleTv?.run {
            this.isSelected = storeInfo?.isSupportEdit == true
        }
        // Vertical padding is 8dp in read-only mode and 16dp in editable mode; the same rule
        // applies to the content field and the community title below.
        liveDetailTitleTv?.run {
            setPadding(
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px(),
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px()
            )
        }
        liveDetailContentEt?.run {
            setPadding(
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px(),
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px()
            )
        }
        // Left margin stays 61dp. The right margin is 16dp in read-only mode and 0 in editable
        // mode.
        liveDetailContentEt?.run {
            setMargin(61f.dp2px(), 0, (if (storeInfo?.isSupportEdit == false) { 16f } else { 0f }).dp2px(), 0)
        }
        isInCommTitleTv?.run {
            this.isSelected = storeInfo?.isSupportEdit == true
        }
        isInCommTitleTv?.run {
            setPadding(
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px(),
                0,
                if (storeInfo?.isSupportEdit == false) 8f.dp2px() else 16f.dp2px()
            )
        }
        isInCommGapView?.isVisible = storeInfo?.isSupportEdit == true
        // Labelled "save" for a Passed store and "submit for audit" otherwise, matching the branch
        // the submit handler takes after saving.
        submitTv?.text = getString(
            if (storeInfo?.audit_status != AuditStatusDisplay.Passed.value)
                R.string.submit_audit
            else
                R.string.save
        )

        storeNameView?.setContent(storeInfo?.shop_name ?: "")
        liveBlockView?.setContent("${storeInfo?.province_name ?: ""}${storeInfo?.city_name ?: ""}${storeInfo?.district_name ?: ""}")
        liveStrView?.setContent(storeInfo?.street_name ?: "")
        liveDetailContentEt?.setText( (storeInfo?.detail_address ?: ""))
        communityNameView?.setContent(storeInfo?.community_name ?: "")
        inCommYesRb?.isChecked = storeInfo?.is_in_community == 1
        inCommNoRb?.isChecked = storeInfo?.is_in_community == 0
        inCommTv?.text = getString(if (storeInfo?.is_in_community == 1) R.string.yes else R.string.no)
        // Hundredths are converted back to decimals, so 1235 becomes "12.35" and 0 becomes an
        // empty field.
        gatDistanceView?.setContent(
            if (storeInfo?.distance_from_entrance == 0) {
                ""
            } else {
                ((storeInfo?.distance_from_entrance ?: 0).toDouble() / 100).toString()
            }
        )
        squareView?.setContent(
            if (storeInfo?.area == 0 ) {
                ""
            } else {
                ((storeInfo?.area ?: 0).toDouble() / 100).toString()
            }
        )
        rentFeeView?.setContent(
            if (storeInfo?.rent == 0) {
                ""
            } else {
                ((storeInfo?.rent ?: 0).toDouble() / 100).toString()
            }
        )
        // Reads back the text just set and drops a trailing ".0". For example, 1200 becomes "12.0"
        // and then "12", while "12.35" is left unchanged.
        gatDistanceView?.setContent(
            if ((gatDistanceView?.content ?: "").endsWith(".0")) {
                (gatDistanceView?.content ?: "").substring(0, (gatDistanceView?.content ?: "").length - 2)
            } else {
                gatDistanceView?.content ?: ""
            }
        )
        squareView?.setContent(
            if ((squareView?.content ?: "").endsWith(".0")) {
                (squareView?.content ?: "").substring(0, (squareView?.content ?: "").length - 2)
            } else {
                squareView?.content ?: ""
            }
        )
        rentFeeView?.setContent(
            if ((rentFeeView?.content ?: "").endsWith(".0")) {
                (rentFeeView?.content ?: "").substring(0, (rentFeeView?.content ?: "").length - 2)
            } else {
                rentFeeView?.content ?: ""
            }
        )
        contactNameView?.setContent(storeInfo?.contact_name ?: "")
        contactPhoneView?.setContent(storeInfo?.contact_phone ?: "")
        // Shown as "start - end" only when a start time exists; a missing end then appears as "".
        workTimeView?.setContent(
            if (storeInfo?.business_start_time.isNullOrEmpty()) {
                ""
            } else {
                "${storeInfo?.business_start_time ?: ""} - ${storeInfo?.business_end_time ?: ""}"
            }
        )

        // Editable stores get uploader containers seeded with their existing URLs. Read-only
        // stores get static images instead.
        if (storeInfo?.isSupportEdit == true) {
            setupPhotoUploaders()
        } else {
            loadUploadedPhotos()
        }

        updateContractLayout()

        failedReasonTv?.text = storeInfo?.reject_reason ?: ""
        // A Passed store starts with submit disabled whatever isCanSubmit says. Later edits
        // re-enable it through the listeners' isCanSubmit check.
        if (storeInfo?.audit_status == AuditStatusDisplay.Passed.value) {
            submitTv?.isEnabled = false
        }
    }

    // Registers four containers with PictureUploadHelper by view id. The contract container
    // accepts up to 5 pictures, and the three shop containers accept 1 each. The `when` blocks
    // tell containers apart by comparing against the four local references.
    private fun setupPhotoUploaders() {
        val faceContainer: FrameLayout = storePhotoOneFl
        val shopContainer: FrameLayout = storePhotoTwoFl
        val poundContainer: FrameLayout = storePhotoThreeFl
        val rentContainer: FrameLayout = contractPhotoFl

        // Initial sources come from the URLs already on the model. An empty or null URL adds
        // nothing, so the container starts empty.
        listOf(faceContainer, shopContainer, poundContainer, rentContainer).forEach { container ->
            val initialPicSources = arrayListOf<PicSource>().also {
                when (container) {
                    faceContainer -> {
                        if (!storeInfo?.shop_picture?.face_photo.isNullOrEmpty()) {
                            it.add(PicSource.UrlPicSource(storeInfo?.shop_picture?.face_photo ?: ""))
                        }
                    }
                    shopContainer -> {
                        if (!storeInfo?.shop_picture?.store_photo.isNullOrEmpty()) {
                            it.add(PicSource.UrlPicSource(storeInfo?.shop_picture?.store_photo ?: ""))
                        }
                    }
                    poundContainer -> {
                        if (!storeInfo?.shop_picture?.distant_view_photo.isNullOrEmpty()) {
                            it.add(PicSource.UrlPicSource(storeInfo?.shop_picture?.distant_view_photo ?: ""))
                        }
                    }
                    rentContainer -> {
                        storeInfo?.contract_picture?.forEach { photo ->
                            it.add(PicSource.UrlPicSource(photo))
                        }
                    }
                }
            }
            // Each container uploads to the endpoint built from the "starsteward.server" system
            // property (with a default) plus the upload path. The file goes under the form field
            // "file", and the response is parsed as UploadPicModel. Results and deletions go to
            // handlers that receive this container and the fragment.
            PictureUploadHelper.instance.addPicViewContainer(
                this,
                container.id,
                ::cameraPermissionRequestFailed,
                Option(
                    getColor(R.color.color_ff5c19),
                    if (container == rentContainer) {
                        // Contract pictures use an adjustable 60×60 style with offset 6 and their
                        // own delete icon.
                        PicStyle.AdjustablePicStyle(60, 60, 5f, R.drawable.icon_pic_delete).apply {
                            setOffset(6)
                        }
                    } else {
                        // The fixed size is the container's current pixel size converted to dp. It
                        // is 0 if the container has not been laid out yet.
                        PicStyle.FixedPicStyle(
                            px2dp(container.width).toInt(),
                            px2dp(container.height).toInt(),
                            5f,
                            R.drawable.icon_photo_delete_yellow
                        )
                    },
                    System.getProperty("starsteward.server", "https://upload.example") + "/uploadmanager/app/serverUploadImg",
                    "file",
                    UploadPicModel::class.java,
                    if (container == rentContainer) { 5 } else { 1 },
                    null, false, true, true,
                    requireContext().getStatusBarHeight(),
                    PrimaryVision.Camera, null, null, null,
                    OptionResource(0,
                        R.drawable.selector_camera_confirm,
                        R.drawable.selector_album_choose,
                        R.drawable.shape_album_confirm, PicViewAlignType.START,
                        PicViewPlaceHolderView(
                            requireContext(),
                            if (container == rentContainer) {
                                // The contract container uses the small placeholder, and the shop
                                // slots use the big one.
                                PicViewPlaceHolderView.PicViewStyle.SMALL
                            } else {
                                PicViewPlaceHolderView.PicViewStyle.BIG
                            },
                            getString(
                                when (container) {
                                    // Each shop slot gets its own placeholder text; the contract
                                    // container falls through to the generic upload text.
                                    faceContainer -> R.string.upload_store_photo_one_ph
                                    shopContainer -> R.string.upload_store_photo_two_ph
                                    poundContainer -> R.string.upload_store_photo_three_ph
                                    else -> R.string.upload_pic
                                }
                            ), null, 0
                        )
                    )
                ),
                initialPicSources,
                NXImageUploaderListener(PhotoUploadResultHandler(container, this), PhotoDeleteHandler(container, this), null),
                false, 0, 0
            )
        }
    }

    // The read-only path: the three shop photos load directly into image views, and each click
    // previews only that one URL at index 0.
    private fun loadUploadedPhotos() {
        ImageLoader.load(uploadedPhotoOneIv, storeInfo?.shop_picture?.face_photo ?: "", 5f)
        ImageLoader.load(uploadedPhotoTwoIv, storeInfo?.shop_picture?.store_photo ?: "", 5f)
        ImageLoader.load(uploadedPhotoThreeIv, storeInfo?.shop_picture?.distant_view_photo ?: "", 5f)
        uploadedPhotoOneIv?.setOnThrottleClickListener {
            PictureUploadHelper.instance.showPictureListPreview(
                activity as AppCompatActivity,
                android.R.id.content,
                0,
                arrayListOf(PicSource.UrlPicSource(storeInfo?.shop_picture?.face_photo ?: "")),
                (activity as AppCompatActivity).getStatusBarHeight()
            )
        }
        uploadedPhotoTwoIv?.setOnThrottleClickListener {
            PictureUploadHelper.instance.showPictureListPreview(
                activity as AppCompatActivity,
                android.R.id.content,
                0,
                arrayListOf(PicSource.UrlPicSource(storeInfo?.shop_picture?.store_photo ?: "")),
                (activity as AppCompatActivity).getStatusBarHeight()
            )
        }
        uploadedPhotoThreeIv?.setOnThrottleClickListener {
            PictureUploadHelper.instance.showPictureListPreview(
                activity as AppCompatActivity,
                android.R.id.content,
                0,
                arrayListOf(PicSource.UrlPicSource(storeInfo?.shop_picture?.distant_view_photo ?: "")),
                (activity as AppCompatActivity).getStatusBarHeight()
            )
        }
        // The read-only contract area is cleared and rebuilt, so it holds exactly one item per
        // contract URL. Each image sits in a wrapping LinearLayout that adds 12dp of bottom
        // padding.
        if (storeInfo?.contract_picture.isNullOrEmpty().not()) {
            cannotEditContractPhotoFl?.removeAllViews()
            storeInfo?.contract_picture?.forEach { pictureUrl ->
                val photoItem = ImageView(context)
                    .apply {
                        background = getDrawable(R.drawable.shape_pic_view)
                        setPadding(1f.dp2px(), 1f.dp2px(), 1f.dp2px(), 1f.dp2px())
                        // Each tile is (screen width − 93.5dp) / 3 wide and two-thirds as tall.
                        // For example, on a 1080 px screen where 93.5dp converts to 280 px, the
                        // tile is 800 / 3 = 266 px wide and 177 px tall.
                        val singleWidth = ((activity?.getScreenWidth() ?: 0) - 93.5f.dp2px()) / 3
                        layoutParams = ViewGroup.LayoutParams(singleWidth, (singleWidth / 1.5).toInt())
                        scaleType = ImageView.ScaleType.FIT_XY
                        setOnClickListener {
                            PictureUploadHelper.instance.showPictureListPreview(
                                activity as AppCompatActivity,
                                android.R.id.content,
                                0,
                                arrayListOf(PicSource.UrlPicSource(pictureUrl)),
                                (activity as AppCompatActivity).getStatusBarHeight()
                            )
                        }
                        ImageLoader.load(this, pictureUrl, 5f)
                    }.let {
                        LinearLayout(context)
                            .apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                setPadding(0, 0, 0, 12f.dp2px())
                                addView(it)
                            }
                    }
                cannotEditContractPhotoFl?.addView(photoItem)
            }
            // With exactly 2 or 5 pictures, one blank view of the same size is appended, bringing
            // the count to 3 or 6 tiles. No blank view is added for other counts.
            if (storeInfo?.contract_picture?.size == 2 || storeInfo?.contract_picture?.size == 5) {
                cannotEditContractPhotoFl?.addView(
                    View(context)
                        .apply {
                            val singleWidth = ((activity?.getScreenWidth() ?: 0) - 93.5f.dp2px()) / 3
                            layoutParams = ViewGroup.LayoutParams(singleWidth, (singleWidth / 1.5).toInt())
                        }
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupAddressPicker() {
        StorePickerHelper.INSTANCE.selectAddress(
            storeInfo?.province_code,
            storeInfo?.city_code,
            storeInfo?.district_code
        )
        PickerFactory.instance.createBuilder<AddressItemModel>(context as FragmentActivity).apply {
            setTitle(getString(R.string.address_select), R.color.color_ff5c19, true)
            setDataSets(StorePickerHelper.INSTANCE.addressList?.list ?: arrayListOf())
            setLevelCount(3)
            setResultListener { p1: AddressItemModel?,
                                p2: AddressItemModel?,
                                p3: AddressItemModel?,
                                _ ->
                districtCode = p3?.distCode
                // The comparison uses the old district_code, because updateAddressFields runs
                // afterwards. For example, if the saved district is A and the user picks B, the
                // street text and both street fields are cleared; picking A again keeps them.
                if (p3?.distCode != storeInfo?.district_code) {
                    liveStrView?.setContent("")
                    setStreet("", "")
                }
                liveBlockView?.setContent("${p1?.distCnName}${p2?.distCnName}${p3?.distCnName}")
                updateAddressFields(p1, p2, p3)
                // Re-marks the selection using the codes just saved, so the next time the cached
                // picker opens it starts from this choice.
                StorePickerHelper.INSTANCE.selectAddress(
                    storeInfo?.province_code,
                    storeInfo?.city_code,
                    storeInfo?.district_code
                )
                submitTv?.isEnabled = storeInfo?.isCanSubmit == true
            }
        }.also { builder ->
            addressPicker = builder.build()
        }
    }

    // Any null level stores "" for both its name and its code.
    private fun updateAddressFields(p1: AddressItemModel?, p2: AddressItemModel?, p3: AddressItemModel?) {
        storeInfo?.province_name = p1?.distCnName ?: ""
        storeInfo?.city_name = p2?.distCnName ?: ""
        storeInfo?.district_name = p3?.distCnName ?: ""
        storeInfo?.province_code = p1?.distCode ?: ""
        storeInfo?.city_code = p2?.distCode ?: ""
        storeInfo?.district_code = p3?.distCode ?: ""
    }

    private fun setStreet(p1: String?, p2: String?) {
        storeInfo?.street_name = p1 ?: ""
        storeInfo?.street_code = p2 ?: ""
    }

    // A two-level picker for start and end times. The stored times are marked as the current
    // selection before it is built.
    private fun showWorkTimePicker() {
        StorePickerHelper.INSTANCE.selectWorkTime(
            storeInfo?.business_start_time,
            storeInfo?.business_end_time
        )
        PickerFactory.instance.createBuilder<StoreWorkTimePickerModel>(requireActivity()).apply {
            setDataSets(StorePickerHelper.INSTANCE.workTimeList)
            setLevelCount(2)
            setResultListener { p1: StoreWorkTimePickerModel?,
                                p2: StoreWorkTimePickerModel?,
                                _,
                                _ ->
                workTimeView?.setContent("${p1?.time} - ${p2?.time}")
                storeInfo?.business_start_time = p1?.time
                storeInfo?.business_end_time = p2?.time
                // Re-marks the new times so that the cached picker opens on them next time.
                StorePickerHelper.INSTANCE.selectWorkTime(
                    storeInfo?.business_start_time,
                    storeInfo?.business_end_time
                )
                submitTv?.isEnabled = storeInfo?.isCanSubmit == true
            }
        }.also { builder ->
            workTimePicker = builder.build()
        }
    }

    // An empty contract list gets a 60dp square anchored after photoGapView2, below gapView and
    // against the parent's end and bottom. A non-empty or null list gets a full-width, wrap-height
    // block 6dp below contractPhotoOneIv. Missing anchor views fall back to id 0.
    internal fun updateContractLayout() {
        if (storeInfo?.contract_picture?.isEmpty() == true) {
            ConstraintLayout.LayoutParams(60f.dp2px(), 60f.dp2px()).apply {
                startToEnd = photoGapView2?.id ?: 0
                topToBottom = gapView?.id ?: 0
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }.also { contractPhotoFl?.layoutParams = it }
        } else {
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = contractPhotoOneIv?.id ?: 0
                topMargin = 6f.dp2px()
            }.also { contractPhotoFl?.layoutParams = it }
        }
    }

}
