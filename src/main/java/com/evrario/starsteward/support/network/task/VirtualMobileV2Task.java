/*
 * Requests a virtual phone number for an order by posting a VirtualMobileRequestModel as JSON. The
 * number comes back in the reply's data as a VirtualMobileModel2.
 */
package com.evrario.starsteward.support.network.task;

import com.google.gson.Gson;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.VirtualMobileModel2;
import com.evrario.starsteward.support.network.model.VirtualMobileRequestModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(
    requestMethod = HttpMethod.POST_JSON
)
public final class VirtualMobileV2Task extends BaseSFTask<VirtualMobileV2Task.RequestParam, ApiResponse<VirtualMobileModel2>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * Holds the star ID, order ID and business type given by the caller, apart from the
         * star_id that BaseRequestModel captures on its own.
         */
        private final VirtualMobileRequestModel requestInfo;

        @Override
        public String getPath() {
            return "/javaBasic/app/callRecord/getVirtualPhoneV2";
        }

        @Override
        public String getJsonParams() {
            String json;
            // A failed serialization sends an empty body instead of throwing from getJsonParams.
            try {
                json = (new Gson()).toJson(this.requestInfo);
            } catch (Exception e) {
                json = "";
            }

            return json;
        }

        public RequestParam(VirtualMobileRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }
    }
}
