package com.evrario.starsteward.module.usercentre.sms

import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toast
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.user
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.sms.manager.SmsManagerFragment
import com.evrario.starsteward.module.usercentre.sms.recharge.SmsRechargeFragment
import com.evrario.starsteward.module.usercentre.sms.template.SMSTypeSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.net.URL

/** SMS manager: recharge a package with WeChat pay; change the send type. */
@RunWith(RobolectricTestRunner::class)
class SmsJobsTest {
    @Test
    fun rechargeWithWeChatPayAddsTheCount() {
        login()
        val host = open(SmsManagerFragment.factory.newInstance())
        waitFor { host.view<TextView>(R.id.smsLeftTv).text == "100条" }
        host.view<LinearLayout>(R.id.smsChargeLl).performClick()
        waitFor("packages") { host.top is SmsRechargeFragment && host.view<LinearLayout>(R.id.packageLl).childCount == 2 }
        host.view<LinearLayout>(R.id.packageLl).getChildAt(1).performClick()
        host.view<TextView>(R.id.payTv).performClick()
        waitFor("bill") { StubServer.list("userCentre", "wxBills").size() == 1 }
        val bill = StubServer.list("userCentre", "wxBills")[0].asJsonObject
        assertEquals(4500, bill["amount"].asInt)
        // WeChat side: the bill is paid, and WXPayEntryActivity reports it (Msg 3000).
        URL(StubServer.url() + "/wxpay/prepay_" + bill["bill_id"].asString).readText()
        // The page knows the bill once the pay answer is handled on the main thread: report until it checks it.
        waitFor("recharge toast") { EventManager.instance.postEvent(Msg(3000)); toast() == host.getString(R.string.sms_recharge_success) }
        waitFor("count") { host.view<TextView>(R.id.smsLeftTv).text == "600条" }
    }

    @Test
    fun sendTypeIsSavedToTheUserInfo() {
        login()
        val host = open(SmsManagerFragment.factory.newInstance())
        host.view<LinearLayout>(R.id.smsSetUpLl).performClick()
        waitFor { host.top is SMSTypeSettingsFragment }
        assertEquals(true, host.view<RadioButton>(R.id.smsAndCloudRb).isChecked)
        host.view<RadioButton>(R.id.smsOnlyRb).isChecked = true
        host.view<RadioButton>(R.id.confirmRb).isChecked = true
        host.view<TextView>(R.id.saveTv).performClick()
        waitFor("saved") { host.top is SmsManagerFragment }
        assertEquals(0, user().getAsJsonObject("sms_info")["notificationType"].asInt)
        assertEquals(0, user().getAsJsonObject("sms_info")["triggerType"].asInt)
        waitFor("shown") { host.view<TextView>(R.id.smsSetUpTv).text == "仅短信/二次确认后发送" }
    }
}
