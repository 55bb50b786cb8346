/*
 * Request for searching send tasks by keyword, answered with a SearchExpressModel. Params carries
 * the keyword and includeDoingTask, an int flag that defaults to 0.
 */
package com.evrario.starsteward.module.home.search.task;

import com.evrario.starsteward.module.home.search.model.SearchExpressModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchSendExpressTask extends BaseSFTask<SearchSendExpressTask.Params, ApiResponse<SearchExpressModel>> {
    public static final class Params extends BaseRequestModel {
        private final int includeDoingTask;
        private final String keyword;

        public final String getKeyword() {
            return this.keyword;
        }

        public final int getIncludeDoingTask() {
            return this.includeDoingTask;
        }

        public Params() {
            // Mask 3 picks both defaults, giving a null keyword and includeDoingTask 0. The 0
            // passed here is ignored because bit 2 is set.
            this(null, 0, 3, null);
        }

        public Params(String keyword, int includeDoingTask) {
            this.keyword = keyword;
            this.includeDoingTask = includeDoingTask;
        }

        // Default-argument constructor: each set bit in mask selects that parameter's default.
        public Params(String keyword, int includeDoingTask, int mask, DefaultConstructorMarker marker) {
            // Both arguments default independently: for example, mask 1 keeps the given
            // includeDoingTask but sets the keyword to null.
            this((mask & 1) != 0 ? null : keyword, (mask & 2) != 0 ? 0 : includeDoingTask);
        }

        @Override
        public String getPath() {
            return "/task/app/send/search";
        }
    }
}
