/*
 * Describes the POST_JSON call that checks a self-handover code. RequestParam holds one
 * SendSelfCodeCheckRequestModel, getPath names the endpoint, and getJsonParams turns that model
 * into the JSON body with Gson. The reply is typed ApiResponse<Object>, so its payload carries no
 * typed fields.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfCodeCheckRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * Description : 自交订单校验接口
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendSelfCodeCheckTask extends BaseSFTask<SendSelfCodeCheckTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Final, so the body always comes from the model given to the constructor. Its fields are
         * read by Gson only when getJsonParams runs.
         */
        private final SendSelfCodeCheckRequestModel requestInfo;

        public RequestParam(SendSelfCodeCheckRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/task/app/selfhandover/checkqrcode";
        }

        @Override
        public String getJsonParams() {
            String json;
            try {
                json = new Gson().toJson(requestInfo);
            } catch (Exception e) {
                // Send an empty body if serialization fails
                json = "";
            }
            return json;
        }
    }
}
