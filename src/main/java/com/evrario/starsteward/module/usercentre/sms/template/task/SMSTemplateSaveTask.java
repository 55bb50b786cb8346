/*
 * Request task that saves a template configuration, sending the template id, a nullable use flag
 * and the list of filled-in manual parameters to the set-template endpoint, with an untyped
 * response. All three fields are nullable.
 */
package com.evrario.starsteward.module.usercentre.sms.template.task;

import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateManualParamListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class SMSTemplateSaveTask extends BaseSFTask<SMSTemplateSaveTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final List<SMSTemplateManualParamListModel> manualParamList;
        private final Integer isUse;
        private final String templateId;

        public RequestParam() {
            // Mask 7 sets bits 1, 2 and 4, so every argument becomes null and the instance carries
            // no data.
            this(null, null, null, 7, null);
        }

        public RequestParam(String templateId, Integer isUse, List<SMSTemplateManualParamListModel> manualParamList) {
            this.templateId = templateId;
            this.isUse = isUse;
            this.manualParamList = manualParamList;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with null
        public RequestParam(String templateId, Integer isUse, List manualParamList, int mask, DefaultConstructorMarker marker) {
            // Bits map in parameter order: 1 to templateId, 2 to isUse, 4 to manualParamList; for
            // example mask 5 keeps only isUse.
            this((mask & 1) != 0 ? null : templateId, (mask & 2) != 0 ? null : isUse, (mask & 4) != 0 ? null : manualParamList);
        }

        /**
         * Returns the Integer flag as given, or null when none was set.
         */
        public final Integer isUse() {
            return this.isUse;
        }

        public final String getTemplateId() {
            return this.templateId;
        }

        public final List<SMSTemplateManualParamListModel> getManualParamList() {
            return this.manualParamList;
        }

        @Override
        public String getPath() {
            return "/app/sms/setShortMessageTemplateByStar";
        }
    }
}
