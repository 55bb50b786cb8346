/*
 * Tests NetManager's client against StubServer, using a plain Application set through @Config.
 * Params subclasses give the host, path and starId header. Task subclasses choose the HTTP method
 * with @RequestMethod and the reply type through their type arguments, which is parsed into
 * Envelope. setUp routes /test/echo so the stub echoes back the method, query, form, file keys and
 * header it received. await turns the client's callbacks into return values by idling the main
 * looper.
 */
package network

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.evrario.network.params.RequestHeaders
import com.evrario.network.params.SealedRequestParams
import net.rentarex.BaseRequest
import network.annotation.HttpMethod
import network.annotation.RequestMethod
import network.client.NetManager
import okhttp3.CookieJar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.io.File

/** Server requests through NetManager's client: JSON, form, GET and file bodies, the reply parsed, the screen's lifetime. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkEngineTest {
    /**
     * errno starts at -1, so a reply that was never parsed differs from the success value 0.
     */
    class Envelope<T> { var errno = -1; var errmsg: String? = null; var data: T? = null }
    class Token { var token: String? = null }

    abstract class Params : SealedRequestParams.AbsRequestParams() {
        override fun getHost() = StubServer.url()
        override fun getHeaders() = RequestHeaders().apply { headers["starId"] = "S1" }
    }
    class TokenParams(val img_url: String) : Params() { override fun getPath() = "/uploadmanager/app/getSfOssToken" }
    /**
     * Points at port 1 of the loopback address, where the call fails. The test expects a null
     * response from it.
     */
    class DownParams : Params() { override fun getHost() = "http://127.0.0.1:1"; override fun getPath() = "/x" }
    class EchoParams(val name: String, val count: Int, val photo: File?) : Params() { override fun getPath() = "/test/echo" }
    /**
     * PATH is a companion constant, not a field. The test below shows that the form carries only
     * name.
     */
    class NamedParams(val name: String) : Params() {
        override fun getPath() = PATH
        companion object { const val PATH = "/test/echo" }
    }

    abstract class Task<P : Params, R> : BaseRequest<P, R>() {
        /**
         * NO_COOKIES keeps each call free of cookie state from other calls.
         */
        override fun getCookieJar(): CookieJar = CookieJar.NO_COOKIES
    }
    @RequestMethod(requestMethod = HttpMethod.POST_JSON) class TokenTask : Task<TokenParams, Envelope<Token>>()
    class DownTask : Task<DownParams, Envelope<Token>>()
    class FormTask : Task<EchoParams, Envelope<Map<String, String>>>()
    @RequestMethod(requestMethod = HttpMethod.GET) class GetTask : Task<EchoParams, Envelope<Map<String, String>>>()
    @RequestMethod(requestMethod = HttpMethod.POST_FILE) class FileTask : Task<EchoParams, Envelope<Map<String, String>>>()
    class NamedTask : Task<NamedParams, Envelope<Map<String, String>>>()

    @Before
    fun setUp() {
        StubServer.start()
        StubServer.reset()
        /**
         * The echo renders maps with toString. A form with name "a b" and count 3 therefore comes
         * back as "{name=a b, count=3}".
         */
        StubServer.route("/test/echo") { call ->
            StubServer.ok(mapOf("method" to call.method, "query" to call.query.toString(), "form" to call.form.toString(),
                "file" to call.files.keys.toString(), "starId" to call.header("starId")))
        }
    }

    /**
     * Runs block with a callback that stores the result. It then idles the main looper up to 200
     * times with 20 ms sleeps, about 4 s, until a result arrives. On a timeout it returns null,
     * which the callers' !! turns into a failure.
     */
    private fun <T> await(block: ((T) -> Unit) -> Unit): T? {
        var result: T? = null
        block { result = it }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) break
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun jsonFormGetAndFileRequestsAreParsed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val client = NetManager.getClient(activity)
        // On this stub, an image URL with this path gets a token starting with "FT". The URL
        // "elsewhere" below gets errno 400.
        val ok = await<TokenTask> { cb -> client.execute(TokenParams("http://x/EOS-XGJ-CORE/xgj-inner/a.png"), TokenTask::class.java, cb) }!!
        assertEquals(0, ok.response!!.errno)
        assertEquals(true, ok.response!!.data!!.token!!.startsWith("FT"))
        val bad = await<TokenTask> { cb -> NetManager.instance.getClient(activity).request(TokenParams("elsewhere"), TokenTask::class.java, cb) }!!
        assertEquals(400, bad.response!!.errno)

        val form = await<FormTask> { cb -> client.send(EchoParams("a b", 3, null), FormTask::class.java, cb) }!!.response!!.data!!
        assertEquals("POST", form["method"]); assertEquals("{name=a b, count=3}", form["form"]); assertEquals("S1", form["starId"])
        // executeSync returns the finished task directly, so no await is needed.
        val get = client.executeSync(EchoParams("x", 1, null), GetTask::class.java).response!!.data!!
        assertEquals("GET", get["method"]); assertEquals("{name=x, count=1}", get["query"])
        val photo = File.createTempFile("photo", ".jpg").apply { writeText("jpg") }
        val file = await<FileTask> { cb -> client.enqueue(EchoParams("p", 2, photo), FileTask::class.java, cb) }!!.response!!.data!!
        // The File field is sent as a file part named photo, while the other fields still go in
        // the form.
        assertEquals("[photo]", file["file"]); assertEquals("{name=p, count=2}", file["form"])
    }

    @Test
    fun aClosedScreenGetsNoAnswerAndAFailedCallNoResponse() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var answered = false
        // The callback is registered before the activity is destroyed. About 1 s of looper idling
        // follows, and the callback must still not have run.
        NetManager.getClient(controller.get()).execute(TokenParams("http://x/EOS-XGJ-CORE/xgj-inner/a.png"), TokenTask::class.java) { answered = true }
        controller.pause().stop().destroy()
        for (i in 0 until 50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(false, answered)

        // A sync call through the destroyed activity's client to a host that cannot be reached
        // yields a null response.
        val failed = NetManager.getClient(controller.get()).executeSync(DownParams(), DownTask::class.java)
        assertNull(failed.response)
    }

    @Test
    fun aParamsClassSendsOnlyItsOwnFields() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val form = NetManager.getClient(activity).executeSync(NamedParams("a"), NamedTask::class.java).response!!.data!!
        assertEquals("{name=a}", form["form"])
    }
}
