/*
 * Converts a finished BaseSFTask into a SealedResponseStatus, so callers branch on Success or
 * Error instead of reading the raw response.
 */
package com.evrario.uatu2.network.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.uatu2.R;
import com.evrario.uatu2.network.model.MotherResultModel;

import app.resources.ResourcesKt;

public final class BaseSFTaskKt {
    /**
     * Maps the task's response to a success, or to an error carrying a status code and a message.
     */
    public static final <T extends MotherResultModel<?>> SealedResponseStatus<T> extStatus(BaseSFTask<?, T> baseSFTask) {
        SealedResponseStatus<T> error;
        Intrinsics.checkParameterIsNotNull(baseSFTask, "$this$extStatus");
        // A null response yields null here, which is reported as ERR_NET_ERROR with the network
        // error string.
        Integer valueOf = baseSFTask.getResponse() == null ? null : Integer.valueOf(baseSFTask.getResponse().getStatus());
        if (valueOf == null) {
            return new SealedResponseStatus.Error(BaseSFTask.ERR_NET_ERROR, ResourcesKt.getString(R.string.network_request_error));
        }
        if (baseSFTask.getResponse() == null) {
            return new SealedResponseStatus.Error(BaseSFTask.ERR_DATA_ERROR, ResourcesKt.getString(R.string.failed_to_analyze_data));
        }
        // Status 0 means success, and any other value is passed through. For example, status 3
        // with no message gives Error(3, network_request_error text).
        if (baseSFTask.getResponse().getStatus() != 0) {
            int status = baseSFTask.getResponse().getStatus();
            String message = baseSFTask.getResponse().getMessage();
            // Error rejects a null message, so the default string is used in its place.
            if (message == null) {
                message = ResourcesKt.getString(R.string.network_request_error);
            }
            error = new SealedResponseStatus.Error(status, message);
        } else {
            error = new SealedResponseStatus.Success(baseSFTask.getResponse());
        }
        return error;
    }
}
