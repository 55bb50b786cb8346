/*
 * Fragment base that keeps subclass state in a Bundle stored under the "savedState" key of its own
 * arguments, so state outlives the view. When the view is destroyed or instance state is saved,
 * subclasses fill a fresh Bundle through onSaveState; on activity creation a stored Bundle goes to
 * onRestoreState, otherwise onInitState runs. Arguments must be set beforehand, since each path
 * requires them non-null.
 */
package com.evrario.scan;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class StateFragment extends Fragment {
    private HashMap _$_findViewCache;
    private Bundle savedState;

    private final void restoreState() {
        Bundle bundle = this.savedState;
        if (bundle != null) {
            Intrinsics.checkNotNull(bundle);
            onRestoreState(bundle);
        }
    }

    private final boolean tryRestoreState() {
        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments);
        // A missing key yields null, which marks a first creation.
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
        // Only a live view yields fresh state; without one, such as onSaveInstanceState after
        // onDestroyView, the last captured Bundle is written again instead of an empty one.
        if (getView() != null) {
            this.savedState = createSaveState();
        }
        if (this.savedState != null) {
            Bundle arguments = getArguments();
            Intrinsics.checkNotNull(arguments);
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
        Intrinsics.checkParameterIsNotNull(bundle, "savedInstanceState");
    }

    protected void onSaveState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Exactly one of restore or init runs per activity creation.
        if (!tryRestoreState()) {
            onInitState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveStateToArguments();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        saveStateToArguments();
    }
}
