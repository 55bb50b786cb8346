/*
 * Collector task that sends one log payload as the JSON body to /reaper/log/reap on the host from
 * BaseRequestModel.
 */
package com.evrario.uatu2.network.task;

import kotlin.jvm.internal.Intrinsics;

import com.evrario.uatu2.network.model.BaseRequestModel;
import com.evrario.uatu2.network.model.MotherResultModel;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class UploadLogTask extends BaseSFTask<UploadLogTask.RequestParam,MotherResultModel<Object>> {

    /**
     * Holds the payload; the constructor throws on null logs.
     */
    public static final class RequestParam extends BaseRequestModel {
        private final String logs;

        public RequestParam(String logs) {
            super();
            Intrinsics.checkParameterIsNotNull(logs, "logs");
            this.logs = logs;
        }

        /**
         * The stored string is sent unchanged as the body; nothing here wraps or escapes it.
         */
        @Override
        public String getJsonParams() {
            return this.logs;
        }

        @Override
        public String getPath() {
            return "/reaper/log/reap";
        }
    }
}
