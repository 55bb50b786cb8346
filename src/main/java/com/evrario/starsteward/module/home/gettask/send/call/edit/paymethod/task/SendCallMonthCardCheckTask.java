/*
 * Declares the request that checks a month card for a call order. It sends the order, express and
 * card values plus a task type, and is typed so the reply is an ApiResponse with a
 * SendCallMonthCardCheckModel.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.task;

import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallMonthCardCheckModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendCallMonthCardCheckTask extends BaseSFTask<SendCallMonthCardCheckTask.RequestParam, ApiResponse<SendCallMonthCardCheckModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String express_id;
        private final String order_id;
        private final String pay_month_card;
        private final int task_type;

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/checkPayMonthCard";
        }

        public final String getPay_month_card() {
            return this.pay_month_card;
        }

        public final int getTask_type() {
            return this.task_type;
        }

        /**
         * Arguments go in the order order id, express id, card, task type. The first three are all
         * Strings, so passing them in the wrong order still compiles.
         */
        public RequestParam(String order_id, String express_id, String pay_month_card, int task_type) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.pay_month_card = pay_month_card;
            this.task_type = task_type;
        }
    }
}
