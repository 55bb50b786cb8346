/*
 * Request type that asks whether the current user must pass face recognition. RequestParam
 * supplies the endpoint path, and the reply is read as an ApiResponse holding a
 * NeedFaceIdentityModel. PassIdentityChecker.checkNeedFaceIdentity is what sends it.
 */
package com.evrario.starsteward.support.pass.conifg.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * description 是否需要进行人脸识别接口调用
 */
public final class QueryNeedFaceIdentityTask extends BaseSFTask<QueryNeedFaceIdentityTask.RequestParam, ApiResponse<NeedFaceIdentityModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/starmanager/whetherneedcheck";
        }
    }
}
