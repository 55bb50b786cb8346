/*
 * Request model with no fields of its own that only supplies the server path for SMS statistics by
 * date.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task;

import com.evrario.starsteward.support.network.model.BaseRequestModel;

public final class SmsCountTask$RequestParam extends BaseRequestModel {
   @Override
   public String getPath() {
      return "/app/sms/getSmsStatisticsInfoByDate";
   }
}
