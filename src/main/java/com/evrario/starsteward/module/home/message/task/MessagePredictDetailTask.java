/*
 * Fetches the forecast detail shown by MessagePredictDetailFragment and expects an ApiResponse
 * wrapping MessagePredictModel. message_id is a boxed Long so that the fragment can send null when
 * it has no arguments. obj_id arrives already defaulted to an empty string by that fragment.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.module.home.message.model.MessagePredictModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class MessagePredictDetailTask extends BaseSFTask<MessagePredictDetailTask.RequestParam, ApiResponse<MessagePredictModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final Long message_id;
        private final String obj_id;

        public RequestParam(Long message_id, String obj_id) {
            this.message_id = message_id;
            this.obj_id = obj_id;
        }

        public final Long getMessage_id() {
            return this.message_id;
        }

        public final String getObj_id() {
            return this.obj_id;
        }

        @Override
        public String getPath() {
            return "/app/message/content";
        }
    }
}
