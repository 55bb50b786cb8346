/*
 * Describes a dispatch search by key. Through BaseSFTask the task class ties its Params type to an
 * ApiResponse of SearchExpressModel as the result type. Params holds the search string and reports
 * the request path.
 */
package com.evrario.starsteward.module.home.search.task;

import com.evrario.starsteward.module.home.search.model.SearchExpressModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchDispatchExpressTask extends BaseSFTask<SearchDispatchExpressTask.Params, ApiResponse<SearchExpressModel>> {

    public static final class Params extends BaseRequestModel {
        private final String search_str;

        public final String getSearch_str() {
            return this.search_str;
        }

        public Params() {
            // Mask 1 selects the default for the only parameter, so search_str is null.
            this(null, 1, null);
        }

        public Params(String search_str) {
            this.search_str = search_str;
        }

        // Default-argument constructor: each set bit in mask selects that parameter's default.
        public Params(String search_str, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : search_str);
        }

        @Override
        public String getPath() {
            // The path depends only on the class, not on search_str; the search text travels in
            // the fields.
            return "/app/delivery/orderlistbykey";
        }
    }
}
