/*
 * Fetches OSS upload information with a GET to the upload manager and expects an ApiResponse
 * wrapping an UploadFileTokenModel. Its parameter type adds no fields beyond what BaseRequestModel
 * supplies.
 */
package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.UploadFileTokenModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(
    requestMethod = HttpMethod.GET
)
public final class UploadFileTokenTask extends BaseSFTask<UploadFileTokenTask.RequestParam, ApiResponse<UploadFileTokenModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/uploadmanager/app/getSfOssUploadInfo";
        }
    }
}
