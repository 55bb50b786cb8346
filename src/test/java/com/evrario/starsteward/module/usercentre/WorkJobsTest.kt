/*
 * Robolectric tests of the printer pages and the team insurance records, run in UserCentreHost
 * against StubServer. found() stands in for a Bluetooth scan result by broadcasting ACTION_FOUND
 * with a shadowed device. The Printer shadow gives every RFCOMM link its own socket and keeps them
 * in a list, so the test can read exactly what the app wrote to the latest link. The insurance
 * tests first rewrite the server's record months to the current month, then read the resumed tab's
 * texts after each tap.
 */
package com.evrario.starsteward.module.usercentre

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.printer.PrinterManager
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.app
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.security.SecurityServiceFragment
import com.evrario.starsteward.module.usercentre.security.view.SecurityEmployeeDialogFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.printer.PrinterAliasFragment
import com.evrario.starsteward.module.usercentre.printer.PrinterConnectFragment
import com.evrario.starsteward.module.usercentre.printer.PrinterDetailFragment
import com.evrario.starsteward.module.usercentre.printer.command.PrinterCommandBytes
import device.Result2
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import server.StubServer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Work tools of the user centre: printers, the team's insurance records (the shop loan: HomeJobsTest). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WorkJobsTest.Printer::class])
class WorkJobsTest {
    /**
     * Starts the server once for the class; each test's login() resets it.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }

        /** A printer the scan finds, as BluetoothAdapter's ACTION_FOUND brings it. */
        fun found(address: String, name: String) {
            // The adapter hands out the device for this address, and its shadow gets the name
            // shown in the list.
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            shadowOf(device).setName(name)
            // BluetoothClass is built by reflection with a device-class int, because its
            // constructor is not public.
            shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
                ReflectionHelpers.ClassParameter.from(Int::class.java, 0x0680))) // imaging: printer
            // Sent as the system would send a scan result, so the page's receiver adds the printer
            // to its list.
            app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        }
    }

    /** The printers at the other end: each link the app opens is a socket of its own (the shadow keeps one for all). */
    @Implements(BluetoothDevice::class)
    class Printer : ShadowBluetoothDevice() {
        /**
         * Each call makes a new socket and appends it, so the socket behind the current link is
         * always sockets.last().
         */
        @Implementation
        override fun createRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket =
            Shadow.newInstanceOf(BluetoothSocket::class.java).also { sockets += it }

        /**
         * Kept in a companion, so every Printer shadow instance shares one list.
         */
        companion object { val sockets = CopyOnWriteArrayList<BluetoothSocket>() }
    }


    /**
     * Connects, renames, prints to and removes one printer, then connects and disconnects a second
     * one.
     */
    @Test
    fun printerIsFoundConnectedRenamedPrintsAndIsRemovedOrDisconnected() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val host = open(PrinterConnectFragment.newInstance())
        found("00:11:22:33:44:66", "Printer_90BE")
        // click returns false until the row exists, so waitFor keeps retrying until the scan
        // result has been listed.
        waitFor { click(host.view(R.id.waitConnRv), "Printer_90BE") }
        waitFor { host.view<View>(R.id.connedCl).visibility == View.VISIBLE }
        assertEquals("Printer_90BE", host.view<TextView>(R.id.connedTv).text)

        host.view<View>(R.id.connedCl).performClick()
        waitFor { host.top is PrinterDetailFragment }
        host.view<View>(R.id.deviceNameCl).performClick()
        waitFor { host.top is PrinterAliasFragment }
        // The alias saved here must replace the device name on the detail page.
        host.view<EditText>(R.id.nameEt).setText("前台打印机")
        host.view<View>(R.id.saveTv).performClick()
        waitFor { host.top is PrinterDetailFragment && host.view<TextView>(R.id.nameTv).text == "前台打印机" }

        // A waybill's print command goes to the printer as GB2312 bytes.
        var sent: Result2<Unit>? = null
        // The single connected printer is sent a raw command; the callback stores its result, so a
        // non-null value means the send has finished.
        PrinterManager.printers.value!!.single().sendTemplate(PrinterCommandBytes<Unit>("收件人 李明")) { sent = it }
        waitFor { sent != null }
        // Reads what the app wrote to the latest socket. In GB2312 the five Chinese characters
        // take 2 bytes each and the space takes 1, so 11 bytes, which fits in 64.
        val sink = (shadowOf(Printer.sockets.last()) as ShadowBluetoothSocket).outputStreamSink
        val bytes = ByteArray(64)
        assertEquals("收件人 李明", String(bytes, 0, sink.read(bytes), charset("GB2312")))

        // Remove (the title's right text) asks first.
        host.view<View>(R.id.titleView).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Confirming the dialog removes the printer and goes back to the connect page.
        clickInDialog(host.getString(R.string.ok))
        waitFor { PrinterManager.printers.value!!.isEmpty() && host.top is PrinterConnectFragment }

        found("00:11:22:33:44:77", "Printer_2")
        waitFor { click(host.view(R.id.waitConnRv), "Printer_2") }
        waitFor { host.view<View>(R.id.connedCl).visibility == View.VISIBLE }
        // the header drops taps within a second of the last one: tap until it opens
        waitFor { if (host.top is PrinterConnectFragment) host.view<View>(R.id.connedCl).performClick(); host.top is PrinterDetailFragment }
        host.view<View>(R.id.offConnTv).performClick()
        waitFor { host.top is PrinterConnectFragment && host.view<View>(R.id.connedCl).visibility == View.GONE }
        // After disconnecting, the list's first three texts are its history header, the device
        // name and its not-connected status.
        assertEquals(listOf("历史设备", "Printer_2", "未连接"), texts(host.view(R.id.waitConnRv)).take(3))
    }

    @Test
    fun insuranceRecordsAreListedByMemberAndType() {
        login()
        // Every seed record is given the current yyyyMM month, so the records fall in the month
        // the page lists.
        val month = java.text.SimpleDateFormat("yyyyMM", java.util.Locale.CHINA).format(java.util.Date())
        StubServer.list("userCentre", "securityRecords").forEach { it.asJsonObject.addProperty("month", month) }
        val host = open(SecurityServiceFragment())
        // The shown tab is the first resumed child fragment of the top page; it is looked up again
        // on each call.
        val page = { host.top.childFragmentManager.fragments.first { it.isResumed } }
        val list = { page().requireView() }
        waitFor { texts(list()).containsAll(listOf("王强", "赵丽", "120.00", "60.00", "BX202612020011")) }

        host.view<View>(R.id.returnRecordTv).performClick()
        // The return-record tab shows the refunded amount and its total label.
        waitFor { texts(list()).containsAll(listOf("王强", "30.00", "退保总额（元）")) }
        host.view<View>(R.id.buyRecordTv).performClick()
        waitFor { "赵丽" in texts(list()) }
        list().findViewById<View>(R.id.personSelectTv).performClick()
        // single() fails if the picker dialog is missing or present twice.
        val picker = { page().childFragmentManager.fragments.filterIsInstance<SecurityEmployeeDialogFragment>().single().requireView() }
        waitFor { click(picker(), "赵丽") }
        picker().findViewById<View>(R.id.saveTv).performClick()
        // After picking one member, the other member's rows must be gone.
        waitFor { "王强" !in texts(list()) && texts(list()).containsAll(listOf("赵丽", "60.00")) }
    }

    /**
     * Checks that the records are shown again after the activity is recreated.
     */
    @Test
    fun insuranceRecordsShowAgainAfterARotation() {
        login()
        val month = java.text.SimpleDateFormat("yyyyMM", java.util.Locale.CHINA).format(java.util.Date())
        StubServer.list("userCentre", "securityRecords").forEach { it.asJsonObject.addProperty("month", month) }
        // The ActivityController is kept, not just the activity, because recreate() has to be
        // called on it.
        val rotated = org.robolectric.Robolectric.buildActivity(UserCentreHost::class.java).setup()
        rotated.get().loadRootFragment(R.id.contentFl, SecurityServiceFragment(), true, false)
        UserCentreHost.idle()
        // After recreate(), get() returns the new activity, so the list lambda reads the restored
        // fragments.
        rotated.recreate()
        val list = { rotated.get().top.childFragmentManager.fragments.first { it.isResumed }.requireView() }
        waitFor { texts(list()).containsAll(listOf("王强", "赵丽", "BX202612020011")) }
    }
}
