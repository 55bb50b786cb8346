/*
 * Request type for the common-info endpoint. BaseSFTask pairs RequestParam, whose getPath gives
 * the URL path, with a reply read as an ApiResponse carrying a ConfigInfoModel.
 * PassIdentityChecker.fetchConfigInfo is what sends it.
 */
package com.evrario.starsteward.support.pass.conifg.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class GetConfigTask extends BaseSFTask<GetConfigTask.RequestParam, ApiResponse<ConfigInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/common/getcommoninfo";
        }
    }
}
