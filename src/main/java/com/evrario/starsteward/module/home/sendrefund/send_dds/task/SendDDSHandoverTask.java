/*
 * Describes the request that uploads a batch of packages for one handover. The nested RequestParam
 * carries the handover code, org code, sf code and order ids, and getPath returns the endpoint.
 * The response is typed as ApiResponse<Object>, and HandoverCallback only inspects its status, not
 * its body.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SendDDSHandoverTask extends BaseSFTask<SendDDSHandoverTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {

        /**
         * 交接编码
         */
        private final String handover_code;

        /**
         * 网点编码
         */
        private final String org_code;

        private final String sf_code;

        /**
         * The order ids travel as one string exactly as the caller supplies it. Nothing here
         * joins, splits or checks it.
         */
        private final String order_ids;

        /**
         * All four fields are final and set only here, so SendDDSTaskApi builds a new RequestParam
         * for every submission.
         */
        public RequestParam(String handover_code, String org_code, String sf_code, String order_ids) {
            this.handover_code = handover_code;
            this.org_code = org_code;
            this.sf_code = sf_code;
            this.order_ids = order_ids;
        }

        @Override
        public String getPath() {
            return "/taskmgr/app/handover/batchUploadPackages";
        }

        public final String getHandover_code() {
            return this.handover_code;
        }

        public final String getOrg_code() {
            return this.org_code;
        }

        public final String getSf_code() {
            return this.sf_code;
        }

        public final String getOrder_ids() {
            return this.order_ids;
        }
    }
}
