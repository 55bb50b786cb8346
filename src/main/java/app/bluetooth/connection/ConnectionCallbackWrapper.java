/*
 * Wraps a caller's BluetoothConnection.Listener so that connection events first update
 * BluetoothManager2's list. A lost link triggers a reconnect attempt and a finished disconnect
 * removes the connection, and each event is then passed on unchanged. The other events are only
 * forwarded.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothDevice;

public final class ConnectionCallbackWrapper implements BluetoothConnection.Listener {
    final BluetoothConnection.Listener listener;

    ConnectionCallbackWrapper(BluetoothConnection.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionLost(BluetoothDevice device) {
        // The retry is started before the caller's listener runs.
        BluetoothManager2.retryConnection(BluetoothManager2.INSTANCE, device);
        this.listener.onConnectionLost(device);
    }

    @Override
    public void onDataSent(BluetoothDevice device, int bytes, byte[] buffer) {
        this.listener.onDataSent(device, bytes, buffer);
    }

    @Override
    public void onStateChanged(BluetoothDevice device, BluetoothConnection.State state) {
        this.listener.onStateChanged(device, state);
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        // Removal happens before forwarding, so by the time the caller's listener runs,
        // findConnection no longer returns this connection.
        BluetoothManager2.removeConnections(BluetoothManager2.INSTANCE, device);
        this.listener.onDisconnected(device);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, int bytes, byte[] buffer) {
        this.listener.onDataReceived(device, bytes, buffer);
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        this.listener.onConnected(device);
    }
}
