package com.evrario.pass.ui;

/** The pass buttons' colours, read from R. */
public final class ColorResources {
    public static final int lib_pass_red = R.color.lib_pass_red;
    public static final int lib_pass_sel_button_text_color = R.color.lib_pass_sel_button_text_color;
}
