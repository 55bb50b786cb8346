/*
 * A leaf entry for the street level of the district picker. It has the same code, name, parent
 * code and type keys as a district tree node but no children, and it plugs into the picker through
 * PickerNode by showing its name and reporting its selection flag.
 */
package com.evrario.starsteward.module.identity.basicinfo.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class StreetModel extends BaseEntity implements PickerNode {
    @SerializedName("dist_code")
    private final String distCode;
    @SerializedName("parent_dist_code")
    private final String parentDistCode;
    @SerializedName("dist_cn_name")
    private final String distCnName;
    @SerializedName("type_code")
    private final String typeCode;
    private boolean isChoose;

    public StreetModel(String distCode, String distCnName, String parentDistCode, String typeCode, boolean isChoose) {
        this.distCode = distCode;
        this.distCnName = distCnName;
        this.parentDistCode = parentDistCode;
        this.typeCode = typeCode;
        this.isChoose = isChoose;
    }

    // isChoose falls back to false when its bit is set in mask
    public StreetModel(String str, String str2, String str3, String str4, boolean z, int mask, DefaultConstructorMarker marker) {
        // Only bit 16 is read: mask 16 forces isChoose to false, while the four strings pass
        // through unchanged even when null.
        this(str, str2, str3, str4, (mask & 16) != 0 ? false : z);
    }

    public final String getDistCode() {
        return this.distCode;
    }

    public final String getParentDistCode() {
        return this.parentDistCode;
    }

    public final String getDistCnName() {
        return this.distCnName;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final boolean isChoose() {
        return this.isChoose;
    }

    public final void setChoose(boolean z) {
        this.isChoose = z;
    }

    @Override
    public String getShowText() {
        String str = this.distCnName;
        // A null name is shown as an empty string.
        return str != null ? str : "";
    }

    @Override
    public boolean isSelected() {
        return this.isChoose;
    }

    @Override
    public List<PickerNode> getChild() {
        // Null marks this node as having no lower level, unlike AddressItemModel, which returns
        // its children list.
        return null;
    }
}
