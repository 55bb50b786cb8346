/*
 * Bottom-sheet fragment that edits the declared insurance value held in the express info of the
 * parent fragment's CallViewModel. On view creation it reads the stored value, which is kept in
 * hundredths, and shows it in whole units. On save it multiplies the whole-unit input by 100 and
 * writes it back, creating the insured model if needed. It then hands the formatted amount to the
 * caller's callback and dismisses itself.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.evrario.starsteward.R
import com.evrario.starsteward.util.onTextChanged
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.setInputLimit
import com.evrario.starsteward.module.home.gettask.send.call.edit.CallViewModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallInsuredModel
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import kotlinx.android.synthetic.main.fragment_value_insurance.*

class SendCallInsuranceFragment : BaseBtmPopFragment() {

    companion object Factory {

        fun newInstance(refreshCallBack: (insuranceValue: String) -> Unit): SendCallInsuranceFragment {
            return SendCallInsuranceFragment().apply {
                this.refreshCallBack = refreshCallBack
            }
        }
    }

    private var refreshCallBack: ((insuranceValue: String) -> Unit)? = null

    // Scoped to the parent fragment, so the parent sees these edits; the cast fails unless the
    // parent is a BaseFragment.
    private val viewModel: CallViewModel by viewModels<CallViewModel>(ownerProducer = { parentFragment as BaseFragment })

    // Declared value, stored in hundredths of the displayed unit
    private var valueLength: Int = 0

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_value_insurance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when there is no insured model or no declared value.
        valueLength = viewModel.expressInfo.insured?.insuredDeclaredValue ?: 0
        initView()
        initEt()
    }

    private fun initEt() {
        statementValueEt.onTextChanged { _, _, _, _ ->
            deleteIv.isVisible = !statementValueEt.text.isNullOrEmpty()
        }
        statementValueEt.setInputLimit(0, 9999)

        // Regaining focus re-checks the clear icon, since text may have changed while unfocused.
        statementValueEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                deleteIv.isVisible = !statementValueEt.text.isNullOrEmpty()
            }
        }

        deleteIv.setOnClickListener {
            statementValueEt.text.clear()
        }
        closeIv.setOnClickListener {
            dismissAllowingStateLoss()
        }
        saveTv.setOnClickListener {
            val valueText = statementValueEt?.text.toString()
            // Input "25" is stored as 2500; empty or non-numeric input is stored as 0.
            val value = valueText.toIntOrNull()?.let { it * 100 } ?: 0

            if (viewModel.expressInfo.insured == null) {
                viewModel.expressInfo.insured = SendCallInsuredModel()
            }
            viewModel.expressInfo.insured?.insuredDeclaredValue = value
            // The callback receives an empty string when formatMoney returns null.
            refreshCallBack?.invoke(value.formatMoney() ?: "")
            dismissAllowingStateLoss()
        }
    }

    private fun initView() {
        if (valueLength >= 0) {
            // Integer division drops hundredths: a stored 2550 is shown as "25", and 0 is shown as
            // "0".
            statementValueEt.setText("${valueLength / 100}")
        }
        deleteIv.isVisible = !statementValueEt.text.isNullOrEmpty()
    }
}
