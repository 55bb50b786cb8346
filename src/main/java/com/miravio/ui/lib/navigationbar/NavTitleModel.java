/*
 * Value object for one navigation-bar title item: an optional icon resource, text, colour resource
 * and icon callback of type a, all nullable. Equality and hashing cover all four fields, so two
 * models with the same icon and text but different callbacks are not equal. TitleContentView reads
 * these fields to decide what to show.
 */
package com.miravio.ui.lib.navigationbar;

import androidx.annotation.ColorRes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NavTitleModel {
    private Integer icon;
    private a<Unit> iconCallback;
    private String text;
    private Integer textColor;

    public NavTitleModel() {
        this(null, null, null, null, 15, null);
    }

    public NavTitleModel(Integer icon, String text, @ColorRes Integer textColor, a<Unit> iconCallback) {
        this.icon = icon;
        this.text = text;
        this.textColor = textColor;
        this.iconCallback = iconCallback;
    }

    /**
     * Default-argument bridge: each set bit of i replaces the matching argument with null, where
     * bit 1 is icon, 2 is text, 4 is textColor and 8 is iconCallback. For example, i = 15 nulls
     * all four, which is how the no-argument constructor builds an empty model.
     */
    public NavTitleModel(Integer num, String str, Integer num2, a aVar, int i, DefaultConstructorMarker defaultMarker) {
        this((i & 1) != 0 ? null : num, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : num2, (i & 8) != 0 ? null : aVar);
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final a<Unit> getIconCallback() {
        return this.iconCallback;
    }

    public final String getText() {
        return this.text;
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NavTitleModel) {
                NavTitleModel other = (NavTitleModel) obj;
                if (Intrinsics.areEqual(this.icon, other.icon) && Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.textColor, other.textColor) && Intrinsics.areEqual(this.iconCallback, other.iconCallback)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.icon;
        int i = 0;
        // Fields are folded in the order icon, text, textColor, callback as
        // ((h1*31+h2)*31+h3)*31+h4, with null counting as 0. An all-null model therefore hashes to
        // 0.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.text;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Integer num2 = this.textColor;
        int hashCode3 = (hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31;
        a<Unit> aVar = this.iconCallback;
        if (aVar != null) {
            i = aVar.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "NavTitleModel(icon=" + this.icon + ", text=" + this.text + ", textColor=" + this.textColor + ", iconCallBack=" + this.iconCallback + ")";
    }
}
