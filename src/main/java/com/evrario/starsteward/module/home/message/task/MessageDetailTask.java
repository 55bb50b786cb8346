/*
 * Fetches one message's detail, identified by message_id together with obj_id, and expects an
 * ApiResponse wrapping MessageDetailModel. message_id is a primitive long here, so it can never be
 * null, unlike the boxed Long in MessagePredictDetailTask.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.module.home.message.model.MessageDetailModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class MessageDetailTask extends BaseSFTask<MessageDetailTask.RequestParam, ApiResponse<MessageDetailModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final long message_id;
        /**
         * obj_id is passed through unchanged; callers decide whether it may be null.
         */
        private final String obj_id;

        public RequestParam(long message_id, String obj_id) {
            this.message_id = message_id;
            this.obj_id = obj_id;
        }

        public final long getMessage_id() {
            return this.message_id;
        }

        public final String getObj_id() {
            return this.obj_id;
        }

        @Override
        public String getPath() {
            return "/app/message/detail";
        }
    }
}
