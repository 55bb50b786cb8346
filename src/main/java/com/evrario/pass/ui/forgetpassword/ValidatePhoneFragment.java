/*
 * Runs one screen of an account check by phone. The user enters a mobile number, asks for an SMS
 * code, types the code, and the server checks the code against the number. If that check returns a
 * token, ResetPasswordFragment is opened with it. onViewCreated calls setupViews, which wires the
 * text watchers and click listeners; the send button leads to requestSms and the switch button to
 * verifySmsCode, each running a task through TaskLauncher and handling the reply in a callback.
 * Every view lookup goes through _$_findCachedViewById, whose id-keyed cache is the state the
 * methods share and is emptied in onDestroyView.
 */
package com.evrario.pass.ui.forgetpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.remote.bitmap.GetSmsTask;
import app.remote.bitmap.ValidateVcodeResult;
import app.net.TaskLauncher;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.ValidateVcodeTaskModel;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.QuickDelEditView;
import com.evrario.pass.ui.view.TextFieldGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class ValidatePhoneFragment extends PassTitleFragment {
    /**
     * Single factory instance whose create() returns a new fragment.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * One watcher object, added to et_sms_code in setupViews, reused for as long as the fragment
     * lives.
     */
    private final SmsCodeWatcher smsCodeWatcher = new SmsCodeWatcher();
    /**
     * Maps a boxed view id to the View found under getView(). It is created lazily on the first
     * lookup and emptied when the view is destroyed, so lookups after the view is recreated search
     * the new hierarchy.
     */
    private HashMap viewCache;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Takes an unused marker and delegates to the private constructor; Companion is built
         * through it with null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final ValidatePhoneFragment create() {
            return new ValidatePhoneFragment();
        }
    }

    private final class SmsCodeWatcher implements TextWatcher {

        /**
         * Re-evaluates the code after each edit, enabling btn_switch when hasSmsCodeError reports
         * no error and disabling it otherwise. The TextFieldGroup callbacks in
         * setupEditTextTracking also write this same enabled flag.
         */
        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
            Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
            Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
            button.setEnabled(isSmsCodeInvalid(false));
        }

        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            Intrinsics.checkNotNullParameter(s, "s");
        }
    }

    /**
     * Returns the negation of hasSmsCodeError, so true means the code in et_sms_code passed. z is
     * handed on unchanged: true from verifySmsCode and false from the watcher. Throws
     * NullPointerException if et_sms_code cannot be found.
     */
    private final boolean isSmsCodeInvalid(boolean z) {
        ToastHelper a1 = ToastHelper.INSTANCE;
        QuickDelEditView view = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        Intrinsics.checkNotNullExpressionValue(view, "et_sms_code");
        return !a1.hasSmsCodeError(view, z);
    }

    /**
     * True when hasPhoneError finds no problem; it is called with true here, unlike the typing
     * watcher in setupSendSmsButton, which passes false.
     */
    private final boolean isPhoneValid(EditText editText) {
        return !ToastHelper.hasPhoneError(editText, true);
    }

    /**
     * Reads the text of et_mobile_num exactly as typed, with no trimming, so both the SMS request
     * and the code check send this same string.
     */
    private final String getMobileNumber() {
        QuickDelEditView view = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_mobile_num);
        Intrinsics.checkNotNullExpressionValue(view, "et_mobile_num");
        return view.getEditableText().toString();
    }

    /**
     * Asks the server to send a code to the entered number, leaving the other two request fields
     * null. On success the send button's countdown starts; otherwise the reason is shown in
     * tv_error.
     */
    private final void requestSms() {
        TaskLauncher.instance.executeAsync(GetSmsTask.class, new GetSmsRequestModel(getMobileNumber(), null, null), new Function1<GetSmsTask, Unit>() {
            @Override
            public Unit invoke(GetSmsTask it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Views are looked up again inside the callback and null-checked, because the
                // reply may arrive after the view is gone, when _$_findCachedViewById returns
                // null.
                NetStatus status = it.getResponse().getStatus();
                if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                    Object jsonData = it.getResponse().getJsonData();
                    // A success status is expected to carry a parsed body; a null body throws here
                    // instead of being shown as an error.
                    Intrinsics.checkNotNull(jsonData);
                    BaseResponseModel model = (BaseResponseModel) jsonData;
                    if (model.isResultSuccessful()) {
                        CountDownButton button = (CountDownButton) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                        GetSmsTaskModel data = (GetSmsTaskModel) model.getData();
                        String count;
                        Integer countValue;
                        int seconds;
                        // falls back to 60 when the response has no usable count
                        if (data != null && (count = data.getCount()) != null && (countValue = StringsKt.toIntOrNull(count)) != null) {
                            // Example: a count of "90" gives a 90-second countdown, while null
                            // data, a null count or a non-numeric count such as "9a" makes
                            // toIntOrNull or the checks fail and gives 60.
                            seconds = countValue;
                        } else {
                            seconds = 60;
                        }
                        if (button != null) {
                            button.startCountdown(seconds);
                        }
                        return Unit.INSTANCE;
                    }
                    // Reached when the server answered but reported failure; its errmsg replaces
                    // the text in tv_error.
                    TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                    if (textView != null) {
                        textView.setText(model.getErrmsg());
                    }
                } else if (status instanceof NetStatusFailed) {
                    TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                    if (textView != null) {
                        textView.setText(((NetStatusFailed) status).getErrorMessage());
                    }
                }
                // A status that is neither success nor NetStatusFailed ends here and changes
                // nothing on screen.
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The send button starts disabled and is re-enabled by the phone watcher below as the number
     * becomes acceptable. The click handler checks the number again, with true, so a click
     * requests a code only when hasPhoneError passes.
     */
    private final void setupSendSmsButton() {
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setPublicEnableFlag(false);
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuickDelEditView phoneView = (QuickDelEditView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.et_mobile_num);
                Intrinsics.checkNotNullExpressionValue(phoneView, "et_mobile_num");
                if (ValidatePhoneFragment.this.isPhoneValid(phoneView)) {
                    TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                    Intrinsics.checkNotNullExpressionValue(textView, "tv_error");
                    // Clears the previous error before the request so an old message is not left
                    // next to a new result.
                    textView.setText(null);
                    ValidatePhoneFragment.this.requestSms();
                }
            }
        });
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_mobile_num)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                CountDownButton button = (CountDownButton) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                ToastHelper a1 = ToastHelper.INSTANCE;
                QuickDelEditView view = (QuickDelEditView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.et_mobile_num);
                Intrinsics.checkNotNullExpressionValue(view, "et_mobile_num");
                // Runs after every edit of the number, passing false, so the button's flag follows
                // validity while the user types.
                button.setPublicEnableFlag(!a1.hasPhoneError(view, false));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
    }

    /**
     * Styles btn_switch from the shared UI config, using a background drawable and a text color
     * state list resource, then makes a click clear tv_error and call verifySmsCode.
     */
    private final void setupSwitchButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_switch)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(textView, "tv_error");
                textView.setText(null);
                ValidatePhoneFragment.this.verifySmsCode();
            }
        });
    }

    /**
     * Called from onViewCreated. setupEditTextTracking runs last and disables btn_switch, so the
     * button starts off whatever the earlier steps did.
     */
    private final void setupViews() {
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code)).addTextChangedListener(this.smsCodeWatcher);
        setupSendSmsButton();
        setupSwitchButton();
        setupEditTextTracking();
    }

    private final void setupEditTextTracking() {
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
        Intrinsics.checkNotNullExpressionValue(button, "btn_switch");
        button.setEnabled(false);
        // The group reports whether its registered fields are filled: onAllFilled enables
        // btn_switch and onNotAllFilled disables it. Both inputs therefore feed the flag that the
        // code watcher also sets.
        TextFieldGroup textFieldGroup = new TextFieldGroup(new TextFieldGroup.GroupListener() {
            @Override
            public void onNotAllFilled() {
                Button switchButton = (Button) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.btn_switch);
                Intrinsics.checkNotNullExpressionValue(switchButton, "btn_switch");
                switchButton.setEnabled(false);
            }

            @Override
            public void onAllFilled() {
                Button switchButton = (Button) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.btn_switch);
                Intrinsics.checkNotNullExpressionValue(switchButton, "btn_switch");
                switchButton.setEnabled(true);
            }
        });
        QuickDelEditView view = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_mobile_num);
        Intrinsics.checkNotNullExpressionValue(view, "et_mobile_num");
        textFieldGroup.addField(view, "phone");
        QuickDelEditView view2 = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        Intrinsics.checkNotNullExpressionValue(view2, "et_sms_code");
        textFieldGroup.addField(view2, "smscode");
    }

    /**
     * Checks the code with true and stops if it fails. Otherwise it shows a progress dialog, hides
     * the keyboard and sends the code together with the number. On success with a non-null token,
     * it opens ResetPasswordFragment built from that token.
     */
    private final void verifySmsCode() {
        if (isSmsCodeInvalid(true)) {
            showDialog();
            ToastHelper.hideKeyboard(getHostActivity());
            QuickDelEditView codeView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
            Intrinsics.checkNotNullExpressionValue(codeView, "et_sms_code");
            String smsCode = codeView.getEditableText().toString();
            TaskLauncher.instance.executeAsync(ValidateVcodeResult.class, new ValidateVCodeRequestModel(smsCode, getMobileNumber()), new Function1<ValidateVcodeResult, Unit>() {
                @Override
                public Unit invoke(ValidateVcodeResult it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The dialog shown before the request is hidden first, so it goes away on
                    // every status, including ones matched by neither branch.
                    ValidatePhoneFragment.this.hideDialog();
                    NetStatus status = it.getResponse().getStatus();
                    if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                        Object jsonData = it.getResponse().getJsonData();
                        Intrinsics.checkNotNull(jsonData);
                        BaseResponseModel model = (BaseResponseModel) jsonData;
                        if (model.isResultSuccessful()) {
                            ValidateVcodeTaskModel data = (ValidateVcodeTaskModel) model.getData();
                            // A successful reply without data or without a token leaves the screen
                            // as it is and shows no error text.
                            if (data != null) {
                                String token = data.getToken();
                                if (token != null) {
                                    PassBaseFragment.startFragment$default(ValidatePhoneFragment.this, ResetPasswordFragment.companion.newInstance(token),
                                            false, false, 6, null);
                                }
                            }
                            return Unit.INSTANCE;
                        }
                        TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                        if (textView != null) {
                            textView.setText(model.getErrmsg());
                        }
                    } else if (status instanceof NetStatusFailed) {
                        TextView textView = (TextView) ValidatePhoneFragment.this._$_findCachedViewById(ViewIds.tv_error);
                        if (textView != null) {
                            textView.setText(((NetStatusFailed) status).getErrorMessage());
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for id i, or finds it under getView() and caches the result. It
     * returns null without caching when there is no view. A null from findViewById is stored, but
     * a null entry is not taken as a hit, so that id is searched again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates with attachToRoot false, so the caller decides where the returned view is
        // added.
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_forget_validate, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…lidate, container, false)");
        return inflate;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        // Sets the title text from a string resource once the base class has set up the title bar.
        super.onTitleBarReady(passTitleBar);
        String string = getString(StringIds.account_validate_step_one_in_two);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.accou…validate_step_one_in_two)");
        passTitleBar.setTitleContent(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so that callbacks arriving later, or a recreated view,
        // never receive views from the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupViews runs here because every lookup goes through getView(), which is only non-null
        // once the view exists.
        setupViews();
    }
}
