package com.evrario.starsteward.module.usercentre.loan.task;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.loan.model.LoanJumpUrlModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

/**
 * Saves the shop's business info of a loan application; the answer says where the application goes
 * on (jump_url, opened in a web view when open_type is 1).
 */
@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class LoanSaveShopInfoTask
        extends BaseSFTask<LoanSaveShopInfoTask.RequestParam, ApiResponse<LoanJumpUrlModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final LoanStoreInfoRequestModel requestInfo;

        public RequestParam(LoanStoreInfoRequestModel requestInfo) {
            this.requestInfo = requestInfo;
        }

        @Override
        public String getPath() {
            return "/app/credit/saveshopinfo";
        }

        @Override
        public String getJsonParams() {
            try {
                return new Gson().toJson(requestInfo);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
