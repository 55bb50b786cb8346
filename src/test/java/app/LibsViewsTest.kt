/*
 * Robolectric tests of a BaseUIActivity page's navigation bar with click tracking by Uatu2, and of
 * UpgradeManager's check, download and install. Both talk to StubServer, which is started and
 * reset before each test. Their work runs on background threads that post back to the main looper,
 * so waitFor alternates main-looper idling and short sleeps until a condition holds.
 */
package app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import app.base.BaseApplication
import app.event.EventManager
import app.event.EventReceiver
import com.evrario.lib.base.ui.BaseUIActivity
import com.evrario.lib.base.ui.style.StatusStyle
import com.evrario.starsteward.R
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.model.init.Uatu2Config
import com.evrario.uatu2.model.init.Uatu2Setting
import com.melvozo.lib_base_common.dialog.UpgradeDialog
import com.melvozo.lib_base_common.dialog.UpgradeManager
import com.melvozo.lib_base_common.dialog.util.UpgradeEvent
import com.melvozo.lib_base_common.upgrade.entity.UpgradeInfo
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.io.File

/** The navigation bar of a page, a click on it tracked and uploaded, and the app upgrade from check to install. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibsViewsTest.App::class)
class LibsViewsTest {
    class App : BaseApplication()

    class Page : BaseUIActivity() {
        override fun getLayoutId() = R.layout.lib_rv_common_empty
        override fun initData(savedInstanceState: Bundle?) {}
        /**
         * The title given here must appear in navMainTitleTv.
         */
        override fun getNavigationState() = StatusStyle.ColorTitleStyle(R.color.white, "我的页面")
    }

    /**
     * Collects every UpgradeEvent posted while registered, in order.
     */
    class Upgrades : EventReceiver<UpgradeEvent> {
        val got = mutableListOf<UpgradeEvent>()
        override fun dispatch(eventBean: UpgradeEvent) { got += eventBean }
        @Subscribe override fun onEvent(eventBean: UpgradeEvent) = super.onEvent(eventBean)
    }

    @Before
    fun server() {
        StubServer.start()
        StubServer.reset()
    }

    /**
     * Polls for up to 10 s in 20 ms steps, running main-looper work between checks. On timeout the
     * final assertTrue fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what())
    }

    @Test
    fun theBarShowsTheTitleGoesBackAndItsClicksAreUploaded() {
        // The project id string given here must come back inside the uploaded log text.
        Uatu2.init(Uatu2Config(false, "YOUR_UATU2_PROJECT_ID", "u1"), Uatu2Setting())
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        assertEquals("我的页面", page.findViewById<TextView>(R.id.navMainTitleTv).text.toString())

        // The bar's left control finishes the page.
        page.findViewById<android.view.View>(R.id.navLeftMainTcv).performClick()
        assertTrue(page.isFinishing)

        Uatu2.forceUpload()
        // forceUpload sends the recorded events; exactly one entry must land in StubServer's
        // "app"/"logs" list.
        waitFor { StubServer.list("app", "logs").size() == 1 }
        val text = StubServer.list("app", "logs")[0].asJsonObject["text"].asString
        assertTrue(text, text.contains("*YOUR_UATU2_PROJECT_ID*") && text.contains("*start*cold"))
        // The click record names the page class with its $ and the view's id name navLeftMainTcv.
        assertTrue(text, text.contains("*click*-1*app.LibsViewsTest\$Page:navLeftMainTcv*"))
    }

    @Test
    fun anUpgradeIsOfferedDownloadedAndInstalled() {
        // The stub now offers 1.1.0 against the 1.0.0 configured below, so the check must report
        // an upgrade.
        StubServer.part("app").getAsJsonObject("upgrade").addProperty("version", "1.1.0")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Upgrades().also { EventManager.register(it) }
        UpgradeManager.getInstance().configure(StubServer.url(), "YOUR_APP_ID", "1.0.0")
        UpgradeManager.getInstance().checkUpgrade()
        // The event of type 1000 carries the UpgradeInfo.
        waitFor { events.got.any { it.type == 1000 } }
        assertTrue((events.got.first { it.type == 1000 }.data as UpgradeInfo).isUpgrade)

        val dialog = UpgradeDialog(activity).apply { showUpgradePrompt() }
        val confirm = dialog.findViewById<TextView>(R.id.tvConfirm)
        assertEquals("1. 修复已知问题\n2. 优化派件流程", dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The first click downloads. When the download is done the button turns to "安装APP", an
        // event of type 1002 has been posted, and the saved file is 64 × 1024 = 65536 bytes long.
        confirm.performClick()
        waitFor { confirm.text == "安装APP" }
        assertTrue(events.got.any { it.type == 1002 })
        assertEquals(64 * 1024L, File(UpgradeManager.getInstance().upgradeInfo.saveFilePath).length())

        // The second click on the same button installs. The content URI ends in upgrade/1.1.0.apk,
        // named after the offered version.
        confirm.performClick()
        val install = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://com.evrario.starsteward.fileprovider/upgrade/1.1.0.apk", install.data.toString())
        EventManager.unregister(events)
    }
}
