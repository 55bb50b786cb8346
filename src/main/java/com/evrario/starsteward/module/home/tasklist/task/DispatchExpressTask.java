/*
 * Describes the request for a paged order list. DispatchExpressTask binds RequestParam to a
 * response typed as ApiResponse of ExpressListModel. RequestParam holds the query fields and names
 * the endpoint path. Every field is final and is set only through the constructors. The second
 * constructor takes a bit mask that swaps in default values for any of the seven fields before
 * page and page_size.
 */
package com.evrario.starsteward.module.home.tasklist.task;

import com.evrario.starsteward.module.home.tasklist.model.ExpressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchExpressTask extends BaseSFTask<DispatchExpressTask.RequestParam, ApiResponse<ExpressListModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String delivery_channel; // 传到后台的参数

        private final int order_by_field; // 传到后台的参数

        private final String own_star_id; // 传到后台的参数

        private final int page; // 传到后台的参数

        private final int page_size; // 传到后台的参数

        private final String search_str; // 查询字符串

        private final String special_type; // 传到后台的参数

        private final String task_type; // 传到后台的参数

        /**
         * Kept as an int flag; the mask constructor defaults it to 0.
         */
        private final int is_history;

        public RequestParam(String task_type,
                            String delivery_channel,
                            int order_by_field,
                            String search_str,
                            int is_history,
                            String own_star_id,
                            String special_type,
                            int page,
                            int page_size) {
            this.task_type = task_type;
            this.delivery_channel = delivery_channel;
            this.order_by_field = order_by_field;
            this.search_str = search_str;
            this.is_history = is_history;
            this.own_star_id = own_star_id;
            this.special_type = special_type;
            this.page = page;
            this.page_size = page_size;
        }

        // Each set bit of mask replaces the matching leading parameter with its default value.
        public RequestParam(String task_type,
                            String delivery_channel,
                            int order_by_field,
                            String search_str,
                            int is_history,
                            String own_star_id,
                            String special_type,
                            int page, int page_size, int mask, DefaultConstructorMarker marker) {
            // Bits map as 1 task_type, 2 delivery_channel, 4 order_by_field, 8 search_str, 16
            // is_history, 32 own_star_id and 64 special_type. page and page_size have no bit and
            // are always taken as passed. For example, mask 20 (4 + 16) gives order_by_field 1 and
            // is_history 0 and keeps the other arguments. The string defaults differ: task_type,
            // delivery_channel and search_str become null, while own_star_id and special_type
            // become the empty string.
            this((mask & 1) != 0 ? null : task_type, (mask & 2) != 0 ? null : delivery_channel, (mask & 4) != 0 ? 1 : order_by_field, (mask & 8) != 0 ? null : search_str, (mask & 16) != 0 ? 0 : is_history, (mask & 32) != 0 ? "" : own_star_id, (mask & 64) != 0 ? "" : special_type, page, page_size);
        }

        public final String getDelivery_channel() {
            return this.delivery_channel;
        }

        public final int getOrder_by_field() {
            return this.order_by_field;
        }

        public final String getOwn_star_id() {
            return this.own_star_id;
        }

        public final int getPage() {
            return this.page;
        }

        public final int getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            // The path is fixed, and no field of the request changes it.
            return "/delivery/app/order/orderlist";
        }

        public final String getSearch_str() {
            return this.search_str;
        }

        public final String getSpecial_type() {
            return this.special_type;
        }

        public final String getTask_type() {
            return this.task_type;
        }

        /**
         * Unlike the other accessors this one has no get prefix and keeps the field's own name.
         */
        public final int is_history() {
            return this.is_history;
        }
    }
}
