package com.evrario.starsteward.module.home.comment.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.starsteward.module.home.comment.model.CommentInfoModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.NetworkResponse;
import com.evrario.starsteward.support.network.task.BaseNetworkTask;

/**
 * Fetches the comment info for one order. The reply is read as a NetworkResponse of
 * CommentInfoModel, as the type arguments declare.
 */
public final class CommentInfoTask extends BaseNetworkTask<CommentInfoTask.RequestParam, NetworkResponse<CommentInfoModel>> {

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
