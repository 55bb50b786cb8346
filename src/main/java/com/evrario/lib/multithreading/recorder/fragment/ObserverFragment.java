/*
 * Fragment that runs a stored callback each time its view is destroyed. setOnDestroyCallback
 * replaces any earlier callback; if none was set, onDestroyView does nothing beyond super.
 */
package com.evrario.lib.multithreading.recorder.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ObserverFragment extends Fragment {
    private Function0<Unit> onDestroyCallback;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read into a local so the null check and the invocation see the same value.
        Function0<Unit> callback = this.onDestroyCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    public final void setOnDestroyCallback(Function0<Unit> onDestroyCallback) {
        Intrinsics.checkParameterIsNotNull(onDestroyCallback, "onDestroyCallback");
        this.onDestroyCallback = onDestroyCallback;
    }
}
