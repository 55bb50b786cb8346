/*
 * Base for request models sent to the log collector: every subclass is posted with empty headers
 * to a host chosen from the debug flag in the Uatu2 config.
 */
package com.evrario.uatu2.network.model;

import com.evrario.uatu2.Uatu2;

import com.evrario.network.params.RequestHeaders;
import com.evrario.network.params.SealedRequestParams;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST)
public abstract class BaseRequestModel extends SealedRequestParams.AbsRequestParams {

    @Override
    public RequestHeaders getHeaders() {
        return new RequestHeaders();
    }

    /**
     * In both branches the starsteward.server system property wins when it is set; the built-in
     * host is only the fallback.
     */
    @Override
    public String getHost() {
        // Debug builds report to the test collector, release builds to the production one.
        return Uatu2.INSTANCE.getConfig().isDebug() ? System.getProperty("starsteward.server", "http://203.0.113.10:8990") : System.getProperty("starsteward.server", "http://collector.example");
    }
}
