/*
 * Defines the fee request. The annotation makes it a JSON POST. Its RequestParam gives the body
 * and endpoint path that the network client reads when the runner executes this class. The reply
 * is typed as an ApiResponse that wraps SendCallFeeResponseModel.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendFeeRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendFeeTask extends BaseSFTask<SelfSendFeeTask.RequestParam, ApiResponse<SendCallFeeResponseModel>> {

    public static final class RequestParam extends BaseRequestModel {

        private final SelfSendFeeRequestModel requestInfo;

        public RequestParam(SelfSendFeeRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                // Gson serialises the whole request model. If that throws, the exception is
                // swallowed and the empty string below is returned.
                return new Gson().toJson(requestInfo);
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/send/ownChannelPlaceOrder/calculatePrice";
        }
    }
}
