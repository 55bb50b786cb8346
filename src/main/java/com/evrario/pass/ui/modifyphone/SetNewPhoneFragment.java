/*
 * Collects a new phone number and its SMS code, then submits them together with a token passed in
 * through the fragment arguments. Factory.create stores the token under "token_key", and the
 * modify button's click reads it back and sends ModifyPhoneRequestModel through TaskLauncher. On
 * success it dispatches a result to PassUiManager; otherwise it shows the server's message in
 * tv_error. The send-SMS button first asks PassUiManager whether the number is available, and only
 * then requests a code and starts the countdown. Text watchers keep both buttons' enabled state in
 * line with the input checks, and every view lookup goes through a per-id cache that onDestroyView
 * empties.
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
import app.remote.bitmap.ModifyPhoneResult;

import com.evrario.pass.core.model.request.GetSmsRequestModel;
import com.evrario.pass.core.model.request.ModifyPhoneRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.GetSmsTaskModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.PassResult;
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
 * 修改手机设置新手机号Fragment
 */
public final class SetNewPhoneFragment extends PassTitleFragment {
    /**
     * Shared factory instance; create(token) is how a caller supplies the token that the modify
     * request later sends.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Maps view ids to views found under getView(). It is created lazily and emptied in
     * onDestroyView, so no view from a destroyed hierarchy is reused.
     */
    private HashMap viewCache;

    /**
     * Re-evaluated after every edit of et_phone. The modify button needs both inputs to pass,
     * while the send-SMS button depends on the phone check alone.
     */
    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
            Button button = (Button) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.btn_modify_phone);
            Intrinsics.checkNotNullExpressionValue(button, "btn_modify_phone");
            // The false flag is forwarded unchanged to the ToastHelper checks on every edit.
            button.setEnabled(SetNewPhoneFragment.this.isInputValid(false));
            SetNewPhoneFragment setNewPhoneFragment = SetNewPhoneFragment.this;
            // The hasPhoneError result is inverted, so a number that passes turns the send-SMS
            // button's public enable flag on, and a failing one turns it off.
            int i = ViewIds.btn_send_sms;
            ((CountDownButton) setNewPhoneFragment._$_findCachedViewById(i)).setPublicEnableFlag(true ^ ToastHelper.hasPhoneError((QuickDelEditView) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.et_phone), false));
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
     * Edits of the code field update only the modify button, since sending a code depends on the
     * phone alone.
     */
    private final TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
            Button button = (Button) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.btn_modify_phone);
            Intrinsics.checkNotNullExpressionValue(button, "btn_modify_phone");
            button.setEnabled(SetNewPhoneFragment.this.isInputValid(false));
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
     * Empties and hides tv_error with INVISIBLE, which keeps its layout space. It does nothing
     * when the view is gone.
     */
    private final void clearError() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        if (textView != null) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when both the phone and the SMS code pass their ToastHelper checks. The phone
     * check runs first, and && skips the code check when it fails. The flag is passed to both
     * checks unchanged.
     */
    private final boolean isInputValid(boolean z) {
        return !ToastHelper.hasPhoneError((QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone), z) && !ToastHelper.hasSmsCodeError((QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code), z);
    }

    /**
     * Styles the modify button from the shared UI config, starts it disabled until a watcher
     * enables it, and wires the submit click.
     */
    private final void setupModifyButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_modify_phone)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_modify_phone)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify_phone);
        Intrinsics.checkNotNullExpressionValue(button, "btn_modify_phone");
        // Disabled at the start, so the form cannot be submitted before any watcher has run on an
        // edit.
        button.setEnabled(false);
        ((Button) _$_findCachedViewById(ViewIds.btn_modify_phone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuickDelEditView quickDelEditView = (QuickDelEditView) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.et_phone);
                Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_phone");
                String obj = quickDelEditView.getEditableText().toString();
                QuickDelEditView quickDelEditView2 = (QuickDelEditView) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.et_sms_code);
                Intrinsics.checkNotNullExpressionValue(quickDelEditView2, "et_sms_code");
                String obj2 = quickDelEditView2.getEditableText().toString();
                // Arguments come from Factory.create; checkNotNull throws if the fragment was
                // built without them.
                Bundle arguments = SetNewPhoneFragment.this.getArguments();
                Intrinsics.checkNotNull(arguments);
                String str = "";
                // A missing token becomes an empty string rather than null, so the request model
                // always receives a string.
                String string = arguments.getString("token_key");
                if (string == null) {
                    string = str;
                }
                Intrinsics.checkNotNullExpressionValue(string, "arguments!!.getString(ARG_TOKEN_KEY) ?: \"\"");
                // The dialog stays up until ModifyPhoneCallback runs, and that callback hides it
                // first whatever the status.
                SetNewPhoneFragment.this.showDialog();
                // Adapts to TaskLauncher's one-argument function callback: invoke casts the result
                // to ModifyPhoneResult and hands it to onResult.
                final class ModifyPhoneCallback extends Lambda implements Function1 {
                    ModifyPhoneCallback() {
                        super(1);
                    }

                    public final void onResult(ModifyPhoneResult it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        SetNewPhoneFragment.this.hideDialog();
                        NetStatus status = it.getResponse().getStatus();
                        // Success is checked at two levels: first the transport status, then the
                        // server's own result flag in the parsed body.
                        if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                            Object jsonData = it.getResponse().getJsonData();
                            Intrinsics.checkNotNull(jsonData);
                            BaseResponseModel model = (BaseResponseModel) jsonData;
                            if (model.isResultSuccessful()) {
                                // The flow ends here; the result goes to PassUiManager rather than
                                // to any navigation inside this fragment.
                                PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE);
                                return;
                            }
                            SetNewPhoneFragment.this.showError(model.getErrmsg());
                        } else if (status instanceof NetStatusFailed) {
                            SetNewPhoneFragment.this.showError(((NetStatusFailed) status).getErrorMessage());
                        }
                    }

                    @Override
                    public Object invoke(Object o1) {
                        onResult((ModifyPhoneResult) o1);
                        return Unit.INSTANCE;
                    }
                }
                // Phone, code and token are sent in that order; obj and obj2 hold the field texts
                // as read at the moment of the click.
                TaskLauncher.instance.executeAsync(ModifyPhoneResult.class, new ModifyPhoneRequestModel(obj, obj2, string), new ModifyPhoneCallback());
            }
        });
    }

    /**
     * The send-SMS button starts with its public flag off, and phoneWatcher turns it on once the
     * number passes the check.
     */
    private final void setupSendSmsButton() {
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setPublicEnableFlag(false);
        ((CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // z is true for an empty number, so the click does nothing until some text is
                // typed.
                boolean z = true;
                if (SetNewPhoneFragment.this.getPhoneNumber().length() != 0) {
                    z = false;
                }
                if (!z) {
                    // The old error is cleared before a new attempt, so a stale message does not
                    // remain beside a fresh result.
                    SetNewPhoneFragment.this.clearError();
                    SetNewPhoneFragment.this.showDialog();
                    // The code is only requested once the new number has passed the check
                    final class PhoneCheckCallback extends Lambda implements Function1 {
                        PhoneCheckCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object o1) {
                            invoke(((Boolean) o1).booleanValue());
                            return Unit.INSTANCE;
                        }

                        /**
                         * Runs with the availability answer and hides the dialog first. If the
                         * number is not available, the attempt ends here with no further request.
                         */
                        public final void invoke(boolean available) {
                            SetNewPhoneFragment.this.hideDialog();
                            // The null check covers a view torn down while the availability check
                            // was pending, since _$_findCachedViewById then returns null.
                            if (available && SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.et_phone) != null) {
                                // The number is read again at this point, so the code is requested
                                // for what the field holds now rather than at the click.
                                GetSmsRequestModel model = new GetSmsRequestModel(SetNewPhoneFragment.this.getPhoneNumber(),
                                        null, null);
                                final class SendSmsCallback extends Lambda implements Function1 {
                                    SendSmsCallback() {
                                        super(1);
                                    }

                                    /**
                                     * This callback does not touch the dialog, because the
                                     * availability callback has already hidden it.
                                     */
                                    public final void onResult(GetSmsTask it) {
                                        Intrinsics.checkNotNullParameter(it, "it");
                                        NetStatus status = it.getResponse().getStatus();
                                        if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                                            Object jsonData = it.getResponse().getJsonData();
                                            Intrinsics.checkNotNull(jsonData);
                                            BaseResponseModel model = (BaseResponseModel) jsonData;
                                            if (model.isResultSuccessful()) {
                                                // Looked up when the response arrives and
                                                // null-checked, because the view may have been
                                                // destroyed in the meantime.
                                                CountDownButton button = (CountDownButton) SetNewPhoneFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                                                if (button != null) {
                                                    GetSmsTaskModel data = (GetSmsTaskModel) model.getData();
                                                    String count;
                                                    Integer integer;
                                                    int intValue;
                                                    // Fall back to 60 when the server sends no usable count
                                                    if (data != null && (count = data.getCount()) != null
                                                            && (integer = StringsKt.toIntOrNull(count)) != null) {
                                                        intValue = integer;
                                                    } else {
                                                        intValue = 60;
                                                    }
                                                    // For example, a count of "45" gives a 45 countdown,
                                                    // while "abc" or a missing count gives 60.
                                                    button.startCountdown(intValue);
                                                }
                                                return;
                                            }
                                            SetNewPhoneFragment.this.showError(model.getErrmsg());
                                        } else if (status instanceof NetStatusFailed) {
                                            SetNewPhoneFragment.this.showError(((NetStatusFailed) status).getErrorMessage());
                                        }
                                    }

                                    @Override
                                    public Object invoke(Object o1) {
                                        onResult((GetSmsTask) o1);
                                        return Unit.INSTANCE;
                                    }
                                }
                                TaskLauncher.instance.executeAsync(GetSmsTask.class, model, new SendSmsCallback());
                            }
                        }
                    }
                    // The number checked here and the one read again in the callback come from the
                    // same field, read at two different moments.
                    PassUiManager.instance.checkPhoneAvailable(SetNewPhoneFragment.this.getPhoneNumber(), new PhoneCheckCallback());
                }
            }
        });
    }

    /**
     * Returns et_phone's current text. It throws if the view cannot be found, so it must only be
     * called while the view exists.
     */
    private final String getPhoneNumber() {
        QuickDelEditView quickDelEditView = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone);
        Intrinsics.checkNotNullExpressionValue(quickDelEditView, "et_phone");
        return quickDelEditView.getEditableText().toString();
    }

    /**
     * Button setup runs before the watchers are attached, so the initial disabled states are set
     * first and the watchers then keep them in line with edits.
     */
    private final void setupViews() {
        setupSendSmsButton();
        setupModifyButton();
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_phone)).addTextChangedListener(this.phoneWatcher);
        ((QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code)).addTextChangedListener(this.smsCodeWatcher);
    }

    /**
     * Counterpart of clearError: sets the message and makes tv_error visible, doing nothing if the
     * view is gone.
     */
    private final void showError(String str) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        if (textView != null) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clears the entries but keeps the map, so later lookups refill it from the next view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under getView() and caches it. While there
     * is no view it returns null and caches nothing. A null from findViewById is stored, but since
     * a null entry reads as missing, it is looked up again on the next call.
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
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_modify_new_mobile, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026mobile, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after super, so no reference to the destroyed views survives into
        // the next onViewCreated.
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        // The base title setup runs first, then the title text is replaced from a string resource.
        String string = getString(StringIds.modify_mobile_phone_step_two_in_two);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.modif\u2026le_phone_step_two_in_two)");
        passTitleBar.setTitleContent(string);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Views are wired only here, once getView() is set and the cache can resolve ids.
        setupViews();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The token must be non-null, which is checked. It is stored under the same "token_key"
         * that the modify click reads back.
         */
        public final SetNewPhoneFragment create(String str) {
            Intrinsics.checkNotNullParameter(str, "token");
            SetNewPhoneFragment setNewPhoneFragment = new SetNewPhoneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token_key", str);
            Unit unit = Unit.INSTANCE;
            setNewPhoneFragment.setArguments(bundle);
            return setNewPhoneFragment;
        }
    }
}
