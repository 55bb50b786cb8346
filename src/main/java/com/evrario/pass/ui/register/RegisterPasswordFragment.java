/*
 * Second registration step: takes a new password twice, checks that both entries match, and sends
 * the password with the token from the fragment arguments through SetPasswordApi.
 * Companion.newInstance stores the token under "token_key", and the register click handler reads
 * it back from there. onViewCreated first links both password fields to a TextFieldGroup that
 * switches the register button on and off, then styles the button, disables it and attaches the
 * submit handler. On success the returned stoken, stoken key and uid go into LoginSession, the
 * phone goes to PassUiManager, and a success result is dispatched; on failure the message goes
 * into tv_error.
 */
package com.evrario.pass.ui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import login.session.LoginSession;
import login.session.ImageUtils;
import app.net.TaskLauncher;
import app.remote.bitmap.SetPasswordApi;

import com.evrario.pass.core.model.request.SetPasswordRequestModel;
import com.evrario.pass.core.model.response.BaseResponseModel;
import com.evrario.pass.core.model.response.NetStatus;
import com.evrario.pass.core.model.response.NetStatusFailed;
import com.evrario.pass.core.model.response.NetStatusSuccess;
import com.evrario.pass.core.model.response.PassAccountModel;
import com.evrario.pass.ui.PassResult;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.view.PassTitleBar;
import com.evrario.pass.ui.view.PasswordEditor;
import com.evrario.pass.ui.view.TextFieldGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RegisterPasswordFragment extends PassTitleFragment {
    /**
     * Maps a boxed view id to the View found under getView(). It is created on the first lookup
     * and emptied in onDestroyView, so a new view hierarchy never gets Views from an old one.
     */
    private HashMap cachedViews;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }

        /**
         * checkNotNullParameter throws if the token is null. The token is the only value the
         * fragment keeps in its arguments.
         */
        public final RegisterPasswordFragment newInstance(String str) {
            Intrinsics.checkNotNullParameter(str, "token");
            RegisterPasswordFragment registerPasswordFragment = new RegisterPasswordFragment();
            Bundle bundle = new Bundle();
            // This key must match the one read in the click handler; otherwise the request goes
            // out with an empty token.
            bundle.putString("token_key", str);
            Unit unit = Unit.INSTANCE;
            registerPasswordFragment.setArguments(bundle);
            return registerPasswordFragment;
        }
    }


    public static final Companion Companion = new Companion(null);

    /**
     * Both password editors join one group, and its listener enables btn_register only while the
     * group reports every field filled.
     */
    private void setupPasswordWatchers() {
        TextFieldGroup TextFieldGroup = new TextFieldGroup(new TextFieldGroup.GroupListener() {
            @Override
            public void onNotAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_register);
                Intrinsics.checkNotNullExpressionValue(button, "btn_register");
                button.setEnabled(false);
            }

            @Override
            public void onAllFilled() {
                Button button = (Button) _$_findCachedViewById(ViewIds.btn_register);
                Intrinsics.checkNotNullExpressionValue(button, "btn_register");
                button.setEnabled(true);
            }
        });
        PasswordEditor PasswordEditor = (PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd);
        TextFieldGroup.addField(PasswordEditor.getEditText(), "pass1");
        PasswordEditor PasswordEditor2 = (PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd);
        TextFieldGroup.addField(PasswordEditor2.getEditText(), "pass2");
    }

    private void setupTitleBar() {
        ((Button) _$_findCachedViewById(ViewIds.btn_register)).setTextColor(getResources().getColorStateList(PassUiManager.instance.getPassUIConfig().getCommonButtonTextColor()));
        ((Button) _$_findCachedViewById(ViewIds.btn_register)).setBackgroundDrawable(PassUiManager.instance.getPassUIConfig().getCommonButtonBackgroundDrawable());
        // The button starts disabled so it can't be clicked before the field group first reports
        // that all fields are filled.
        Button button = (Button) _$_findCachedViewById(ViewIds.btn_register);
        Intrinsics.checkNotNullExpressionValue(button, "btn_register");
        button.setEnabled(false);
        ((Button) _$_findCachedViewById(ViewIds.btn_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Any earlier error text is cleared first, so an old message does not stay beside
                // a new attempt.
                TextView errorView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                Intrinsics.checkNotNullExpressionValue(errorView, "tv_error");
                errorView.setText("");
                String pass1 = ((PasswordEditor) _$_findCachedViewById(ViewIds.et_new_pwd))
                        .getEditableText().toString();
                // The check is an exact string comparison: "abc" and "abc " differ, so the
                // mismatch tip is shown and no request is sent.
                if (!Intrinsics.areEqual((Object) pass1,
                        (Object) ((PasswordEditor) _$_findCachedViewById(ViewIds.et_confirm_new_pwd))
                        .getEditableText().toString())) {
                    TextView mismatchView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                    Intrinsics.checkNotNullExpressionValue(mismatchView, "tv_error");
                    mismatchView.setText(getString(StringIds.two_pwd_differ_tips));
                    return;
                }
                // checkNotNull throws if the fragment has no arguments; newInstance always sets
                // them. A missing token key falls back to "" instead of failing.
                Bundle arguments = getArguments();
                Intrinsics.checkNotNull(arguments);
                String token = arguments.getString("token_key");
                if (token == null) {
                    token = "";
                }
                Intrinsics.checkNotNullExpressionValue(token, "arguments!!.getString(ARG_TOKEN_KEY) ?: \"\"");
                // The progress dialog shows before the async call, and the callback hides it
                // before it looks at the status, so every outcome hides it.
                showDialog();
                TaskLauncher launcher = TaskLauncher.instance;
                // The request carries the value ImageUtils.encode returns for pass1, not the typed
                // text. The third constructor argument is null.
                String encrypted = ImageUtils.encode(pass1);
                Intrinsics.checkNotNullExpressionValue(encrypted, "ImageUtils.encode(pass1)");
                SetPasswordRequestModel model = new SetPasswordRequestModel(encrypted, token, null);
                launcher.executeAsync(SetPasswordApi.class, model, new Function1<SetPasswordApi, Unit>() {
                    @Override
                    public Unit invoke(SetPasswordApi it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        hideDialog();
                        // There are three outcomes: a success status with a successful body, a
                        // success status whose body is missing or failed (errmsg is shown, or null
                        // text if there is no body), and NetStatusFailed (its message is shown).
                        // Any other status only hides the dialog.
                        NetStatus status = it.getResponse().getStatus();
                        if (Intrinsics.areEqual(status, NetStatusSuccess.INSTANCE)) {
                            BaseResponseModel<PassAccountModel> jsonData = (BaseResponseModel) it.getResponse().getJsonData();
                            if (jsonData != null && jsonData.isResultSuccessful()) {
                                PassAccountModel data = jsonData.getData();
                                String stoken;
                                // Each account field falls back to "" when the data or the field
                                // is null, so the LoginSession setters never receive null. The
                                // phone is the exception and may be passed on as null.
                                if (data == null || (stoken = data.getStoken()) == null) {
                                    stoken = "";
                                }
                                LoginSession.INSTANCE.setSTokenValue(stoken);
                                PassAccountModel data1 = jsonData.getData();
                                String stokenKey;
                                if (data1 == null || (stokenKey = data1.getStokenKey()) == null) {
                                    stokenKey = "";
                                }
                                LoginSession.INSTANCE.setSTokenKey(stokenKey);
                                PassAccountModel data2 = jsonData.getData();
                                String uid;
                                if (data2 == null || (uid = data2.getUid()) == null) {
                                    uid = "";
                                }
                                LoginSession.INSTANCE.setUid(uid);
                                PassAccountModel data3 = jsonData.getData();
                                PassUiManager.instance.saveLoginPhone(data3 != null ? data3.getPhone() : null);
                                // The result is dispatched after all session values are stored, so
                                // the session is already updated when success is reported.
                                PassUiManager.instance.dispatchResult(PassResult.SuccessResult.INSTANCE);
                                return Unit.INSTANCE;
                            }
                            // The lookup returns null once the fragment has lost its view, so this
                            // check lets a late response be dropped instead of crashing.
                            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_error);
                            if (textView != null) {
                                textView.setText(jsonData != null ? jsonData.getErrmsg() : null);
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
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * On a cache hit the stored View is returned. On a miss it searches getView() and stores what
     * it finds; a stored null reads back as a miss, so the next call searches again. With no view
     * it returns null and stores nothing. For example, the first btn_register lookup runs
     * findViewById, and later lookups come from the map.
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
        // The cache is cleared after the view is destroyed, so the next hierarchy is searched
        // fresh instead of getting destroyed Views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated with viewGroup only for layout params, without attaching, and the
        // inflated view is returned to the caller.
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_register_pwd, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…er_pwd, container, false)");
        return inflate;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        String string = getString(StringIds.set_password_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.set_password_title)");
        // The title bar shows the set-password title string once the base class has prepared the
        // bar.
        passTitleBar.setTitleContent(string);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The watchers run before the button setup, and both rely on the view from super having
        // been created, because every lookup goes through getView().
        setupPasswordWatchers();
        setupTitleBar();
    }
}
