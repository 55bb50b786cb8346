/*
 * Saves one address with a JSON POST. RequestParam holds an AddressModel, which is the same type
 * the address row view binds, and Gson turns it into the request body. The server's reply is read
 * as ApiResponse<Boolean>.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendAddressSaveTask extends BaseSFTask<SelfSendAddressSaveTask.RequestParam, ApiResponse<Boolean>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/taskmgr/app/send/OrderAddress/saveAddress";
        }

        /**
         * The address to save must not be null, and the constructor throws if it is.
         */
        public RequestParam(AddressModel requestInfo) {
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

        private final AddressModel requestInfo;
    }

}
