/*
 * Declares a network task that calls the "/app/delivery/commentstatus" path for one order. Its
 * type parameters make the response parse as ApiResponse<CommentStatusModel>, and RequestParam
 * carries the order id and supplies the path.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model.CommentStatusModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.Intrinsics;

public final class CommentStatusTask
        extends BaseSFTask<CommentStatusTask.RequestParam, ApiResponse<CommentStatusModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;

        @Override
        public String getPath() {
            return "/app/delivery/commentstatus";
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        public RequestParam(String str) {
            // A null order id throws here, so every built request holds one. An empty string still
            // passes.
            Intrinsics.checkNotNullParameter(str, "order_id");
            this.order_id = str;
        }
    }
}
