/*
 * Base for network tasks: after each request finishes, it reads the response's error number and,
 * for three session-ending codes, shows a toast and posts event 1002 on the main thread. It also
 * hands requests the shared cookie jar.
 */
package com.evrario.starsteward.support.network.task

import android.widget.Toast
import com.evrario.starsteward.R
import com.evrario.starsteward.SfApplication
import com.evrario.starsteward.core.message.Msg
import com.evrario.starsteward.web.cookie.SharedCookieJar
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.BaseRequestModel
import net.rentarex.BaseRequest
import app.event.EventManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.CookieJar

/**
 * 描述: 所有网络请求base
 *
 */
abstract class BaseSFTask<RequestData : BaseRequestModel, Response : ApiResponse<*>> : BaseRequest<RequestData, Response>() {

    companion object {
    }

    /**
     * The parent's after-execute step runs first. A null response skips the check, because every
     * comparison with null is false.
     */
    override fun doAfterExecute() {
        super.doAfterExecute()
        val navResponse = response
        // These error codes end the session: show the message and post event 1002
        if (navResponse?.getErrNo() == 110003 || navResponse?.getErrNo() == 110004 || navResponse?.getErrNo() == 110023) {
            // The toast and event post run on Dispatchers.Main. When the error message is null,
            // the generic network-error string is shown instead.
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(SfApplication.instance, response?.getErrMsg() ?: SfApplication.instance.getString(R.string.network_request_error), Toast.LENGTH_SHORT).show()
                EventManager.postEvent(Msg(1002))
            }
        }
    }

    override fun stop() {
        super.stop()
    }

    override fun getCookieJar(): CookieJar {
        // Returns one shared instance, so tasks using this base send and keep the same cookies.
        return SharedCookieJar.INSTANCE
    }

}
