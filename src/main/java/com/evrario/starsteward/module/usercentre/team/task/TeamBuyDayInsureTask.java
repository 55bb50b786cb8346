/*
 * Buys a daily insurance package online for an employee under an employer, and receives the
 * refreshed team member list. Either id can be given explicitly or filled from the currently
 * logged-in user's info. The no-arg form therefore targets the current user as employee and their
 * parent as employer.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class TeamBuyDayInsureTask extends BaseSFTask<TeamBuyDayInsureTask.RequestParam, ApiResponse<List<? extends TeamMemberModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String employer_star_id;
        private final String employee_star_id;

        public RequestParam() {
            // Mask 3 sets both bits. employer_star_id becomes the current user's parent star id,
            // and employee_star_id becomes the user's own star id.
            this(null, null, 3, null);
        }

        public RequestParam(String employer_star_id, String employee_star_id) {
            this.employer_star_id = employer_star_id;
            this.employee_star_id = employee_star_id;
        }

        // Defaults come from the current user: employer is the parent star id, employee the own star id
        public RequestParam(String employer_star_id, String employee_star_id, int mask, DefaultConstructorMarker marker) {
            // User info is fetched separately for each set bit. With mask 1 only the employer is
            // filled in, and the given employee id is kept.
            this((mask & 1) != 0 ? parentStarIdOf(UserInfoManager.instance.getUserInfo()) : employer_star_id, (mask & 2) != 0 ? starIdOf(UserInfoManager.instance.getUserInfo()) : employee_star_id);
        }

        private static String parentStarIdOf(UserInfoModel model) {
            // If no user is logged in, the default becomes null instead of throwing, so the
            // request is built with a null id.
            return model != null ? model.getParentStarId() : null;
        }

        private static String starIdOf(UserInfoModel model) {
            return model != null ? model.getStarId() : null;
        }

        public final String getEmployee_star_id() {
            return this.employee_star_id;
        }

        public final String getEmployer_star_id() {
            return this.employer_star_id;
        }

        @Override
        public String getPath() {
            return "/javaAccount/app/insurance/insureDailyPackageOnline";
        }
    }
}
