/*
 * Describes a network task that fetches one page of SMS recharge history. The task's RequestParams
 * carries an optional month, page number and page size, and supplies the endpoint path. BaseSFTask
 * pairs these parameters with an ApiResponse that wraps the history model.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.task;

import com.evrario.starsteward.module.usercentre.sms.recharge.model.SMSRechargeHistoryMotherModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SMSHistoryListTask extends BaseSFTask<SMSHistoryListTask.RequestParams, ApiResponse<SMSRechargeHistoryMotherModel>> {

    public static final class RequestParams extends BaseRequestModel {
        private final String month;
        private final Integer page;
        private final Integer page_size;

        public RequestParams() {
            // Mask 7 is bits 1, 2 and 4 together, so month, page and page_size all end up null;
            // this matches calling the three-argument form with nulls.
            this(null, null, null, 7, null);
        }

        public RequestParams(String month, Integer page, Integer page_size) {
            this.month = month;
            this.page = page;
            this.page_size = page_size;
        }

        // Bits 1, 2 and 4 of mask select the default (null) for month, page and page_size
        public RequestParams(String month, Integer page, Integer page_size, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : month, (mask & 2) != 0 ? null : page, (mask & 4) != 0 ? null : page_size);
        }

        public final String getMonth() {
            return this.month;
        }

        public final Integer getPage() {
            return this.page;
        }

        public final Integer getPage_size() {
            return this.page_size;
        }

        @Override
        public String getPath() {
            // Path that this request's parameters are sent to; it is fixed and does not depend on
            // any field.
            return "/app/sms/apprechargelist";
        }
    }
}
