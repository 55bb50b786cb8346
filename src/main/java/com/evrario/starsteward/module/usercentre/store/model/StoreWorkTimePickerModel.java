/*
 * Node in a picker tree of times. Each entry holds a time label, a list of child entries of the
 * same type and a selected flag, and exposes them through PickerNode as its children, selection
 * state and display text.
 */
package com.evrario.starsteward.module.usercentre.store.model;

import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.support.widget.pickerview.views.PickerNode;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class StoreWorkTimePickerModel extends BaseEntity implements PickerNode {
    private final ArrayList<StoreWorkTimePickerModel> children;
    private boolean isChoose;
    private final String time;

    public StoreWorkTimePickerModel() {
        // Mask 7 sets bits 1, 2 and 4, so all three arguments take their defaults: time "", a new
        // empty children list and isChoose false.
        this(null, null, false, 7, null);
    }

    public StoreWorkTimePickerModel(String str, ArrayList<StoreWorkTimePickerModel> arrayList, boolean z) {
        this.time = str;
        this.children = arrayList;
        this.isChoose = z;
    }

    public final String getTime() {
        return this.time;
    }

    public StoreWorkTimePickerModel(String str, ArrayList arrayList, boolean z, int i, DefaultConstructorMarker hVar) {
        // Each mask bit that is set replaces its argument: bit 1 the time, bit 2 the children
        // list, bit 4 the flag.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? new ArrayList() : arrayList, (i & 4) != 0 ? false : z);
    }

    public final ArrayList<StoreWorkTimePickerModel> getChildren() {
        return this.children;
    }

    public final boolean isChoose() {
        return this.isChoose;
    }

    @Override
    public List<PickerNode> getChild() {
        // The cast goes through the raw List because ArrayList<StoreWorkTimePickerModel> is not a
        // List<PickerNode>. It holds because every element implements PickerNode, and the same
        // backing list is returned, so changes made through it alter children.
        return (List<PickerNode>) (List) this.children;
    }

    @Override
    public boolean isSelected() {
        return this.isChoose;
    }

    public final void setChoose(boolean z) {
        this.isChoose = z;
    }

    @Override
    public String getShowText() {
        String str = this.time;
        // time is null only when the three-argument constructor receives null; the picker then
        // gets an empty label.
        return str != null ? str : "";
    }
}
