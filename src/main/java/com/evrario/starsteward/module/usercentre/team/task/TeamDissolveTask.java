/*
 * Dissolves the current team. The request carries no parameters, so the target is not chosen in
 * this request. The response is parsed as a list of TeamMemberModel.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

public final class TeamDissolveTask extends BaseSFTask<TeamDissolveTask.RequestParam, ApiResponse<List<? extends TeamMemberModel>>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/app/team/dissolve";
        }
    }
}
