/*
 * Declares a network task typed to return an ApiResponse of IdentityModel. Its request parameter
 * has no fields of its own and only supplies the path "/app/starmanager/getidentityinfo" through
 * getPath.
 */
package com.evrario.starsteward.module.identity.task;

import com.evrario.starsteward.module.identity.model.IdentityModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * 获取个人已认证信息
 *
 */
public final class GetIdentityTask extends BaseSFTask<GetIdentityTask.RequestParam, ApiResponse<IdentityModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/starmanager/getidentityinfo";
        }
    }
}
