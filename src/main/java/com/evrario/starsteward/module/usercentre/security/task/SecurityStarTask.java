/*
 * Declares the request to the getAllStarsInDeal path, answered as
 * ApiResponse<ArrayList<SecurityStarModel>>. RequestParam carries an optional type and month and
 * overrides only the path.
 */
package com.evrario.starsteward.module.usercentre.security.task;

import com.evrario.starsteward.module.usercentre.security.model.SecurityStarModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.ArrayList;

public final class SecurityStarTask
        extends BaseSFTask<SecurityStarTask.RequestParam, ApiResponse<ArrayList<SecurityStarModel>>> {

    public static final class RequestParam extends BaseRequestModel {
        /**
         * Both fields are null when the no-arg constructor is used. The month is a plain string,
         * and nothing here checks its form.
         */
        private final Integer type;
        private final String month;

        public RequestParam() {
            this(null, null);
        }

        public RequestParam(Integer type, String month) {
            this.type = type;
            this.month = month;
        }

        public final String getMonth() {
            return month;
        }

        @Override
        public String getPath() {
            return "/app/jteam/getAllStarsInDeal";
        }

        public final Integer getType() {
            return type;
        }
    }
}
