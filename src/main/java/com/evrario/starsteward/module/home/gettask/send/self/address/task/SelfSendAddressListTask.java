/*
 * Fetches the saved address list with a JSON POST. RequestParam wraps a
 * SelfSendAddressListRequestModel, whose Gson serialization becomes the request body. The reply is
 * parsed as ApiResponse<SelfSendAddressListModel>, which carries the entries a list of address
 * rows would display.
 */
package com.evrario.starsteward.module.home.gettask.send.self.address.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.self.address.model.SelfSendAddressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SelfSendAddressListTask extends BaseSFTask<SelfSendAddressListTask.RequestParam, ApiResponse<SelfSendAddressListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/taskmgr/app/send/OrderAddress/getAddressList";
        }

        /**
         * A null request model is rejected with an exception, so getJsonParams always has an
         * object to serialize.
         */
        public RequestParam(SelfSendAddressListRequestModel requestInfo) {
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

        private final SelfSendAddressListRequestModel requestInfo;
    }

}
