/*
 * Declares a network task, typed to return an ApiResponse of IdentityResultModel, with a request
 * parameter of twenty immutable values sent to the path "/app/starmanager/doidentity". Values
 * reach the fields only through the twenty-argument constructor. The masked constructor replaces
 * chosen arguments with defaults before delegating to it, and the no-argument constructor goes
 * through the masked one with every bit set. Each field is then read back through a getter, and
 * nothing changes it after construction.
 */
package com.evrario.starsteward.module.identity.task;

import com.evrario.starsteward.module.identity.model.IdentityResultModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 上传个人信息
 *
 */
public final class IdentityTask extends BaseSFTask<IdentityTask.RequestParam, ApiResponse<IdentityResultModel>> {
    /**
     * Every field is final and assigned exactly once, so an instance describes one fixed
     * submission; sending different values needs a new instance.
     */
    public static final class RequestParam extends BaseRequestModel {
        /**
         * 步骤
         */
        private final String step;

        /**
         * 个人常住地址省
         */
        private final String province_code;

        /**
         * 个人常住地址市
         */
        private final String city_code;

        /**
         * 个人常住地址区
         */
        private final String district_code;

        /**
         * 个人常住地址街道
         */
        private final String street;

        /**
         * 个人常住地址详细地址
         */
        private final String detail_address;

        /**
         * 地址经度
         */
        private final String longitude;

        /**
         * 地址纬度
         */
        private final String latitude;

        /**
         * 工号（如果有）
         */
        private final String sf_ucode;

        /**
         * 是否为员工家属
         */
        private final Integer is_sf_relative;

        /**
         * 身份证人像面照片
         */
        private final String id_card_front_pic;

        /**
         * 身份证国徽面照片
         */
        private final String id_card_back_pic;

        /**
         * 真实姓名
         */
        private final String real_name;

        /**
         * 身份证号
         */
        private final String id_card_num;

        /**
         * 身份证有效期
         */
        private final String id_card_vaild_term;

        /**
         * 证件类型
         */
        private final String certificate_type;
        /**
         * Becomes an empty string when bit 65536 of the mask is set; face_pic below uses bit
         * 131072 the same way.
         */
        private final String certificate_pic;
        private final String face_pic;

        /**
         * 是否手持证件照
         */
        private final Integer is_hand;

        /**
         * Becomes 0 when bit 524288 of the mask is set, the highest of the twenty bits.
         */
        private final Integer biz_type;

        public RequestParam() {
            // 1048575 is 2^20 - 1, so all twenty mask bits are set and every null here is
            // replaced: step becomes "1", the strings become "", is_hand and biz_type become 0,
            // and is_sf_relative stays null.
            this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575, null);
        }

        /**
         * Stores the arguments exactly as given, without null checks or validation, so a null
         * passed here stays null in the request. The masked path instead supplies defaults for its
         * set bits.
         */
        public RequestParam(String step, String province_code, String city_code, String district_code, String street, String detail_address, String longitude, String latitude, String sf_ucode, Integer is_sf_relative, String id_card_front_pic, String id_card_back_pic, String real_name, String id_card_num, String id_card_vaild_term, String certificate_type, String certificate_pic, String face_pic, Integer is_hand, Integer biz_type) {
            this.step = step;
            this.province_code = province_code;
            this.city_code = city_code;
            this.district_code = district_code;
            this.street = street;
            this.detail_address = detail_address;
            this.longitude = longitude;
            this.latitude = latitude;
            this.sf_ucode = sf_ucode;
            this.is_sf_relative = is_sf_relative;
            this.id_card_front_pic = id_card_front_pic;
            this.id_card_back_pic = id_card_back_pic;
            this.real_name = real_name;
            this.id_card_num = id_card_num;
            this.id_card_vaild_term = id_card_vaild_term;
            this.certificate_type = certificate_type;
            this.certificate_pic = certificate_pic;
            this.face_pic = face_pic;
            this.is_hand = is_hand;
            this.biz_type = biz_type;
        }

        // Fills in the default value for every argument whose bit is set in mask.
        public RequestParam(String step, String province_code, String city_code, String district_code, String street, String detail_address, String longitude, String latitude, String sf_ucode, Integer is_sf_relative, String id_card_front_pic, String id_card_back_pic, String real_name, String id_card_num, String id_card_vaild_term, String certificate_type, String certificate_pic, String face_pic, Integer is_hand, Integer biz_type, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bits run from 1 for step, doubling per argument in order, up to 524288 for biz_type.
            // For example, mask 6 (2 | 4) replaces province_code and city_code with "" and passes
            // the other eighteen through. The default for is_sf_relative is null, so its bit 512
            // has the same effect as passing null, whereas is_hand and biz_type default to 0.
            this((mask & 1) != 0 ? "1" : step, (mask & 2) != 0 ? "" : province_code, (mask & 4) != 0 ? "" : city_code, (mask & 8) != 0 ? "" : district_code, (mask & 16) != 0 ? "" : street, (mask & 32) != 0 ? "" : detail_address, (mask & 64) != 0 ? "" : longitude, (mask & 128) != 0 ? "" : latitude, (mask & 256) != 0 ? "" : sf_ucode, (mask & 512) != 0 ? null : is_sf_relative, (mask & 1024) != 0 ? "" : id_card_front_pic, (mask & 2048) != 0 ? "" : id_card_back_pic, (mask & 4096) != 0 ? "" : real_name, (mask & 8192) != 0 ? "" : id_card_num, (mask & 16384) != 0 ? "" : id_card_vaild_term, (mask & 32768) != 0 ? "" : certificate_type, (mask & 65536) != 0 ? "" : certificate_pic, (mask & 131072) != 0 ? "" : face_pic, (mask & 262144) != 0 ? Integer.valueOf(0) : is_hand, (mask & 524288) != 0 ? Integer.valueOf(0) : biz_type);
        }

        /**
         * The getters return the stored references unchanged; with no setters, the fields are
         * read-only after construction.
         */
        public final Integer getBiz_type() {
            return this.biz_type;
        }

        public final String getCertificate_pic() {
            return this.certificate_pic;
        }

        public final String getCertificate_type() {
            return this.certificate_type;
        }

        public final String getCity_code() {
            return this.city_code;
        }

        public final String getDetail_address() {
            return this.detail_address;
        }

        public final String getDistrict_code() {
            return this.district_code;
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

        public final String getLatitude() {
            return this.latitude;
        }

        public final String getLongitude() {
            return this.longitude;
        }

        /**
         * The only member this class overrides from BaseRequestModel; the returned relative path
         * selects the endpoint for this request.
         */
        @Override
        public String getPath() {
            return "/app/starmanager/doidentity";
        }

        public final String getProvince_code() {
            return this.province_code;
        }

        public final String getReal_name() {
            return this.real_name;
        }

        public final String getSf_ucode() {
            return this.sf_ucode;
        }

        public final String getStep() {
            return this.step;
        }

        public final String getStreet() {
            return this.street;
        }

        /**
         * This getter and is_sf_relative below are named after their fields without a get prefix,
         * so callers use is_hand() rather than getIs_hand().
         */
        public final Integer is_hand() {
            return this.is_hand;
        }

        public final Integer is_sf_relative() {
            return this.is_sf_relative;
        }
    }
}
