/*
 * Keeps one Bluetooth connection object per remote device address and turns system discovery and
 * link broadcasts into updates. When the class is initialized, it registers a broadcast receiver
 * that passes found devices to BluetoothManager, sets its scanning flag, and stops connections
 * whose link dropped. connect, send and disconnect find connections by address in a shared list.
 * connect stops any existing connection and reuses it, send writes only through a connected one,
 * and disconnect removes and stops all matches. ConnectionCallbackWrapper calls retryConnection
 * and removeConnections through the static bridge methods when a link is lost or ends.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.base.BaseApplication;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

final class BluetoothManager2 {
    public static final BluetoothManager2 INSTANCE = new BluetoothManager2();

    /**
     * Each action here is added to the receiver's filter in the static block below, and the
     * receiver's switch handles these same actions.
     */
    private static final ArrayList<String> actions = CollectionsKt.arrayListOf(
        BluetoothDevice.ACTION_FOUND,
        BluetoothAdapter.ACTION_DISCOVERY_FINISHED,
        BluetoothAdapter.ACTION_DISCOVERY_STARTED,
        BluetoothDevice.ACTION_BOND_STATE_CHANGED,
        BluetoothDevice.ACTION_BOND_STATE_CHANGED,
        BluetoothDevice.ACTION_ACL_CONNECTED,
        BluetoothDevice.ACTION_ACL_DISCONNECTED
    );

    /**
     * Intents without an action are ignored. Branches that need a device read it from the intent
     * extra and do nothing when it is missing.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothDevice.ACTION_FOUND: {
                        BluetoothDevice device = BluetoothManager2.parseDevice(BluetoothManager2.INSTANCE, intent);
                        if (device != null) {
                            Log.e("BluetoothManager", "Find new device !! " + device.getName() + " -- " + device.getBluetoothClass() + " -- " + device.getAddress());
                            BluetoothManager.INSTANCE.addDevice(device);

                        }
                        break;
                    }
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                        // Discovery start and finish set BluetoothManager's scanning value, so it
                        // follows the adapter's scan state.
                        BluetoothManager.INSTANCE.getScanning().setValue(true);
                        break;
                    }
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                        BluetoothManager.INSTANCE.getScanning().setValue(false);
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                        BluetoothDevice device = BluetoothManager2.parseDevice(BluetoothManager2.INSTANCE, intent);
                        if (device != null) {
                            Log.e("BluetoothManager", device.getName() + " 的蓝牙链接已成功");
                        }
                        break;
                    }
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                        // 开始断开
                        BluetoothDevice device = BluetoothManager2.parseDevice(BluetoothManager2.INSTANCE, intent);
                        if (device != null) {
                            // A dropped link stops the connection but keeps it in the list because
                            // remove is false, so a later connect or retryConnection for the same
                            // address reuses it.
                            BluetoothManager2.closeConnection(BluetoothManager2.INSTANCE, device, false);
                            BluetoothDevice device1 = BluetoothManager2.parseDevice(BluetoothManager2.INSTANCE, intent);
                            if (device1 != null) {
                                Log.e("BluetoothManager", device1.getName() + " 的蓝牙链接已中断");
                            }
                        }
                        break;
                    }
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                        BluetoothDevice device = BluetoothManager2.parseDevice(BluetoothManager2.INSTANCE, intent);
                        if (device != null) {
                            Log.e("BluetoothManager", device.getName() + " 的配对状态发生变化");
                        }
                        break;
                    }
                }
            }
        }
    };

    static {
        // Static initializers run in textual order, so actions and receiver are already set when
        // this block registers them. Registration happens on first use of any BluetoothManager2
        // member and uses the application object from BaseApplication.
        final IntentFilter filter = new IntentFilter();

        Iterator<String> it = actions.iterator();
        while (it.hasNext()) {
            String action = it.next();
            filter.addAction(action);
        }
        BaseApplication.getInstance().registerReceiver(receiver, filter);
    }

    private static final BluetoothAdapter adapter;
    /**
     * Shared list of connections created by getOrCreateConnection. Every lookup matches on the
     * address of a connection's device.
     */
    private static final ArrayList<BluetoothConnection> connections;

    static {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        adapter = defaultAdapter;

        connections = new ArrayList<BluetoothConnection>();
    }

    private BluetoothManager2() {
    }

    /**
     * Reads the remote device from EXTRA_DEVICE and returns null when the intent carries none.
     */
    private final BluetoothDevice parseDevice(Intent intent) {
        return (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    }

    /**
     * Static bridges like this one take the instance explicitly, so the receiver and
     * ConnectionCallbackWrapper can reach the private methods.
     */
    public static final BluetoothDevice parseDevice(BluetoothManager2 receiver, Intent intent) {
        return receiver.parseDevice(intent);
    }

    /**
     * Does nothing when no connection matches the address. With remove true, every matching
     * connection is dropped from the list and stopped. With remove false, only the first match is
     * stopped and it stays listed for reuse.
     */
    private final void closeConnection(BluetoothDevice device, boolean remove) {
        BluetoothConnection connection = findConnection(device);
        if (connection != null) {
            if (remove) {
                removeConnections(device);
            } else {
                connection.stop();
            }
        }
    }

    /**
     * listen is only called on a connection still in State.None, so a reused connection is not set
     * up to listen again. connect is called in every case.
     */
    private final void startConnection(BluetoothConnection connection, BluetoothDevice device) {
        if (connection.getState() == BluetoothConnection.State.None) {
            connection.listen();
        }
        connection.connect(device);
    }

    public static final void removeConnections(BluetoothManager2 receiver, BluetoothDevice device) {
        receiver.removeConnections(device);
    }

    public static final void closeConnection(BluetoothManager2 receiver, BluetoothDevice device, boolean remove) {
        receiver.closeConnection(device, remove);
    }

    /**
     * If a connection for the address exists, it is returned, listener is ignored, and the
     * connection keeps the wrapper it was built with. Otherwise a new connection wraps listener in
     * ConnectionCallbackWrapper, so lost and ended links also reach retryConnection and
     * removeConnections, and it is appended to the shared list.
     */
    private final BluetoothConnection getOrCreateConnection(BluetoothDevice device, BluetoothConnection.Listener listener) {
        BluetoothConnection connection = findConnection(device);
        if (connection != null) {
            return connection;
        }

        ConnectionCallbackWrapper connectionCallbackOther = new ConnectionCallbackWrapper(listener);
        BluetoothConnection connection2 = new BluetoothConnection(connectionCallbackOther);
        connections.add(connection2);
        return connection2;
    }

    public static final void retryConnection(BluetoothManager2 receiver, BluetoothDevice device) {
        receiver.retryConnection(device);
    }

    /**
     * Matches are collected first and removed in one step, because removing from connections
     * inside the for-each loop would throw ConcurrentModificationException.
     */
    private final void removeConnections(BluetoothDevice device) {
        ArrayList<BluetoothConnection> matching = new ArrayList<>();

        for (BluetoothConnection candidate : connections) {
            BluetoothDevice candidateDevice = candidate.getDevice();
            if (Intrinsics.areEqual(candidateDevice != null ? candidateDevice.getAddress() : null, device.getAddress())) {
                matching.add(candidate);
            }
        }

        // Connections leave the list before stop is called. If stopping leads back here through
        // ConnectionCallbackWrapper.onDisconnected, that second pass finds no match.
        connections.removeAll(matching);
        Iterator<BluetoothConnection> it = matching.iterator();
        while (it.hasNext()) {
            BluetoothConnection connection = it.next();
            connection.stop();
        }
    }

    /**
     * Used after a lost link. It does nothing if the address has no connection, for example after
     * disconnect removed it; otherwise it restarts the connection through startConnection.
     */
    private final void retryConnection(BluetoothDevice device) {
        BluetoothConnection connection = findConnection(device);
        if (connection != null) {
            startConnection(connection, device);
            Log.e("bluetooth", "retry connect " + device.getName() + " : " + device.getAddress());
        }
    }

    /**
     * Linear search that returns the first connection whose device address equals the given one,
     * or null. A connection without a device has a null address and matches only when
     * device.getAddress() is also null, because Intrinsics.areEqual treats two nulls as equal.
     */
    public final BluetoothConnection findConnection(BluetoothDevice device) {
        BluetoothConnection connection = null;
        for (BluetoothConnection candidate : connections) {
            BluetoothDevice candidateDevice = candidate.getDevice();
            if (Intrinsics.areEqual(candidateDevice != null ? candidateDevice.getAddress() : null, device.getAddress())) {
                connection = candidate;
                break;
            }
        }
        return connection;
    }

    /**
     * Example: calling connect twice for address X first stops the existing connection, then finds
     * it still listed and restarts it, so the second delegate is never used.
     */
    public final void connect(BluetoothDevice deviceInfo, BluetoothConnection.Listener delegate) {
        closeConnection(deviceInfo, false);

        BluetoothConnection connection = getOrCreateConnection(deviceInfo, delegate);
        startConnection(connection, deviceInfo);
    }

    /**
     * The completion gets false synchronously when no connected connection exists for the address.
     * Otherwise the connection's write decides when it is called.
     */
    public final void send(BluetoothDevice device, byte[] byteArray, Function1<? super Boolean, Unit> completion) {
        BluetoothConnection connection = null;
        for (BluetoothConnection candidate : connections) {
            BluetoothDevice candidateDevice = candidate.getDevice();

            // Only a connection to the same address that is currently connected can send
            if (Intrinsics.areEqual(candidateDevice != null ? candidateDevice.getAddress() : null, device.getAddress())
                    && candidate.getState() == BluetoothConnection.State.Connected) {
                connection = candidate;
                break;
            }
        }

        if (connection != null) {
            connection.write(byteArray, completion);
        } else {
            completion.invoke(false);
        }
    }

    /**
     * Any running scan is cancelled first, then a new scan is started.
     */
    public final boolean startDiscovery() {
        cancelDiscovery();
        return adapter.startDiscovery();
    }

    public final void cancelDiscovery() {
        adapter.cancelDiscovery();
    }

    /**
     * Unlike the link-dropped broadcast path, this removes every connection for the address, so a
     * later retryConnection for it does nothing and connect builds a new one.
     */
    public final void disconnect(BluetoothDevice device) {
        closeConnection(device, true);
    }
}
