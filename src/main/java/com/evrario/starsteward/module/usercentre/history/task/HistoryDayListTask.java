/*
 * Describes the request for a per-day history list: a BaseSFTask that sends RequestParam and
 * expects an ApiResponse of HistoryDayDataModel. RequestParam holds optional filters plus the path
 * reported by getPath.
 */
package com.evrario.starsteward.module.usercentre.history.task;

import com.evrario.starsteward.module.usercentre.history.model.HistoryDayDataModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryDayListTask
        extends BaseSFTask<HistoryDayListTask.RequestParam, ApiResponse<HistoryDayDataModel>> {
    public static final class RequestParam extends BaseRequestModel {

        private final String path;
        private final Integer status;
        private final Integer task_type;
        private final Integer date;
        private final String own_star_id;

        /**
         * Mask 31 sets bits 1, 2, 4, 8 and 16. Status, owner id, task type and date become null,
         * and path is set to an empty string.
         */
        public RequestParam() {
            this(null, null, null, null, null, 31, null);
        }

        public RequestParam(Integer status, String ownStarId, Integer taskType, Integer date, String path) {
            this.status = status;
            this.own_star_id = ownStarId;
            this.task_type = taskType;
            this.date = date;
            this.path = path;
        }

        @Override
        public String getPath() {
            return this.path;
        }

        // Substitutes the default value for each argument whose bit is set in defaultsMask.
        public RequestParam(Integer status, String ownStarId, Integer taskType, Integer date, String path, int defaultsMask, DefaultConstructorMarker marker) {
            // A defaulted path becomes an empty string rather than null, unlike the other fields.
            // With bit 16 clear, a null path is still passed through unchanged.
            this((defaultsMask & 1) != 0 ? null : status, (defaultsMask & 2) != 0 ? null : ownStarId, (defaultsMask & 4) != 0 ? null : taskType, (defaultsMask & 8) != 0 ? null : date, (defaultsMask & 16) != 0 ? "" : path);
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

        /**
         * Returns the date exactly as given, possibly null; this class applies no format or range
         * check to it.
         */
        public final Integer getDate() {
            return this.date;
        }
    }
}
