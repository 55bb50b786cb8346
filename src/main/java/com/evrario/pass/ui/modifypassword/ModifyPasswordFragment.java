/*
 * Screen for changing the account password, with old, new and confirm-new fields, a submit button,
 * an error line and an optional link into the forgot-password flow. onViewCreated calls
 * setupViews, which styles and wires the submit button, enables it only while all three fields are
 * filled, and clears any shown error whenever a field is edited. On submit the fields are
 * validated, both passwords are encoded and sent through TaskLauncher as a
 * ModifyPasswordRequestModel. The reply either dispatches a success result through PassUiManager
 * or shows the server or network error in place of the password rule text. All views are found
 * through an id-keyed cache that is cleared when the view is destroyed.
 */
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

import login.session.ImageUtils;
import app.net.TaskLauncher;
import app.remote.bitmap.ModifyPasswordApi;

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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;

public final class ModifyPasswordFragment extends PassTitleFragment {
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ModifyPasswordFragment create() {
            return new ModifyPasswordFragment();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private HashMap viewCache;

    /**
     * Restores the idle state: the error text is emptied and hidden, and the password rule hint is
     * shown. showError does the reverse.
     */
    private final void resetErrorView() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        textView.setText("");
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        textView2.setVisibility(View.GONE);
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.tv_pwd_rule);
        Intrinsics.checkNotNullExpressionValue(textView3, "tv_pwd_rule");
        textView3.setVisibility(View.VISIBLE);
    }

    private final void setupSubmitButton() {
        ((Button) _$_findCachedViewById(ViewIds.btn_modify)).setTextColor(getResources().getColorStateList(PassUiManager.Companion.getPassUIConfig().getCommonButtonTextColor()));
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
        Drawable.ConstantState constantState = PassUiManager.Companion.getPassUIConfig().getCommonButtonBackgroundDrawable().getConstantState();
        // The background comes from the config drawable's ConstantState, so this button gets its
        // own drawable instance. If there is no constant state, the button has no background.
        button.setBackgroundDrawable(constantState != null ? constantState.newDrawable() : null);
        ((Button) _$_findCachedViewById(ViewIds.btn_modify)).setOnClickListener(clickedView -> {
            // Clears the previous attempt's error before this attempt is validated.
            resetErrorView();
            String oldPwd = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditableText().toString();
            String newPwd = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditableText().toString();
            // The old and new fields must both be non-empty; otherwise a toast asks for complete
            // info and nothing is sent. The confirm field is checked only inside setupTitleBar.
            if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd)) {
                // When validation fails, setupTitleBar shows its own toast and the click stops
                // here, before the progress dialog is opened.
                if (!setupTitleBar()) {
                    return;
                }
                // The dialog opens before the async call and is hidden first thing in the
                // callback, whatever the outcome.
                showDialog();
                TaskLauncher launcher = TaskLauncher.instance;
                String newPwdEncrypted = ImageUtils.encode(newPwd);
                Intrinsics.checkNotNullExpressionValue(newPwdEncrypted, "ImageUtils.encode(pwdNew)");
                String oldPwdEncrypted = ImageUtils.encode(oldPwd);
                Intrinsics.checkNotNullExpressionValue(oldPwdEncrypted, "PassCoreUtil\n           \u2026      .getEncrypt(pwdOld)");
                // The request model takes the encoded new password first and the old one second.
                launcher.executeAsync(ModifyPasswordApi.class, new ModifyPasswordRequestModel(newPwdEncrypted, oldPwdEncrypted), result -> {
                    ModifyPasswordApi response = result;
                    Intrinsics.checkNotNullParameter(response, "it");
                    hideDialog();
                    NetStatus status = response.getResponse().getStatus();
                    // A transport success still needs the body's own result flag; when that flag
                    // is false, the body's errmsg is shown. A failed status shows its error
                    // message. Any other status only closes the dialog and gives no feedback.
                    if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                        Object jsonData = response.getResponse().getJsonData();
                        Intrinsics.checkNotNull(jsonData);
                        BaseResponseModel model = (BaseResponseModel) jsonData;
                        if (model.isResultSuccessful()) {
                            // On success the outcome is handed to PassUiManager; this fragment
                            // does not pop itself here.
                            PassUiManager.Companion.dispatchResult(PassResult.SuccessResult.INSTANCE);
                            return Unit.INSTANCE;
                        }
                        showError(model.getErrmsg());
                    } else if (status instanceof NetStatusFailed) {
                        showError(((NetStatusFailed) status).getErrorMessage());
                    }
                    return Unit.INSTANCE;
                });
                return;
            }
            ToastHelper toastUtils = ToastHelper.INSTANCE;
            String string = getString(StringIds.please_input_complete_info);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.please_input_complete_info)");
            toastUtils.show(string);
        });
    }

    private final void setupViews() {
        setupSubmitButton();
        // Enables the submit button only while every registered field has text, and disables it as
        // soon as one is empty.
        TextFieldGroup fieldGroup = new TextFieldGroup(new TextFieldGroup.GroupListener() {
            @Override
            public void onNotAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
                Intrinsics.checkNotNullExpressionValue(button, "btn_modify");
                button.setEnabled(false);
            }

            @Override
            public void onAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_modify);
                Intrinsics.checkNotNullExpressionValue(button, "btn_modify");
                button.setEnabled(true);
            }
        });
        // Only beforeTextChanged does any work: it clears a stale error as soon as the user edits.
        // One instance is shared by all three fields.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                resetErrorView();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
            }
        };
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText().addTextChangedListener(textWatcher);
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText().addTextChangedListener(textWatcher);
        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText().addTextChangedListener(textWatcher);
        // All three password fields are registered, so the button stays disabled until the confirm
        // field is filled as well.
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText(), "oldpwd");
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText(), "newpwd");
        fieldGroup.addField(((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText(), "confirmpwd");
        // The forgot-password link is shown only when the config enables it. Its click listener is
        // attached either way, but a GONE view receives no clicks.
        if (PassUiManager.Companion.getPassUIConfig().getForgetPasswordEnable()) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.resetPwdTv);
            Intrinsics.checkNotNullExpressionValue(textView, "resetPwdTv");
            textView.setVisibility(View.VISIBLE);
        } else {
            TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.resetPwdTv);
            Intrinsics.checkNotNullExpressionValue(textView2, "resetPwdTv");
            textView2.setVisibility(View.GONE);
        }
        ((TextView) _$_findCachedViewById(ViewIds.resetPwdTv)).setOnClickListener(clickedView ->
                PassBaseFragment.startFragment$default(this, ValidatePhoneFragment.Companion.create(), false, false, 6, null));
    }

    /**
     * The null checks matter because this can run from the async callback after the view is
     * destroyed. At that point the cache lookup returns null.
     */
    private final void showError(String str) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
        if (textView != null) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tv_pwd_rule);
        if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }
    }

    // Checks that the old password is filled in and that the new password pair is valid.
    private final boolean setupTitleBar() {
        // An empty old password shows its own tip and blocks the request.
        if (ToastHelper.isEmpty(((PasswordEditor) _$_findCachedViewById(ViewIds.et_old_pwd)).getEditText())) {
            ToastHelper.showToastRes(StringIds.old_pwd_null_tips);
            return false;
        }
        // The new and confirm fields are checked together, and that result decides whether the
        // request is sent.
        return ToastHelper.checkPasswords(((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText(),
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
     * Creates the map lazily and returns a cached view. Otherwise it looks the id up under the
     * fragment's root view and caches the result. When there is no root view it returns null and
     * caches nothing. A stored null counts as a miss, so that id is looked up again on the next
     * call.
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
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_modify_pwd, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026fy_pwd, container, false)");
        return inflate;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        String string = getString(StringIds.modify_password_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.modify_password_title)");
        // Sets the screen title, and the left button pops this fragment off the stack.
        passTitleBar.setTitleContent(string);
        passTitleBar.setLeftOnClickListener(clickedView -> popFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated view hierarchy is looked up fresh instead of reusing
        // destroyed views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // setupViews runs after super.onViewCreated because it needs the inflated views to be
        // reachable through getView.
        setupViews();
    }
}
