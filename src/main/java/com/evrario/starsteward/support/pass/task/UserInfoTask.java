/*
 * Binds a request type that carries only an endpoint path to a response type of ApiResponse
 * wrapping a UserInfoModel, through the BaseSFTask type parameters.
 */
package com.evrario.starsteward.support.pass.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import org.jetbrains.annotations.NotNull;

public final class UserInfoTask extends BaseSFTask<UserInfoTask.RequestParam, ApiResponse<UserInfoModel>> {

    public static final class RequestParam extends BaseRequestModel {
        @NotNull
        @Override
        public String getPath() {
            // Relative endpoint path; the parameter class adds no fields of its own.
            return "/app/starmanager/getuserinfo";
        }
    }
}
