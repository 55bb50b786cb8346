/*
 * Returns the device's reported name, or a fixed fallback string when the system reports none.
 */
package app.bluetooth.connection;

import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceNameKt {
    public final static String safeName(final BluetoothDevice $this$safeName) {
        String name = $this$safeName.getName();
        if(name == null) {
            name = "未知设备";
        }

        return name;
    }
}
