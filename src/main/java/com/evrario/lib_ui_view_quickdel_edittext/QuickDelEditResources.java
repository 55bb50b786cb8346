/*
 * Drawable resource ids for the clear icon. QuickDelEditView loads the selector entry as the icon
 * it shows.
 */
package com.evrario.lib_ui_view_quickdel_edittext;

public final class QuickDelEditResources {
    public static final int ui_quick_del_edit = 2131166095;
    public static final int ui_quick_del_edit_press = 2131166096;
    public static final int ui_quick_del_edit_selector = 2131166097;
}
