package com.evrario.starsteward.module.home

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.studyexam.StudyExamWebFragment
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.loan.LoanFragment
import com.evrario.starsteward.module.usercentre.loan.LoanWebFragment
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import me.yokeyword.fragmentation.ISupportFragment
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

/** The home hub from the program's start: MainActivity with a stored login, its lists' counts, user-centre rows (loan, study and exam). */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubServer.start() }
    }

    @Before fun reset() = StubServer.reset()

    @Test
    fun homeShowsBothTabsWithCounts() {
        val (_, home) = startMain()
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
    fun loanFormFromTheHubIsSubmittedAndOpensTheLendersPage() {
        UserCentreHost.user().addProperty("can_apply_credit", 1)
        val (main, home) = startMain()
        waitFor("loan row") { home.requireView().findViewById<View>(R.id.loanView).visibility == View.VISIBLE }
        home.requireView().findViewById<View>(R.id.loanView).performClick()
        waitFor("loan page") { main.topFragment is LoanFragment }
        val loan = main.topFragment as LoanFragment
        // with a model the form is open, not the "not open" notice
        assertEquals(View.VISIBLE, loan.requireView().findViewById<View>(R.id.enabledGroup).visibility)
        val field = { id: Int -> loan.requireView().findViewById<View>(id).findViewById<EditText>(R.id.contentEt) }
        field(R.id.storeDetailAddressView).setText("北京市朝阳区建国路88号")
        field(R.id.storeSquareView).setText("3000") // over the 300 m² bound: refused
        assertEquals("", field(R.id.storeSquareView).text.toString())
        field(R.id.storeSquareView).setText("30")
        field(R.id.storeRentView).setText("8000")
        field(R.id.storeEmployeeView).setText("3")
        assertEquals(false, loan.requireView().findViewById<View>(R.id.submitTv).isEnabled)
        field(R.id.storeRenovationView).setText("50000")
        UserCentreHost.user().addProperty("can_apply_credit", 0) // the offer was withdrawn meanwhile
        loan.requireView().findViewById<View>(R.id.submitTv).performClick()
        toasted("暂不满足申请条件")

        UserCentreHost.user().addProperty("can_apply_credit", 1)
        loan.requireView().findViewById<View>(R.id.submitTv).performClick()
        waitFor("the lender's page") { main.topFragment is LoanWebFragment }
        val sent = StubServer.list("userCentre", "loanApplications")[0].asJsonObject
        assertEquals(listOf("3000", "800000", "3", "5000000"), listOf("shop_area", "shop_rent", "shop_employees", "shop_invest").map { sent.get(it).asString })
        // the form closed itself: the lender's page is over the hub, which is hidden
        val web = main.topFragment as LoanWebFragment
        assertEquals("${StubServer.url()}/h5/credit/apply?apply_id=${sent.get("apply_id").asString}", web.requireView().findViewById<WebView>(R.id.mWebView).url)
        assertEquals(listOf(home, web), main.supportFragmentManager.fragments.filterIsInstance<ISupportFragment>())
        assertTrue(home.isHidden)
        web.popTo(HomeFragment::class.java, false)
        waitFor("back home") { main.topFragment === home }
        assertTrue(texts(home.view).contains("派件(6)"))
    }

    @Test
    fun studyExamWithoutAnAddressClosesAndTheHubStays() {
        UserCentreHost.user().addProperty("exam_h5_url", "")
        val (main, home) = startMain()
        var opened = false
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, s: Bundle?) { opened = opened || f is StudyExamWebFragment }
        }, false)
        home.requireView().findViewById<View>(R.id.studyAndExamView).performClick()
        waitFor("the exam page closed") { opened && main.supportFragmentManager.fragments.none { it is StudyExamWebFragment } }
        assertTrue(main.topFragment === home && home.isAdded && !home.isHidden)
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun smsNoticeOfVersion250OpensTheSmsSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.5.0"
        val (main, _) = startMain()
        val notice = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.goSetTv) != null } }
        waitFor("the notice") { notice() != null }
        notice()!!.findViewById<View>(R.id.goSetTv).performClick()
        waitFor("the SMS settings") { main.topFragment is SmsManagerFragment }
    }
}
