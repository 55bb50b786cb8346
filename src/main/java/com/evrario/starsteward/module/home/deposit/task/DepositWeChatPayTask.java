/*
 * Declares the request for deposit payment parameters. It sends no fields of its own to its path
 * and expects an ApiResponse wrapping a DepositWeChatPayModel.
 */
package com.evrario.starsteward.module.home.deposit.task;

import com.evrario.starsteward.module.home.deposit.model.DepositWeChatPayModel;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class DepositWeChatPayTask extends BaseSFTask<DepositWeChatPayTask.RequestParam, ApiResponse<DepositWeChatPayModel>> {

    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            // The path is the only thing this request model supplies.
            return "/app/cashpledge/payparam";
        }
    }
}
