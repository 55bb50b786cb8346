/*
 * Defines the save request: a JSON POST whose RequestParam serialises the SelfSendSaveRequestModel
 * and gives the placeOrder path. The reply is expected as an ApiResponse wrapping
 * SelfSendSaveResponseModel, which SelfSendSaveCallback unwraps.
 */
package com.evrario.starsteward.module.home.gettask.send.self.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.self.model.SelfSendSaveResponseModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendSaveTask extends BaseSFTask<SelfSendSaveTask.RequestParam, ApiResponse<SelfSendSaveResponseModel>> {

    public static final class RequestParam extends BaseRequestModel {

        private final SelfSendSaveRequestModel requestInfo;

        public RequestParam(SelfSendSaveRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                // If Gson throws while serialising, the exception is dropped and the method
                // returns the empty string below instead.
                return new Gson().toJson(requestInfo);
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/send/ownChannelPlaceOrder/placeOrder";
        }
    }
}
