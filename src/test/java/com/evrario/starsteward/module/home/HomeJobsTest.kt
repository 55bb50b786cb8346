package com.evrario.starsteward.module.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startHome
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.loan.LoanFragment
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The home hub from the program's start: MainActivity with a stored login, its lists' counts, a user-centre row. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    @Before fun reset() = StubServer.reset()

    @Test
    fun homeShowsBothTabsWithCounts() {
        val (_, home) = startHome()
        val root = home.requireView()
        // 6 dispatch tasks in delivery; 4 send tasks of the seed courier (a collected one, status 70, is done)
        val tabs = { "${root.findViewById<TextView>(R.id.deliveryMissionTv).text} ${root.findViewById<TextView>(R.id.sendMissionTv).text}" }
        runCatching { waitFor { tabs() == "派件(6) 收件(4)" } }
        assertEquals("派件(6) 收件(4)", tabs())
        // the filter panel's status chips carry /app/delivery/ordercount's numbers
        root.findViewById<View>(R.id.deliveryFilterTv).performClick()
        val chips = root.findViewById<RecyclerView>(R.id.deliverStatusRecyclerView)
        waitFor("filter counts") {
            val holder = chips.adapter!!.createViewHolder(chips, 0)
            chips.adapter!!.bindViewHolder(holder, 0)
            (holder.itemView as TextView).text == "全部(6)"
        }
    }

    @Test
    fun loanRowOpensTheFormAndPopToFindsHome() {
        StubServer.findIn(StubServer.accounts(), "uid", "20001").getAsJsonObject("user").addProperty("can_apply_credit", 1)
        val (main, home) = startHome()
        waitFor("loan row") { home.requireView().findViewById<View>(R.id.loanView).visibility == View.VISIBLE }
        home.requireView().findViewById<View>(R.id.loanView).performClick()
        waitFor("loan page") { main.topFragment is LoanFragment }
        val loan = main.topFragment as LoanFragment
        // with a model the form is open, not the "not open" notice
        assertEquals(View.VISIBLE, loan.requireView().findViewById<View>(R.id.enabledGroup).visibility)
        loan.popTo(HomeFragment::class.java, false)
        waitFor("back home") { main.topFragment === home }
        assertTrue(texts(home.view).contains("派件(6)"))
    }

    @Test
    fun smsNoticeOfVersion250OpensTheSmsSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.5.0"
        val (main, _) = startHome()
        val notice = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.goSetTv) != null } }
        waitFor("the notice") { notice() != null }
        notice()!!.findViewById<View>(R.id.goSetTv).performClick()
        waitFor("the SMS settings") { main.topFragment is SmsManagerFragment }
    }
}
