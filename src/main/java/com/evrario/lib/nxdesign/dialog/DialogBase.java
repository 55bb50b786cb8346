package com.evrario.lib.nxdesign.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Abstract, so it cannot be instantiated directly; a builder makes its dialog with build().
 */
public abstract class DialogBase {
    public abstract DialogFragment build();
}
