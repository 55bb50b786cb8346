/*
 * Wheel adapter over a list of PickerItem that binds each item's show text into item_tv_text of
 * the view_picker_wheel layout. It keeps a reference to the given list.
 */
package com.evrario.starsteward.support.widget.picker.adapter;

import android.content.Context;

import com.evrario.starsteward.R;
import com.evrario.starsteward.support.widget.pickerview.views.PickerItem;

import java.util.List;

public final class ListWheelAdapter<T extends PickerItem> extends AbstractWheelAdapter {
    @SuppressWarnings("unchecked")
    public final List<T> getItems() {
        // Returns the stored list itself, cast from List<? extends T> to List<T>.
        return (List<T>) items;
    }

    private List<? extends T> items;

    public ListWheelAdapter(Context context, List<? extends T> list, int currentItem, int selectedColor, int unselectedColor) {
        super(context, R.layout.view_picker_wheel, R.id.item_tv_text, currentItem, selectedColor, unselectedColor);
        items = list;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null list, a null item or a null show text each give an empty string, so getItemText
        // never returns null.
        if (items == null) return "";
        PickerItem item = items.get(index);
        if (item == null) return "";
        String itemText = item.getShowText();

        return itemText == null ? "" : itemText;
    }


}
