/*
 * Runs a device-verification step before login: it sends an SMS code to a phone and logs in with
 * the code the user types. Companion.newInstance puts the login name, validate token and phone
 * into the arguments; onViewCreated wires the buttons and captcha watcher, then bindArguments
 * reads those values and requests the first code. The send button runs bindArguments again for a
 * new code, and the login button sends the typed code with the same token. loginResultCallback
 * then fills LoginSession, opens ResetPasswordFragment on errno 30002 with a token, or shows the
 * error. The static *For and dispatch* helpers let the nested listeners and callbacks reach the
 * private members.
 */
package com.evrario.pass.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import login.session.LoginSession;
import app.net.TaskLauncher;
import app.remote.bitmap.GetSmsTask;
import app.remote.bitmap.ValidateVCodeAndLoginTask;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.ValidateVCodeAndLoginRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.PassAccountModel;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassResult;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.R;
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment;
import com.evrario.pass.ui.util.PassPrefs;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.QuickDelEditView;
import com.evrario.pass.ui.view.TextFieldGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.HashMap;

public final class PwdVerifyDeviceFragment extends PassTitleFragment {
    public static final Companion companion = new Companion(null);
    /**
     * Maps a view id to its looked-up View; created lazily by _$_findCachedViewById and emptied in
     * onDestroyView so views from a destroyed hierarchy are not reused.
     */
    private HashMap viewCache14;
    /**
     * The three fields start as "" and are replaced by bindArguments, which writes "" for any
     * missing argument.
     */
    private String loginName = "";
    private String phone = "";
    private String vctoken = "";

    /**
     * Static bridges used by the anonymous listeners and local callback classes; each forwards
     * straight to the matching private field or method.
     */
    public static final String getPhoneFor(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        return pwdVerifyDeviceFragment.phone;
    }

    public static final boolean checkCaptchaFilled(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        return pwdVerifyDeviceFragment.isCaptchaFilled();
    }

    public static final void resetSendButtonFor(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        pwdVerifyDeviceFragment.resetSendButton();
    }

    public static final void bindArgumentsFor(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        pwdVerifyDeviceFragment.bindArguments();
    }

    public static final void clearErrorFor(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        pwdVerifyDeviceFragment.clearError();
    }

    public static final void submitLoginFor(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
        pwdVerifyDeviceFragment.submitLogin();
    }

    public static final void dispatchErrorMessage(PwdVerifyDeviceFragment pwdVerifyDeviceFragment, String str) {
        pwdVerifyDeviceFragment.showError(str);
    }

    public static final void dispatchLoginResult(PwdVerifyDeviceFragment pwdVerifyDeviceFragment, ValidateVCodeAndLoginTask validateVCodeAndLoginTask) {
        pwdVerifyDeviceFragment.loginResultCallback(validateVCodeAndLoginTask);
    }

    /**
     * Runs after the login request finishes. It hides the dialog that submitLogin showed first, so
     * every branch, including an early return, leaves the dialog closed.
     */
    private final void loginResultCallback(ValidateVCodeAndLoginTask validateVCodeAndLoginTask) {
        hideDialog();
        NetStatus status = validateVCodeAndLoginTask.getResponse().getStatus();
        String errmsg;
        if (status instanceof NetStatusSuccess) {
            Object jsonData = validateVCodeAndLoginTask.getResponse().getJsonData();
            // A success status is expected to carry a parsed body; checkNotNull throws if it does
            // not.
            Intrinsics.checkNotNull(jsonData);
            BaseResponseModel baseResponseModel = (BaseResponseModel) jsonData;
            if (baseResponseModel.isResultSuccessful()) {
                // The login name is saved before any session field is set, so it is stored even if
                // later steps fail.
                PassPrefs.companion.putString("login_user_name", this.loginName);
                // The same jsonData is read again with its generic account type to reach the
                // account fields.
                BaseResponseModel<PassAccountModel> accountResponse = (BaseResponseModel) validateVCodeAndLoginTask.getResponse().getJsonData();
                if (accountResponse != null) {
                    PassAccountModel account = accountResponse.getData();
                    String stoken;
                    // A missing account or a missing field gives "", so LoginSession never
                    // receives null for stoken, uid or stokenKey.
                    if (account == null || (stoken = account.getStoken()) == null) {
                        stoken = "";
                    }
                    LoginSession.instance.setSTokenValue(stoken);
                    PassAccountModel account2 = accountResponse.getData();
                    String uid;
                    if (account2 == null || (uid = account2.getUid()) == null) {
                        uid = "";
                    }
                    LoginSession.instance.setUid(uid);
                    PassAccountModel account3 = accountResponse.getData();
                    String stokenKey;
                    if (account3 == null || (stokenKey = account3.getStokenKey()) == null) {
                        stokenKey = "";
                    }
                    LoginSession.instance.setSTokenKey(stokenKey);
                    PassAccountModel account4 = accountResponse.getData();
                    // Unlike the other fields, the phone is passed on as null when the account is
                    // missing.
                    PassUiManager.instance.saveLoginPhone(account4 != null ? account4.getPhone() : null);
                    // Success is reported to PassUiManager, and the return skips the error display
                    // below.
                    PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE);
                    return;
                }
            }
            // Errno 30002 leads to the password-reset screen only when the data holds a non-null
            // "token"; without one it falls through to the plain error message.
            if (baseResponseModel.getErrno() == 30002) {
                PassAccountModel passAccountModel = (PassAccountModel) baseResponseModel.getData();
                if (passAccountModel != null && passAccountModel.containsKey("token")) {
                    Object data = baseResponseModel.getData();
                    Intrinsics.checkNotNull(data);
                    String token = ((PassAccountModel) data).get("token");
                    if (token != null) {
                        // The flow callback is told true before ResetPasswordFragment is started
                        // with the token, login name and server message.
                        PassUiManager.instance.invokeFlowCallback(true);
                        PassBaseFragment.startFragment$default(this, ResetPasswordFragment.companion.newInstanceWithError(token, this.loginName, baseResponseModel.getErrmsg()), false, false, 6, null);
                        return;
                    }
                }
            }
            // Reached for any unsuccessful result not handled above, including 30002 without a
            // token.
            errmsg = baseResponseModel.getErrmsg();
        } else {
            // A status that is neither success nor failed returns without showing anything; the
            // dialog is already hidden.
            if (!(status instanceof NetStatusFailed)) {
                return;
            }
            errmsg = ((NetStatusFailed) status).getErrorMessage();
        }
        showError(errmsg);
    }

    /**
     * Both steps check for null, so once the fragment's view is gone the error is dropped instead
     * of throwing.
     */
    private final void showError(String str) {
        TextView textView = (TextView) _$_findCachedViewById(R.id.txt_error);
        if (textView != null) {
            textView.setText(str);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.txt_error);
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the old error and starts GetSmsTask with vctoken. The callback hides the dialog that
     * bindArguments showed, then either starts the send-button countdown or shows an error.
     */
    private final void requestSmsCode() {
        clearError();
        // Starts the send-button countdown on success, falling back to 60 seconds when no count is returned
        final class SmsCodeCallback extends Lambda implements Function1 {
            SmsCodeCallback() {
                super(1);
            }

            public final void onResult(GetSmsTask getSmsTask) {
                Intrinsics.checkNotNullParameter(getSmsTask, "it");
                PwdVerifyDeviceFragment.this.hideDialog();
                NetStatus status = getSmsTask.getResponse().getStatus();
                // Success is tested by equality with the singleton NetStatusSuccess.INSTANCE,
                // while failure below is tested by type.
                if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                    Object jsonData = getSmsTask.getResponse().getJsonData();
                    Intrinsics.checkNotNull(jsonData);
                    BaseResponseModel baseResponseModel = (BaseResponseModel) jsonData;
                    if (baseResponseModel.isResultSuccessful()) {
                        CountDownButton countDownButton = (CountDownButton) PwdVerifyDeviceFragment.this._$_findCachedViewById(R.id.btn_send_sms);
                        if (countDownButton != null) {
                            GetSmsTaskModel getSmsTaskModel = (GetSmsTaskModel) baseResponseModel.getData();
                            String count;
                            Integer seconds;
                            int intValue;
                            // The countdown length comes from the server's count string: "45"
                            // gives 45 seconds, while a null model, a null count or text such as
                            // "abc" gives 60.
                            if (getSmsTaskModel != null && (count = getSmsTaskModel.getCount()) != null && (seconds = StringsKt.toIntOrNull(count)) != null) {
                                intValue = seconds;
                            } else {
                                intValue = 60;
                            }
                            countDownButton.startCountdown(intValue);
                        }
                        return;
                    }
                    // A request that arrived but was rejected shows the server's errmsg and leaves
                    // the send button as it is.
                    PwdVerifyDeviceFragment.dispatchErrorMessage(PwdVerifyDeviceFragment.this, baseResponseModel.getErrmsg());
                } else if (status instanceof NetStatusFailed) {
                    // On a network failure the send button is reset first so the user can ask for
                    // a new code, then the message is shown.
                    PwdVerifyDeviceFragment.resetSendButtonFor(PwdVerifyDeviceFragment.this);
                    PwdVerifyDeviceFragment.dispatchErrorMessage(PwdVerifyDeviceFragment.this,
                            ((NetStatusFailed) status).getErrorMessage());
                }
            }

            @Override
            public Object invoke(Object obj) {
                onResult((GetSmsTask) obj);
                return Unit.INSTANCE;
            }
        }
        TaskLauncher.instance.executeAsync(GetSmsTask.class, new GetSmsRequestModel(null, this.vctoken, "2"), new SmsCodeCallback());
    }

    /**
     * Watches the captcha field so the login button is enabled only while it holds text.
     * onAllFilled still checks isCaptchaFilled instead of enabling the button outright.
     */
    private final void setupCaptchaWatcher() {
        TextFieldGroup textFieldGroup = new TextFieldGroup(new TextFieldGroup.GroupListener() {
            @Override
            public void onNotAllFilled() {
                Button button = (Button) PwdVerifyDeviceFragment.this._$_findCachedViewById(R.id.btn_login);
                Intrinsics.checkNotNullExpressionValue(button, "btn_login");
                button.setEnabled(false);
            }

            @Override
            public void onAllFilled() {
                Button button = (Button) PwdVerifyDeviceFragment.this._$_findCachedViewById(R.id.btn_login);
                Intrinsics.checkNotNullExpressionValue(button, "btn_login");
                button.setEnabled(PwdVerifyDeviceFragment.checkCaptchaFilled(PwdVerifyDeviceFragment.this));
            }
        });
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(R.id.et_captcha);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_captcha");
        // The captcha input is the group's only field, so its filled state alone drives the two
        // callbacks.
        textFieldGroup.addField(quickDelEditView, "captcha");
    }

    /**
     * Reads all three arguments again on each call, since the send button also runs it. A code is
     * requested only when both vctoken and the shown phone text are non-empty; otherwise the
     * dialog is closed, the send button reset and a load-failure message shown.
     */
    private final void bindArguments() {
        Bundle arguments = getArguments();
        String str = "";
        if (arguments != null) {
            String string = arguments.getString("VERIFY_PWD_LOGIN_NAME");
            if (string != null) {
                str = string;
            }
        }
        this.loginName = str;
        Bundle arguments2 = getArguments();
        String str2 = "";
        if (arguments2 != null) {
            String string2 = arguments2.getString("VERIFY_PWD_VALIDATE_TOKEN");
            if (string2 != null) {
                str2 = string2;
            }
        }
        this.vctoken = str2;
        Bundle arguments3 = getArguments();
        String str3 = "";
        if (arguments3 != null) {
            String string3 = arguments3.getString("VERIFY_PWD_PHONE");
            if (string3 != null) {
                str3 = string3;
            }
        }
        this.phone = str3;
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_phone);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_phone");
        textView.setText(this.phone);
        // The dialog is shown before the branch so both outcomes close it: requestSmsCode closes
        // it in its callback, and the failure path below closes it directly.
        showDialog();
        if (!(this.vctoken.length() == 0)) {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_phone);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_phone");
            CharSequence text = textView2.getText();
            Intrinsics.checkNotNullExpressionValue(text, "tv_phone.text");
            // Tests tv_phone's text, which was set from phone just above, so an empty phone
            // argument leads to the failure path.
            if (!(text.length() == 0)) {
                requestSmsCode();
                return;
            }
        }
        hideDialog();
        resetSendButton();
        String string4 = getString(R.string.failed_to_get_login_information);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.faile\u2026to_get_login_information)");
        showError(string4);
    }

    /**
     * Shows the dialog, reads the typed captcha and sends it with vctoken through
     * ValidateVCodeAndLoginTask. The result reaches loginResultCallback through
     * LoginResultCallback and dispatchLoginResult.
     */
    private final void submitLogin() {
        showDialog();
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(R.id.et_captcha);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_captcha");
        String obj = quickDelEditView.getEditableText().toString();
        // Function reference to loginResultCallback
        final class LoginResultCallback extends FunctionReferenceImpl implements Function1 {
            LoginResultCallback(PwdVerifyDeviceFragment pwdVerifyDeviceFragment) {
                // Binds this callback to the fragment passed in, with arity 1 and the target
                // method's name and signature.
                super(1, pwdVerifyDeviceFragment, PwdVerifyDeviceFragment.class, "loginResultCallback",
                        "loginResultCallback(Lcom/evrario/pass/core/sftask/ValidateVCodeAndLoginTask;)V", 0);
            }

            public final void onResult(ValidateVCodeAndLoginTask validateVCodeAndLoginTask) {
                Intrinsics.checkNotNullParameter(validateVCodeAndLoginTask, "p1");
                // receiver is the fragment given to the constructor, so the result goes to that
                // fragment's loginResultCallback.
                PwdVerifyDeviceFragment.dispatchLoginResult((PwdVerifyDeviceFragment) receiver, validateVCodeAndLoginTask);
            }

            @Override
            public Object invoke(Object obj) {
                onResult((ValidateVCodeAndLoginTask) obj);
                return Unit.INSTANCE;
            }
        }
        TaskLauncher.instance.executeAsync(ValidateVCodeAndLoginTask.class, new ValidateVCodeAndLoginRequestModel(obj, this.vctoken, "2"), new LoginResultCallback(this));
    }

    /**
     * Uses TextUtils.isEmpty, so only an empty field counts as unfilled; a code of spaces counts
     * as filled.
     */
    private final boolean isCaptchaFilled() {
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(R.id.et_captcha);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_captcha");
        if (!TextUtils.isEmpty(quickDelEditView.getEditableText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * The countdown is cancelled before the label is restored and the button enabled. Like
     * showError, this does nothing once btn_send_sms is gone.
     */
    private final void resetSendButton() {
        CountDownButton sendButton = (CountDownButton) _$_findCachedViewById(R.id.btn_send_sms);
        if (sendButton == null) {
            return;
        }
        sendButton.cancelCountdown();
        Button button = (CountDownButton) _$_findCachedViewById(R.id.btn_send_sms);
        Intrinsics.checkNotNullExpressionValue(button, "btn_send_sms");
        button.setText(getString(R.string.vcode));
        Button button2 = (CountDownButton) _$_findCachedViewById(R.id.btn_send_sms);
        Intrinsics.checkNotNullExpressionValue(button2, "btn_send_sms");
        button2.setEnabled(true);
    }

    /**
     * View.INVISIBLE keeps the error line's space in the layout so the form does not shift.
     */
    private final void clearError() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.txt_error);
        if (textView != null) {
            textView.setText("");
        }
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.txt_error);
        if (textView2 != null) {
            textView2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache14;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id or looks it up in getView() and caches it. It returns null
     * when the fragment has no view. A null lookup is stored, but because get then yields null,
     * the lookup is tried again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache14 == null) {
            this.viewCache14 = new HashMap();
        }
        View view = (View) this.viewCache14.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache14.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.lib_pass_fragment_verify, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026verify, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed; otherwise lookups after the view is
        // created again would return views from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        // After the base resume, the send button's countdown is updated through updateCountdown.
        super.onResume();
        ((CountDownButton) _$_findCachedViewById(R.id.btn_send_sms)).updateCountdown();
    }

    /**
     * Order matters: setupTitleBar disables the login button and wires the clicks,
     * setupCaptchaWatcher attaches the field watcher, and only then does bindArguments fill the
     * views and request the first code.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupTitleBar();
        setupCaptchaWatcher();
        bindArguments();
    }

    /**
     * Besides the back action, this disables the login button until the captcha is filled, styles
     * it from PassUiManager's UI config and wires the send and login clicks.
     */
    public final void setupTitleBar() {
        Button button = (Button) _$_findCachedViewById(R.id.btn_login);
        Intrinsics.checkNotNullExpressionValue(button, "btn_login");
        button.setEnabled(false);
        ((Button) _$_findCachedViewById(R.id.btn_login)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        ((Button) _$_findCachedViewById(R.id.btn_login)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((PassTitleBar) _$_findCachedViewById(R.id.titleView)).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PwdVerifyDeviceFragment.this.popFragment();
            }
        });
        ((CountDownButton) _$_findCachedViewById(R.id.btn_send_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Pressing send clears the error and runs bindArguments again, which re-reads the
                // arguments and requests a new code.
                PwdVerifyDeviceFragment.clearErrorFor(PwdVerifyDeviceFragment.this);
                PwdVerifyDeviceFragment.bindArgumentsFor(PwdVerifyDeviceFragment.this);
            }
        });
        ((Button) _$_findCachedViewById(R.id.btn_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PwdVerifyDeviceFragment.clearErrorFor(PwdVerifyDeviceFragment.this);
                QuickDelEditView quickDelEditView = (QuickDelEditView) PwdVerifyDeviceFragment.this._$_findCachedViewById(R.id.et_captcha);
                Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_captcha");
                String captcha = quickDelEditView.getEditableText().toString();
                // Login goes ahead only when both the phone and the typed captcha are non-empty;
                // the keyboard is hidden first. Otherwise a toast asks for correct input and
                // nothing is sent.
                if (!TextUtils.isEmpty(PwdVerifyDeviceFragment.getPhoneFor(PwdVerifyDeviceFragment.this))
                        && !TextUtils.isEmpty(captcha)) {
                    ToastHelper.hideKeyboard(PwdVerifyDeviceFragment.this.getActivity());
                    PwdVerifyDeviceFragment.submitLoginFor(PwdVerifyDeviceFragment.this);
                    return;
                }
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                String string = PwdVerifyDeviceFragment.this.getString(R.string.please_input_correct_info);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_correct_info)");
                toastHelper.show(string);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker hVar) {
            this();
        }

        /**
         * Stores the three values under the keys bindArguments reads. The Kotlin null checks throw
         * on a null argument, so the fragment is never built with null values.
         */
        public final PwdVerifyDeviceFragment newInstance(String str, String str2, String str3) {
            Intrinsics.checkNotNullParameter(str, "uName");
            Intrinsics.checkNotNullParameter(str2, "validateToken");
            Intrinsics.checkNotNullParameter(str3, "phone");
            PwdVerifyDeviceFragment pwdVerifyDeviceFragment = new PwdVerifyDeviceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("VERIFY_PWD_LOGIN_NAME", str);
            bundle.putString("VERIFY_PWD_VALIDATE_TOKEN", str2);
            bundle.putString("VERIFY_PWD_PHONE", str3);
            Unit unit = Unit.INSTANCE;
            pwdVerifyDeviceFragment.setArguments(bundle);
            return pwdVerifyDeviceFragment;
        }
    }
}
