/*
 * Pairs a request with no fields of its own, with the path /app/delivery/historycustomercode, with
 * a response typed ApiResponse<PayCardHistoryListModel>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayCardHistoryListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class DispatchPayCardHistoryTask extends BaseSFTask<DispatchPayCardHistoryTask.RequestParam, ApiResponse<PayCardHistoryListModel>> {

    /**
     * Carries only what BaseRequestModel supplies, so every instance is built the same way, with
     * no arguments.
     */
    public static final class RequestParam extends BaseRequestModel {

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/historycustomercode";
        }
    }

}
