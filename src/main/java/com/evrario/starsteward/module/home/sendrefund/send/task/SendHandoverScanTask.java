/*
 * Builds the parameters for a scan request keyed by an express id, whose reply is an ApiResponse
 * wrapping a SendHandoverScanModel. The task class only binds those types on BaseSFTask.
 * RequestParam keeps the express id, two optional string options (continue_send and has_detail)
 * and a fixed path.
 */
package com.evrario.starsteward.module.home.sendrefund.send.task;

import com.evrario.starsteward.module.home.sendrefund.send.model.SendHandoverScanModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendHandoverScanTask extends BaseSFTask<SendHandoverScanTask.RequestParam, ApiResponse<SendHandoverScanModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String continue_send;
        private final String has_detail;

        /**
         * express_id must be non-null. continue_send and has_detail are stored as given, null
         * included, and are strings rather than booleans.
         */
        public RequestParam(String str, String str2, String str3) {
            Intrinsics.checkNotNullParameter(str, "express_id");
            this.express_id = str;
            this.continue_send = str2;
            this.has_detail = str3;
        }

        // Default-argument constructor: each set bit in the mask selects the default value.
        public RequestParam(String str, String str2, String str3, int i, DefaultConstructorMarker hVar) {
            // Mask 6 (2|4) sets both options to null and mask 2 sets only continue_send to null.
            // express_id is never defaulted.
            this(str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
        }

        public final String getContinue_send() {
            return this.continue_send;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getHas_detail() {
            return this.has_detail;
        }

        @Override
        public String getPath() {
            return "/app/send/handoverscan";
        }
    }
}
