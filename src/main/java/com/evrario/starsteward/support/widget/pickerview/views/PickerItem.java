/*
 * Contract for a pickable entry: whether it is selected and its display text.
 */
package com.evrario.starsteward.support.widget.pickerview.views;

public interface PickerItem {
    boolean isSelected();
    String getShowText();
}
