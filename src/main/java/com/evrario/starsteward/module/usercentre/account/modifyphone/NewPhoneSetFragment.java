/*
 * Second step of changing the account phone number: the user enters a new number, asks for an SMS
 * code, then submits the number, the code and the token passed in by the previous step. The
 * factory stores that token in the arguments. onViewCreated sets the title and calls
 * initInputListeners, which first wires and disables both buttons and then adds text watchers that
 * enable them as the fields fill. Sending a code first asks CanChangePhoneTask whether the number
 * may be used, then runs GetSmsTask and starts the button countdown. Submitting runs
 * ModifyPhoneResult: errors go to the tv_error line, and success sets a preference flag and posts
 * a Msg event.
 */
package com.evrario.starsteward.module.usercentre.account.modifyphone;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.net.TaskLauncher;
import app.remote.bitmap.GetSmsTask;
import app.remote.bitmap.ModifyPhoneResult;
import app.event.EventManager;
import app.resources.ResourcesKt;
import app.toast.ToastManager;
import network.client.NetManager;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.ModifyPhoneRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.QuickDelEditView;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.SharedPrefsKt;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.account.task.CanChangePhoneTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class NewPhoneSetFragment extends BaseTitleFragment {
   /**
    * create(token) builds this page with the token argument that the submit click needs.
    */
   public static final NewPhoneSetFragment.Factory factory = new NewPhoneSetFragment.Factory((DefaultConstructorMarker)null);
   /**
    * Id-to-View cache used by _$_findCachedViewById; it is created on the first lookup and cleared
    * in onDestroyView.
    */
   private HashMap viewCache54;

   /**
    * This public static forwarder and the ones like it let the anonymous listeners below call the
    * private getPhoneNumber, showError, checkPhoneAvailable and clearError.
    */
   public static final String getPhone(NewPhoneSetFragment fragment) {
      return fragment.getPhoneNumber();
   }

   public static final void showError(NewPhoneSetFragment fragment, String message) {
      fragment.showError(message);
   }

   /**
    * Shows message on the error line. Its counterpart is clearError, which the send-code click
    * calls before each new attempt.
    */
   private final void showError(String message) {
      TextView errorView = (TextView)this._$_findCachedViewById(ViewIds.tv_error);
      if(errorView != null) {
         errorView.setText((CharSequence)message);
         // clearError uses INVISIBLE, so the error line keeps its space and the layout does not
         // jump.
         errorView.setVisibility(View.VISIBLE);
      }

   }

   public static final void checkPhoneAvailable(NewPhoneSetFragment fragment, String phone, Function1 callback) {
      fragment.checkPhoneAvailable(phone, callback);
   }

   /**
    * Shows the loading dialog and runs CanChangePhoneTask for phone through the client bound to
    * this fragment. It reports the outcome to callback: true on Success, and false after an error
    * toast on Failure. For any other TaskResult the callback is not called at all.
    */
   private final void checkPhoneAvailable(String phone, final Function1 callback) {
      this.showLoadingDialog();
      NetManager.instance.getClient(this).execute(new CanChangePhoneTask.RequestParam(phone), CanChangePhoneTask.class, new Function1() {
         public Object invoke(Object task) {
            this.invoke((CanChangePhoneTask)task);
            return Unit.INSTANCE;
         }

         public final void invoke(CanChangePhoneTask task) {
            Intrinsics.checkNotNullParameter(task, "task");
            // The dialog is dismissed before any branch, so it closes whatever the result. Mask 1
            // marks the boolean as omitted, so the method's default applies instead of false.
            BaseFragment.dismissLoadingDialog$default(NewPhoneSetFragment.this, false, 1, null);
            TaskResult result = TaskResultExtKt.extStatus(task);
            if(result instanceof TaskResult.Success) {
               callback.invoke(true);
            } else if(result instanceof TaskResult.Failure) {
               // The failure message appears as a toast, not on the tv_error line, and the caller
               // adds nothing more when it gets false.
               ToastManager.showError$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, null);
               callback.invoke(false);
            }

         }
      });
   }

   public static final void hideError(NewPhoneSetFragment fragment) {
      fragment.clearError();
   }

   /**
    * Reads the phone field's current text. Each call reads it again, so a click sees the edits
    * made since the last call.
    */
   private final String getPhoneNumber() {
      CharSequence phoneText = null;
      QuickDelEditView phoneView = (QuickDelEditView)this._$_findCachedViewById(ViewIds.et_phone);
      if(phoneView != null) {
         Editable editable = phoneView.getEditableText();
         if(editable != null) {
            phoneText = (CharSequence)editable;
         }
      }

      return String.valueOf(phoneText);
   }

   private final void initSendSmsButton() {
      CountDownButton sendButton = (CountDownButton)this._$_findCachedViewById(ViewIds.btn_send_sms);
      if(sendButton != null) {
         // The send button starts disabled, and the phone watcher in initInputListeners turns it
         // on once the phone field has text.
         sendButton.setPublicEnableFlag(false);
      }

      sendButton = (CountDownButton)this._$_findCachedViewById(ViewIds.btn_send_sms);
      if(sendButton != null) {
         ViewExtKt.setOnThrottleClickListener$default(sendButton, 0L, new Function1() {
            public Object invoke(Object view) {
               this.invoke((View)view);
               return Unit.INSTANCE;
            }

            public final void invoke(View view) {
               Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
               // An empty number sends nothing and leaves any earlier error on screen.
               if(NewPhoneSetFragment.getPhone(NewPhoneSetFragment.this).length() == 0) {
                  return;
               }
               // Clearing first means an error from an earlier attempt does not linger while the
               // new check runs.
               NewPhoneSetFragment.hideError(NewPhoneSetFragment.this);
               NewPhoneSetFragment.this.showLoadingDialog();
               // The SMS is requested only after the availability check approves the number. On
               // false, the toast from checkPhoneAvailable is the only feedback.
               NewPhoneSetFragment.checkPhoneAvailable(NewPhoneSetFragment.this, NewPhoneSetFragment.getPhone(NewPhoneSetFragment.this), new Function1() {
                  public Object invoke(Object available) {
                     this.invoke(((Boolean)available).booleanValue());
                     return Unit.INSTANCE;
                  }

                  public final void invoke(boolean available) {
                     BaseFragment.dismissLoadingDialog$default(NewPhoneSetFragment.this, false, 1, null);
                     if(available) {
                        // Only the phone number is sent, and the request's two other fields are
                        // left null.
                        GetSmsRequestModel requestModel = new GetSmsRequestModel(NewPhoneSetFragment.getPhone(NewPhoneSetFragment.this), (String)null, (String)null);
                        TaskLauncher.instance.executeAsync(GetSmsTask.class, requestModel, new Function1() {
                           public Object invoke(Object it) {
                              this.invoke((GetSmsTask)it);
                              return Unit.INSTANCE;
                           }

                           public final void invoke(GetSmsTask it) {
                              Intrinsics.checkNotNullParameter(it, "it");
                              // The transport status is checked before the body. NetStatusSuccess
                              // means a parsed body exists, which checkNotNull then asserts, and
                              // the server's own result flag decides between the countdown and an
                              // error.
                              NetStatus status = it.getResponse().getStatus();
                              if(Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                                 Object jsonData = it.getResponse().getJsonData();
                                 Intrinsics.checkNotNull(jsonData);
                                 BaseResponseModel responseModel = (BaseResponseModel)jsonData;
                                 if(responseModel.isResultSuccessful()) {
                                    CountDownButton countDownButton = (CountDownButton)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                                    if(countDownButton != null) {
                                       GetSmsTaskModel data = (GetSmsTaskModel)responseModel.getData();
                                       String count;
                                       Integer parsedCount;
                                       int seconds;
                                       // The countdown length comes from the response's count
                                       // string: "90" gives 90 seconds, while a missing data
                                       // object, a missing count, or text such as "abc" that
                                       // toIntOrNull rejects takes the fallback.
                                       if(data != null && (count = data.getCount()) != null && (parsedCount = StringsKt.toIntOrNull(count)) != null) {
                                          seconds = parsedCount.intValue();
                                       } else {
                                          // fall back to a 60 second countdown
                                          seconds = 60;
                                       }
                                       countDownButton.startCountdown(seconds);
                                    }
                                    // Returning here skips the error display below, which runs
                                    // only for a failed server result.
                                    return;
                                 }
                                 NewPhoneSetFragment.showError(NewPhoneSetFragment.this, responseModel.getErrmsg());
                              } else if(status instanceof NetStatusFailed) {
                                 NewPhoneSetFragment.showError(NewPhoneSetFragment.this, ((NetStatusFailed)status).getErrorMessage());
                              }

                           }
                        });
                     }

                  }
               });
            }
         }, 1, null);
      }

   }

   private final void initModifyButton() {
      Button modifyButton = (Button)this._$_findCachedViewById(ViewIds.btn_modify_phone);
      if(modifyButton != null) {
         // Submit stays disabled until the watchers see a valid phone number and a non-empty code.
         modifyButton.setEnabled(false);
      }

      modifyButton = (Button)this._$_findCachedViewById(ViewIds.btn_modify_phone);
      if(modifyButton != null) {
         ViewExtKt.setOnThrottleClickListener$default(modifyButton, 0L, new Function1() {
            public Object invoke(Object view) {
               this.invoke((View)view);
               return Unit.INSTANCE;
            }

            public final void invoke(View view) {
               Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
               CharSequence phoneText = null;
               QuickDelEditView phoneView = (QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_phone);
               if(phoneView != null) {
                  Editable phoneEditable = phoneView.getEditableText();
                  if(phoneEditable != null) {
                     phoneText = (CharSequence)phoneEditable;
                  }
               }

               // Text is read at click time, so the values sent are what the fields hold now, not
               // what they held when the button was enabled.
               String phone = String.valueOf(phoneText);

               CharSequence codeText = null;
               QuickDelEditView codeView = (QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_sms_code);
               if(codeView != null) {
                  Editable codeEditable = codeView.getEditableText();
                  if(codeEditable != null) {
                     codeText = (CharSequence)codeEditable;
                  }
               }

               String smsCode = String.valueOf(codeText);

               // The token comes from the argument set by Factory.create. With no arguments or no
               // entry, it falls back to an empty string, which is still sent.
               Bundle arguments = NewPhoneSetFragment.this.getArguments();
               String token = "";
               if(arguments != null) {
                  token = arguments.getString("token_key");
                  if(token == null) {
                     token = "";
                  }
               }

               Intrinsics.checkNotNullExpressionValue(token, "arguments?.getString(ARG_TOKEN_KEY) ?: \"\"");
               // Unlike the send-code path, this path does not clear the error line before the
               // request, so an earlier message stays until a new one replaces it.
               NewPhoneSetFragment.this.showLoadingDialog();
               TaskLauncher.instance.executeAsync(ModifyPhoneResult.class, new ModifyPhoneRequestModel(phone, smsCode, token), new Function1() {
                  public Object invoke(Object it) {
                     this.invoke((ModifyPhoneResult)it);
                     return Unit.INSTANCE;
                  }

                  public final void invoke(ModifyPhoneResult it) {
                     Intrinsics.checkNotNullParameter(it, "it");
                     BaseFragment.dismissLoadingDialog$default(NewPhoneSetFragment.this, false, 1, null);
                     NetStatus status = it.getResponse().getStatus();
                     String message;
                     if(Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                        Object jsonData = it.getResponse().getJsonData();
                        Intrinsics.checkNotNull(jsonData);
                        BaseResponseModel responseModel = (BaseResponseModel)jsonData;
                        if(responseModel.isResultSuccessful()) {
                           ToastManager toastManager = ToastManager.instance;
                           String successTip = NewPhoneSetFragment.this.getString(R.string.change_phone_number_success);
                           Intrinsics.checkNotNullExpressionValue(successTip, "getString(R.string.change_phone_number_success)");
                           ToastManager.showSuccess$default(toastManager, successTip, 0, 2, null);
                           // The flag key joins a fixed prefix with the current user's star id, so
                           // each account has its own flag, and a successful change sets it to
                           // true.
                           StringBuilder builder = new StringBuilder().append("needchecksignstatuswhennextlogin");
                           UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                           SharedPrefsKt.putBoolean(builder.append(userInfo != null ? userInfo.getStarId() : null).toString(), true);
                           // Msg 1002 is broadcast through EventManager, so listeners elsewhere
                           // can react to the change; this method does nothing further.
                           EventManager.instance.postEvent(new Msg(1002, (Object)null, 2, (DefaultConstructorMarker)null));
                           return;
                        }

                        // A failed server result is turned into text: errno 1013 shows the local
                        // phone_modify_fail_tip string, and any other errno shows the server's
                        // errmsg.
                        BaseResponseModel errorModel = (BaseResponseModel)it.getResponse().getJsonData();
                        if(errorModel != null && errorModel.getErrno() == 1013) {
                           message = NewPhoneSetFragment.this.getString(R.string.phone_modify_fail_tip);
                           Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.phone_modify_fail_tip)");
                        } else {
                           message = responseModel.getErrmsg();
                        }
                     } else {
                        // Any status other than success or NetStatusFailed ends here with no
                        // message, and the loading dialog has already been dismissed above.
                        if(!(status instanceof NetStatusFailed)) {
                           return;
                        }

                        message = ((NetStatusFailed)status).getErrorMessage();
                     }

                     NewPhoneSetFragment.showError(NewPhoneSetFragment.this, message);
                  }
               });
            }
         }, 1, null);
      }

   }

   private final void initInputListeners() {
      // Order matters: both init methods disable their buttons first, and only then are the
      // watchers added that can enable them.
      this.initSendSmsButton();
      this.initModifyButton();
      QuickDelEditView inputView = (QuickDelEditView)this._$_findCachedViewById(ViewIds.et_phone);
      if(inputView != null) {
         // The phone watcher updates both buttons. Submit needs a phone that passes isPhoneNumber
         // and a non-empty code, while send needs only some phone text.
         EditTextUtils.addTextChangedListener(inputView, new Function4() {
            public Object invoke(Object text, Object start, Object before, Object count) {
               this.invoke((CharSequence)text, ((Number)start).intValue(), ((Number)before).intValue(), ((Number)count).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(CharSequence text, int start, int before, int count) {
               Button modifyButton = (Button)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.btn_modify_phone);
               if(modifyButton != null) {
                  QuickDelEditView phoneView = (QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_phone);
                  modifyButton.setEnabled(phoneView != null && StringUtilsKt.isPhoneNumber(phoneView)
                        && !EditTextUtils.isEmpty((QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_sms_code)));
               }

               CountDownButton sendButton = (CountDownButton)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
               if(sendButton != null) {
                  QuickDelEditView phoneView = (QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_phone);
                  sendButton.setPublicEnableFlag(phoneView != null && !EditTextUtils.isEmpty(phoneView));
               }

            }
         });
      }

      inputView = (QuickDelEditView)this._$_findCachedViewById(ViewIds.et_sms_code);
      if(inputView != null) {
         // The code watcher only updates the submit button, because the send button depends on the
         // phone field alone.
         EditTextUtils.addTextChangedListener(inputView, new Function4() {
            public Object invoke(Object text, Object start, Object before, Object count) {
               this.invoke((CharSequence)text, ((Number)start).intValue(), ((Number)before).intValue(), ((Number)count).intValue());
               return Unit.INSTANCE;
            }

            public final void invoke(CharSequence text, int start, int before, int count) {
               Button modifyButton = (Button)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.btn_modify_phone);
               if(modifyButton != null) {
                  QuickDelEditView phoneView = (QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_phone);
                  modifyButton.setEnabled(phoneView != null && StringUtilsKt.isPhoneNumber(phoneView)
                        && !EditTextUtils.isEmpty((QuickDelEditView)NewPhoneSetFragment.this._$_findCachedViewById(ViewIds.et_sms_code)));
               }

            }
         });
      }

   }

   /**
    * Empties and hides the error line; it is reached through hideError at the start of each
    * send-code attempt.
    */
   private final void clearError() {
      TextView errorView = (TextView)this._$_findCachedViewById(ViewIds.tv_error);
      if(errorView != null) {
         errorView.setText((CharSequence)"");
         errorView.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this.viewCache54;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Same lookup scheme as in AccountSecurityFragment: it returns null while there is no view, and
    * an id that is not found is searched again on each call.
    */
   public View _$_findCachedViewById(int id) {
      if(this.viewCache54 == null) {
         this.viewCache54 = new HashMap();
      }

      View view = (View)this.viewCache54.get(Integer.valueOf(id));
      View result = view;
      if(view == null) {
         view = this.getView();
         if(view == null) {
            return null;
         }

         result = view.findViewById(id);
         this.viewCache54.put(Integer.valueOf(id), result);
      }

      return result;
   }

   @Override
   public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_modify_new_phone, container, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_phone, container, false)");
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after teardown keeps stale views from being served once the view is recreated.
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.getStatusBarView().setBackgroundColor(ResourcesKt.getColor(R.color.white));
      BaseTitleView titleView = this.getTitleView();
      String title = this.getString(R.string.modify_mobile_phone_step_two_in_two);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.modif…le_phone_step_two_in_two)");
      titleView.setTitle(title);
      // Listeners are wired here because the fields and buttons they use exist only once the
      // content view is in place.
      this.initInputListeners();
   }

   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Stores token under "token_key", the key the submit click reads back. An empty token still
       * passes the null check.
       */
      public final NewPhoneSetFragment create(String token) {
         Intrinsics.checkNotNullParameter(token, "token");
         NewPhoneSetFragment fragment = new NewPhoneSetFragment();
         Bundle arguments = new Bundle();
         arguments.putString("token_key", token);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
