/*
 * Pairs a request carrying a tag_ids string, with the path /app/delivery/delsigntags, with a
 * response read as ApiResponse<Object>.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DispatchDeleteSignTagsTask extends BaseSFTask<DispatchDeleteSignTagsTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Held as one string, so any grouping of several ids has to happen before construction.
         */
        private final String tag_ids;

        public RequestParam() {
            // Mask 1 sets the only bit, so tag_ids becomes null.
            this(null, 1, null);
        }

        public RequestParam(String str) {
            this.tag_ids = str;
        }

        public RequestParam(String str, int i, DefaultConstructorMarker hVar) {
            // Bit 1 of i picks null over str; the marker argument is ignored.
            this((i & 1) != 0 ? (String) null : str);
        }

        public final String getTag_ids() {
            return this.tag_ids;
        }

        @Override // com.evrario.starsteward.support.network.model.BaseRequestModel
        public String getPath() {
            return "/app/delivery/delsigntags";
        }
    }

}
