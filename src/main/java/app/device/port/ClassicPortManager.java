/*
 * Keeps one shared list of port connections and matches them to devices by IP address. connect
 * shuts down any connection already held for the device's IP, then reuses the first match or
 * creates a new one, and starts it. Each new connection reports through a wrapper that removes all
 * of the device's connections from the list when a disconnect is reported, and only then passes
 * the event on. write sends only through a connection in state Connected and reports false to its
 * completion when there is none. disconnect removes and shuts down every connection whose IP
 * matches.
 */
package app.device.port;

import android.util.Log;

import app.device.port.PortConnection.ConnectionState;
import app.device.port.PortConnection.DeviceInfo2;
import app.device.port.PortConnection.PortListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

final class ClassicPortManager {
  public static final ClassicPortManager INSTANCE = new ClassicPortManager();
  /**
   * Every connection created here stays in this list until removeConnections takes it out, either
   * through disconnect or through a reported disconnect. Lookups scan it in insertion order.
   */
  private static final ArrayList<PortConnection> connections = new ArrayList();

  /**
   * Passes each event unchanged to the caller's listener. A disconnect is the only event that also
   * updates the shared list, and the list is updated before the caller hears of it.
   */
  static final class DelegatingConnectionCallback implements PortListener {
    final PortListener delegate;

    DelegatingConnectionCallback(PortListener delegate) {
      this.delegate = delegate;
    }

    @Override
    public void onConnected(DeviceInfo2 device) {
      Intrinsics.checkParameterIsNotNull(device, "device");
      this.delegate.onConnected(device);
      Log.e("Port", "delegate onConnect");
    }

    @Override
    public void onData(DeviceInfo2 device, int channel, byte[] buffer) {
      Intrinsics.checkParameterIsNotNull(device, "device");
      Intrinsics.checkParameterIsNotNull(buffer, "buffer");
      this.delegate.onData(device, channel, buffer);
    }

    @Override
    public void onStateChanged(DeviceInfo2 device, ConnectionState state) {
      Intrinsics.checkParameterIsNotNull(device, "device");
      Intrinsics.checkParameterIsNotNull(state, "state");
      this.delegate.onStateChanged(device, state);
    }

    @Override
    public void onDisconnected(DeviceInfo2 device) {
      Intrinsics.checkParameterIsNotNull(device, "device");
      // Dropping the device's entries first means a listener that reacts by calling connect again
      // finds no stale connection and gets a fresh one.
      ClassicPortManager.INSTANCE.removeConnections(device);
      this.delegate.onDisconnected(device);
    }

    @Override
    public void onConnectFailed(DeviceInfo2 device) {
      Intrinsics.checkParameterIsNotNull(device, "device");
      this.delegate.onConnectFailed(device);
    }
  }

  private ClassicPortManager() {
  }

  // Closing drops every connection of the device; otherwise only the found one is shut down
  private final void closeDeviceConnection(DeviceInfo2 device, boolean isClose) {
    PortConnection connection = this.findConnection(device);
    if (connection != null) {
      if (isClose) {
        this.removeConnections(device);
      } else {
        // The connection is shut down but stays in the list, so the getOrCreateConnection call
        // that follows in connect picks the same object up again.
        connection.shutdown();
      }
    }

  }

  private final void startConnect(PortConnection connection, DeviceInfo2 deviceInfo) {
    // Only a connection in state None is reset before connecting. A connection in any other state
    // is connected directly.
    if (connection.getState() == ConnectionState.None) {
      Log.e("ClassicPortManager", "startConnectInner");
      connection.reset();
    }

    connection.connect(deviceInfo);
  }

  /**
   * The delegate is used only when no connection matches the IP. A reused connection keeps the
   * callback it was created with, and the new delegate is dropped.
   */
  private final PortConnection getOrCreateConnection(DeviceInfo2 deviceInfo, PortListener delegate) {
    PortConnection existing = this.findConnection(deviceInfo);
    PortConnection connection;
    if (existing != null) {
      connection = existing;
    } else {
      PortConnection created = new PortConnection(new DelegatingConnectionCallback(delegate));
      connections.add(created);
      connection = created;
    }

    return connection;
  }

  private final void removeConnections(DeviceInfo2 deviceInfo) {
    List<PortConnection> current = connections;
    // Matches are gathered into a separate list first, because removing from connections while
    // iterating it with for-each would throw ConcurrentModificationException.
    Collection matching = (Collection) (new ArrayList());

    for (PortConnection connection : current) {
      boolean matches;
      ipCheck:
      {
        DeviceInfo2 connectedDevice = connection.getDevice();
        String connectedIp = connectedDevice != null ? connectedDevice.getIp() : null;
        if (Intrinsics.areEqual((Object) connectedIp, (Object) deviceInfo.getIp())) {
          matches = true;
          break ipCheck;
        }

        matches = false;
      }

      if (matches) {
        matching.add(connection);
      }
    }

    List removed = (List) matching;
    // The connections leave the list before shutdown runs. If shutdown leads back here through
    // onDisconnected, the second pass finds nothing to remove.
    connections.removeAll(removed);
    Iterator iterator = removed.iterator();

    while (iterator.hasNext()) {
      Object next = iterator.next();
      PortConnection it = (PortConnection) next;
      it.shutdown();
    }

  }

  /**
   * Returns the first connection whose device IP equals the given device's, or null. A connection
   * with no device counts as IP null, so it matches a device whose IP is also null.
   */
  public final PortConnection findConnection(DeviceInfo2 device) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    Iterator iterator = connections.iterator();

    Object found;
    while (true) {
      if (iterator.hasNext()) {
        Object next = iterator.next();
        PortConnection it = (PortConnection) next;
        boolean matches;
        ipCheck:
        {
          DeviceInfo2 connectedDevice = it.getDevice();
          String connectedIp = connectedDevice != null ? connectedDevice.getIp() : null;
          if (Intrinsics.areEqual((Object) connectedIp, (Object) device.getIp())) {
            matches = true;
            break ipCheck;
          }

          matches = false;
        }

        if (!matches) {
          continue;
        }

        found = next;
        break;
      }

      // Reached only when the iterator is exhausted without a match.
      found = null;
      break;
    }

    return (PortConnection) found;
  }

  public final void connect(DeviceInfo2 deviceInfo, PortListener delegate) {
    Intrinsics.checkParameterIsNotNull(deviceInfo, "deviceInfo");
    Intrinsics.checkParameterIsNotNull(delegate, "delegate");
    // Shutting down first means a connection being reused is restarted from a closed state, not
    // connected twice.
    this.closeDeviceConnection(deviceInfo, false);
    PortConnection connection = this.getOrCreateConnection(deviceInfo, delegate);
    this.startConnect(connection, deviceInfo);
  }

  // Only a connection of the device that is already connected may send
  public final void write(DeviceInfo2 device, byte[] byteArray, Function1 completion) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
    Intrinsics.checkParameterIsNotNull(completion, "completion");
    Iterator iterator = connections.iterator();

    Object found;
    while (true) {
      if (iterator.hasNext()) {
        found = iterator.next();
        PortConnection it = (PortConnection) found;
        DeviceInfo2 connectedDevice = it.getDevice();
        String connectedIp = connectedDevice != null ? connectedDevice.getIp() : null;
        // The IP must match and the state must be Connected. For example, a matching connection in
        // state Connecting is skipped, and if it is the only match, completion gets false.
        if (!Intrinsics.areEqual((Object) connectedIp, (Object) device.getIp()) || it.getState() != ConnectionState.Connected) {
          continue;
        }

        break;
      }

      found = null;
      break;
    }

    PortConnection connection = (PortConnection) found;
    if (connection == null) {
      // The write fails without any connection being created or started.
      completion.invoke(false);
    } else {
      connection.send(byteArray, completion);
    }

  }

  public final void disconnect(DeviceInfo2 device) {
    Intrinsics.checkParameterIsNotNull(device, "device");
    // Passing true removes every matching connection from the list as well as shutting it down.
    this.closeDeviceConnection(device, true);
  }
}
