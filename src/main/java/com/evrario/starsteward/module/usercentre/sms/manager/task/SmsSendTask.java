/*
 * Request to send one SMS: an order id and a template id, both fixed at construction, go to the
 * message-send path, and the response data is left untyped as Object.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task;

import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.model.BaseRequestModel;
import com.evrario.starsteward.support.network.task.BaseSFTask;

public final class SmsSendTask extends BaseSFTask<SmsSendTask.RequestParam, ApiResponse<Object>> {
   public static final class RequestParam extends BaseRequestModel {
      private final String order_id;
      private final String template_id;

      /**
       * Neither id is checked; nulls or empty strings are stored as given.
       */
      public RequestParam(String order_id, String template_id) {
         super();
         this.order_id = order_id;
         this.template_id = template_id;
      }

      public final String getOrder_id() {
         return this.order_id;
      }

      @Override
      public String getPath() {
         return "/app/sms/messageSend";
      }

      public final String getTemplate_id() {
         return this.template_id;
      }
   }
}
