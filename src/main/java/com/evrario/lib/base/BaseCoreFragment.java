/*
 * Abstract fragment base that empties its view-lookup cache each time the fragment's view is
 * destroyed, after the superclass teardown has run.
 */
package com.evrario.lib.base;

import com.evrario.lib.fragmentation.AbsFragmentationFragment;

import java.util.HashMap;

public abstract class BaseCoreFragment extends AbsFragmentationFragment {
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
