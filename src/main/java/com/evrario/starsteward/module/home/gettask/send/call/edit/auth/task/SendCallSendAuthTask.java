/*
 * Describes a JSON POST request to /task/app/call/sendAuthentication that expects an ApiResponse
 * with an Object body. The nested RequestParam wraps an AuthRequestModel and serializes it with
 * Gson as the request body.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task;

import com.google.gson.Gson;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;
import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * Marks the request as a JSON POST, whose body is the string returned by getJsonParams.
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallSendAuthTask extends BaseSFTask<SendCallSendAuthTask.RequestParam, ApiResponse<Object>> {
    public final static class RequestParam extends BaseRequestModel {
        private final AuthRequestModel requestInfo;

        @Override
        public String getPath() {
            return "/task/app/call/sendAuthentication";
        }

        public RequestParam(AuthRequestModel authRequestModel) {
            super();
            // A null model throws here, so requestInfo is never null.
            Intrinsics.checkParameterIsNotNull(authRequestModel, "requestInfo");
            this.requestInfo = authRequestModel;
        }

        @Override
        public String getJsonParams() {
            // A new Gson instance is created on each call.
            try {
                String json = new Gson().toJson(this.requestInfo);
                Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(requestInfo)");
                return json;
            } catch (Exception e) {
                // Any serialization failure is swallowed, and the body becomes an empty string.
                return "";
            }
        }
    }
}
