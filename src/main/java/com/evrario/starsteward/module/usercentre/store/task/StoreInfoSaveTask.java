/*
 * Describes the request that saves store info. It is a POST with a JSON body that Gson builds from
 * the StoreInfoModel and is sent to the shop-info save path. The response data is left untyped as
 * Object.
 */
package com.evrario.starsteward.module.usercentre.store.task;

import network.annotation.HttpMethod;
import network.annotation.RequestMethod;

import com.google.gson.Gson;
import com.evrario.starsteward.module.usercentre.store.model.StoreInfoModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

@RequestMethod(requestMethod = HttpMethod.POST_JSON)
public final class StoreInfoSaveTask extends BaseSFTask<StoreInfoSaveTask.RequestParam, ApiResponse<Object>> {
    public static final class RequestParam extends BaseRequestModel {
        private final StoreInfoModel requestInfo;

        /**
         * 获取Path
         * @return Path
         */
        @Override
        public String getPath() {
            return "/resourcemanager/app/shopManager/saveOrEditShopInfo";
        }

        public RequestParam(StoreInfoModel storeInfo) {
            this.requestInfo = storeInfo;
        }

        @Override
        public String getJsonParams() {
            try {
                // A null StoreInfoModel serializes as the JSON literal null; a serialization
                // exception is caught and yields an empty body instead of propagating.
                return new Gson().toJson(this.requestInfo);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
