/*
 * Confirms a new team member with the phone, a verification code and the name. The response is
 * parsed into TeamAddVerifyModel, whose flag tells the caller whether a secure package must be
 * configured next. Phone and name should match what TeamAddTask sent for the same member.
 */
package com.evrario.starsteward.module.usercentre.team.task;

import com.evrario.starsteward.module.usercentre.team.model.TeamAddVerifyModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamAddVerifyCodeTask extends BaseSFTask<TeamAddVerifyCodeTask.RequestParam, ApiResponse<TeamAddVerifyModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final String phone;
        private final String code;
        private final String name;

        public RequestParam() {
            // Mask 7 is binary 111, which sets all three bits. Phone, code and name therefore all
            // start as null.
            this(null, null, null, 7, null);
        }

        public RequestParam(String phone, String code, String name) {
            this.phone = phone;
            this.code = code;
            this.name = name;
        }

        // Each bit set in mask replaces the matching argument with its default (null)
        public RequestParam(String phone, String code, String name, int mask, DefaultConstructorMarker marker) {
            // Bit 1 is phone, bit 2 is code and bit 4 is name. For example, mask 2 keeps phone and
            // name but clears code.
            this((mask & 1) != 0 ? null : phone, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : name);
        }

        public final String getCode() {
            return this.code;
        }

        public final String getName() {
            return this.name;
        }

        @Override
        public String getPath() {
            return "/app/team/addmember";
        }

        public final String getPhone() {
            return this.phone;
        }
    }
}
