/*
 * Declares the request that fetches associated items for a cargo name. It is typed so the reply
 * arrives as an ApiResponse holding a list of AssociateModel entries.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.task;

import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.model.AssociateModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

public final class AssociateTask extends BaseSFTask<AssociateTask.RequestParam, ApiResponse<List<? extends AssociateModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * The only query value; it is set once in the constructor and cannot change afterward.
         */
        private final String cargo_name;

        public final String getCargo_name() {
            return this.cargo_name;
        }

        public RequestParam(String cargo_name) {
            this.cargo_name = cargo_name;
        }

        @Override
        public String getPath() {
            return "/app/send/getassociatedcons";
        }
    }
}
