/*
 * Fetches a signing status as a SignXCYStatusStatusModel. The request adds no fields of its own,
 * so only the path sets it apart from the other tasks.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.task;

import com.evrario.starsteward.module.usercentre.salary.sign.model.SignXCYStatusStatusModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SignXCYStatusTask extends BaseSFTask<SignXCYStatusTask.RequestParam, ApiResponse<SignXCYStatusStatusModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * The only override, and the only thing that picks the endpoint.
         */
        @Override
        public String getPath() {
            return "/app/commission/getchuangyunstatus";
        }
    }
}
