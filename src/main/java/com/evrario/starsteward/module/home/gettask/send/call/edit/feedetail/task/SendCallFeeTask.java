/*
 * Describes the server call that computes the fee for a call-to-send task. The task class is tied
 * to POST with a JSON body by its annotation, and its nested RequestParam supplies both the body,
 * built by serializing one request model with Gson, and the endpoint path. Responses are typed as
 * ApiResponse wrapping SendCallFeeResponseModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallFeeTask extends BaseSFTask<SendCallFeeTask.RequestParam, ApiResponse<SendCallFeeResponseModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final SendCallFeeRequestModel requestInfo;

        public RequestParam(SendCallFeeRequestModel sendCallFeeRequestModel) {
            this.requestInfo = sendCallFeeRequestModel;
        }

        @Override
        public String getJsonParams() {
            String json;
            // Any exception thrown while serializing, or by the non-null check, is caught, and the
            // request then goes out with an empty body instead of failing here.
            try {
                json = new Gson().toJson(this.requestInfo);
                Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(requestInfo)");
            } catch (Exception unused) {
                json = "";
            }
            return json;
        }

        @Override
        public String getPath() {
            return "/task/app/call/synthesizeCalculateFee";
        }
    }
}
