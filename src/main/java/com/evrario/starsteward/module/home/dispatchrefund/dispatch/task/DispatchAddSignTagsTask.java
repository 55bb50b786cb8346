/*
 * Pairs a request carrying one tag name, with the path /app/delivery/addsigntag, with a response
 * read as ApiResponse<Object>, so no typed result comes back.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchAddSignTagsTask extends BaseSFTask<DispatchAddSignTagsTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String tag_name;

        public RequestParam() {
            // Mask 1 sets the only bit, so tag_name becomes null.
            this(null, 1, null);
        }

        public RequestParam(String str) {
            this.tag_name = str;
        }

        public RequestParam(String str, int i, DefaultConstructorMarker hVar) {
            // Bit 1 of i picks null over str, so (x, 0, null) keeps x; the marker argument is
            // ignored.
            this((i & 1) != 0 ? (String) null : str);
        }

        public final String getTag_name() {
            return this.tag_name;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/addsigntag";
        }
    }

}
