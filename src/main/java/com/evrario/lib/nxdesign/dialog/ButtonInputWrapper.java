/*
 * Value holder pairing a button label and ButtonStatus with a click handler that receives the
 * SFInputConfirmDialogFragment and a String. equals, hashCode and toString cover all three fields,
 * so two wrappers are equal only when their names, statuses and handlers are equal. Name and
 * status are checked non-null at construction; the handler is not checked and may be null.
 */
package com.evrario.lib.nxdesign.dialog;

import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ButtonInputWrapper {
    private final String name;
    private final ButtonStatus btnStatus;
    private final Function2<SFInputConfirmDialogFragment, String, Unit> btnClickDelegate;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ButtonInputWrapper) {
                ButtonInputWrapper wrapper = (ButtonInputWrapper)other;
                // The handler comparison uses the handler's own equals, so wrappers built with
                // different handler objects can be unequal even with the same name and status.
                if (Intrinsics.areEqual((Object)this.name, (Object)wrapper.name) && Intrinsics.areEqual(this.btnStatus, wrapper.btnStatus) && Intrinsics.areEqual(this.btnClickDelegate, wrapper.btnClickDelegate)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getName() {
        return this.name;
    }

    public ButtonInputWrapper(String name, ButtonStatus btnStatus, Function2<? super SFInputConfirmDialogFragment, ? super String, Unit> btnClickDelegate) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(btnStatus, "btnStatus");
        this.name = name;
        this.btnStatus = btnStatus;
        // The cast narrows the wildcard type so the stored handler can be called with the fragment
        // and String directly.
        this.btnClickDelegate = (Function2<SFInputConfirmDialogFragment, String, Unit>)btnClickDelegate;
    }

    public final Function2<SFInputConfirmDialogFragment, String, Unit> getBtnClickDelegate() {
        return this.btnClickDelegate;
    }

    public final ButtonStatus getBtnStatus() {
        return this.btnStatus;
    }

    @Override
    public int hashCode() {
        String currentName = this.name;
        int nameHash = 0;
        if (currentName != null) {
            nameHash = currentName.hashCode();
        }

        // Combines as ((nameHash*31)+statusHash)*31+delegateHash, with 0 for a null field; hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026, and int overflow wraps silently.
        int result = nameHash * 31;
        ButtonStatus status = this.btnStatus;
        int statusHash;
        if (status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }

        statusHash = (result + statusHash) * 31;
        Function2<SFInputConfirmDialogFragment, String, Unit> delegate = this.btnClickDelegate;
        int delegateHash = 0;
        if (delegate != null) {
            delegateHash = delegate.hashCode();
        }

        return statusHash + delegateHash;
    }

    @Override
    public String toString() {
        return "ButtonInputWrapper(name=" + this.name + ", btnStatus=" + this.btnStatus + ", btnClickDelegate=" + this.btnClickDelegate + ")";
    }
}
