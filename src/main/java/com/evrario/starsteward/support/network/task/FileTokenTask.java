/*
 * Posts a JSON body to the upload manager's token path and expects an ApiResponse wrapping a
 * FileTokenModel. The body is the wrapped FileTokenRequestModel serialized by Gson, and the host
 * and headers come from BaseRequestModel.
 */
package com.evrario.starsteward.support.network.task;

import com.google.gson.Gson;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.FileTokenModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(
    requestMethod = HttpMethod.POST_JSON
)
public final class FileTokenTask extends BaseSFTask<FileTokenTask.RequestParam, ApiResponse<FileTokenModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final FileTokenRequestModel requestModel;

        @Override
        public String getPath() {
            return "/uploadmanager/app/getSfOssToken";
        }

        @Override
        public String getJsonParams() {
            String json;
            // Any serialization exception yields an empty body instead of propagating out of
            // getJsonParams; a null model serializes to the text "null".
            try {
                json = (new Gson()).toJson(requestModel);
            } catch (Exception e) {
                json = "";
            }

            return json;
        }

        public RequestParam(FileTokenRequestModel requestModel) {
            this.requestModel = requestModel;
        }
    }
}
