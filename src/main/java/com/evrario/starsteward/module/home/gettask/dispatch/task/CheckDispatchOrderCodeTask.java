/*
 * Describes a network request to /app/delivery/ordercheck that sends a code, an express id and an
 * is_dept flag, and expects an ApiResponse carrying a GetDispatchInfoModel. The nested
 * RequestParam holds these three values and supplies the path. It has two constructors: the direct
 * one, and a defaulting one that forwards to it after nulling the arguments its mask selects.
 */
package com.evrario.starsteward.module.home.gettask.dispatch.task;

import com.evrario.starsteward.module.home.gettask.dispatch.model.GetDispatchInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckDispatchOrderCodeTask extends BaseSFTask<CheckDispatchOrderCodeTask.RequestParam, ApiResponse<GetDispatchInfoModel>> {
    public final static class RequestParam extends BaseRequestModel {
        private final Integer is_dept;
        private final String code;
        private final String express_id;

        @Override
        public String getPath() {
            return "/app/delivery/ordercheck";
        }

        public final Integer is_dept() {
            return this.is_dept;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        /**
         * Only express_id is checked for null, so code and is_dept may both be null.
         */
        public RequestParam(String code, String express_id, Integer is_dept) {
            super();
            Intrinsics.checkParameterIsNotNull(express_id, "express_id");
            this.code = code;
            this.express_id = express_id;
            this.is_dept = is_dept;
        }

        // Default-arguments constructor: bit 1 of mask defaults code, bit 4 defaults is_dept
        public RequestParam(String code, String express_id, Integer is_dept, int mask, DefaultConstructorMarker marker) {
            // For example, mask 5 (1 | 4) sends null code and null is_dept, and mask 0 keeps both.
            // No bit affects express_id, which is always passed through unchanged.
            this((mask & 1) != 0 ? null : code, express_id, (mask & 4) != 0 ? null : is_dept);
        }
    }
}
