/*
 * Re-exports PasswordEditor's styleable attribute array and the index of hintText within it, for
 * obtainStyledAttributes lookups.
 */
package com.evrario.pass.ui;

/** PasswordEditor's attributes, read from R. */
public final class StyleableIds {
    public static final int[] PasswordEditor = R.styleable.PasswordEditor;
    public static final int PasswordEditor_hintText = R.styleable.PasswordEditor_hintText;
}
