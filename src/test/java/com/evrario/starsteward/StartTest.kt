/*
 * Checks the program's start under Robolectric. First, SfApplication's onCreate, which Robolectric
 * runs before each test, must have set the app instance, the authenticated image loader, the pass
 * UI and a pass URL pointing at StubServer. Second, SplashActivity must route by the stored login.
 * The server starts once for the class and is reset with the stored login cleared before each
 * test, so the first splash in a test sees no login.
 */
package com.evrario.starsteward

import android.os.Looper
import app.ImageLoader
import app.sdk.login.session.config.UrlConfig
import com.evrario.pass.ui.PassUiManager
import com.evrario.starsteward.support.pass.SFPassActivity
import login.session.LoginSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The program's start: SfApplication.onCreate, then SplashActivity's routing by the stored login. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    /**
     * Robolectric builds the application class named in the manifest, so the cast gives the app's
     * own SfApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SfApplication

    @Before
    fun setUp() {
        StubServer.reset()
        LoginSession.INSTANCE.clearAll()
    }

    @Test
    fun applicationCreateRunsEveryInitStep() {
        assertSame(app, SfApplication.instance)
        // The image loader is set up last but one: reaching it means every step before it ran.
        assertTrue(ImageLoader.config?.store is SfApplication.AuthImageLoader)
        // The pass UI must be configured and its base URL must be the server's, so pass requests
        // reach StubServer.
        assertTrue(PassUiManager.instance.isConfigured)
        assertEquals(StubServer.url(), UrlConfig.passUrl)
    }

    @Test
    fun splashRoutesToLoginOrMainByTheStoredLogin() {
        // With no stored login the splash starts the login activity and finishes itself.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(SFPassActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        val account = StubServer.openSession(StubServer.accountByPhone("13800138000"))
        LoginSession.INSTANCE.setUid(account.get("uid").asString)
        LoginSession.INSTANCE.setSTokenValue(account.get("stoken").asString)
        // With a session opened and its uid and stoken stored, a new splash routes to MainActivity
        // instead.
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // This route is taken by work queued on the main looper, which runs only once the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle()
        // MainActivity is matched by class name.
        assertEquals("com.evrario.starsteward.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
    }
}
