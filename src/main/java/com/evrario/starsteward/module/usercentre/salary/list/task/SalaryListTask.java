/*
 * Describes the monthly salary request. Its parameter object holds a required month and optional
 * status, owner id and order type, and getPath returns the aggregation-by-day endpoint. The task
 * type ties these parameters to an ApiResponse carrying the salary list model that
 * SalaryListCallback unpacks.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SalaryListTask extends BaseSFTask<SalaryListTask.RequestParam, ApiResponse<SalaryListModel>>{

    public static final class RequestParam extends BaseRequestModel {
        private final String month;
        private final Integer status;
        private final String own_star_id;
        private final Integer order_type;

        public RequestParam(String month, Integer status, String ownStarId, Integer orderType) {
            // month must be non-null; the three other values may be null and are stored exactly as
            // given.
            Intrinsics.checkNotNullParameter(month, "month");
            this.month = month;
            this.status = status;
            this.own_star_id = ownStarId;
            this.order_type = orderType;
        }

        // Kotlin default-argument constructor: a set bit in mask leaves that optional value null
        public RequestParam(String month, Integer status, String ownStarId, Integer orderType, int mask, DefaultConstructorMarker marker) {
            // Bit 1 is never tested, so month always comes from the argument; mask 12, for
            // instance, sets bits 4 and 8, which drops ownStarId and orderType but keeps status.
            this(month, (mask & 2) != 0 ? null : status, (mask & 4) != 0 ? null : ownStarId, (mask & 8) != 0 ? null : orderType);
        }

        public final Integer getOrder_type() {
            return order_type;
        }

        public final String getOwn_star_id() {
            return own_star_id;
        }

        public final String getMonth() {
            return month;
        }
        public final Integer getStatus() {
            return status;
        }

        @Override
        public String getPath() {
            return "/app/commission/aggregationbyday";
        }
    }

}
