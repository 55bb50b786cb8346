/*
 * First step of adding a team member. It sends the candidate's phone and name to the
 * check-and-send-message path with an untyped response. TeamAddVerifyCodeTask takes the same phone
 * and name plus a code.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamAddTask extends BaseSFTask<TeamAddTask.RequestParam, ApiResponse<Object>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String phone;
        private final String name;

        public RequestParam() {
            // Mask 3 covers both bits, so the no-arg form leaves phone and name null. The caller
            // must use the two-argument constructor to send real values.
            this(null, null, 3, null);
        }

        public RequestParam(String phone, String name) {
            this.phone = phone;
            this.name = name;
        }

        // Each bit set in mask replaces the matching argument with its default (null)
        public RequestParam(String phone, String name, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : phone, (mask & 2) != 0 ? null : name);
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public String getPath() {
            // This path has no /javaAccount prefix, unlike the contract and insurance tasks.
            return "/app/team/checkandsendmsg";
        }

        public final String getPhone() {
            return this.phone;
        }
    }
}
