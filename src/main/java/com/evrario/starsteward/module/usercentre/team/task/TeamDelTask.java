/*
 * Removes a member from the team by the member's star id, with an untyped response. The no-arg
 * constructor leaves the id null, so callers should pass the id explicitly.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamDelTask extends BaseSFTask<TeamDelTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String member_star_id;

        public RequestParam() {
            // Mask 1 sets the only bit, so member_star_id defaults to null.
            this(null, 1, null);
        }

        public RequestParam(String member_star_id) {
            this.member_star_id = member_star_id;
        }

        // A set bit in mask replaces the argument with its default (null)
        public RequestParam(String member_star_id, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : member_star_id);
        }

        public final String getMember_star_id() {
            return this.member_star_id;
        }

        @Override
        public String getPath() {
            return "/app/team/delmember";
        }
    }
}
