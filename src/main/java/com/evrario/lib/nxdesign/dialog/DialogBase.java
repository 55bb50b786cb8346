package com.evrario.lib.nxdesign.dialog;

/**
 * Abstract with no members, so it cannot be instantiated directly.
 */
public abstract class DialogBase {
}
