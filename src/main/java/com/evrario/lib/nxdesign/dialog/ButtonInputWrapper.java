package com.evrario.lib.nxdesign.dialog;

import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment;

import e.c0.c.p;
import e.c0.d.o;
import e.v;

/**
 * Value object: equality and hashing cover the name, the status and the click delegate together.
 */
public final class ButtonInputWrapper {
    private final String name;
    private final ButtonStatus btnStatus;
    private final p<SFInputConfirmDialogFragment, String, v> btnClickDelegate;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ButtonInputWrapper) {
                ButtonInputWrapper wrapper = (ButtonInputWrapper)other;
                // Delegates count as well, so two wrappers with the same label are equal only if
                // the delegates' own equals says so.
                if (o.a((Object)this.name, (Object)wrapper.name) && o.a(this.btnStatus, wrapper.btnStatus) && o.a(this.btnClickDelegate, wrapper.btnClickDelegate)) {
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

    public ButtonInputWrapper(String name, ButtonStatus btnStatus, p<? super SFInputConfirmDialogFragment, ? super String, v> btnClickDelegate) {
        o.c(name, "name");
        o.c(btnStatus, "btnStatus");
        this.name = name;
        this.btnStatus = btnStatus;
        this.btnClickDelegate = (p<SFInputConfirmDialogFragment, String, v>)btnClickDelegate;
    }

    public final p<SFInputConfirmDialogFragment, String, v> getBtnClickDelegate() {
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

        // The result is 31*(31*h(name) + h(status)) + h(delegate), where a null field counts as 0
        // and overflow wraps. For example, name "a" (97), status 5 and delegate 0 give (3007+5)*31
        // = 93372.
        int result = nameHash * 31;
        ButtonStatus status = this.btnStatus;
        int statusHash;
        if (status != null) {
            statusHash = status.hashCode();
        } else {
            statusHash = 0;
        }

        statusHash = (result + statusHash) * 31;
        p<SFInputConfirmDialogFragment, String, v> delegate = this.btnClickDelegate;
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
