/*
 * Request definition for the whole district tree. The request carries no parameters, only the
 * server path, and the task's typed response wraps an AddressListModel, so every call asks for the
 * same data.
 */
package com.evrario.starsteward.module.identity.basicinfo.task;

import com.evrario.starsteward.module.identity.basicinfo.model.AddressListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class AddressItemTask extends BaseSFTask<AddressItemTask.RequestParam, ApiResponse<AddressListModel>> {
    public static final class RequestParam extends BaseRequestModel {
        @Override
        public String getPath() {
            return "/app/district/getalldistricttree";
        }
    }
}
