/*
 * Makes the current user leave their team. There are no parameters, and the response body is a
 * Boolean.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class TeamQuitTask extends BaseSFTask<TeamQuitTask.RequestParam, ApiResponse<Boolean>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/app/team/teamquit";
        }
    }
}
