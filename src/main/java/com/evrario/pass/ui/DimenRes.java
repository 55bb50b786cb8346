package com.evrario.pass.ui;

/** The pass dialogs' dimensions, read from R. */
public final class DimenRes {
    public static final int lib_pass_25dp = R.dimen.lib_pass_25dp;
    public static final int lib_pass_30dp = R.dimen.lib_pass_30dp;
}
