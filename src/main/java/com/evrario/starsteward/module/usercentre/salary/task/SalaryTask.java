/*
 * Fetches salary information as a SalaryInfoModel through BaseSFTask, with a request that carries
 * only its path.
 */
package com.evrario.starsteward.module.usercentre.salary.task;

import com.evrario.starsteward.module.usercentre.salary.model.SalaryInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SalaryTask extends BaseSFTask<SalaryTask.RequestParam, ApiResponse<SalaryInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Follows the same empty-request pattern as SalaryShortTask; only the path and the result
         * type differ.
         */
        @Override
        public String getPath() {
            return "/app/commission/info";
        }
    }
}
