package com.evrario.starsteward.support.pass.conifg.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseNetworkTask;

/**
 * Fetches common config; the body is read as ApiResponse wrapping ConfigInfoModel.
 */
public final class GetConfigTask extends BaseNetworkTask<GetConfigTask.RequestParam, ApiResponse<ConfigInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/common/getcommoninfo";
        }
    }
}
