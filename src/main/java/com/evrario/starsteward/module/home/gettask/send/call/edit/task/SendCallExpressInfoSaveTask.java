/*
 * Describes a POST_JSON request to the save path that carries a SendCallSaveRequestModel as its
 * Gson-serialized JSON body. The reply is typed as an ApiResponse wrapping a SendCallPayModel, and
 * RequestParam gives BaseSFTask the path and body.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSaveRequestModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendCallPayModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallExpressInfoSaveTask extends BaseSFTask<SendCallExpressInfoSaveTask.RequestParam, ApiResponse<SendCallPayModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final SendCallSaveRequestModel requestInfo;

        public RequestParam(SendCallSaveRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/task/app/call/save";
        }

        @Override
        public String getJsonParams() {
            try {
                // Serialization errors are caught and turned into an empty body string, so no
                // exception leaves this method.
                return new Gson().toJson(requestInfo);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
