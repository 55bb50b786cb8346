/*
 * Network-port device that hands connecting, writing and disconnecting to ConnectionManager and is
 * keyed by the IP from its port device info. For naming, a non-empty reported name wins over the
 * cached one and updates it.
 */
package device;

import app.printer.PrinterManager;
import app.device.port.ConnectionManager;
import app.device.port.PortConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PortDeviceInfo extends AbstractDevice {
    private final PortConnection.DeviceInfo2 portDevice;
    private String cachedName;

    public PortDeviceInfo(PortConnection.DeviceInfo2 portDevice, String cachedName) {
        super(null);
        this.portDevice = portDevice;
        this.cachedName = cachedName;
    }

    @Override
    public void disconnect() {
        ConnectionManager.INSTANCE.disconnect(this);
        // State is forced to Disconnected after the manager call, whatever that call did.
        setState(ConnectionState.Disconnected.INSTANCE);
    }

    @Override
    public void send(byte[] data, final Function1<? super Result2<Unit>, Unit> completion) {
        ConnectionManager.INSTANCE.write(this, data, completion);
    }

    @Override
    public String getName() {
        boolean hasName = true;
        String name = portDevice.getName();
        // A null or empty reported name returns cachedName unchanged. A new non-empty name
        // replaces the cache and calls PrinterManager.savePrinters() once per change.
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
        ConnectionManager.INSTANCE.connect(this, completion);
    }

    @Override
    public String getAddress() {
        // The IP also serves as the key in AbstractDevice's callback map.
        return portDevice.getIp();
    }

    public final String getCachedName() {
        return cachedName;
    }

    public final PortConnection.DeviceInfo2 getPortDevice() {
        return portDevice;
    }
}
