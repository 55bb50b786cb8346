package com.evrario.starsteward.module.home.comment.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.module.home.comment.model.CommentInfoModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

/**
 * Fetches the comment info for one order. The reply is read as a ApiResponse of
 * CommentInfoModel, as the type arguments declare.
 */
public final class CommentInfoTask extends BaseSFTask<CommentInfoTask.RequestParam, ApiResponse<CommentInfoModel>> {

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
         * Only this path differs from CommentStatusTask. Both send the same single order_id field.
         */
        @Override
        public String getPath() {
            return "/app/delivery/commentinfo";
        }
    }
}
