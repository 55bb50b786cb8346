/*
 * Holds one navigation result (origin tag, request code, result code and data bundle) in a form
 * that Java serialization can store inside a Bundle. Bundle is Parcelable, not Serializable, so
 * data is transient. It is written by the custom writeObject and read back by readObject as
 * marshalled Parcel bytes, placed after the default fields. equals, hashCode and toString cover
 * all four fields.
 */
package app.nav.support;

import android.os.Bundle;
import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class NavResult implements Serializable {

    private final String requestOrigin;
    private final int requestCode;
    private final int resultCode;
    private transient Bundle data;

    public final Bundle getData() {
        return this.data;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public NavResult(String origin, int requestCode, int resultCode, Bundle data) {
        Intrinsics.checkParameterIsNotNull(origin, "origin");
        Intrinsics.checkParameterIsNotNull(data, "data");

        this.requestOrigin = origin;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The Parcel is taken from a pool and recycled in finally, so it goes back to the pool
        // even if writing throws.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(this.data);
            // The bytes are written as one byte-array object after the default fields, and
            // readObject must read them in the same order.
            out.writeObject(parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the bytes, so it is reset to 0;
            // without the reset, readBundle would read nothing useful.
            parcel.setDataPosition(0);
            // The class loader is handed to the bundle so that custom classes among its values can
            // be resolved.
            this.data = parcel.readBundle(NavResult.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NavResult) {
                NavResult other = (NavResult) obj;

                return Intrinsics.areEqual(this.requestOrigin, other.requestOrigin) && this.requestCode == other.requestCode
                        && this.resultCode == other.resultCode && Intrinsics.areEqual(this.data, other.data);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over the same four fields that equals compares, with 0
        // for a null origin or null data.
        int result = requestOrigin != null ? requestOrigin.hashCode() : 0;

        result = result * 31 + Integer.hashCode(requestCode);
        result = result * 31 + Integer.hashCode(resultCode);

        Bundle data = this.data;
        result = result * 31 + (data != null ? data.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "FragmentResult(origin=" + this.requestOrigin + ", reqCode=" + this.requestCode + ", rltCode=" + this.resultCode + ", data=" + this.data + ")";
    }
}
