/*
 * Value holder pairing a button label and ButtonStatus with a click handler that receives the
 * DialogFragment. equals, hashCode and toString cover all three fields, so equality needs equal
 * names, statuses and handlers. Name and status are checked non-null at construction, while the
 * handler may be null.
 */
package com.evrario.lib.nxdesign.dialog;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ButtonMessageWrapper {
    private final String name;
    private final ButtonStatus btnStatus;
    private final Function1<DialogFragment, Unit> btnClickDelegate;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ButtonMessageWrapper) {
                ButtonMessageWrapper wrapper = (ButtonMessageWrapper)other;
                // The handler's own equals decides, so wrappers built with different handler
                // objects can differ despite an equal name and status.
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

    public ButtonMessageWrapper(String name, ButtonStatus btnStatus, Function1<? super DialogFragment, Unit> btnClickDelegate) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(btnStatus, "btnStatus");
        this.name = name;
        this.btnStatus = btnStatus;
        // The cast narrows the wildcard type so the handler can be called with a DialogFragment
        // directly.
        this.btnClickDelegate = (Function1<DialogFragment, Unit>)btnClickDelegate;
    }

    public final Function1<DialogFragment, Unit> getBtnClickDelegate() {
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

        // Combines as ((nameHash*31)+statusHash)*31+delegateHash; hashes 2 and 0 with a null
        // handler give (62+0)*31+0 = 1922.
        int result = nameHash * 31;
        ButtonStatus status = this.btnStatus;
        int statusHash;
        if (status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }

        statusHash = (result + statusHash) * 31;
        Function1<DialogFragment, Unit> delegate = this.btnClickDelegate;
        int delegateHash = 0;
        if (delegate != null) {
            delegateHash = delegate.hashCode();
        }

        return statusHash + delegateHash;
    }

    @Override
    public String toString() {
        return "ButtonMessageWrapper(name=" + this.name + ", btnStatus=" + this.btnStatus + ", btnClickDelegate=" + this.btnClickDelegate + ")";
    }
}
