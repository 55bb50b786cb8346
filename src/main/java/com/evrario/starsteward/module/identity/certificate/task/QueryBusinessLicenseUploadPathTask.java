/*
 * Request that sends a real name and an ID card number to the certificate path, with the typed
 * response wrapping a BusinessLicenseUploadInfoModel. Both fields are fixed at construction and
 * read back through getters.
 */
package com.evrario.starsteward.module.identity.certificate.task;

import com.evrario.starsteward.module.identity.certificate.model.BusinessLicenseUploadInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QueryBusinessLicenseUploadPathTask extends BaseSFTask<QueryBusinessLicenseUploadPathTask.RequestParam, ApiResponse<BusinessLicenseUploadInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String id_card_num;
        private final String real_name;

        public RequestParam() {
            // Mask 3 sets bits 1 and 2, so both the name and the ID card number become empty
            // strings rather than null.
            this(null, null, 3, null);
        }

        /**
         * The order is name first, then ID card number, although the fields are declared the other
         * way round.
         */
        public RequestParam(String real_name, String id_card_num) {
            this.real_name = real_name;
            this.id_card_num = id_card_num;
        }

        // Arguments whose bit is set in mask are replaced by empty strings
        public RequestParam(String str, String str2, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? "" : str2);
        }

        public final String getId_card_num() {
            return this.id_card_num;
        }

        public final String getReal_name() {
            return this.real_name;
        }

        @Override
        public String getPath() {
            return "/javaAccount/app/contract/certificate";
        }
    }
}
