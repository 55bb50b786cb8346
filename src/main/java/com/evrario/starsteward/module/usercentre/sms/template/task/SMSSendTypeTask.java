/*
 * Request task whose parameter sends an optional notification type and trigger type to the
 * send-type endpoint, with an untyped response body. Both fields are nullable Integers.
 */
package com.evrario.starsteward.module.usercentre.sms.template.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SMSSendTypeTask extends BaseSFTask<SMSSendTypeTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final Integer notificationType;
        private final Integer triggerType;

        public RequestParam() {
            // Mask 3 sets bits 1 and 2, so both arguments become null whatever values are passed.
            this(null, null, 3, null);
        }

        public RequestParam(Integer notificationType, Integer triggerType) {
            this.notificationType = notificationType;
            this.triggerType = triggerType;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with null
        public RequestParam(Integer notificationType, Integer triggerType, int mask, DefaultConstructorMarker marker) {
            // Bit 1 maps to notificationType and bit 2 to triggerType; for example mask 2 keeps
            // notificationType and nulls triggerType.
            this((mask & 1) != 0 ? null : notificationType, (mask & 2) != 0 ? null : triggerType);
        }

        @Override
        public String getPath() {
            return "/app/sms/setShortMessageSendTypeByStar";
        }

        public final Integer getNotificationType() {
            return this.notificationType;
        }

        public final Integer getTriggerType() {
            return this.triggerType;
        }
    }
}
