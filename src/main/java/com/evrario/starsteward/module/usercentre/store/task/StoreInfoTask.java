/*
 * Describes the request for the current store info. It is a POST whose JSON body is a
 * StoreInfoRequestModel and whose response data is a StoreInfoModel. StoreDataLoader.loadStoreInfo
 * sends it with a default request model.
 */
package com.evrario.starsteward.module.usercentre.store.task;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoRequestModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class StoreInfoTask extends BaseSFTask<StoreInfoTask.RequestParam, ApiResponse<StoreInfoModel>> {

    public static final class RequestParam extends BaseRequestModel {
        private final StoreInfoRequestModel requestInfo;

        /**
         * 获取Path
         * @return Path
         */
        @Override
        public String getPath() {
            return "/resourcemanager/app/shopManager/getShopInfo";
        }

        public RequestParam() {
            // Passes null with mask 1, which the last constructor replaces with a new
            // StoreInfoRequestModel before the non-null check runs.
            this(null, 1, null);
        }

        public RequestParam(StoreInfoRequestModel requestInfo) {
            // Rejects null, so a caller that wants the default model must use the no-argument or
            // masked constructor.
            Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
            this.requestInfo = requestInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                // A serialization failure gives an empty body rather than an exception.
                return new Gson().toJson(this.requestInfo);
            } catch (Exception e) {
                return "";
            }
        }

        public RequestParam(StoreInfoRequestModel storeInfoRequestModel, int i, DefaultConstructorMarker hVar) {
            // Example: (null, 1, null) gives 1 & 1 = 1, so a new StoreInfoRequestModel is used.
            // (model, 0, null) keeps the given model, which must then be non-null.
            this((i & 1) != 0 ? new StoreInfoRequestModel() : storeInfoRequestModel);
        }
    }
}
