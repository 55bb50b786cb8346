package com.evrario.pass.ui;

/** The pass dialogs' style, read from R. */
public final class StyleRes2 {
    public static final int Dialog = R.style.LibPass_Dialog;
}
