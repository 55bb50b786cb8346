/*
 * Network task for paged requests to the sent-SMS list path. The request holds a status filter, a
 * date string, a page number and a page size, all fixed at construction. The response is typed as
 * an API response wrapping one list model.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task;

import com.evrario.starsteward.module.usercentre.sms.manager.model.SmsSendListModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SmsSendListTask extends BaseSFTask<SmsSendListTask.RequestParam, ApiResponse<SmsSendListModel>> {
   public static final class RequestParam extends BaseRequestModel {
      /**
       * A boxed Integer, so it may be null, unlike page and pageSize.
       */
      private final Integer status;
      private final String date;
      private final int page;
      private final int pageSize;

      /**
       * No range check is made; zero or negative page values are passed on as given.
       */
      public RequestParam(Integer status, String date, int page, int pageSize) {
         super();
         this.status = status;
         this.date = date;
         this.page = page;
         this.pageSize = pageSize;
      }

      public final String getDate() {
         return this.date;
      }

      public final int getPage() {
         return this.page;
      }

      public final int getPageSize() {
         return this.pageSize;
      }

      @Override
      public String getPath() {
         return "/app/sms/sendlist";
      }

      public final Integer getStatus() {
         return this.status;
      }
   }
}
