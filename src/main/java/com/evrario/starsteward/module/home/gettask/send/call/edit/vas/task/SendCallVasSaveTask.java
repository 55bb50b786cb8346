/*
 * Saves non-standard value-added service data. RequestParam serializes its
 * SendCallVasSaveRequestModel to a JSON body with Gson and picks between two endpoints from the
 * model's send_order_uuid. The response is read as ApiResponse<Object>.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasSaveRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * 保存非标品数据
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendCallVasSaveTask extends BaseSFTask<SendCallVasSaveTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final SendCallVasSaveRequestModel requestInfo;

        public RequestParam(SendCallVasSaveRequestModel sendCallVasSaveRequestModel) {
            this.requestInfo = sendCallVasSaveRequestModel;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getJsonParams() {
            // If Gson throws, an empty string is returned as the body.
            try {
                String json = new Gson().toJson(this.requestInfo);
                return json;
            } catch (Exception ignored) {
                return "";
            }
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            //自有渠道增值服务保存
            CharSequence send_order_uuid = this.requestInfo.getSend_order_uuid();
            // A null or empty send_order_uuid selects /task/app/call/saveVas, and any other value
            // selects the own-channel path. For example, "" goes to saveVas and "A1" goes to
            // ownChannelPlaceOrder/saveVas. requestInfo must be non-null, since it is dereferenced
            // here without a check.
            return (send_order_uuid == null || send_order_uuid.length() == 0) ? "/task/app/call/saveVas" : "/taskmgr/app/send/ownChannelPlaceOrder/saveVas";
        }
    }

}
