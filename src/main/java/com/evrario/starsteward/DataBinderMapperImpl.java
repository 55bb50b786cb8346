/*
 * Data-binding mapper for this module that has no layouts of its own. Its layout and tag tables
 * are empty and its binding-id table holds only "_all". Lookups here therefore come back empty,
 * and real bindings are resolved through the two mappers that collectDependencies returns.
 */
package com.evrario.starsteward;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Nested holder class, so the id table is built on the first convertBrIdToString call; id 0
     * gives "_all" and every other id gives null.
     */
    private static class BrIdHolder {
        static final SparseArray<String> brIds = new SparseArray<>(2);

        static {
            brIds.put(0, "_all");
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.melvozo.lib_base_common.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    /**
     * Empty and never filled, so get returns 0 for every layout id and both getDataBinder
     * overloads return null before reaching the throw.
     */
    private static final SparseIntArray tagRequirements = new SparseIntArray(0);

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        if (tagRequirements.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || tagRequirements.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both fall back to 0; with the empty map this holds for
        // every tag.
        if (tag == null || (tmpVal = LayoutIdHolder.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return BrIdHolder.brIds.get(localId);
    }
}
