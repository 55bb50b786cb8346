/*
 * Collects PassUIConfig settings through chained setters that each return this builder, then
 * copies them into a new PassUIConfig on build. The constructor fills defaults from the library's
 * own resources, so an Application alone is enough to produce a complete config. build may be
 * called more than once and reads the current field values each time.
 */
package com.evrario.pass.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.ArrayList;

public final class PassUIConfigBuilder {
    private final Application application;
    private int commonButtonBackground;
    private int commonButtonTextColor;
    private boolean forgetPasswordEnable;
    private AgreementModel loginAgreementModel;
    private int loginButtonBackground;
    private int loginButtonTextColor;
    private Drawable logo;
    private boolean autoRegisterLogin;
    private AgreementModel registerAgreementModel;
    private boolean registerEnable;
    private int registerEnableBtnColor;
    private ArrayList<PassTitleItem> supportLoginTypeList;

    /**
     * Defaults: both button backgrounds come from DrawableResources, both text colors share one
     * color id, registerEnableBtnColor is lib_pass_red and forgetPasswordEnable is true. logo and
     * both agreement models stay null, and registerEnable and autoRegisterLogin stay false.
     */
    public PassUIConfigBuilder(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.loginButtonBackground = DrawableResources.lib_pass_sel_button;
        this.loginButtonTextColor = ColorResources.lib_pass_sel_button_text_color;
        this.commonButtonBackground = DrawableResources.lib_pass_blue_button_bg;
        this.commonButtonTextColor = ColorResources.lib_pass_sel_button_text_color;
        this.registerEnableBtnColor = ColorResources.lib_pass_red;
        this.forgetPasswordEnable = true;
        // The three labels are read with getString once, here, so they reflect the configuration
        // in effect when the builder is created, not when build runs.
        String string = application.getString(StringIds.sms_login_text);
        Intrinsics.checkNotNullExpressionValue(string, "application.getString(R.string.sms_login_text)");
        String string2 = application.getString(StringIds.account_password_login);
        Intrinsics.checkNotNullExpressionValue(string2, "application.getString(R.…g.account_password_login)");
        String string3 = application.getString(StringIds.cas_account_password_login);
        Intrinsics.checkNotNullExpressionValue(string3, "application.getString(R.…s_account_password_login)");
        // In the default order, one footer, one header and one text item are each built from one
        // of the strings above.
        this.supportLoginTypeList = kotlin.collections.CollectionsKt.arrayListOf(new PassTitleItem.FooterItem(string), new PassTitleItem.HeaderItem(string2), new PassTitleItem.TextItem(string3));
    }

    public final PassUIConfig build() {
        // Passes field references directly, so configs built from the same builder share one list
        // and one logo.
        return new PassUIConfig(this.application, this.logo, this.loginButtonBackground, this.loginButtonTextColor, this.commonButtonBackground, this.commonButtonTextColor, this.registerAgreementModel, this.loginAgreementModel, this.registerEnable, this.registerEnableBtnColor, this.forgetPasswordEnable, this.supportLoginTypeList, this.autoRegisterLogin);
    }

    public final PassUIConfigBuilder setCommonButtonBackground(@DrawableRes int commonButtonBackground) {
        this.commonButtonBackground = commonButtonBackground;
        return this;
    }

    public final PassUIConfigBuilder setCommonButtonTextColor(@ColorRes int commonButtonTextColor) {
        this.commonButtonTextColor = commonButtonTextColor;
        return this;
    }

    public final PassUIConfigBuilder setForgetPasswordEnable(boolean forgetPasswordEnable) {
        this.forgetPasswordEnable = forgetPasswordEnable;
        return this;
    }

    public final PassUIConfigBuilder setLoginButtonBackground(@DrawableRes int loginButtonBackground) {
        this.loginButtonBackground = loginButtonBackground;
        return this;
    }

    public final PassUIConfigBuilder setLoginButtonTextColor(@ColorRes int loginButtonTextColor) {
        this.loginButtonTextColor = loginButtonTextColor;
        return this;
    }

    public final PassUIConfigBuilder setLogo(Drawable drawable) {
        // The logo cannot be reset to null through this setter; the Kotlin check throws on null.
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        this.logo = drawable;
        return this;
    }

    public final PassUIConfigBuilder setRegisterAgreementModel(AgreementModel agreementModel) {
        Intrinsics.checkNotNullParameter(agreementModel, "agreementModel");
        // This is the only place registerEnable changes, so registration stays disabled unless a
        // register agreement is supplied, and this builder offers no way to turn it back off.
        this.registerEnable = true;
        this.registerAgreementModel = agreementModel;
        return this;
    }

    public final PassUIConfigBuilder setAutoRegisterLogin(boolean autoRegisterLogin) {
        this.autoRegisterLogin = autoRegisterLogin;
        return this;
    }

    public final PassUIConfigBuilder setLoginAgreementModel(AgreementModel agreementModel) {
        Intrinsics.checkNotNullParameter(agreementModel, "agreementModel");
        this.loginAgreementModel = agreementModel;
        return this;
    }

    public final PassUIConfigBuilder setRegisterEnableBtnColor(@ColorRes int registerEnableBtnColor) {
        this.registerEnableBtnColor = registerEnableBtnColor;
        return this;
    }

    public final PassUIConfigBuilder setSupportLoginTypeList(ArrayList<PassTitleItem> supportLoginTypeList) {
        // Replaces the list reference; the previous list, default or not, is dropped rather than
        // merged.
        Intrinsics.checkNotNullParameter(supportLoginTypeList, "supportLoginTypeList");
        this.supportLoginTypeList = supportLoginTypeList;
        return this;
    }
}
