/*
 * Holds the cargo details of a send task parsed from JSON: a name, a category, a picture URL and a
 * remark. Every field defaults to null, and isHaveNoteInfo reports whether a picture or a remark
 * is present.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SendCargoInfoModel extends BaseEntity {
    @SerializedName("cargo_name")
    private final String cargoName;
    @SerializedName("category")
    private final String category;
    @SerializedName("pic_url")
    private final String picUrl;
    @SerializedName("remark")
    private final String remark;

    public SendCargoInfoModel() {
        // Mask 15 sets bits 1, 2, 4 and 8, so all four fields take their null default.
        this(null, null, null, null, 15, null);
    }

    public SendCargoInfoModel(String cargoName, String category, String picUrl, String remark) {
        this.cargoName = cargoName;
        this.category = category;
        this.picUrl = picUrl;
        this.remark = remark;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SendCargoInfoModel(String cargoName, String category, String picUrl, String remark, int mask, DefaultConstructorMarker marker) {
        // A clear bit keeps the passed value; the marker argument is never read.
        this((mask & 1) != 0 ? null : cargoName, (mask & 2) != 0 ? null : category, (mask & 4) != 0 ? null : picUrl, (mask & 8) != 0 ? null : remark);
    }

    public final String getCargoName() {
        return this.cargoName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final String getRemark() {
        return this.remark;
    }

    /**
     * Checks picUrl first and returns true if it is non-empty; otherwise the result is whether
     * remark is non-empty. Null and "" both count as absent, but whitespace such as " " counts as
     * present. For example, picUrl "" with remark "x" gives true, and both null gives false.
     */
    public final boolean isHaveNoteInfo() {
        String picUrl = this.picUrl;
        if (!(picUrl == null || picUrl.length() == 0)) {
            return true;
        }
        String remark = this.remark;
        return !(remark == null || remark.length() == 0);
    }
}
