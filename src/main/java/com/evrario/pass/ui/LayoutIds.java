/*
 * Re-exports the pass screens' layout resource ids as static int fields with the same names, so
 * other classes can write LayoutIds.x instead of R.layout.x. Each field is set once, when the
 * class is initialized, and holds the same value as its R counterpart.
 */
package com.evrario.pass.ui;

/** The pass screens' layouts, read from R. */
public final class LayoutIds {
    /**
     * Each name must match its layout file's name, because the R field is generated from that
     * file. Renaming or deleting a layout file stops this class from compiling until the field
     * here is changed too.
     */
    public static final int lib_pass_custom_password_editor = R.layout.lib_pass_custom_password_editor;
    public static final int lib_pass_dialog_alert = R.layout.lib_pass_dialog_alert;
    public static final int lib_pass_fragment_forget_reset = R.layout.lib_pass_fragment_forget_reset;
    public static final int lib_pass_fragment_forget_validate = R.layout.lib_pass_fragment_forget_validate;
    public static final int lib_pass_fragment_login_cas = R.layout.lib_pass_fragment_login_cas;
    public static final int lib_pass_fragment_login_pwd = R.layout.lib_pass_fragment_login_pwd;
    public static final int lib_pass_fragment_login_root = R.layout.lib_pass_fragment_login_root;
    public static final int lib_pass_fragment_login_sms = R.layout.lib_pass_fragment_login_sms;
    public static final int lib_pass_fragment_modify_mobile_validate = R.layout.lib_pass_fragment_modify_mobile_validate;
    public static final int lib_pass_fragment_modify_new_mobile = R.layout.lib_pass_fragment_modify_new_mobile;
    public static final int lib_pass_fragment_modify_pwd = R.layout.lib_pass_fragment_modify_pwd;
    public static final int lib_pass_fragment_pass_base_title = R.layout.lib_pass_fragment_pass_base_title;
    public static final int lib_pass_fragment_pass_navigation = R.layout.lib_pass_fragment_pass_navigation;
    public static final int lib_pass_fragment_register_mobile_num = R.layout.lib_pass_fragment_register_mobile_num;
    public static final int lib_pass_fragment_register_pwd = R.layout.lib_pass_fragment_register_pwd;
    public static final int lib_pass_fragment_webview = R.layout.lib_pass_fragment_webview;
    public static final int lib_pass_layout_captcha_image_view = R.layout.lib_pass_layout_captcha_image_view;
    public static final int lib_pass_widget_title_bar = R.layout.lib_pass_widget_title_bar;
}
