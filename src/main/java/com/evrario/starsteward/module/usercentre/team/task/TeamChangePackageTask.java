/*
 * Requests a package change for one employee. It carries an int type and the employee's star id,
 * and posts to the insurance change-package path with an untyped response.
 * TeamRevokeChangePackageTask undoes such a change by star id alone.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class TeamChangePackageTask extends BaseSFTask<TeamChangePackageTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * This is a plain int, not a ComboType, so the caller chooses which number to send.
         */
        private final int type;
        private final String employee_star_id;

        public RequestParam(int type, String employee_star_id) {
            this.type = type;
            this.employee_star_id = employee_star_id;
        }

        public final String getEmployee_star_id() {
            return this.employee_star_id;
        }

        @Override
        public String getPath() {
            return "/javaAccount/app/insurance/changePackage";
        }

        public final int getType() {
            return this.type;
        }
    }
}
