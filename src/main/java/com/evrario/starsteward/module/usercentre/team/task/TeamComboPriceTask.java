/*
 * Fetches the list of secure package prices. The request has no parameters beyond its path, and
 * the response is parsed as a list of ComboPriceModel, one entry per offered package.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.module.usercentre.team.model.ComboPriceModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

public final class TeamComboPriceTask extends BaseSFTask<TeamComboPriceTask.RequestParam, ApiResponse<List<? extends ComboPriceModel>>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/app/jteam/getSecurePackageList";
        }
    }
}
