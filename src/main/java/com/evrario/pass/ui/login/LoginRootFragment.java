/*
 * Hosts the password, SMS and CAS login screens as child fragments in one container and lets each
 * screen switch to the other two. onViewCreated builds the three children and wires each one's
 * switch callbacks to showChildFragment on a sibling. It then picks which child to show first,
 * from the configured default login type or, when that is empty, from the first entry of the
 * supported login type list, and passes all three to addChildFragments. The callbacks read the
 * child fields only when they fire, so every field must be set before any switch can happen.
 * onTitleBarReady shows a register button only when registration is enabled in the UI config.
 */
package com.evrario.pass.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.PassBaseFragment;
import com.evrario.pass.ui.PassTitleFragment;
import com.evrario.pass.ui.PassTitleItem;
import com.evrario.pass.ui.PassUiManager;
import com.evrario.pass.ui.StringIds;
import com.evrario.pass.ui.ViewIds;
import com.evrario.pass.ui.register.RegisterPhoneNumFragment;
import com.evrario.pass.ui.view.PassTitleBar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.HashMap;

public final class LoginRootFragment extends PassTitleFragment {
    /**
     * Static factory holder; create() returns a new fragment and takes no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final LoginRootFragment create() {
            return new LoginRootFragment();
        }
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private LoginCasFragment casFragment;
    private LoginPwdFragment pwdFragment;
    private LoginSmsFragment smsFragment;
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false, so the returned view is not yet added to the container.
        View inflate = layoutInflater.inflate(LayoutIds.lib_pass_fragment_login_root, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026n_root, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache so views from a destroyed hierarchy are not handed out once the
        // view is created again.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        int index;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The password screen can switch to SMS or CAS. The lambdas read smsFragment and
        // casFragment when invoked, so it does not matter that those are created further down.
        LoginPwdFragment pwdLogin = LoginPwdFragment.Companion.newInstance();
        pwdLogin.setSmsSwitchListener(() -> {
            showChildFragment(smsFragment);
            return Unit.INSTANCE;
        });
        pwdLogin.setCasSwitchListener(() -> {
            showChildFragment(casFragment);
            return Unit.INSTANCE;
        });
        Unit pwdApplied = Unit.INSTANCE;
        this.pwdFragment = pwdLogin;
        // The SMS screen switches back to the password screen or on to CAS.
        LoginSmsFragment smsLogin = LoginSmsFragment.Companion.newInstance();
        smsLogin.setPassLoginCallback(() -> {
            showChildFragment(pwdFragment);
            return Unit.INSTANCE;
        });
        smsLogin.setCasLoginCallback(() -> {
            showChildFragment(casFragment);
            return Unit.INSTANCE;
        });
        Unit smsApplied = Unit.INSTANCE;
        this.smsFragment = smsLogin;
        // The CAS screen switches to SMS or to the password screen.
        LoginCasFragment casLogin = LoginCasFragment.Factory.newInstance();
        casLogin.setSmsSwitchCallback(() -> {
            showChildFragment(smsFragment);
            return Unit.INSTANCE;
        });
        casLogin.setPasswordSwitchCallback(() -> {
            showChildFragment(pwdFragment);
            return Unit.INSTANCE;
        });
        Unit casApplied = Unit.INSTANCE;
        this.casFragment = casLogin;
        // Tab shown first: 0 password, 1 SMS, 2 CAS
        CharSequence defaultLoginTypeText = PassUiManager.Companion.getDefaultLoginType();
        // A non-empty configured default wins; a null or empty one falls through to the
        // supported-type list below.
        if (!(defaultLoginTypeText == null || defaultLoginTypeText.length() == 0)) {
            String defaultLoginType = PassUiManager.Companion.getDefaultLoginType();
            if (defaultLoginType != null) {
                // The hash comparison picks a candidate branch and equals confirms it. For
                // example, "SMS" gives 1, "CAS" gives 2, and an unrecognized value such as "OTHER"
                // gives 0.
                int hashCode = defaultLoginType.hashCode();
                if (hashCode != 66485) {
                    if (hashCode != 82233) {
                        if (hashCode == 1999612571 && defaultLoginType.equals("PASSWORD")) {
                            index = 0;
                        }
                        index = 0;
                    } else {
                        if (defaultLoginType.equals("SMS")) {
                            index = 1;
                        } else {
                            index = 0;
                        }
                    }
                } else {
                    if (defaultLoginType.equals("CAS")) {
                        index = 2;
                    } else {
                        index = 0;
                    }
                }
            } else {
                index = 0;
            }
        } else {
            // The first supported entry decides: HeaderItem gives 0, FooterItem gives 1 and
            // TextItem gives 2, while any other subtype throws. Kotlin's first() also throws on an
            // empty list, so the config must list at least one type.
            PassTitleItem passTitleItem = CollectionsKt.first(PassUiManager.Companion.getPassUIConfig().getSupportLoginTypeList());
            if (!(passTitleItem instanceof PassTitleItem.HeaderItem)) {
                if (passTitleItem instanceof PassTitleItem.FooterItem) {
                    index = 1;
                } else if (passTitleItem instanceof PassTitleItem.TextItem) {
                    index = 2;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            } else {
                index = 0;
            }
        }
        int containerId = ViewIds.loginRootContainerFl;
        // The index chosen above refers to a position in this array, so the order here must stay
        // in step with that mapping.
        PassBaseFragment[] fragments = new PassBaseFragment[3];
        LoginPwdFragment loginPwdFragment = this.pwdFragment;
        // These checks mirror lateinit access. All three fields are assigned earlier in this
        // method, so the throw branches are not reached in this flow.
        if (loginPwdFragment != null) {
            fragments[0] = loginPwdFragment;
            LoginSmsFragment loginSmsFragment = this.smsFragment;
            if (loginSmsFragment != null) {
                fragments[1] = loginSmsFragment;
                LoginCasFragment loginCasFragment = this.casFragment;
                if (loginCasFragment != null) {
                    fragments[2] = loginCasFragment;
                    addChildFragments(containerId, index, fragments);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("loginCasFragment");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("loginSmsFragment");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loginPwdFragment");
        throw null;
    }

    @Override
    protected void onTitleBarReady(PassTitleBar passTitleBar) {
        Intrinsics.checkNotNullParameter(passTitleBar, "titleView");
        super.onTitleBarReady(passTitleBar);
        // When registration is enabled, the right button shows the register text in the configured
        // color and the left drawable is cleared. A click pushes RegisterPhoneNumFragment.
        if (PassUiManager.Companion.getPassUIConfig().getRegisterEnable()) {
            String string = getString(StringIds.register_text);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.register_text)");
            passTitleBar.setRightButton(string, getResources().getColor(PassUiManager.Companion.getPassUIConfig().getRegisterEnableBtnColor()));
            passTitleBar.setVisibility(View.VISIBLE);
            passTitleBar.setLeftDrawable(0);
            passTitleBar.setOnRightClickListener(clickedView ->
                    PassBaseFragment.startFragment$default(this, RegisterPhoneNumFragment.Companion.newInstance(), false, false, 6, null));
            return;
        }
        // INVISIBLE hides the whole title bar but keeps its layout space, unlike GONE.
        passTitleBar.setVisibility(View.INVISIBLE);
    }
}
