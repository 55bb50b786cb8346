/*
 * Status values for a sent SMS. Each constant pairs a Gson wire string with a numeric value and a
 * localized description.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task;

import app.resources.ResourcesKt;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum SmsSendStatus {
   @SerializedName(
      value = "0"
   )
   ALL(null, ""),
   @SerializedName(
      value = "1"
   )
   Sending(1, ResourcesKt.getString(R.string.sending)),
   @SerializedName(
      value = "2"
   )
   SendSuccess(2, ResourcesKt.getString(R.string.sms_success)),
   @SerializedName(
      value = "3"
   )
   SendFail(3, ResourcesKt.getString(R.string.sms_fail));

   /**
    * Each description is resolved once, when the enum class initializes, and is final, so a later
    * locale change does not update it.
    */
   private final Integer value;
   private final String desc;

   private SmsSendStatus(Integer value, String desc) {
      this.value = value;
      this.desc = desc;
   }

   public final String getDesc() {
      return this.desc;
   }

   public final Integer getValue() {
      return this.value;
   }
}
