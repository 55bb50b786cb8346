package com.evrario.uatu2.network.task;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.evrario.uatu2.network.model.BaseRequestModel;
import com.evrario.uatu2.network.model.MotherResultModel;

import lib.foundation.network.task.NetworkTask;

public abstract class BaseSFTask<RequestData extends BaseRequestModel, Response extends MotherResultModel<
        ?>> extends NetworkTask<RequestData, Response> {

    public static final int ERR_DATA_ERROR = 2147483646;
    public static final int ERR_NET_ERROR = 2147483645;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
