/*
 * Immutable value holding an agreement's link, its display name and the packed color int used to
 * draw that name, with equality, hashing and text form over all three fields. PassUIConfig keeps
 * one for registration and one for login.
 */
package com.evrario.pass.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public final class AgreementModel {

    private final String agreementUrl;
    private final String agreementName;
    @ColorInt
    private final int agreementNameTextColor;

    /**
     * Both strings must be non-null; the Kotlin check throws NullPointerException naming the
     * parameter before any field is set.
     */
    public AgreementModel(String agreementUrl, String agreementName, @ColorInt int agreementNameTextColor) {
        Intrinsics.checkNotNullParameter(agreementUrl, "agreementUrl");
        Intrinsics.checkNotNullParameter(agreementName, "agreementName");
        this.agreementUrl = agreementUrl;
        this.agreementName = agreementName;
        this.agreementNameTextColor = agreementNameTextColor;
    }

    // Default-arguments constructor: bit 4 of the mask selects the default text color.
    public AgreementModel(String agreementUrl, String agreementName, int agreementNameTextColor, int defaultsMask, DefaultConstructorMarker marker) {
        // Only the mask value 4 matters here: a mask of 4 or 6 ignores the passed color and uses
        // the color parsed from the hex string, while a mask of 0 or 2 keeps the passed color.
        this(agreementUrl, agreementName, (defaultsMask & 4) != 0 ? Color.parseColor("#2D7EDD") : agreementNameTextColor);
    }

    public final String getAgreementName() {
        return this.agreementName;
    }

    public final int getAgreementNameTextColor() {
        return this.agreementNameTextColor;
    }

    public final String getAgreementUrl() {
        return this.agreementUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AgreementModel) {
                AgreementModel agreementModel = (AgreementModel) obj;
                if (!Intrinsics.areEqual(this.agreementUrl, agreementModel.agreementUrl) || !Intrinsics.areEqual(this.agreementName, agreementModel.agreementName) || this.agreementNameTextColor != agreementModel.agreementNameTextColor) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String url = this.agreementUrl;
        int nameHash = 0;
        // The result is (urlHash*31 + nameHash)*31 + color, that is 961*urlHash + 31*nameHash +
        // color, with int overflow wrapping; the null branches never run because the constructor
        // rejects null and the fields are final.
        int hashCode = (url != null ? url.hashCode() : 0) * 31;
        String name = this.agreementName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return ((hashCode + nameHash) * 31) + this.agreementNameTextColor;
    }

    @Override
    public String toString() {
        // The color prints as a signed decimal int, so a fully opaque color shows as a negative
        // number.
        return "AgreementModel(agreementUrl=" + this.agreementUrl + ", agreementName=" + this.agreementName + ", agreementNameTextColor=" + this.agreementNameTextColor + ")";
    }
}
