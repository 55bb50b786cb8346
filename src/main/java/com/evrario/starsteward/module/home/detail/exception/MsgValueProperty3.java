/*
 * Read-only property reference to ExceptionMsgModel's msgValue, with the same behaviour as
 * MsgValueProperty.
 */
package com.evrario.starsteward.module.home.detail.exception;

import com.evrario.starsteward.module.home.detail.model.ExceptionMsgModel;

import e.c0.d.w;
import e.g0.k;

final class MsgValueProperty3 extends w {
    public static final k INSTANCE = new MsgValueProperty3();

    MsgValueProperty3() {
        // Supplies the owner class, the property name and the getter's JVM signature.
        super(ExceptionMsgModel.class, "msgValue", "getMsgValue()Ljava/lang/String;", 0);
    }

    @Override // e.g0.k
    public Object get(Object obj) {
        // Casts the argument, so any other type of input throws ClassCastException.
        return ((ExceptionMsgModel) obj).getMsgValue();
    }
}
