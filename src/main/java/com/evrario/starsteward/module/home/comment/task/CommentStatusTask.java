package com.evrario.starsteward.module.home.comment.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.module.home.comment.model.CommentStatusModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * Fetches the comment status for one order. The reply is read as a ApiResponse of
 * CommentStatusModel, as the type arguments declare.
 */
public final class CommentStatusTask extends BaseSFTask<CommentStatusTask.RequestParam, ApiResponse<CommentStatusModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String order_id;

        public RequestParam(String orderId) {
            Intrinsics.checkNotNullParameter(orderId, "order_id");
            this.order_id = orderId;
        }

        public final String getOrder_id() {
            return this.order_id;
        }

        /**
         * Only this path differs from CommentInfoTask. Both send the same single order_id field.
         */
        @Override
        public String getPath() {
            return "/app/delivery/commentstatus";
        }
    }
}
