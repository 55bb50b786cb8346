/*
 * Handles the finished user info request for UserInfoManager. It reads the task status; on success
 * with data it caches the profile, persists it as JSON and reports success, and otherwise it
 * reports a failure message to the stored three-argument callback. The invalid-token flag is true
 * only when the request succeeded but returned no data, which LoginResultCallback turns into event
 * 1002.
 */
package com.evrario.starsteward.support.pass;

import app.resources.ResourcesKt;

import com.google.gson.Gson;
import com.evrario.starsteward.R;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.pass.task.UserInfoTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class UserInfoTaskCallback extends Lambda implements Function1 {
    /**
     * Receives (succeeded, message, invalidToken) and may be null; in that case a profile is still
     * cached and persisted, but nothing is reported.
     */
    final Function3 callback;

    UserInfoTaskCallback(Function3 callback) {
        super(1);
        this.callback = callback;
    }

    public final void invoke(UserInfoTask task) {
        TaskResult taskResult = TaskResultExtKt.extStatus(task);
        if (taskResult instanceof TaskResult.Success) {
            ApiResponse<UserInfoModel> apiResponse = (ApiResponse) task.getResponse();
            ApiResponse<UserInfoModel> apiResponse2 = (ApiResponse) task.getResponse();
            // A successful status with no response or no data is reported as a failure with the
            // invalid-token flag set.
            if ((apiResponse2 != null ? apiResponse2.getData() : null) == null) {
                Function3 resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.invoke(false, ResourcesKt.getString(R.string.user_request_fail), true);
                }
                return;
            }
            ApiResponse<UserInfoModel> apiResponse3 = (ApiResponse) task.getResponse();
            UserInfoManager.setCachedUserInfo(UserInfoManager.instance, apiResponse3 != null ? apiResponse3.getData() : null);
            // Read back through getUserInfo, which returns the cache just set, and saved under the
            // same "UserInfo" key it is loaded from.
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            if (userInfo != null) {
                String json = new Gson().toJson(userInfo);
                SharedPrefsKt.putString("UserInfo", json);
            }
            Function3 resultCallback = this.callback;
            if (resultCallback == null) {
                return;
            }
            resultCallback.invoke(true, "", false);
        } else {
            if (!(taskResult instanceof TaskResult.Failure)) {
                // Statuses other than success or failure are ignored, and nothing is reported.
                return;
            }
            Function3 resultCallback = this.callback;
            if (resultCallback == null) {
                return;
            }
            ApiResponse<UserInfoModel> apiResponse = (ApiResponse) task.getResponse();
            String message;
            // The server's error message is preferred, with a generic network error text as
            // fallback; invalid-token stays false, so LoginResultCallback posts 1003.
            if (apiResponse == null || (message = apiResponse.getErrMsg()) == null) {
                message = ResourcesKt.getString(R.string.network_request_error);
            }
            resultCallback.invoke(false, message, false);
        }
    }

    @Override
    public Object invoke(Object task) {
        invoke((UserInfoTask) task);
        return Unit.INSTANCE;
    }
}
