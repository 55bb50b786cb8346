/*
 * Enum of a template's setup and use states, each carrying a button label read from string
 * resources when the enum class initializes and a flag the item view uses to choose enabled or
 * greyed button styling.
 */
package com.evrario.starsteward.module.usercentre.sms.template.model;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;

/**
 * 使用状态
 */
public enum UsingStatus {

    //未设置
    NoSetup(ResourcesKt.getString(R.string.start_using), false),

    //已设置,未使用
    NoUsing(ResourcesKt.getString(R.string.start_using), true),

    //已设置,使用中
    BeingUsed(ResourcesKt.getString(R.string.cancel_using), true);

    private final String desc;
    private final boolean enabled;

    UsingStatus(String desc,boolean enabled){
        this.desc = desc;
        this.enabled = enabled;
    }

    public final String getDesc(){
        return desc;
    }

    public final boolean getEnabled(){
        return enabled;
    }

}
