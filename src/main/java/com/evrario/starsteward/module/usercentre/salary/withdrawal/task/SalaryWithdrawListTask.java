/*
 * Describes the request for one page of salary withdrawal records. RequestParam holds the page
 * number and page size and names the endpoint path, and the task class pairs that request with a
 * reply carrying a SalaryWithdrawalParentModel.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal.task;

import com.evrario.starsteward.module.usercentre.salary.withdrawal.model.SalaryWithdrawalParentModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SalaryWithdrawListTask extends BaseSFTask<SalaryWithdrawListTask.RequestParam, ApiResponse<SalaryWithdrawalParentModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final int page;
        private final int page_size;

        public final int getPage() {
            return this.page;
        }

        public final int getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            return "/app/commission/getwithdrawlist";
        }

        /**
         * Neither value is checked, so a zero or negative page or size is stored as given.
         */
        public RequestParam(int page, int pageSize) {
            this.page = page;
            this.page_size = pageSize;
        }
    }
}
