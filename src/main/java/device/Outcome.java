/*
 * Result of a connect attempt. Success, Done and Empty make AbstractDevice set Connected,
 * Disconnected and Connecting respectively.
 */
package device;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Outcome<T> {
    private Outcome() {
    }

    public Outcome(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Done extends Outcome<Unit> {
        public Done() {
            super(null);
        }
    }

    public static final class Empty extends Outcome<Unit> {
        public Empty() {
            super(null);
        }
    }

    public static final class Success<T> extends Outcome<T> {
        public Success(T t) {
            super(null);
        }
    }
}
