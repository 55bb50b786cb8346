/*
 * Declares the network task that fetches one withdrawal's detail. It is typed to send RequestParam
 * and to receive ApiResponse<HistoryWithdrawDetailParentModel>, and the sending itself is
 * inherited from BaseSFTask. RequestParam carries the withdrawal id and the paging values, and it
 * names the endpoint through getPath.
 */
package com.evrario.starsteward.module.usercentre.salary.history.task;

import com.evrario.starsteward.module.usercentre.salary.history.model.HistoryWithdrawDetailParentModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryWithdrawDetailTask extends BaseSFTask<HistoryWithdrawDetailTask.RequestParam, ApiResponse<HistoryWithdrawDetailParentModel>> {

    public static final class RequestParam extends BaseRequestModel {

        /**
         * withdraw_id : 提现单号
         */
        private final String withdraw_id;

        /**
         * page : (integer): 当前页数
         */
        private final Integer page;

        /**
         * page_size : (integer): 每页多少条数据
         */
        private final Integer page_size;



        /**
         * Stores all three values as given, with no checks, so a null page or page_size stays
         * null.
         */
        public RequestParam(String withdraw_id, Integer page, Integer page_size) {
            super();
            this.withdraw_id = withdraw_id;
            this.page = page;
            this.page_size = page_size;
        }

        // Bits of mask mark the arguments that take their default value
        public RequestParam(String withdraw_id, Integer page, Integer page_size, int mask, DefaultConstructorMarker marker) {
            // No bit is tested for withdraw_id, so it always keeps the passed value. Bits 2 and 4
            // replace page and page_size with null; for example, mask 6 leaves only the id set.
            this(
                    withdraw_id,
                    (mask & 2) != 0 ? null : page,
                    (mask & 4) != 0 ? null : page_size
            );
        }

        public final Integer getPage() {
            return this.page;
        }

        public final Integer getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            // Returns a constant endpoint path that does not depend on the field values.
            return "/app/commission/getwithdrawhistorydetail";
        }

        public final String getWithdraw_id() {
            return this.withdraw_id;
        }
    }
}
