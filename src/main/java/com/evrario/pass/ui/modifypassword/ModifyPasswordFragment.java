package com.evrario.pass.ui.modifypassword;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import login.session.PassCoreUtil;
import app.net.TaskLauncher;
import login.session.task.NetResponse;

import com.evrario.pass.core.model.request.ModifyPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassResult;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.forgetpassword.ValidatePhoneFragment;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.PasswordEditor;
import com.evrario.pass.ui.view.TextFieldGroup;

import e.c0.d.h;
import e.c0.d.o;
import e.v;

import java.util.HashMap;

public final class ModifyPasswordFragment extends PassTitleFragment {
    public static final class Companion {
        private Companion() {
        }

        public Companion(h marker) {
            this();
        }

        public final ModifyPasswordFragment create() {
            return new ModifyPasswordFragment();
        }
    }

    public static final Companion Companion = new Companion((h) null);
    private HashMap viewCache;

    /**
     * Called before each submit and on every edit. It hides the previous error and brings back the
     * password rule text that showError hides.
     */
    private final void resetErrorView() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        textView.setText("");
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        textView2.setVisibility(8);
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.tv_pwd_rule);
        o.b(textView3, "tv_pwd_rule");
        textView3.setVisibility(0);
    }

    private final void setupSubmitButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_modify)).setTextColor(getResources().getColorStateList(PassUiManager.Companion.getPassUIConfig().getButtonTextColor()));
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
        // A fresh drawable from the constant state keeps this button from sharing drawable state
        // with the configured instance. A null constant state leaves the button without a
        // background.
        Drawable.ConstantState constantState = PassUiManager.Companion.getPassUIConfig().getButtonBackground().getConstantState();
        button.setBackgroundDrawable(constantState != null ? constantState.newDrawable() : null);
        ((Button) _$_findCachedViewById(ViewIds.btn_modify)).setOnClickListener(clickedView -> {
            resetErrorView();
            String oldPwd = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditableText().toString();
            String newPwd = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditableText().toString();
            // Both fields must be non-empty to submit. Otherwise the user gets the "complete info"
            // toast and no request is sent.
            if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd)) {
                // setupTitleBar shows its own toast on failure. Returning here skips the loading
                // indicator and the request.
                if (!setupTitleBar()) {
                    return;
                }
                showLoading();
                TaskLauncher launcher = TaskLauncher.INSTANCE;
                // The passwords go into the request only as returned by PassCoreUtil.getEncrypt,
                // never as typed.
                String newPwdEncrypted = PassCoreUtil.getEncrypt(newPwd);
                o.b(newPwdEncrypted, "PassCoreUtil.getEncrypt(pwdNew)");
                String oldPwdEncrypted = PassCoreUtil.getEncrypt(oldPwd);
                o.b(oldPwdEncrypted, "PassCoreUtil\n           \u2026      .getEncrypt(pwdOld)");
                launcher.execute(NetResponse.class, new ModifyPasswordRequestModel(newPwdEncrypted, oldPwdEncrypted), result -> {
                    NetResponse response = (NetResponse) result;
                    o.c(response, "it");
                    // Loading is dismissed before branching, so the indicator goes away on every
                    // outcome.
                    dismissLoading();
                    NetStatus status = response.getResult().getStatus();
                    // A success status still needs isResultSuccessful. Otherwise the server's
                    // errmsg is shown. A status that is neither success nor NetStatusFailed shows
                    // nothing.
                    if (o.a(status, NetStatusSuccess.INSTANCE)) {
                        Object jsonData = response.getResult().getJsonData();
                        o.a(jsonData);
                        BaseResponseModel model = (BaseResponseModel) jsonData;
                        if (model.isResultSuccessful()) {
                            // A successful change is reported through onPassResult and nothing
                            // else happens here.
                            PassUiManager.Companion.onPassResult(PassResult.PasswordModified.INSTANCE);
                            return v.a;
                        }
                        showError(model.getErrmsg());
                    } else if (status instanceof NetStatusFailed) {
                        showError(((NetStatusFailed) status).getErrorMessage());
                    }
                    return v.a;
                });
                return;
            }
            ToastHelper.ToastUtils toastUtils = ToastHelper.Companion;
            String string = getString(StringIds.please_input_complete_info);
            o.b(string, "getString(R.string.please_input_complete_info)");
            toastUtils.showToast(string);
        });
    }

    private final void setupViews() {
        setupSubmitButton();
        // The submit button is enabled only while the group reports all three fields complete.
        TextFieldGroup fieldGroup = new TextFieldGroup(new TextFieldGroup.Listener() {
            @Override
            public void onIncomplete() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
                o.b(button, "btn_modify");
                button.setEnabled(false);
            }

            @Override
            public void onComplete() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
                o.b(button, "btn_modify");
                button.setEnabled(true);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                o.c(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                o.c(charSequence, "s");
                // Any edit in any of the three fields clears the shown error.
                resetErrorView();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                o.c(charSequence, "s");
            }
        };
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText().addTextChangedListener(textWatcher);
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText().addTextChangedListener(textWatcher);
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText().addTextChangedListener(textWatcher);
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText(), "oldpwd");
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText(), "newpwd");
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText(), "confirmpwd");
        // The listener below is attached either way. While resetPwdTv is GONE it cannot be
        // clicked.
        if (PassUiManager.Companion.getPassUIConfig().isResetPasswordEnabled()) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.resetPwdTv);
            o.b(textView, "resetPwdTv");
            textView.setVisibility(0);
        } else {
            TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.resetPwdTv);
            o.b(textView2, "resetPwdTv");
            textView2.setVisibility(8);
        }
        ((TextView) _$_findCachedViewById(ViewIds.resetPwdTv)).setOnClickListener(clickedView ->
                PassBaseFragment.startFragment(this, ValidatePhoneFragment.Companion.newInstance(), false, false, 6, null));
    }

    /**
     * The null checks matter because the response can arrive after the view is destroyed.
     * _$_findCachedViewById returns null when getView() is null.
     */
    private final void showError(String str) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        if (textView != null) {
            textView.setText(str);
            textView.setVisibility(0);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tv_pwd_rule);
        if (textView2 != null) {
            textView2.setVisibility(8);
        }
    }

    // Checks that the old password is filled in and that the new password pair is valid.
    private final boolean setupTitleBar() {
        if (ToastHelper.Companion.isEmpty(((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText())) {
            ToastHelper.Companion.showToastRes(StringIds.old_pwd_null_tips);
            return false;
        }
        return ToastHelper.Companion.checkNewPassword(((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText(),
                ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText(), true);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The cache is keyed by view id. A null lookup result is stored but reads back as absent, so
     * it is searched for again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before the view exists or after it is destroyed, this returns null without caching
            // anything.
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
        o.c(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_modify_pwd, viewGroup, false);
        o.b(inflate, "inflater.inflate(R.layou\u2026fy_pwd, container, false)");
        return inflate;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        o.c(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        String string = getString(StringIds.modify_password_title);
        o.b(string, "getString(R.string.modify_password_title)");
        passTitleBar.setTitleContent(string);
        passTitleBar.setLeftOnClickListener(clickedView -> popBack());
    }

    /**
     * The cached views belong to the destroyed hierarchy. Clearing the cache stops a recreated
     * view from returning stale instances.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        o.c(view, "view");
        // setupViews looks up child views, so it must run after the content view exists.
        super.onViewCreated(view, bundle);
        setupViews();
    }
}
