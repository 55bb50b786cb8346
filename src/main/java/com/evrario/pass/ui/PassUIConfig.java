/*
 * Holds the settings for the login and registration screens, as produced by
 * PassUIConfigBuilder.build. Most settings come back exactly as stored, including the button text
 * colors, which stay color resource ids for the caller to resolve. Only the two button backgrounds
 * are turned into Drawables, through the Application's Resources, each time their getter runs.
 * equals, hashCode and toString cover all thirteen fields in constructor parameter order.
 */
package com.evrario.pass.ui;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.ArrayList;

public final class PassUIConfig {
    private Application application;
    private boolean autoRegisterLogin;
    /**
     * A drawable resource id, not a Drawable; code outside reads it only through
     * getCommonButtonBackgroundDrawable.
     */
    private int commonButtonBackground;
    private int commonButtonTextColor;
    private boolean forgetPasswordEnable;
    private AgreementModel loginAgreementModel;
    private int loginButtonBackground;
    private int loginButtonTextColor;
    private Drawable logo;
    private AgreementModel registerAgreementModel;
    private boolean registerEnable;
    private int registerEnableBtnColor;
    /**
     * Held by reference, not copied: the builder's list and this field are the same object, and
     * getSupportLoginTypeList hands it out as it is. A change made through any of them therefore
     * also changes this config's equals and hashCode.
     */
    private ArrayList<PassTitleItem> supportLoginTypeList;

    public PassUIConfig(Application application, Drawable logo, @DrawableRes int loginButtonBackground, @ColorRes int loginButtonTextColor, @DrawableRes int commonButtonBackground, @ColorRes int commonButtonTextColor, AgreementModel registerAgreementModel, AgreementModel loginAgreementModel, boolean registerEnable, @ColorRes int registerEnableBtnColor, boolean forgetPasswordEnable, ArrayList<PassTitleItem> supportLoginTypeList, boolean autoRegisterLogin) {
        // Only application and supportLoginTypeList are null-checked; logo and both agreement
        // models may be null, and the int fields accept any value unchecked.
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(supportLoginTypeList, "supportLoginTypeList");
        this.application = application;
        this.logo = logo;
        this.loginButtonBackground = loginButtonBackground;
        this.loginButtonTextColor = loginButtonTextColor;
        this.commonButtonBackground = commonButtonBackground;
        this.commonButtonTextColor = commonButtonTextColor;
        this.registerAgreementModel = registerAgreementModel;
        this.loginAgreementModel = loginAgreementModel;
        this.registerEnable = registerEnable;
        this.registerEnableBtnColor = registerEnableBtnColor;
        this.forgetPasswordEnable = forgetPasswordEnable;
        this.supportLoginTypeList = supportLoginTypeList;
        this.autoRegisterLogin = autoRegisterLogin;
    }

    public final Application getApplication() {
        return this.application;
    }

    public final boolean getAutoRegisterLogin() {
        return this.autoRegisterLogin;
    }

    public final Drawable getCommonButtonBackgroundDrawable() {
        // Resolves the id on every call with the one-argument Resources.getDrawable, which applies
        // no theme and throws Resources.NotFoundException for an unknown id; a caller that needs a
        // single instance should keep the result.
        Drawable drawable = this.application.getResources().getDrawable(this.commonButtonBackground);
        // The Kotlin check throws if getDrawable returned null, so the declared result is never
        // null.
        Intrinsics.checkNotNullExpressionValue(drawable, "application.resources.ge…e(commonButtonBackground)");
        return drawable;
    }

    public final int getCommonButtonTextColor() {
        return this.commonButtonTextColor;
    }

    public final boolean getForgetPasswordEnable() {
        return this.forgetPasswordEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PassUIConfig) {
                PassUIConfig passUIConfig = (PassUIConfig) obj;
                // Application, logo, the agreement models and the list are compared through
                // null-safe equals, so two configs match only if those objects compare equal by
                // their own classes' equals; the ints and booleans are compared by value.
                if (!Intrinsics.areEqual(this.application, passUIConfig.application) || !Intrinsics.areEqual(this.logo, passUIConfig.logo) || this.loginButtonBackground != passUIConfig.loginButtonBackground || this.loginButtonTextColor != passUIConfig.loginButtonTextColor || this.commonButtonBackground != passUIConfig.commonButtonBackground || this.commonButtonTextColor != passUIConfig.commonButtonTextColor || !Intrinsics.areEqual(this.registerAgreementModel, passUIConfig.registerAgreementModel) || !Intrinsics.areEqual(this.loginAgreementModel, passUIConfig.loginAgreementModel) || this.registerEnable != passUIConfig.registerEnable || this.registerEnableBtnColor != passUIConfig.registerEnableBtnColor || this.forgetPasswordEnable != passUIConfig.forgetPasswordEnable || !Intrinsics.areEqual(this.supportLoginTypeList, passUIConfig.supportLoginTypeList) || this.autoRegisterLogin != passUIConfig.autoRegisterLogin) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final AgreementModel getLoginAgreementModel() {
        return this.loginAgreementModel;
    }

    public final Drawable getLoginButtonBackgroundDrawable() {
        // Same resolution as the common background getter, applied to loginButtonBackground.
        Drawable drawable = this.application.getResources().getDrawable(this.loginButtonBackground);
        Intrinsics.checkNotNullExpressionValue(drawable, "application.resources.ge…le(loginButtonBackground)");
        return drawable;
    }

    public final int getLoginButtonTextColor() {
        return this.loginButtonTextColor;
    }

    @Override
    public int hashCode() {
        Application application = this.application;
        // Starts from the application's hash and folds each later field in by multiplying by 31
        // and adding, in the same field order equals uses, so equal configs give equal hashes;
        // each boolean adds 1 or 0.
        int hashCode = (application != null ? application.hashCode() : 0) * 31;
        Drawable drawable = this.logo;
        // For ints a then b folded after a running hash h, the step is (h*31 + a)*31 + b; overflow
        // wraps without error.
        int withResources = (((((((((hashCode + (drawable != null ? drawable.hashCode() : 0)) * 31) + this.loginButtonBackground) * 31) + this.loginButtonTextColor) * 31) + this.commonButtonBackground) * 31) + this.commonButtonTextColor) * 31;
        AgreementModel registerModel = this.registerAgreementModel;
        int withRegisterModel = (withResources + (registerModel != null ? registerModel.hashCode() : 0)) * 31;
        AgreementModel loginModel = this.loginAgreementModel;
        int withLoginModel = (withRegisterModel + (loginModel != null ? loginModel.hashCode() : 0)) * 31;
        int withRegister = (((withLoginModel + (this.registerEnable ? 1 : 0)) * 31) + this.registerEnableBtnColor) * 31;
        int withForgetPassword = (withRegister + (this.forgetPasswordEnable ? 1 : 0)) * 31;
        ArrayList<PassTitleItem> loginTypes = this.supportLoginTypeList;
        int withLoginTypes = (withForgetPassword + (loginTypes != null ? loginTypes.hashCode() : 0)) * 31;
        return withLoginTypes + (this.autoRegisterLogin ? 1 : 0);
    }

    public final Drawable getLogo() {
        return this.logo;
    }

    public final AgreementModel getRegisterAgreementModel() {
        return this.registerAgreementModel;
    }

    public final boolean getRegisterEnable() {
        return this.registerEnable;
    }

    public final int getRegisterEnableBtnColor() {
        return this.registerEnableBtnColor;
    }

    public final ArrayList<PassTitleItem> getSupportLoginTypeList() {
        return this.supportLoginTypeList;
    }

    @Override
    public String toString() {
        // The logo and Application print with their own toString, and the list prints through
        // ArrayList.toString, which calls each item's toString.
        return "PassUIConfig(application=" + this.application + ", logo=" + this.logo + ", loginButtonBackground=" + this.loginButtonBackground + ", loginButtonTextColor=" + this.loginButtonTextColor + ", commonButtonBackground=" + this.commonButtonBackground + ", commonButtonTextColor=" + this.commonButtonTextColor + ", registerAgreementModel=" + this.registerAgreementModel + ", loginAgreementModel=" + this.loginAgreementModel + ", registerEnable=" + this.registerEnable + ", registerEnableBtnColor=" + this.registerEnableBtnColor + ", forgetPasswordEnable=" + this.forgetPasswordEnable + ", supportLoginTypeList=" + this.supportLoginTypeList + ", autoRegisterLogin=" + this.autoRegisterLogin + ")";
    }
}
