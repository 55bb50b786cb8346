/*
 * Reports a failed OSS upload by posting the wrapped request model as JSON to the upload manager's
 * failure callback path. The reply's data is left untyped.
 */
package com.evrario.starsteward.support.network.task;

import com.google.gson.Gson;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(
    requestMethod = HttpMethod.POST_JSON
)
public final class UploadFileToOSSFailTask extends BaseSFTask<UploadFileToOSSFailTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final UploadFileToOSSFailRequestModel requestModel;

        @Override
        public String getPath() {
            return "/uploadmanager/app/failCallBack";
        }

        @Override
        public String getJsonParams() {
            String json;
            // A serialization error becomes an empty body rather than an exception thrown from
            // getJsonParams.
            try {
                json = (new Gson()).toJson(this.requestModel);
            } catch (Exception e) {
                json = "";
            }

            return json;
        }

        public RequestParam(UploadFileToOSSFailRequestModel requestModel) {
            this.requestModel = requestModel;
        }
    }
}
