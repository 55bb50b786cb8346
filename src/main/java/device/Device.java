/*
 * Common contract for a connectable device: an address used as its key, a display name,
 * disconnect, and an asynchronous send whose completion takes a Result2. ConnectionState is a
 * closed set of three singleton states, because its private constructor allows only nested
 * subclasses.
 */
package device;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Device {

    public abstract String getAddress();

    public abstract String getName();

    public abstract void disconnect();

    public abstract void send(byte[] data, Function1<? super Result2<Unit>, Unit> completion);

    /**
     * Each state has one shared INSTANCE, which AbstractDevice compares against.
     */
    public abstract static class ConnectionState {
        private ConnectionState() {
        }

        public ConnectionState(DefaultConstructorMarker marker) {
            this();
        }

        public static final class Connected extends ConnectionState {
            public static final Connected INSTANCE = new Connected();

            private Connected() {
                super(null);
            }
        }

        public static final class Connecting extends ConnectionState {
            public static final Connecting INSTANCE = new Connecting();

            private Connecting() {
                super(null);
            }
        }

        public static final class Disconnected extends ConnectionState {
            public static final Disconnected INSTANCE = new Disconnected();

            private Disconnected() {
                super(null);
            }
        }
    }
}
