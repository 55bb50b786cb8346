/*
 * Connects configured port printers through ClassicPortManager and reflects port events back into
 * PrinterManager's printer list. connect records an optional completion under the port device's IP
 * and starts the connection with one shared listener. That listener sets the matching printer's
 * state, re-notifies the printer LiveData's observers, and on connect, disconnect or failure,
 * hands every pending completion for that IP a single outcome, then forgets them. write adapts the
 * port's boolean result into a Result2 for its caller.
 */
package app.device.port;

import kotlin.jvm.functions.Function0;

import device.Device;
import device.Outcome;
import device.PortDeviceInfo;
import device.Result2;
import printer.livedata.LiveDataNotifyKt;
import app.printer.PrinterManager;
import app.device2.ConfiguredDevice;
import app.device.port.PortConnection.ConnectionState;
import app.device.port.PortConnection.DeviceInfo2;
import app.device.port.PortConnection.PortListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConnectionManager {
  public static final ConnectionManager INSTANCE = new ConnectionManager();
  // Port connection state -> status shown on the device
  private static final Map stateMap = MapsKt.mapOf(TuplesKt.to(ConnectionState.None, Device.ConnectionState.Disconnected.INSTANCE), TuplesKt.to(ConnectionState.Connecting, Device.ConnectionState.Connecting.INSTANCE), TuplesKt.to(ConnectionState.Connected, Device.ConnectionState.Connected.INSTANCE));
  // Connect completions still waiting for a result, keyed by the port device's id
  private static final HashMap pendingCallbacks = new HashMap();
  /**
   * Built on first use, so every connection made through connect shares the same listener
   * instance.
   */
  private static final Lazy listenerLazy = LazyKt.lazy(ListenerFactory.INSTANCE);

  private ConnectionManager() {
  }

  /**
   * Supplies the value for listenerLazy, producing a new ConnectionStateListener each time it is
   * invoked.
   */
  static final class ListenerFactory extends Lambda implements Function0 {
    public static final ListenerFactory INSTANCE = new ListenerFactory();

    ListenerFactory() {
      super(0);
    }

    @Override
    public final ConnectionStateListener invoke() {
      return new ConnectionStateListener();
    }

    /**
     * Looks up the printer for each event by IP. Observers of the printer list are re-notified
     * even when no printer matches.
     */
    public static final class ConnectionStateListener implements PortListener {
      ConnectionStateListener() {
      }

      @Override
      public void onConnected(DeviceInfo2 device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        PortDeviceInfo portDevice = findPortDevice(device);
        if (portDevice != null) {
          portDevice.setState(Device.ConnectionState.Connected.INSTANCE);
        }
        LiveDataNotifyKt.notifyObservers(PrinterManager.getMutablePrinters());
        // Only the connected event passes true. Disconnect and connect failure both pass false.
        ConnectionManager.INSTANCE.notifyCallbacks(device, true);
      }

      @Override
      public void onData(DeviceInfo2 device, int channel, byte[] buffer) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        // Incoming data is checked and otherwise ignored.
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
      }

      @Override
      public void onStateChanged(DeviceInfo2 device, ConnectionState state) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        Intrinsics.checkParameterIsNotNull(state, "state");
        PortDeviceInfo portDevice = findPortDevice(device);
        if (portDevice != null) {
          // Any port state missing from stateMap falls back to Disconnected.
          Device.ConnectionState status = (Device.ConnectionState) ConnectionManager.stateMap.get(state);
          portDevice.setState(status == null ? Device.ConnectionState.Disconnected.INSTANCE : status);
        }
        LiveDataNotifyKt.notifyObservers(PrinterManager.getMutablePrinters());
      }

      @Override
      public void onDisconnected(DeviceInfo2 device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        PortDeviceInfo portDevice = findPortDevice(device);
        if (portDevice != null) {
          portDevice.setState(Device.ConnectionState.Disconnected.INSTANCE);
        }
        LiveDataNotifyKt.notifyObservers(PrinterManager.getMutablePrinters());
        // A disconnect while a connect is still pending completes that connect with a failure
        // outcome.
        ConnectionManager.INSTANCE.notifyCallbacks(device, false);
      }

      @Override
      public void onConnectFailed(DeviceInfo2 device) {
        Intrinsics.checkParameterIsNotNull(device, "device");
        PortDeviceInfo portDevice = findPortDevice(device);
        if (portDevice != null) {
          portDevice.setState(Device.ConnectionState.Disconnected.INSTANCE);
        }
        LiveDataNotifyKt.notifyObservers(PrinterManager.getMutablePrinters());
        ConnectionManager.INSTANCE.notifyCallbacks(device, false);
      }

      // Finds the configured port printer whose port device has the same id
      private final PortDeviceInfo findPortDevice(DeviceInfo2 device) {
        // Returns null when the LiveData has no value yet or no port printer has the IP. Printers
        // whose inner device is not a PortDeviceInfo are filtered out.
        Iterable printers = (Iterable) PrinterManager.getMutablePrinters().getValue();
        Iterable portDevices;
        if (printers != null) {
          Collection innerDevices = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(printers, 10)));

          for (ConfiguredDevice printer : (Iterable<ConfiguredDevice>) printers) {
            innerDevices.add(printer.getInnerDevice());
          }

          portDevices = (Iterable) CollectionsKt.filterIsInstance(innerDevices, PortDeviceInfo.class);
        } else {
          portDevices = null;
        }

        if (portDevices == null) {
          return null;
        }

        for (Object element : portDevices) {
          PortDeviceInfo candidate = (PortDeviceInfo) element;
          if (Intrinsics.areEqual((Object) candidate.getPortDevice().getIp(), (Object) device.getIp())) {
            return candidate;
          }
        }

        return null;
      }
    }
  }

  private final PortListener getListener() {
    return (PortListener) listenerLazy.getValue();
  }

  /**
   * Synchronized with notifyCallbacks, so a completion is either added before a result is
   * delivered or queued for the next one. A missing or empty entry is replaced by a new
   * one-element list, and otherwise the callback is appended. For example, two connects for one IP
   * before any result give a list of two, and both are invoked by the same event.
   */
  private final synchronized void addCallback(DeviceInfo2 device, Function1 callback) {
    List callbacks = (List) pendingCallbacks.get(device.getIp());
    boolean hasCallbacks = false;
    List newCallbacks;
    if (callbacks != null) {
      if (callbacks.isEmpty()) {
        hasCallbacks = false;
      } else {
        hasCallbacks = true;
      }
    } else {
      hasCallbacks = false;
    }

    if (!hasCallbacks) {
      newCallbacks = CollectionsKt.mutableListOf(new Function1[]{callback});
      pendingCallbacks.put(device.getIp(), newCallbacks);
    } else {
      callbacks.add(callback);
    }

  }

  private final synchronized void notifyCallbacks(DeviceInfo2 device, boolean isConnected) {
    // Removing the list before iterating means each completion runs at most once, and a later
    // event for the same IP finds no list.
    Iterable callbacks = (Iterable) pendingCallbacks.remove(device.getIp());
    if (callbacks != null) {
      Iterator iterator = callbacks.iterator();

      while (iterator.hasNext()) {
        Object element = iterator.next();
        Function1 callback = (Function1) element;
        // Success carries Unit when connected. Done is used for both disconnect and failure.
        Object outcome = isConnected ? new Outcome.Success(Unit.INSTANCE) : new Outcome.Done();
        callback.invoke(outcome);
      }

    }
  }

  public final void disconnect(PortDeviceInfo device) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    ClassicPortManager.INSTANCE.disconnect(device.getPortDevice());
  }

  public final void connect(PortDeviceInfo device, Function1 completion) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    // A null completion still starts the connection but registers nothing.
    if (completion != null) {
      INSTANCE.addCallback(device.getPortDevice(), completion);
    }

    // ClassicPortManager keeps its own list of connections, so this call may reuse an existing
    // connection for the IP instead of creating one.
    ClassicPortManager.INSTANCE.connect(device.getPortDevice(), getListener());
  }

  public final void write(PortDeviceInfo device, byte[] byteArray, Function1 completion) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
    Intrinsics.checkParameterIsNotNull(completion, "completion");
    // When no connected connection matches, ClassicPortManager calls the wrapper with false, and
    // the caller gets Result2.Nothing.
    ClassicPortManager.INSTANCE.write(device.getPortDevice(), byteArray, new WriteCompletionCallback(completion));
  }

  // Turns the port's boolean write result into a Result2 for the caller
  static final class WriteCompletionCallback extends Lambda implements Function1 {
    final Function1 completion;

    WriteCompletionCallback(Function1 completion) {
      super(1);
      this.completion = completion;
    }

    @Override
    public Object invoke(Object value) {
      // The value must be a Boolean. Anything else fails the cast, and null fails when it is
      // unboxed.
      this.invoke(((Boolean) value).booleanValue());
      return Unit.INSTANCE;
    }

    public final void invoke(boolean success) {
      Object result;
      // true gives Result2.Data wrapping Unit, and false gives Result2.Nothing.
      if (success) {
        Function1 callback = this.completion;
        result = new Result2.Data(Unit.INSTANCE);
        callback.invoke(result);
      } else {
        Function1 callback = this.completion;
        result = new Result2.Nothing();
        callback.invoke(result);
      }
    }
  }
}
