package com.evrario.lib.multithreading.recorder.fragment;

import androidx.fragment.app.Fragment;

import e.c0.c.a;
import e.c0.d.o;
import e.v;

/**
 * Runs its callback when the view is destroyed, not when the fragment itself is destroyed.
 */
public final class ObserverFragment extends Fragment {
    private a<v> onDestroyCallback;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is kept after it runs, so it fires each time a view is destroyed. If it was
        // never set, nothing runs.
        a<v> callback = this.onDestroyCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    public final void setOnDestroyCallback(a<v> onDestroyCallback) {
        o.c(onDestroyCallback, "onDestroyCallback");
        this.onDestroyCallback = onDestroyCallback;
    }
}
