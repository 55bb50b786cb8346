/*
 * Builds a POST request whose body is the JSON form of a DispatchVoiceRequestInfoModel; the
 * response is an ApiResponse of ExpressListModel. RequestParam holds the model, serialises it in
 * getJsonParams and names the endpoint path. The class annotation selects the POST_JSON method.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.tasklist.model.ExpressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import kotlin.jvm.internal.DefaultConstructorMarker;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class DispatchVoiceTask extends BaseSFTask<DispatchVoiceTask.RequestParam, ApiResponse<ExpressListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final DispatchVoiceRequestInfoModel requestInfo;

        public RequestParam() {
            // Mask 1 makes the three-argument constructor replace the null with a new
            // DispatchVoiceRequestInfoModel, so this form never leaves requestInfo null.
            this(null, 1, null);
        }

        public RequestParam(DispatchVoiceRequestInfoModel requestInfoModel) {
            this.requestInfo = requestInfoModel;
        }

        public RequestParam(DispatchVoiceRequestInfoModel requestInfoModel, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? new DispatchVoiceRequestInfoModel() : requestInfoModel);
        }

        @Override
        public String getJsonParams() {
            // Any exception from Gson yields an empty string instead of propagating.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getPath() {
            return "/delivery/app/customvoice/getExpressInfoList";
        }
    }
}
