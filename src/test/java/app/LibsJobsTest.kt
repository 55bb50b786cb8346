/*
 * Robolectric tests of the app's toast, event, polling and navigation-result helpers. Time-driven
 * work is run by moving the main looper's clock with idle rather than by waiting. Services started
 * by the polling helper are not run by Robolectric itself, so the test builds each one from the
 * intent it recorded.
 */
package app

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.event.BaseEvent
import app.event.EventManager
import app.event.EventReceiver
import app.nav.support.NavResult
import app.toast.ToastManager
import app.toast.ToastView
import com.solrodor.polling.PollingForegroundService
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import com.solrodor.polling.PollingService
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Toasts (the last of quick calls wins), events through EventManager's receivers, a polling round, and a page result kept in saved state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibsJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Moves the paused main looper's clock forward by ms and runs every message that falls due, so
     * delayed posts run without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    class Ping(val n: Int) : BaseEvent
    class Receiver : EventReceiver<Ping> {
        val got = mutableListOf<Int>()
        override fun dispatch(eventBean: Ping) { got += eventBean.n }
        @Subscribe override fun onEvent(eventBean: Ping) = super.onEvent(eventBean)
    }

    @Test
    fun toastsShowTheLastTextAndEventsReachReceivers() {
        ToastManager.instance.init(app, 2000)
        ToastManager.showNormal("first")
        // Sent right after the first call, before any idling. After 250 ms exactly one toast has
        // been shown and it carries "second", so the earlier text was replaced.
        ToastManager.showWarningDefault(ToastManager.instance, "second", 0, 2, null)
        idle(250)
        assertEquals(1, ShadowToast.shownToastCount())
        // The text is read from the ToastView's child at index 1.
        assertEquals("second", ((ShadowToast.getLatestToast().view as ToastView).getChildAt(1) as TextView).text.toString())

        val receiver = Receiver()
        EventManager.register(receiver)
        EventManager.instance.postEvent(Ping(1))
        EventManager.unregister(receiver)
        EventManager.post(Ping(2))
        // Only Ping(1) arrived: Ping(2) was posted after unregister. The check follows the posts
        // with no idling, so delivery must happen on the posting thread.
        assertEquals(listOf(1), receiver.got)
    }

    @Test
    fun aPollingRoundReachesTheListener() {
        val rounds = mutableListOf<String>()
        PollingHelper.init(app)
        PollingHelper.startDelayedPolling(7, "Msg", PollingListener { id, action -> rounds += "$id:$action" }, 0, 1000)
        // Moves the clock by the same 1000 passed above, so the scheduled start falls due.
        idle(1000)
        val relay = shadowOf(app).nextStartedService
        assertEquals(PollingForegroundService::class.java.name, relay.component!!.className)
        // The foreground service, once started, must itself start PollingService. That second
        // start is read back and run the same way, and it calls the listener.
        Robolectric.buildService(PollingForegroundService::class.java, relay).create().startCommand(0, 1)
        val poll = shadowOf(app).nextStartedService
        Robolectric.buildService(PollingService::class.java, poll).create().startCommand(0, 1)
        // The listener gets the id and action given at the start, 7 and "Msg".
        assertEquals(listOf("7:Msg"), rounds)
        PollingHelper.stopPolling(7)
    }

    @Test
    fun aPageResultSurvivesTheSavedState() {
        // The NavResult sits as a Serializable in a Bundle that nests another Bundle. Writing it
        // to a Parcel and reading it back forces real serialization, as saved state does.
        val args = Bundle().apply { putSerializable("result", NavResult("origin", 1, 2, Bundle().apply { putString("pic", "a.png") })) }
        val parcel = Parcel.obtain()
        parcel.writeBundle(args)
        parcel.setDataPosition(0)
        // The test's class loader lets the unparcelled Bundle resolve NavResult.
        val result = parcel.readBundle(javaClass.classLoader)!!.getSerializable("result") as NavResult
        parcel.recycle()
        assertEquals("a.png", result.data.getString("pic"))
    }
}
