/*
 * Fetches non-standard service recommendations. The request model is sent as a Gson-built
 * POST_JSON body to a fixed path, and the reply is parsed as
 * ApiResponse<SendCallVasResponseModel>.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * 获取非标品信息
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallVasTask extends BaseSFTask<SendCallVasTask.RequestParam, ApiResponse<SendCallVasResponseModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Set once in the constructor and read only by getJsonParams.
         */
        private final SendCallVasRequestModel requestInfo;

        public RequestParam(SendCallVasRequestModel sendCallVasRequestModel) {
            this.requestInfo = sendCallVasRequestModel;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getJsonParams() {
            // Serialization failures are caught and turned into an empty body string, so Gson
            // exceptions never escape this method.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception ignored) {
                return "";
            }
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            // Unlike SendCallVasSaveTask, this path does not depend on any field of the model.
            return "/task/app/call/recommendVasNoMaterial";
        }
    }

}
