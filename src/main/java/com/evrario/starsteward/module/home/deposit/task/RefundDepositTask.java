/*
 * Declares the deposit refund request, which adds no fields to its path. The reply is typed as an
 * ApiResponse of Unit, so no payload model is read from it.
 */
package com.evrario.starsteward.module.home.deposit.task;

import kotlin.Unit;

import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class RefundDepositTask extends BaseSFTask<RefundDepositTask.RequestParam, ApiResponse<Unit>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/app/cashpledge/refund";
        }
    }
}
