/*
 * One node of a district tree, read from JSON through its SerializedName keys and shown in a
 * picker. Each node holds a code, a display name, a parent code, a type code and a list of child
 * nodes of the same class, so a whole tree nests through children. The PickerNode methods give the
 * picker the name, the selection flag and the children, and the picker walks down the tree through
 * getChild.
 */
package com.evrario.starsteward.module.identity.basicinfo.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class AddressItemModel extends BaseEntity implements PickerNode {
    @SerializedName("dist_cn_name")
    private final String distCnName;
    @SerializedName("dist_code")
    private final String distCode;
    @SerializedName("parent_dist_code")
    private final String parentDistCode;
    @SerializedName("type_code")
    private final String typeCode;
    @SerializedName("children")
    private final ArrayList<AddressItemModel> children;
    /**
     * Carries no SerializedName key and is the one mutable field: setChoose changes it and
     * isSelected reports it.
     */
    private boolean isChoose;

    public AddressItemModel() {
        // Mask 63 sets all six bits (1+2+4+8+16+32), so every string becomes empty, children
        // becomes a new empty list and isChoose is false.
        this(null, null, null, null, null, false, 63, null);
    }

    public AddressItemModel(String distCode, String distCnName, String parentDistCode, String typeCode, ArrayList<AddressItemModel> children, boolean isChoose) {
        this.distCode = distCode;
        this.distCnName = distCnName;
        this.parentDistCode = parentDistCode;
        this.typeCode = typeCode;
        // Stored as given, so children can be null when a caller passes null, and getChild then
        // returns null too.
        this.children = children;
        this.isChoose = isChoose;
    }

    // Arguments whose bit is set in mask are replaced by their defaults
    public AddressItemModel(String distCode, String distCnName, String parentDistCode, String typeCode, ArrayList arrayList, boolean z, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : distCode, (mask & 2) != 0 ? "" : distCnName, (mask & 4) != 0 ? "" : parentDistCode, (mask & 8) != 0 ? "" : typeCode, (mask & 16) != 0 ? new ArrayList() : arrayList, (mask & 32) != 0 ? false : z);
    }

    public final String getDistCode() {
        return this.distCode;
    }

    public final String getDistCnName() {
        return this.distCnName;
    }

    public final String getParentDistCode() {
        return this.parentDistCode;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final ArrayList<AddressItemModel> getChildren() {
        return this.children;
    }

    public final boolean isChoose() {
        return this.isChoose;
    }

    public final void setChoose(boolean z) {
        this.isChoose = z;
    }

    @Override
    public String getShowText() {
        // A null name shows as an empty string, so the picker never gets null text.
        String str = this.distCnName;
        return str != null ? str : "";
    }

    @Override
    public boolean isSelected() {
        return this.isChoose;
    }

    @Override
    public List<PickerNode> getChild() {
        // Hands out the same list viewed as PickerNode, not a copy; the cast holds because every
        // element is an AddressItemModel, which implements PickerNode.
        return (List<PickerNode>) (List) this.children;
    }
}
