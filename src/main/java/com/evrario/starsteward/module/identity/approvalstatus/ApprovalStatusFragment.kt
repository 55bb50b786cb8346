/*
 * Shows the review progress of a submitted identity. newInstance stores the identity and an
 * optional submit result as serialized arguments, and onViewCreated reads them back. onViewCreated
 * also sets the title and routes the title's left button, the back key and the bottom button to
 * leave. bindStatus derives rejected, passed and the next requirement from those two objects, then
 * lights the matching steps and sets the icon and status text.
 */
package com.evrario.starsteward.module.identity.approvalstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.identity.model.EntryRequirement
import com.evrario.starsteward.module.identity.model.IdentityModel
import com.evrario.starsteward.module.identity.model.IdentityResultModel
import com.evrario.starsteward.module.identity.model.ReviewStatus
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.pass.model.ApproveStatus
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible

/**
 * 审核状态: where the identity stands after it was submitted. Steps: submitted, reviewed, study and
 * exam, deposit. With a submit result (IdentityResultModel) the review status and the next
 * requirement come from it; without one from the identity's own approve status and remark (a
 * rejection shows the remark). "我知道了" leaves the page and asks for the user info again (Msg 1000),
 * so the start page follows the new state.
 */
class ApprovalStatusFragment : BaseTitleFragment() {
    /**
     * Both are read from the arguments in onViewCreated and may be null.
     */
    private var identityModel: IdentityModel? = null
    private var resultModel: IdentityResultModel? = null

    companion object {
        /**
         * The objects go into the arguments so they come back when the fragment is recreated; a
         * null result is stored as null.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(identityModel: IdentityModel?, resultModel: IdentityResultModel? = null): ApprovalStatusFragment {
            return ApprovalStatusFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("args_identity_info", identityModel)
                    putSerializable("args_identity_result", resultModel)
                }
            }
        }

        @JvmStatic
        fun createInstance(identityModel: IdentityModel?): ApprovalStatusFragment = newInstance(identityModel)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_approval_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? turns a missing or mismatched argument into null instead of throwing.
        identityModel = arguments?.getSerializable("args_identity_info") as? IdentityModel
        resultModel = arguments?.getSerializable("args_identity_result") as? IdentityResultModel
        titleView.setTitle(getString(R.string.approval_status_title))
        titleView.setLeftClickListener { leave() }
        bindStatus()
        view.findViewById<TextView>(ViewIds.navPageTv)?.setOnThrottleClickListener { leave() }
    }

    /**
     * Returns true, so the back key counts as handled and only leave runs.
     */
    override fun onBackPressed(): Boolean {
        leave()
        return true
    }

    private fun leave() {
        popChildFragment()
        EventManager.postEvent(Msg(1000))
    }

    private fun bindStatus() {
        val root = requireView()
        // A rejection counts only when there is no submit result; with a result, rejected is
        // always false.
        val rejected = resultModel == null && identityModel?.approveStatue == ApproveStatus.Rejected
        // With a result, only ReviewStatus.Pass counts; without one, only ApproveStatus.Passed
        // counts. The two flags can never both be true, because rejected needs no result and
        // Rejected differs from Passed.
        val passed = resultModel?.approveStatus == ReviewStatus.Pass || (resultModel == null && identityModel?.approveStatue == ApproveStatus.Passed)
        // Null without a submit result, so step three stays off.
        val next = resultModel?.progress
        // Steps: 1 submitted (always done), 2 review, 3 study and exam, 4 deposit.
        setStep(root, ViewIds.stepOneIv, ViewIds.stepOneTv, true)
        setStep(root, ViewIds.stepTwoIv, ViewIds.stepTwoTv, passed)
        // Step three is on only for a pass whose next requirement is the deposit; a pass that
        // still needs the exam leaves it off. Step four is never on here.
        setStep(root, ViewIds.stepThreeIv, ViewIds.stepThreeTv, passed && next == EntryRequirement.NeedDeposit)
        setStep(root, ViewIds.stepFourIv, ViewIds.stepFourTv, false)
        val statusTv = root.findViewById<TextView>(ViewIds.auditFailedTv)
        val remarkTv = root.findViewById<TextView>(ViewIds.auditFailedTip1Tv)
        val statusIv = root.findViewById<ImageView>(ViewIds.ivStatus)
        // Anything neither rejected nor passed, such as a result whose status is not Pass, falls
        // to the under-review branch.
        when {
            rejected -> {
                statusIv?.setImageResource(R.drawable.bg_approval_failed)
                statusTv?.text = getString(R.string.approval_rejected)
                // The remark is shown as it is, including when it is null.
                remarkTv?.text = identityModel?.approveRemark
                remarkTv?.visible()
            }
            passed -> {
                statusIv?.setImageResource(R.drawable.bg_approval_under_review)
                // A pass with no next requirement, or with any other requirement, shows the plain
                // passed text.
                statusTv?.text = when (next) {
                    EntryRequirement.NeedStudyExam -> getString(R.string.approval_passed_need_exam)
                    EntryRequirement.NeedDeposit -> getString(R.string.approval_passed_need_deposit)
                    else -> getString(R.string.approval_passed)
                }
                remarkTv?.gone()
            }
            else -> {
                statusIv?.setImageResource(R.drawable.bg_approval_under_review)
                statusTv?.text = getString(R.string.approval_under_review)
                remarkTv?.gone()
            }
        }
    }

    /**
     * Marks a step as done or not through the enabled state of its icon and label; missing views
     * are skipped.
     */
    private fun setStep(root: View, iconId: Int, textId: Int, done: Boolean) {
        root.findViewById<ImageView>(iconId)?.isEnabled = done
        root.findViewById<TextView>(textId)?.isEnabled = done
    }
}
