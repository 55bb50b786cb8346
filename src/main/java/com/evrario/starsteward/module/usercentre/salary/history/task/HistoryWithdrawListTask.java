/*
 * Declares the network task that fetches one page of withdrawal history. It is typed to send
 * RequestParam and to receive ApiResponse<HistoryWithdrawListParentModel>, with the sending
 * inherited from BaseSFTask. RequestParam carries the page number, the page size and int_month,
 * and getPath gives the endpoint.
 */
package com.evrario.starsteward.module.usercentre.salary.history.task;

import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawListParentModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryWithdrawListTask extends BaseSFTask<HistoryWithdrawListTask.RequestParam, ApiResponse<HistoryWithdrawListParentModel>> {
    public static final class RequestParam extends BaseRequestModel {

        /**
         * int_month : (integer): 查询几个月数据
         */
        private final int int_month;

        /**
         * page : (integer): 当前页数
         */
        private final Integer page;

        /**
         * page_size : (integer): 每页多少条数据
         */
        private final Integer page_size;

        /**
         * The BaseRequestModel no-arg constructor still runs implicitly before these assignments.
         * None of the values is validated.
         */
        public RequestParam(Integer page, Integer page_size, int int_month) {
            this.page = page;
            this.page_size = page_size;
            this.int_month = int_month;

        }

        // Bits of mask mark the arguments that take their default value
        public RequestParam(Integer page, Integer page_size, int int_month, int mask, DefaultConstructorMarker marker) {
            // The defaults are page 1 and page size 20. For example, mask 3 with int_month 6 gives
            // page 1, size 20 and 6; int_month is a primitive with no mask bit, so it always takes
            // the passed value.
            this(
                    ((mask & 1) != 0) ? Integer.valueOf(1) : page,
                    ((mask & 2) != 0) ? Integer.valueOf(20) : page_size,
                    int_month
            );
        }

        /**
         * Returns a primitive int, so unlike page and page_size it can never be null.
         */
        public final int getInt_month() {
            return int_month;
        }

        public final Integer getPage() {
            return this.page;
        }

        public final Integer getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            return "/app/commission/getwithdrawhistorylist";
        }

    }
}
