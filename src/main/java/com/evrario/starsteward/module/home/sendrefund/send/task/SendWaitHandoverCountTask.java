/*
 * Declares a request with no parameters and only a fixed path, whose reply is an ApiResponse
 * wrapping a WaitHandoverCountModel. The task class merely binds these two types on BaseSFTask.
 */
package com.evrario.starsteward.module.home.sendrefund.send.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendWaitHandoverCountTask extends BaseSFTask<SendWaitHandoverCountTask.RequestParam, ApiResponse<WaitHandoverCountModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/task/app/call/waitHandoverTotalCount";
        }
    }
}
