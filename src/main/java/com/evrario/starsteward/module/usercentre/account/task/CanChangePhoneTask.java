/*
 * Describes a request to the /app/starmanager/checkphone path that carries an optional phone, and
 * names an ApiResponse with an untyped payload as its result type.
 */
package com.evrario.starsteward.module.usercentre.account.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CanChangePhoneTask extends BaseSFTask<CanChangePhoneTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String phone;

        public RequestParam() {
            this(null, 1, null);
        }

        /**
         * Default-argument constructor: when bit 1 of the mask is set the given phone is dropped
         * and null is used, so the no-argument constructor, passing 1, always yields a null phone.
         */
        public RequestParam(String str, int i, DefaultConstructorMarker hVar) {
            this((i & 1) != 0 ? null : str);
        }

        public RequestParam(String str) {
            this.phone = str;
        }

        public final String getPhone() {
            return this.phone;
        }

        @Override
        public String getPath() {
            return "/app/starmanager/checkphone";
        }
    }
}
