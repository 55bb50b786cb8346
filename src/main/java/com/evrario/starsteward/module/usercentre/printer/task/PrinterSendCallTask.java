/*
 * Describes the request for the printer command of a collected send task. The parameters carry the
 * order id, the express id and the printer model, and the answer is read as a PrinterCommandModel
 * inside the usual response wrapper.
 */
package com.evrario.starsteward.module.usercentre.printer.task;

import com.evrario.starsteward.module.usercentre.printer.model.PrinterCommandModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * Fetches the printer command text of a collected send task's waybill, for the printer model in use.
 */
public final class PrinterSendCallTask extends BaseSFTask<PrinterSendCallTask.RequestParam, ApiResponse<PrinterCommandModel>> {

    /**
     * All three values are set once in the constructor and are only read through the getters
     * below, so a parameter object cannot change after it is built.
     */
    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;
        private final String express_id;
        private final String print_model;

        public RequestParam(String order_id, String express_id, String print_model) {
            this.order_id = order_id;
            this.express_id = express_id;
            this.print_model = print_model;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getPrint_model() {
            return this.print_model;
        }

        @Override
        public String getPath() {
            return "/task/app/call/getPrintCommand";
        }
    }
}
