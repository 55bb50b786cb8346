/*
 * Network task for searching sent SMS records. Its request carries one string, lastFour, to the
 * sent-SMS search path, and its response is typed as an API response wrapping a list of sent-SMS
 * models. The task class adds no members; it is defined only through its generic parameters.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task;

import com.evrario.starsteward.module.usercentre.sms.manager.model.SmsSendModel;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

import java.util.List;

public final class SmsSearchTask extends BaseSFTask<SmsSearchTask.RequestParam, ApiResponse<List<? extends SmsSendModel>>> {
   public static final class RequestParam extends BaseRequestModel {
      /**
       * Stored exactly as passed; the constructor does no null or length check.
       */
      private final String lastFour;

      public RequestParam(String lastFour) {
         super();
         this.lastFour = lastFour;
      }

      public final String getLastFour() {
         return this.lastFour;
      }

      @Override
      public String getPath() {
         return "/app/sms/searchsent";
      }
   }
}
