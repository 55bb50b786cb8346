/*
 * Describes the request for the pending handover task list. Its RequestParam declares no fields of
 * its own, only the endpoint path, and the response is parsed as SendDDSTaskListModel.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendDDSTaskListTask extends BaseSFTask<SendDDSTaskListTask.RequestParam, ApiResponse<SendDDSTaskListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/taskmgr/app/handover/handoverTaskList";
        }
    }
}
