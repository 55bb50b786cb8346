/*
 * Describes the request for a call whose reply is an ApiResponse wrapping a Boolean, and the task
 * class only fixes those two types on BaseSFTask. RequestParam holds an express id, an optional
 * order id, a back URL and an optional exception code, flag and message, all as immutable fields.
 * getPath supplies a fixed path string.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendBackTask extends BaseSFTask<SendBackTask.RequestParam, ApiResponse<Boolean>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;
        private final String back_url;
        private final Integer exception_code;
        private final Integer auto_exception;
        private final String exception_msg;

        /**
         * express_id and back_url must be non-null and fail at construction if they are not. The
         * other four may be null and are stored without defaults.
         */
        public RequestParam(String str, String str2, String str3, Integer num, Integer num2, String str4) {
            Intrinsics.checkNotNullParameter(str, "express_id");
            Intrinsics.checkNotNullParameter(str3, "back_url");
            this.express_id = str;
            this.order_id = str2;
            this.back_url = str3;
            this.exception_code = num;
            this.auto_exception = num2;
            this.exception_msg = str4;
        }

        // Default-argument constructor: each set bit in the mask selects the default value.
        public RequestParam(String str, String str2, String str3, Integer num, Integer num2, String str4, int i, DefaultConstructorMarker hVar) {
            // For example, mask 48 (16|32) keeps order_id as passed, sets auto_exception to 0 and
            // sets exception_msg to null. Bits 1, 4 and 8 are never tested, so express_id,
            // back_url and exception_code always come from the arguments.
            this(str, (i & 2) != 0 ? null : str2, str3, num, (i & 16) != 0 ? Integer.valueOf(0) : num2, (i & 32) != 0 ? null : str4);
        }

        public final Integer getAuto_exception() {
            return this.auto_exception;
        }

        public final String getBack_url() {
            return this.back_url;
        }

        public final Integer getException_code() {
            return this.exception_code;
        }

        public final String getException_msg() {
            return this.exception_msg;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/return";
        }
    }
}
