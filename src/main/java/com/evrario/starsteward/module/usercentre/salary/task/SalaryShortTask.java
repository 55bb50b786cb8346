/*
 * Fetches a short commission summary into a CommissionShortInfoModel. The request adds no fields
 * and only supplies its path to BaseSFTask.
 */
package com.evrario.starsteward.module.usercentre.salary.task;

import com.evrario.starsteward.module.usercentre.salary.model.CommissionShortInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SalaryShortTask extends BaseSFTask<SalaryShortTask.RequestParam, ApiResponse<CommissionShortInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Shares the commission prefix with SalaryTask, which returns a SalaryInfoModel instead.
         */
        @Override
        public String getPath() {
            return "/app/commission/shortinfo";
        }
    }
}
