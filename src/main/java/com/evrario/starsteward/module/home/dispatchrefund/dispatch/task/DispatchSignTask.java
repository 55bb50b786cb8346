/*
 * Pairs a seven-field sign request, with the path /app/delivery/sign, with a response typed
 * ApiResponse<DispatchSignModel>. The masked constructor gives every omitted string an empty
 * default except express_id, which stays null, and sign_type, the only Integer, also stays null.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchSignModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchSignTask extends BaseSFTask<DispatchSignTask.RequestParam, ApiResponse<DispatchSignModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String customer_code;
        private final String express_id;
        private final String password_dispatch;
        private final String relation_type;
        private final String sign_picture;
        private final String sign_url;
        private final Integer sign_type;

        public RequestParam() {
            // 127 is 1+2+4+8+16+32+64, so all seven bits are set: express_id and sign_type become
            // null and the other five strings become empty.
            this(null, null, null, null, null, null, null, 127, null);
        }

        /**
         * Argument order differs from field order: express_id, sign_url, password_dispatch,
         * customer_code, sign_type, relation_type, sign_picture; all but sign_type are strings, so
         * a misplaced argument still compiles.
         */
        public RequestParam(String str, String str2, String str3, String str4, Integer num, String str5, String str6) {
            this.express_id = str;
            this.sign_url = str2;
            this.password_dispatch = str3;
            this.customer_code = str4;
            this.sign_type = num;
            this.relation_type = str5;
            this.sign_picture = str6;
        }

        public RequestParam(String str, String str2, String str3, String str4, Integer num, String str5, String str6, int i, DefaultConstructorMarker hVar) {
            // Each bit of i picks the default for one argument in order; for example i = 2 | 4 = 6
            // keeps express_id and the last four arguments but sets sign_url and password_dispatch
            // to empty strings.
            this((i & 1) != 0 ? (String) null : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? (Integer) null : num, (i & 32) != 0 ? "" : str5, (i & 64) != 0 ? "" : str6);
        }

        public final String getCustomer_code() {
            return this.customer_code;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public final String getPassword_dispatch() {
            return this.password_dispatch;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/sign";
        }

        public final String getRelation_type() {
            return this.relation_type;
        }

        public final String getSign_picture() {
            return this.sign_picture;
        }

        public final Integer getSign_type() {
            return this.sign_type;
        }

        public final String getSign_url() {
            return this.sign_url;
        }
    }

}
