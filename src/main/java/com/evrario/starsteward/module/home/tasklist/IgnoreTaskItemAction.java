/*
 * A shared Function1 over ExceptionType that ignores its argument and returns Unit. invoke still
 * casts the argument, so a value of another type throws ClassCastException, while null passes.
 */
package com.evrario.starsteward.module.home.tasklist;

import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IgnoreTaskItemAction extends Lambda implements Function1 {
    public static final IgnoreTaskItemAction INSTANCE = new IgnoreTaskItemAction();

    IgnoreTaskItemAction() {
        super(1);
    }

    public final void acceptItem(ExceptionType exceptionType) {
    }

    @Override
    public Object invoke(Object exceptionType) {
        acceptItem((ExceptionType) exceptionType);
        return Unit.INSTANCE;
    }
}
