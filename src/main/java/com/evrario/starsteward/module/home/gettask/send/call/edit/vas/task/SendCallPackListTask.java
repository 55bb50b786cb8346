/*
 * Describes the request for a page of pack details. The task pairs RequestParam with a response
 * parsed as ApiResponse<SendCallPackListModel>. RequestParam holds the order, express, class and
 * task-type ids plus paging values, and names the endpoint. There is no RequestMethod annotation
 * and no getJsonParams override, so the HTTP method and the way fields are encoded come from
 * BaseSFTask and BaseRequestModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.task;

import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 获取包裹详细信息接口
 */
public final class SendCallPackListTask extends BaseSFTask<SendCallPackListTask.RequestParam, ApiResponse<SendCallPackListModel>> {

    /**
     * Fields are final and set only through the constructors, and the getters return them
     * unchanged.
     */
    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;
        private final String express_id;
        private final String classify_id;
        private final Integer task_type;
        private final Integer page_no;
        /**
         * Unlike page_no, page_size is a primitive and can never be null.
         */
        private final int page_size;

        public RequestParam(String order_id, String express_id, String classify_id, Integer task_type, Integer page_no, int page_size) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.classify_id = classify_id;
            this.task_type = task_type;
            this.page_no = page_no;
            this.page_size = page_size;
        }

        // Default-arguments constructor: bit 0x20 of mask makes page_size default to 100.
        public RequestParam(String order_id, String express_id, String classify_id, Integer task_type, Integer page_no, int page_size, int mask, DefaultConstructorMarker marker) {
            // Only bit 0x20 is tested, so mask 0x21 also yields 100, while mask 0 keeps the passed
            // page_size. The other five arguments always pass straight through.
            this(order_id, express_id, classify_id, task_type, page_no, (mask & 32) != 0 ? 100 : page_size);
        }

        public final String getClassify_id() {
            return this.classify_id;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public final Integer getPage_no() {
            return this.page_no;
        }

        public final int getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/pack/queryPackDetail";
        }

        public final Integer getTask_type() {
            return this.task_type;
        }
    }
}
