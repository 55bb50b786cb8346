/*
 * Drives app features against StubServer, which starts once for the class and is reset with a
 * newly opened session before every test. The features are: a session the server ends leads to
 * logout, an uploaded picture goes to a URL that refuses a plain read but serves its bytes with
 * the image loader's auth headers, and the virtual-number call depends on the account's caller
 * phones. Each test goes in through app entry points (an EventManager message, OrderActions calls,
 * ImageUploader), then polls with waitFor. waitFor idles the Robolectric main looper between short
 * sleeps so callbacks from background requests get delivered. Shared state lives in StubServer and
 * in the LoginSession and UserInfoManager singletons, which logIn refills before each test.
 */
package com.evrario.starsteward

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ImageLoader
import app.event.EventManager
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment
import com.evrario.lib.nxdesignx.imguploader.ImageUploader
import com.evrario.lib.nxdesignx.imguploader.UploadModelObserver
import com.evrario.lib.nxdesignx.imguploader.UploadableData
import com.evrario.lib.nxdesignx.imguploader.view.UrlModel
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.pass.SFPassActivity
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.SharedPrefsKt
import com.google.gson.JsonArray
import login.session.LoginSession
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** App jobs that rest on the stand-in's own rules: the session, OSS pictures and their file tokens, virtual numbers. */
@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    /**
     * The server is started once per test class; logIn restores the per-test data through reset().
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    /**
     * A bare host activity so a BaseFragment can be attached; Page exists only to be passed to
     * OrderActions as the calling page.
     */
    class Host : BaseActivity(R.layout.fragment_base_web)

    class Page : BaseFragment()

    /**
     * A getter, so every use looks the account up again in the server's data. The virtual-number
     * test adds a field to the returned object and expects the next request to see it.
     */
    private val account get() = StubServer.accountByPhone("13800138000")

    @Before
    fun logIn() {
        /**
         * Reset comes first so the session opened next is on freshly seeded data, and a session
         * closed by an earlier test does not carry over.
         */
        StubServer.reset()
        StubServer.openSession(account)
        /**
         * The uid and stoken are copied into LoginSession so the app's requests carry the session
         * the server has just opened.
         */
        LoginSession.INSTANCE.setUid(account["uid"].asString)
        LoginSession.INSTANCE.setSTokenValue(account["stoken"].asString)
    }

    /**
     * Polls check up to 200 times, 25 ms apart (about 5 s plus idling time), and returns as soon
     * as it holds.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(200) {
            // Robolectric's main looper runs queued work only when idled, so callbacks posted back
            // from request threads are delivered here before each check.
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            // The sleep lets background request threads make progress between checks.
            Thread.sleep(25)
        }
        // One last check after the loop; if it is still false the test fails with "timed out".
        assertTrue("timed out", check())
    }

    private fun page(): Pair<Host, Page> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so the returned Page is already added
        // when OrderActions uses it.
        return host to Page().also { host.supportFragmentManager.beginTransaction().add(it, "page").commitNow() }
    }

    @Test
    fun aSessionEndedOnTheServerLogsTheCourierOutToTheLoginScreen() {
        // Message type 1000 makes the app load the user info; the starId appearing shows that the
        // session opened in logIn is accepted.
        EventManager.instance.postEvent(Msg(1000, null))
        waitFor { UserInfoManager.instance.getUserInfo()?.starId == "20001" }

        // With the session closed on the server, the same load must end with the user logged out
        // and the login activity started.
        StubServer.closeSession(account)
        EventManager.instance.postEvent(Msg(1000, null))
        waitFor { !UserInfoManager.instance.isLoggedIn() }
        // nextStartedActivity hands back the next activity intent the app started.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SFPassActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun anOssPictureIsStoredWholeAndReadWithTheImageLoadersFileToken() {
        val (_, page) = page()
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "sign.jpg")
        // A real 40×30 JPEG at quality 90 is written so the upload carries actual image bytes to
        // compare at the end.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // as the sign page's picture grid does: the upload info from the server, then the PUT to its OSS URL
        val observer = UploadModelObserver { call ->
            OrderActions.requestUploadToken(page) { model -> model!!.uploadListener = { _, _ -> }; call(model.ossInfo) }
        }
        // Set by the success callback with the stored picture's model; waitFor below polls for it.
        var uploaded: UrlModel? = null
        // The class literal is cast so the call matches the constructor's Class<UrlModel>
        // parameter.
        @Suppress("UNCHECKED_CAST")
        ImageUploader(UploadPicModel::class.java as Class<UrlModel>, "", "file", {}, { _, m: UrlModel? -> uploaded = m }, null, observer)
            .upload(UploadableData(picture.path, 0), false)
        waitFor { uploaded != null }
        val url = uploaded!!.url
        // The stored URL must sit under the server's own storage path; the assert message shows
        // the URL when it does not.
        assertTrue(url, url.startsWith(StubServer.url() + "/EOS-XGJ-CORE/xgj-inner/"))

        // A read without credentials is refused with 401, so the successful read below must come
        // from the headers.
        assertEquals(401, (URL(url).openConnection() as HttpURLConnection).responseCode)
        var headers: Map<String, String>? = null
        // The image loader's store produces the auth headers for this URL through a callback,
        // hence the wait.
        ImageLoader.config!!.store!!.fetchWithAuth(url) { h, _ -> headers = h }
        waitFor { headers != null }
        val read = URL(url).openConnection() as HttpURLConnection
        headers!!.forEach { (k, v) -> read.setRequestProperty(k, v) }
        // With those headers the body must equal the file byte for byte, which shows the picture
        // was stored whole.
        assertArrayEquals(picture.readBytes(), read.inputStream.readBytes())
    }

    @Test
    fun aVirtualNumberNeedsABoundCallerPhone() {
        SharedPrefsKt.putBoolean("VIRTUAL_MOBILE_GUIDE_STATUS", true)
        val (host, page) = page()
        val got = mutableListOf<Pair<Boolean, String>>()
        // Two requests for the same order must both succeed with the same result pair, so asking
        // again yields the same number.
        repeat(2) { OrderActions.virtualMobile(page, host, "DO20260001", 0) { ok, tel -> got += ok to tel } }
        waitFor { got.size == 2 }
        assertEquals(true, got[0].first)
        assertEquals(got[0], got[1])

        // Emptying the account's caller phones makes the next request show the bind prompt instead
        // of answering.
        account.add("call_phones", JsonArray())
        OrderActions.virtualMobile(page, host, "DO20260001", 0) { ok, tel -> got += ok to tel }
        waitFor { host.supportFragmentManager.fragments.any { it is SFMessageConfirmDialogFragment } }
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.contains(host.getString(R.string.go_bind)) && shown.any { it.contains("绑定主叫号码") })
        // The refused request never calls back: the list still holds only the two earlier results.
        assertEquals(2, got.size)
    }

    /**
     * Collects the text of every TextView under view, depth first in child order; views of other
     * kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
