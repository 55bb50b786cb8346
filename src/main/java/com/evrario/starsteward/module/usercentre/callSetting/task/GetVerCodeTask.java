/*
 * Builds the request parameter for a task that is marked POST_JSON and whose response is parsed as
 * ApiResponse of VerIdModel. The parameter wraps one CallBindPhoneParam, gives a fixed path, and
 * turns that wrapped object into a JSON string with a new Gson instance on each call.
 */
package com.evrario.starsteward.module.usercentre.callSetting.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.callSetting.model.CallBindPhoneParam;
import com.evrario.starsteward.module.usercentre.callSetting.model.VerIdModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * 星管家电话绑定获取验证码
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class GetVerCodeTask extends BaseSFTask<GetVerCodeTask.RequestParam, ApiResponse<VerIdModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Set once in the constructor and never changed; it is the only value getJsonParams
         * serializes.
         */
        private final CallBindPhoneParam requestInfo;

        public RequestParam(CallBindPhoneParam requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/javaBasic/app/callRecord/getVerCode";
        }

        @Override
        public String getJsonParams() {
            String verIdParams = "";
            try {
                // Gson leaves null fields out of its output by default, and a null requestInfo
                // serializes to the text null rather than an empty string.
                verIdParams = new Gson().toJson(this.requestInfo);
            } catch (Exception e) {
                // serialization failed: send an empty body
            }
            return verIdParams;
        }
    }
}
