/*
 * Requests signing information for a phone number. RequestParam carries the phone and the path,
 * and BaseSFTask ties it to an ApiResponse holding a SignInfoModel.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.task;

import com.evrario.starsteward.module.usercentre.salary.sign.model.SignInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SignInfoTask extends BaseSFTask<SignInfoTask.RequestParam, ApiResponse<SignInfoModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Stored as given by the constructor; null or empty phone strings are not rejected here.
         */
        private final String phone;

        public RequestParam(String phoneStr) {
            super();
            this.phone = phoneStr;
        }

        @Override
        public String getPath() {
            // Lies under starmanager, unlike the commission paths used by the other tasks in this
            // package.
            return "/app/starmanager/getsigninfo";
        }

        public final String getPhone() {
            return this.phone;
        }
    }
}
