/*
 * Sends the two dispatch requests, pay info and sign, through a NetManager client bound to a
 * fragment, first showing that fragment's loading dialog. PayInfoCallback and SignCallback dismiss
 * the dialog and turn each task result into toasts and callback calls.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper;

import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchSignModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchPayInfoTask;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTask;
import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import network.client.NetManager;

public final class DispatchRequestHelper {
    public final void fetchPayInfo(BaseFragment baseFragment, String str, String str2, Function1<? super PayInfoModel, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "fragment");
        Intrinsics.checkParameterIsNotNull(str, "orderIds");
        Intrinsics.checkParameterIsNotNull(str2, "customerCode");
        // Shown unconditionally. PayInfoCallback dismisses it when a Success or Failure result
        // arrives.
        baseFragment.showLoadingDialog();
        NetManager.getClient(baseFragment).request(new DispatchPayInfoTask.RequestParam(str, str2), DispatchPayInfoTask.class, new PayInfoCallback(baseFragment, callback));
    }

    // Substitutes the default value for every argument whose bit is set in the mask.
    public static void submitSign$default(DispatchRequestHelper dispatchRequestHelper, BaseFragment baseFragment, String str, String str2, String str3, String str4, Integer num, String str5, String str6, boolean z, Function2 pVar, int i, Object obj) {
        // Mask bits 4 through 512 cover str2 through pVar; fragment and expressIds have no
        // default. Example: mask 516 (4 + 512) blanks str2 and nulls pVar, so the sign result
        // reaches no callback. With those bits clear, num keeps its value; with bit 32 set it
        // becomes 0, and with bit 256 set z becomes true.
        dispatchRequestHelper.submitSign(baseFragment, str, (i & 4) != 0 ? "" : str2, (i & 8) != 0 ? "" : str3, (i & 16) != 0 ? "" : str4, (i & 32) != 0 ? Integer.valueOf(0) : num, (i & 64) != 0 ? "" : str5, (i & 128) != 0 ? "" : str6, (i & 256) != 0 ? true : z, (i & 512) != 0 ? null : pVar);
    }

    public final void submitSign(BaseFragment baseFragment, String str, String str2, String str3, String str4, Integer num, String str5, String str6, boolean z, Function2<? super Boolean, ? super DispatchSignModel, Unit> pVar) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "fragment");
        Intrinsics.checkParameterIsNotNull(str, "expressIds");
        // z decides whether the loading dialog shows. It is passed on to SignCallback so that a
        // dismiss happens only after a show.
        if (z) {
            baseFragment.showLoadingDialog();
        }
        NetManager.getClient(baseFragment).request(new com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchSignTask.RequestParam(str, str2, str3, str4, num, str5, str6), DispatchSignTask.class, new SignCallback(z, baseFragment, pVar));
    }
}
