/*
 * Request for creating a contract for one employee. The only parameter is the employee's star id,
 * sent to the contract create path. The response body is left untyped because only success or
 * failure is read.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class ContractCreateTask extends BaseSFTask<ContractCreateTask.RequestParam, ApiResponse<Object>> {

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
            // This path has the /javaAccount prefix, like the other contract and insurance
            // endpoints.
            return "/javaAccount/app/contract/create";
        }
    }
}
