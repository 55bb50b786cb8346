/*
 * Exercises the SMS manager pages in Robolectric against StubServer: a package recharge, a card's
 * SMS with template changes started from the home, and the send-type setting. Each test checks the
 * screen and also the JSON the stub stored (bills, sent messages, user info), which ties a UI
 * action to the request it caused. Two tests log in and open a fragment in a host. The card test
 * starts the main activity instead and follows main.topFragment from page to page.
 */
package com.evrario.starsteward.module.usercentre.sms

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.tasklist.view.DispatchExpressCardView
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.find
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.layout
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.texts
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toast
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.user
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import com.evrario.starsteward.module.usercentre.sms.recharge.SmsRechargeFragment
import com.evrario.starsteward.module.usercentre.sms.recharge.SmsRechargeHistoryFragment
import com.evrario.starsteward.module.usercentre.sms.template.SMSTemplateListFragment
import com.evrario.starsteward.module.usercentre.sms.template.SMSTemplateSettingFragment
import com.evrario.starsteward.module.usercentre.sms.template.SMSTypeSettingsFragment
import com.evrario.starsteward.module.usercentre.sms.template.view.SMSTemplateItemView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.net.URL

/**
 * SMS manager: recharge a package with WeChat pay and find it in the history; change the send type; a task card's SMS in
 * its list; set and stop templates.
 */
@RunWith(RobolectricTestRunner::class)
class SmsJobsTest {
    @Test
    fun rechargeWithWeChatPayAddsTheCount() {
        login()
        val host = open(SmsManagerFragment.factory.newInstance())
        // The balance comes from the server. Waiting for it confirms the seed count before the
        // recharge changes it.
        waitFor { host.view<TextView>(R.id.smsLeftTv).text == "100条" }
        host.view<LinearLayout>(R.id.smsChargeLl).performClick()
        waitFor("packages") { host.top is SmsRechargeFragment && host.view<LinearLayout>(R.id.packageLl).childCount == 2 }
        // Picks the second of the two packages. In this run its bill is 4500 and the count rises
        // by 500, so 100 becomes 600.
        host.view<LinearLayout>(R.id.packageLl).getChildAt(1).performClick()
        host.view<TextView>(R.id.payTv).performClick()
        // The pay tap makes one bill on the stub. Waiting for a size of exactly 1 means the bill
        // read next is the one this tap made.
        waitFor("bill") { StubServer.list("userCentre", "wxBills").size() == 1 }
        val bill = StubServer.list("userCentre", "wxBills")[0].asJsonObject
        assertEquals(4500, bill["amount"].asInt)
        // WeChat side: the bill is paid, and WXPayEntryActivity reports it (Msg 3000).
        URL(StubServer.url() + "/wxpay/prepay_" + bill["bill_id"].asString).readText()
        // The page knows the bill once the pay answer is handled on the main thread: report until it checks it.
        waitFor("recharge toast") { EventManager.instance.postEvent(Msg(3000)); toast() == host.getString(R.string.sms_recharge_success) }
        waitFor("count") { host.view<TextView>(R.id.smsLeftTv).text == "600条" }
        // the recharge history of this month lists it
        host.view<TextView>(R.id.historyTv).performClick()
        waitFor("history") { host.top is SmsRechargeHistoryFragment && layout(host).let { "500条" in host.shown() } }
        // The stored amount of 4500 in hundredths shows as 45.00, and 500 is the count the package
        // added.
        assertEquals("共充值45.00元，购买500条", host.view<TextView>(R.id.smsCountNoticeTv).text.toString())
    }

    @Test
    fun cardSmsIsListedAndTemplatesAreSetAndStoppedFromTheHome() {
        // This test starts and resets the stub itself, so it sees fresh seed data even after the
        // recharge test changed counts and bills.
        StubServer.start()
        StubServer.reset()
        val (main, home) = startMain()
        // 发短信 on a dispatch card: the message is in the manager's list and counts of the day
        val card = { find(home.view) { it is DispatchExpressCardView && it.isShown } }
        waitFor("a card") { card() != null }
        val waybill = card()!!.findViewById<TextView>(R.id.expressIdTv).text.toString()
        card()!!.findViewById<View>(R.id.sendSmsView).performClick()
        toasted(main.getString(R.string.sms_sending))
        // This second sendSmsView is the one inside the home's bottom sheet, not the card's.
        // Tapping it opens the SMS manager.
        home.requireView().findViewById<View>(R.id.bottomSheetView).findViewById<View>(R.id.sendSmsView).performClick()
        waitFor("SMS manager") { main.topFragment is SmsManagerFragment }
        val manager = (main.topFragment as SmsManagerFragment).requireView()
        // The expected count of the day is worked out from the stub's sent list. It counts entries
        // whose sendTime starts with LocalDate.now() in ISO form, so the message just sent from
        // the card is included.
        val today = StubServer.part("userCentre")["smsSent"].asJsonArray.count { it.asJsonObject["sendTime"].asString.startsWith(java.time.LocalDate.now().toString()) }
        waitFor("the sent message") { manager.findViewById<TextView>(R.id.sendCountTv).text == "$today" && layout(main).let { texts(manager.findViewById(R.id.smsRv)).contains(waybill) } }
        (main.topFragment as SmsManagerFragment).requireView().findViewById<View>(R.id.smsTemplateLl).performClick()
        waitFor("templates") { main.topFragment is SMSTemplateListFragment }
        val page = main.topFragment as SMSTemplateListFragment
        // rows lays out main and then gathers every SMSTemplateItemView under the given list. row
        // returns the first of them whose texts contain the given text, or null.
        val rows = { list: Int -> layout(main).let { items(page.requireView().findViewById(list)) } }
        val row = { list: Int, text: String -> rows(list).firstOrNull { text in texts(it) } }
        // the seed courier uses T1; T2 and T3 are not set
        waitFor("lists") { row(R.id.currentTemplateRv, "【望京便民驿站】您的快递已到，请到望京街1号底商取件") != null && rows(R.id.unConfiguredRv).size == 2 }

        row(R.id.unConfiguredRv, "您的快递已放在#存放位置#，请及时取件")!!.findViewById<View>(R.id.setUpTv).performClick()
        waitFor("setting") { main.topFragment is SMSTemplateSettingFragment }
        val setting = main.topFragment as SMSTemplateSettingFragment
        (setting.requireView().findViewById<LinearLayout>(R.id.paramLl).getChildAt(0) as EditText).setText("门卫室")
        setting.requireView().findViewById<View>(R.id.saveTv).performClick()
        // The identity check requires a return to the same list fragment instance, not a newly
        // made one.
        waitFor("set and in use") { main.topFragment === page && row(R.id.currentTemplateRv, "您的快递已放在门卫室，请及时取件") != null }

        // Tapping startTv on a template in use stops it. It moves to configuredRv, and only the
        // newly set template is left in currentTemplateRv.
        row(R.id.currentTemplateRv, "【望京便民驿站】您的快递已到，请到望京街1号底商取件")!!.findViewById<View>(R.id.startTv).performClick()
        waitFor("stopped") { row(R.id.configuredRv, "【望京便民驿站】您的快递已到，请到望京街1号底商取件") != null }
        assertEquals(1, rows(R.id.currentTemplateRv).size)
    }

    /**
     * Walks the tree depth-first and collects each SMSTemplateItemView. It does not descend into
     * an item it has found, so an item nested inside another is not collected.
     */
    private fun items(view: View): List<SMSTemplateItemView> = when (view) {
        is SMSTemplateItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { items(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun sendTypeIsSavedToTheUserInfo() {
        login()
        val host = open(SmsManagerFragment.factory.newInstance())
        host.view<LinearLayout>(R.id.smsSetUpLl).performClick()
        waitFor { host.top is SMSTypeSettingsFragment }
        // The seed user starts with smsAndCloudRb checked.
        assertEquals(true, host.view<RadioButton>(R.id.smsAndCloudRb).isChecked)
        host.view<RadioButton>(R.id.smsOnlyRb).isChecked = true
        host.view<RadioButton>(R.id.confirmRb).isChecked = true
        host.view<TextView>(R.id.saveTv).performClick()
        waitFor("saved") { host.top is SmsManagerFragment }
        // Choosing smsOnlyRb and confirmRb stores 0 in both notificationType and triggerType of
        // the stub user's sms_info.
        assertEquals(0, user().getAsJsonObject("sms_info")["notificationType"].asInt)
        assertEquals(0, user().getAsJsonObject("sms_info")["triggerType"].asInt)
        waitFor("shown") { host.view<TextView>(R.id.smsSetUpTv).text == "仅短信/二次确认后发送" }
    }
}
