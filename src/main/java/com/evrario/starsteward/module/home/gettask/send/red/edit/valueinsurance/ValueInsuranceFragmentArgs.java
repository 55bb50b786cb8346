/*
 * Typed navigation arguments for ValueInsuranceFragment, holding a single int, declaredValue, in
 * the units that the fragment divides by 100 for display. toBundle and fromBundle convert to and
 * from a Bundle under the "declaredValue" key, with -1 standing for no value. equals, hashCode and
 * toString depend only on that one field.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.valueinsurance;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ValueInsuranceFragmentArgs implements NavArgs {

    private final int declaredValue;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public final ValueInsuranceFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader on the incoming Bundle before reading from it.
            bundle.setClassLoader(ValueInsuranceFragmentArgs.class.getClassLoader());
            // A Bundle without the key yields -1, the same value newInstance(null) produces.
            return new ValueInsuranceFragmentArgs(bundle.containsKey("declaredValue") ? bundle.getInt("declaredValue") : -1);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ValueInsuranceFragmentArgs() {
        // Mask 1 makes the delegated constructor ignore the 0 and use -1, so the no-argument form
        // means no declared value.
        this(0, 1, null);
    }

    // Default-argument constructor: bit 1 of the mask falls back to -1
    public ValueInsuranceFragmentArgs(int declaredValue, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : declaredValue);
    }

    public static final ValueInsuranceFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public final int getDeclaredValue() {
        return this.declaredValue;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("declaredValue", this.declaredValue);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ValueInsuranceFragmentArgs) && this.declaredValue == ((ValueInsuranceFragmentArgs) obj).declaredValue;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returns the value itself, which keeps it consistent with equals comparing only
        // declaredValue.
        return this.declaredValue;
    }

    @Override
    public String toString() {
        return "ValueInsuranceFragmentArgs(declaredValue=" + this.declaredValue + ")";
    }

    public ValueInsuranceFragmentArgs(int declaredValue) {
        this.declaredValue = declaredValue;
    }
}
