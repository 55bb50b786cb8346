/*
 * Marks all messages read with a request that has no fields, so the path is its only input. The
 * response payload is Unit.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.Unit;

public final class MessageReadAllTask extends BaseSFTask<MessageReadAllTask.RequestParam, ApiResponse<Unit>> {

    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/message/readall";
        }
    }
}
