/*
 * Shows a centered popup that lists combo price options, lets the user pick one and asks the
 * server to switch the star's package to it. newInstance stores the option list, star id and rule
 * settings in the arguments, which lazy properties read back later. onViewCreated builds one row
 * per option; tapping a row marks it as the only selected option, enables the confirm button,
 * rebuilds the rows and records the chosen type. Confirm sends that type with the star id through
 * a network task while the host fragment shows loading. On success the listener gets the type and
 * the popup closes.
 */
package com.evrario.starsteward.module.usercentre.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources.dp2px
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.team.model.ComboPriceModel
import com.evrario.starsteward.module.usercentre.team.model.ComboType
import com.evrario.starsteward.module.usercentre.team.task.TeamChangePackageTask
import com.evrario.starsteward.module.usercentre.team.view.TeamComboSelectView
import com.evrario.starsteward.support.base.page.BaseCenterPopFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.setMargin
import kotlinx.android.synthetic.main.fragment_dialog_change_package.*
import network.client.NetManager

class TeamChangePackageDialogFragment : BaseCenterPopFragment() {

    companion object Factory {

        fun newInstance(
            fragment: BaseFragment,
            starId: String,
            dataSource: ArrayList<ComboPriceModel>,
            curChangeEffectRules: String,
            needChangeEffectRules: Boolean,
            onChangeListener: ((combType: ComboType) -> Unit)?
        ): TeamChangePackageDialogFragment {
            return TeamChangePackageDialogFragment().apply {
                mHost = fragment
                mOnChangeListener = onChangeListener
                arguments = Bundle().apply {
                    // Clears every selection flag so the dialog opens with no row highlighted.
                    dataSource.forEach {
                        it.isSelected = false
                    }
                    putSerializable("data_source", dataSource)
                    putSerializable(KEY_STAR_ID, starId)
                    putSerializable(KEY_CUR_CHANGE_EFFECT_RULES, curChangeEffectRules)
                    putSerializable(KEY_NEED_CHANGE_EFFECT_RULES, needChangeEffectRules)
                }
            }
        }

    }

    private var mOnChangeListener: ((combType: ComboType) -> Unit)? = null

    private var mHost: BaseFragment? = null

    /**
     * Builds the rows first, then wires the buttons: cancel only dismisses, and confirm sends the
     * request.
     */
    private fun bindListeners() {

        refreshCombos()

        cancelTv.setOnClickListener { dismiss() }

        ensureTv.setOnClickListener {
            requestChange()
        }

    }

    private fun refreshCombos() {

        // Removes the old rows so each rebuild draws the list exactly once from the current
        // selection flags.
        comboLl.removeAllViews()

        mComboPrices.forEach { comboPrice ->

            comboLl.addView(
                TeamComboSelectView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setMargin(0, 12f.dp2px(), 0, 0)
                    bindCombo(
                        comboPrice,
                        needChangeEffectRules,
                        curChangeEffectRules
                    ) {
                        // Clears all flags before setting this one, so only one option is ever
                        // marked as selected.
                        this@TeamChangePackageDialogFragment.mComboPrices.forEach { combo ->
                            combo.isSelected = false
                        }
                        comboPrice.isSelected = true

                        // The confirm button becomes usable only after a row has been picked.
                        ensureTv.isEnabled = true

                        // Redraws every row from inside this row's click so the highlight follows
                        // the flags just set.
                        refreshCombos()

                        // An option with a null type is recorded as DAY.
                        this@TeamChangePackageDialogFragment.mSelectedComtype =
                            comboPrice.combType ?: ComboType.DAY
                    }
                }
            )
        }
    }

    /**
     * Sends the selected type's value with the star id. Without a tap on any row, the default DAY
     * is sent.
     */
    private fun requestChange() {

        mHost?.showLoadingDialog()

        NetManager.getClient(this).runWithCallback(
            TeamChangePackageTask.RequestParam(
                this.mSelectedComtype.value, this.starId
            ),
            TeamChangePackageTask::class.java
        ) { task ->

            mHost?.dismissLoadingDialog()

            // On failure the error text is shown and the dialog stays open, so the user can try
            // again.
            when (val result = TaskResultExtKt.extStatus(task)) {

                is TaskResult.Success<*> -> {
                    ToastManager.showNormal(getString(R.string.change_success))
                    // The listener receives the same type that was sent in the request.
                    mOnChangeListener?.invoke(this.mSelectedComtype)
                    dismiss()
                }

                is TaskResult.Failure<*> -> {
                    ToastManager.showError(result.errMsg)
                }

            }
        }
    }

    /**
     * Missing arguments give null here, and the cast to a non-null list then throws.
     */
    private val mComboPrices by lazy {
        (arguments?.getSerializable("data_source")) as ArrayList<ComboPriceModel>
    }

    private val starId by lazy {
        // Falls back to an empty id when the argument is absent.
        arguments?.getString(KEY_STAR_ID) ?: ""
    }

    private val curChangeEffectRules by lazy {
        arguments?.getString(KEY_CUR_CHANGE_EFFECT_RULES) ?: ""
    }

    private val needChangeEffectRules by lazy {
        arguments?.getBoolean(KEY_NEED_CHANGE_EFFECT_RULES) ?: false
    }

    /**
     * Stays DAY until a row click replaces it.
     */
    private var mSelectedComtype = ComboType.DAY

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dialog_change_package, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * Bundle keys shared by newInstance and the lazy readers, so both sides must use the same
 * constant.
 */
const val KEY_CUR_CHANGE_EFFECT_RULES = "curChangeEffectRules"
const val KEY_NEED_CHANGE_EFFECT_RULES = "needChangeEffectRules"
const val KEY_STAR_ID = "star_id"
