/*
 * Request task with no parameters that fetches the template list; the response is parsed as an
 * ApiResponse wrapping an SMSTemplateModel, and the request model only supplies the endpoint path.
 */
package com.evrario.starsteward.module.usercentre.sms.template.task;

import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SMSTemplateListTask extends BaseSFTask<SMSTemplateListTask.RequestParam, ApiResponse<SMSTemplateModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/sms/getShortMessageTemplateListByStar";
        }
    }
}
