/*
 * Adds a connection state and pending connect callbacks to Device, while subclasses supply the
 * transport in doConnect. connectWithCallback stores the caller's completion under the device
 * address. If the device is already connected it answers at once; if an attempt is running it
 * reports Empty. Otherwise it sets Connecting and starts doConnect, whose outcome sets the new
 * state and completes the stored callback.
 */
package device;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public abstract class AbstractDevice extends Device {
    private ConnectionState state = ConnectionState.Disconnected.INSTANCE;
    // Pending connect callbacks, keyed by device address
    private final LinkedHashMap<String, Function1<? super Outcome<Unit>, Unit>> callbacks;

    private final void invokeCallback(String address, Outcome<Unit> outcome) {
        Function1<? super Outcome<Unit>, Unit> it = this.callbacks.get(address);
        if (it != null) {
            it.invoke(outcome);
        }
    }

    private final void registerCallback(String address, Function1<? super Outcome<Unit>, Unit> completion) {
        this.callbacks.put(address, completion);
    }

    /**
     * The callback is invoked and then removed, so each registered callback gets at most one final
     * completion; an earlier Empty from the Connecting branch does not remove it.
     */
    private final void completeCallback(String address, Outcome<Unit> outcome) {
        invokeCallback(address, outcome);
        this.callbacks.remove(address);
    }

    /**
     * Static bridge used by the doConnect callback below, where device is the instance to act on.
     */
    public static final void completeCallback(AbstractDevice device, String address, Outcome outcome) {
        device.completeCallback(address, outcome);
    }

    public abstract void doConnect(Function1<? super Outcome<Unit>, Unit> completion);

    public ConnectionState getState() {
        return state;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    private AbstractDevice() {
        callbacks = new LinkedHashMap<String, Function1<? super Outcome<Unit>, Unit>>();
    }

    public final void connectWithCallback(Function1<? super Outcome<Unit>, Unit> completion) {
        registerCallback(getAddress(), completion);
        ConnectionState cs = getState();
        ConnectionState.Connected connected = ConnectionState.Connected.INSTANCE;
        if (Intrinsics.areEqual(cs, (ConnectionState) connected)) {
            completeCallback(getAddress(), new Outcome.Success<>(Unit.INSTANCE));
            return;
        }
        ConnectionState cs1 = getState();
        ConnectionState.Connecting connecting = ConnectionState.Connecting.INSTANCE;
        if (Intrinsics.areEqual(cs1, (ConnectionState) connecting)) {
            // A connection attempt is already running; the callback stays registered
            invokeCallback(getAddress(), new Outcome.Empty());
            return;
        }
        setState((ConnectionState) ConnectionState.Connecting.INSTANCE);
        // Maps the transport's result to a state: Success becomes Connected, Done becomes
        // Disconnected, and Empty keeps Connecting. In every case the stored callback then
        // receives the same outcome and is removed.
        doConnect(new Function1<Outcome<Unit>, Unit>() {
            @Override
            public Unit invoke(Outcome<Unit> outcome) {
                ConnectionState connectionState;
                AbstractDevice device = AbstractDevice.this;
                if (outcome instanceof Outcome.Success) {
                    connectionState = ConnectionState.Connected.INSTANCE;
                } else if (outcome instanceof Outcome.Done) {
                    connectionState = ConnectionState.Disconnected.INSTANCE;
                } else {
                    if (!(outcome instanceof Outcome.Empty)) throw new NoWhenBranchMatchedException();
                    connectionState = ConnectionState.Connecting.INSTANCE;
                }
                device.setState(connectionState);
                completeCallback(device, device.getAddress(), outcome);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Subclasses call this with null, and the marker argument is not read.
     */
    public AbstractDevice(DefaultConstructorMarker marker) {
        this();
    }
}
