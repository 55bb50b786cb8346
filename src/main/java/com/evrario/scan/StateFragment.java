package com.evrario.scan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import c.x.d.o;

import java.util.HashMap;

public class StateFragment extends Fragment {
    private HashMap _$_findViewCache;
    private Bundle savedState;

    private final void restoreState() {
        Bundle bundle = this.savedState;
        if (bundle != null) {
            o.a(bundle);
            onRestoreState(bundle);
        }
    }

    private final boolean tryRestoreState() {
        Bundle arguments = getArguments();
        o.a(arguments);
        // Arguments must be set, since they are read without a fallback; no "savedState" entry
        // means first creation.
        this.savedState = arguments.getBundle("savedState");
        if (this.savedState == null) {
            return false;
        }
        restoreState();
        return true;
    }

    private final Bundle createSaveState() {
        Bundle bundle = new Bundle();
        onSaveState(bundle);
        return bundle;
    }

    /** Keeps the fragment state in its arguments so it survives view recreation. */
    private final void saveStateToArguments() {
        // A fresh snapshot is taken only while the view exists; after onDestroyView the earlier
        // snapshot is written again instead.
        if (getView() != null) {
            this.savedState = createSaveState();
        }
        if (this.savedState != null) {
            Bundle arguments = getArguments();
            o.a(arguments);
            arguments.putBundle("savedState", this.savedState);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    protected void onInitState() {
    }

    protected void onRestoreState(Bundle bundle) {
        o.c(bundle, "savedInstanceState");
    }

    protected void onSaveState(Bundle bundle) {
        o.c(bundle, "outState");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Restoring and initializing are exclusive: onInitState runs only when no saved bundle is
        // found.
        if (!tryRestoreState()) {
            onInitState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run after super but before clearing the cache, while views are still reachable.
        saveStateToArguments();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        o.c(bundle, "outState");
        super.onSaveInstanceState(bundle);
        saveStateToArguments();
    }
}
