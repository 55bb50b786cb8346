/*
 * Declares a task that requests the SMS recharge packages on offer. Its RequestParams adds no
 * fields and only names the endpoint path. The result is the package model wrapped in ApiResponse.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.task;

import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargePackageMotherModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SMSRechargePackageTask extends BaseSFTask<SMSRechargePackageTask.RequestParams, ApiResponse<SMSRechargePackageMotherModel>> {

    public static final class RequestParams extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/sms/apppackagetype";
        }
    }
}
