/*
 * Holds the error message, error number and st value shared by server responses, keeping the error
 * number as text.
 */
package com.evrario.upgrade.network.model;

import kotlin.text.StringsKt;

public class BaseResponseModel {
   private String errmsg = "";
   private String errno = "";
   private long st;

   public final String getErrmsg() {
      return this.errmsg;
   }

   public final int getErrno() {
      // Non-numeric or empty text, including the default "", gives -1; "0" gives 0.
      Integer errnoValue = StringsKt.toIntOrNull(this.errno);
      int result;
      if(errnoValue != null) {
         result = errnoValue.intValue();
      } else {
         result = -1;
      }

      return result;
   }

   public final long getSt() {
      return this.st;
   }

   public final void setErrmsg(String errmsg) {
      this.errmsg = errmsg;
   }

   public final void setErrno(int errno) {
      // Stored as decimal text, so setErrno(7) makes getErrno return 7.
      this.errno = String.valueOf(errno);
   }

   public final void setSt(long st) {
      this.st = st;
   }
}
