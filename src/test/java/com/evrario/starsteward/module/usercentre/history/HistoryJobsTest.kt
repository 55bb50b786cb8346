/*
 * Drives the task history page in Robolectric against StubServer's seed orders. It logs in, opens
 * HistoryTaskFragment in the host, then follows one path in order: the dispatch list, two status
 * filters picked through a popup, a card's detail and back, the send tab, and the search page.
 * Each step relies on the fragment that the step before left on top. Screens are checked by
 * joining all the texts of the top fragment into one string and looking for order numbers in it.
 */
package com.evrario.starsteward.module.usercentre.history

import android.widget.EditText
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.click
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.idle
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.history.detail.HistoryDispatchDetailFragment
import com.evrario.starsteward.module.usercentre.history.view.HistoryTaskCardView
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** Task history: the finished orders by day, the status filter, the dispatch detail, the send tab and the search. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    companion object {
        /**
         * The server is started once for the whole class. No reset is called here, so the test
         * reads the data the server holds when it starts.
         */
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    /**
     * Joins every text of the top fragment's view with "|", so a check such as "order in page()"
     * matches any label on screen. The separator stops two neighbouring texts from fusing into a
     * false match.
     */
    private fun UserCentreHost.page() = texts(top.view).joinToString("|")

    /**
     * Opens the filter popup from its icon, picks the given status, then confirms. idle() must run
     * first so that the popup exists before Robolectric's latest popup window is read. Both clicks
     * are asserted, so a missing label fails here rather than in a later wait.
     */
    private fun UserCentreHost.filter(status: String) {
        view<android.view.View>(R.id.dispatchFilterIv).performClick()
        idle()
        val popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertTrue(click(popup, status))
        assertTrue(click(popup, "确定"))
    }

    @Test
    fun finishedTasksAreListedByDayFilteredByStatusAndOpenTheirDetail() {
        login()
        val host = open(HistoryTaskFragment())
        // The two signed seed orders, on the day they ended.
        waitFor("dispatch history") { host.page().let { "2026-12-17" in it && "SF1431000000007" in it && "SF1431000000008" in it } }
        // An order outside the two signed seed orders must not appear in the dispatch history.
        assertTrue("SF1431000000001" !in host.page())

        // The status goes out as status: no order of the courier was returned, all were signed.
        host.filter("已退回")
        waitFor("returned: none") { "SF1431000000007" !in host.page() }
        host.filter("已签收")
        waitFor("signed") { "SF1431000000008" in host.page() }

        // find returns null when no card holds this order number, and !! then fails the test.
        find(host.top.view) { it is HistoryTaskCardView && "SF1431000000007" in texts(it) }!!.performClick()
        waitFor("detail") { host.top is HistoryDispatchDetailFragment && host.view<TextView>(R.id.expressIdTv).text == "SF1431000000007" }
        // Closing the detail and idling brings the history list back to the top before the send
        // tab is tapped.
        host.top.popChildFragment()
        idle()

        // The send tab lists the collected order; the search finds a finished dispatch order by consignee.
        host.view<TextView>(R.id.sendTabTv).performClick()
        waitFor("send history") { "SF1552000000005" in host.page() }
        host.view<TextView>(R.id.navRightTv).performClick()
        waitFor("search page") { host.top is HistorySearchFragment }
        host.view<EditText>(R.id.searchEt).setText("孙丽")
        host.view<TextView>(R.id.searchTv).performClick()
        waitFor("search result") { "SF1431000000007" in host.page() }
    }
}
