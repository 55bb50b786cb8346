/*
 * Handles the result of an upload token request for one picture, keeping the fragment, file path
 * and caller callback it needs. OrderActions.requestUploadToken receives this object and calls
 * invoke with the token model, which may be null. With a token, a failure reporter is set on the
 * token model and the picture goes to OSS; the result handler forwards success to the caller and
 * on failure repeats the upload through the server with the same callback.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task;

import com.evrario.starsteward.order.action.OrderActions;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.UploadFileTokenModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class UploadTokenCallback extends Lambda implements Function1 {

   final BaseFragment fragment;
   final String picPath;
   final Function2 callback;

   UploadTokenCallback(BaseFragment fragment, String picPath, Function2<? super Boolean, ? super String, Unit> ossUploadCallback) {
      super(1);
      this.fragment = fragment;
      this.picPath = picPath;
      this.callback = ossUploadCallback;
   }

   // Without a token, or when the OSS upload fails, the picture goes through the server instead
   public final void onTokenReceived(final UploadFileTokenModel tokenModel) {
      if (tokenModel == null) {
         OssImageUploader.instance.uploadToServer(fragment, picPath, callback);
      } else {
         final class UploadFailureReporter extends Lambda implements Function2 {
            UploadFailureReporter() {
               super(2);
            }

            final void onUploadResult(boolean succeed, String errorMsg) {
               Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
               if (!succeed) {
                  OrderActions orderActions = OrderActions.INSTANCE;
                  BaseFragment fragment = UploadTokenCallback.this.fragment;
                  String id = tokenModel.getId();
                  // A missing id is sent as an empty string, so the failure report is still made.
                  if (id == null) {
                     id = "";
                  }
                  orderActions.reportUploadFailure(fragment, id);
               }
            }

            @Override
            public Object invoke(Object p1, Object p2) {
               onUploadResult(((Boolean)p1).booleanValue(), (String)p2);
               return Unit.INSTANCE;
            }
         }
         // Set before uploadToOss is called; it ignores successes and never calls the caller's
         // callback, so failure reporting and the fallback upload stay separate.
         tokenModel.setUploadListener(new UploadFailureReporter());
         final class OssResultHandler extends Lambda implements Function2 {
            OssResultHandler() {
               super(2);
            }

            final void onOssUrl(boolean succeed, String picUrl) {
               Intrinsics.checkParameterIsNotNull(picUrl, "picUrl");
               // On success the url goes straight to the caller; on failure the caller is not
               // called here, and the same callback is handed to the server upload instead.
               if (succeed) {
                  UploadTokenCallback.this.callback.invoke(succeed, picUrl);
               }
               if (!succeed) {
                  OssImageUploader.instance.uploadToServer(UploadTokenCallback.this.fragment, UploadTokenCallback.this.picPath, UploadTokenCallback.this.callback);
               }
            }

            @Override
            public Object invoke(Object p1, Object p2) {
               onOssUrl(((Boolean)p1).booleanValue(), (String)p2);
               return Unit.INSTANCE;
            }
         }
         // getOssInfo supplies the upload settings, and uploadToOss wraps this handler in
         // OssUploadListener.
         OssImageUploader.instance.uploadToOss(picPath, tokenModel.getOssInfo(), new OssResultHandler());
      }
   }

   @Override
   public Object invoke(Object p1) {
      // A null argument passes the cast and takes the server branch.
      onTokenReceived((UploadFileTokenModel)p1);
      return Unit.INSTANCE;
   }
}
