/*
 * Bluetooth device that hands connecting, writing and disconnecting to BluetoothManager and is
 * keyed by the remote device's hardware address. Its display name comes from the system device
 * when one is reported, and otherwise from a cached name whose changes call
 * PrinterManager.savePrinters().
 */
package device;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.connection.BluetoothManager;
import app.printer.PrinterManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BluetoothDeviceInfo extends AbstractDevice {
    private final BluetoothDevice bluetoothDevice;
    private String cachedName;

    public BluetoothDeviceInfo(BluetoothDevice bluetoothDevice, String cachedName) {
        super(null);
        this.bluetoothDevice = bluetoothDevice;
        this.cachedName = cachedName;
    }

    @Override
    public void disconnect() {
        BluetoothManager.INSTANCE.disconnectDevice(this);
        // State is set to Disconnected right after the call, whatever the manager did.
        setState(ConnectionState.Disconnected.INSTANCE);
    }

    @Override
    public void send(byte[] data, final Function1<? super Result2<Unit>, Unit> completion) {
        BluetoothManager.INSTANCE.writeData(this, data, completion);
    }

    @Override
    public String getName() {
        boolean hasName = true;
        String name = bluetoothDevice.getName();
        // A null or empty system name falls back to cachedName. Example: with cache "Kitchen" and
        // reported name "Bar", the cache becomes "Bar", printers are saved once and "Bar" is
        // returned; the next call saves nothing.
        if (name == null || name.length() == 0) {
            hasName = false;
        }
        if (!hasName) {
            return cachedName;
        }
        // Persist the printer list when the device reports a new name
        if (!Intrinsics.areEqual((Object) cachedName, (Object) name)) {
            cachedName = name;
            PrinterManager.savePrinters();
        }
        return name;
    }

    @Override
    public void doConnect(final Function1<? super Outcome<Unit>, Unit> completion) {
        // The manager must invoke completion for the device to leave Connecting.
        BluetoothManager.INSTANCE.connectDevice(this, completion);
    }

    @Override
    public String getAddress() {
        String address = bluetoothDevice.getAddress();
        return address;
    }

    public final BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public final String getCachedName() {
        return cachedName;
    }

    public final String getBluetoothAddress() {
        String address = bluetoothDevice.getAddress();
        return address;
    }
}
