/*
 * Asks the server for the count of new customer voice messages with a POST_JSON request and passes
 * the finished task to VoiceCountCallback. Companion.requestNewVoiceCount is the entry point. It
 * sends the request only when the stored user info is non-null and isContractInsureCheck is false.
 * RequestParam wraps a MessageUserVoiceRequestInfoModel, which getJsonParams serializes with Gson.
 * The default-argument constructor used there supplies a new default model, so the request never
 * carries a null model.
 */
package com.evrario.starsteward.module.home.message.task;

import com.google.gson.Gson;
import com.evrario.starsteward.SfApplication;
import com.evrario.starsteward.module.home.message.model.MessageUserVoiceModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import network.client.NetManager;
import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import kotlin.jvm.internal.DefaultConstructorMarker;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class MessageUserVoiceTask extends BaseSFTask<MessageUserVoiceTask.RequestParam, ApiResponse<MessageUserVoiceModel>> {
    public static final Companion companion = new Companion(null);

    public static final class RequestParam extends BaseRequestModel {
        private final MessageUserVoiceRequestInfoModel requestInfo;

        public RequestParam() {
            // Mask 1 marks requestInfo as omitted, so this ends with a new default
            // MessageUserVoiceRequestInfoModel, not null.
            this(null, 1, null);
        }

        public RequestParam(MessageUserVoiceRequestInfoModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        // Default-argument constructor: bit 0 of the mask means requestInfo was omitted.
        public RequestParam(MessageUserVoiceRequestInfoModel requestInfo, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? new MessageUserVoiceRequestInfoModel() : requestInfo);
        }

        @Override
        public String getJsonParams() {
            // Any exception thrown during serialization becomes an empty string, so callers of
            // getJsonParams never see an exception from Gson.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public String getPath() {
            return "/delivery/app/customvoice/getNewVoiceCount";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Default-argument bridge: bit 0 of mask means sfApplication was omitted, so
         * SfApplication.instance is used instead; the last argument is ignored.
         */
        public static void requestNewVoiceCount$default(Companion companion, SfApplication sfApplication, int mask, Object unused) {
            if ((mask & 1) != 0) {
                sfApplication = SfApplication.instance;
            }
            companion.requestNewVoiceCount(sfApplication);
        }

        public final void requestNewVoiceCount(SfApplication sfApplication) {
            // With no user info, or with isContractInsureCheck true, no request is sent and so no
            // count event is ever posted.
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            if (userInfo != null) {
                if (!userInfo.isContractInsureCheck()) {
                    // RequestParam(null, 1, null) selects the default model. The shared
                    // VoiceCountCallback.INSTANCE receives the finished task.
                    NetManager.instance.getClient(sfApplication).execute(new RequestParam(null, 1, null), MessageUserVoiceTask.class, VoiceCountCallback.INSTANCE);
                }
            }
        }
    }
}
