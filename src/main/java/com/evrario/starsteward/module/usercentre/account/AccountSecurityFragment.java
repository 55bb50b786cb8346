/*
 * Shows the account security page: a title, the current user's phone number in encoded form, and
 * two rows that start the password change flow and the phone change flow. onViewCreated finds each
 * view through _$_findCachedViewById, which keeps lookups in viewCache53 until onDestroyView
 * clears them. The password row uses the shared ChangePasswordClick listener, and the phone row
 * opens OldPhoneCheckFragment.
 */
package com.evrario.starsteward.module.usercentre.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.account.modifyphone.OldPhoneCheckFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AccountSecurityFragment extends BaseTitleFragment {
   /**
    * Shared factory whose create() returns a new fragment on each call.
    */
   public static final AccountSecurityFragment.Factory factory = new AccountSecurityFragment.Factory((DefaultConstructorMarker) null);
   /**
    * Maps a view id to the View found in the current view tree; it is created on the first lookup
    * and emptied when the view is destroyed.
    */
   private HashMap viewCache53;

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this.viewCache53;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the cached view for id, or else searches the fragment's root view and caches what it
    * finds. While getView() is null (before the view exists or after it is destroyed), it returns
    * null and caches nothing. A null result from findViewById is stored but reads back as a miss,
    * so an id that is not found is searched again on every call.
    */
   public View _$_findCachedViewById(int id) {
      if(this.viewCache53 == null) {
         this.viewCache53 = new HashMap();
      }

      View view = (View)this.viewCache53.get(Integer.valueOf(id));
      View result = view;
      if(view == null) {
         view = this.getView();
         if(view == null) {
            return null;
         }

         result = view.findViewById(id);
         this.viewCache53.put(Integer.valueOf(id), result);
      }

      return result;
   }

   @Override
   public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_account_security, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…curity, container, false)");
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is torn down drops references to the old view tree, so a recreated
      // view never gets stale children from the cache.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      BaseTitleView titleView = (BaseTitleView)this._$_findCachedViewById(ViewIds.titleView);
      if(titleView != null) {
         String title = this.getString(R.string.account_security);
         Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.account_security)");
         titleView.setTitle(title);
      }

      TextView phoneTv = (TextView)this._$_findCachedViewById(ViewIds.phoneTv);
      if(phoneTv != null) {
         // A missing user record and a missing phone both leave maskedPhone null, and
         // setText(null) shows empty text.
         UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
         String phone;
         if(userInfo != null) {
            phone = userInfo.getPhone();
         } else {
            phone = null;
         }

         String maskedPhone;
         if(phone != null) {
            maskedPhone = StringUtilsKt.encodePhoneNum(phone);
         } else {
            maskedPhone = null;
         }

         phoneTv.setText((CharSequence)maskedPhone);
      }

      ConstraintLayout layout = (ConstraintLayout)this._$_findCachedViewById(ViewIds.changePasswordCl);
      if(layout != null) {
         // Mask 1 marks the interval argument as omitted, so the 0L is ignored and the helper's
         // default throttle interval applies.
         ViewExtKt.setOnThrottleClickListener$default(layout, 0L, ChangePasswordClick.INSTANCE, 1, null);
      }

      layout = (ConstraintLayout)this._$_findCachedViewById(ViewIds.changePhoneCl);
      if(layout != null) {
         ViewExtKt.setOnThrottleClickListener$default(layout, 0L, new Function1() {
            public Object invoke(Object it) {
               this.invoke((View)it);
               return Unit.INSTANCE;
            }

            public final void invoke(View it) {
               Intrinsics.checkNotNullParameter(it, "it");
               // Opens the first step of the phone change flow through that fragment's factory.
               AccountSecurityFragment.this.startFragment(OldPhoneCheckFragment.factory.newInstance());
            }
         }, 1, null);
      }

   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Takes no arguments because the page reads all it shows from UserInfoManager when its view
       * is created.
       */
      public final AccountSecurityFragment create() {
         return new AccountSecurityFragment();
      }
   }
}
