/*
 * Runs the first of two steps for changing the account phone: it shows the current phone, lets the
 * user request an SMS code, and submits that code for validation. onViewCreated sets the title,
 * starts an async SSN lookup that fills tv_phone, and wires a text watcher and two throttled click
 * handlers. The send-SMS handler posts GetSmsTask, and its callback starts the countdown. The
 * switch handler posts the code, and its callback swaps in NewPhoneSetFragment with the returned
 * token. Each callback first dismisses the loading dialog its request opened, and every view
 * lookup goes through the cache in cachedViews.
 */
package com.evrario.starsteward.module.usercentre.account.modifyphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.toast.ToastManager;
import app.resources.ResourcesKt;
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
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.view.CountDownButton;
import com.evrario.pass.ui.view.QuickDelEditView;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.HashMap;

public final class OldPhoneCheckFragment extends BaseTitleFragment {
    /**
     * Shared entry point for building the fragment, constructed through the marker constructor
     * with null.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Lazily created map from view id to looked-up view; it is cleared when the view is destroyed
     * so a recreated layout is looked up afresh.
     */
    private HashMap cachedViews;

    /**
     * Receives the SSN lookup result that onViewCreated starts.
     */
    final class SsnCallback extends Lambda implements Function1 {
        SsnCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onSsnResult((SsnResult) obj);
            return Unit.INSTANCE;
        }

        /**
         * Only a network success with a non-null body, data and phone rewrites tv_phone, as the
         * validate label, a space and the phone; this can replace the text set from the locally
         * known login phone. On network failure the message goes to tv_error. Any other status
         * changes nothing beyond the dismissed dialog.
         */
        public final void onSsnResult(SsnResult ssnresult) {
            Intrinsics.checkParameterIsNotNull(ssnresult, "it");
            BaseFragment.dismissLoadingDialog$default(OldPhoneCheckFragment.this, false, 1, null);
            NetStatus status = ssnresult.getResponse().getStatus();
            if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                BaseResponseModel baseResponseModel = (BaseResponseModel) ssnresult.getResponse().getJsonData();
                if (baseResponseModel != null) {
                    SSNTaskModel data = (SSNTaskModel) baseResponseModel.getData();
                    if (data != null) {
                        String phone = data.getPhone();
                        if (phone != null) {
                            TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_phone);
                            if (textView != null) {
                                textView.setText(OldPhoneCheckFragment.this.getString(R.string.account_validate) + ' ' + phone);
                            }
                        }
                    }
                }
            } else if (status instanceof NetStatusFailed) {
                TextView textView2 = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
                if (textView2 != null) {
                    textView2.setText(((NetStatusFailed) status).getErrorMessage());
                }
            }
        }
    }

    /**
     * Click handler for btn_switch, attached with throttling in initTitleView.
     */
    final class SwitchClickListener extends Lambda implements Function1 {
        SwitchClickListener() {
            super(1);
        }

        public final void onSwitchClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            // Clears any earlier error before a new attempt, so a stale message isn't left beside
            // the new result.
            TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
            if (textView != null) {
                textView.setText(null);
            }
            OldPhoneCheckFragment.this.submitVCode();
        }

        @Override
        public Object invoke(Object obj) {
            onSwitchClick((View) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Click handler for the send-SMS countdown button, attached in updateStatusBarVisibility;
     * after clearing tv_error it calls initStatusBar, which sends the SMS request.
     */
    final class SendSmsClickListener extends Lambda implements Function1 {
        SendSmsClickListener() {
            super(1);
        }

        public final void onSendSmsClick(View view) {
            Intrinsics.checkParameterIsNotNull(view, "it");
            TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
            if (textView != null) {
                textView.setText(null);
            }
            OldPhoneCheckFragment.this.initStatusBar();
        }

        @Override
        public Object invoke(Object obj) {
            onSendSmsClick((View) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Text watcher on the code field: btn_switch is enabled only while et_sms_code exists and is
     * non-empty, so the submit button follows each edit.
     */
    final class SmsCodeWatcher extends Lambda implements Function4 {
        SmsCodeWatcher() {
            super(4);
        }

        public final void invoke(CharSequence charSequence, int i, int i2, int i3) {
            boolean z = true;
            Button button = (Button) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.btn_switch);
            // Throws if btn_switch is absent from the layout, rather than silently skipping the
            // update.
            Intrinsics.checkExpressionValueIsNotNull(button, "btn_switch");
            QuickDelEditView quickDelEditView = (QuickDelEditView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.et_sms_code);
            if (quickDelEditView == null || EditTextUtils.isEmpty(quickDelEditView)) {
                z = false;
            }
            button.setEnabled(z);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
            // Unboxes the generic arguments and forwards them to the typed overload.
            invoke((CharSequence) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue(), ((Number) obj4).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives the code validation result posted by submitVCode.
     */
    final class ValidateCallback extends Lambda implements Function1 {
        ValidateCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onValidateResult((ValidateVcodeResult) obj);
            return Unit.INSTANCE;
        }

        public final void onValidateResult(ValidateVcodeResult validateVcodeResult) {
            Intrinsics.checkParameterIsNotNull(validateVcodeResult, "it");
            // The dialog is dismissed before branching, so it closes whatever the outcome.
            BaseFragment.dismissLoadingDialog$default(OldPhoneCheckFragment.this, false, 1, null);
            NetStatus status = validateVcodeResult.getResponse().getStatus();
            if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                Object jsonData = validateVcodeResult.getResponse().getJsonData();
                // A network success must carry a body; a null body throws here instead of falling
                // through.
                Intrinsics.checkNotNull(jsonData);
                BaseResponseModel baseResponseModel = (BaseResponseModel) jsonData;
                if (baseResponseModel.isResultSuccessful()) {
                    ValidateVcodeTaskModel validateVcodeTaskModel = (ValidateVcodeTaskModel) baseResponseModel.getData();
                    if (validateVcodeTaskModel != null) {
                        String token = validateVcodeTaskModel.getToken();
                        if (token != null) {
                            // Moves on to the second step, handing the server token to
                            // NewPhoneSetFragment; missing data or a missing token leaves the user
                            // on this page with no message.
                            OldPhoneCheckFragment.this.replaceFragment(NewPhoneSetFragment.factory.create(token));
                        }
                    }
                    // Returning here keeps the branch below for a result the server marked
                    // unsuccessful, whose errmsg then goes to tv_error.
                    return;
                }
                TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
                if (textView != null) {
                    textView.setText(baseResponseModel.getErrmsg());
                }
            } else if (status instanceof NetStatusFailed) {
                TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
                if (textView != null) {
                    textView.setText(((NetStatusFailed) status).getErrorMessage());
                }
            }
        }
    }

    /**
     * Receives the GetSmsTask result posted by initStatusBar.
     */
    final class SendSmsCallback extends Lambda implements Function1 {
        SendSmsCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onSendSmsResult((GetSmsTask) obj);
            return Unit.INSTANCE;
        }

        public final void onSendSmsResult(GetSmsTask getSmsTask) {
            Intrinsics.checkParameterIsNotNull(getSmsTask, "it");
            BaseFragment.dismissLoadingDialog$default(OldPhoneCheckFragment.this, false, 1, null);
            NetStatus status = getSmsTask.getResponse().getStatus();
            if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                Object jsonData = getSmsTask.getResponse().getJsonData();
                Intrinsics.checkNotNull(jsonData);
                BaseResponseModel baseResponseModel = (BaseResponseModel) jsonData;
                if (baseResponseModel.isResultSuccessful()) {
                    CountDownButton countDownButton = (CountDownButton) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.btn_send_sms);
                    if (countDownButton != null) {
                        GetSmsTaskModel getSmsTaskModel = (GetSmsTaskModel) baseResponseModel.getData();
                        String count = getSmsTaskModel != null ? getSmsTaskModel.getCount() : null;
                        // Fall back to a 60 second countdown when the server gives no usable count
                        Integer parseInt = count != null ? StringsKt.toIntOrNull(count) : null;
                        // For example, a count of "90" gives a 90 second countdown; null data, a
                        // null count or text such as "abc" make toIntOrNull yield null, and 60 is
                        // used.
                        countDownButton.startCountdown(parseInt != null ? parseInt.intValue() : 60);
                    }
                    return;
                }
                // The server answered but marked the request unsuccessful, so its errmsg is shown
                // and no countdown starts.
                TextView textView = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
                if (textView != null) {
                    textView.setText(baseResponseModel.getErrmsg());
                }
            } else if (status instanceof NetStatusFailed) {
                TextView textView2 = (TextView) OldPhoneCheckFragment.this._$_findCachedViewById(ViewIds.tv_error);
                if (textView2 != null) {
                    textView2.setText(((NetStatusFailed) status).getErrorMessage());
                }
            }
        }
    }

    /**
     * Opens the loading dialog and posts a GetSmsTask with all three request fields null, so the
     * request itself names no phone; SendSmsCallback closes the dialog.
     */
    private final void initStatusBar() {
        showLoadingDialog();
        TaskLauncher instance = TaskLauncher.INSTANCE;
        GetSmsRequestModel getSmsRequestModel = new GetSmsRequestModel(null, null, null);
        Class cls = GetSmsTask.class;
        SendSmsCallback callback = new SendSmsCallback();
        instance.executeAsync(cls, getSmsRequestModel, callback);
    }

    /**
     * Attaches the throttled switch click handler; the button's enabled state is otherwise driven
     * by SmsCodeWatcher as the code text changes.
     */
    private final void initTitleView() {
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_switch);
        if (button != null) {
            ViewExtKt.setOnThrottleClickListener$default(button, 0, new SwitchClickListener(), 1, null);
        }
    }

    /**
     * Validates the entered code: an empty field shows a warning toast and sends nothing, so no
     * loading dialog is opened that a callback would have to close.
     */
    private final void submitVCode() {
        EditText editText = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        if (editText != null && EditTextUtils.isEmpty(editText)) {
            String string = getString(R.string.vcode_null_tips);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.vcode_null_tips)");
            ToastManager.showWarning$default(ToastManager.INSTANCE, string, 0, 2, null);
            return;
        }
        showLoadingDialog();
        EditText codeText = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        // Reads the field again and turns its editable text into the code string sent in the
        // request.
        String valueOf = String.valueOf(codeText != null ? codeText.getEditableText() : null);
        TaskLauncher instance = TaskLauncher.INSTANCE;
        ValidateVCodeRequestModel validateVCodeRequestModel = new ValidateVCodeRequestModel(valueOf, null);
        Class cls = ValidateVcodeResult.class;
        ValidateCallback callback = new ValidateCallback();
        instance.executeAsync(cls, validateVCodeRequestModel, callback);
    }

    /**
     * Wires the send-SMS button; nothing is sent until the user taps it.
     */
    private final void updateStatusBarVisibility() {
        CountDownButton countDownButton = (CountDownButton) _$_findCachedViewById(ViewIds.btn_send_sms);
        if (countDownButton != null) {
            ViewExtKt.setOnThrottleClickListener$default(countDownButton, 0, new SendSmsClickListener(), 1, null);
        }
    }

    /**
     * Shows the login phone known locally at once, as the validate label, a space and the number;
     * the SSN result may later overwrite it.
     */
    private final void updateTitleVisibility() {
        String loginUserPhone = PassUiManager.instance.getLoginUserPhone();
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_phone);
        if (textView != null) {
            textView.setText(getString(R.string.account_validate) + ' ' + loginUserPhone);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * Returns a view by id, finding it in the current fragment view once and caching it. Before
     * the fragment has a view it returns null and caches nothing. A null lookup is stored, but
     * because get cannot tell that entry from a miss it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflates without attaching to the container, leaving that to the base class.
        View inflate = layoutInflater.inflate(R.layout.fragment_modify_phone_validate, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…lidate, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the hierarchy is gone, so a later onViewCreated cannot reach
        // views from the old layout.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Gives the status bar area a white background to match this page.
        getStatusBarView().setBackgroundColor(ResourcesKt.getColor(R.color.white));
        BaseTitleView titleView = getTitleView();
        String string = getString(R.string.account_validate_step_one_in_two);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.accou…validate_step_one_in_two)");
        titleView.setTitle(string);
        // Opens the loading dialog for the SSN lookup; SsnCallback dismisses it.
        showLoadingDialog();
        TaskLauncher.INSTANCE.executeAsync(SsnResult.class, new SSNRequestModel(), new SsnCallback());
        EditText editText = (QuickDelEditView) _$_findCachedViewById(ViewIds.et_sms_code);
        if (editText != null) {
            EditTextUtils.addTextChangedListener(editText, new SmsCodeWatcher());
        }
        // The three setup calls below only set text and listeners, so they do not wait for the
        // lookup to finish.
        updateTitleVisibility();
        updateStatusBarVisibility();
        initTitleView();
    }

    /**
     * Builds plain instances; the fragment takes no arguments.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * Constructor taking the marker, used to create the static factory; it only delegates.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final OldPhoneCheckFragment newInstance() {
            return new OldPhoneCheckFragment();
        }
    }
}
