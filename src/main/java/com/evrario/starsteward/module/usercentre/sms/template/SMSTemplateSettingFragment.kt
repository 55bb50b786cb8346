/*
 * Passes the template to itself as JSON in the arguments and parses a fresh copy in onViewCreated.
 * Edits therefore go into that copy, not into the caller's object. Each manual parameter gets one
 * EditText in paramLl, in list order. save relies on child i of paramLl being the input for
 * parameter i.
 */
package com.evrario.starsteward.module.usercentre.sms.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.event.EventManager
import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel
import com.evrario.starsteward.module.usercentre.sms.template.task.SMSTemplateSaveTask
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.google.gson.Gson
import network.client.NetManager

/**
 * Editing one SMS template (opened from SMSTemplateListFragment): its text and one input per manual parameter
 * (parameterName, parameterValue). Saving sends SMSTemplateSaveTask with the template in use and the values, then
 * reloads the user info (Msg 1000) and goes back to the list.
 */
class SMSTemplateSettingFragment : BaseTitleFragment() {
    private var template: SMSTemplateTemplateModel? = null

    companion object {
        @JvmStatic
        fun newInstance(model: SMSTemplateTemplateModel?) = SMSTemplateSettingFragment().apply {
            // Gson turns a null model into a JSON null, which parses back to a null template. In
            // that case no inputs are made and save sends an empty list.
            arguments = Bundle().apply { putString("template", Gson().toJson(model)) }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sms_template_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.sms_template_setting))
        template = Gson().fromJson(arguments?.getString("template"), SMSTemplateTemplateModel::class.java)
        view.findViewById<TextView>(R.id.templateContentTv).text = template?.templateContent ?: ""
        val params = view.findViewById<LinearLayout>(R.id.paramLl)
        template?.manualParamList?.forEach { param ->
            params.addView(EditText(requireContext()).apply {
                // The parameter name becomes the hint. The stored value, or an empty text, becomes
                // the initial input.
                hint = param.parameterName
                setText(param.parameterValue ?: "")
            })
        }
        view.findViewById<TextView>(R.id.saveTv).setOnClickListener { save(params) }
    }

    private fun save(params: LinearLayout) {
        val list = template?.manualParamList ?: emptyList()
        list.forEachIndexed { i, param ->
            param.parameterValue = (params.getChildAt(i) as EditText).text.toString().trim()
            // Stops at the first empty input. For example, with three parameters and the second
            // one empty, the first is updated, the warning names the second, and nothing is sent.
            if (param.parameterValue.isNullOrEmpty()) {
                ToastManager.showWarning(getString(R.string.sms_template_param_empty, param.parameterName ?: ""))
                return
            }
        }
        showLoadingDialog()
        // The template id is null here when no template was parsed.
        NetManager.getClient(this).execute(SMSTemplateSaveTask.RequestParam(template?.templateId, 1, list),
            SMSTemplateSaveTask::class.java) { task ->
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    ToastManager.showSuccess(getString(R.string.save_success))
                    EventManager.instance.postEvent(Msg(1000))
                    // The page closes only after a successful save. A failure shows the server
                    // message and keeps the page with its inputs.
                    popBack()
                }
                is TaskResult.Failure<*> -> ToastManager.showWarning(result.errMsg)
                else -> Unit
            }
        }
    }
}
