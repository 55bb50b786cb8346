/*
 * Configures a secure package for a team member. It takes an int type and the member's star id and
 * posts to the team configSecurePackage path. This is the step that TeamAddVerifyModel's
 * need-config flag points to.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class TeamComboConfigTask extends BaseSFTask<TeamComboConfigTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final int type;
        private final String memberStarId;

        public RequestParam(int type, String memberStarId) {
            this.type = type;
            this.memberStarId = memberStarId;
        }

        public final String getMemberStarId() {
            return this.memberStarId;
        }

        @Override
        public String getPath() {
            return "/app/jteam/configSecurePackage";
        }

        public final int getType() {
            return this.type;
        }
    }
}
