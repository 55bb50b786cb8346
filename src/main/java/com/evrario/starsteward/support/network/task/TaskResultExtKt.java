package com.evrario.starsteward.support.network.task;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.network.model.ApiResponse;

import app.resources.ResourcesKt;

/**
 * Maps a task's ApiResponse onto TaskResult and counts only errno 0 as success.
 */
public final class TaskResultExtKt {
    // Turns a finished task into a success carrying its response, or a failure with an error code and message.
    public static final <T extends ApiResponse<?>> TaskResult<T> extStatus(BaseSFTask<?, T> $this$extStatus) {
        TaskResult busRet;
        // A missing response makes the conditional yield null. That gives a failure with code
        // 2147483645 (Integer.MAX_VALUE minus 2) and the generic network error text.
        if ((($this$extStatus.getResponse() != null) ? $this$extStatus.getResponse().getErrNo() : null) == null) {
            busRet = (TaskResult)(new TaskResult.Failure(2147483645, ResourcesKt.getString(R.string.network_request_error)));
        } else if ($this$extStatus.getResponse() == null) {
            busRet = (TaskResult)(new TaskResult.Failure(2147483646, ResourcesKt.getString(R.string.failed_to_analyze_data)));
        } else if ($this$extStatus.getResponse().getErrNo() != 0) {
            busRet = (TaskResult)(new TaskResult.Failure($this$extStatus.getResponse().getErrNo(), $this$extStatus.getResponse().getErrMsg() != null ? $this$extStatus.getResponse().getErrMsg() : ResourcesKt.getString(R.string.network_request_error)));
        } else {
            // With errno 0 the whole response is wrapped, not just its data, so callers call
            // getData themselves.
            busRet = (TaskResult)(new TaskResult.Success($this$extStatus.getResponse()));
        }

        return busRet;
    }
}
