/*
 * Describes the request for the list of send tasks in progress; the response is an ApiResponse
 * wrapping an ArrayList of HomeSendExpressListModel. RequestParam carries four filters as nullable
 * fields and names the endpoint path. Through the mask constructor, the kind and operate filters
 * take their defaults from TaskKindFilter.All and TaskOperateFilter.All.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import com.evrario.starsteward.module.home.tasklist.model.HomeSendExpressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class SendExpressTask extends BaseSFTask<SendExpressTask.RequestParam, ApiResponse<ArrayList<HomeSendExpressListModel>>> {

    public static final class RequestParam extends BaseRequestModel {

        /**
         * Boxed so it can hold the null code that TaskOperateFilter.All carries.
         */
        private final Integer exception_code;

        private final String op_star_id;

        private final Integer task_state;

        private final Integer task_type;

        public RequestParam() {
            // Mask 15 sets bits 1, 2, 4 and 8, so every field takes its default. task_type and
            // exception_code both get null from the All constants, op_star_id becomes the empty
            // string and task_state stays null.
            this(null, null, null, null, 15, null);
        }

        public RequestParam(Integer task_type,
                            Integer exception_code,
                            String op_star_id,
                            Integer task_state) {
            this.task_type = task_type;
            this.exception_code = exception_code;
            this.op_star_id = op_star_id;
            this.task_state = task_state;
        }

        // Each set bit of mask replaces the matching parameter with its default value.
        public RequestParam(Integer task_type,
                            Integer exception_code,
                            String op_star_id,
                            Integer task_state, int mask, DefaultConstructorMarker marker) {
            // Bits map as 1 task_type, 2 exception_code, 4 op_star_id and 8 task_state; a clear
            // bit keeps the caller's argument.
            this((mask & 1) != 0 ? TaskKindFilter.All.getValue() : task_type, (mask & 2) != 0 ? TaskOperateFilter.All.getValue() : exception_code, (mask & 4) != 0 ? "" : op_star_id, (mask & 8) != 0 ? null : task_state);
        }

        public final Integer getException_code() {
            return this.exception_code;
        }

        public final String getOp_star_id() {
            return this.op_star_id;
        }

        @Override
        public String getPath() {
            return "/task/app/send/doingList";
        }

        public final Integer getTask_state() {
            return this.task_state;
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
