package com.evrario.starsteward.module.home.gettask

import android.widget.ImageView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.gettask.dispatch.GetDispatchTaskScanFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.poll
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.net.URL

/** Get-task jobs through the app's own pages against the stand-in (collect and print wait for the collect page). */
@RunWith(RobolectricTestRunner::class)
class GetTaskJobsTest {
    @Before
    fun setUp() = UserCentreHost.login()

    private fun task(expressId: String) = StubServer.state().getAsJsonObject("home").getAsJsonArray("sendTasks")
        .map { it.asJsonObject }.first { it.get("express_id").asString == expressId }

    @Test
    fun collectedTaskIsPaidByQr() {
        var paid: Boolean? = null
        val page = SendPayFragment.newInstance("SO20260003", "SF1552000000003", 1, "") { paid = it }
        UserCentreHost.open(page)
        waitFor("the pay QR") { page.view?.findViewById<ImageView>(R.id.qrCodeIv)?.drawable != null }
        assertEquals("20", task("SF1552000000003").get("task_state").asString)
        // The customer scans the QR: the pay service marks the bill paid
        val bill = StubServer.state().getAsJsonObject("getTask").getAsJsonArray("bills").last().asJsonObject
        URL(StubServer.url() + "/pay/" + bill.get("bill_id").asString).readText()
        poll(111117, "SendPayResultAction", 3000L)
        waitFor("the pay result") { paid != null }
        assertEquals(true, paid)
        assertEquals("30", task("SF1552000000003").get("task_state").asString)
    }

    @Test
    fun dispatchTaskIsTakenByScanningItsWaybill() {
        // A dispatch task of another courier
        val tasks = StubServer.state().getAsJsonObject("home").getAsJsonArray("dispatchTasks")
        val dispatchTask = tasks.map { it.asJsonObject }.first { it.get("express_id").asString == "SF1431000000008" }
        dispatchTask.addProperty("own_star_id", "20009")
        val page = GetDispatchTaskScanFragment.newInstance()
        UserCentreHost.open(page)
        // What the scanner hands over for a scanned waybill (the courier may take dispatch tasks: waybill mode)
        page.handleScannedCode("SF1431000000008", false)
        waitFor("the waybill check") { dispatchTask.get("own_star_id").asString == "20001" }
    }
}
