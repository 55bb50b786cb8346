/*
 * Request that sends one address string to the district code lookup path. The answer is typed as a
 * DistrictCodeModel holding province, city, county and town codes and names.
 */
package com.evrario.starsteward.module.identity.basicinfo.task;

import com.evrario.starsteward.module.identity.basicinfo.model.DistrictCodeModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class DistrictCodeTask extends BaseSFTask<DistrictCodeTask.RequestParam, ApiResponse<DistrictCodeModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String address_str;

        public RequestParam(String address_str) {
            // Kept exactly as given, with no trimming or check.
            this.address_str = address_str;
        }

        public final String getAddress_str() {
            return this.address_str;
        }

        @Override
        public String getPath() {
            return "/app/district/getdistrictcodebyaddress";
        }
    }
}
