/*
 * Shows a store-information form for a loan application, pre-filled from a LoanStoreInfoModel
 * passed through newInstance, and saves the entered values with LoanSaveShopInfoTask. Each field's
 * edit listener writes the parsed value into requestModel, mirrors it into the argument model
 * returned by initTitleView, and then re-checks whether the submit button is enabled. Leaving
 * through the left title button or system back compares that edited model with the untouched
 * "origin" model and asks for confirmation only when they differ. After a successful save the page
 * pops itself and opens the returned jump URL, either in LoanWebFragment or through launchApp.
 * Without a model the enabled group is hidden and the disabled group is shown.
 */
package com.evrario.starsteward.module.usercentre.loan

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.usercentre.loan.model.LoanJumpUrlModel
import com.evrario.starsteward.module.usercentre.loan.model.LoanStoreInfoModel
import com.evrario.starsteward.module.usercentre.loan.task.LoanSaveShopInfoTask
import com.evrario.starsteward.module.usercentre.loan.task.LoanStoreInfoRequestModel
import com.evrario.starsteward.module.usercentre.loan.view.LoanInputView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.gone
import app.launcher.AppLauncher.launchApp
import com.evrario.starsteward.util.visible
import app.resources.getColor
import app.toast.ToastManager
import network.client.NetManager

class LoanFragment : BaseTitleFragment() {

    companion object {
        /**
         * A null model leaves arguments unset, so storeInfoLazy and the "origin" lookup both yield
         * null and the page shows only the disabled group.
         */
        fun newInstance(model: LoanStoreInfoModel?) = LoanFragment().also {
            if (model != null) {
                val b = Bundle()
                // The "model" entry is the object later returned by initTitleView and mutated by
                // every edit listener.
                b.putSerializable("model", model)
                // storeInfo and the "origin" entry both hold the model.copy() result, which the
                // edit listeners never reference, so it stays the baseline that initStatusBar
                // compares against.
                it.storeInfo = model.copy()
                b.putSerializable("origin", it.storeInfo)
                it.arguments = b
            }
        }
    }

    // 初始数据的副本，返回时用于判断是否有未保存的修改
    private var storeInfo: LoanStoreInfoModel? = null

    /**
     * Read on first access only; it yields null when there are no arguments or the entry is not a
     * LoanStoreInfoModel, and otherwise the same instance every time, so edits written into it
     * accumulate for the fragment's life.
     */
    private val storeInfoLazy by lazy {
        arguments?.getSerializable("model") as? LoanStoreInfoModel
    }

    /**
     * Starts empty and is filled only by the edit listeners below; its canSubmit drives the submit
     * button, and this object is what submitStoreInfo sends.
     */
    private val requestModel = LoanStoreInfoRequestModel()

    /**
     *  设置部分文本的前景颜色以及加粗
     *  no_1、no_2：标色并加粗
     *  out_source：仅加粗
     */
    private fun highlightKeywords(view: TextView) {
        // Only the first occurrence of each keyword gets spans, because positions come from
        // indexOf; a text containing no_1 twice leaves the second one plain.
        val text = view.text
        val spannAbleString = SpannableString(text)
        val no1 = getString(R.string.no_1)
        if (text.contains(no1)) {
            val colorSpan = ForegroundColorSpan(getColor(R.color.color_ff5c19))
            val strNoStart1 = text.indexOf(no1)
            // The span covers start up to start + length, end excluded; INCLUSIVE_EXCLUSIVE means
            // text inserted at the start would take the style but text inserted at the end would
            // not.
            spannAbleString.setSpan(colorSpan, strNoStart1, strNoStart1 + no1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val styleSpan = StyleSpan(Typeface.BOLD)
            val strNoStart2 = text.indexOf(no1)
            spannAbleString.setSpan(styleSpan, strNoStart2, strNoStart2 + no1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val no2 = getString(R.string.no_2)
        if (text.contains(no2)) {
            val colorSpan = ForegroundColorSpan(getColor(R.color.color_ff5c19))
            val strNoStart1 = text.indexOf(no2)
            spannAbleString.setSpan(colorSpan, strNoStart1, strNoStart1 + no2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val styleSpan = StyleSpan(Typeface.BOLD)
            val strNoStart2 = text.indexOf(no2)
            spannAbleString.setSpan(styleSpan, strNoStart2, strNoStart2 + no2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        }
        val outSource = getString(R.string.out_source)
        if (text.contains(outSource)) {
            val styleSpan = StyleSpan(Typeface.BOLD)
            val strNoStart2 = text.indexOf(outSource)
            spannAbleString.setSpan(styleSpan, strNoStart2, strNoStart2 + outSource.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        view.text = spannAbleString
    }

    /**
     * Always consumes the back press; initStatusBar decides whether the page actually closes,
     * either immediately or from the dialog's exit button.
     */
    override fun onBackPressed(): Boolean {
        initStatusBar()
        return true
    }

    /**
     * The loading dialog is dismissed before the result is inspected, so it closes on success and
     * failure alike; callback runs only on success, and a failure shows its errMsg as a toast.
     */
    private fun submitStoreInfo(model: LoanStoreInfoRequestModel, callback: (LoanJumpUrlModel) -> Unit) {
        showLoadingDialog()
        NetManager.getClient(this).request(LoanSaveShopInfoTask.RequestParam(model), LoanSaveShopInfoTask::class.java) {
            dismissLoadingDialog()
            when (val res = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success<*> -> {
                    // If the response is not an ApiResponse or its data is null, a
                    // default-constructed LoanJumpUrlModel is passed instead, so the caller still
                    // runs and pops the page.
                    val response = it.response as? ApiResponse<LoanJumpUrlModel>
                    callback(response?.data ?: LoanJumpUrlModel())
                }
                is TaskResult.Failure<*> -> ToastManager.instance.showNormal(res.errMsg)
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, so the view is returned for the caller to attach.
        return inflater.inflate(R.layout.fragment_loan, container, false)
    }

    private fun initStatusBar() {
        // Uses LoanStoreInfoModel's == on the edited argument model and the baseline; the "origin"
        // argument is the fallback whenever storeInfo is null. With no model at all both sides are
        // null, so the page closes without asking.
        if (initTitleView() == (storeInfo ?: arguments?.getSerializable("origin") as? LoanStoreInfoModel)) {
            popChildFragment()
            return
        }
        // Unsaved changes: the black button discards them and closes the page, and the
        // theme-coloured button only closes the dialog so the user keeps editing.
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(getString(R.string.exit_will_not_save))
            centerContent()
            addButton(
                ButtonMessageWrapper(
                    getString(R.string.exit_full_screen),
                    ButtonStatus.BlackStatus.instance
                ) {
                    it.dismissAllowingStateLoss()
                    popChildFragment()
                }
            )
            addButton(
                ButtonMessageWrapper(
                    getString(R.string.edit_continue),
                    ButtonStatus.ThemeColorStatus.instance
                ) {
                    it.dismissAllowingStateLoss()
                }
            )
        }.build().showDialog()
    }

    /**
     * The accessor for the editable model; every call returns the storeInfoLazy instance, not a
     * copy.
     */
    private fun initTitleView(): LoanStoreInfoModel? {
        return storeInfoLazy
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // highlightKeywords reads the view's current text, so these views must already hold their
        // final strings.
        val knowFYD1Tv = requireView().findViewById<TextView>(ViewIds.knowFYD1Tv)
        highlightKeywords(knowFYD1Tv)
        val knowFYD2Tv = requireView().findViewById<TextView>(ViewIds.knowFYD2Tv)
        highlightKeywords(knowFYD2Tv)
        val storeSquareView = requireView().findViewById<LoanInputView>(ViewIds.storeSquareView)
        // These bounds apply to what the user types; area, rent and renovation are multiplied by
        // 100 before storage, so the largest renovation entry, 200000, is stored as 20000000,
        // still within Int.
        storeSquareView?.setInputRange(0, 300)
        val storeRentView = requireView().findViewById<LoanInputView>(ViewIds.storeRentView)
        storeRentView?.setInputRange(0, 15000)
        val storeEmployeeView = requireView().findViewById<LoanInputView>(ViewIds.storeEmployeeView)
        storeEmployeeView?.setInputRange(0, 10)
        val storeRenovationView = requireView().findViewById<LoanInputView>(ViewIds.storeRenovationView)
        storeRenovationView?.setInputRange(0, 200000)

        getTitleView().setTitle(getString(R.string.fyd))
        // The left title button runs the same unsaved-changes check as system back.
        getTitleView().setLeftClickListener {
            initStatusBar()
        }
        // Listeners and pre-filled values are set only when a model was passed; otherwise the form
        // stays in its disabled layout.
        if (initTitleView() != null) {
            requireView().findViewById<Group>(ViewIds.enabledGroup)?.visible()
            requireView().findViewById<Group>(ViewIds.disabledGroup)?.gone()
            requireView().findViewById<LoanInputView>(ViewIds.storeDetailAddressView)?.apply {
                // Each listener updates requestModel, mirrors the value into the argument model so
                // that initStatusBar can see the change, and re-evaluates the submit button.
                setOnEditListener {
                    requestModel.shopDetailAddress = it
                    initTitleView()?.shopDetailAddress = requestModel.shopDetailAddress
                    requireView().findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                        textView.isEnabled = requestModel.canSubmit
                    }
                }
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeSquareView)?.apply {
                setOnEditListener {
                    // Typed values are scaled by 100: entering 25 stores 2500 in requestModel and
                    // the string "2500" in the model, while an empty field sets null and an empty
                    // string.
                    requestModel.shopArea = if (it.isNotEmpty()) it.toInt() * 100 else null
                    initTitleView()?.shopArea = requestModel.shopArea?.toString() ?: ""
                    requireView().findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                        textView.isEnabled = requestModel.canSubmit
                    }
                }
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeRentView)?.apply {
                setOnEditListener {
                    requestModel.shopRent = if (it.isNotEmpty()) it.toInt() * 100 else null
                    initTitleView()?.shopRent = requestModel.shopRent?.toString() ?: ""
                    requireView().findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                        textView.isEnabled = requestModel.canSubmit
                    }
                }
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeEmployeeView)?.apply {
                setOnEditListener {
                    // The employee count is stored unscaled, unlike area, rent and renovation.
                    requestModel.shopEmployees = if (it.isNotEmpty()) it.toInt() else null
                    initTitleView()?.shopEmployees = requestModel.shopEmployees
                    requireView().findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                        textView.isEnabled = requestModel.canSubmit
                    }
                }
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeRenovationView)?.apply {
                setOnEditListener {
                    // shopInvest in the model takes the scaled number directly rather than its
                    // string form.
                    requestModel.shopInvest = if (it.isNotEmpty()) it.toInt() * 100 else null
                    initTitleView()?.shopInvest = requestModel.shopInvest
                    requireView().findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                        textView.isEnabled = requestModel.canSubmit
                    }
                }
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeDetailAddressView)?.apply {
                setOnRightIvClickListener {
                    // The map picker opens if at least one of fine or coarse location is granted;
                    // if neither is granted, a toast reports the missing location permission.
                    PermissionHelper.instance.requestPermissions(
                        requireActivity(),
                        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {
                        if (it.acceptedPermissions.isNotEmpty()) {
                            // The picker's callback writes snippet followed by title into the
                            // address field and re-checks the submit button; it goes through
                            // view?, so nothing is updated if this page's view no longer exists
                            // when it runs.
                            replaceFragment(MapPoiFragment.factory.newInstance { item, address ->
                                this@LoanFragment.view?.findViewById<LoanInputView>(ViewIds.storeDetailAddressView)?.apply {
                                    setContent(item?.snippet + item?.title)
                                }
                                this@LoanFragment.view?.findViewById<TextView>(ViewIds.submitTv)?.let { textView ->
                                    textView.isEnabled = requestModel.canSubmit
                                }
                            })
                        } else {
                            val permissionTipsString = getString(R.string.no_location_permission)
                            ToastManager.instance.showNormal(permissionTipsString)
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(ViewIds.submitTv)?.apply {
                setOnClickListener {
                    // On a successful save the page is popped first and the jump URL is opened
                    // afterwards; a null jumpUrl just closes the page.
                    submitStoreInfo(requestModel) { jumpModel ->
                        popChildFragment()
                        val jumpUrl = jumpModel.jumpUrl
                        if (jumpUrl != null) {
                            if (jumpModel.openWebView) {
                                replaceFragment(
                                    LoanWebFragment.newInstance(jumpUrl)
                                )
                            } else {
                                // A detached fragment has no context, in which case the URL is not
                                // launched.
                                val context = this@LoanFragment.context ?: return@submitStoreInfo
                                launchApp(context, jumpUrl, OpenBrowserFailedAction)
                            }
                        }
                    }

                }
            }
            // Pre-fill runs after the listeners are attached; stored area, rent and renovation are
            // divided by 100 with integer division, so a stored "2550" shows as 25.
            requireView().findViewById<LoanInputView>(ViewIds.storeDetailAddressView)?.let {
                it.setContent(initTitleView()?.shopDetailAddress ?: "")
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeSquareView)?.let {
                val txt = initTitleView()?.shopArea
                val str = if (txt.isNullOrEmpty()) {
                    ""
                } else {
                    (txt.toInt() / 100).toString()
                }
                it.setContent(str)
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeRentView)?.let {
                val txt = initTitleView()?.shopRent
                val str = if (txt.isNullOrEmpty()) {
                    ""
                } else {
                    (txt.toInt() / 100).toString()
                }
                it.setContent(str)
            }
            // Employees are shown as stored, with no scaling.
            requireView().findViewById<LoanInputView>(ViewIds.storeEmployeeView)?.let {
                it.setContent(initTitleView()?.shopEmployees?.toString() ?: "")
            }
            requireView().findViewById<LoanInputView>(ViewIds.storeRenovationView)?.let {
                it.setContent(initTitleView()?.shopInvest?.let { v -> (v / 100).toString() } ?: "")
            }
        } else {
            // No model: only the disabled group is visible and none of the listeners above are
            // attached, so the submit button has no click handler.
            requireView().findViewById<Group>(ViewIds.enabledGroup)?.gone()
            requireView().findViewById<Group>(ViewIds.disabledGroup)?.visible()
        }
    }
}
