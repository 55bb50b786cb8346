/*
 * Adds child nodes to a picker entry, so entries form a tree.
 */
package com.evrario.starsteward.support.widget.pickerview.views;

import java.util.List;

public interface PickerNode extends PickerItem{
    List<PickerNode> getChild();
}
