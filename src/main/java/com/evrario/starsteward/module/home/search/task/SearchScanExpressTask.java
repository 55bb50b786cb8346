/*
 * Request for looking up an order by a scanned express id, answered with a SearchScanExpressModel.
 * Params holds the id and an out_source value. When out_source is left to its default, it is read
 * from UserInfoManager at construction time, so it reflects whoever is logged in when the Params
 * object is built.
 */
package com.evrario.starsteward.module.home.search.task;

import com.evrario.starsteward.module.home.search.model.SearchScanExpressModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SearchScanExpressTask extends BaseSFTask<SearchScanExpressTask.Params, ApiResponse<SearchScanExpressModel>> {
    public static final class Params extends BaseRequestModel {
        private final String express_id;
        private final Integer out_source;

        public final Integer getOut_source() {
            return this.out_source;
        }

        public final String getExpress_id() {
            return this.express_id;
        }

        public Params() {
            // Mask 3 defaults both parameters: express_id becomes null and out_source comes from
            // defaultOutSource().
            this(null, null, 3, null);
        }

        public Params(String express_id, Integer out_source) {
            this.express_id = express_id;
            this.out_source = out_source;
        }

        // Default-argument constructor: each set bit in mask selects that parameter's default.
        public Params(String express_id, Integer out_source, int mask, DefaultConstructorMarker marker) {
            // defaultOutSource() runs only when bit 2 is set, so an explicitly passed out_source,
            // even null, is kept unchanged.
            this((mask & 1) != 0 ? null : express_id, (mask & 2) != 0 ? defaultOutSource() : out_source);
        }

        // Out source of the logged-in user, or null when no user info is available.
        private static Integer defaultOutSource() {
            // Read fresh on each call with nothing cached, so a change of user affects only Params
            // built afterwards.
            UserInfoModel userInfoV2 = UserInfoManager.instance.getUserInfo();
            if (userInfoV2 != null) {
                return userInfoV2.getOutSource();
            }
            return null;
        }

        @Override
        public String getPath() {
            return "/app/order/searchbyscan";
        }
    }
}
