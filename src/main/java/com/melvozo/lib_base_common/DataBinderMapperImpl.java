/*
 * Lets the data binding runtime turn a layout id or root tag into this library's binding class.
 * getDataBinder maps the global layout id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag and builds DialogUpgradeBindingImpl. getLayoutId maps a tag back to
 * its layout id. Layouts not listed here give null from getDataBinder and 0 from getLayoutId.
 */
package com.melvozo.lib_base_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvozo.lib_base_common.databinding.DialogUpgradeBindingImpl;

import java.util.HashMap;

/**
 * The data binding mapper of this library (com.evrario.starsteward.DataBinderMapperImpl lists it):
 * its one binding layout, dialog_upgrade, whose root carries the tag "layout/dialog_upgrade_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_DIALOGUPGRADE = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade, LAYOUT_DIALOGUPGRADE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so local constants must stay above 0 for
        // the test below to separate known layouts from unknown ones.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout with an untagged root throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_DIALOGUPGRADE) {
                // Only this exact tag is accepted; any other value throws, naming the tag
                // received.
                if ("layout/dialog_upgrade_0".equals(tag)) {
                    return new DialogUpgradeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_upgrade is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null; otherwise only views[0] is bound.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unknown tags give 0, and the null check comes before unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(1);

        static {
            // Must match the tag getDataBinder checks, or the two lookups disagree.
            sKeys.put("layout/dialog_upgrade_0", R.layout.dialog_upgrade);
        }
    }
}
