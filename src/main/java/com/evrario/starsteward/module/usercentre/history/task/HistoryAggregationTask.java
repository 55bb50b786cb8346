/*
 * Defines the request for a history aggregation call: a BaseSFTask that sends RequestParam and
 * expects an ApiResponse wrapping HistoryDataModel. The request carries status, owner star id,
 * task type and a path that getPath returns.
 */
package com.evrario.starsteward.module.usercentre.history.task;

import com.evrario.starsteward.module.usercentre.history.model.HistoryDataModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryAggregationTask extends BaseSFTask<HistoryAggregationTask.RequestParam, ApiResponse<HistoryDataModel>> {

    /**
     * Immutable: every field is set once in the constructor, and any of them may be null.
     */
    public static final class RequestParam extends BaseRequestModel {
        private final String path;
        private final Integer status;
        private final Integer task_type;
        private final String own_star_id;

        public RequestParam(Integer status, String own_star_id, Integer task_type, String path) {
            this.status = status;
            this.own_star_id = own_star_id;
            this.task_type = task_type;
            this.path = path;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        // Substitutes null for each argument whose bit is set in defaultsMask.
        public RequestParam(Integer status, String ownStarId, Integer taskType, String path, int defaultsMask, DefaultConstructorMarker marker) {
            // Mask bits 1, 2 and 4 clear status, ownStarId and taskType. Path has no bit and is
            // always passed through, so a mask of 7 yields a request where only the path is set.
            this((defaultsMask & 1) != 0 ? null : status, (defaultsMask & 2) != 0 ? null : ownStarId, (defaultsMask & 4) != 0 ? null : taskType, path);
        }

        public final Integer getStatus() {
            return this.status;
        }

        public final String getOwn_star_id() {
            return this.own_star_id;
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
