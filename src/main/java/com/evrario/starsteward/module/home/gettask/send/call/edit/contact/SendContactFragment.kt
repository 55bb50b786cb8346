/*
 * Shows a form for editing the sender or receiver contact of an order and saves it through a
 * network task. On view creation the fragment reads the arguments written by Factory.newInstance
 * into fields, fills the views from addressModel, then attaches listeners, so the listeners and
 * the picker start from the loaded model. Every edit writes into the shared addressModel and
 * re-checks isCanSubmit to enable the save button. On a successful save the fragment pops itself
 * and hands the edited model to the callback given at creation.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.toast.ToastManager
import network.client.NetManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.model.SendContactRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.task.SendContactSaveTask
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel
import com.evrario.starsteward.module.identity.basicinfo.model.AddressItemModel
import com.evrario.starsteward.module.usercentre.store.loader.StorePickerHelper
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.picker.PickerFactory
import com.evrario.starsteward.support.widget.pickerview.views.PickerView
import com.evrario.starsteward.util.setOnThrottleClickListener
import kotlinx.android.synthetic.main.fragment_send_contact_edit.*
import java.io.Serializable

class SendContactFragment : BaseTitleFragment() {
    /**
     * Picks the title text and is sent with the save request; it is Serializable so it can be
     * stored in the arguments Bundle.
     */
    enum class ContactMode : Serializable {
        SEND, RECEIVE
    }

    private var orderId = ""
    private var expressId = ""
    /**
     * Decides whether the region and detail address rows are visible and whether their values go
     * into the save request.
     */
    private var canEditAddress = true
    private var taskType = 0
    /**
     * One mutable model shared by the edit listeners, the picker result and the save request; it
     * is replaced by the "model" argument when one was passed.
     */
    private var addressModel = AddressModel()
    private var sendContactMode: ContactMode? = null

    /**
     * Stays null until initTitleView builds it; while it is null, a tap on the region row loads
     * the address list first.
     */
    private var pickerView: PickerView<AddressItemModel>? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_contact_edit, container, false)
    }

    /**
     * Set only by newInstance, not through the arguments Bundle.
     */
    private var onAddressSelected: ((AddressModel) -> Unit)? = null
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: the arguments must be read before the views are filled, and the views
        // filled before the listeners are attached.
        updateStatusBarVisibility()
        updateTitleVisibility()
        initStatusBar()
    }

    private fun updateStatusBarVisibility() {
        // A missing key falls back to an empty string, 0, false, SEND, or the default
        // AddressModel.
        orderId = arguments?.getString("orderId") ?: ""
        expressId = arguments?.getString("expressId") ?: ""
        taskType = arguments?.getInt("taskType") ?: 0
        canEditAddress = arguments?.getBoolean("isCanEditAddress") ?: false
        // The as? cast turns an absent or differently typed value into null, so the mode falls
        // back to SEND.
        sendContactMode = arguments?.getSerializable("sendContactMode") as? ContactMode ?: ContactMode.SEND
        addressModel = arguments?.getSerializable("model") as? AddressModel ?: addressModel
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitleVisibility() {
        saveTv?.isEnabled = addressModel.isCanSubmit
        // For SEND the title is the edit string directly followed by the sender_info string, with
        // no separator; a null mode gives an empty title.
        val title = when (sendContactMode) {
            ContactMode.SEND -> {
                StringBuilder().append(getString(R.string.edit)).append(getString(R.string.sender_info)).toString()
            }
            ContactMode.RECEIVE -> {
                StringBuilder().append(getString(R.string.edit)).append(getString(R.string.receiver_info)).toString()
            }
            else -> ""
        }
        titleView.setTitle(title)
        // The prompt shows only for a receiver whose address cannot be edited, e.g.
        // canEditAddress=false with RECEIVE; SEND never shows it.
        promptCl?.isVisible = (canEditAddress == false && sendContactMode == ContactMode.RECEIVE)
        phoneView?.setPhoneTelMode(true)
        nameView?.setContent(addressModel.userName ?: "")
        phoneView?.setContent(addressModel.phone ?: "")
        // Province, city and county are joined without separators, and null parts become empty.
        liveBlockView?.setContent(StringBuilder().append(addressModel.province ?: "").append(addressModel.city ?: "").append(addressModel.county ?: "").toString())
        detailAddressView?.setContent(addressModel.address ?: "")

        liveBlockView?.isVisible = canEditAddress
        detailAddressView?.isVisible = canEditAddress

        // Builds the picker now, so the first tap can open it without loading when
        // StorePickerHelper already holds a list.
        initTitleView()
    }

    @SuppressLint("SetTextI18n")
    private fun initStatusBar() {
        titleView.setLeftClickListener {
            popChildFragment()
        }
        nameView?.setOnEditListener {
            addressModel.userName = it
            saveTv?.isEnabled = addressModel.isCanSubmit
        }
        phoneView?.setOnEditListener {
            // Spaces are stripped before storing, e.g. "138 0000 0000" becomes "13800000000".
            val s = it.replace(" ", "")
            addressModel.phone = s
            saveTv?.isEnabled = addressModel.isCanSubmit
        }
        liveBlockView?.setOnThrottleClickListener {
            val list = StorePickerHelper.INSTANCE.getAddressList()?.list
            // Load the address list first when it is missing or the picker was not built yet
            if (list.isNullOrEmpty() || pickerView == null) {
                // After loading, the picker is rebuilt so it gets the new list, and then it is
                // shown.
                StorePickerHelper.INSTANCE.loadAddressList(this) {
                    initTitleView()
                    pickerView?.showDialog()
                }
                return@setOnThrottleClickListener
            }
            pickerView?.showDialog()
        }
        detailAddressView?.setOnEditListener {
            addressModel.address = it
            saveTv?.isEnabled = addressModel.isCanSubmit
        }
        saveTv?.setOnThrottleClickListener {
            // Pops first, then passes the same addressModel instance to the caller.
            doSave {
                popChildFragment()
                onAddressSelected?.invoke(addressModel)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTitleView() {
        // Passes the model's current region codes to selectAddress before the builder reads the
        // list.
        StorePickerHelper.INSTANCE.selectAddress(addressModel.provinceCode, addressModel.cityCode, addressModel.countyCode)
        val builder = PickerFactory.instance.createBuilder<AddressItemModel>(context as FragmentActivity)
        builder.setTitle(getString(R.string.address_select), R.color.color_ff5c19, true)
        builder.setDataSets(StorePickerHelper.INSTANCE.getAddressList()?.list ?: arrayListOf())
        builder.setLevelCount(3)
        // The level count is 3, so only the first three results are used and model4 is ignored.
        builder.setResultListener { model1: AddressItemModel?, model2: AddressItemModel?, model3: AddressItemModel?, model4: AddressItemModel? ->
            liveBlockView?.setContent((model1?.distCnName ?: "") + (model2?.distCnName ?: "") + (model3?.distCnName ?: ""))
            addressModel.provinceCode = model1?.distCode
            addressModel.cityCode = model2?.distCode
            addressModel.countyCode = model3?.distCode
            addressModel.province = model1?.distCnName
            addressModel.city = model2?.distCnName
            addressModel.county = model3?.distCnName
            // Reports the newly picked codes to selectAddress, the same call initTitleView makes
            // on its next build.
            StorePickerHelper.INSTANCE.selectAddress(addressModel.provinceCode, addressModel.cityCode, addressModel.countyCode)
            saveTv?.isEnabled = addressModel.isCanSubmit
        }
        pickerView = builder.build()
    }

    private fun doSave(onSuccess: () -> Unit) {
        showLoadingDialog()
        // When canEditAddress is false, the six region fields and the detail address are sent as
        // null, leaving only the ids, taskType, name and phone; the two nulls before the address
        // are always null.
        NetManager.getClient(this).runWithCallback(
            SendContactSaveTask.RequestParam(sendContactMode, SendContactRequestModel(
                orderId, expressId, taskType, addressModel.userName, addressModel.phone,
                if (canEditAddress) addressModel.provinceCode else null,
                if (canEditAddress) addressModel.province else null,
                if (canEditAddress) addressModel.cityCode else null,
                if (canEditAddress) addressModel.city else null,
                if (canEditAddress) addressModel.countyCode else null,
                if (canEditAddress) addressModel.county else null,
                null,
                null,
                if (canEditAddress) addressModel.address else null)
            ), SendContactSaveTask::class.java
        ) {
            // The loading dialog is closed before the result is checked, on both success and
            // failure.
            dismissLoadingDialog(false)
            // On failure the error message is toasted and the fragment stays open, so the user can
            // press save again.
            when (val result = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success -> onSuccess()
                is TaskResult.Failure -> ToastManager.show(result.errMsg)
            }
        }
    }

    companion object Factory {
        fun newInstance(
            orderId: String, expressId: String, taskType: Int, model: AddressModel?, canEditAddress: Boolean, sendContactMode: ContactMode,
            onAddressSelected: ((AddressModel) -> Unit)?
        ): SendContactFragment {
            return SendContactFragment().apply {
                val args = Bundle()
                args.putString("orderId", orderId)
                args.putString("expressId", expressId)
                args.putInt("taskType", taskType)
                args.putSerializable("sendContactMode", sendContactMode)
                args.putBoolean("isCanEditAddress", canEditAddress)
                // Leaving out a null model lets updateStatusBarVisibility keep the field's default
                // AddressModel.
                if (model != null) {
                    args.putSerializable("model", model)
                }
                arguments = args
                // The callback is kept only on this instance, not in the Bundle.
                this.onAddressSelected = onAddressSelected
            }

        }
    }
}
