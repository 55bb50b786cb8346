/*
 * Phone-number registration step with three wired behaviours. btn_switch is enabled only while
 * both the phone and SMS code fields are filled. The send-SMS button requests a code for the
 * current phone, starts a countdown of the length the server returns, and stays blocked while the
 * phone fails validation. The switch click checks the inputs and the agreement box before calling
 * RegisterApi. initViews first demands a complete register agreement from the UI config and throws
 * without one, then shows the agreement name as a link that opens a webview. Any request error
 * goes into tv_error.
 */
package com.evrario.pass.ui.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.TaskLauncher;
import app.remote.bitmap.GetSmsTask;
import app.remote.bitmap.RegisterApi;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.RegisterRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.RegisterTaskModel;
import com.evrario.pass.ui.AgreementModel;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.QuickDelEditView;
import com.evrario.pass.ui.view.TextFieldGroup;
import com.evrario.pass.ui.webview.PassWebviewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * First registration step: phone number, SMS code and agreement checkbox. A successful
 * RegisterApi that returns a token opens RegisterPasswordFragment with that token.
 */
public final class RegisterPhoneNumFragment extends PassTitleFragment {
    /**
     * Maps a view id to the View found under getView(). It is created on the first lookup and
     * emptied in onDestroyView.
     */
    private HashMap cachedViews;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultMarker) {
            this();
        }

        /**
         * This fragment takes no arguments.
         */
        public final RegisterPhoneNumFragment newInstance() {
            return new RegisterPhoneNumFragment();
        }
    }


    /**
     * The single Factory instance, reached as RegisterPhoneNumFragment.Companion.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Reads the phone text at the moment it is called, so a click sends the current input rather
     * than an earlier value.
     */
    private final String readPhoneInput() {
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone);
        return String.valueOf(quickDelEditView != null ? quickDelEditView.getEditableText() : null);
    }

    /**
     * A null model, an empty name or an empty URL throws IllegalArgumentException out of
     * initViews, so the screen can't finish setup without a complete agreement. Otherwise
     * ll_protocol becomes visible and the agreement name becomes the link text.
     */
    private void showProtocol(AgreementModel agreementModel) {
        if (agreementModel == null || TextUtils.isEmpty(agreementModel.getAgreementName()) || TextUtils.isEmpty(agreementModel.getAgreementUrl())) {
            throw new IllegalArgumentException("必须要注册协议，否则公司将承担法务风险");
        } else {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.ll_protocol);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_protocol");
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_protocol_url);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_protocol_url");
            textView.setText(agreementModel.getAgreementName());
            ((TextView) _$_findCachedViewById(ViewIds.tv_protocol_url)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each tap opens a PassWebviewFragment with the agreement URL and name,
                    // through the startFragment$default helper with both flags false.
                    PassBaseFragment.startFragment$default(RegisterPhoneNumFragment.this,
                            PassWebviewFragment.Companion.newInstance(agreementModel.getAgreementUrl(), agreementModel.getAgreementName()),
                            false, false, 6, null);
                }
            });
            return;
        }
    }

    /**
     * Styles btn_switch from the shared UI config, disables it, and lets a field group over the
     * phone and SMS code toggle it.
     */
    private void setupInputValidation() {
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
        Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
        // Disabled until the group first reports both fields filled.
        button.setEnabled(false);
        TextFieldGroup TextFieldGroup = new TextFieldGroup(new TextFieldGroup.GroupListener() {
            @Override
            public void onNotAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
                Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
                button.setEnabled(false);
            }

            @Override
            public void onAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
                Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
                button.setEnabled(true);
            }
        });
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_phone");
        TextFieldGroup.addField(quickDelEditView, "phone");
        QuickDelEditView quickDelEditView2 = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView2, "et_sms_code");
        TextFieldGroup.addField(quickDelEditView2, "vcode");
    }

    /**
     * The public enable flag starts false, so the send button stays blocked until the phone
     * watcher below passes the phone check.
     */
    private void setupSendSmsButton() {
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setPublicEnableFlag(false);
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TaskLauncher launcher = TaskLauncher.instance;
                // The phone is read at click time; the request's other two fields are null.
                GetSmsRequestModel model = new GetSmsRequestModel(readPhoneInput(), null, null);
                launcher.executeAsync(GetSmsTask.class, model, new Function1<GetSmsTask, Unit>() {
                    @Override
                    public Unit invoke(GetSmsTask it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        // On a success status, checkNotNull throws if the body is missing. A
                        // successful body starts the countdown, a failed body shows its errmsg,
                        // NetStatusFailed shows its message, and any other status changes nothing.
                        NetStatus status = it.getResponse().getStatus();
                        if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                            Object jsonData = it.getResponse().getJsonData();
                            Intrinsics.checkNotNull(jsonData);
                            BaseResponseModel response = (BaseResponseModel) jsonData;
                            if (response.isResultSuccessful()) {
                                CountDownButton button = (CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms);
                                if (button != null) {
                                    GetSmsTaskModel data = (GetSmsTaskModel) response.getData();
                                    String count;
                                    Integer integer;
                                    int intValue;
                                    // The server count is parsed with toIntOrNull, so "90" gives a
                                    // 90 countdown, while a null data, null count or text like
                                    // "abc" falls back to 60.
                                    if (data != null && (count = data.getCount()) != null
                                            && (integer = StringsKt.toIntOrNull(count)) != null) {
                                        intValue = integer;
                                    } else {
                                        // server gave no usable countdown length
                                        intValue = 60;
                                    }
                                    // The countdown starts only if the button still exists, so a
                                    // response that arrives after the view is gone changes
                                    // nothing.
                                    button.startCountdown(intValue);
                                }
                                return Unit.INSTANCE;
                            }
                            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                            if (textView != null) {
                                textView.setText(response.getErrmsg());
                            }
                        } else if (status instanceof NetStatusFailed) {
                            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                            if (textView != null) {
                                textView.setText(((NetStatusFailed) status).getErrorMessage());
                            }
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        // After each edit of et_phone, the send button's public flag becomes the opposite of
        // ToastHelper.hasPhoneError(phoneView, false): a phone that passes the check unblocks
        // sending, and one that fails blocks it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                CountDownButton button = (CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms);
                ToastHelper checker = ToastHelper.INSTANCE;
                QuickDelEditView phoneView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone);
                Intrinsics.checkNotNullExpressionValue(phoneView, "et_phone");
                button.setPublicEnableFlag(!checker.hasPhoneError(phoneView, false));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        };
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone)).addTextChangedListener(watcher);
    }

    /**
     * The click handler clears the error, then checks in order: both fields non-empty, then the
     * agreement box. Only then does it show the dialog and call RegisterApi; each failed check
     * shows its own tip and stops.
     */
    private void setupSwitchButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(errorView, "tv_error");
                errorView.setText(null);
                EditText phoneText = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone);
                Intrinsics.checkNotNullExpressionValue(phoneText, "et_phone");
                String phone = phoneText.getEditableText().toString();
                EditText smsCodeText = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
                Intrinsics.checkNotNullExpressionValue(smsCodeText, "et_sms_code");
                String smsCode = smsCodeText.getEditableText().toString();
                // TextUtils.isEmpty counts " " as not empty, so whitespace passes this check and
                // is sent as typed.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode)) {
                    CheckBox agreeBox = (CheckBox) _$_findCachedViewById(ViewIds.cb_agree);
                    Intrinsics.checkNotNullExpressionValue(agreeBox, "cb_agree");
                    // The agreement is checked only after both fields are present, so an
                    // incomplete form reports the missing input first.
                    if (!agreeBox.isChecked()) {
                        TextView agreementErrorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                        Intrinsics.checkNotNullExpressionValue(agreementErrorView, "tv_error");
                        agreementErrorView.setText(getString(StringIds.please_read_agreement));
                        return;
                    }
                    // The dialog is hidden as the first step of the callback, whatever the
                    // outcome.
                    showDialog();
                    TaskLauncher.instance.executeAsync(RegisterApi.class, new RegisterRequestModel(phone, smsCode),
                            new Function1<RegisterApi, Unit>() {
                                @Override
                                public Unit invoke(RegisterApi it) {
                                    Intrinsics.checkNotNullParameter(it, "it");
                                    hideDialog();
                                    NetStatus status = it.getResponse().getStatus();
                                    if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                                        Object jsonData = it.getResponse().getJsonData();
                                        Intrinsics.checkNotNull(jsonData);
                                        BaseResponseModel response = (BaseResponseModel) jsonData;
                                        // With a successful result whose data or token is null,
                                        // the handler returns without opening the next step and
                                        // without showing an error.
                                        if (response.isResultSuccessful()) {
                                            RegisterTaskModel data = (RegisterTaskModel) response.getData();
                                            if (data != null) {
                                                String token = data.getToken();
                                                if (token != null) {
                                                    PassBaseFragment.startFragment$default(RegisterPhoneNumFragment.this,
                                                            RegisterPasswordFragment.Companion.newInstance(token), false, false, 6, null);
                                                }
                                            }
                                            return Unit.INSTANCE;
                                        }
                                        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                                        if (textView != null) {
                                            textView.setText(response.getErrmsg());
                                        }
                                    } else if (status instanceof NetStatusFailed) {
                                        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                                        if (textView != null) {
                                            textView.setText(((NetStatusFailed) status).getErrorMessage());
                                        }
                                    }
                                    return Unit.INSTANCE;
                                }
                            });
                    // Returning here skips the incomplete-info message below, which is only for an
                    // empty phone or SMS code.
                    return;
                }
                // Reached when the phone or the SMS code is empty.
                TextView incompleteView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(incompleteView, "tv_error");
                incompleteView.setText(getString(StringIds.please_input_complete_info));
            }
        });
    }

    /**
     * showProtocol runs first, so a missing agreement throws before any button listeners are
     * attached.
     */
    private void initViews() {
        showProtocol(PassUiManager.instance.getPassUIConfig().getRegisterAgreementModel());
        setupInputValidation();
        setupSendSmsButton();
        setupSwitchButton();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * A hit returns the stored View. A miss searches getView() and stores the result; a stored
     * null reads back as a miss, so it is searched again. With no view it returns null and stores
     * nothing.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super.onDestroyView(), so a later hierarchy is never served
        // Views from the destroyed one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated without attaching it to viewGroup; the caller receives the
        // inflated view.
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_register_mobile_num, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…le_num, container, false)");
        return inflate;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        // Sets the register title once the base class has prepared the title bar.
        String string = getString(StringIds.regiest_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.regiest_title)");
        passTitleBar.setTitleContent(string);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // initViews needs the view from super to exist, because every lookup goes through
        // getView().
        initViews();
    }
}
