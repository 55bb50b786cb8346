/*
 * Sends a delete-address request as a JSON POST. RequestParam wraps a
 * SelfSendAddressDeleteRequestModel and serializes it with Gson as the body. The server's answer
 * is read as ApiResponse<Boolean>.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.task;

import com.google.gson.Gson;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendAddressDeleteTask extends BaseSFTask<SelfSendAddressDeleteTask.RequestParam, ApiResponse<Boolean>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/taskmgr/app/send/OrderAddress/deleteAddress";
        }

        /**
         * The request model is required, so a null argument throws before any request is built.
         */
        public RequestParam(SelfSendAddressDeleteRequestModel requestInfo) {
            Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            String json = "";
            try {
                json = new Gson().toJson(requestInfo);
            } catch (Exception e) {
            }
            return json;
        }

        private final SelfSendAddressDeleteRequestModel requestInfo;
    }

}
