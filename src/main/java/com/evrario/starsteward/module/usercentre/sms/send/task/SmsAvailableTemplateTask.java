/*
 * Declares a network task whose request model carries only an endpoint path for the usable SMS
 * template list; its second type argument types the result as ApiResponse wrapping
 * SMSTemplateModel.
 */
package com.evrario.starsteward.module.usercentre.sms.send.task;

import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SmsAvailableTemplateTask extends BaseSFTask<SmsAvailableTemplateTask.Params, ApiResponse<SMSTemplateModel>> {

    /**
     * Has no fields of its own, so the request differs from others only by the path it returns.
     */
    public static final class Params extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/basic/app/smsTemplate/getUseShortMessageTemplateList";
        }
    }
}
