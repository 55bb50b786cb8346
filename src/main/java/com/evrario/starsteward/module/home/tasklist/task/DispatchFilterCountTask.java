/*
 * Declares the request task for the dispatch-task counts per status filter, whose nested
 * RequestParam only names the endpoint.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import com.evrario.starsteward.module.home.tasklist.model.ExpressFilterCountModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * Counts of the dispatch tasks per status filter; the reply is an ExpressFilterCountModel.
 */
public final class DispatchFilterCountTask extends BaseSFTask<DispatchFilterCountTask.RequestParam, ApiResponse<ExpressFilterCountModel>> {

    /**
     * The request model adds no fields of its own and overrides only getPath, so it fixes which
     * endpoint the task calls.
     */
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/delivery/ordercount";
        }
    }
}
