/*
 * Runs team management against StubServer, mostly from the leader's side, with one test from a
 * member's side. asLeader edits the stub user's JSON, posts Msg(1000), and waits until
 * UserInfoManager reports the leader role, so the team pages read the edited fields. Tests check
 * the screen through helpers that search the host's top fragment. They also check the stub's
 * teamMembers, teamSmsCodes and user data, to see that each tap reached the server. The member
 * test starts the main activity and reaches the team page from the home row.
 */
package com.evrario.starsteward.module.usercentre.team

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.event.EventManager
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.usercentre.UserCentreHost
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.clickInDialog
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.login
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.open
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.startMain
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.topPage
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.toasted
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.user
import com.evrario.starsteward.module.usercentre.UserCentreHost.Companion.waitFor
import com.evrario.starsteward.module.usercentre.team.contract.ContractDetailFragment
import com.evrario.starsteward.module.usercentre.team.model.TeamRole
import com.evrario.starsteward.support.pass.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** Team management from the leader's side: members, add with the SMS check, package, claims, contract, dissolve; a member leaves. */
@RunWith(RobolectricTestRunner::class)
class TeamJobsTest {
    /**
     * Reads teamMembers afresh on each call, so checks see the changes the pages made on the
     * server.
     */
    private fun members() = StubServer.list("userCentre", "teamMembers").map { it.asJsonObject }

    /** The seed courier as the leader of an outsourced team with no members yet. */
    private fun asLeader() {
        login()
        user().addProperty("role_type", "1")
        user().addProperty("parent_star_id", "20001")
        user().addProperty("out_source", 1)
        // After this post, the wait below polls until the stored user reports TeamRole.LEADER,
        // matching the role_type "1" set above.
        EventManager.instance.postEvent(Msg(1000))
        waitFor("user info") { UserInfoManager.instance.getUserInfo()?.roleType == TeamRole.LEADER }
    }

    @Test
    fun leaderAddsAMemberWithTheSmsCodeThenDissolvesTheTeam() {
        asLeader()
        val host = open(TeamFragment.factory.create(null))
        waitFor("guide") { host.view<TextView>(R.id.addTeamMember).isShown }
        host.view<TextView>(R.id.addTeamMember).performClick()
        waitFor { host.top is TeamAddFragment }
        host.view<EditText>(R.id.memberNameEt).setText("张三")
        // A ten-digit number gives the wrong-number toast. The eleven-digit number below goes
        // through.
        host.view<EditText>(R.id.memberPhoneEt).setText("1390000000")
        host.view<TextView>(R.id.sendSmsCodeTv).performClick()
        toasted(host.getString(R.string.plz_type_right_phone_num))
        host.view<EditText>(R.id.memberPhoneEt).setText("13900000001")
        Thread.sleep(1100) // the click throttle (1 s of wall-clock time) lets the next tap through
        host.view<TextView>(R.id.sendSmsCodeTv).performClick()
        waitFor("code page") { host.top is TeamCheckFragment }
        // The code the page expects is read from the stub's teamSmsCodes, keyed by the phone
        // number.
        val code = StubServer.part("userCentre").getAsJsonObject("teamSmsCodes").get("13900000001").asString
        val codeEt = host.view<EditText>(R.id.codeEt)
        "000000".forEach { codeEt.setText(it.toString()) }
        toasted("验证码错误")
        // Six delete key-down events clear the six wrong digits before the real code is typed.
        repeat(6) { codeEt.dispatchKeyEvent(android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_DEL)) }
        code.forEach { codeEt.setText(it.toString()) }
        waitFor("added") { host.getString(R.string.config_later) in UserCentreHost.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        clickInDialog(host.getString(R.string.config_later))
        waitFor("list") { host.top is TeamFragment && host.texts().containsAll(listOf("李明", "张三")) }
        // The existing member comes first and the added one is appended after it.
        assertEquals(listOf("李明", "张三"), members().map { it["real_name"].asString })

        host.titleRight().performClick()
        waitFor("dialog") { host.getString(R.string.dissolve) in UserCentreHost.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        clickInDialog(host.getString(R.string.dissolve))
        waitFor("dissolved") { members().isEmpty() && host.view<TextView>(R.id.addTeamMember).isShown }
        // Dissolving the team sets the stub user's role_type back to "0".
        assertEquals("0", user()["role_type"].asString)
    }

    @Test
    fun leaderBuysAPackageOpensTheClaimsPageAndSendsTheContract() {
        asLeader()
        // Adds a leader row and one member whose package_status and contract_status are "0". That
        // member is members()[1] in the checks below.
        StubServer.list("userCentre", "teamMembers").apply {
            add(StubServer.gson().toJsonTree(mapOf("star_id" to "20001", "parent_star_id" to "20001", "real_name" to "李明",
                "role_type" to "1", "status" to "在岗", "work_status" to "1")))
            add(StubServer.gson().toJsonTree(mapOf("star_id" to "30001", "parent_star_id" to "20001", "real_name" to "王五",
                "phone" to "13900000002", "role_type" to "2", "status" to "在岗", "work_status" to "1",
                "package_status" to "0", "contract_status" to "0")))
        }
        val host = open(TeamFragment.factory.create(null))
        waitFor("list") { host.texts().contains("王五") }
        host.shownView(R.id.securityServiceCl).performClick()
        waitFor("packages") { host.top is SecurityServicePackageFragment && host.view<TextView>(R.id.curFeeTv).text == "¥60.00" }
        host.view<TextView>(R.id.confirmTv).performClick()
        // Buying sets that member's package_status to "1" and package_type to "2" on the stub.
        waitFor("bought") { members()[1]["package_status"].asString == "1" && members()[1]["package_type"].asString == "2" }
        waitFor("back") { host.top is TeamFragment && host.texts().contains("保障服务待生效") }

        host.shownView(R.id.securityServiceCl).performClick()
        waitFor { host.top is SecurityServicePackageFragment }
        host.view<TextView>(R.id.settleProcessTv).performClick()
        waitFor { host.top is TeamClaimFragment }
        host.view<android.view.View>(R.id.startSettlementCl).performClick()
        waitFor("claims page") { host.top is TeamDayPackageSettlementWebFragment }
        // Three back presses close the claims web page, the claim page and the package page in
        // turn.
        host.onBackPressed()
        host.onBackPressed()
        host.onBackPressed()
        waitFor { host.top is TeamFragment }

        host.shownView(R.id.contractCl).performClick()
        // The sign button exists only while no contract is present. Waiting until it is shown
        // makes sure the detail has loaded.
        waitFor { host.top is ContractDetailFragment && host.view<TextView>(R.id.initiateSignWhenNoContractTv).isShown }
        host.view<TextView>(R.id.initiateSignWhenNoContractTv).performClick()
        waitFor("signing") { host.view<TextView>(R.id.sendSmsPromptTv).isShown }
        // Starting the signing sets the member's contract_status to "1" on the stub.
        assertEquals("1", members()[1]["contract_status"].asString)
        assertTrue(host.view<TextView>(R.id.promptTv).text.toString() == host.getString(R.string.contract_preview))
    }

    @Test
    fun memberLeavesTheTeamAndTheUserCentreDropsTheTeamRow() {
        login()
        user().addProperty("role_type", "2")
        user().addProperty("parent_star_id", "30001")
        val (main, home) = startMain()
        val teamRow = { home.requireView().findViewById<View>(R.id.myTeamView) }
        waitFor("team row") { teamRow().visibility == View.VISIBLE }
        teamRow().performClick()
        waitFor("team page") { topPage(main) is TeamFragment && topPage(main).view != null }
        UserCentreHost.find(topPage(main).view) { it.id == R.id.navRightTv }!!.performClick()
        waitFor("dialog") { main.getString(R.string.quit) in UserCentreHost.texts(ShadowDialog.getLatestDialog()?.window?.decorView) }
        clickInDialog(main.getString(R.string.quit))
        // The identity check means home is on top again, and the team row is hidden once the
        // member has left.
        waitFor("row gone") { topPage(main) === home && teamRow().visibility == View.GONE }
        assertEquals("0", user()["role_type"].asString)
    }

    private fun UserCentreHost.texts() = UserCentreHost.texts(top.view)
    private fun UserCentreHost.titleRight() = UserCentreHost.find(top.view) { it.id == R.id.navRightTv }!!
    /**
     * Matches only a shown view with the id, since the list can hold hidden ones too. !! fails the
     * test when none is found.
     */
    private fun UserCentreHost.shownView(id: Int) = UserCentreHost.find(top.view) { it.id == id && it.isShown }!!
}
