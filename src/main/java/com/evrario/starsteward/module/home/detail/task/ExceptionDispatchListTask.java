/*
 * Describes a request for the exception list of one delivery item: Params carries only the express
 * id and names the endpoint, and the task is typed to answer with an ApiResponse holding an
 * ExceptionListModel.
 */
package com.evrario.starsteward.module.home.detail.task;

import com.evrario.starsteward.module.home.detail.model.ExceptionListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionDispatchListTask extends BaseSFTask<ExceptionDispatchListTask.Params, ApiResponse<ExceptionListModel>> {

    public static final class Params extends BaseRequestModel {
        private final String express_id;

        public Params(String express_id) {
            // Throws NullPointerException when express_id is null, so no Params can exist without
            // an id.
            Intrinsics.checkNotNullParameter(express_id, "express_id");
            this.express_id = express_id;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/exceptionlist";
        }
    }
}
