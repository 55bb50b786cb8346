/*
 * Extension helpers that use a string as a preference key in one of two named stores, a general
 * file and a separate push file. Each call opens a new PrefStore on the application instance, so
 * nothing is held between calls.
 */
package com.evrario.starsteward.util;

import com.evrario.starsteward.SfApplication;

import app.ui.PrefStore;

public final class SharedPrefsKt {
    /**
     * Removes the key from both stores, so it is cleared whichever writer stored it.
     */
    public static final void removeKey(String $this$removeKey) {
        (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_file")).remove($this$removeKey);
        (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_push_file")).remove($this$removeKey);
    }

    public static final void putPushString(String $this$putPushString, String value) {
        (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_push_file")).putString($this$putPushString, value);
    }

    public static final boolean getBoolean(String $this$getBoolean, boolean defValue) {
        // Reads only the general file; push values are reached only through getPushString.
        return (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_file")).getBoolean($this$getBoolean, defValue);
    }

    public static final String getPushString(String $this$getPushString) {
        // A missing key gives null.
        return new PrefStore(SfApplication.Companion.getInstance(), "starsteward_push_file").getString($this$getPushString);
    }

    public static final void putString(String $this$putString, String value) {
        (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_file")).putString($this$putString, value);
    }

    public static final void putBoolean(String $this$putBoolean, boolean value) {
        (new PrefStore(SfApplication.Companion.getInstance(), "starsteward_file")).putBoolean($this$putBoolean, value);
    }

    public static final String getString(String $this$getString) {
        return new PrefStore(SfApplication.Companion.getInstance(), "starsteward_file").getString($this$getString);
    }
}
