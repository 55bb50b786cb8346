/*
 * Collects and confirms a new password, then submits it with the token from the arguments. Factory
 * builds the fragment; the variant with an input account and an error message also shows that
 * message in a dialog once the view exists. On confirm, the two fields are validated, a progress
 * dialog is shown and one of two APIs is called, chosen by whether the input account is non-empty.
 * Its callback hides the dialog and then either completes the flow or writes the error into
 * tv_error. The mere presence of the input-account key also picks the title, and makes view
 * destruction report false through PassUiManager.invokeFlowCallback.
 */
package com.evrario.pass.ui.forgetpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.PassFragmentSupport;

import com.evrario.pass.core.model.request.ResetPasswordRequestModel;
import com.evrario.pass.core.model.request.SetPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.PassAccountModel;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.PassResult;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.util.PassPrefs;
import com.evrario.pass.ui.util.ToastHelper;
import com.evrario.pass.ui.view.MessageDialogs;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.PasswordEditor;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import login.session.LoginSession;
import login.session.ImageUtils;
import app.net.TaskLauncher;
import app.remote.bitmap.ResetPasswordApi;
import app.remote.bitmap.SetPasswordApi;

/**
 * 设置新密码：
 * 1.只有 token 时，调用重置密码接口，成功后退出重置流程
 * 2.带有输入账号时，调用设置密码接口，成功后保存登录信息并返回登录成功结果
 */
public final class ResetPasswordFragment extends PassTitleFragment {
    private static final String ARG_TOKEN = "token_key";
    /**
     * Key presence and value are checked separately: newInstanceWithError(token, "", msg) gives
     * the "modify origin password" title and the destroy callback, yet still sends
     * ResetPasswordApi, since the value is empty.
     */
    private static final String INPUT_ACCOUNT = "input_acc";
    private static final String ERROR_MESSAGE = "error_message_key";

    public static final Factory companion = new Factory();
    /**
     * Maps view ids to looked-up views; created lazily and cleared in onDestroyView, so a
     * recreated view is looked up afresh.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Delegates to ToastHelper.checkPasswords with a third argument of true; false stops the
     * submit.
     */
    private boolean comparePasswords(EditText newPwdEdit, EditText confirmEdit) {
        return ToastHelper.checkPasswords(newPwdEdit, confirmEdit, true);
    }

    /**
     * Styles the confirm button from PassUIConfig and installs its submit handler.
     */
    private void setupTitleBar() {
        ((Button) _$_findCachedViewById(ViewIds.btn_confirm))
                .setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        ((Button) _$_findCachedViewById(ViewIds.btn_confirm))
                .setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwdNew = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditableText().toString();
                String pwdConfirm = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditableText().toString();
                // Either field empty shows a toast and sends nothing.
                if (TextUtils.isEmpty(pwdNew) || TextUtils.isEmpty(pwdConfirm)) {
                    ToastHelper.show(getString(StringIds.please_input_complete_info));
                    return;
                }
                if (!comparePasswords(((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd)).getEditText(),
                        ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd)).getEditText())) {
                    return;
                }

                // A missing token becomes "", so each request carries a non-null token.
                String token = getArguments().getString(ARG_TOKEN);
                if (token == null) {
                    token = "";
                }
                // Shown before the request; both callbacks hide it first thing.
                showDialog();
                Bundle arguments = getArguments();
                String inputAccount = arguments != null ? arguments.getString(INPUT_ACCOUNT) : null;
                if (inputAccount == null || inputAccount.length() == 0) {
                    // The new password passes through ImageUtils.encode before it is sent.
                    ResetPasswordRequestModel request = new ResetPasswordRequestModel(ImageUtils.encode(pwdNew), token);
                    TaskLauncher.instance.executeAsync(ResetPasswordApi.class, request, new ResetPasswordCallback());
                } else {
                    // The third request argument is always null here.
                    SetPasswordRequestModel request = new SetPasswordRequestModel(ImageUtils.encode(pwdNew), token, null);
                    TaskLauncher.instance.executeAsync(SetPasswordApi.class, request, new SetPasswordCallback());
                }
            }
        });
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * No input-account key, so the title is the second-step one, destruction reports nothing,
         * and confirm calls ResetPasswordApi.
         */
        public final ResetPasswordFragment newInstance(String token) {
            ResetPasswordFragment ret = new ResetPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TOKEN, token);
            ret.setArguments(bundle);
            return ret;
        }

        /**
         * Stores all three arguments, even when some are null or empty.
         */
        public final ResetPasswordFragment newInstanceWithError(String token, String inputAccount, String errorMessage) {
            ResetPasswordFragment ret = new ResetPasswordFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ARG_TOKEN, token);
            bundle.putString(ERROR_MESSAGE, errorMessage);
            bundle.putString(INPUT_ACCOUNT, inputAccount);
            ret.setArguments(bundle);
            return ret;
        }
    }

    private void setupViews() {
        setupTitleBar();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns null when the fragment has no view. An id that is not found is cached as null, so
     * the lookup is retried on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view.
        return inflater.inflate(LayoutIds.lib_pass_fragment_forget_reset, container, false);
    }

    @Override
    protected void onTitleBarReady(PassTitleBar titleView) {
        super.onTitleBarReady(titleView);

        Bundle arguments = getArguments();
        // Only key presence is checked here, not whether the account is empty.
        titleView.setTitleContent(
                arguments != null && arguments.containsKey(INPUT_ACCOUNT)
                        ? getString(StringIds.modify_origin_password)
                        : getString(StringIds.modify_password_second_step)
        );
    }

    @Override
    public void onDestroyView() {
        Bundle arguments = getArguments();
        // Reports false on every view destruction while the key is present, whatever the submit
        // outcome was.
        if (arguments != null && arguments.containsKey(INPUT_ACCOUNT)) {
            PassUiManager.instance.invokeFlowCallback(false);
        }

        super.onDestroyView();
        // Cleared after super so that views from the destroyed layout are not returned later.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The dialog is shown each time the view is created, including when it is recreated
            // from the back stack.
            String errorMessage = arguments.getString(ERROR_MESSAGE);
            if (errorMessage != null) {
                new MessageDialogs().showMessage(
                        getHostActivity(), errorMessage,
                        getString(
                                StringIds.confirm_ok
                        )
                );
            }
        }
    }

    /**
     * Callback for setting password api
     */
    private final class SetPasswordCallback implements Function1<SetPasswordApi, Unit> {
        @Override
        public Unit invoke(SetPasswordApi response) {
            hideDialog();
            NetStatus netStatus = response.getResponse().getStatus();
            // A status that is neither success nor NetStatusFailed only hides the dialog.
            if (Objects.equals(netStatus, NetStatusSuccess.INSTANCE)) {
                BaseResponseModel setPasswordObject =
                        (BaseResponseModel) Objects.requireNonNull(response.getResponse().getJsonData());
                if (setPasswordObject.isResultSuccessful()) {
                    String account = getArguments().getString(INPUT_ACCOUNT);
                    // The account typed earlier is saved under login_user_name, or "" when absent.
                    PassPrefs.companion.putString("login_user_name", account == null ? "" : account);

                    // Missing data leaves stoken, stoken key and uid empty in LoginSession, so
                    // isLoggedIn stays false.
                    PassAccountModel data = (PassAccountModel) setPasswordObject.getData();
                    String sToken = data != null ? data.getStoken() : null;
                    LoginSession.instance.setSTokenValue(sToken == null ? "" : sToken);
                    data = (PassAccountModel) setPasswordObject.getData();
                    String sTokenKey = data != null ? data.getStokenKey() : null;
                    LoginSession.instance.setSTokenKey(sTokenKey == null ? "" : sTokenKey);
                    data = (PassAccountModel) setPasswordObject.getData();
                    String uid = data != null ? data.getUid() : null;
                    LoginSession.instance.setUid(uid == null ? "" : uid);

                    data = (PassAccountModel) setPasswordObject.getData();
                    PassUiManager.instance.saveLoginPhone(data != null ? data.getPhone() : null);
                    // Sent after the session is filled, so the result callback can already read
                    // stoken and uid.
                    PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE);
                    return Unit.INSTANCE;
                }
                // errorView is null when the view is gone, and the message is then dropped.
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                if (errorView != null) {
                    errorView.setText(setPasswordObject.getErrmsg());
                }
            } else if (netStatus instanceof NetStatusFailed) {
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                if (errorView != null) {
                    errorView.setText(((NetStatusFailed) netStatus).getErrorMessage());
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Handles the ResetPasswordApi reply; on success it leaves the reset screens through the
     * fragment manager, and on failure it shows the error like SetPasswordCallback.
     */
    private final class ResetPasswordCallback implements Function1<ResetPasswordApi, Unit> {
        @Override
        public Unit invoke(ResetPasswordApi response) {
            hideDialog();
            NetStatus netStatus = response.getResponse().getStatus();
            if (Objects.equals(netStatus, NetStatusSuccess.INSTANCE)) {
                BaseResponseModel resetPasswordObject =
                        (BaseResponseModel) Objects.requireNonNull(response.getResponse().getJsonData());
                if (resetPasswordObject.isResultSuccessful()) {
                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        FragmentManager manager = getFragmentManager();
                        if (manager != null) {
                            // Commits while allowing state loss, so the transaction does not throw
                            // after the activity has saved its state.
                            manager.beginTransaction()
                                    .remove(Objects.requireNonNull(PassFragmentSupport.Companion.getBackStackTopFragment(fm)))
                                    .remove(Objects.requireNonNull(PassFragmentSupport.Companion.getBackStackTopFragment(fm)))
                                    .commitAllowingStateLoss();
                        }
                        // Two pops follow the two removals in the transaction above.
                        PassFragmentSupport.Companion.popBackStackAllowingStateLoss(fm);
                        PassFragmentSupport.Companion.popBackStackAllowingStateLoss(fm);
                    }
                    return Unit.INSTANCE;
                }
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                if (errorView != null) {
                    errorView.setText(resetPasswordObject.getErrmsg());
                }
            } else if (netStatus instanceof NetStatusFailed) {
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                if (errorView != null) {
                    errorView.setText(((NetStatusFailed) netStatus).getErrorMessage());
                }
            }
            return Unit.INSTANCE;
        }
    }
}
