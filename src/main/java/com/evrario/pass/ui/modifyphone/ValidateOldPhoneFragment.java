/*
 * Asks for an SMS code for the account's current phone, checks it with the server and, on success,
 * opens SetNewPhoneFragment with the token the server returns. onViewCreated shows the phone
 * PassUiManager holds and requests account info whose phone replaces it. It then attaches the code
 * watcher and wires both buttons. The send-SMS button requests a code and starts the countdown,
 * while the switch button rechecks the code and sends ValidateVCodeRequestModel. Failed responses
 * write their message into tv_error, and view lookups go through a per-id cache that onDestroyView
 * clears.
 */
package com.evrario.pass.ui.modifyphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.net.TaskLauncher;
import app.remote.bitmap.GetSmsTask;
import app.remote.bitmap.SsnResult;
import app.remote.bitmap.ValidateVcodeResult;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.SSNRequestModel;
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.SSNTaskModel;
import com.evrario.pass.core.model.response.ValidateVcodeTaskModel;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.QuickDelEditView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * 验证旧手机号Fragment
 */
public final class ValidateOldPhoneFragment extends PassTitleFragment {
    /**
     * Shared factory; create() takes no arguments, as this step reads nothing from fragment
     * arguments.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Maps view ids to views under getView(); it is filled lazily and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Keeps btn_switch enabled only while the typed code passes the check, forwarding the flag
     * false on every edit.
     */
    private final TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
            Button button = (Button) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.btn_switch);
            Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
            button.setEnabled(ValidateOldPhoneFragment.this.isSmsCodeValid(false));
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
        }
    };

    /**
     * Forwards the flag to ToastHelper.hasSmsCodeError and inverts the result. Typing uses false;
     * the switch click uses true.
     */
    private final boolean isSmsCodeValid(boolean z) {
        return !ToastHelper.hasSmsCodeError((QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code), z);
    }

    /**
     * Requests a code with all three request fields null, unlike the new-number screen, which
     * passes the typed number. A dialog stays up until the response arrives.
     */
    private final void requestSms() {
        showDialog();
        final class SmsCallback extends Lambda implements Function1 {
            SmsCallback() {
                super(1);
            }

            public final void onResult(GetSmsTask it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Hidden at the start of every callback, so the dialog does not outlive the
                // request whatever the status.
                ValidateOldPhoneFragment.this.hideDialog();
                NetStatus status = it.getResponse().getStatus();
                if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                    Object jsonData = it.getResponse().getJsonData();
                    Intrinsics.checkNotNull(jsonData);
                    BaseResponseModel model = (BaseResponseModel) jsonData;
                    if (model.isResultSuccessful()) {
                        // Looked up before the count is parsed, but used only if non-null, because
                        // the view may be gone by now.
                        CountDownButton button = (CountDownButton) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                        GetSmsTaskModel data = (GetSmsTaskModel) model.getData();
                        String count;
                        Integer integer;
                        int intValue;
                        // Fall back to 60 when the server sends no usable count
                        if (data != null && (count = data.getCount()) != null && (integer = StringsKt.toIntOrNull(count)) != null) {
                            // For example, a count of "30" gives 30, while an empty or non-numeric
                            // count gives 60.
                            intValue = integer;
                        } else {
                            intValue = 60;
                        }
                        if (button != null) {
                            button.startCountdown(intValue);
                        }
                        return;
                    }
                    // Only the text is set here; tv_error's visibility is left as it is.
                    TextView view = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                    if (view != null) {
                        view.setText(model.getErrmsg());
                    }
                } else if (status instanceof NetStatusFailed) {
                    TextView view = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                    if (view != null) {
                        view.setText(((NetStatusFailed) status).getErrorMessage());
                    }
                }
            }

            @Override
            public Object invoke(Object o1) {
                onResult((GetSmsTask) o1);
                return Unit.INSTANCE;
            }
        }
        // The request is launched with SmsCallback, which hides the dialog shown above.
        TaskLauncher.instance.executeAsync(GetSmsTask.class, new GetSmsRequestModel(null, null, null), new SmsCallback());
    }

    private final void setupSendSmsButton() {
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView textView = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_error");
                // setText(null) clears the old message; checkNotNullExpressionValue throws if
                // tv_error cannot be found.
                textView.setText(null);
                ValidateOldPhoneFragment.this.requestSms();
            }
        });
    }

    /**
     * Styles btn_switch from the shared UI config and wires the validation click. Its enabled
     * state is changed only by smsCodeWatcher.
     */
    private final void setupSwitchButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView textView = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_error");
                textView.setText(null);
                ValidateOldPhoneFragment.this.validateSmsCode();
            }
        });
    }

    /**
     * Builds "<account_validate text> <phone>" from the phone PassUiManager holds.
     * PhoneInfoCallback writes the same format when the server returns a phone.
     */
    private final void showOldPhone() {
        String loginUserPhone = PassUiManager.instance.getLoginUserPhone();
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_phone);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_phone");
        textView.setText(getResources().getText(StringIds.account_validate) + " " + loginUserPhone);
    }

    private final void validateSmsCode() {
        // Rechecks the code with the flag true even though the button is enabled only after a
        // passing check, so each click validates the current text first.
        if (isSmsCodeValid(true)) {
            showDialog();
            QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
            Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_sms_code");
            final class ValidateCallback extends Lambda implements Function1 {
                ValidateCallback() {
                    super(1);
                }

                public final void onResult(ValidateVcodeResult it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    ValidateOldPhoneFragment.this.hideDialog();
                    NetStatus status = it.getResponse().getStatus();
                    if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                        Object jsonData = it.getResponse().getJsonData();
                        Intrinsics.checkNotNull(jsonData);
                        BaseResponseModel model = (BaseResponseModel) jsonData;
                        if (model.isResultSuccessful()) {
                            // A successful response without data or without a token leaves the
                            // screen unchanged and shows no error.
                            ValidateVcodeTaskModel data = (ValidateVcodeTaskModel) model.getData();
                            if (data != null) {
                                String token = data.getToken();
                                if (token != null) {
                                    // The server's token becomes the argument of
                                    // SetNewPhoneFragment, which later sends it with the new
                                    // number and code.
                                    PassBaseFragment.startFragment$default(ValidateOldPhoneFragment.this, SetNewPhoneFragment.Companion.create(token),
                                            false, false, 6, null);
                                }
                            }
                            return;
                        }
                        TextView view = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                        if (view != null) {
                            view.setText(model.getErrmsg());
                        }
                    } else if (status instanceof NetStatusFailed) {
                        TextView view = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                        if (view != null) {
                            view.setText(((NetStatusFailed) status).getErrorMessage());
                        }
                    }
                }

                @Override
                public Object invoke(Object o1) {
                    onResult((ValidateVcodeResult) o1);
                    return Unit.INSTANCE;
                }
            }
            // The typed code is read while the request is built; the second request field is null.
            TaskLauncher.instance.executeAsync(ValidateVcodeResult.class, new ValidateVCodeRequestModel(quickDelEditView.getEditableText().toString(), null), new ValidateCallback());
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds and caches it. It returns null while there is
     * no view, and a cached null is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the returned view is not yet added to the container.
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_modify_mobile_validate, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026lidate, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache once the view is destroyed keeps lookups from returning views of the
        // old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        // The base title setup runs first, then the title text is replaced from a string resource.
        String string = getString(StringIds.account_validate_step_one_in_two);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.accou\u2026validate_step_one_in_two)");
        passTitleBar.setTitleContent(string);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Dialog for the account-info request; PhoneInfoCallback hides it on any status.
        showDialog();
        // Refreshes the shown phone number with the one the server reports
        final class PhoneInfoCallback extends Lambda implements Function1 {
            PhoneInfoCallback() {
                super(1);
            }

            public final void onResult(SsnResult it) {
                Intrinsics.checkNotNullParameter(it, "it");
                ValidateOldPhoneFragment.this.hideDialog();
                // The text changes only when the status is success and the body, data and phone
                // are all non-null. Any other result keeps the text showOldPhone set.
                if (Intrinsics.areEqual(it.getResponse().getStatus(), NetStatusSuccess.INSTANCE)) {
                    BaseResponseModel<SSNTaskModel> jsonData = (BaseResponseModel) it.getResponse().getJsonData();
                    if (jsonData != null) {
                        SSNTaskModel data = jsonData.getData();
                        if (data != null) {
                            String phone = data.getPhone();
                            if (phone != null) {
                                TextView textView = (TextView) ValidateOldPhoneFragment.this._$_findCachedViewById(ViewIds.tv_phone);
                                if (textView != null) {
                                    textView.setText(new StringBuilder()
                                            .append(ValidateOldPhoneFragment.this.getResources()
                                            .getText(StringIds.account_validate)).append(' ').append(phone)
                                            .toString());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object o1) {
                onResult((SsnResult) o1);
                return Unit.INSTANCE;
            }
        }
        // SSNRequestModel is built with no arguments, and its result goes to PhoneInfoCallback.
        TaskLauncher.instance.executeAsync(SsnResult.class, new SSNRequestModel(), new PhoneInfoCallback());
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code)).addTextChangedListener(this.smsCodeWatcher);
        // Fills tv_phone from the locally held phone, so text is shown even if the account-info
        // request fails.
        showOldPhone();
        setupSendSmsButton();
        setupSwitchButton();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new fragment with no arguments set.
         */
        public final ValidateOldPhoneFragment create() {
            return new ValidateOldPhoneFragment();
        }
    }
}
