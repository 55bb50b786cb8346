/*
 * Builds the request parameter for a POST_JSON task that sends a SaveBindPhoneRequest as JSON to a
 * fixed path. The response is typed as ApiResponse of Object, so callers get no typed payload and
 * must read any result themselves.
 */
package com.evrario.starsteward.module.usercentre.callSetting.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.callSetting.model.SaveBindPhoneRequest;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SaveCallBindPhoneTask extends BaseSFTask<SaveCallBindPhoneTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Passed in through the constructor and serialized as a whole; fields that are null are
         * left out of the JSON by Gson's default settings.
         */
        private final SaveBindPhoneRequest requestInfo;

        public RequestParam(SaveBindPhoneRequest requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/javaAccount/app/callRecord/updateStarPhone";
        }

        @Override
        public String getJsonParams() {
            String stringParams = "";
            try {
                stringParams = new Gson().toJson(this.requestInfo);
            } catch (Exception e) {
                // serialization failed: send an empty body
            }
            return stringParams;
        }


    }
}
