/*
 * Describes the request for one day's salary entries. Its parameter object carries a required date
 * plus optional status, owner id and order type, and getPath names the endpoint the request
 * targets. The task type binds these parameters to an ApiResponse wrapping the day-list model,
 * which SalaryDayListCallback later reads.
 */
package com.evrario.starsteward.module.usercentre.salary.list.task;

import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryDayListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SalaryDayListTask extends BaseSFTask<SalaryDayListTask.RequestParam, ApiResponse<SalaryDayListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String date;
        private final Integer status;
        private final String own_star_id;
        private final Integer order_type;

        public RequestParam(String date, Integer status, String ownStarId, Integer orderType) {
            // Only date is checked; a null status, owner id or order type is accepted and stored
            // as given.
            Intrinsics.checkNotNullParameter(date, "date");
            this.date = date;
            this.status = status;
            this.own_star_id = ownStarId;
            this.order_type = orderType;
        }

        // Kotlin default-argument constructor: a set bit in mask leaves that optional value null
        public RequestParam(String date, Integer status, String ownStarId, Integer orderType, int mask, DefaultConstructorMarker marker) {
            // For example, mask 6 sets bits 2 and 4, so status and ownStarId become null while
            // orderType is kept; bit 1 is never tested, so date always comes from the argument.
            this(date, (mask & 2) != 0 ? null : status, (mask & 4) != 0 ? null : ownStarId, (mask & 8) != 0 ? null : orderType);
        }

        @Override
        public String getPath() {
            return "/app/commission/daylist";
        }

        public final Integer getOrder_type() {
            return order_type;
        }

        public final String getOwn_star_id() {
            return own_star_id;
        }

        public final String getDate() {
            return date;
        }
        public final Integer getStatus() {
            return status;
        }
    }

}
