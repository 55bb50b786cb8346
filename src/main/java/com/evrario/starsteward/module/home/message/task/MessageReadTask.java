/*
 * Marks one message read by its boxed message_id, which may be null, and expects an ApiResponse
 * wrapping a Boolean. The request carries nothing besides the id and the endpoint path.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class MessageReadTask extends BaseSFTask<MessageReadTask.RequestParam, ApiResponse<Boolean>> {

    public static final class RequestParam extends BaseRequestModel {
        private final Long message_id;

        public RequestParam(Long message_id) {
            this.message_id = message_id;
        }

        public final Long getMessage_id() {
            return this.message_id;
        }

        @Override
        public String getPath() {
            return "/app/message/read";
        }
    }
}
