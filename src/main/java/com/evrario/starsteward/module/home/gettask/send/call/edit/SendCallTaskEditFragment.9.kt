package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.getColor
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallInsuredModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.util.setHidden

class SendCallTaskEditFragment : BaseFragment() {

    // Refreshes the prompt texts and their visibility from the read-only state of the order.
    private fun refreshPromptViews() {
        // For non-BSP orders nothing here runs, so the prompt views keep whatever visibility they
        // had.
        if (viewModel.getEditModel().isBSP()) {
            val disablePromptBuilder = StringBuilder()
            val limitBuilder = StringBuilder()
            if (viewModel.getEditModel().isForbidModifyAfterCollect() || viewModel.getEditModel().isForbidCancelAfterCollect()) {
                val disablePrompt = getString(R.string.disable_after_collection)
                val attentionPrompt = getString(R.string.please_confirm_carefully)
                disablePromptBuilder.append(disablePrompt)
                if (viewModel.getEditModel().isForbidModifyAfterCollect()) {
                    disablePromptBuilder.append(" [${getString(R.string.modify_order)}] ")
                }
                if (viewModel.getEditModel().isForbidCancelAfterCollect()) {
                    disablePromptBuilder.append(" [${getString(R.string.cancel_task)}] ")
                }
                disablePromptBuilder.append(attentionPrompt)
                // view is null once the fragment's view is gone. The text update is then skipped.
                view?.findViewById<TextView>(ViewIds.disablePromptTv)?.let {
                    val spannable = SpannableString(disablePromptBuilder.toString())
                    // Only the bracketed action labels are red: the span runs from the end of
                    // disablePrompt to the start of attentionPrompt. With a 10-char prompt, 12
                    // chars of labels and an 8-char attention text, that is 10..22 of 30.
                    spannable.setSpan(
                        ForegroundColorSpan(getColor(R.color.color_ff4d41)),
                        disablePrompt.length, disablePromptBuilder.toString().length - attentionPrompt.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.text = spannable
                }
            }
            // Insurance VAS codes are left out so they never count as "other service". A read-only
            // insured value gets its own keep_price label instead.
            if (viewModel.getEditModel().isCargoReadOnly() || viewModel.getEditModel().isProductReadOnly() || viewModel.getEditModel().isPayMethodReadOnly()
                || (viewModel.getEditModel().getInsured()?.isReadOnly() == true) || viewModel.getEditModel().isRecipientAddressReadOnly()
                || viewModel.getEditModel().getVasList()?.find {
                            (it.getVasCode() != ServiceItem.Insurance && it.getVasCode() != ServiceItem.Insurance2 && it.isReadOnly())
                } != null
            ) {
                val limitPrompt = getString(R.string.limit)
                limitBuilder.append(limitPrompt)
                if (viewModel.getEditModel().isCargoReadOnly()) {
                    limitBuilder.append(" [${getString(R.string.item_info)}] ")
                }
                if (viewModel.getEditModel().isProductReadOnly()) {
                    limitBuilder.append(" [${getString(R.string.goods_type)}] ")
                }
                if (viewModel.getEditModel().isPayMethodReadOnly()) {
                    limitBuilder.append(" [${getString(R.string.pay_type)}] ")
                }
                if (viewModel.getEditModel().getInsured()?.isReadOnly() == true) {
                    limitBuilder.append(" [${getString(R.string.keep_price)}] ")
                }
                if (viewModel.getEditModel().isRecipientAddressReadOnly()) {
                    limitBuilder.append(" [${getString(R.string.can_not_modify_person)}] ")
                }
                if (viewModel.getEditModel().getVasList()?.find {
                                (it.getVasCode() != ServiceItem.Insurance && it.getVasCode() != ServiceItem.Insurance2 && it.isReadOnly())
                    } != null) {
                    limitBuilder.append(" [${getString(R.string.other_service)}] ")
                }
                view?.findViewById<TextView>(ViewIds.limitPromptTv)?.let {
                    val spannable = SpannableString(limitBuilder.toString())
                    // No trailing text follows the labels, so the red span runs from the end of
                    // limitPrompt to the end of the string.
                    spannable.setSpan(
                        ForegroundColorSpan(getColor(R.color.color_ff4d41)),
                        limitPrompt.length, limitBuilder.toString().length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.text = spannable
                }
            }
            // A builder stays empty when its condition is false, so the view is hidden. Its old
            // text is kept but not shown.
            view?.findViewById<TextView>(ViewIds.disablePromptTv)?.let {
                it.setHidden(disablePromptBuilder.isEmpty())
            }
            view?.findViewById<TextView>(ViewIds.limitPromptTv)?.let {
                it.setHidden(limitBuilder.isEmpty())
            }
            // The container hides only when both prompts are empty, and shows if either has
            // content.
            view?.findViewById<ConstraintLayout>(ViewIds.promptCl)?.let {
                it.setHidden(disablePromptBuilder.isEmpty() && limitBuilder.isEmpty())
            }
        }
    }
}
