/*
 * Lookup table indexed by ResultStatus ordinal, giving Fail, Success and Wait the case numbers 1,
 * 2 and 3; any constant not set here keeps 0. A switch over ResultStatus can index this array to
 * pick its branch.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus;

// Maps ResultStatus (the dispatch pay/result status) constants to their switch case numbers.
public final class DispatchModelSwitchMap {
   /**
    * Sized to the number of ResultStatus constants, so every ordinal is a valid index.
    */
   public static final int[] $SwitchMap$com$sfic$starsteward$module$home$dispatchrefund$dispatch$model$DispatchStatus = new int[ResultStatus.values().length];

   static {
      $SwitchMap$com$sfic$starsteward$module$home$dispatchrefund$dispatch$model$DispatchStatus[ResultStatus.Fail.ordinal()] = 1;
      $SwitchMap$com$sfic$starsteward$module$home$dispatchrefund$dispatch$model$DispatchStatus[ResultStatus.Success.ordinal()] = 2;
      $SwitchMap$com$sfic$starsteward$module$home$dispatchrefund$dispatch$model$DispatchStatus[ResultStatus.Wait.ordinal()] = 3;
   }
}
