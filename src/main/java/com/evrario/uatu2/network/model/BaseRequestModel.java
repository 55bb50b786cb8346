package com.evrario.uatu2.network.model;

import com.evrario.uatu2.Uatu2;

import lib.foundation.network.annotation.RequestConfig;
import lib.foundation.network.annotation.RequestMethod;
import lib.foundation.network.model.RequestHeaders;
import lib.foundation.network.model.RequestModel;

@RequestConfig(requestMethod = RequestMethod.POST)
public abstract class BaseRequestModel extends RequestModel {

    @Override
    public RequestHeaders getHeaders() {
        return new RequestHeaders();
    }

    @Override
    public String getHost() {
        // Debug builds report to the test collector, release builds to the production one.
        return Uatu2.INSTANCE.getConfig$lib_android_uatu2_release().isDebug() ? System.getProperty("starsteward.server", "http://203.0.113.10:8990") : System.getProperty("starsteward.server", "http://collector.example");
    }
}
