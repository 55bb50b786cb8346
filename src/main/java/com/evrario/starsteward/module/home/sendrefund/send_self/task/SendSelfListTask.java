/*
 * Describes the POST_JSON call that fetches the self-handover list, whose reply is an ApiResponse
 * wrapping SendSelfExpressListModel. RequestParam holds no fields and only supplies the path.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.task;

import com.evrario.starsteward.module.home.sendrefund.send_self.model.SendSelfExpressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class SendSelfListTask extends BaseSFTask<SendSelfListTask.RequestParam, ApiResponse<SendSelfExpressListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/task/app/selfhandover/gethandoverlist";
        }

        @Override
        public String getJsonParams() {
            // An empty body is sent every time, since the path alone identifies this request.
            return "";
        }
    }
}
