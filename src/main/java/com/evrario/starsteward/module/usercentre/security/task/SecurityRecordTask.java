/*
 * Declares a POST_JSON request to the getPackageDealRecord path, answered as
 * ApiResponse<SecurityRecordListModel>. RequestParam wraps a SecurityRecordRequestModel and sends
 * it as the JSON body through getJsonParams.
 */
package com.evrario.starsteward.module.usercentre.security.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.security.model.SecurityRecordListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SecurityRecordTask
        extends BaseSFTask<SecurityRecordTask.RequestParam, ApiResponse<SecurityRecordListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final SecurityRecordRequestModel requestInfo;

        public RequestParam(SecurityRecordRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/app/jteam/getPackageDealRecord";
        }

        @Override
        public String getJsonParams() {
            // Gson writes each non-null field of requestInfo, and a null requestInfo gives the
            // text "null". Any exception yields an empty body instead of being thrown.
            String json;
            try {
                json = new Gson().toJson(requestInfo);
            } catch (Exception e) {
                json = "";
            }
            return json;
        }
    }
}
