/*
 * Wraps one private SharedPreferences file of the configured application for reading and writing
 * string settings. Each call first checks that PassUiManager is configured and that the key is
 * non-empty; otherwise reads return the caller's default and writes are dropped without error.
 */
package com.evrario.pass.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evrario.pass.ui.PassUiManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PassPrefs {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker hVar) {
            this();
        }

        /**
         * Returns null for an empty file name or before PassUiManager is configured, so callers
         * that skip these checks can receive null.
         */
        private final SharedPreferences getPreferences(String str) {
            if ((str.length() == 0) || !PassUiManager.instance.isConfigured()) {
                return null;
            }
            SharedPreferences sharedPreferences = PassUiManager.instance.getApplication().getSharedPreferences(str, Context.MODE_PRIVATE);
            return sharedPreferences;
        }

        public final SharedPreferences getSettingsPrefs() {
            return getPreferences("SHAREDPREF_SETTING");
        }

        /**
         * Returns def without touching storage when the key is empty or the manager is
         * unconfigured; for example getString("", "x") gives "x".
         */
        public final String getString(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(str2, "def");
            if (TextUtils.isEmpty(str) || !PassUiManager.instance.isConfigured()) {
                return str2;
            }
            String string = getSettingsPrefs().getString(str, str2);
            // A stored null is turned into "" rather than def, so callers get a non-null String.
            return string != null ? string : "";
        }

        /**
         * apply() commits to memory at once and writes to disk in the background; an empty key or
         * unconfigured manager makes the call do nothing.
         */
        public final void putString(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "key");
            Intrinsics.checkNotNullParameter(str2, "value");
            if (!(str.length() == 0) && PassUiManager.instance.isConfigured()) {
                getSettingsPrefs().edit().putString(str, str2).apply();
            }
        }
    }
}
