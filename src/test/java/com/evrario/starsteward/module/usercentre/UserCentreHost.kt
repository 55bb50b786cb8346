package com.evrario.starsteward.module.usercentre

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.event.EventManager
import com.evrario.starsteward.MainActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.CommentQRFragment
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.solrodor.polling.PollingService
import login.session.LoginSession
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The page host of the user-centre tests: MainActivity's container, a logged-in courier, the stand-in server. */
class UserCentreHost : BaseActivity(R.layout.activity_main) {
    companion object {
        val app get() = RuntimeEnvironment.getApplication()

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun waitFor(what: String = "timed out", check: () -> Boolean) {
            repeat(800) {
                idle()
                if (check()) return
                Thread.sleep(25)
            }
            assertTrue(what, check())
        }

        /** The seed courier logged in, with the user info loaded (Msg 1000 -> 1001) as MainActivity does. */
        fun login(phone: String = "13800138000") {
            StubServer.start()
            StubServer.reset()
            LoginSession.INSTANCE.clearAll()
            store(phone)
            val got = mutableListOf<Int>()
            val events = object { @Subscribe fun on(m: Msg) { got += m.type } }
            EventManager.instance.register(events)
            EventManager.instance.postEvent(Msg(1000))
            waitFor("user info") { 1001 in got }
            EventManager.instance.unregister(events)
        }

        /** Stores the courier's login as a past sign-in left it (the stand-in's state stays as it is). */
        private fun store(phone: String) {
            val account = StubServer.openSession(StubServer.accountByPhone(phone))
            LoginSession.INSTANCE.setUid(account.get("uid").asString)
            LoginSession.INSTANCE.setSTokenKey("STOKEN")
            LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
            LoginSession.INSTANCE.setUssKey("USS")
            LoginSession.INSTANCE.setUssValue(account.get("uss").asString)
        }

        /** MainActivity started with the seed courier's login stored, until [page] (its first page) shows. */
        fun main(page: Class<out Fragment> = HomeFragment::class.java): MainActivity {
            StubServer.start()
            store("13800138000")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor("${page.simpleName} shown") { main.supportFragmentManager.fragments.any { page.isInstance(it) } }
            return main
        }

        /** MainActivity started with the stored login, and its HomeFragment. */
        fun startMain(): Pair<MainActivity, HomeFragment> =
            main().let { it to it.supportFragmentManager.fragments.first { f -> f is HomeFragment } as HomeFragment }

        /** A layout pass of the activity's window (lists make their rows in it). */
        fun layout(activity: Activity) {
            activity.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            activity.window.decorView.layout(0, 0, 1080, 4000)
        }

        fun user() = StubServer.findIn(StubServer.accounts(), "uid", "20001").getAsJsonObject("user")

        /** The page on top of [activity]'s stack. */
        fun topPage(activity: BaseActivity) = activity.topFragment as BaseFragment

        /** Opens [page] as the root page of a new host. */
        fun open(page: ISupportFragment): UserCentreHost {
            val host = Robolectric.buildActivity(UserCentreHost::class.java).setup().get()
            host.loadRootFragment(R.id.contentFl, page, true, false)
            idle()
            return host
        }

        /** Runs the next round of a PollingHelper poll, as its service would after [intervalMs]. */
        fun poll(id: Int, action: String, intervalMs: Long) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(intervalMs))
            val intent = Intent(app, PollingService::class.java).setAction(action).putExtra("pollingID", id)
                .putExtra("intervalMillis", intervalMs).putExtra("from", "handler")
            Robolectric.buildService(PollingService::class.java, intent).create().startCommand(0, 1)
            idle()
        }

        /** Clicks the first view under [root] that shows [text] (or the row holding it); false when there is none. */
        fun click(root: View?, text: String): Boolean {
            var found = find(root) { it is TextView && it.text.toString() == text } ?: return false
            // the tap lands on the row that takes it
            while (!found.hasOnClickListeners() && found.parent is View && found !== root) found = found.parent as View
            found.performClick()
            idle()
            return true
        }

        /** Clicks [text] in the dialog shown last. */
        fun clickInDialog(text: String) =
            assertTrue(text, click(ShadowDialog.getLatestDialog()?.window?.decorView, text))

        /** Leaves the comment QR page that signing opens, the customer not having commented (the reminder confirmed). */
        fun leaveComment(activity: FragmentActivity) {
            fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            waitFor("comment page") { all(activity.supportFragmentManager.fragments).any { it is CommentQRFragment && it.view != null } }
            all(activity.supportFragmentManager.fragments).first { it is CommentQRFragment }.requireView().findViewById<View>(R.id.completeTv).performClick()
            idle()
            clickInDialog(app.getString(R.string.alright))
        }

        fun find(view: View?, match: (View) -> Boolean): View? = when {
            view == null -> null
            match(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
            else -> null
        }

        /** Waits until the last toast shows [text]. */
        fun toasted(text: String) = waitFor("toast: $text") { toast() == text }

        fun texts(view: View?): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The text of the last toast (ToastManager shows it 200 ms after the call). */
        fun toast(): String? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            return ShadowToast.getLatestToast()?.let { texts(it.view).joinToString("") }
        }
    }

    val top get() = topFragment as BaseFragment
    fun shown() = texts(top.view)
    fun <T : View> view(id: Int): T = top.requireView().findViewById(id)
}
