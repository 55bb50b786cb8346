/*
 * Result passed to the completion of Device.send: Data for a result with a value, or Nothing for
 * an empty one.
 */
package device;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result2<T> {
    private Result2() {
    }

    public Result2(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Data<T> extends Result2<T> {
        public Data(T t) {
            super(null);
        }
    }

    public static final class Nothing extends Result2<Unit> {
        public Nothing() {
            super(null);
        }
    }
}
