/*
 * Declares a network task, typed to return an ApiResponse of IdentityResultModel, whose request
 * parameter carries seven immutable values and targets "/app/starmanager/doidentityformember". It
 * mirrors the twenty-field parameter in IdentityTask but keeps only the card pictures, name, card
 * number, validity term, face picture and is_hand. It uses the same masked-default constructor
 * scheme, where the no-argument constructor sets every bit.
 */
package com.evrario.starsteward.module.identity.task;

import com.evrario.starsteward.module.identity.model.IdentityResultModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 上传成员个人信息
 *
 */
public final class TeamIdentityTask extends BaseSFTask<TeamIdentityTask.RequestParam, ApiResponse<IdentityResultModel>> {
    public static final class RequestParam extends BaseRequestModel {
        private final String id_card_front_pic;
        private final String id_card_back_pic;
        private final String real_name;
        private final String id_card_num;
        private final String id_card_vaild_term;
        private final String face_pic;

        /**
         * 是否手持证件照
         */
        private final Integer is_hand;

        public RequestParam() {
            // 127 is 2^7 - 1, which sets all seven mask bits. Every string becomes "" and is_hand
            // becomes 0, so no value is left null.
            this(null, null, null, null, null, null, null, 127, null);
        }

        /**
         * Assigns the arguments as given, nulls included, with no validation.
         */
        public RequestParam(String id_card_front_pic, String id_card_back_pic, String real_name, String id_card_num, String id_card_vaild_term, String face_pic, Integer is_hand) {
            this.id_card_front_pic = id_card_front_pic;
            this.id_card_back_pic = id_card_back_pic;
            this.real_name = real_name;
            this.id_card_num = id_card_num;
            this.id_card_vaild_term = id_card_vaild_term;
            this.face_pic = face_pic;
            this.is_hand = is_hand;
        }

        // Fills in the default value for every argument whose bit is set in mask.
        public RequestParam(String id_card_front_pic, String id_card_back_pic, String real_name, String id_card_num, String id_card_vaild_term, String face_pic, Integer is_hand, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits run 1, 2, 4 up to 64 in argument order. For example, mask 65 (64 | 1) replaces
            // id_card_front_pic with "" and is_hand with 0, keeping the other five arguments.
            this((mask & 1) != 0 ? "" : id_card_front_pic, (mask & 2) != 0 ? "" : id_card_back_pic, (mask & 4) != 0 ? "" : real_name, (mask & 8) != 0 ? "" : id_card_num, (mask & 16) != 0 ? "" : id_card_vaild_term, (mask & 32) != 0 ? "" : face_pic, (mask & 64) != 0 ? Integer.valueOf(0) : is_hand);
        }

        public final String getFace_pic() {
            return this.face_pic;
        }

        public final String getId_card_back_pic() {
            return this.id_card_back_pic;
        }

        public final String getId_card_front_pic() {
            return this.id_card_front_pic;
        }

        public final String getId_card_num() {
            return this.id_card_num;
        }

        public final String getId_card_vaild_term() {
            return this.id_card_vaild_term;
        }

        /**
         * Separates this request from IdentityTask's, which uses "/app/starmanager/doidentity"
         * with overlapping field names.
         */
        @Override
        public String getPath() {
            return "/app/starmanager/doidentityformember";
        }

        public final String getReal_name() {
            return this.real_name;
        }

        /**
         * Named without a get prefix, unlike the other getters in this class.
         */
        public final Integer is_hand() {
            return this.is_hand;
        }
    }
}
