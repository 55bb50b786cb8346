/*
 * Request description for a paged dispatch order list whose result type is ExpressListModel.
 * Params carries the task type, channel, sort field, search text, history flag, owner id and
 * paging values. There is no no-argument constructor, so every caller supplies page and page_size,
 * while the six leading parameters can fall back to defaults through the mask constructor.
 */
package com.evrario.starsteward.module.home.search.task;

import com.evrario.starsteward.module.home.tasklist.model.ExpressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchDispatchHistoryExpressTask extends BaseSFTask<SearchDispatchHistoryExpressTask.Params, ApiResponse<ExpressListModel>> {

    public static final class Params extends BaseRequestModel {
        private final String delivery_channel;
        private final String own_star_id;
        private final int page;
        private final int page_size;
        private final String search_str;
        private final String task_type;
        /**
         * order_by_field and is_history are plain ints; the mask constructor defaults them to 1
         * and 0.
         */
        private final int order_by_field;
        private final int is_history;

        public final String getTask_type() {
            return this.task_type;
        }

        public final String getDelivery_channel() {
            return this.delivery_channel;
        }

        public final int is_history() {
            return this.is_history;
        }

        public final String getSearch_str() {
            return this.search_str;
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

        /**
         * Parameter order differs from field declaration order, and the constructor assigns by
         * name, so reordering fields is harmless but reordering parameters changes every call
         * site.
         */
        public Params(String task_type, String delivery_channel, int order_by_field, String search_str, int is_history, String own_star_id, int page, int page_size) {
            this.task_type = task_type;
            this.delivery_channel = delivery_channel;
            this.order_by_field = order_by_field;
            this.search_str = search_str;
            this.is_history = is_history;
            this.own_star_id = own_star_id;
            this.page = page;
            this.page_size = page_size;
        }

        // Default-argument constructor: each set bit in mask selects that parameter's default.
        public Params(String task_type, String delivery_channel, int order_by_field, String search_str, int is_history, String own_star_id, int page, int page_size, int mask, DefaultConstructorMarker marker) {
            // Bits 1 to 0x20 cover the first six parameters, while page and page_size have no bit
            // and always pass through. own_star_id defaults to the empty string, not null like the
            // other strings. Example: mask 0x24 keeps task_type, delivery_channel, search_str and
            // is_history, sets order_by_field to 1 and sets own_star_id to "".
            this((mask & 1) != 0 ? null : task_type, (mask & 2) != 0 ? null : delivery_channel, (mask & 4) != 0 ? 1 : order_by_field,
                    (mask & 8) != 0 ? null : search_str, (mask & 0x10) != 0 ? 0 : is_history, (mask & 0x20) != 0 ? "" : own_star_id, page, page_size);
        }

        @Override
        public String getPath() {
            return "/app/delivery/orderlist";
        }
    }
}
