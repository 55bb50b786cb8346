/*
 * Shows one team member's security service package: before purchase it offers a list of combos to
 * sign, and afterwards it shows the held combo and any pending change. On view creation it starts
 * loading combo prices, wires the list adapter and sets up the sections for the package status
 * passed in the arguments. When prices arrive, comboList is filled and sorted, the month row is
 * preselected, and the held and pending sections are filled. selectedCombo and pendingCombo feed
 * the change dialog's filter and notices, and comboType is what confirm sends to the config task.
 */
package com.evrario.starsteward.module.usercentre.team

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastManager
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.usercentre.team.model.ComboPriceModel
import com.evrario.starsteward.module.usercentre.team.model.ComboType
import com.evrario.starsteward.module.usercentre.team.model.SecurePackageStatus
import com.evrario.starsteward.module.usercentre.team.task.TeamComboConfigTask
import com.evrario.starsteward.module.usercentre.team.task.TeamComboPriceTask
import com.evrario.starsteward.module.usercentre.team.task.TeamRevokeChangePackageTask
import com.evrario.starsteward.module.usercentre.team.view.TeamComboSelectView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.widget.pickerview.assist.DensityUtils
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.visible
import network.client.NetManager

class SecurityServicePackageFragment : BaseTitleFragment() {

    /**
     * Held only in this field, not in arguments, so a fragment restored from saved state has no
     * callback.
     */
    private var onFinish: (() -> Unit)? = null

    /**
     * Read lazily on first use; the cast throws if arguments lack this key, so the fragment must
     * be built through newInstance.
     */
    private val comboInfo by lazy { arguments?.getSerializable("combo_info_model") as ComboInfoModel }

    /**
     * Filled only by loadComboPrices and sorted by type sequence; the adapter reads it by index,
     * and the change dialog and lookups search it by combType.
     */
    private val comboList = arrayListOf<ComboPriceModel>()

    /**
     * The held combo, set only through showSelectedCombo; its changeEffectRule is reused by the
     * pending notice and the change dialog.
     */
    private var selectedCombo: ComboPriceModel? = null

    /**
     * The combo the package is changing to; it stays null in NOT_BUY status and after a revoke.
     */
    private var pendingCombo: ComboPriceModel? = null

    /**
     * Defaults to MONTH to match the month row preselected after loading; row clicks overwrite it.
     */
    private var comboType: ComboType = ComboType.MONTH

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_security_service_package, container, false)

    /**
     * Pops this fragment before running onFinish, and returns true so the back press is consumed
     * here.
     */
    override fun onBackPressed(): Boolean {
        popChildFragment()
        onFinish?.invoke()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStatusBarVisibility()
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun showSelectedCombo(combo: ComboPriceModel?) {
        // In WAITING status the notice shows fixed text and the effect prompt is visible; in any
        // other status it shows the combo's effect rule and the prompt is hidden.
        selectedCombo = combo
        //购买提示信息显示
        requireView().findViewById<TextView>(ViewIds.noticeTv).text =
            if (comboInfo.packageStatues == SecurePackageStatus.WAITING) {
                getString(R.string.waiting_package)
            } else {
                combo?.effectRule
            }

        requireView().findViewById<ConstraintLayout>(ViewIds.effectPromptCl).setHidden(comboInfo.packageStatues != SecurePackageStatus.WAITING)

        //套餐信息
        requireView().findViewById<TextView>(ViewIds.comboShowTv).apply {
            // Price is divided by 100 and truncated to whole yuan, so 9950 gives 99.5 and shows
            // 99; a null combo gives 0.
            text = "${combo?.combType?.title}  ${((combo?.price ?: 0).toFloat() / 100).toInt()}元"
        }
        requireView().findViewById<TextView>(ViewIds.comboShowDescTv).apply {
            text = combo?.combType?.desc
        }
    }

    private fun showCurFee(curFee: String?) {
        requireView().findViewById<TextView>(ViewIds.curFeeTv).text = "¥$curFee"
    }

    @SuppressLint("SetTextI18n")
    private fun showPendingCombo(combo: ComboPriceModel?) {
        // Returns before storing, so pendingCombo is never set in NOT_BUY status.
        if (comboInfo.packageStatues == SecurePackageStatus.NOT_BUY) {
            return
        }
        this.pendingCombo = combo

        // Uses the held combo's changeEffectRule, so selectedCombo must be set first;
        // loadComboPrices calls showSelectedCombo before this method.
        requireView().findViewById<TextView>(ViewIds.updateNoticeTv).text =
            "${getString(R.string.changed_package)}：${selectedCombo?.changeEffectRule}"

        requireView().findViewById<TextView>(ViewIds.updateComboShowTv).apply {
            text = "${combo?.combType?.title}  ${((combo?.price ?: 0).toFloat() / 100).toInt()}元"
        }

        requireView().findViewById<TextView>(ViewIds.updateComboShowDescTv).apply {
            text = combo?.combType?.desc
        }

        // A pending combo shows the before/after group and hides the change entry; null, as after
        // a revoke, shows the change entry again.
        requireView().findViewById<Group>(ViewIds.beforeAfterGroup).apply {
            setHidden(combo == null)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.changeCl).apply {
            setHidden(combo != null)
        }

    }

    private fun updateStatusBarVisibility() {
        // Only starts the price request; the sections are filled in its callback.
        loadComboPrices()
    }

    //构建套餐的展示
    private fun updateTitleVisibility() {
        // The adapter reads comboList live, so rows appear once loadComboPrices fills the list and
        // calls notifyDataChanged.
        requireView().findViewById<NXRecyclerView>(ViewIds.comboRv).apply {
            canRefresh = false
            setViewAdapter(object : ViewAdapter<TeamComboSelectView> {
                override fun getItemCount(): Int {
                    return comboList.size
                }

                override fun createView(viewType: Int, parent: ViewGroup): TeamComboSelectView {
                    return TeamComboSelectView(requireContext()).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        setMargin(0, DensityUtils.dp2px(context, 10f), 0, 0)
                    }
                }

                override fun bindView(itemViewTeam: TeamComboSelectView, index: Int) {
                    val model = comboList[index]
                    // A row click clears every flag, marks this row, updates the fee, stores its
                    // type (MONTH if null), redraws the list and hides the bottom prompt for DAY.
                    itemViewTeam.bindCombo(model) {
                        comboList.forEach { combo ->
                            combo.isSelected = false
                        }
                        model.isSelected = true
                        showCurFee(model.effectPrice.formatYuan())
                        comboType = model.combType ?: ComboType.MONTH
                        requireView().findViewById<NXRecyclerView>(ViewIds.comboRv).notifyDataChanged()
                        requireView().findViewById<TextView>(ViewIds.bottomPromptTv).setHidden(comboType == ComboType.DAY)
                    }
                }
            })
        }
    }

    private fun setupViews() {
        // The adapter is set before the status branch so the list exists even while comboList is
        // still empty.
        updateTitleVisibility()
        // A status not listed here leaves the groups as the layout defines them.
        when (comboInfo.packageStatues) {
            SecurePackageStatus.NOT_BUY -> {
                requireView().findViewById<BaseTitleView>(ViewIds.titleView).setTitle(getString(R.string.safe_package_title))
                requireView().findViewById<Group>(ViewIds.chooseComboGroup).visible()
                requireView().findViewById<Group>(ViewIds.ownPackageGroup).gone()
                requireView().findViewById<View>(ViewIds.lineView).gone()
            }
            SecurePackageStatus.WAITING, SecurePackageStatus.FINISHED -> {
                requireView().findViewById<BaseTitleView>(ViewIds.titleView).setTitle("${comboInfo.name}的${getString(R.string.safe_package_title)}")
                requireView().findViewById<Group>(ViewIds.chooseComboGroup).gone()
                requireView().findViewById<Group>(ViewIds.ownPackageGroup).visible()
                requireView().findViewById<View>(ViewIds.lineView).visible()
                // Initial state from the argument model; showPendingCombo later sets the same two
                // views from the loaded combo.
                requireView().findViewById<Group>(ViewIds.beforeAfterGroup).setHidden(comboInfo.changePackageType == null)
                requireView().findViewById<ConstraintLayout>(ViewIds.changeCl).setHidden(comboInfo.changePackageType != null)
            }
        }

        with(comboInfo) {
            requireView().findViewById<TextView>(ViewIds.employeeNameValueTv).text = name
            requireView().findViewById<TextView>(ViewIds.phoneValueTv).text = phone
        }

        requireView().findViewById<TextView>(ViewIds.confirmTv).setOnClickListener {
            // Signs the combo type last chosen in the list.
            initStatusBar()
        }
        requireView().findViewById<TextView>(ViewIds.settleProcessTv).setOnClickListener {
            replaceFragment(TeamClaimFragment.FACTORY.newInstance())
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.changeCl).setOnClickListener {
            showChangePackageDialog()
        }
        requireView().findViewById<TextView>(ViewIds.changeAgainTv).setOnClickListener {
            showChangePackageDialog()
        }
        requireView().findViewById<TextView>(ViewIds.cancelChangeTv).setOnClickListener {
            showCancelChangeDialog()
        }
    }

    //签约保障
    private fun initStatusBar() {
        showLoadingDialog()
        // Sends comboType.value with starId; on success it runs onFinish and then pops, while a
        // failure only shows the server message.
        NetManager.getClient(this).execute(TeamComboConfigTask.RequestParam(comboType.value, comboInfo.starId), TeamComboConfigTask::class.java) {
            dismissLoadingDialog()
            TaskResultExtKt.extStatus(it).let { result ->
                when (result) {
                    is TaskResult.Success<*> -> {
                        ToastManager.showNormal(getString(R.string.config_success))
                        onFinish?.invoke()
                        popChildFragment()
                    }
                    is TaskResult.Failure<*> -> {
                        ToastManager.showNormal(result.errMsg)
                    }
                }
            }
        }
    }

    //取消换购
    private fun revokeChangePackage() {
        showLoadingDialog()
        NetManager.getClient(this).execute(TeamRevokeChangePackageTask.RequestParam(comboInfo.starId), TeamRevokeChangePackageTask::class.java) {
            dismissLoadingDialog()
            TaskResultExtKt.extStatus(it).let { result ->
                when (result) {
                    is TaskResult.Success<*> -> {
                        ToastManager.showNormal(getString(R.string.cancel_change_success))
                        // Passing null clears the pending section and shows the change entry
                        // again.
                        showPendingCombo(null)
                    }
                    is TaskResult.Failure<*> -> {
                        ToastManager.showNormal(result.errMsg)
                    }
                }
            }
        }
    }

    //取消换购
    private fun showCancelChangeDialog() {
        DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
            setContent(getString(R.string.is_sure_to_cancel_change_package))
            centerContent()
            // Cancel only dismisses the dialog; OK starts the revoke request and then dismisses.
            addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) { it.dismissAllowingStateLoss() })
            addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus) {
                revokeChangePackage()
                it.dismissAllowingStateLoss()
            })
        }.build().showDialog()
    }

    //挑选套餐
    private fun showChangePackageDialog() {
        // Leaves out the held and pending types: with three types, held MONTH and one other
        // pending, only the third remains. When selectedCombo is null, combos with a null type are
        // dropped as well.
        val filterComboList = arrayListOf<ComboPriceModel>().apply {
            if (comboList.isNotEmpty()) {
                addAll(comboList.filter { it.combType != selectedCombo?.combType && it.combType != pendingCombo?.combType })
            }
        }
        if (filterComboList.isEmpty()) {
            ToastManager.showWarning(getString(R.string.no_changeable_package))
        } else {
            // needChangeEffectRules is false in WAITING status, and curChangeEffectRules becomes
            // an empty string when no combo is held.
            TeamChangePackageDialogFragment.newInstance(
                fragment = this, starId = comboInfo.starId, dataSource = filterComboList,
                curChangeEffectRules = selectedCombo?.changeEffectRule ?: "",
                needChangeEffectRules = comboInfo.packageStatues != SecurePackageStatus.WAITING
            ) { comboType ->
                val changedCombo = comboList.firstOrNull { it.combType == comboType }
                // A type missing from comboList is ignored; in WAITING status the choice replaces
                // the held combo, otherwise it becomes the pending change.
                changedCombo?.apply {
                    if (comboInfo.packageStatues == SecurePackageStatus.WAITING) {
                        showSelectedCombo(this)
                    } else {
                        showPendingCombo(this)
                    }
                }
            }.show(parentFragmentManager, TeamChangePackageDialogFragment::class.java.name)
        }
    }

    //套餐价格信息网络加载
    private fun loadComboPrices() {
        showLoadingDialog()
        // On failure only a toast is shown, and comboList keeps its earlier contents.
        NetManager.getClient(this).execute(TeamComboPriceTask.RequestParam(), TeamComboPriceTask::class.java) {
            dismissLoadingDialog()
            TaskResultExtKt.extStatus(it).let { result ->
                when (result) {
                    is TaskResult.Success<*> -> {
                        // A success with no data is treated as an empty list.
                        val items = it.response?.data ?: arrayListOf()
                        comboList.clear()
                        comboList.addAll(items)
                        if (comboList.size > 1) {
                            // compareBy puts combos with a null sequence first.
                            comboList.sortWith(compareBy { combo -> combo.combType?.sequence })
                        }

                        // Only the month row is flagged here; other rows keep whatever isSelected
                        // the response gave them.
                        comboList.firstOrNull { it.combType == ComboType.MONTH }?.apply {
                            isSelected = true
                            showCurFee(effectPrice.formatYuan())
                        }
                        // Held before pending, because the pending notice reads selectedCombo.
                        showSelectedCombo(comboList.firstOrNull { it.combType == comboInfo.comboType })
                        showPendingCombo(comboList.firstOrNull { it.combType == comboInfo.changePackageType })
                        requireView().findViewById<NXRecyclerView>(ViewIds.comboRv).notifyDataChanged()
                    }
                    is TaskResult.Failure<*> -> {
                        ToastManager.showNormal(result.errMsg)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The model travels in the arguments so comboInfo can read it, while onFinish is set
         * directly on the field.
         */
        fun newInstance(
            comboInfoModel: ComboInfoModel, onFinish: (() -> Unit)?
        ) = SecurityServicePackageFragment().apply {
            arguments = Bundle().apply {
                putSerializable("combo_info_model", comboInfoModel)
            }
            this.onFinish = onFinish
        }
    }
}
