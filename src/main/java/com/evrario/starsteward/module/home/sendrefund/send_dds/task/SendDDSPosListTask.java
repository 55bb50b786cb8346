/*
 * Describes the request for the handover places that belong to one handover code. Its RequestParam
 * holds only that code plus the endpoint path. The response body is parsed as a
 * SendDDSPosListModel wrapped in ApiResponse.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendDDSPosListTask extends BaseSFTask<SendDDSPosListTask.RequestParam, ApiResponse<SendDDSPosListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String handover_code;

        public RequestParam(String handover_code) {
            this.handover_code = handover_code;
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/handover/handoverPlaceList";
        }

        public final String getHandover_code() {
            return this.handover_code;
        }
    }
}
