/*
 * Requests push messages for a given id_list and expects an ApiResponse wrapping
 * MessagePushListModel. id_list is a single String. The no-argument constructor goes through the
 * default-argument constructor with mask 1, so it ends with id_list set to null.
 */
package com.evrario.starsteward.module.home.message.task;

import com.evrario.starsteward.module.home.message.model.MessagePushListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessagePushTask extends BaseSFTask<MessagePushTask.RequestParam, ApiResponse<MessagePushListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String id_list;

        public RequestParam() {
            // Mask 1 marks id_list as omitted, so the null passed as the value is ignored and null
            // is used as the default.
            this(null, 1, null);
        }

        public RequestParam(String id_list) {
            this.id_list = id_list;
        }

        // Default-argument constructor: bit 0 of the mask means id_list was omitted.
        public RequestParam(String id_list, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : id_list);
        }

        public final String getId_list() {
            return this.id_list;
        }

        @Override
        public String getPath() {
            return "/app/message/push";
        }
    }
}
