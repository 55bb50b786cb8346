/*
 * Click handler for the change-password row that keeps no state, so every click shares one
 * INSTANCE and only hands off to UserInfoManager.startModifyPassword().
 */
package com.evrario.starsteward.module.usercentre.account;

import android.view.View;

import com.evrario.starsteward.support.pass.UserInfoManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ChangePasswordClick extends Lambda implements Function1 {
   public static final ChangePasswordClick INSTANCE = new ChangePasswordClick();

   ChangePasswordClick() {
      // Arity 1 matches the single View argument of Function1.
      super(1);
   }

   public Object invoke(Object it) {
      this.onClick((View)it);
      return Unit.INSTANCE;
   }

   public final void onClick(View it) {
      Intrinsics.checkNotNullParameter(it, "it");
      UserInfoManager.instance.startModifyPassword();
   }
}
