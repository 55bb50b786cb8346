/*
 * Declares a request without parameters to the getinsurancelist path, answered as
 * ApiResponse<SecurityDetailModel>. RequestParam only overrides the path. Like
 * SecurityDayDetailTask, it carries no @RequestMethod annotation.
 */
package com.evrario.starsteward.module.usercentre.security.task;

import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SecurityDetailTask
        extends BaseSFTask<SecurityDetailTask.RequestParam, ApiResponse<SecurityDetailModel>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/commission/getinsurancelist";
        }
    }
}
