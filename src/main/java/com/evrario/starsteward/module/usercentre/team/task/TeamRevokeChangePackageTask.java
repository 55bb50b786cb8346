/*
 * Reverts a pending package change for one employee, found by star id. It is the reverse of
 * TeamChangePackageTask but needs no type value, and the response is untyped.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class TeamRevokeChangePackageTask extends BaseSFTask<TeamRevokeChangePackageTask.RequestParam, ApiResponse<Object>> {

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
            // This sits under the same insurance path prefix as changePackage.
            return "/javaAccount/app/insurance/revokeChangePackage";
        }
    }
}
