/*
 * Builds a parameterless JSON POST whose response is parsed as ApiResponse<SendQrModel>.
 */
package com.evrario.starsteward.module.home.gettask.send.scan.task;

import com.evrario.starsteward.module.home.gettask.send.scan.model.SendQrModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class GetSendQrTask extends BaseSFTask<GetSendQrTask.RequestParam, ApiResponse<SendQrModel>> {

    /**
     * RequestParam has no fields and no explicit constructor, so the request carries only the
     * endpoint path and is created with the implicit no-argument constructor.
     */
    public static final class RequestParam extends BaseRequestModel {

        @Override
        public String getPath() {
            return "/taskmgr/app/send/ownChannelPlaceOrder/getSendQRCode";
        }
    }

}
