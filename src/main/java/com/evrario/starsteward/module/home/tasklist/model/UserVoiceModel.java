/*
 * Holds the time, notice and detail values read from JSON under the keys voice_time, notice and
 * detail; all three are final and may be null.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserVoiceModel extends BaseEntity {

    @SerializedName("detail")
    private final String detail;

    @SerializedName("notice")
    private final String notice;

    @SerializedName("voice_time")
    private final Long time;

    /**
     * Argument order is time, notice, detail, the reverse of the field declarations.
     */
    public UserVoiceModel(Long time, String notice, String detail) {
        this.time = time;
        this.notice = notice;
        this.detail = detail;
    }

    public UserVoiceModel() {
        this(null, null, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public UserVoiceModel(Long time, String notice, String detail, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is time, 2 is notice and 4 is detail; mask 3, for example, keeps only detail.
        this((mask & 1) != 0 ? null : time, (mask & 2) != 0 ? null : notice, (mask & 4) != 0 ? null : detail);
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getNotice() {
        return this.notice;
    }

    public final Long getTime() {
        return this.time;
    }


}
