package com.evrario.starsteward.module.usercentre

import com.evrario.starsteward.R
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.poll
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toast
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.user
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.net.URL

/** Account-side jobs of the user centre: deposit, ... */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @Test
    fun depositIsPaidThroughWeChatThenRefunded() {
        login()
        user().addProperty("cash_pledge_pay", "0")
        val host = open(DepositFragment.newInstance())
        val exec = { host.view<TextView>(R.id.execTv) }
        waitFor { exec().text == "缴纳押金" }
        exec().performClick()
        waitFor { StubServer.list("userCentre", "wxBills").size() == 1 }
        // WeChat is not installed here: the app says so; the bill is paid on the WeChat side.
        assertEquals(host.getString(R.string.need_install_we_chat), toast())
        val bill = StubServer.list("userCentre", "wxBills")[0].asJsonObject.get("bill_id").asString
        URL(StubServer.url() + "/wxpay/prepay_$bill").readText()
        poll(100099, "PledgeStateAction", 3000)
        waitFor { exec().text == "退还押金" }
        assertEquals("押金缴纳成功", toast())

        exec().performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickInDialog("退还押金")
        waitFor { user().get("cash_pledge_pay").asString == "2" }
        assertEquals(host.getString(R.string.return_deposit_notice), toast())
        poll(100099, "PledgeStateAction", 3000)
        waitFor { !exec().isEnabled }
        // The back office ends the refund; the next poll shows it.
        user().addProperty("cash_pledge_pay", "0")
        poll(100099, "PledgeStateAction", 3000)
        waitFor { exec().text == "缴纳押金" }
        assertEquals("押金退还成功", toast())
    }
}
