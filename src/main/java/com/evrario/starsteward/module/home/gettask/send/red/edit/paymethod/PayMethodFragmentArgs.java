/*
 * Navigation argument holder for one PayMethod, which may be null, stored in a Bundle under the
 * key payMethod. toBundle writes the value as Parcelable or Serializable, depending on what
 * PayMethod implements. fromBundle reads it back and requires the key to be present. Equality and
 * hashing depend only on that value.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.paymethod;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PayMethodFragmentArgs implements NavArgs {
    public static final ArgsFactory argsFactory = new ArgsFactory(null);
    private final PayMethod payMethod;

    public static final class ArgsFactory {
        private ArgsFactory() {
        }

        public ArgsFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final PayMethodFragmentArgs fromBundle(Bundle bundle) {
            // Setting the class loader lets the bundle unmarshal the stored value with this app's
            // classes.
            bundle.setClassLoader(PayMethodFragmentArgs.class.getClassLoader());
            // Only the key's presence counts, not its value. A bundle from toBundle with a null
            // payMethod passes and yields args holding null.
            if (bundle.containsKey("payMethod")) {
                // A Java enum is Serializable, so an enum PayMethod passes this check.
                if (Parcelable.class.isAssignableFrom(PayMethod.class) || Serializable.class.isAssignableFrom(PayMethod.class)) {
                    return new PayMethodFragmentArgs((PayMethod) bundle.get("payMethod"));
                }
                throw new UnsupportedOperationException(PayMethod.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            throw new IllegalArgumentException("Required argument \"payMethod\" is missing and does not have an android:defaultValue");
        }
    }

    public PayMethodFragmentArgs(PayMethod payMethod2) {
        this.payMethod = payMethod2;
    }

    public static final PayMethodFragmentArgs fromBundle(Bundle bundle) {
        return argsFactory.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayMethodFragmentArgs)) {
            return false;
        }
        return Objects.equals(this.payMethod, ((PayMethodFragmentArgs) obj).payMethod);
    }

    public final PayMethod getPayMethod() {
        return this.payMethod;
    }

    @Override
    public int hashCode() {
        // A null payMethod hashes to 0, which matches equals treating two null values as equal.
        PayMethod payMethod2 = this.payMethod;
        if (payMethod2 != null) {
            return payMethod2.hashCode();
        }
        return 0;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Parcelable is tried before Serializable, and the key is written even when payMethod is
        // null.
        if (Parcelable.class.isAssignableFrom(PayMethod.class)) {
            bundle.putParcelable("payMethod", (Parcelable) (Object) this.payMethod);
        } else if (Serializable.class.isAssignableFrom(PayMethod.class)) {
            bundle.putSerializable("payMethod", this.payMethod);
        } else {
            throw new UnsupportedOperationException(PayMethod.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        return bundle;
    }

    @Override
    public String toString() {
        return "PayMethodFragmentArgs(payMethod=" + this.payMethod + ")";
    }
}
