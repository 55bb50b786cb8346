/*
 * Opens a send order's detail page, waits for it to load, marks an exception through the reasons
 * list, and checks that the page reloads to show the abnormal case and that the server stored the
 * exception code.
 */
package com.evrario.starsteward.module.home.detail

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** Send order detail: the page loads the order, marks an exception through the send exception page, reloads. */
@RunWith(RobolectricTestRunner::class)
class DetailSendJobsTest {
    @Before
    fun setUp() = UserCentreHost.login()

    @Test
    fun sendDetailMarksAnException() {
        val page = DetailSendFragment.newInstance("SO20260001", "SF1552000000001")
        val host = UserCentreHost.open(page)
        // The mark button is shown only once the detail has loaded, so the lambda looks it up
        // again on each poll.
        val mark = { page.requireView().findViewById<View>(R.id.navRightTv) }
        waitFor("detail") { mark()?.visibility == View.VISIBLE }
        assertTrue("李明  20001" in UserCentreHost.texts(page.view))
        mark().performClick()
        val reasons = { host.findViewById<LinearLayout>(R.id.exceptionReasonLl) }
        waitFor("reasons") { reasons()?.childCount == 3 }
        reasons().getChildAt(0).performClick(); idle()
        // The description field is a compound view; the EditText sits inside it.
        host.findViewById<View>(R.id.descEt).findViewById<EditText>(R.id.contentEt).setText("客户取消寄件")
        host.findViewById<View>(R.id.okTv).performClick()
        // The abnormal case view becomes visible only after the page reloads the marked order.
        waitFor("reloaded") { page.requireView().findViewById<View>(R.id.abnormalCaseView).visibility == View.VISIBLE }
        val order = StubServer.state().getAsJsonObject("home").getAsJsonArray("sendTasks")
            .map { it.asJsonObject }.first { it.get("order_id").asString == "SO20260001" }
        // The first reason row is stored as exception code "1".
        assertEquals("1", order.get("exception_code").asString)
    }
}
