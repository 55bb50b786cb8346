/*
 * Requests a URL model from the server, returned as a SignXCYUrlModel. Like the status task, it
 * adds no parameters of its own.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.task;

import com.evrario.starsteward.module.usercentre.salary.sign.model.SignXCYUrlModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SignXCYUrlTask extends BaseSFTask<SignXCYUrlTask.RequestParam, ApiResponse<SignXCYUrlModel>> {
    public static final class RequestParam extends BaseRequestModel {
        /**
         * The path names a register action, though the typed result is a URL model.
         */
        @Override
        public String getPath() {
            return "/app/commission/registerchuangyun";
        }
    }
}
