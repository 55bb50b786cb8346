/*
 * Declares a network task that sends a cargo name and expects an ApiResponse wrapping a list of
 * AssociateModel entries. RequestParam carries that single field and names the endpoint through
 * getPath.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo.task;

import com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo.model.AssociateModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

public final class AssociateTask extends BaseSFTask<AssociateTask.RequestParam, ApiResponse<List<? extends AssociateModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String cargo_name;

        public RequestParam(String cargo_name) {
            this.cargo_name = cargo_name;
        }

        public final String getCargo_name() {
            return this.cargo_name;
        }

        /**
         * The path is fixed for every instance, whatever cargo_name holds.
         */
        @Override
        public String getPath() {
            return "/app/send/getassociatedcons";
        }
    }
}
