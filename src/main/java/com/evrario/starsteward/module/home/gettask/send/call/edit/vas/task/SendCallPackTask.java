/*
 * Asks the server for recommended service packs. RequestParam wraps a SendCallPackRequestModel and
 * sends it as a POST_JSON body built with Gson, and the reply is parsed as
 * ApiResponse<SendCallPackageResponseModel>.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackageResponseModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * 服务包推荐接口
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallPackTask extends BaseSFTask<SendCallPackTask.RequestParam, ApiResponse<SendCallPackageResponseModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Holds the request model, which getJsonParams turns into the JSON body.
         */
        private final SendCallPackRequestModel requestInfo;

        public RequestParam(SendCallPackRequestModel sendCallPackRequestModel) {
            this.requestInfo = sendCallPackRequestModel;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getJsonParams() {
            // Any exception from Gson is swallowed and yields an empty body string, so the caller
            // gets "" instead of an exception.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception ignored) {
                return "";
            }
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            // The path is fixed and does not vary with the model's contents.
            return "/taskmgr/app/pack/recommendPack";
        }
    }

}
