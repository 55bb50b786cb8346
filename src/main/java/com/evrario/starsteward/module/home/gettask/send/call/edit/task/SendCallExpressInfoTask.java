/*
 * Describes a request to the getExpressInfo path for one order id, express id and appointment id,
 * with the reply typed as an ApiResponse wrapping a SendCallExpressInfoModel. It has no
 * RequestMethod annotation and no getJsonParams override. RequestParam only holds the three ids,
 * exposes them through getters and supplies the path.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.task;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendCallExpressInfoTask extends BaseSFTask<SendCallExpressInfoTask.RequestParam, ApiResponse<SendCallExpressInfoModel>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * All three ids are fixed at construction and are not checked here, so any of them may be
         * null.
         */
        private final String order_id;
        private final String express_id;
        private final String appointment_id;

        public RequestParam(String order_id, String express_id, String appointment_id) {
            super();
            this.order_id = order_id;
            this.express_id = express_id;
            this.appointment_id = appointment_id;
        }

        public final String getAppointment_id() {
            return appointment_id;
        }

        public final String getExpress_id() {
            return express_id;
        }

        public final String getOrder_id() {
            return order_id;
        }

        @Override
        public String getPath() {
            return "/task/app/call/getExpressInfo";
        }
    }
}
