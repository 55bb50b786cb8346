/*
 * Describes the POST_JSON call that submits self-handover orders. RequestParam holds a
 * SendSelfSubmitRequestModel, getPath names the endpoint, and getJsonParams serializes the model
 * with Gson. The reply is typed ApiResponse<Object>. Unlike the code-check task, the model stays
 * readable through getRequestInfo.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfSubmitRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * Description : 自交订单提交接口
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendSelfSubmitTask extends BaseSFTask<SendSelfSubmitTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final SendSelfSubmitRequestModel requestInfo;

        public RequestParam(SendSelfSubmitRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/task/app/selfhandover/batchhandover";
        }

        @Override
        public String getJsonParams() {
            String json;
            try {
                // A fresh Gson is built on each call, so repeated calls serialize the model's
                // current field values.
                json = new Gson().toJson(requestInfo);
            } catch (Exception e) {
                // Send an empty body if serialization fails
                json = "";
            }
            return json;
        }

        /**
         * Returns the same model instance passed to the constructor, not a copy.
         */
        public final SendSelfSubmitRequestModel getRequestInfo() {
            return requestInfo;
        }
    }
}
