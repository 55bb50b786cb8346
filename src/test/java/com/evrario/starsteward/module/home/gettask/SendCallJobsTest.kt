/*
 * Drives the collect page and the pages opened from it (contact, product and insurance sheets,
 * month card, pickup code, ID card OCR, printer), along with the scan and self-send pages, through
 * UserCentreHost against StubServer. Results are checked in the sendTasks and getTask details JSON
 * that StubServer holds. Every wait goes through until, which moves the paused main looper forward
 * in steps and fails with the texts shown and the last toast. Bottom sheets are found by tag among
 * the page's child fragments, and list rows are found as the innermost clickable view that shows a
 * given text.
 */
package com.evrario.starsteward.module.home.gettask

import android.Manifest
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baidu.ocr.ui.camera.CameraActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.map.MapPoiFragment
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.SendCallAuthFragment
import com.evrario.starsteward.module.usercentre.WorkJobsTest
import com.evrario.starsteward.module.usercentre.printer.PrinterConnectFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.gettask.send.scan.GetSendTaskScanFragment
import com.evrario.starsteward.module.home.gettask.send.self.SelfSendFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallVasFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.google.gson.JsonObject
import me.yokeyword.fragmentation.ISupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/** The collect page (SendCallTaskEditFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SendCallJobsTest {
    /**
     * Each test starts logged in through UserCentreHost.login.
     */
    @Before
    fun setUp() = UserCentreHost.login()

    /**
     * Returns the first sendTasks entry with that express id; an unknown id throws
     * NoSuchElementException.
     */
    private fun task(expressId: String): JsonObject = StubServer.state().getAsJsonObject("home").getAsJsonArray("sendTasks")
        .map { it.asJsonObject }.first { it.get("express_id").asString == expressId }

    /**
     * Returns null while StubServer holds no detail for the id; tests add !! only after a save has
     * written one.
     */
    private fun detail(expressId: String): JsonObject? =
        StubServer.state().getAsJsonObject("getTask").getAsJsonObject("details").getAsJsonObject(expressId)

    /** Waits (the page's own delays run on the paused main looper's clock) until [check] holds. */
    private fun until(what: String, view: () -> View?, check: () -> Boolean) {
        // Runs up to 300 rounds of 100 ms of looper time plus 30 ms of real sleep, which is 30 s
        // of page time and about 9 s of wall time before failing. The real sleep gives threads
        // outside the main looper time to answer.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(30)
        }
        // The failure message lists the texts under the given view and the last toast, so a stuck
        // wait shows what the page was displaying.
        throw AssertionError("$what; shown: ${texts(view())}; toast ${UserCentreHost.toast()}")
    }

    /**
     * Returns the sheet only once its view exists, so until waits for the sheet to be built and
     * not merely added.
     */
    private fun sheet(page: Fragment, tag: String) = page.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null }

    /** The innermost clickable view that shows [text] (a list row). */
    private fun row(view: View?, text: String): View? =
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { row(g.getChildAt(it), text) } }
            ?: view?.takeIf { it.hasOnClickListeners() && texts(it).any { t -> text in t } }

    /** Types into the field shown under [root] (a form row). */
    private fun type(root: View, text: String) = (find(root) { it is EditText && it.isShown } as EditText).setText(text)

    @Test
    fun collectCalledSendTask() {
        val page = SendCallTaskEditFragment.create("SO20260001", "SF1552000000001", "AP000001")
        val host = UserCentreHost.open(page)
        val view = { page.view }
        until("the task", view) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000001" }
        assertEquals("北京市 北京市 朝阳区", page.requireView().findViewById<TextView>(R.id.sendCardConsigneeTv).text.toString())
        // sender: a new name, saved through the contact page
        page.requireView().findViewById<View>(R.id.sendEditIv).performClick()
        until("the contact page", { host.top.view }) { host.top !== page }
        type(host.top.requireView().findViewById(R.id.nameView), "郭靖")
        host.top.requireView().findViewById<View>(R.id.saveTv).performClick()
        until("the contact save", view) { host.top === page }
        assertEquals("郭靖", task("SF1552000000001").get("consignor_name").asString)
        // goods weight one step up, product type, pay on send
        page.requireView().findViewById<View>(R.id.addWeightTv).performClick()
        // One tap from the loaded weight shows 1.0; the saved detail later holds meta_weight 1000
        // for it.
        until("the weight", view) { page.requireView().findViewById<TextView>(R.id.countWeightTv).text.toString() == "1.0" }
        page.requireView().findViewById<View>(R.id.productTypeEv).performClick()
        until("the products", view) { sheet(page, "SendCallProductTypeFragment") != null }
        assertTrue(click(sheet(page, "SendCallProductTypeFragment")!!.view, "标准快递"))
        page.requireView().findViewById<View>(R.id.sendPayTv).performClick()
        until("the fee", view) { page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.isNotEmpty() }
        // The fee is kept so the wait after the insurance can tell a new fee from this one.
        val fee = page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.toString()
        // insured value 500 yuan
        page.requireView().findViewById<View>(R.id.keepPriceEv).performClick()
        until("the insurance sheet", view) { sheet(page, "SendCallInsuranceFragment") != null }
        sheet(page, "SendCallInsuranceFragment")!!.requireView().findViewById<EditText>(R.id.statementValueEt).setText("500")
        sheet(page, "SendCallInsuranceFragment")!!.requireView().findViewById<View>(R.id.saveTv).performClick()
        // every fee request answered (another one may still be in flight when the text changes)
        val calculating = SendCallTaskEditFragment::class.java.getDeclaredField("calculating").apply { isAccessible = true }
        // Both parts are needed, because a changed fee alone could still come from an earlier
        // request with another one pending.
        until("the fee with the insurance", view) {
            page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.toString() != fee && !calculating.getBoolean(page)
        }
        // collect
        page.requireView().findViewById<View>(R.id.btn1Tv).performClick()
        // Collecting moves the task to task_state "20"; the detail then holds weight 1000, product
        // SE0004 and declared value 50000 for the 500 typed.
        until("the save", view) { task("SF1552000000001").get("task_state").asString == "20" }
        assertEquals(1000, detail("SF1552000000001")!!.getAsJsonObject("cargo_info").get("meta_weight").asInt)
        assertEquals("SE0004", detail("SF1552000000001")!!.get("product_code").asString)
        assertEquals(50000, detail("SF1552000000001")!!.getAsJsonObject("insured").get("insured_declared_value").asInt)
    }

    @Test
    fun monthCardIsCheckedBeforeTheFee() {
        val page = SendCallTaskEditFragment.create("SO20260001", "SF1552000000001", "AP000001")
        UserCentreHost.open(page)
        val view = { page.view }
        until("the task", view) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000001" }
        page.requireView().findViewById<View>(R.id.monthPayTv).performClick()
        val card = page.requireView().findViewById<EditText>(R.id.monthCardNumEt)
        // This first number is refused in a dialog, and no_want_handle closes the dialog and
        // leaves the page open. The second number is accepted, which marks cardEnsureTv selected.
        card.setText("7550000000")
        page.requireView().findViewById<View>(R.id.cardEnsureTv).performClick()
        until("the card refusal", { ShadowDialog.getLatestDialog()?.window?.decorView }) {
            "月结卡号不存在或已停用" in texts(ShadowDialog.getLatestDialog()?.window?.decorView)
        }
        clickInDialog(page.getString(R.string.no_want_handle))
        card.setText("7551234567")
        page.requireView().findViewById<View>(R.id.cardEnsureTv).performClick()
        until("the card check", view) { page.requireView().findViewById<TextView>(R.id.cardEnsureTv).isSelected }
    }

    @Test
    fun pickupCodeMustMatchBeforeEditing() {
        // With task_state "10", the collect page first pushes a pickup-code page, so host.top is
        // not the collect page until the code matches.
        task("SF1552000000003").addProperty("task_state", "10")
        val page = SendCallTaskEditFragment.create("SO20260003", "SF1552000000003", "AP000003")
        val host = UserCentreHost.open(page)
        until("the code page", { host.top.view }) { host.top !== page }
        val code = host.top.requireView().findViewById<EditText>(R.id.codeEt)
        "1357".forEach { code.append(it.toString()) }
        toasted("取件码错误，请重新输入")
        repeat(4) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        "2468".forEach { code.append(it.toString()) }
        until("the task", { host.top.view }) { host.top === page && page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000003" }
    }

    @Test
    fun scannedWaybillOpensTheCollectPage() {
        val page = GetSendTaskScanFragment.factory.create {}
        val host = UserCentreHost.open(page)
        // A scanned waybill of a send task makes the scan page push the collect page for it.
        page.handleScannedCode("SF1552000000001", false)
        until("the collect page", { host.top.view }) {
            host.top is SendCallTaskEditFragment && host.top.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000001"
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp") // the book's list shows the new (third) address without scrolling
    fun selfSendOrderIsPlacedFromTheAddressBook() {
        // the hub's send tab, 领取任务, the self-send card, 寄件
        shadowOf(UserCentreHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Runs in the full main activity, and top() is always its current top fragment, so each
        // wait sees whichever page was pushed last.
        val main = UserCentreHost.main()
        val top = { main.topFragment as Fragment }
        val view = { top().view }
        // The home and scan fragments are kept so the final back stack can be compared against
        // them.
        val home = top()
        home.requireView().findViewById<View>(R.id.sendTabCl).performClick()
        home.requireView().findViewById<View>(R.id.obtainMissionTv).performClick()
        until("the scan page", view) { top() is GetSendTaskScanFragment }
        val scan = top()
        scan.requireView().findViewById<View>(R.id.selfCardSelectIv).performClick()
        scan.requireView().findViewById<View>(R.id.manualInputTv).performClick()
        until("the self-send page", view) { top() is SelfSendFragment }
        val page = top() as SelfSendFragment
        fun <T : View> onPage(id: Int): T = top().requireView().findViewById(id)
        // the sender: a new address added to the book (the new-address form), then chosen
        page.requireView().findViewById<View>(R.id.senderView).performClick()
        // Waits until the address book has loaded its existing rows.
        until("the address book", view) { top() !== page && row(top().view, "黄蓉") != null }
        onPage<View>(R.id.addTv).performClick()
        // The form is open once an addressRv exists and is not shown; a missing view gives null,
        // which keeps the wait going.
        until("the new-address form", view) { top().view?.findViewById<View>(R.id.addressRv)?.isShown == false }
        type(onPage(R.id.nameView), "杨过")
        type(onPage(R.id.phoneView), "13900000001")
        // The region row must be shown; its picker dialog is then confirmed with 确定, accepting the
        // region offered.
        onPage<View>(R.id.liveBlockView).apply { assertTrue(isShown) }.performClick()
        until("the region picker", view) { "选择地址" in texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        clickInDialog("确定")
        onPage<EditText>(R.id.liveDetailContentEt).setText("终南山1号")
        // Submit is enabled only once the name, phone, region and detail are filled.
        onPage<View>(R.id.submitTv).apply { assertTrue(isEnabled) }.performClick()
        toasted(page.getString(R.string.save_success))
        // the form closes itself, back to the sender's book, reloaded with 杨过; its 在地图上选择 fills the region and
        // address from the place picked (MainActivity's own permission request ends first)
        until("the sender's book", view) { row(top().view, "杨过") != null && main.supportFragmentManager.findFragmentByTag("com.evrario.lib.androidx.permission.PermissionFragment") == null }
        onPage<View>(R.id.locationCl).apply { assertTrue(isShown) }.performClick()
        // The tap inside the check repeats each round and returns true only once the place row
        // exists and was clicked.
        until("the map", view) { top() is MapPoiFragment && click(top().view, "深圳书城中心城") }
        onPage<View>(R.id.navRightTv).performClick()
        // Picking the place fills both the detail address and the region row, and navRightTv
        // confirms the pick.
        until("the address from the map", view) { onPage<EditText>(R.id.liveDetailContentEt).text.toString() == "福中一路2014号深圳书城中心城" }
        assertEquals("广东省深圳市福田区", onPage<StoreItemView>(R.id.liveBlockView).content)
        // Back closes the book and returns to the self-send form.
        main.onBackPressed()
        until("the form", view) { top() === page }
        Thread.sleep(1100) // the sender row drops taps within a second of the last one
        // Picks the sender and then the receiver by name from their books, waiting after each pick
        // for the form to come back on top.
        for ((row, name) in listOf(R.id.senderView to "杨过", R.id.receiverView to "北京收件中心")) {
            page.requireView().findViewById<View>(row).performClick()
            until("the address $name", view) { top() !== page && row(top().view, name) != null }
            row(top().view, name)!!.performClick()
            until("the form", view) { top() === page }
        }
        page.requireView().findViewById<View>(R.id.goodsEv).performClick()
        until("the goods sheet", view) { sheet(page, "SendCallGoodsInfoFragment") != null }
        sheet(page, "SendCallGoodsInfoFragment")!!.requireView().findViewById<EditText>(R.id.itemNameEt).setText("文件")
        sheet(page, "SendCallGoodsInfoFragment")!!.requireView().findViewById<View>(R.id.confirmItemTv).performClick()
        page.requireView().findViewById<View>(R.id.addWeightTv).performClick()
        page.requireView().findViewById<View>(R.id.productTypeEv).performClick()
        until("the products", view) { sheet(page, "SendCallProductTypeFragment") != null }
        assertTrue(click(sheet(page, "SendCallProductTypeFragment")!!.view, "标准快递"))
        click(sheet(page, "SendCallProductTypeFragment")?.view, "确定")
        until("the fee", view) { page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.isNotEmpty() }
        page.requireView().findViewById<View>(R.id.submitTv).performClick()
        until("the collect page of the new order", view) { top() is SendCallTaskEditFragment }
        // The new order is the last sendTasks entry, and its names and receiver phone must match
        // the book entries chosen.
        val placed = StubServer.state().getAsJsonObject("home").getAsJsonArray("sendTasks").last().asJsonObject
        assertEquals("3", placed.get("task_type").asString)
        assertEquals("杨过", placed.get("consignor_name").asString)
        assertEquals("北京收件中心", placed.get("consignee_name").asString)
        until("the new task", view) { top().view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == placed.get("express_id").asString }
        // the form closed itself: the collect page is over the scan page, which is hidden
        assertEquals(listOf(home, scan, top()), main.supportFragmentManager.fragments.filterIsInstance<ISupportFragment>())
        assertTrue(scan.isHidden)
        assertEquals("01087654321", placed.get("consignee_phone").asString)
    }

    @Test
    fun servicePageOpensWithoutAServiceList() {
        val page = SendCallVasFragment.newInstance("SO20260001", "SF1552000000001", 1, "", null) { _, _ -> }
        UserCentreHost.open(page)
        // no service rows
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.keyAuthCl).visibility)
    }

    @Test
    fun dimensionsStayWhenTheirVolumeHasMoreThanFourDecimals() {
        val page = SelfSendFragment.newInstance()
        UserCentreHost.open(page)
        // Each side is 11, so their product is 1331; the field shows 0.0013, which is 1331 divided
        // by 1,000,000 and cut to four decimals, and the length field still reads 11.
        for (id in listOf(R.id.lengthEt, R.id.widthEt, R.id.heightEt)) page.requireView().findViewById<EditText>(id).setText("11")
        assertEquals("0.0013", page.requireView().findViewById<EditText>(R.id.countVolumeEt).text.toString())
        assertEquals("11", page.requireView().findViewById<EditText>(R.id.lengthEt).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun senderIsCheckedByTheIdCardOcr() {
        // Camera and storage permissions are granted so the OCR button starts the camera activity.
        shadowOf(UserCentreHost.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = SendCallTaskEditFragment.create("SO20260001", "SF1552000000001", "AP000001")
        val host = UserCentreHost.open(page)
        until("the task", { page.view }) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000001" }
        page.requireView().findViewById<View>(R.id.authEv).performClick()
        until("the auth page", { host.top.view }) { host.top is SendCallAuthFragment }
        host.view<View>(R.id.selfOcrIv).performClick()
        UserCentreHost.idle()
        // Started activities are taken in order until the camera one is found, skipping any
        // earlier starts.
        var request = shadowOf(host).nextStartedActivityForResult
        while (request.intent.component?.className != CameraActivity::class.java.name) request = shadowOf(host).nextStartedActivityForResult
        // Builds the camera activity from that intent and hands its result code and result intent
        // back to the host, as if the camera page had returned.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        shadowOf(host).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // The card number read from the result fills selfIdCardEt; saving returns to the collect
        // page and sets is_real_name to 1 in the detail.
        until("the card read", { host.top.view }) { host.view<TextView>(R.id.selfIdCardEt).text.toString() == "440304199001011234" }
        host.view<View>(R.id.saveTv).performClick()
        until("the check", view = { page.view }) { host.top === page }
        assertTrue(page.getString(R.string.has_authenticated) in texts(page.requireView().findViewById(R.id.authEv)))
        assertEquals(1, detail("SF1552000000001")!!.get("is_real_name").asInt)
    }

    @Test
    @Config(shadows = [WorkJobsTest.Printer::class])
    fun waybillIsPrintedOnThePrinterConnectedFromThePage() {
        shadowOf(UserCentreHost.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val page = SendCallTaskEditFragment.create("SO20260004", "SF1552000000004", "AP000004")
        val host = UserCentreHost.open(page)
        val view = { page.view }
        until("the task", view) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000000004" }
        // no printer yet: the page offers the printer manager
        page.requireView().findViewById<View>(R.id.btn2Tv).performClick()
        until("the print dialog", view) { page.getString(R.string.printer_not_conned) in texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        clickInDialog(page.getString(R.string.printer_manager))
        until("the printer page", { host.top.view }) { host.top is PrinterConnectFragment }
        // The name given here is the row text that is then tapped in waitConnRv.
        WorkJobsTest.found("00:11:22:33:44:88", "Printer_90BE")
        // The tap repeats each round until the connected panel becomes visible.
        until("the connection", { host.top.view }) {
            click(host.view(R.id.waitConnRv), "Printer_90BE")
            host.view<View>(R.id.connedCl).visibility == View.VISIBLE
        }
        host.onBackPressed()
        // printSettingTv is selected once the collect page sees the connection.
        until("the collect page", view) { host.top === page && page.requireView().findViewById<View>(R.id.printSettingTv).isSelected }
        Thread.sleep(1000) // the button drops taps within a second of the last one
        page.requireView().findViewById<View>(R.id.btn2Tv).performClick()
        until("the printed waybill", view) { detail("SF1552000000004")!!.has("printed") }
        // Reads what was written to the last Bluetooth socket through ShadowBluetoothSocket's
        // output sink; only one read of up to 512 bytes is decoded as GB2312 and searched for the
        // TEXT line with the waybill.
        val sink = (shadowOf(WorkJobsTest.Printer.sockets.last()) as ShadowBluetoothSocket).outputStreamSink
        val bytes = ByteArray(512)
        until("the bytes", view) { sink.available() > 0 }
        assertTrue(String(bytes, 0, sink.read(bytes), charset("GB2312")).contains("TEXT 4 0 20 20 SF1552000000004"))
    }
}
