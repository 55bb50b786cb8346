/*
 * Defines the product request sent as a JSON POST. RequestParam turns the
 * SelfSendProductRequestModel into the JSON body and names the endpoint path. The response is read
 * as an ApiResponse that holds SendCallPTResponseModel.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendProductRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendProductTask extends BaseSFTask<SelfSendProductTask.RequestParam, ApiResponse<SendCallPTResponseModel>> {

    public static final class RequestParam extends BaseRequestModel {

        private final SelfSendProductRequestModel requestInfo;

        public RequestParam(SelfSendProductRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                // A new Gson instance serialises the model on each call. A serialisation exception
                // is ignored and falls through to the empty-string return.
                return new Gson().toJson(requestInfo);
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/send/ownChannelPlaceOrder/recommendProduct";
        }
    }
}
