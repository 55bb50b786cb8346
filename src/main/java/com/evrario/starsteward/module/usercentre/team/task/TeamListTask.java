/*
 * Loads the team member list for a parent star id, with an optional status filter, parsed as a
 * list of TeamMemberModel. The parent id can come from the logged-in user's info when not given.
 * The no-arg form lists the current user's team with no status filter.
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

public final class TeamListTask extends BaseSFTask<TeamListTask.RequestParam, ApiResponse<List<? extends TeamMemberModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String parent_star_id;
        private final String status;

        public RequestParam() {
            // Mask 3 sets both bits. parent_star_id is read from the current user, and status
            // stays null.
            this(null, null, 3, null);
        }

        public RequestParam(String parent_star_id, String status) {
            this.parent_star_id = parent_star_id;
            this.status = status;
        }

        // parent_star_id defaults to the current user's parent star id, status to null
        public RequestParam(String parent_star_id, String status, int mask, DefaultConstructorMarker marker) {
            // Only bit 1 reads user info. For example, mask 2 keeps the given parent id and clears
            // status.
            this((mask & 1) != 0 ? parentStarIdOf(UserInfoManager.instance.getUserInfo()) : parent_star_id, (mask & 2) != 0 ? null : status);
        }

        private static String parentStarIdOf(UserInfoModel model) {
            // If there is no user info, parent_star_id becomes null.
            return model != null ? model.getParentStarId() : null;
        }

        public final String getParent_star_id() {
            return this.parent_star_id;
        }

        @Override
        public String getPath() {
            return "/app/team/list";
        }

        public final String getStatus() {
            return this.status;
        }
    }
}
