/*
 * Declares the request to the getinsurancedetail path, answered as
 * ApiResponse<SecurityDetailItemModel>. RequestParam supplies that path and an optional int_day
 * value. Unlike SecurityRecordTask, it carries no @RequestMethod annotation.
 */
package com.evrario.starsteward.module.usercentre.security.task;

import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailItemModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SecurityDayDetailTask
        extends BaseSFTask<SecurityDayDetailTask.RequestParam, ApiResponse<SecurityDetailItemModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Null when the no-arg constructor is used. Nothing here checks the range of a given
         * value.
         */
        private final Integer int_day;

        public RequestParam() {
            this(null);
        }

        public RequestParam(Integer int_day) {
            this.int_day = int_day;
        }

        public final Integer getInt_day() {
            return int_day;
        }

        @Override
        public String getPath() {
            return "/app/commission/getinsurancedetail";
        }
    }
}
