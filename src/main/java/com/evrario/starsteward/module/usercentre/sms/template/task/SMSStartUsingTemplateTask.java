/*
 * Request task that sends a template id and an integer type to the template-use endpoint and gets
 * back an untyped response.
 */
package com.evrario.starsteward.module.usercentre.sms.template.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class SMSStartUsingTemplateTask extends BaseSFTask<SMSStartUsingTemplateTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final int type;

        private final String templateId;

        public RequestParam(String templateId, int type) {
            // The Kotlin null check rejects a null templateId before any field is set, so an
            // instance always holds a non-null id; type is a primitive and cannot be null.
            Intrinsics.checkParameterIsNotNull(templateId, "templateId");
            this.templateId = templateId;
            this.type = type;
        }

        @Override
        public String getPath() {
            return "/basic/app/smsTemplate/useShortMessageTemplate";
        }

        public final String getTemplateId() {
            return this.templateId;
        }

        public final int getType() {
            return this.type;
        }
    }
}
