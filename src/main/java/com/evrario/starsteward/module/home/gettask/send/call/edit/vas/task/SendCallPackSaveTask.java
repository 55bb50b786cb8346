/*
 * Sends the save request for standard-item pack data as a POST_JSON call. Its body is the Gson
 * form of the wrapped SendCallPackSaveRequestModel, and its response is left untyped as
 * ApiResponse<Object>.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackSaveRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * 保存标品数据
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallPackSaveTask extends BaseSFTask<SendCallPackSaveTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Stored as given and read only when getJsonParams serializes it.
         */
        private final SendCallPackSaveRequestModel requestInfo;

        public RequestParam(SendCallPackSaveRequestModel sendCallPackSaveRequestModel) {
            this.requestInfo = sendCallPackSaveRequestModel;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getJsonParams() {
            // A fresh Gson is built on each call. If serialization throws, the body becomes the
            // empty string instead of the exception reaching the caller.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception ignored) {
                return "";
            }
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/taskmgr/app/pack/save";
        }
    }

}
