/*
 * Keeps the list of nearby Bluetooth devices and relays connect, disconnect and write requests to
 * BluetoothManager2. Discovered devices enter through addDevice, which skips duplicate addresses,
 * puts devices whose name matches a known printer name first and copies any existing connection
 * state. connectDevice stores the caller's callback under the device address and hands
 * BluetoothManager2 one shared DeviceCallback. That listener updates the state of the matching
 * printer in PrinterManager, tells its observers, and runs the stored callbacks once when the
 * device connects, disconnects or loses its connection.
 */
package app.bluetooth.connection

import android.bluetooth.BluetoothDevice
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.printer.PrinterManager
import app.printer.PrinterNames
import device.BluetoothDeviceInfo
import device.Device
import device.Outcome
import device.Result2
import printer.livedata.LiveDataNotifyKt
import java.util.Locale

object BluetoothManager {
    /**
     * Converts connection states into device states. Listen counts as Connecting, and lookups that
     * find no entry fall back to Disconnected.
     */
    private val connectionStates = mapOf(
        BluetoothConnection.State.None to Device.ConnectionState.Disconnected.INSTANCE,
        BluetoothConnection.State.Connecting to Device.ConnectionState.Connecting.INSTANCE,
        BluetoothConnection.State.Listen to Device.ConnectionState.Connecting.INSTANCE,
        BluetoothConnection.State.Connected to Device.ConnectionState.Connected.INSTANCE
    )

    /**
     * One listener instance is created on first use and shared by every connect call.
     */
    private val client by lazy { DeviceCallback() }

    private var scanning = MutableLiveData(false)

    /**
     * The list is changed in place and then assigned back to the LiveData so that observers are
     * told of the change.
     */
    private val devices = MutableLiveData<MutableList<BluetoothDeviceInfo>>(mutableListOf())

    /**
     * Pending connect callbacks, keyed by device address. Entries are removed when they fire, so
     * each callback runs at most once.
     */
    private val pendingCallbacks = hashMapOf<String, MutableList<(Outcome<Unit>) -> Unit>>()

    fun getDevices(): LiveData<out List<BluetoothDeviceInfo>> = devices

    @MainThread
    @Synchronized
    fun addDevice(device: BluetoothDevice) {
        val deviceType = device.bluetoothClass.deviceClass

        // The lookup is case-insensitive and matches substrings. For example, a device named
        // "MyP1-X" matches the printer name "p1", so `which` is false and the device is inserted
        // at index 0. Devices that match no name are appended at the end.
        val devices = devices.value ?: mutableListOf()

        if (devices.any { it.getBluetoothDevice().address == device.address }) return

        val which = PrinterNames.getPrinterNames().firstOrNull {
            BluetoothDeviceNameKt.safeName(device).lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault()))
        } == null
        // Devices whose name matches a known printer are listed first
        val index = if (which) devices.size else 0
        val deviceInfo = BluetoothDeviceInfo(device, BluetoothDeviceNameKt.safeName(device))
        // A device that already has a connection starts with that connection's state instead of
        // the default.
        BluetoothManager2.INSTANCE.findConnection(device)?.let {
            deviceInfo.setState(connectionStates[it.getState()] ?: Device.ConnectionState.Disconnected.INSTANCE)
        }
        devices.add(index, deviceInfo)
        this.devices.value = devices
    }

    fun disconnectDevice(device: BluetoothDeviceInfo) {
        BluetoothManager2.INSTANCE.disconnect(device.getBluetoothDevice())
    }

    /**
     * The callback is registered before connect is called, so a quick connect event can still find
     * it.
     */
    fun connectDevice(device: BluetoothDeviceInfo, callback: ((Outcome<Unit>) -> Unit)?) {
        callback?.let { addCallback(device.getBluetoothDevice(), it) }
        BluetoothManager2.INSTANCE.connect(device.getBluetoothDevice(), client)
    }

    /**
     * The boolean from send becomes Data(Unit) on success and Nothing otherwise.
     */
    fun writeData(device: BluetoothDeviceInfo, byteArray: ByteArray, completion: (Result2<Unit>) -> Unit) {
        BluetoothManager2.INSTANCE.send(device.getBluetoothDevice(), byteArray) { isSuccess ->
            if (isSuccess) {
                completion(Result2.Data(Unit))
            } else {
                completion(Result2.Nothing())
            }
        }
    }

    fun getScanning() = scanning

    fun reset() {
        // The list is cleared in place without assigning the value again, and then discovery
        // restarts.
        devices.value?.clear()
        BluetoothManager2.INSTANCE.startDiscovery()
    }

    @Synchronized
    private fun addCallback(device: BluetoothDevice, callback: (Outcome<Unit>) -> Unit) {
        val callbacks = pendingCallbacks[device.address]
        if (callbacks.isNullOrEmpty()) {
            pendingCallbacks[device.address] = mutableListOf(callback)
        } else {
            callbacks.add(callback)
        }
    }

    @Synchronized
    private fun notifyCallbacks(device: BluetoothDevice, isConnected: Boolean) {
        // remove() takes the whole list away before it is called, so repeated events for the same
        // address do nothing. A connection gives Success, and a disconnect or lost connection
        // gives Done.
        pendingCallbacks.remove(device.address)?.forEach {
            it.invoke(if (isConnected) Outcome.Success(Unit) else Outcome.Done())
        }
    }

    class DeviceCallback : BluetoothConnection.Listener {
        /**
         * Searches the printers held by PrinterManager, not this object's discovered list.
         * Printers whose inner device is not Bluetooth, or whose address differs, are skipped. It
         * returns null when the printer list has no value.
         */
        private fun findDevice(device: BluetoothDevice): BluetoothDeviceInfo? {
            return PrinterManager
                .getMutablePrinters().value
                ?.map { it.getInnerDevice() }
                ?.filterIsInstance<BluetoothDeviceInfo>()
                ?.firstOrNull { it.getBluetoothDevice().address == device.address }
        }

        override fun onConnectionLost(device: BluetoothDevice) {
            findDevice(device)?.setState(Device.ConnectionState.Disconnected.INSTANCE)
            PrinterManager
                .getMutablePrinters().let { LiveDataNotifyKt.notifyObservers(it) }
            notifyCallbacks(device, false)
        }

        override fun onDataSent(device: BluetoothDevice, code: Int, buffer: ByteArray) {
        }

        /**
         * Changes state without running pending callbacks. Only the connected, disconnected and
         * connection-lost events settle them.
         */
        override fun onStateChanged(device: BluetoothDevice, state: BluetoothConnection.State) {
            findDevice(device)?.setState(connectionStates[state] ?: Device.ConnectionState.Disconnected.INSTANCE)
            PrinterManager
                .getMutablePrinters().let { LiveDataNotifyKt.notifyObservers(it) }
        }

        override fun onDisconnected(device: BluetoothDevice) {
            findDevice(device)?.setState(Device.ConnectionState.Disconnected.INSTANCE)
            PrinterManager
                .getMutablePrinters().let { LiveDataNotifyKt.notifyObservers(it) }
            notifyCallbacks(device, false)
        }

        override fun onDataReceived(device: BluetoothDevice, code: Int, buffer: ByteArray) {

        }

        override fun onConnected(device: BluetoothDevice) {
            findDevice(device)?.setState(Device.ConnectionState.Connected.INSTANCE)
            PrinterManager
                .getMutablePrinters().let { LiveDataNotifyKt.notifyObservers(it) }
            notifyCallbacks(device, true)
        }
    }
}
