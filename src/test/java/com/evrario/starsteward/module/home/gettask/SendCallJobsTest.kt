package com.evrario.starsteward.module.home.gettask

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/** The collect page (SendCallTaskEditFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SendCallJobsTest {
    @Before
    fun setUp() = UserCentreHost.login()

    private fun task(expressId: String): JsonObject = StubServer.state().getAsJsonObject("home").getAsJsonArray("sendTasks")
        .map { it.asJsonObject }.first { it.get("express_id").asString == expressId }

    private fun detail(expressId: String): JsonObject? =
        StubServer.state().getAsJsonObject("getTask").getAsJsonObject("details").getAsJsonObject(expressId)

    /** Waits (the page's own delays run on the paused main looper's clock) until [check] holds. */
    private fun until(what: String, view: () -> View?, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return
            Thread.sleep(30)
        }
        throw AssertionError("$what; shown: ${texts(view())}; toast ${UserCentreHost.toast()}")
    }

    private fun sheet(page: Fragment, tag: String) = page.childFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null }

    private fun type(root: View, text: String) = (find(root) { it is EditText } as EditText).setText(text)

    @Test
    fun collectCalledSendTask() {
        val page = SendCallTaskEditFragment.create("SO20260001", "SF1552000001", "AP000001")
        val host = UserCentreHost.open(page)
        val view = { page.view }
        until("the task", view) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000001" }
        // sender: a new name, saved through the contact page
        page.requireView().findViewById<View>(R.id.sendEditIv).performClick()
        until("the contact page", { host.top.view }) { host.top !== page }
        type(host.top.requireView().findViewById(R.id.nameView), "郭靖")
        host.top.requireView().findViewById<View>(R.id.saveTv).performClick()
        until("the contact save", view) { host.top === page }
        assertEquals("郭靖", task("SF1552000001").get("consignor_name").asString)
        // goods weight one step up, product type, pay on send
        page.requireView().findViewById<View>(R.id.addWeightTv).performClick()
        until("the weight", view) { page.requireView().findViewById<TextView>(R.id.countWeightTv).text.toString() == "1.0" }
        page.requireView().findViewById<View>(R.id.productTypeEv).performClick()
        until("the products", view) { sheet(page, "SendCallProductTypeFragment") != null }
        assertTrue(click(sheet(page, "SendCallProductTypeFragment")!!.view, "标准快递"))
        page.requireView().findViewById<View>(R.id.sendPayTv).performClick()
        until("the fee", view) { page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.isNotEmpty() }
        val fee = page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.toString()
        // insured value 500 yuan
        page.requireView().findViewById<View>(R.id.keepPriceEv).performClick()
        until("the insurance sheet", view) { sheet(page, "SendCallInsuranceFragment") != null }
        sheet(page, "SendCallInsuranceFragment")!!.requireView().findViewById<EditText>(R.id.statementValueEt).setText("500")
        sheet(page, "SendCallInsuranceFragment")!!.requireView().findViewById<View>(R.id.saveTv).performClick()
        until("the fee with the insurance", view) { page.requireView().findViewById<TextView>(R.id.toPayValueTv).text.toString() != fee }
        // collect
        page.requireView().findViewById<View>(R.id.btn1Tv).performClick()
        until("the save", view) { task("SF1552000001").get("task_state").asString == "20" }
        assertEquals(1000, detail("SF1552000001")!!.getAsJsonObject("cargo_info").get("meta_weight").asInt)
        assertEquals("SE0004", detail("SF1552000001")!!.get("product_code").asString)
        assertEquals(50000, detail("SF1552000001")!!.getAsJsonObject("insured").get("insured_declared_value").asInt)
    }

    @Test
    fun monthCardIsCheckedBeforeTheFee() {
        val page = SendCallTaskEditFragment.create("SO20260001", "SF1552000001", "AP000001")
        UserCentreHost.open(page)
        val view = { page.view }
        until("the task", view) { page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000001" }
        page.requireView().findViewById<View>(R.id.monthPayTv).performClick()
        val card = page.requireView().findViewById<EditText>(R.id.monthCardNumEt)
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
        task("SF1552000003").addProperty("task_state", "10")
        val page = SendCallTaskEditFragment.create("SO20260003", "SF1552000003", "AP000003")
        val host = UserCentreHost.open(page)
        until("the code page", { host.top.view }) { host.top !== page }
        val code = host.top.requireView().findViewById<EditText>(R.id.codeEt)
        "1357".forEach { code.append(it.toString()) }
        toasted("取件码错误，请重新输入")
        repeat(4) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        "2468".forEach { code.append(it.toString()) }
        until("the task", { host.top.view }) { host.top === page && page.view?.findViewById<TextView>(R.id.expressIdTv)?.text.toString() == "SF1552000003" }
    }
}
