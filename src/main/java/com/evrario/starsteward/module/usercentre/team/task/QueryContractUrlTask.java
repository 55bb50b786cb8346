/*
 * Request for the preview address of an employee's contract. It is keyed by the employee's star
 * id, and the response is parsed into a ContractUrlModel. The parameter matches
 * ContractCreateTask, so both can be driven from the same employee record.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.module.usercentre.team.model.ContractUrlModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class QueryContractUrlTask extends BaseSFTask<QueryContractUrlTask.RequestParam, ApiResponse<ContractUrlModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String employee_star_id;

        public RequestParam(String employee_star_id) {
            this.employee_star_id = employee_star_id;
        }

        public final String getEmployee_star_id() {
            return this.employee_star_id;
        }

        @Override
        public String getPath() {
            // This is the same contract path prefix as ContractCreateTask, ending in
            // previewContract.
            return "/javaAccount/app/contract/previewContract";
        }
    }
}
