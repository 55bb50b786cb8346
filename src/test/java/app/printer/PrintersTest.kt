/*
 * Robolectric test of PrinterManager with two shadows. Printer records every RFCOMM socket the app
 * opens so the bytes sent can be read back from its sink. Radio counts discovery starts and keeps
 * reporting discovery after a cancel. The printer test adds a device, waits for the callback and
 * checks the kept list, the parsed config and the persisted address. It then sends a template and
 * reads its bytes from the last socket.
 */
package app.printer

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Looper
import app.base.BaseApplication
import app.bluetooth.connection.BluetoothManager
import app.template.Template
import device.BluetoothDeviceInfo
import device.Device
import device.Outcome
import device.Result2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import printer.persistence.PrinterPersistentModel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** A Bluetooth printer added through PrinterManager: connected, kept, and sent a template's bytes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrintersTest.App::class, shadows = [PrintersTest.Printer::class, PrintersTest.Radio::class])
class PrintersTest {
    class App : BaseApplication()

    /** The printer at the other end of the link: keeps the sockets the app opens to it. */
    @Implements(BluetoothDevice::class)
    class Printer : ShadowBluetoothDevice() {
        /**
         * Every socket the app opens is added to sockets. The test reads the last one to see what
         * was printed.
         */
        @Implementation
        override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
            super.createRfcommSocketToServiceRecord(uuid).also { sockets += it }

        /**
         * A thread-safe list, read by the test thread.
         */
        companion object { val sockets = CopyOnWriteArrayList<BluetoothSocket>() }
    }

    /**
     * The printed bytes are the text encoded as UTF-8.
     */
    class Receipt(private val text: String) : Template<String>() {
        override fun toBytes() = text.toByteArray()
    }

    /**
     * Polls for up to 10 s in 20 ms steps, running main-looper work between checks, and fails on
     * timeout.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun aBluetoothPrinterIsAddedKeptAndPrintsATemplate() {
        // Granted up front so the manager's connect and scan calls are allowed.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("Printer_90BE")

        var outcome: Outcome<Unit>? = null
        // The config map is stored with the printer. The callback sets outcome, which waitFor
        // polls.
        PrinterManager.addPrinter(BluetoothDeviceInfo(device, "Printer_90BE"), mapOf("copies" to 2)) { outcome = it }
        waitFor { outcome != null }
        assertTrue(outcome is Outcome.Success)
        val printer = PrinterManager.printers.value!!.single()
        assertEquals(Device.ConnectionState.Connected.INSTANCE, printer.status)
        // Parsed into a plain Map, the stored 2 comes back as the Double 2.0.
        assertEquals(2.0, printer.parseConfig(Map::class.java)["copies"])
        assertEquals(listOf("00:11:22:33:44:55"), PrinterPersistentModel.companion.loadPrinters().map { it.address })

        var sent: Result2<Unit>? = null
        printer.sendTemplate(Receipt("取件码 1234")) { sent = it }
        waitFor { sent != null }
        assertTrue(sent is Result2.Data)
        // The sink holds what the app wrote. "取件码 1234" is 3×3 + 1 + 4 = 14 UTF-8 bytes, so one
        // read into 64 bytes gets it all.
        val sink = (shadowOf(Printer.sockets.last()) as ShadowBluetoothSocket).outputStreamSink
        val bytes = ByteArray(64)
        assertEquals("取件码 1234", String(bytes, 0, sink.read(bytes)))
    }

    /** As on a device, a cancelled scan still reports discovering until the stack has stopped it. */
    @Implements(BluetoothAdapter::class)
    class Radio : ShadowBluetoothAdapter() {
        /**
         * Returns true without stopping anything, so the adapter still reports discovering after a
         * cancel.
         */
        @Implementation override fun cancelDiscovery() = true
        @Implementation override fun startDiscovery() = super.startDiscovery().also { starts++ }
        companion object { var starts = 0 }
    }

    @Test
    fun aRescanDuringAScanStartsANewScan() {
        // Zeroed first because the counter lives in a companion.
        Radio.starts = 0
        BluetoothManager.reset()
        BluetoothManager.reset()
        // The second reset comes while the first scan still reports discovering, and it must still
        // start its own scan: 2 starts.
        assertEquals(2, Radio.starts)
    }
}
