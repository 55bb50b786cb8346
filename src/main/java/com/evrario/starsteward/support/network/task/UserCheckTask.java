/*
 * Calls the star manager's sfUCode check path with only the base request fields and headers; the
 * reply's data is typed as Object.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;

public final class UserCheckTask extends BaseSFTask<UserCheckTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/starmanager/checksfucode";
        }
    }
}
