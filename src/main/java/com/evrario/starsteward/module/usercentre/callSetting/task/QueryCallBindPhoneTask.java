/*
 * Builds the request parameter for a POST_JSON task whose response is parsed as ApiResponse of a
 * list of CallBindPhoneModel entries. The parameter wraps a StarIdRequest, gives a fixed path, and
 * serializes the wrapped object to JSON with Gson when the body is asked for.
 */
package com.evrario.starsteward.module.usercentre.callSetting.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneModel;
import com.evrario.starsteward.module.usercentre.callSetting.model.StarIdRequest;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import java.util.List;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class QueryCallBindPhoneTask extends BaseSFTask<QueryCallBindPhoneTask.RequestParam, ApiResponse<List<? extends CallBindPhoneModel>>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * The only state of the parameter; getJsonParams turns it into the JSON body.
         */
        private final StarIdRequest requestInfo;

        public RequestParam(StarIdRequest requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/javaAccount/app/callRecord/getStarPhone";
        }

        @Override
        public String getJsonParams() {
            String stringParams = "";
            try {
                // If requestInfo is null, Gson returns the text null, so the body is then that
                // word and not an empty string.
                stringParams = new Gson().toJson(this.requestInfo);
            } catch (Exception e) {
                // serialization failed: send an empty body
            }
            return stringParams;
        }


    }
}
