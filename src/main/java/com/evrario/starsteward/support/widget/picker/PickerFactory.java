/*
 * Singleton entry point that hands out a fresh PickerView.Builder for a given activity on each
 * call, with the item type T taken from the call site.
 */
package com.evrario.starsteward.support.widget.picker;

import androidx.fragment.app.FragmentActivity;

import com.evrario.starsteward.support.widget.pickerview.views.PickerItem;
import com.evrario.starsteward.support.widget.pickerview.views.PickerView;

public final class PickerFactory {
    public static final PickerFactory instance = new PickerFactory();

    private PickerFactory() {
    }

    public final <T extends PickerItem> PickerView.Builder<T> createBuilder(FragmentActivity fragmentActivity) {
        return new PickerView.Builder<>(fragmentActivity);
    }
}
