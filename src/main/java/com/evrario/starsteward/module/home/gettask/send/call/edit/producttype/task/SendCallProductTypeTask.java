/*
 * Describes a POST_JSON request to the recommendProduct path. Its body is a
 * SendCallProductTypeRequestModel serialized with Gson, and its reply is typed as an ApiResponse
 * wrapping a SendCallPTResponseModel. The nested RequestParam gives BaseSFTask both the path and
 * the JSON body.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallProductTypeRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallProductTypeTask extends BaseSFTask<SendCallProductTypeTask.RequestParam, ApiResponse<SendCallPTResponseModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final SendCallProductTypeRequestModel requestInfo;

        public RequestParam(SendCallProductTypeRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/task/app/call/recommendProduct";
        }

        @Override
        public String getJsonParams() {
            try {
                // A new Gson instance serializes the model on each call. Any exception is
                // swallowed, and an empty string is returned as the body instead.
                return new Gson().toJson(requestInfo);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
